/*
 * Holds success, message and status; as a plain class it gets no field-based equals or copy.
 */
package ec.com.logex.ums.io.response

class VersionResponse(
    val success: Boolean,
    val message: String,
    val status: Int
)
