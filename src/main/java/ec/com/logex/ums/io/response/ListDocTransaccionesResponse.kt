/*
 * Holds the get-list-doc-transacciones reply: success flag, message, status code and the list of
 * totales.
 */
package ec.com.logex.ums.io.response

import ec.com.logex.ums.model.ListDocTransacciones

import java.util.ArrayList

data class ListDocTransaccionesResponse(val success: Boolean, val message: String, val status: Int, val totales: ArrayList<ListDocTransacciones>) {
}
