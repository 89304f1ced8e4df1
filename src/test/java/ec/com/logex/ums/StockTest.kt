/*
 * Checks StockActivity's stock query in each search mode (barcode, material, lote and location),
 * sent with the search button, with Done or by a scan. Each search appends its own block to
 * tblStock: a header naming the mode and value, a column row, then one row per stock line. So the
 * expected row counts grow through the first test: 3, 6, 9, 13, 16. The chosen mode survives
 * recreation, and an empty barcode search lists all stock.
 */
package ec.com.logex.ums

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import ec.com.logex.ums.ui.StockActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StockTest : UmsTestBase() {

    /**
     * Types into the search field and presses Buscar. The result arrives asynchronously.
     */
    private fun search(stock: StockActivity, text: String) {
        stock.findViewById<EditText>(R.id.etBarcode).setText(text)
        stock.findViewById<View>(R.id.btnBuscar).performClick()
    }

    @Test
    fun queriesStockByBarcodeMaterialLoteAndLocationTypedOrScanned() {
        login()
        val stock = start(StockActivity::class.java)
        // This is a lambda, so each call reads the table as it is at that moment.
        val rows = { table(stock.findViewById(R.id.tblStock)) }
        search(stock, "7861000000011")
        waitUntil { rows().size == 3 }
        assertEquals(listOf("barcode: 7861000000011", "SKU|Ubic|Lote|Stock|Descripción",
            "SKU-ARROZ|A-01-01|L100|40|Arroz blanco 1 kg"), rows())

        stock.findViewById<View>(R.id.radio_material).performClick()
        search(stock, "SKU-AZUCAR")
        // In the material search's block, the product row is row 5.
        waitUntil { rows().size == 6 }
        assertEquals("SKU-AZUCAR|A-01-02|L200|25|Azúcar morena 2 kg", rows()[5])

        stock.findViewById<View>(R.id.radio_lote).performClick()
        stock.findViewById<EditText>(R.id.etBarcode).setText("L300")
        // Done on the keyboard searches too.
        stock.findViewById<EditText>(R.id.etBarcode).onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitUntil { rows().size == 9 }
        assertEquals("SKU-ACEITE|A-01-02|L300|12|Aceite vegetal 1 l", rows()[8])

        // A cancelled scan, then another.
        stock.findViewById<View>(R.id.btnLeer).performClick()
        // The cancelled scan adds nothing, as the next count of 13 after a four-row block shows.
        shadowOf(stock).receiveResult(shadowOf(stock).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        stock.findViewById<View>(R.id.radio_ubicacion).performClick()
        stock.findViewById<View>(R.id.btnLeer).performClick()
        scan(stock, "A-01-02")
        // Location A-01-02 holds two products, so its block has four rows.
        waitUntil { rows().size == 13 }
        assertEquals(listOf("ubicacion: A-01-02", "SKU|Ubic|Lote|Stock|Descripción",
            "SKU-AZUCAR|A-01-02|L200|25|Azúcar morena 2 kg", "SKU-ACEITE|A-01-02|L300|12|Aceite vegetal 1 l"), rows().drop(9))

        // A GS1 code of account "1": 34 characters, the product's barcode at 3 to 10.
        stock.findViewById<View>(R.id.radio_barcode).performClick()
        stock.findViewById<View>(R.id.btnLeer).performClick()
        scan(stock, "020" + "12345678" + "0000000" + "250101" + "10" + "L300" + "0000")
        waitUntil { rows().size == 16 }
        // The barcode taken from the long code finds the aceite.
        assertEquals("SKU-ACEITE|A-01-02|L300|12|Aceite vegetal 1 l", rows()[15])
    }

    @Test
    fun theChosenModeOutlivesARotation() {
        login()
        val controller = Robolectric.buildActivity(StockActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.radio_lote).performClick()
        // recreate() rebuilds the activity, and the lote mode chosen before it still holds, as the
        // "lote:" header shows.
        val stock = controller.recreate().get()
        search(stock, "L300")
        waitUntil { table(stock.findViewById(R.id.tblStock)).size == 3 }
        assertEquals(listOf("lote: L300", "SKU|Ubic|Lote|Stock|Descripción", "SKU-ACEITE|A-01-02|L300|12|Aceite vegetal 1 l"),
            table(stock.findViewById(R.id.tblStock)))
    }

    @Test
    fun anEmptySearchListsAllStock() {
        login()
        val stock = start(StockActivity::class.java)
        search(stock, "")
        // Five rows: the header with an empty value, the column row and three stock lines.
        waitUntil { table(stock.findViewById(R.id.tblStock)).size == 5 }
        assertEquals("barcode: ", table(stock.findViewById(R.id.tblStock))[0])
    }
}
