/*
 * Handles the result of a location lookup and records the scanned location as origin or
 * destination. The constructor's tipo2 picks the flow. "I" treats the location as the destination
 * and also as the origin, while "M" and "E" read the "lector_opcion" preference to choose one of
 * the two. A valid result has at least one location in the response: the first location's
 * warehouse_id and id go into the shared preferences, and the matching label and flag on
 * LectorActivity are updated along with a toast. An empty or null list blanks those keys instead.
 * A failure hides the progress bar and shows a toast, and a non-successful status only hides the
 * progress bar.
 */
package ec.com.logex.ums.ui

import android.content.SharedPreferences
import android.view.View
import android.widget.ProgressBar
import ec.com.logex.ums.io.response.UbicacionResponse
import ec.com.logex.ums.model.Ubicacion
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LectorActivityGetUbicacionCallback(
    private val progressBar: ProgressBar,
    private val tipo2: String,
    private val lectorActivity: LectorActivity,
    private val preferences: SharedPreferences
) : Callback<UbicacionResponse> {
    /**
     * The throwable's message is appended directly after the fixed text, with no separator.
     */
    override fun onFailure(call: Call<UbicacionResponse>, t: Throwable) {
        progressBar.visibility = View.INVISIBLE
        lectorActivity.toast("Ocurrió un problema al cargar los ingresos" + t.localizedMessage)
    }

    override fun onResponse(call: Call<UbicacionResponse>, response: Response<UbicacionResponse>) {
        progressBar.visibility = View.INVISIBLE
        // An unsuccessful HTTP status skips everything below, so labels, flags and preferences
        // keep their previous values.
        if (response.isSuccessful) {
            val ubicaciones=response.body()?.data

            var aubicaciones =ArrayList<Ubicacion>()
            // A null data list leaves aubicaciones empty, and every branch below treats that as an
            // invalid location.
            ubicaciones?.forEach {
                aubicaciones.add(it)
            }

            // In the "I" flow, one location fills both tran_ubic_ori_id and tran_ubic_des_id: a
            // location with id 42 stores "42" under both keys. Only the destination label and the
            // ubicacionDestino flag are touched.
            if (tipo2 == "I" ) {
                if (aubicaciones.size > 0) {
                    lectorActivity.toast("Ubicación OK")
                    lectorActivity.tvUbicacionDestino.text = String.format("Ubicación OK")
                    lectorActivity.ubicacionDestino = true
                    PreferenceHelper.set(preferences, "tran_warehouse_id", aubicaciones[0].warehouse_id.toString() )
                    PreferenceHelper.set(preferences, "tran_ubic_ori_id", aubicaciones[0].id.toString() )
                    PreferenceHelper.set(preferences, "tran_ubic_des_id", aubicaciones[0].id.toString() )
                }
                else {
                    lectorActivity.toast("ERROR: Ubicación Inválida")
                    lectorActivity.tvUbicacionDestino.text = String.format("Ubicación Inválida")
                    lectorActivity.ubicacionDestino = true
                    // An invalid "I" scan blanks all three keys, including the origin id that this
                    // flow also sets.
                    PreferenceHelper.set(preferences, "tran_warehouse_id", "" )
                    PreferenceHelper.set(preferences, "tran_ubic_ori_id", "" )
                    PreferenceHelper.set(preferences, "tran_ubic_des_id", "" )
                }
            }
            // The tipo2 checks are separate ifs, but each compares against a different literal, so
            // at most one flow runs per response.
            if (tipo2 == "M" ) {
                // With a non-null default, a missing "lector_opcion" key yields "". That matches
                // neither branch, so the response then changes no label, flag or preference.
                val tipoUbicacion = preferences.getString("lector_opcion", "") as String

                // The origin branch writes only tran_warehouse_id and tran_ubic_ori_id, so any
                // stored destination id stays as it was.
                if (tipoUbicacion=="ubicacion_origen") {

                    if (aubicaciones.size > 0) {
                        lectorActivity.toast("Ubicación OK")
                        lectorActivity.tvUbicacionOrigen.text = String.format("Ubicación OK")
                        lectorActivity.ubicacionOrigen = true
                        PreferenceHelper.set(
                            preferences,
                            "tran_warehouse_id",
                            aubicaciones[0].warehouse_id.toString()
                        )
                        PreferenceHelper.set(
                            preferences,
                            "tran_ubic_ori_id",
                            aubicaciones[0].id.toString()
                        )
                    } else {
                        lectorActivity.toast("ERROR: Ubicación Inválida")
                        lectorActivity.tvUbicacionOrigen.text = String.format("Ubicación Inválida")
                        lectorActivity.ubicacionOrigen = true
                        // Blanking tran_warehouse_id here also clears a warehouse that an earlier
                        // valid destination scan had stored.
                        PreferenceHelper.set(preferences, "tran_warehouse_id", "")
                        PreferenceHelper.set(preferences, "tran_ubic_ori_id", "")
                    }
                }
                // tran_warehouse_id is shared by both branches, so the last valid scan wins. An
                // origin in warehouse 3 followed by a destination in warehouse 5 leaves "5"
                // stored.
                if (tipoUbicacion=="ubicacion_destino") {

                    if (aubicaciones.size > 0) {
                        lectorActivity.toast("Ubicación OK")
                        lectorActivity.tvUbicacionDestino.text = String.format("Ubicación OK")
                        lectorActivity.ubicacionDestino = true
                        PreferenceHelper.set(
                            preferences,
                            "tran_warehouse_id",
                            aubicaciones[0].warehouse_id.toString()
                        )
                        PreferenceHelper.set(
                            preferences,
                            "tran_ubic_des_id",
                            aubicaciones[0].id.toString()
                        )
                    } else {
                        lectorActivity.toast("ERROR: Ubicación Inválida")
                        lectorActivity.tvUbicacionDestino.text =
                            String.format("Ubicación Inválida")
                        lectorActivity.ubicacionDestino = true
                        PreferenceHelper.set(preferences, "tran_warehouse_id", "")
                        PreferenceHelper.set(preferences, "tran_ubic_des_id", "")
                    }
                }
            }
            // The "E" flow uses the same origin and destination handling as "M", with identical
            // keys, labels and flags.
            if (tipo2 == "E" ) {
                val tipoUbicacion = preferences.getString("lector_opcion", "") as String

                if (tipoUbicacion=="ubicacion_origen") {

                    if (aubicaciones.size > 0) {
                        lectorActivity.toast("Ubicación OK")
                        lectorActivity.tvUbicacionOrigen.text = String.format("Ubicación OK")
                        lectorActivity.ubicacionOrigen = true
                        PreferenceHelper.set(
                            preferences,
                            "tran_warehouse_id",
                            aubicaciones[0].warehouse_id.toString()
                        )
                        PreferenceHelper.set(
                            preferences,
                            "tran_ubic_ori_id",
                            aubicaciones[0].id.toString()
                        )
                    } else {
                        lectorActivity.toast("ERROR: Ubicación Inválida")
                        lectorActivity.tvUbicacionOrigen.text = String.format("Ubicación Inválida")
                        lectorActivity.ubicacionOrigen = true
                        PreferenceHelper.set(preferences, "tran_warehouse_id", "")
                        PreferenceHelper.set(preferences, "tran_ubic_ori_id", "")
                    }
                }
                if (tipoUbicacion=="ubicacion_destino") {

                    if (aubicaciones.size > 0) {
                        lectorActivity.toast("Ubicación OK")
                        lectorActivity.tvUbicacionDestino.text = String.format("Ubicación OK")
                        lectorActivity.ubicacionDestino = true
                        PreferenceHelper.set(
                            preferences,
                            "tran_warehouse_id",
                            aubicaciones[0].warehouse_id.toString()
                        )
                        PreferenceHelper.set(
                            preferences,
                            "tran_ubic_des_id",
                            aubicaciones[0].id.toString()
                        )
                    } else {
                        lectorActivity.toast("ERROR: Ubicación Inválida")
                        lectorActivity.tvUbicacionDestino.text =
                            String.format("Ubicación Inválida")
                        lectorActivity.ubicacionDestino = true
                        PreferenceHelper.set(preferences, "tran_warehouse_id", "")
                        PreferenceHelper.set(preferences, "tran_ubic_des_id", "")
                    }
                }
            }

        }

    }
}
