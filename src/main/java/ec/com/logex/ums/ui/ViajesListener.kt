/*
 * Callbacks a screen implements to react to actions on one trip at its list position.
 */
package ec.com.logex.ums.ui

import ec.com.logex.ums.model.Viaje

interface ViajesListener {

    fun onClick(via: Viaje, position: Int)
    fun onEdit(via: Viaje, position: Int)
    fun onDelete(via: Viaje, position: Int)
    fun onViewDetalle(via: Viaje, position: Int)
    fun onClose(via: Viaje, position: Int)
}
