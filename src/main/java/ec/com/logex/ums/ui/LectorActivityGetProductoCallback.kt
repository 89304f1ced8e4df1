/*
 * Handles the result of a product lookup for LectorActivity. On success with at least one product,
 * it shows the first product's name and description in tvDescripcionProducto and saves that
 * product's account_id and id in the shared preferences. An empty or null list shows "Producto
 * Inexistente" instead. A failure hides the progress bar and shows a toast, and a non-successful
 * status only hides the progress bar.
 */
package ec.com.logex.ums.ui

import android.content.SharedPreferences
import android.view.View
import android.widget.ProgressBar
import ec.com.logex.ums.io.response.ProductoResponse
import ec.com.logex.ums.model.Producto
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LectorActivityGetProductoCallback(
    private val progressBar: ProgressBar,
    private val lectorActivity: LectorActivity,
    private val preferences: SharedPreferences
) : Callback<ProductoResponse> {
    override fun onFailure(call: Call<ProductoResponse>, t: Throwable) {
        progressBar.visibility = View.INVISIBLE
        lectorActivity.toast("Ocurrió un problema al cargar los ingresos" + t.localizedMessage)
    }

    override fun onResponse(call: Call<ProductoResponse>, response: Response<ProductoResponse>) {
        progressBar.visibility = View.INVISIBLE
        if (response.isSuccessful) {
            // body() can be null, so productos may be null; isNullOrEmpty below treats null and an
            // empty list alike.
            val productos=response.body()?.data

            var aproductos =ArrayList<Producto>()
            if(!productos.isNullOrEmpty()) {
                productos?.forEach {
                    aproductos.add(it)
                }
                // Only the first product is shown: name "A" and description "B" display as "A-B".
                lectorActivity.tvDescripcionProducto.text = String.format( "%s",aproductos[0].name + "-" + aproductos[0].description )

                // Ids are stored as their toString() text, so id 12 becomes "12".
                PreferenceHelper.set(preferences, "tran_account_id", aproductos[0].account_id.toString() )
                PreferenceHelper.set(preferences, "tran_prod_id", aproductos[0].id.toString() )
            }
            else{
                lectorActivity.tvDescripcionProducto.text = String.format( "Producto Inexistente" )
            }
        }

    }
}
