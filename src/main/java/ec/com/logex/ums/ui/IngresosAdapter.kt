/*
 * Shows Documento records in a RecyclerView, one item_ingreso row each. onCreateViewHolder
 * inflates a row, and the ViewHolder caches its title, description and icon views.
 * onBindViewHolder passes the document at that position to ViewHolder.bind. bind fills the text,
 * picks an icon from the type letter, tints it by status and sends row clicks to the listener's
 * onClick.
 */
package ec.com.logex.ums.ui

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ec.com.logex.ums.R
import ec.com.logex.ums.model.Documento

class IngresosAdapter(
        private val documentos: List<Documento>
        , private val listener: IngresosListener
) : RecyclerView.Adapter<IngresosAdapter.ViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ingreso, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return documentos.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(holder, documentos[position], listener)
    }

    /**
     * Views are looked up once per holder, and every later bind reuses them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewTitle        = itemView.findViewById<TextView>(R.id.textViewTitle)
        val textViewDescription  = itemView.findViewById<TextView>(R.id.textViewDescription)
        val icDocType            = itemView.findViewById<ImageView>(R.id.icDocType);

        fun bind(holder: ViewHolder, doc: Documento, listener: IngresosListener) {

            itemView.findViewById<TextView>(R.id.textViewTitle).text = "DOC #"+ doc.name

            // A document with account A, warehouse B and recipient C shows "A-B" on one line and
            // "C" on the next.
            textViewDescription.text = doc.namecuenta + "-" + doc.namebodega + "\n" + doc.namedestinatario

            // Each of the five letters I, E, V, M and A maps to its own drawable, so at most one
            // of these checks matches.
            if (doc.type.toString() == "I") {
                icDocType.setImageResource(R.drawable.ic_ingreso_gray)
            }

            if (doc.type.toString() == "E") {
                icDocType.setImageResource(R.drawable.ic_egreso_gray)
            }


            if (doc.type.toString() == "V") {
                icDocType.setImageResource(R.drawable.ic_inventario_gray)
            }

            if (doc.type.toString() == "M") {
                icDocType.setImageResource(R.drawable.ic_minterno_gray)
            }

            if (doc.type.toString() == "A") {
                icDocType.setImageResource(R.drawable.ic_ajuste_gray)
            }

            // Any status other than exactly "Cerrado" gets the pendiente colour; SRC_IN paints the
            // tint over the icon's opaque pixels.
            if (doc.status != "Cerrado") {
                icDocType.setColorFilter(
                        ContextCompat.getColor(itemView.context, R.color.pendiente), PorterDuff.Mode.SRC_IN)
            }
            else
            {
                icDocType.setColorFilter(
                        ContextCompat.getColor(itemView.context, R.color.cerrado), PorterDuff.Mode.SRC_IN)
            }
            if ( doc.status == "Cerrado") {
            }

            itemView.setOnClickListener {
                // adapterPosition is read when the click happens, not when the row was bound.
                listener.onClick(doc, adapterPosition)
            }
        }

        /**
         * Keeps the day and month of a date string in yyyy-MM-dd layout, e.g. "2021-03-15" gives
         * "15/03". Input shorter than 10 characters makes substring throw.
         */
        fun devDmy(fecha: String): String {
            val anio = fecha.substring(0, 4);
            val mes  = fecha.substring(5, 7);
            val dia  = fecha.substring(8,10);
            val newFecha = dia + "/" + mes;

            return newFecha;
        }
    }
}
