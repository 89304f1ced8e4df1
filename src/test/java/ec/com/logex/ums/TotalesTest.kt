/*
 * Checks the totals tab, a ListarLecturasFragment, and ListarLecturasActivity against readings
 * registered through the reader. The views are per SKU, per lote, per transaction and, for an
 * egreso, the picking list of document lines. Each view is chosen with its radio button and loads
 * asynchronously into a TableLayout, which table reads. Tapping a row opens the stock query on the
 * picking list or a delete prompt on transactions. Some steps raise wms.espera so that a view is
 * left or replaced while it is still loading.
 */
package ec.com.logex.ums

import android.content.DialogInterface
import android.view.View
import android.widget.TableLayout
import ec.com.logex.ums.ui.LectorFragment
import ec.com.logex.ums.ui.ListarLecturasActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class TotalesTest : UmsTestBase() {

    /**
     * Registers one reading at A-01-01 and requires the success text.
     */
    private fun read(lector: LectorFragment, batch: String, qty: String) {
        assertTrue(registrar(lector, batch, null, "A-01-01", qty).contains("Transacción Exitosa"))
    }

    /**
     * Chooses a view and waits for a row with the given prefix, then returns every row. The prefix
     * must only fit the new view, or the old rows would end the wait.
     */
    private fun show(table: TableLayout, radio: View, row: String): List<String> {
        radio.performClick()
        waitUntil { table(table).any { it.startsWith(row) } }
        return table(table)
    }

    /**
     * Clicks the first table child whose row text, matched through its index into table(), starts
     * with the prefix.
     */
    private fun clickRow(table: TableLayout, row: String) =
        (0 until table.childCount).map { table.getChildAt(it) }.first { table(table)[table.indexOfChild(it)].startsWith(row) }.performClick()

    @Test
    fun totalsPerSkuPerLoteAndEachTransaction() {
        val tab = openDocument("ING-101")
        read(lector(tab), "L100", "5")
        read(lector(tab), "L101", "3")
        val totales = totales(tab)
        // Readings of 5 and 3 add up to 8 for the SKU and stay apart per lote.
        assertTrue(show(totales.tblDoc, totales.rgSku, "SKU-ARROZ|").contains("SKU-ARROZ|8|Arroz blanco 1 kg"))
        assertTrue(show(totales.tblDoc, totales.rgLote, "SKU-ARROZ|").containsAll(listOf(
            "SKU-ARROZ|L100|5|Arroz blanco 1 kg", "SKU-ARROZ|L101|3|Arroz blanco 1 kg")))
        // A transaction row starts with its id, 2 for the second reading, and ends with the user
        // and an empty last cell.
        assertTrue(show(totales.tblDoc, totales.rgTransaccion, "2|").any {
            it.startsWith("2|SKU-ARROZ|L101|3|A-01-01|Arroz blanco 1 kg|") && it.endsWith("|Ana Torres|")
        })
    }

    @Test
    fun thePickingListShowsEachLineAndItsStock() {
        val tab = openDocument("EGR-105")
        val totales = totales(tab)
        waitUntil { table(totales.tblDoc).contains("1|SKU-ARROZ|L100|10|0|0|Arroz blanco 1 kg") }
        lector(tab).rbPreparacion.performClick()
        // Preparation moves 4 from A-01-01 to DESPACHO, and the fifth cell then shows 4.
        registrar(lector(tab), "L100", "A-01-01", "DESPACHO", "4")
        show(totales.tblDoc, totales.rgPick, "1|SKU-ARROZ|L100|10|4|0|")

        clickRow(totales.tblDoc, "1|SKU-ARROZ|L100|")
        waitUntil { dialogText().startsWith("Stock disponible: SKU-ARROZ") }
        // The tapped picking row opens the stock query: 40 minus the 4 moved leaves 36 at A-01-01,
        // and 4 now sit at DESPACHO.
        assertTrue(dialogText().contains("A-01-01   -   L100   -   36 u.\nDESPACHO   -   L100   -   4 u."))

        // The list is left while it is still loading.
        wms.espera = 300
        totales.rgPick.performClick()
        // The fragment is removed with a request still pending, and settle lets the answer arrive
        // with no view to fill.
        tab.supportFragmentManager.beginTransaction().remove(totales).commitNow()
        settle()
    }

    @Test
    fun aDeletedReadingLeavesTheTotals() {
        val tab = openDocument("ING-101")
        read(lector(tab), "L100", "5")
        read(lector(tab), "L101", "3")
        val totales = totales(tab)
        show(totales.tblDoc, totales.rgTransaccion, "1|")
        // Tapping a transaction row asks whether to delete that reading.
        clickRow(totales.tblDoc, "1|")
        assertTrue(dialogText().contains("Eliminar Transaccion?"))
        press(DialogInterface.BUTTON_POSITIVE)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Lectura eliminada" }
        // Only reading 2 remains, so the SKU total falls from 8 to 3.
        assertEquals(listOf(2), wms.lecturas.map { it.id })
        assertTrue(show(totales.tblDoc, totales.rgSku, "SKU-ARROZ|").contains("SKU-ARROZ|3|Arroz blanco 1 kg"))
    }

    @Test
    fun theReportListsAndDeletesReadings() {
        val tab = openDocument("ING-101")
        read(lector(tab), "L100", "5")
        read(lector(tab), "L101", "3")
        val report = start(ListarLecturasActivity::class.java)
        val table = report.findViewById<TableLayout>(R.id.tblDoc)
        // The report opens on the SKU view.
        waitUntil { table(table).contains("SKU-ARROZ|8|Arroz blanco 1 kg") }
        assertTrue(show(table, report.findViewById(R.id.radio_lote), "SKU-ARROZ|L100|").contains("SKU-ARROZ|L100|5|Arroz blanco 1 kg"))
        // Another report chosen while one is still loading.
        wms.espera = 300
        // SKU is chosen with its answer held back, then replaced at once. The wait below is for a
        // transaction row.
        report.findViewById<View>(R.id.radio_sku).performClick()
        show(table, report.findViewById(R.id.radio_transaccion), "1|SKU-ARROZ|L100|5|Arroz blanco 1 kg|")
        wms.espera = 0
        clickRow(table, "1|")
        press(DialogInterface.BUTTON_POSITIVE)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Lectura eliminada" }
        assertEquals(listOf(2), wms.lecturas.map { it.id })

        openDocument("EGR-105")
        val egreso = start(ListarLecturasActivity::class.java)
        val lineas = egreso.findViewById<TableLayout>(R.id.tblDoc)
        waitUntil { table(lineas).contains("2|SKU-AZUCAR|L200|5|0|0|Azúcar morena 2 kg") }
    }
}
