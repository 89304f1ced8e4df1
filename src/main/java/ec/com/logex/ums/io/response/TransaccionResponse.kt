/*
 * Reports only success, status and message, and carries no other payload data.
 */
package ec.com.logex.ums.io.response

data class TransaccionResponse(
    val success: Boolean,
    val status: Int,
    val message: String
)
