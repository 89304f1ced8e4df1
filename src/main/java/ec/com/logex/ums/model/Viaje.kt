/*
 * Holds one immutable record made of an integer id plus strings for linked ids, status,
 * timestamps, totals and display names, with no behaviour of its own.
 */
package ec.com.logex.ums.model

/**
 * Because this is a data class, equals, hashCode, toString and copy use every constructor
 * property, so two instances are equal only when all fields match. Totals and dates are plain
 * strings, so numeric sums or chronological sorting need parsing first.
 */
data class Viaje (
    val id: Int,
    val name: String,
    val account_id: String,
    val warehouse_id: String,
    val origen_id: String,
    val destino_id: String,
    val vehiculo_id: String,
    val transportista_id: String,
    val status: String,
    val upload_date: String,
    val upload_date_hour: String,
    val order_upload: String,
    val start_route: String,
    val finish_route: String,
    val total_qty: String,
    val total_weight: String,
    val total_volume: String,
    val total_docs: String,
    val comments: String,
    val created_by: String,
    val updated_by: String,
    val created_at: String,
    val updated_at: String,
    val namecuenta: String,
    val nametransportista: String,
    val namebodega: String,
    val oriname: String,
    val desname: String,
    val namevehiculo: String
)
