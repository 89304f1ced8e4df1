/*
 * Carries a success flag, status code and list of Viaje records, with no message.
 */
package ec.com.logex.ums.io.response

import ec.com.logex.ums.model.Viaje

data class ViajeResponse(
    val success: Boolean,
    val status: Int,
    val viajes: ArrayList<Viaje>
)
