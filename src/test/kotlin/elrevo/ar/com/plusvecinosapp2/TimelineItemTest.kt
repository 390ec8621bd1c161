/*
 * Checks TimelineItem on its own, with no server: its sort order, which text each timeline type
 * puts in the title and content fields, and the coloured state at the start of the footer. Every
 * item comes from one builder with the same title, content, names and stamp, so a case differs
 * only in its type and state. The stamp is built in the machine's time zone, so the formatted
 * times expected here hold in any zone.
 */
package elrevo.ar.com.plusvecinosapp2

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import elrevo.ar.com.plusvecinosapp2.Objects.TimelineItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TimelineItemTest {
    // 05/03/2024 14:07 in the machine's time zone, in seconds
    private val stamp = Calendar.getInstance().apply { clear(); set(2024, 2, 5, 14, 7) }.timeInMillis / 1000

    /**
     * Calendar counts months from zero and clear() leaves seconds and milliseconds at zero, so the
     * stamp formats to whole minutes; it is divided by 1000 because TimelineItem takes seconds.
     */
    private fun item(type: String, state: String = "") = TimelineItem(type = type, title = "Fuga", content = "Agua",
        name = "Ana", surname = "López", timestamp = stamp, state = state)

    @Test
    fun sortsNewestFirst() {
        // Stamps 10, 30 and 20 sort to 30, 20, 10, so the natural order of TimelineItem is newest
        // first.
        val sorted = listOf(10L, 30L, 20L).map { TimelineItem(timestamp = it) }.sorted()
        assertEquals(listOf(30L, 20L, 10L), sorted.map { it.timestamp })
    }

    @Test
    fun titlesAndContentsFollowTheType() {
        val note = item("note")
        assertEquals(listOf("Ana López", "05/03/2024 14:07", "Agua"),
            listOf(note.get_title(), note.get_content_1(), note.get_content_2()))
        assertNull(note.get_content_3())
        // The third content is a CharSequence, so it is compared through toString.
        val image = item("image")
        assertEquals(listOf("Ana López", "05/03/2024 14:07", "Añadió una imagen", "Añadió una imagen"),
            listOf(image.get_title(), image.get_content_1(), image.get_content_2(), image.get_content_3().toString()))
        // An action moves its content up to the first field and puts state, reporter and time in
        // the third.
        val action = item("action", "Abierta")
        assertEquals(listOf("Ana López", "Agua", ""), listOf(action.get_title(), action.get_content_1(), action.get_content_2()))
        assertEquals("Abierta - Reportada por Ana López el 05/03/2024 14:07", action.get_content_3().toString())
        // A record shows no text at all and no third content.
        val record = item("record")
        assertEquals(listOf("", "", ""), listOf(record.get_title(), record.get_content_1(), record.get_content_2()))
        assertNull(record.get_content_3())
        // Any other type, here "Incidencia", shows the item's own title and builds the third
        // content the way an action does.
        val title = item("Incidencia", "Cerrada")
        assertEquals(listOf("Fuga", "Agua", ""), listOf(title.get_title(), title.get_content_1(), title.get_content_2()))
        assertEquals("Cerrada - Reportada por Ana López el 05/03/2024 14:07", title.get_content_3().toString())
    }

    @Test
    fun theFooterColoursOnlyTheState() {
        val colours = mapOf("Abierta" to "#DADA4A", "En progreso" to "#FFA914", "Cerrada" to "#09B36C",
            "En junta directiva" to "#DD4B39", "Pendiente" to "#A3A399")
        for ((state, colour) in colours) {
            val footer = item("Incidencia", state).getFooter()
            // single() fails unless the footer carries exactly one colour span.
            val span = footer.getSpans(0, footer.length, ForegroundColorSpan::class.java).single()
            assertEquals(state, Color.parseColor(colour), span.foregroundColor)
            // The span covers the state and nothing more: for "Abierta" it runs from 0 to 7.
            assertEquals(0, footer.getSpanStart(span))
            assertEquals(state.length, footer.getSpanEnd(span))
        }
    }
}
