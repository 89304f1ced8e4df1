/*
 * Exercises the reading tab, a LectorFragment, inside TabLayoutLector for documents opened through
 * openDocument. It covers the header and tabs, a refused permission, product and location lookups
 * typed or scanned, serials, causals, registering, closing, the stock query and clearing the form.
 * A lookup is typed into a field and sent with Done, and the test then waits for its label to
 * fill, because answers arrive asynchronously. A scan needs its button pressed first, so that scan
 * has a recorded request to answer. Readings go through registrar, which returns the text of the
 * answer dialog.
 */
package ec.com.logex.ums

import android.content.DialogInterface
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import ec.com.logex.ums.ui.ListarLecturasActivity
import ec.com.logex.ums.util.PreferenceHelper.get
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LectorTest : UmsTestBase() {

    @Test
    fun headerShowsTheDocumentAndItsTripWithTwoTabs() {
        // The subtitle's trip line and driver line use these two values, so they are set before
        // the document opens.
        prefs.edit().putString("via_namevehiculo", "PBC-1234").putString("via_nametransportista", "Pedro Ruiz").apply()
        val tab = openDocument("EGR-105")
        assertEquals("Egreso de Productos\nEGR-105", tab.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Farmacia Ibarra\nViaje #12 - PBC-1234\nConductor: Pedro Ruiz", tab.findViewById<TextView>(R.id.tvSubTitle).text.toString())
        val tabs = tab.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Totales", "Transacción"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun aDeniedPermissionClosesTheReader() {
        // The user luis, logging in with clave456, is refused this document as soon as the reader
        // opens.
        val tab = openDocument("ING-101", "luis", "clave456")
        assertTrue(dialogText().contains("Autorización Denegada"))
        press(DialogInterface.BUTTON_POSITIVE)
        // OK on the refusal finishes the whole activity, not only the tab.
        assertTrue(tab.isFinishing)
    }

    @Test
    fun readsAProductTypedOrScannedAndSaysAnUnknownOne() {
        val tab = openDocument("ING-101")
        val lector = lector(tab)
        // A 14-digit code still finds the arroz. The answer fills the description as SKU-name and
        // puts 12 in the quantity field.
        enter(lector.etBarcode, "17861000000018", lector.tvDescripcionProducto)
        assertEquals("SKU-ARROZ-Arroz blanco 1 kg", lector.tvDescripcionProducto.text.toString())
        assertEquals("12", lector.etQty.text.toString())

        lector.btnLeer.performClick()
        // A scan with a dot in it finds the azúcar, and the field then shows the 13-digit code
        // without the dot.
        scan(tab, "78610000.00028")
        waitUntil { lector.tvDescripcionProducto.text.isNotEmpty() }
        assertEquals("SKU-AZUCAR-Azúcar morena 2 kg", lector.tvDescripcionProducto.text.toString())
        assertEquals("7861000000028", lector.etBarcode.text.toString())

        shadowOf(lector.textToSpeech).onInitListener.onInit(TextToSpeech.SUCCESS) // the device's speech engine is ready
        // Because the engine reported ready above, the unknown product is also spoken, in
        // lowercase.
        enter(lector.etBarcode, "999", lector.tvDescripcionProducto)
        assertEquals("Producto Inexistente", lector.tvDescripcionProducto.text.toString())
        // The dialog shows the code it read with a leading dot.
        assertTrue(dialogText().contains("Código de Barras leído: .999"))
        assertEquals("producto inexistente", shadowOf(lector.textToSpeech).lastSpokenText)
    }

    @Test
    fun readsTheOriginAndDestinationLocations() {
        val tab = openDocument("MOV_INT")
        val lector = lector(tab)
        // The origin is typed and the destination is scanned after its button. An unknown location
        // shows Ubicación Inválida, and a location typed afterwards replaces it.
        enter(lector.etUbicacionOrigen, "A-01-01", lector.tvUbicacionOrigen)
        assertEquals("Ubicación OK", lector.tvUbicacionOrigen.text.toString())
        lector.btnLeerUbicacionDestino.performClick()
        scan(tab, "NO-EXISTE")
        waitUntil { lector.tvUbicacionDestino.text.isNotEmpty() }
        assertEquals("Ubicación Inválida", lector.tvUbicacionDestino.text.toString())
        enter(lector.etUbicacionDestino, "A-01-02", lector.tvUbicacionDestino)
        // Valid locations store their ids under tran_ keys: 11 for A-01-01 and 12 for A-01-02.
        assertEquals("11", prefs["tran_ubic_ori_id", ""])
        assertEquals("12", prefs["tran_ubic_des_id", ""])
    }

    @Test
    fun readsASerialWhenTheDocumentAsksForOne() {
        val tab = openDocument("DEV-102")
        val lector = lector(tab)
        // For DEV-102 the serial field is shown from the start, and a scan started by its button
        // fills it.
        assertEquals(View.VISIBLE, lector.etSerial.visibility)
        lector.btSerial.performClick()
        scan(tab, "SN-0001")
        waitUntil { lector.etSerial.text.isNotEmpty() }
        assertEquals("SN-0001", lector.etSerial.text.toString())
    }

    @Test
    fun offersTheReasonsOfTheDocumentType() {
        val lector = lector(openDocument("DEV-102"))
        // Causals load asynchronously into the spinner as "id-name" items.
        waitUntil { lector.spCausal.adapter?.count == 2 }
        assertEquals("4-Producto dañado", lector.spCausal.adapter.getItem(0))
        assertEquals("5-Error de pedido", lector.spCausal.adapter.getItem(1))
    }

    @Test
    fun registersAReading() {
        val lector = lector(openDocument("ING-101"))
        // registrar reads the 13-digit arroz code, so product 1 is sent, A-01-01 goes as
        // destination 11, and the user is the logged-in name.
        assertTrue(registrar(lector, "L100", null, "A-01-01", "5").contains("Transacción Exitosa"))
        val lectura = wms.lecturas.single()
        assertEquals(listOf("101", "1", "1", "L100", "11", "Ana Torres"),
            listOf(lectura.doc_id, lectura.tcode, lectura.prod_id, lectura.batch, lectura.des, lectura.usuario))
        assertEquals(5.0, lectura.qty, 0.0)
        // A successful reading empties the barcode field for the next one.
        assertEquals("", lector.etBarcode.text.toString())
    }

    @Test
    fun checksTheStockOfTheProductRead() {
        val lector = lector(openDocument("ING-101"))
        // The stock query needs a product already read. Its dialog lists one line per location and
        // lote, with the quantity.
        enter(lector.etBarcode, "7861000000011", lector.tvDescripcionProducto)
        lector.btnConsultarStock.performClick()
        waitUntil { dialogText().startsWith("Stock disponible: SKU-ARROZ") }
        assertTrue(dialogText().contains("A-01-01   -   L100   -   40"))
    }

    @Test
    fun clearsTheForm() {
        val lector = lector(openDocument("MOV_INT"))
        enter(lector.etBarcode, "7861000000011", lector.tvDescripcionProducto)
        lector.etUbicacionOrigen.setText("A-01-01")
        lector.etBatch.setText("L100")
        // Limpiar empties all five fields, including the description label that the lookup filled.
        lector.btnLimpiar.performClick()
        assertEquals(listOf("", "", "", "", ""), listOf(lector.etBarcode, lector.etUbicacionOrigen, lector.etBatch,
            lector.etQty, lector.tvDescripcionProducto).map { it.text.toString() })
    }

    @Test
    fun closesTheDocument() {
        val tab = openDocument("REC-103")
        lector(tab).btnCerrarDocumento.performClick()
        // The first OK confirms the close. The second OK dismisses the success dialog and finishes
        // the reader.
        press(DialogInterface.BUTTON_POSITIVE)
        waitUntil { dialogText().contains("Cierre exitoso") }
        press(DialogInterface.BUTTON_POSITIVE)
        assertTrue(tab.isFinishing)
        // After reopening the closed document a reading can still be tried, and the answer refuses
        // it.
        assertTrue(registrar(lector(openDocument("REC-103")), "", null, "A-01-01", "1").contains("El documento está cerrado"))
    }

    @Test
    fun listsTheReadingsOfTheDocument() {
        val tab = openDocument("ING-101")
        lector(tab).btnListarLecturas.performClick()
        assertEquals(ListarLecturasActivity::class.java.name, shadowOf(tab).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmptyBarcodeAsksForAProductFirst() {
        val lector = lector(openDocument("ING-101"))
        // The toast is checked without waiting, so it shows before anything asynchronous happens.
        lector.btnConsultarStock.performClick()
        assertEquals("Primero lea un producto", ShadowToast.getTextOfLatestToast())
    }
}
