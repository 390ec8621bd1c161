/*
 * Renders RecentItem entries as list rows through an ArrayAdapter. Each getView call inflates a
 * fresh row, fills in the title, content and interaction count, and picks an icon from the item's
 * type. The row is then styled either as a section separator or as a clickable card. Cards open
 * IssueDetailActivity with the item's id under ISSUE_ID, and their state and footer lines are
 * coloured with spans whose offsets depend on the lengths of the state and author strings.
 */
package elrevo.ar.com.plusvecinosapp2.Adapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat.startActivity
import elrevo.ar.com.plusvecinosapp2.IssueDetailActivity
import elrevo.ar.com.plusvecinosapp2.Objects.RecentItem
import elrevo.ar.com.plusvecinosapp2.R

/**
 * mResource only decides what getView inflates; the superclass is always given item_layout, and
 * data is the list getItem reads from.
 */
class IssuesAdapter(private val mContext: Context, private val mResource:Int  = R.layout.item_layout, private val data: ArrayList<RecentItem> ) : ArrayAdapter<RecentItem>(mContext, R.layout.item_layout, data) {

    /**
     * convertView is ignored, so every call inflates a new row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val title = getItem(position)?.title
        val content = getItem(position)?.content
        val type = getItem(position)?.type
        val url = getItem(position)?.url
        val state = getItem(position)?.state
        val author = getItem(position)?.author
        val footer = getItem(position)?.footer
        // A missing item maps to -1, and zero or fewer interactions leave the count blank, so the
        // view shows only "#"; with 5 interactions it shows "#5".
        val interactions = getItem(position)?.interactions ?: -1
        var interactionsAsString = ""
        if(interactions > 0){
            interactionsAsString = getItem(position)?.interactions.toString()
        }

        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(mResource, parent, false)

        val titleTextView: TextView = view.findViewById(R.id.cardTitle)
        val contentTextView: TextView = view.findViewById(R.id.cardContent)
        val stateTextView: TextView = view.findViewById(R.id.cardFooter)
        val iconImageView: ImageView = view.findViewById(R.id.cardIcon)
        val footerTextView: TextView = view.findViewById(R.id.cardInfo)
        val interactionsTextView: TextView = view.findViewById(R.id.cardItem)

        titleTextView.text = title
        contentTextView.text = content
        interactionsTextView.text = "#${interactionsAsString}"

        // Unrecognised or null types get icon10; a separator gets a transparent image, although it
        // is hidden below anyway.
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

        var color = Color.GRAY
        // Separators reuse the card layout: the state text becomes a grey heading, the title and
        // content shrink to 2sp, and the icon is removed. The early return leaves them with no
        // click listener.
        if(type == "separator"){
            stateTextView.setTextColor(color)
            stateTextView.text = state
            stateTextView.textSize = 18.0f
            titleTextView.textSize = 2f
            contentTextView.textSize = 2f
            iconImageView.visibility = View.GONE
            return view
        }

        // The listener looks the item up again by position at click time and puts its id, possibly
        // null, under ISSUE_ID; context here is the adapter's own context.
        view.setOnClickListener {
            val myIntent = Intent(context, IssueDetailActivity::class.java)
            val currentItem = getItem(position)

            myIntent.putExtra("ISSUE_ID", currentItem?.id)
            startActivity(context, myIntent, null)
        }

        when (type) {
            "issue" -> {}
            "wall" -> {}
            "formality" -> {}
            "poll" -> {}
            "message" -> {}
            "bulletin" -> {}
            "minute" -> {}
            "doc" -> {}
        }


        // Unknown or null states fall back to grey.
        when(state){
            "Abierta" -> color = context.resources.getColor(R.color.yellow)
            "En progreso" -> color = context.resources.getColor(R.color.orange)
            "En junta directiva" -> color = context.resources.getColor(R.color.red)
            "Cerrada" -> color = context.resources.getColor(R.color.green)
            else -> color = Color.GRAY
        }
        // With state "Abierta" this reads "Abierta - Asignada a: -sin asignar-", and the state
        // colour covers indices 0..7, the grey the rest. A null state prints "null" and gets an
        // empty state span.
        val stateAndAuthorText = "$state - Asignada a: -sin asignar-"
        val stateAndAuthorSS = SpannableString(stateAndAuthorText)
        var firstWordSpan = ForegroundColorSpan(color)
        stateAndAuthorSS.setSpan(firstWordSpan, 0, state?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val greyColor = context.resources.getColor(R.color.grey)
        var greySpan = ForegroundColorSpan(greyColor)
        stateAndAuthorSS.setSpan(greySpan, state?.length ?: 0, stateAndAuthorText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        stateTextView.setText(stateAndAuthorSS, TextView.BufferType.SPANNABLE)


        val footerText = "Reportada por $author el $footer"
        val footerSS = SpannableString(footerText)
        val firstWordSpan2 = ForegroundColorSpan(greyColor)
        // 14 is the length of "Reportada por ", so this span greys that prefix. With author
        // "admin" (5 characters) the next span covers 20..22, the word "el", which leaves the
        // author and date in the view's default colour; the offsets assume a non-null author.
        footerSS.setSpan(firstWordSpan2, 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val fourthWordSpan2 = ForegroundColorSpan(greyColor)
        footerSS.setSpan(fourthWordSpan2, 14+(author?.length ?: 0)+1, 14+(author?.length ?: 0)+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        footerTextView.setText(footerSS, TextView.BufferType.SPANNABLE)

        return view
    }

}
