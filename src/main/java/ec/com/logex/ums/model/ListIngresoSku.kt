/*
 * Three-String data record; equality compares qty as text, so "1" differs from "01".
 */
package ec.com.logex.ums.model

data class ListIngresoSku(
    val nameproducto: String,
    val detproducto: String,
    val qty: String )
