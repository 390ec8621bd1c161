/*
 * Renders TimelineItem rows, picking a layout by position: row 0 uses the title layout, row 1 the
 * actions layout, and every later row the entry layout. Each getView call inflates a new view and
 * never reuses convertView, which is why the ViewHolder lint warning is suppressed. The displayed
 * text comes from the item's get_title and get_content_* methods, which already map the item type
 * to strings. Image items also load their content URL into an ImageView through Picasso.
 */
package elrevo.ar.com.plusvecinosapp2.Adapters

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import elrevo.ar.com.plusvecinosapp2.Objects.TimelineItem
import elrevo.ar.com.plusvecinosapp2.R
import com.squareup.picasso.Picasso

/**
 * The layout handed to ArrayAdapter is only the superclass default; the overridden getView chooses
 * among the three resource fields itself.
 */
class TimelineAdapter (
    private val mContext: Context,
    private val mResource_title: Int = R.layout.timeline_title_layout,
    private val mResource_actions: Int = R.layout.timeline_item,
    private val mResource_item: Int = R.layout.timeline_layout,
    private val data: ArrayList<TimelineItem>) : ArrayAdapter<TimelineItem>(mContext, R.layout.timeline_title_layout, data ) {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Each getter fetches the item again; if getItem returns null, all four values stay null.
        val title = this.getItem(position)?.get_title()
        val content_1 = this.getItem(position)?.get_content_1()
        val content_2 = this.getItem(position)?.get_content_2()
        val content_3 = this.getItem(position)?.get_content_3()

        val inflater : LayoutInflater = LayoutInflater.from(this.mContext)

        // first row is the title, second the actions, the rest are timeline entries
        var mResource = when {
            (position == 0) -> mResource_title
            (position == 1) -> mResource_actions
            else -> mResource_item
        }

        // Passing false lets the list attach the returned view itself while still using the
        // parent's layout params.
        val view = inflater.inflate(mResource, parent, false)

        val title_view : TextView? = when {
            (position == 0) -> view.findViewById(R.id.title)
            (position == 1) -> view.findViewById(R.id.titleLabel)
            else -> view.findViewById(R.id.titleLabel)
        }

        // The actions layout at row 1 gets no content views, so the safe-call assignments below
        // skip it.
        val content_1_view : TextView? = when {
            (position == 0) -> view.findViewById(R.id.content_1)
            (position == 1) -> null
            else -> view.findViewById(R.id.content_1)
        }

        val content_2_view : TextView? = when {
            (position == 1) -> null
            (position == 0) -> view.findViewById(R.id.content_2)
            else -> view.findViewById(R.id.content_2)
        }

        if ( this.getItem(position)?.type == "image" ) {
            // The image is downscaled to fit inside 800x800 keeping its aspect ratio, then the
            // view's height is set to its layout width to make it square.
            val imgView : ImageView = view.findViewById(R.id.timeline_image)
            Picasso.get().load(this.getItem(position)?.content).resize(800, 800)
                .centerInside().into(imgView)
            imgView.layoutParams.height = imgView.layoutParams.width
            imgView.requestLayout()
        }

        title_view?.text = title
        content_1_view?.text = content_1
        // content_2 is parsed as HTML, so a note's markup is rendered rather than shown raw.
        content_2_view?.text = Html.fromHtml(content_2)
        // A non-null content_3 replaces content_2 in the same view: an "action" item has an empty
        // content_2 and shows its coloured footer instead, while a "note" has null content_3 and
        // keeps its HTML content.
        if(content_3 != null)
            content_2_view?.text = content_3

        return view
    }
}
