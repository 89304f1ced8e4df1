/*
 * Carries a success flag, status code and list of Producto records, with no message.
 */
package ec.com.logex.ums.io.response

import ec.com.logex.ums.model.Producto

data class ProductoResponse(
    val success: Boolean,
    val status: Int,
    val data: ArrayList<Producto>
)
