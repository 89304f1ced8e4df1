/*
 * Wraps a single TotalesInventario object, not a list, with success and status.
 */
package ec.com.logex.ums.io.response

import ec.com.logex.ums.model.TotalesInventario

data class TotalesInventarioResponse(
    val success: Boolean,
    val status: Int,
    val totalesInventario: TotalesInventario
)
