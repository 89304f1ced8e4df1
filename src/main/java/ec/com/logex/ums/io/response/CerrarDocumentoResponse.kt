/*
 * Carries the cerrar-documento result as a success flag, server message and status code.
 */
package ec.com.logex.ums.io.response

data class CerrarDocumentoResponse(val success: Boolean, val message: String, val status: Int) {
}
