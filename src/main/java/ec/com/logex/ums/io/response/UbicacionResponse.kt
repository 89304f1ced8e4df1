/*
 * Carries a success flag, status code and list of Ubicacion records, with no message.
 */
package ec.com.logex.ums.io.response

import ec.com.logex.ums.model.Ubicacion

data class UbicacionResponse(
    val success: Boolean,
    val status: Int,
    val data: ArrayList<Ubicacion>
)
