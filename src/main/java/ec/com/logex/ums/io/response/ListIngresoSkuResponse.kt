/*
 * Same shape as ListIngresoLoteResponse, except that its totales list holds ListIngresoSku items.
 */
package ec.com.logex.ums.io.response

import ec.com.logex.ums.model.ListIngresoSku

data class ListIngresoSkuResponse(
    val success: Boolean,
    val message: String,
    val status: Int,
    val totales: ArrayList<ListIngresoSku>
)
