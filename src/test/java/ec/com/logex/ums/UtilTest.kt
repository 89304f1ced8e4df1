/*
 * Tests two helpers from the util package under Robolectric: devLectura, which turns a scanned
 * code and a quoted account list into four strings, and devTipoDoc, which names document-type
 * letters.
 */
package ec.com.logex.ums

import ec.com.logex.ums.util.devLectura
import ec.com.logex.ums.util.devTipoDoc
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilTest {

    @Test
    fun devLecturaSplitsByAccountAndLength() {
        // The code is 34 characters (3+8+7+6+2+4+4). With account "1" it gives the 8-digit part,
        // the lot, the date and an empty string.
        val gs134 = "020" + "12345678" + "0000000" + "250101" + "10" + "L300" + "0000"
        assertEquals(listOf("12345678", "L300", "250101", ""), devLectura(gs134, "\"1\"").toList())
        val gs130 = "01" + "17861000000018" + "17" + "260101" + "10" + "L100"
        assertEquals(listOf("17861000000018", "L100", "260101", ""), devLectura(gs130, "\"1\"").toList())
        assertEquals(listOf("17861000000018", "L100XYZ", "260101", ""), devLectura(gs130 + "XYZ", "\"9\"").toList())
        // With account "3", the whole code fills all four places, as does the 13-digit code below.
        assertEquals(List(4) { gs130 }, devLectura(gs130, "\"3\"").toList())
        assertEquals(List(4) { "7861000000011" }, devLectura("7861000000011", "\"1\",\"9\"").toList())
    }

    @Test
    fun devTipoDocNamesTheFiveTypesAndReturnsOthersUnchanged() {
        assertEquals(listOf("Ajustes de Inventario", "Egreso de Productos", "Ingreso de Productos", "Movimientos Internos", "Toma de Inventario", "D"),
            listOf("A", "E", "I", "M", "V", "D").map { devTipoDoc(it) })
    }
}
