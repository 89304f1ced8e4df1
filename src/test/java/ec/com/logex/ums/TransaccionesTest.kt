/*
 * Registers one reading of 2 units of lote L100 for each document type and checks what the server
 * recorded: each type's transaction code and causal, the origin and destination ids, and the
 * refusal of equal locations.
 */
package ec.com.logex.ums

import ec.com.logex.ums.ui.LectorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules of INGRESAR: each type's transaction code, the causal and the locations it sends. */
class TransaccionesTest : UmsTestBase() {

    /**
     * Opens the document, runs prepare for anything that must happen first, and returns the text
     * of the answer dialog.
     */
    private fun reading(doc: String, origen: String?, destino: String?, prepare: (LectorFragment) -> Unit = {}): String {
        val lector = lector(openDocument(doc))
        prepare(lector)
        return registrar(lector, "L100", origen, destino, "2")
    }

    @Test
    fun eachDocumentTypeSendsItsCodeAndDAndRTheirCausal() {
        // DEV and REC send a causal, so their readings wait until the causal spinner has items.
        val waitCausales = { l: LectorFragment -> waitUntil { (l.spCausal.adapter?.count ?: 0) > 0 } }
        reading("DEV-102", null, "A-01-01", waitCausales)
        reading("REC-103", null, "A-01-01", waitCausales)
        reading("MOV_INT", "A-01-01", "A-01-02")
        reading("EGR-105", "A-01-01", "DESPACHO") { it.rbPreparacion.performClick() }
        reading("EGR-105", "DESPACHO", null) { it.rbCarga.performClick() }
        reading("INV-106", "A-01-01", null)
        reading("AJU-107", "A-01-01", null)
        // The seven codes, in order. Only DEV and REC send a nonzero causal, 4 and 6.
        assertEquals(listOf("12:4", "13:6", "11:0", "10:0", "5:0", "9:0", "8:0"),
            wms.lecturas.map { it.tcode + ":" + it.causal_id })
        // From the third reading on: the movement goes 11 to 12, preparation 11 to 13 (DESPACHO),
        // loading 13 to 13, and inventory and adjustment 11 to 11.
        assertEquals(listOf("11>12", "11>13", "13>13", "11>11", "11>11"),
            wms.lecturas.drop(2).map { it.ori + ">" + it.des })
    }

    @Test
    fun theSameOriginAndDestinationIsRefused() {
        val text = reading("MOV_INT", "A-01-01", "A-01-01")
        // The refusal comes back as the dialog text, and nothing is recorded.
        assertTrue(text.contains("La ubicación Origen y Destino no pueden ser la misma"))
        assertTrue(wms.lecturas.isEmpty())
    }
}
