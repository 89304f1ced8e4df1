/*
 * Immutable value record of five fields; being a data class, it gets equality, copy and toString.
 */
package ec.com.logex.ums.model

data class Causal(val id : Int,
                  val account_id : Int,
                  val name : String,
                  val tipo_causal : String,
                  val responsable : String)
