/*
 * Runs the login screen. On creation it makes the password field's right-hand icon toggle whether
 * the password is shown, and it opens MenuActivity right away if a non-empty "jwt" value is
 * stored. Pressing the login button hides the keyboard, shows the progress text and sends the
 * typed username and password through ApiService with an asynchronous Retrofit call. Its callback
 * always hides the progress first. A successful login stores the token, the user fields and the
 * permission flags in the default preferences, then opens the menu. Any other outcome shows an
 * alert dialog.
 */
package ec.com.logex.ums.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import ec.com.logex.ums.R
import ec.com.logex.ums.io.ApiService
import ec.com.logex.ums.io.response.LoginResponse
import ec.com.logex.ums.util.PreferenceHelper
import ec.com.logex.ums.util.toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, so showPbar and hidePbar must not run before setContentView and these
     * lookups.
     */
    lateinit var pbar: ProgressBar
    lateinit var ptext: TextView

    /**
     * The client is built only on first use, which is the first login attempt, not when the
     * activity is created.
     */
    private val apiService by lazy { ApiService.create() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        pbar = findViewById(R.id.pbar)
        ptext = findViewById(R.id.ptext)

        val etPassword = findViewById<EditText>(R.id.etConstrasena)
        etPassword.setOnTouchListener(View.OnTouchListener { view, event ->
            val DRAWABLE_RIGHT = 2
            if (event.action == MotionEvent.ACTION_UP) {
                // A touch counts as a tap on the icon only when it lands within the icon's width
                // from the field's right edge. For example, with a 600 px field and a 48 px icon,
                // any x of 552 or more toggles visibility.
                if (event.x >= (etPassword.width - etPassword.compoundDrawables[DRAWABLE_RIGHT].bounds.width())) {
                    // This is an exact match against the value set in the else branch, which
                    // stores the variation without TYPE_CLASS_TEXT.
                    if (etPassword.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {  // means currently visible
                        // The text class is combined with the password variation so the characters
                        // are masked again.
                        etPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

                        //non strike drawable
                        etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_eye_white,
                            0
                        );

                    } else { // means currently not visible
                        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        //strike drawable
                        etPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_eye_off_white,
                            0
                        );

                    }

                    // Places the cursor after the last character so typing continues at the end
                    // after the input type switch.
                    etPassword.setSelection(etPassword.text.length)
                    // Consumes the tap on the icon so the field does not also treat it as an
                    // ordinary touch.
                    return@OnTouchListener true
                }
            }
            // Any other touch is not consumed, so normal focusing and cursor placement still work.
            false
        })

        //Check if session exist
        val sharedPref = PreferenceHelper.defaultPrefs(this)
        // The empty default means a missing key yields length 0, so the login form stays on
        // screen.
        val jwt = sharedPref.getString("jwt", "") as String
        if (jwt.length > 0) {
            goToMenuActivity()
        }

        val btLogin: View = findViewById(R.id.buttonLogin)
        btLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val inputManager: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Uses the clicked button's window token to close the soft keyboard before the
                // request starts.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0)

                showPbar("Validando sus datos de acceso...");
                performLogin()
            }
        })

    }

    private fun goToMenuActivity() {
        val i = Intent(this, MenuActivity::class.java)
        startActivity(i)
    }

    private fun performLogin() {
        val etUsername = findViewById<EditText>(R.id.etUsername)
        val etContrasena = findViewById<EditText>(R.id.etConstrasena)

        // Sends the raw field text without any local checks. enqueue runs the request off the main
        // thread, and Retrofit on Android delivers the callbacks back on the main thread, which
        // allows the UI updates below.
        val call = apiService.postLogin(
            etUsername.text.toString(), etContrasena.text.toString()
        )
        call.enqueue(object : Callback<LoginResponse>{
            override fun onResponse(
                call: Call<LoginResponse>,
                response: Response<LoginResponse>
            ) {
                // Hiding the progress before branching clears it on every response path, including
                // the null-body return.
                hidePbar()
                if(response.isSuccessful){
                    // A successful HTTP status with no body shows a toast and returns without
                    // storing anything.
                    val loginResponse = response.body() ?: run {
                        this@MainActivity.toast(getString(R.string.error_login_response))
                        return
                    }
                    // The body's own success flag decides the outcome. An HTTP 2xx with success
                    // false shows the same dialog as a non-2xx status.
                    if(loginResponse.success){
                        // Every argument is a String passed by position, so this order must match
                        // createSessionPreference's parameter order exactly. The user id is
                        // converted to text here.
                        createSessionPreference(loginResponse.jwt, loginResponse.user.rol, loginResponse.user.name,  loginResponse.user.warehouse_id,  loginResponse.user.account_id,  loginResponse.user.id.toString(),
                            loginResponse.user.permiso_ingresos, loginResponse.user.permiso_ubicacion, loginResponse.user.permiso_preparacion, loginResponse.user.permiso_carga, loginResponse.user.permiso_inventario, loginResponse.user.permiso_ajuste,
                            loginResponse.user.permiso_consultastock, loginResponse.user.permiso_emitirguias, loginResponse.user.permiso_rechazos, loginResponse.user.permiso_devoluciones, loginResponse.user.permiso_planificarviajes, loginResponse.user.permiso_cargararchivos,
                            loginResponse.user.permiso_edit_prep_lote, loginResponse.user.permiso_edit_veri_lote
                        )
                        goToMenuActivity()
                    }else{
                        val alertDialogBuilder = AlertDialog.Builder(this@MainActivity)
                        alertDialogBuilder.setTitle("Error de Ingreso");
                        alertDialogBuilder.setMessage("Los datos de acceso ingresados no son válidos.");
                        alertDialogBuilder.setIcon(R.drawable.ic_error)
                        alertDialogBuilder.setPositiveButton("OK") { dialogInterface, i -> }
                        val alertDialog = alertDialogBuilder.create()
                        alertDialog.show()
                    }
                }else{
                    val alertDialogBuilder = AlertDialog.Builder(this@MainActivity)
                    alertDialogBuilder.setTitle("Error de Ingreso");
                    alertDialogBuilder.setMessage("Los datos de acceso ingresados no son válidos.");
                    alertDialogBuilder.setIcon(R.drawable.ic_error)
                    alertDialogBuilder.setPositiveButton("OK") { dialogInterface, i -> }
                    val alertDialog = alertDialogBuilder.create()
                    alertDialog.show()
                }
            }

            // Reached for network errors, or when the response cannot be read. If the throwable
            // has no message, the concatenation shows the text "null".
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                hidePbar()
                val alertDialogBuilder = AlertDialog.Builder(this@MainActivity)
                alertDialogBuilder.setTitle("Error de Conexión");
                alertDialogBuilder.setMessage("No se ha podido efectuar una conexión. El mensaje devuelto es: " + t.message);
                alertDialogBuilder.setIcon(R.drawable.ic_error)
                alertDialogBuilder.setPositiveButton("OK") { dialogInterface, i -> }
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
            }
        })
    }

    /**
     * Writes each value under a key named after its parameter in the default preferences. The
     * "jwt" key written here is the same one onCreate checks to skip the login form.
     */
    private fun createSessionPreference(
        jwt: String, rol: String, name: String, warehouse_id: String, account_id: String, userid:String,
        permiso_ingresos:String, permiso_ubicacion:String, permiso_preparacion:String, permiso_carga:String, permiso_inventario:String, permiso_ajuste:String,
        permiso_consultastock:String, permiso_emitirguias:String, permiso_rechazos:String, permiso_devoluciones:String, permiso_planificarviajes:String, permiso_cargararchivos:String,
        permiso_edit_prep_lote:String, permiso_edit_veri_lote:String
    ) {
        val sharedPref = PreferenceHelper.defaultPrefs(this)
        PreferenceHelper.set(sharedPref, "userid", userid)
        PreferenceHelper.set(sharedPref, "jwt", jwt)
        PreferenceHelper.set(sharedPref, "rol", rol)
        PreferenceHelper.set(sharedPref, "name", name)
        // This flag is stored as a boolean, while every other entry written here is a String.
        PreferenceHelper.set(sharedPref, "session", true)
        PreferenceHelper.set(sharedPref, "warehouse_id", warehouse_id)
        // Strips brackets and spaces from a list-like value, for example "[3, 7]" becomes "3,7".
        PreferenceHelper.set(sharedPref, "account_id", account_id.replace("[","").replace("]","").replace(" ",""))

        PreferenceHelper.set(sharedPref, "permiso_ingresos", permiso_ingresos)
        PreferenceHelper.set(sharedPref, "permiso_ubicacion", permiso_ubicacion)
        PreferenceHelper.set(sharedPref, "permiso_preparacion", permiso_preparacion)
        PreferenceHelper.set(sharedPref, "permiso_carga", permiso_carga)
        PreferenceHelper.set(sharedPref, "permiso_inventario", permiso_inventario)
        PreferenceHelper.set(sharedPref, "permiso_ajuste", permiso_ajuste)
        PreferenceHelper.set(sharedPref, "permiso_consultastock", permiso_consultastock)
        PreferenceHelper.set(sharedPref, "permiso_emitirguias", permiso_emitirguias)
        PreferenceHelper.set(sharedPref, "permiso_rechazos", permiso_rechazos)
        PreferenceHelper.set(sharedPref, "permiso_devoluciones", permiso_devoluciones)
        PreferenceHelper.set(sharedPref, "permiso_planificarviajes", permiso_planificarviajes)
        PreferenceHelper.set(sharedPref, "permiso_cargararchivos", permiso_cargararchivos)
        PreferenceHelper.set(sharedPref, "permiso_edit_prep_lote", permiso_edit_prep_lote)
        PreferenceHelper.set(sharedPref, "permiso_edit_veri_lote", permiso_edit_veri_lote)

    }

    fun showPbar(txt: String){
        pbar.visibility = View.VISIBLE
        ptext.visibility = View.VISIBLE
        ptext.text = txt
    }

    fun hidePbar(){
        // INVISIBLE rather than GONE keeps the views' space, so the layout does not shift when
        // progress is shown or hidden.
        pbar.visibility = View.INVISIBLE
        ptext.visibility = View.INVISIBLE
    }

}
