/*
 * Immutable four-String record whose generated equals compares every field, batch included.
 */
package ec.com.logex.ums.model

data class ListIngresoLote(
    val nameproducto: String,
    val detproducto: String,
    val batch: String,
    val qty: String
)
