/*
 * Callbacks a document list can send, each given the Documento and its list position.
 */
package ec.com.logex.ums.ui

import ec.com.logex.ums.model.Documento

interface IngresosListener {
    fun onClick(doc: Documento, position: Int)
    fun onDelete(doc: Documento, position: Int)
    fun onViewDetalle(doc: Documento, position: Int)
    fun onEdit(doc: Documento, position: Int)
    fun onClose(doc: Documento, position: Int)
}
