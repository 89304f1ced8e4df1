/*
 * Bundles a login result as success flag, status, JWT string, message and User.
 */
package ec.com.logex.ums.io.response

import ec.com.logex.ums.model.User

data class LoginResponse(
    val success: Boolean,
    val status: Int,
    val jwt: String,
    val message: String,
    val user: User
)
