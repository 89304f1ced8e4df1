/*
 * Immutable record whose warehouse_id is an Int, while its date and audit fields stay plain
 * strings.
 */
package ec.com.logex.ums.model

data class Inventario(
    val id: Int,
    val warehouse_id: Int,
    val fecha_inventario: String,
    val estado: String,
    val created_by: String,
    val updated_by: String,
    val created_at: String,
    val updated_at: String,
    val urban: String,
    val urbanid: String)
