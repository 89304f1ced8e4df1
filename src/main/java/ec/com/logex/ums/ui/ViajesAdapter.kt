/*
 * Shows each Viaje of a fixed list as one item_viaje row in a RecyclerView. The RecyclerView asks
 * onCreateViewHolder for new rows, and each row's ViewHolder looks up its TextViews once. It then
 * calls onBindViewHolder, which fills the row for a position through bind. bind writes labelled
 * trip fields into those cached views and sends a tap on the whole row to the shared listener's
 * onClick.
 */
package ec.com.logex.ums.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ec.com.logex.ums.R
import ec.com.logex.ums.model.Viaje

class ViajesAdapter(private val viajes: List<Viaje>, private val listener: ViajesListener) : RecyclerView.Adapter<ViajesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params be built for it.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_viaje, parent, false))
    }

    override fun getItemCount(): Int {
        return viajes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind( holder,viajes[position], listener)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvId: TextView = itemView.findViewById(R.id.tvId)
            val tvPlacaChofer: TextView = itemView.findViewById(R.id.tvPlacaChofer)

            val tvStartRoute: TextView = itemView.findViewById(R.id.tvStartRoute)
            val tvNameBodega: TextView = itemView.findViewById(R.id.tvNameBodega)
            val tvOriName: TextView = itemView.findViewById(R.id.tvOriName)
            val tvDesName: TextView = itemView.findViewById(R.id.tvDesName)
            val tvTotalDespachar: TextView = itemView.findViewById(R.id.tvTotalDespachar)
            val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)


        fun bind(holder: ViewHolder, via: Viaje, listener: ViajesListener) {
            // The click listener is replaced on every bind, so a recycled row never keeps the
            // previous trip, and adapterPosition is read when the tap happens rather than when the
            // row is bound.
            itemView.setOnClickListener {
                listener.onClick(via, adapterPosition)
            }


            tvId.text = "VIAJE " + via.id + " - " + via.namevehiculo
            tvPlacaChofer.text = via.nametransportista.toString()

            tvStartRoute.text = "Inicia Viaje: " +  via.start_route
            tvNameBodega.text = "Bodega: " + via.namebodega
            tvOriName.text = "Origen: " + via.oriname
            tvDesName.text = "Destino: " + via.desname
            tvTotalDespachar.text = "Cantidad Total Despacho: " + via.total_weight
            tvStatus.text = via.status
        }

        // Turns a "yyyy-MM-dd..." date into "dd/MM"
        fun devDmy(fecha: String): String {
            val anio = fecha.substring(0, 4)
            val mes = fecha.substring(5, 7)
            val dia = fecha.substring(8, 10)
            val newFecha = dia + "/" + mes
            return newFecha
        }
    }
}
