/*
 * Caches the three text views of one community row so binding skips repeated lookups; each stays
 * null if the row layout lacks that id.
 */
package elrevo.ar.com.plusvecinosapp2.Adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import elrevo.ar.com.plusvecinosapp2.R

class ComunidadViewHolder(view: View) : RecyclerView.ViewHolder(view){

    val comunidadName : TextView? = view.findViewById(R.id.comunidadName)
    val comunidadPresidente : TextView? = view.findViewById(R.id.comunidadPresidente)
    val comunidadUniqueId : TextView? = view.findViewById(R.id.comunidadUniqueId)
}
