/*
 * Holds the get-documentos reply, with Gson filling each property from the JSON key of the same
 * name.
 */
package ec.com.logex.ums.io.response

import ec.com.logex.ums.model.Documento

import java.util.ArrayList

data class DocumentoResponse(val success: Boolean, val status: Int, val documentos: ArrayList<Documento>) {
}
