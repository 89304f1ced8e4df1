/*
 * Immutable value record made of an Int id, fifteen String fields and an Int lectura_serial.
 * Reference fields such as account_id and warehouse_id are Strings here. start_doc_date and
 * finish_doc_date are unparsed strings, so callers must compare or convert them.
 */
package ec.com.logex.ums.model

data class Documento(val id: Int,
                        val name: String,
                        val type: String,
                        val account_id: String,
                        val solicitante_id: String,
                        val destinatario_id: String,
                        val warehouse_id: String,
                        val route_id: String,
                        val status: String,
                        val start_doc_date: String,
                        val finish_doc_date: String,
                        val namecuenta: String,
                        val namesolicitante: String,
                        val namedestinatario: String,
                        val namebodega: String,
                        val nameruta: String,
                        val lectura_serial: Int
)
