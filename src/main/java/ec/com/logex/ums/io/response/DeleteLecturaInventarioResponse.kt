/*
 * Carries the delete-lectura-inventario result as a success flag, message and status code.
 */
package ec.com.logex.ums.io.response

data class DeleteLecturaInventarioResponse(val success: Boolean, val message: String, val status: Int) {
}
