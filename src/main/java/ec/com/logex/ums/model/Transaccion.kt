/*
 * Links a document to a product batch quantity at a warehouse location, with serial, creator and
 * timestamps; all fields, id included, are Strings.
 */
package ec.com.logex.ums.model

data class Transaccion(
    val warehouse_id: String,
    val prod_id: String,
    val ubicacion: String,
    val doc_id: String,
    val batch: String,
    val qty: String,
    val um: String,
    val serial: String,
    val created_by: String,
    val created_at: String,
    val updated_at: String,
    val id:String
)
