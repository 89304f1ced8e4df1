/*
 * Holds one product batch's quantity and unit at a warehouse location and account, pairing ids
 * with display names.
 */
package ec.com.logex.ums.model

data class Saldo(
    val id:Int,
    val account_id:String,
    val warehouse_id:String,
    val prod_id:String,
    val ubic_id:String,
    val batch:String,
    val um:String,
    val qty:String,
    val nameubicacion: String,
    val namecuenta: String,
    val namebodega: String,
    val nameproducto: String,
    val detproducto: String
)
