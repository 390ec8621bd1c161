/*
 * Robolectric tests that build rows directly from three list adapters and check what each row
 * shows. They cover the icon, the label and footer text, HTML content shown without tags, the
 * counts, and the colour spans in styled text. The two ListView adapters are driven through
 * getView with a new parent for each position. The RecyclerView adapter is measured and laid out
 * so that it creates its first row. The icon, label and state-colour maps hold the expected
 * values, and item builds the RecentItem every case starts from.
 */
package elrevo.ar.com.plusvecinosapp2

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import elrevo.ar.com.plusvecinosapp2.Adapters.ComunidadesAdapter
import elrevo.ar.com.plusvecinosapp2.Adapters.IssuesAdapter
import elrevo.ar.com.plusvecinosapp2.Adapters.RecentsAddapter
import elrevo.ar.com.plusvecinosapp2.Objects.Comunidad
import elrevo.ar.com.plusvecinosapp2.Objects.RecentItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    private val context = Support.context
    /**
     * The keys are the item types the feed adapter is checked for, and each maps to the drawable
     * its row icon must be created from. The key order also sets the row order in the first test.
     */
    private val icons = mapOf("issue" to R.drawable.icon1, "wall" to R.drawable.icon4, "formality" to R.drawable.icon5,
        "poll" to R.drawable.icon7, "message" to R.drawable.icon_mensajes, "bulletin" to R.drawable.icon9,
        "minute" to R.drawable.icon8, "doc" to R.drawable.icon2, "news" to R.drawable.icon10)
    /**
     * This is the label expected before " | " in the footer. The news type expects an empty label,
     * so its footer starts with the separator.
     */
    private val labels = mapOf("issue" to "Incidencia", "wall" to "Muro", "formality" to "Gestión", "poll" to "Encuesta",
        "message" to "Mensaje", "bulletin" to "Tablón de anuncios", "minute" to "Junta de vecinos", "doc" to "Documento", "news" to "")
    /**
     * These are the known states and the colour their span must have. The tests expect any other
     * state to be drawn grey.
     */
    private val stateColours = mapOf("Abierta" to R.color.yellow, "En progreso" to R.color.orange,
        "En junta directiva" to R.color.red, "Cerrada" to R.color.green)

    /**
     * Every field except type, state and interactions is fixed, so rows differ only in what a test
     * varies. The content is HTML, which the adapters must render without tags.
     */
    private fun item(type: String, state: String = "Abierta", interactions: Int = 0) = RecentItem().also {
        it.type = type; it.state = state; it.interactions = interactions
        it.title = "Fuga"; it.content = "<b>Agua</b> en el portal"; it.author = "Ana López"; it.footer = "01/02/2024 10:00"
    }

    /**
     * Finds the one foreground span that covers exactly start to end. single fails if there are
     * none or several, so a shifted or duplicated span fails the test.
     */
    private fun colourAt(view: View, id: Int, start: Int, end: Int): Int {
        val text = view.findViewById<TextView>(id).text as Spanned
        return text.getSpans(start, end, ForegroundColorSpan::class.java)
            .single { text.getSpanStart(it) == start && text.getSpanEnd(it) == end }.foregroundColor
    }

    /**
     * Resolves a colour resource to its ARGB int so it can be compared with a span's colour.
     */
    private fun colour(id: Int) = context.resources.getColor(id)

    @Test
    fun recentRowsShowIconLabelStateAndCountByType() {
        // One item per type, in the map's key order, so position i holds the type at index i.
        val items = ArrayList(icons.keys.map { item(it, interactions = 3) })
        val adapter = RecentsAddapter(context, R.layout.home_item_layout, items)
        icons.keys.forEachIndexed { i, type ->
            val row = adapter.getView(i, null, ListView(context))
            assertEquals(type, icons[type], shadowOf(row.findViewById<ImageView>(R.id.cardIcon).drawable).createdFromResId)
            assertEquals("${labels[type]} | Abierta - Ana López", row.findViewById<TextView>(R.id.cardFooter).text.toString())
            // The bold tags of the content must be gone from the shown text.
            assertEquals("Agua en el portal", row.findViewById<TextView>(R.id.cardContent).text.toString())
            assertEquals("3", row.findViewById<TextView>(R.id.interactionsTextView).text.toString())
        }
        // The same list the adapter was built with is refilled, so the test expects the adapter to
        // read that list rather than a copy.
        items.clear()
        items.addAll(stateColours.keys.map { item("wall", it) } + item("wall", "Pendiente") + item("separator", "Hoy"))
        stateColours.keys.forEachIndexed { i, state ->
            val row = adapter.getView(i, null, ListView(context))
            // Characters 0 to 4 are the "Muro" label in aqua. The state span starts at 7, after
            // the three characters of " | ".
            assertEquals(colour(R.color.aqua), colourAt(row, R.id.cardFooter, 0, 4))
            assertEquals(state, colour(stateColours.getValue(state)), colourAt(row, R.id.cardFooter, 7, 7 + state.length))
        }
        // Position 4 holds the unknown state "Pendiente": its 9 characters, from 7 to 16, are
        // grey, and its zero interaction count shows as empty text.
        val pending = adapter.getView(4, null, ListView(context))
        assertEquals(android.graphics.Color.GRAY, colourAt(pending, R.id.cardFooter, 7, 16))
        assertEquals("", pending.findViewById<TextView>(R.id.interactionsTextView).text.toString())
        // Position 5 has the separator type: its state text becomes the heading, the icon is
        // hidden, and the row has no click listener.
        val separator = adapter.getView(5, null, ListView(context))
        assertEquals("Hoy", separator.findViewById<TextView>(R.id.cardFooter).text.toString())
        assertEquals(View.GONE, separator.findViewById<View>(R.id.cardIcon).visibility)
        assertFalse(separator.hasOnClickListeners())
    }

    @Test
    fun issueRowsShowNumberStateAndReporter() {
        // Four known states with 5 interactions, then an unknown state with 0. The count is what
        // appears after the # sign.
        val items = ArrayList(stateColours.keys.map { item("issue", it, 5) } + item("issue", "Resuelta", 0))
        val adapter = IssuesAdapter(context, R.layout.item_layout, items)
        stateColours.keys.forEachIndexed { i, state ->
            val row = adapter.getView(i, null, ListView(context))
            assertEquals("#5", row.findViewById<TextView>(R.id.cardItem).text.toString())
            // No assignee is set, so the footer shows the fixed unassigned text after the state.
            assertEquals("$state - Asignada a: -sin asignar-", row.findViewById<TextView>(R.id.cardFooter).text.toString())
            assertEquals(state, colour(stateColours.getValue(state)), colourAt(row, R.id.cardFooter, 0, state.length))
        }
        val solved = adapter.getView(4, null, ListView(context))
        // A count of 0 leaves nothing after the #.
        assertEquals("#", solved.findViewById<TextView>(R.id.cardItem).text.toString())
        // "Resuelta" has 8 characters, so the span from 0 to 8 is grey, as for any unknown state.
        assertEquals(android.graphics.Color.GRAY, colourAt(solved, R.id.cardFooter, 0, 8))
        // The two fixed words are greyed: "Reportada por" plus its space covers 0 to 14, and "el"
        // covers 24 to 26, after the 9-character author name and a space.
        assertEquals("Reportada por Ana López el 01/02/2024 10:00", solved.findViewById<TextView>(R.id.cardInfo).text.toString())
        assertEquals(colour(R.color.grey), colourAt(solved, R.id.cardInfo, 0, 14))
        assertEquals(colour(R.color.grey), colourAt(solved, R.id.cardInfo, 24, 26))
    }

    @Test
    fun communityRowsBindNamePresidentAndId() {
        val comunidad = Comunidad().apply { setNombre("Calle Mayor 12"); setPresidente("Ana López"); setUniqueId("CM-12") }
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = ComunidadesAdapter(arrayListOf(comunidad), context)
        // A RecyclerView creates no rows until it is measured and laid out, so an exact 480x800
        // pass makes it bind its first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        val row = list.getChildAt(0)
        assertEquals(listOf("Calle Mayor 12", "Ana López", "CM-12"), listOf(R.id.comunidadName, R.id.comunidadPresidente,
            R.id.comunidadUniqueId).map { row.findViewById<TextView>(it).text.toString() })
    }
}
