/*
 * Carries the delete-lectura-ingreso result as a success flag, message and status code.
 */
package ec.com.logex.ums.io.response

data class DeleteLecturaIngresoResponse(val success: Boolean, val message: String, val status: Int) {
}
