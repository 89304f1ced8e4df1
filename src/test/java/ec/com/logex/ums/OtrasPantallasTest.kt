package ec.com.logex.ums

import android.content.DialogInterface
import android.widget.Spinner
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The older reading screen, the inventory screens and the speed test. */
class OtrasPantallasTest : UmsTestBase() {

    @Test
    fun theOlderReaderRegistersClosesAndListsReadings() {
        chooseDocument("ING-101")
        val lector = start(LectorActivity::class.java)
        assertEquals("Ingreso de Productos - #DOC 101", lector.tvDetalleDocumento.text.toString())
        lector.btnLeer.performClick()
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
        assertEquals(listOf("1", "1", "11", "11"), wms.lecturas.single().let { listOf(it.tcode, it.prod_id, it.ori, it.des) })

        lector.btnListarLecturas.performClick()
        assertEquals(ListarLecturasActivity::class.java.name, shadowOf(lector).nextStartedActivity.component!!.className)
        lector.btnCerrarDocumento.performClick()
        press(DialogInterface.BUTTON_POSITIVE)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Documento cerrado" }
    }

    @Test
    fun choosesAnInventoryAndOpensItsReader() {
        val inventario = start(InventarioActivity::class.java)
        val spinner = inventario.findViewById<Spinner>(R.id.spInventario)
        waitUntil { spinner.adapter?.count == 2 }
        assertEquals("INV: 31 - URBAN: Bodega Central - FECHA: 2024-05-10 -1", spinner.adapter.getItem(1))
        spinner.setSelection(1)
        waitUntil { shadowOf(inventario).peekNextStartedActivity() != null }
        assertEquals(ReaderActivity::class.java.name, shadowOf(inventario).nextStartedActivity.component!!.className)
        assertEquals(" 31 ", prefs["doc_id", ""])
        assertEquals("1", prefs["warehouse_id", ""])
    }

    @Test
    fun theInventoryReaderReadsLogsAndCloses() {
        val reader = start(ReaderActivity::class.java)
        reader.btnBarcode.performClick()
        scan(reader, "7861000000011")
        waitUntil { reader.textView.text.isNotEmpty() }
        assertEquals("1-Arroz blanco 1 kg", reader.textView.text.toString())
        reader.findViewById<TextView>(R.id.etQty).text = "4"
        reader.btnIngresar.performClick()
        assertEquals("1", ShadowLog.getLogsForTag("prod_id").last().msg)
        assertEquals("4", ShadowLog.getLogsForTag("qty").last().msg)
        reader.findViewById<TextView>(R.id.btnCerrarInventario).performClick()
        assertEquals("Inventario Cerrado", ShadowToast.getTextOfLatestToast())
        assertEquals(MenuActivity::class.java.name, shadowOf(reader).nextStartedActivity.component!!.className)
    }

    @Test
    fun measuresTheInternetSpeed() {
        start(SpeedActivity::class.java)
        waitUntil { dialogText().startsWith("VELOCIDAD DE INTERNET") }
        assertTrue(dialogText().contains("819.20 Mbps"))
    }
}
