/*
 * Feeds a list of Comunidad objects to a RecyclerView: each row is inflated from row_comunidad
 * into a ComunidadViewHolder, then filled with the name, president and unique id of the item at
 * its position.
 */
package elrevo.ar.com.plusvecinosapp2.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import elrevo.ar.com.plusvecinosapp2.Objects.Comunidad
import elrevo.ar.com.plusvecinosapp2.R

class ComunidadesAdapter(val items: ArrayList<Comunidad>, val context: Context): RecyclerView.Adapter<ComunidadViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComunidadViewHolder {
        return ComunidadViewHolder(LayoutInflater.from(context).inflate(R.layout.row_comunidad, parent, false))
    }

    /**
     * The ?. calls skip any text view missing from the layout. Items are read from the shared list
     * at bind time, so list edits show only after the adapter is notified.
     */
    override fun onBindViewHolder(holder: ComunidadViewHolder, position: Int) {
        holder.comunidadName?.text = items[position].getNombre()
        holder.comunidadPresidente?.text = items[position].getPresidente()
        holder.comunidadUniqueId?.text = items[position].getUniqueId()
    }

}
