/*
 * Immutable seven-String record; solicitado, preparado and confirmado stay unparsed text.
 */
package ec.com.logex.ums.model

data class ListEgresoPorLinea(
    val id: String,
    val nameproducto: String,
    val detproducto: String,
    val batch: String,
    val solicitado: String,
    val preparado: String,
    val confirmado: String
)
