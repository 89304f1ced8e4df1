/*
 * Holds one transaction reply as ten non-null String fields, so even balance-like values such as
 * SaldoActual stay text.
 */
package ec.com.logex.ums.model

data class TransaccionRespuesta(

    val existe: String,
    val P_n_res: String,
    val NumTransaccion: String,
    val SaldoActual: String,
    val SaldoRegistrosEncontrados: String,
    val Solicitado: String,
    val Preparado: String,
    val Confirmado: String,
    val p_created_by: String,
    val SaldoRegistrosEncontradosUbicDestino: String
)
