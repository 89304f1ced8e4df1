/*
 * Pairs a success flag, message and status with a list of Saldo records.
 */
package ec.com.logex.ums.io.response

import ec.com.logex.ums.model.Saldo

data class SaldoResponse(
    val success: Boolean,
    val message: String,
    val status: Int,
    val saldos: ArrayList<Saldo>
)
