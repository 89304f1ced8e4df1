/*
 * Immutable nine-field String record; qty and fecha stay text, so any parsing falls to callers.
 */
package ec.com.logex.ums.model

data class ListDocTransacciones(
    val id: String,
    val nameproducto: String,
    val detproducto: String,
    val batch: String,
    val qty: String,
    val fecha: String,
    val usuario: String,
    val serial: String,
    val ubicacion: String
)
