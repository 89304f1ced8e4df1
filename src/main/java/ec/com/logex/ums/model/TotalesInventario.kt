/*
 * Named inventory total with a description; its qty is held as a String.
 */
package ec.com.logex.ums.model

data class TotalesInventario (
     val name: String,
     val description: String,
     val qty: String
)
