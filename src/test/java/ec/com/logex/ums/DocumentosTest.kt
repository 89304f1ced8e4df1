/*
 * Drives the list of documents, opened from the menu or from a trip. Searching, by button or by
 * the keyboard's Done, filters the eight listed documents. A tap on a row stores that document
 * under doc_ keys in the preferences and starts TabLayoutLector. A tap on a trip opens the same
 * list, titled by that trip and holding only its documents. Robolectric only records the intent a
 * screen starts, so each test starts the recorded activity itself.
 */
package ec.com.logex.ums

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ec.com.logex.ums.ui.IngresosActivity
import ec.com.logex.ums.ui.MenuActivity
import ec.com.logex.ums.ui.TabLayoutLector
import ec.com.logex.ums.ui.ViajesActivity
import ec.com.logex.ums.util.PreferenceHelper.get
import ec.com.logex.ums.util.PreferenceHelper.set
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DocumentosTest : UmsTestBase() {

    /**
     * Reads each row's title after a layout pass in rows. The list fills asynchronously, so
     * callers check it inside waitUntil.
     */
    private fun titles(activity: IngresosActivity) =
        rows(activity.findViewById(R.id.rvIngresos)).map { it.findViewById<TextView>(R.id.textViewTitle).text.toString() }

    /**
     * Returns the class of the activity that the menu button starts, taken from the recorded
     * intent. The test must then start that class itself.
     */
    private fun openFromMenu(button: Int): Class<*> {
        login()
        val menu = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        menu.findViewById<View>(button).performClick()
        return Class.forName(shadowOf(menu).nextStartedActivity.component!!.className)
    }

    @Test
    fun listsSearchesAndOpensADocument() {
        assertEquals(IngresosActivity::class.java, openFromMenu(R.id.btnIngresos))
        val docs = start(IngresosActivity::class.java)
        waitUntil { titles(docs).size == 8 }

        val buscar = docs.findViewById<EditText>(R.id.etBuscar)
        buscar.setText("andino")
        docs.findViewById<View>(R.id.btnBuscar).performClick()
        // A search by button: "andino" keeps two of the eight documents, in list order.
        waitUntil { titles(docs) == listOf("DOC #ING-101", "DOC #ING-108") }

        buscar.setText("farmacia")
        // Done on the keyboard also searches, and it replaces the earlier filter.
        buscar.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { titles(docs) == listOf("DOC #EGR-105") }

        docs.findViewById<View>(R.id.btnLimpiar).performClick()
        assertEquals("", buscar.text.toString())

        // The stored doc_id 105 and type E show that row 0 is the document the last filter left.
        rows(docs.findViewById(R.id.rvIngresos))[0].performClick()
        assertEquals(TabLayoutLector::class.java.name, shadowOf(docs).nextStartedActivity.component!!.className)
        // The tap stores the document's id, its type letter and its account and route names before
        // the reader starts.
        assertEquals("105", prefs["doc_id", ""])
        assertEquals("E", prefs["doc_type", ""])
        assertEquals("Cuenta Norte", prefs["doc_namecuenta", ""])
        assertEquals("Ruta Quito Norte", prefs["doc_nameruta", ""])
    }

    @Test
    fun aTripListsItsDocumentsUnderATripHeader() {
        assertEquals(ViajesActivity::class.java, openFromMenu(R.id.btnViajes))
        val viajes = start(ViajesActivity::class.java)
        val list = viajes.findViewById<RecyclerView>(R.id.rvViajes)
        // The trip list holds one trip, shown by its number and vehicle.
        waitUntil { rows(list).size == 1 }
        assertEquals("VIAJE 12 - PBC-1234", rows(list)[0].findViewById<TextView>(R.id.tvId).text.toString())

        rows(list)[0].performClick()
        assertEquals(IngresosActivity::class.java.name, shadowOf(viajes).nextStartedActivity.component!!.className)
        // Started after a trip tap, IngresosActivity shows that trip and its driver in its header
        // and lists only the trip's one document.
        val docs = start(IngresosActivity::class.java)
        assertEquals("#Viaje: 12 - PBC-1234", docs.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Conductor: Pedro Ruiz", docs.findViewById<TextView>(R.id.tvSubTitle).text.toString())
        waitUntil { titles(docs) == listOf("DOC #EGR-105") }

        // The list is left before the server refuses it: no error is shown on the closed screen.
        prefs["jwt"] = "vencido"
        // An espera of 300 keeps the answer pending until after finish(), so the refusal reaches a
        // finished activity.
        wms.espera = 300
        start(ViajesActivity::class.java).finish()
        settle()
        assertEquals(null, latestDialog())
    }
}
