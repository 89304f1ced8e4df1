/*
 * Holds the get-causales reply: success flag, status code and the list of causales.
 */
package ec.com.logex.ums.io.response

import ec.com.logex.ums.model.Causal

import java.util.ArrayList

data class CausalesResponse(val success: Boolean, val status: Int, val causales: ArrayList<Causal>) {
}
