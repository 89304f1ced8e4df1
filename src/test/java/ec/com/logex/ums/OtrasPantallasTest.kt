/*
 * Runs the screens outside the tabbed reader. LectorActivity reads, registers, lists and closes a
 * document. InventarioActivity chooses an inventory and opens ReaderActivity. ReaderActivity reads
 * products, logs the product and quantity of each INGRESAR, and closes the inventory.
 * SpeedActivity measures speed against the URL in the system property ums.speedtest.url. Each
 * screen is started with start, and each scan answers the request that its button recorded.
 */
package ec.com.logex.ums

import android.content.DialogInterface
import android.widget.Spinner
import android.widget.TextView
import ec.com.logex.ums.io.ApiService
import ec.com.logex.ums.ui.InventarioActivity
import ec.com.logex.ums.ui.LectorActivity
import ec.com.logex.ums.ui.ListarLecturasActivity
import ec.com.logex.ums.ui.MenuActivity
import ec.com.logex.ums.ui.ReaderActivity
import ec.com.logex.ums.ui.SpeedActivity
import ec.com.logex.ums.util.PreferenceHelper.get
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.ServerSocket
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The older reading screen, the inventory screens and the speed test. */
class OtrasPantallasTest : UmsTestBase() {

    @Test
    fun theOlderReaderRegistersClosesAndListsReadings() {
        // chooseDocument only picks the document, so LectorActivity is started by hand afterwards.
        chooseDocument("ING-101")
        val lector = start(LectorActivity::class.java)
        assertEquals("Ingreso de Productos - #DOC 101", lector.tvDetalleDocumento.text.toString())
        lector.btnLeer.performClick()
        // The product and the destination are scanned after their buttons. The destination label
        // reads Ubicación OK once the location is known.
        scan(lector, "7861000000011")
        waitUntil { lector.tvDescripcionProducto.text.isNotEmpty() }
        assertEquals("SKU-ARROZ-Arroz blanco 1 kg", lector.tvDescripcionProducto.text.toString())
        lector.btnLeerUbicacionDestino.performClick()
        scan(lector, "A-01-01")
        waitUntil { lector.tvUbicacionDestino.text == "Ubicación OK" }
        lector.findViewById<TextView>(R.id.etBatch).text = "L100"
        lector.findViewById<TextView>(R.id.etQty).text = "6"
        lector.btnIngresar.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Transacción registrada" }
        // One reading is recorded, with transaction code 1, product 1, and both origin and
        // destination 11, the id of A-01-01.
        assertEquals(listOf("1", "1", "11", "11"), wms.lecturas.single().let { listOf(it.tcode, it.prod_id, it.ori, it.des) })

        lector.btnListarLecturas.performClick()
        assertEquals(ListarLecturasActivity::class.java.name, shadowOf(lector).nextStartedActivity.component!!.className)
        lector.btnCerrarDocumento.performClick()
        // The close asks for confirmation, and after OK a toast reports the result.
        press(DialogInterface.BUTTON_POSITIVE)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Documento cerrado" }
    }

    @Test
    fun choosesAnInventoryAndOpensItsReader() {
        val inventario = start(InventarioActivity::class.java)
        val spinner = inventario.findViewById<Spinner>(R.id.spInventario)
        // The spinner holds two items. Item 1 describes inventory 31 by warehouse and date.
        waitUntil { spinner.adapter?.count == 2 }
        assertEquals("INV: 31 - URBAN: Bodega Central - FECHA: 2024-05-10 -1", spinner.adapter.getItem(1))
        // Selecting item 1 opens ReaderActivity asynchronously. It stores the inventory number as
        // doc_id, with the surrounding spaces kept, and stores the warehouse too.
        spinner.setSelection(1)
        waitUntil { shadowOf(inventario).peekNextStartedActivity() != null }
        assertEquals(ReaderActivity::class.java.name, shadowOf(inventario).nextStartedActivity.component!!.className)
        assertEquals(" 31 ", prefs["doc_id", ""])
        assertEquals("1", prefs["warehouse_id", ""])
        // request() on the Retrofit call only builds the request, so this checks the method
        // without sending anything.
        assertEquals("POST", ApiService.create().postInventarios().request().method)
    }

    @Test
    fun theInventoryReaderReadsLogsAndCloses() {
        val reader = start(ReaderActivity::class.java)
        reader.btnBarcode.performClick()
        scan(reader, "7861000000011")
        waitUntil { reader.textView.text.isNotEmpty() }
        // The label shows the product id and the product name.
        assertEquals("1-Arroz blanco 1 kg", reader.textView.text.toString())
        reader.findViewById<TextView>(R.id.etQty).text = "4"
        reader.btnIngresar.performClick()
        // INGRESAR logs the product id and the quantity under the tags prod_id and qty, and the
        // last entry of each is read.
        assertEquals("1", ShadowLog.getLogsForTag("prod_id").last().msg)
        assertEquals("4", ShadowLog.getLogsForTag("qty").last().msg)
        // A code that finds no product leaves no product to register.
        reader.btnBarcode.performClick()
        scan(reader, "0000000000000")
        waitUntil { reader.textView.text == "Producto no encontrado en UMS" }
        reader.btnIngresar.performClick()
        // When no product was found, the prod_id log entry is empty.
        assertEquals("", ShadowLog.getLogsForTag("prod_id").last().msg)
        reader.findViewById<TextView>(R.id.btnCerrarInventario).performClick()
        // Closing shows a toast and goes back to the menu.
        assertEquals("Inventario Cerrado", ShadowToast.getTextOfLatestToast())
        assertEquals(MenuActivity::class.java.name, shadowOf(reader).nextStartedActivity.component!!.className)
    }

    @Test
    fun measuresTheInternetSpeed() {
        start(SpeedActivity::class.java)
        waitUntil { dialogText().startsWith("VELOCIDAD DE INTERNET") }
        // The stand-in sends its 4 megabits over no less than 350 ms.
        val mbps = Regex("([0-9]+)[.,]([0-9]{2}) Mbps").find(dialogText())!!.groupValues.let { "${it[1]}.${it[2]}".toDouble() }
        // 4 megabits over at least 350 ms is at most about 11.43 Mbps, so 12 leaves room for
        // rounding.
        assertTrue("$mbps", mbps > 0.0 && mbps < 12.0)

        // Closed with OK on the first dialog before the result comes.
        start(SpeedActivity::class.java)
        press(DialogInterface.BUTTON_POSITIVE)
        // The dialog registry is cleared, then settled twice, so any late result would show up as
        // a new dialog. None may appear.
        ShadowDialog.reset()
        repeat(2) { settle() }
        assertEquals(null, latestDialog())

        // Binding port 0 and closing the socket at once gives a local port with nothing listening
        // on it, so the measurement fails.
        System.setProperty("ums.speedtest.url", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        start(SpeedActivity::class.java)
        waitUntil { dialogText().contains("No se pudo medir la velocidad") }
    }
}
