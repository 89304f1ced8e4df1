/*
 * Single click callback taking a Documento and its list position.
 */
package ec.com.logex.ums.ui

import ec.com.logex.ums.model.Documento

interface IngresosRecyclerListener {
    fun onClick(doc: Documento, position: Int)
}
