/*
 * Renders RecentItem entries for the home list. Each row gets a title, HTML-rendered content, an
 * interaction count and a type icon, and is then styled either as a grey separator heading or as a
 * card with a coloured "type | state - author" line. Issue cards open IssueDetailActivity with the
 * item's id. Every other card calls openWebView, which first exchanges the stored refresh token
 * through a Volley request and only then launches WebviewActivity. Both tokens live in the
 * PREFERENCE_NAME shared preferences, and a successful refresh overwrites both before the page
 * opens.
 */
package elrevo.ar.com.plusvecinosapp2.Adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat.startActivity
import elrevo.ar.com.plusvecinosapp2.Constants
import elrevo.ar.com.plusvecinosapp2.IssueDetailActivity
import elrevo.ar.com.plusvecinosapp2.Objects.RecentItem
import elrevo.ar.com.plusvecinosapp2.R
import elrevo.ar.com.plusvecinosapp2.WebviewActivity
import com.android.volley.toolbox.Volley

/**
 * As in IssuesAdapter, mResource drives inflation while the superclass is always given
 * home_item_layout.
 */
class RecentsAddapter(private val mContext: Context, private val mResource:Int  = R.layout.home_item_layout, private val data: ArrayList<RecentItem> ) : ArrayAdapter<RecentItem>(mContext, R.layout.home_item_layout, data) {

    /**
     * The suppressed ViewHolder lint check concerns convertView, which this method never reuses;
     * each call inflates a new row.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val title = getItem(position)?.title
        val content = getItem(position)?.content
        val type = getItem(position)?.type
        val url = getItem(position)?.url
        val state = getItem(position)?.state
        val author = getItem(position)?.author
        // A missing item or a count of zero or less leaves the interactions view empty; no "#"
        // prefix is added here.
        val interactions = getItem(position)?.interactions ?: -1
        var interactionsAsString = ""
        if(interactions > 0){
            interactionsAsString = getItem(position)?.interactions.toString()
        }

        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(mResource, parent, false)

        val titleTextView: TextView = view.findViewById(R.id.cardTitle)
        val contentTextView: TextView = view.findViewById(R.id.cardContent)
        val stateAuthorTextView: TextView = view.findViewById(R.id.cardFooter)
        val iconImageView: ImageView = view.findViewById(R.id.cardIcon)
        val interactionsTextView: TextView = view.findViewById(R.id.interactionsTextView)
        titleTextView.text = title

        // Html.fromHtml renders markup in content as styled text instead of showing the tags.
        contentTextView.text = Html.fromHtml(content)
        interactionsTextView.text = interactionsAsString

        when (type) {
            "issue" -> iconImageView.setImageResource(R.drawable.icon1)
            "wall" -> iconImageView.setImageResource(R.drawable.icon4)
            "formality" -> iconImageView.setImageResource(R.drawable.icon5)
            "poll" -> iconImageView.setImageResource(R.drawable.icon7)
            "message" -> iconImageView.setImageResource(R.drawable.icon_mensajes)
            "bulletin" -> iconImageView.setImageResource(R.drawable.icon9)
            "minute" -> iconImageView.setImageResource(R.drawable.icon8)
            "doc" -> iconImageView.setImageResource(R.drawable.icon2)
            "separator" -> iconImageView.setImageResource(android.R.color.transparent)
            else -> iconImageView.setImageResource(R.drawable.icon10)
        }

        val typeLabel: String
        var color = Color.GRAY
        if(type == "separator"){
            stateAuthorTextView.setTextColor(color)
            stateAuthorTextView.text = state
            stateAuthorTextView.textSize = 18.0f
            titleTextView.textSize = 2f
            contentTextView.textSize = 2f
            iconImageView.visibility = View.GONE
            return view
        }

        // Only "issue" opens the native detail screen. Every other type, including unknown ones,
        // opens url in the web view, falling back to a fixed dashboard address when url is null.
        if(type == "issue") {
            view.setOnClickListener {
                val myIntent = Intent(context, IssueDetailActivity::class.java)
                val currentItem = getItem(position)

                myIntent.putExtra("ISSUE_ID", currentItem?.id)
                startActivity(context, myIntent, null)
            }
        } else {
            view.setOnClickListener {
                openWebView(url ?: "https://www.community-portal.example/app/dashboard")
            }
        }



        // Unknown types get an empty label, and the " | " separator still appears in the line
        // below.
        when(type){
            "bulletin" -> typeLabel = "Tablón de anuncios"
            "minute" -> typeLabel = "Junta de vecinos"
            "doc" -> typeLabel = "Documento"
            "poll" -> typeLabel = "Encuesta"
            "wall" -> typeLabel = "Muro"
            "issue" -> typeLabel = "Incidencia"
            "message" -> typeLabel = "Mensaje"
            "formality" -> typeLabel = "Gestión"
            else -> {typeLabel = ""}
        }

        when(state){
            "Abierta" -> color = context.resources.getColor(R.color.yellow)
            "En progreso" -> color = context.resources.getColor(R.color.orange)
            "En junta directiva" -> color = context.resources.getColor(R.color.red)
            "Cerrada" -> color = context.resources.getColor(R.color.green)
            else -> color = Color.GRAY
        }

        // With type "issue", state "Cerrada" and author "admin" this reads "Incidencia | Cerrada -
        // admin". The aqua span covers 0..10, the label. The state span starts after the
        // 3-character " | " and covers 13..20 in the state colour, while the author keeps the
        // default colour.
        val stateAndAuthorText = "$typeLabel | $state - $author"
        val ss = SpannableString(stateAndAuthorText)
        val firstWordSpan = ForegroundColorSpan(context.resources.getColor(R.color.aqua))
        ss.setSpan(firstWordSpan, 0, typeLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val fourthWordSpan = ForegroundColorSpan(color)
        ss.setSpan(fourthWordSpan, typeLabel.length+3, typeLabel.length+3+(state?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        stateAuthorTextView.setText(ss, TextView.BufferType.SPANNABLE)

        return view
    }

    // Refreshes the stored tokens, then opens the page in the web view
    fun openWebView(url: String){
        val settings = mContext.getSharedPreferences("PREFERENCE_NAME", MODE_PRIVATE)
        val editor =settings.edit()
        // A missing refresh token becomes an empty string and is passed to
        // Constants.getRefreshTokenUrl unchanged.
        val refreshToken = settings.getString("refresh_token","") ?: ""

        val queue = Volley.newRequestQueue(mContext)
        val refreshTokenUrl = Constants.getRefreshTokenUrl(refreshToken)

        // The page opens only from the success callback. A failed refresh opens nothing and tells
        // the user to log in again.
        val jsonObjectRequest = Constants.tokenRequest(refreshTokenUrl,
            { response ->
                     editor.putString("access_token", response.getString("access_token"))
                     // The new refresh token replaces the old one, so the next call sends this
                     // one. apply updates the in-memory preferences at once and writes to disk in
                     // the background.
                     editor.putString("refresh_token", response.getString("refresh_token"))
                     editor.apply()
                     val myIntent = Intent(mContext, WebviewActivity::class.java)
                     // The target address reaches WebviewActivity under the URLType extra.
                     myIntent.putExtra("URLType", url)
                     mContext.startActivity(myIntent)
            },{
                Toast.makeText(mContext, "Error de autenticación, por favor, vuelva a iniciar sesión", Toast.LENGTH_LONG).show()
        })

        // The request runs asynchronously and a new queue is created on each call, so openWebView
        // returns at once and nothing opens until a callback fires.
        queue.add(jsonObjectRequest)
    }

}
