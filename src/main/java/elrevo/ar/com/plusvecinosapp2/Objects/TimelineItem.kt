/*
 * One timeline entry whose type string decides how its fields are shown. The get_title and
 * get_content_1/2/3 methods map "note", "action", "image", "record" or any other type to the
 * strings a row displays. getFooter builds a state line whose prefix is coloured by the state
 * name. Items sort newest first by timestamp, which is in seconds.
 */
package elrevo.ar.com.plusvecinosapp2.Objects

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.text.SimpleDateFormat
import java.util.Date

class TimelineItem (
    var type : String = "",
    var title : String = "",
    var content : String = "",
    var name: String = "",
    var surname : String = "",
    var timestamp : Long = 0,
    var category : String = "",
    var state : String = "",
    var prev_state : String = "",
    var new_state : String = ""
    ) : Comparable<TimelineItem> {



    // newest first
    override fun compareTo(other: TimelineItem): Int {
        // Negating reverses natural order: timestamps 200 and 100 compare as -1, so the 200 item
        // sorts first.
        return -this.timestamp.compareTo(other.timestamp)
    }

    /**
     * With both parts empty this returns a single space.
     */
    fun fullName() : String {
        return name + " " + surname
    }

    fun getFooter(): SpannableString {

        // Any state other than the four named ones, including an empty one, gets grey.
        val color = if(this.state == "Abierta"){
            Color.parseColor("#DADA4A")
        } else if(this.state == "En progreso") {
            Color.parseColor("#FFA914")
        } else if(this.state == "Cerrada") {
            Color.parseColor("#09B36C")
        } else if(this.state == "En junta directiva") {
            Color.parseColor("#DD4B39")
        } else {
            Color.parseColor("#A3A399")
        }

        // The span from 0 to state.length covers exactly the state prefix before " - "; with an
        // empty state nothing is coloured.
        val span = SpannableString(this.state + " - Reportada por " + fullName() + " el " + date())

        // colour only the state prefix
        span.setSpan(ForegroundColorSpan(color), 0, this.state.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return  span
    }

    // timestamp is in seconds
    fun date() : String {
        // Seconds are multiplied by 1000 to get milliseconds, then formatted in the default time
        // zone and locale.
        return SimpleDateFormat("dd/MM/yyyy HH:mm").format(Date(this.timestamp*1000 ))
    }

    /**
     * "record" gets an empty title and unrecognised types fall back to the stored title.
     */
    fun get_title() : String {
        return when {
            (this.type == "note") -> fullName()
            (this.type == "action") -> fullName()
            (this.type == "image") -> fullName()
            (this.type == "record") -> ""
            else -> this.title
        }
    }

    /**
     * Notes and images show the formatted date here; "action" and unknown types show the raw
     * content.
     */
    fun get_content_1() : String {
        return when {
            (this.type == "note") -> date()
            (this.type == "image") -> date()
            (this.type == "record") -> ""
            else -> this.content
        }
    }
    /**
     * Only notes and images yield text; the adapter passes this through Html.fromHtml.
     */
    fun get_content_2() : String {
        return when {
            (this.type == "note") -> this.content
            (this.type == "action") -> ""
            (this.type == "image") -> "Añadió una imagen"
            (this.type == "record") -> ""
            else -> ""
        }
    }

    /**
     * Null tells the adapter to keep content_2; a non-null value replaces it, so unknown types
     * also end up showing the footer.
     */
    fun get_content_3() : SpannableString? {
        return when {
            (this.type == "note") -> null
            (this.type == "action") -> getFooter()
            (this.type == "record") -> null
            (this.type == "image") -> SpannableString("Añadió una imagen")
            else -> getFooter()
        }
    }


}
