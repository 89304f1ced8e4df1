/*
 * Value type for one location record, with every field a non-null String.
 */
package ec.com.logex.ums.model

data class Ubicacion(
    val id: String,
    val name: String,
    val account_id: String,
    val warehouse_id: String,
    val namecuenta: String
) {
}
