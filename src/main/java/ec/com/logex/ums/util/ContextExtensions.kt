/*
 * Context and ViewGroup extensions for toasts and row inflation, plus plain functions that turn
 * codes and scanned text into display values. devTipoDoc maps a one-letter type to a label, devDmy
 * reshapes a date string, and devLectura splits a scanned reading by account. None keeps state.
 */
package ec.com.logex.ums.util

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun ViewGroup.inflate(layoutId: Int): View {
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}

/**
 * Letters other than the five listed, including lowercase ones, come back unchanged.
 */
fun devTipoDoc(l: String): String {
    when (l) {
        "A" -> return "Ajustes de Inventario"
        "E" ->  return "Egreso de Productos"
        "I" -> return "Ingreso de Productos"
        "M" ->  return "Movimientos Internos"
        "V" -> return "Toma de Inventario"
    }
    return l
}

// Turns a "yyyy-MM-dd..." date into "dd/MM"
fun devDmy(fecha: String): String {
    // Needs at least 10 characters or substring throws; characters 8-9 become the day and 5-6 the
    // month.
    val anio = fecha.substring(0, 4)
    val mes = fecha.substring(5, 7)
    val dia = fecha.substring(8, 10)
    val newFecha = dia + "/" + mes
    return newFecha
}

// Splits a scanned code into [barcode, lote, fecha, ""] depending on the account
fun devLectura(lectura: String, cuenta: String): Array<String> {
    // Every slot starts as the whole reading, so a reading no rule matches comes back four times,
    // slot 3 included.
    var arrayLectura: Array<String> = arrayOf(lectura, lectura, lectura, lectura)

    Log.w("Cuenta ID", cuenta);

    // Matches 1 wrapped in double quotes in the account text. Both layouts read the date from
    // characters 18-23 and the lote from 26-29. The barcode is characters 3-10 at length 34 and
    // 2-15 at length 30.
    if(cuenta.contains("\"1\"")){
            Log.w("Length",lectura.length.toString());
            if(lectura.length == 34) {
                arrayLectura[0] = lectura.substring(3, 11)
                arrayLectura[1] = lectura.substring(26, 30)
                arrayLectura[2] = lectura.substring(18, 24)
                arrayLectura[3] = ""

                Log.w("Barcode ===", arrayLectura[0]);
                Log.w("Lote ===", arrayLectura[1]);
                Log.w("Fecha ===", arrayLectura[2]);
            }else if(lectura.length == 30) {
                arrayLectura[0] = lectura
                arrayLectura[0] = lectura.substring(2, 16)
                arrayLectura[1] = lectura.substring(26, 30)
                arrayLectura[2] = lectura.substring(18, 24)
                arrayLectura[3] = ""

                Log.w("Barcodex ===", arrayLectura[0]);
                Log.w("Lotex ===", arrayLectura[1]);
                Log.w("Fechax ===", arrayLectura[2]);
            }
        }

    // This runs after the first block, so if the account text holds both markers, a matching
    // reading here overwrites those results. The lote is everything from character 26 on, for
    // example 6 characters for a 32-character reading.
    if(cuenta.contains("\"9\"")){
        Log.w("Length",lectura.length.toString());

        if(lectura.length >= 30 && lectura.startsWith("01")) {

            arrayLectura[0] = lectura.substring(2, 16)
            arrayLectura[2] = lectura.substring(18, 24)
            arrayLectura[1] = lectura.substring(26, lectura.length)
            arrayLectura[3] = ""
        }

        Log.w("Barcode ===", arrayLectura[0]);
        Log.w("Lote ===", arrayLectura[1]);
        Log.w("Fecha ===", arrayLectura[2]);

    }

    return arrayLectura
}

/**
 * Both this and the extension compile to a static toast(Context, CharSequence), so the JVM name
 * keeps them apart.
 */
@JvmName("toastIn")
fun toast(context: Context, message: CharSequence) = context.toast(message)
