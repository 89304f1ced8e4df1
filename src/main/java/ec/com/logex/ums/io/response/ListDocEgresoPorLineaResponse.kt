/*
 * Holds the egreso-por-linea totals, and as a plain class it lacks the equals, copy and toString
 * of a data class.
 */
package ec.com.logex.ums.io.response

import ec.com.logex.ums.model.ListEgresoPorLinea

import java.util.ArrayList

class ListDocEgresoPorLineaResponse(val success: Boolean, val message: String, val status: Int, val totales: ArrayList<ListEgresoPorLinea>) {
}
