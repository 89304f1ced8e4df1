/*
 * Holds the reply of the inventarios call that takes no id, whose inventarios field is one
 * Inventario rather than a list.
 */
package ec.com.logex.ums.io.response

import ec.com.logex.ums.model.Inventario

data class InventarioResponse(val success: Boolean, val status: Int, val inventarios: Inventario) {
}
