// Stand-in for the WMS API server, which can't be had here: serves every method of
// io/ApiService.kt on a loopback port from the data in stubs/wms/seed.json, kept in memory, and a
// download of a set size, sent at a set pace, for SpeedActivity's speed test.
package wms

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import ec.com.logex.ums.io.response.CausalesResponse
import ec.com.logex.ums.io.response.DocumentoResponse
import ec.com.logex.ums.io.response.ListDocEgresoPorLineaResponse
import ec.com.logex.ums.io.response.ListDocTransaccionesResponse
import ec.com.logex.ums.io.response.ListIngresoLoteResponse
import ec.com.logex.ums.io.response.ListIngresoSkuResponse
import ec.com.logex.ums.io.response.LoginResponse
import ec.com.logex.ums.io.response.ProductoResponse
import ec.com.logex.ums.io.response.SaldoResponse
import ec.com.logex.ums.io.response.UbicacionResponse
import ec.com.logex.ums.io.response.VersionResponse
import ec.com.logex.ums.io.response.ViajeResponse
import ec.com.logex.ums.model.Causal
import ec.com.logex.ums.model.Documento
import ec.com.logex.ums.model.Inventario
import ec.com.logex.ums.model.ListDocTransacciones
import ec.com.logex.ums.model.ListEgresoPorLinea
import ec.com.logex.ums.model.ListIngresoLote
import ec.com.logex.ums.model.ListIngresoSku
import ec.com.logex.ums.model.Producto
import ec.com.logex.ums.model.Saldo
import ec.com.logex.ums.model.Ubicacion
import ec.com.logex.ums.model.User
import ec.com.logex.ums.model.Viaje
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors

class SeedUser(val password: String, val user: User)
class Linea(val id: String, val doc_id: String, val prod_id: String, val batch: String, val solicitado: String)
class Seed(
    val version: String,
    val bodegas: Map<String, String>,
    val cuentas: Map<String, String>,
    val users: List<SeedUser>,
    val viajes: List<Viaje>,
    val documentos: List<Documento>,
    val lineas: List<Linea>,
    val productos: List<Producto>,
    val ubicaciones: List<Ubicacion>,
    val saldos: List<Saldo>,
    val causales: List<Causal>,
    val inventarios: List<Inventario>
)

/** One recorded reading of set-transaccion. */
class Lectura(
    val id: Int, val doc_id: String, val prod_id: String, val batch: String, val serial: String, val qty: Double,
    val ori: String, val des: String, val usuario: String, val fecha: String, val tcode: String, val causal_id: String
)

class WmsStandIn(private val seedFile: File = File("stubs/wms/seed.json")) {
    private val gson = Gson()
    private lateinit var seed: Seed
    private lateinit var documentos: MutableList<Documento>
    private lateinit var saldos: MutableList<Saldo>
    val lecturas = mutableListOf<Lectura>()
    private val tokens = mutableSetOf<String>()
    private var server: HttpServer? = null
    var version = ""
    /** Milliseconds that each API answer waits, so that a screen can be left while its request is pending. */
    @Volatile var espera = 0L

    init {
        reset()
    }

    /** Goes back to the seed data: no readings, no issued tokens. */
    @Synchronized
    fun reset() {
        seed = gson.fromJson(seedFile.readText(), Seed::class.java)
        documentos = seed.documentos.toMutableList()
        saldos = seed.saldos.toMutableList()
        version = seed.version
        espera = 0L
        lecturas.clear()
        tokens.clear()
    }

    /** Starts on the port (0: a free one) of loopback; returns the base address that ums.api.url takes. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/api/") { exchange -> Thread.sleep(espera); synchronized(this) { serve(exchange) } }
        http.createContext("/speedtest") { exchange ->
            exchange.sendResponseHeaders(200, SPEED_TEST_BYTES.toLong())
            // Eight parts, each followed by 50 ms: after the headers the body takes at least 350 ms,
            // under 12 Mbps.
            exchange.responseBody.use { out -> repeat(8) { out.write(ByteArray(SPEED_TEST_BYTES / 8)); out.flush(); Thread.sleep(50) } }
        }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/api/"
    }

    val port get() = server!!.address.port

    fun speedTestUrl() = "http://127.0.0.1:$port/speedtest"

    fun stop() = server?.stop(0)

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/")
        val q = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val open = path == "login" || path == "productos" || path == "inventarios"
        val auth = exchange.requestHeaders.getFirst("Authorization") ?: ""
        if (!open && !(auth.startsWith("Bearer ") && auth.removePrefix("Bearer ") in tokens)) {
            return send(exchange, 401, mapOf("success" to false, "status" to 401, "message" to "No autorizado"))
        }
        val body: Any = when (path) {
            "login" -> login(q["username"], q["password"])
            "get-version" -> VersionResponse(true, version, 200)
            "get-viajes" -> ViajeResponse(true, 200, ArrayList(seed.viajes))
            "get-documentos" -> DocumentoResponse(true, 200, ArrayList(documentos.filter {
                given(q["idviaje"], it.route_id) && given(q["id"], it.id.toString()) &&
                    (q["buscar"].isNullOrEmpty() || listOf(it.name, it.namecuenta, it.namesolicitante, it.namedestinatario)
                        .any { text -> text.contains(q["buscar"]!!, ignoreCase = true) })
            }))
            "get-producto-barcode" -> ProductoResponse(true, 200, productosPorCodigo(q["barcode"]))
            "productos" -> productosPorCodigo(q["barcode"])
            "get-ubicacion" -> UbicacionResponse(true, 200, ArrayList(seed.ubicaciones.filter { it.name == q["name"] }))
            "get-causales" -> CausalesResponse(true, 200, ArrayList(seed.causales.filter { it.tipo_causal == q["tipo"] }))
            "inventarios" -> ArrayList(seed.inventarios)
            "set-transaccion" -> registrar(q)
            "get-list-ingreso-sku" -> ListIngresoSkuResponse(true, "", 200, ArrayList(delDocumento(q).groupBy { it.prod_id }.map { (prod, l) ->
                ListIngresoSku(producto(prod).name, producto(prod).description, num(l.sumOf { it.qty }))
            }))
            "get-list-ingreso-lote" -> ListIngresoLoteResponse(true, "", 200, ArrayList(delDocumento(q).groupBy { it.prod_id to it.batch }.map { (k, l) ->
                ListIngresoLote(producto(k.first).name, producto(k.first).description, k.second, num(l.sumOf { it.qty }))
            }))
            "get-list-doc-transacciones" -> ListDocTransaccionesResponse(true, "", 200, ArrayList(delDocumento(q).map {
                ListDocTransacciones(it.id.toString(), producto(it.prod_id).name, producto(it.prod_id).description, it.batch,
                    num(it.qty), it.fecha, it.usuario, it.serial, nombreUbicacion(if (ninguna(it.des)) it.ori else it.des))
            }))
            "get-list-egreso-por-linea" -> ListDocEgresoPorLineaResponse(true, "", 200, ArrayList(seed.lineas.filter { it.doc_id == q["doc_id"] }.map { linea ->
                val suma = { tcode: String ->
                    num(delDocumento(q).filter { it.tcode == tcode && it.prod_id == linea.prod_id && it.batch == linea.batch }.sumOf { it.qty })
                }
                ListEgresoPorLinea(linea.id, producto(linea.prod_id).name, producto(linea.prod_id).description, linea.batch,
                    linea.solicitado, suma("10"), suma("5"))
            }))
            "delete-lectura-ingreso", "delete-lectura-inventario" -> eliminar(q["id"])
            "cerrar-documento" -> cerrar(q["doc_id"])
            "get-stock-producto" -> SaldoResponse(true, "", 200, ArrayList(stock(q)))
            else -> return send(exchange, 404, mapOf("success" to false, "status" to 404, "message" to "No existe $path"))
        }
        send(exchange, 200, body)
    }

    private fun send(exchange: HttpExchange, code: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun given(filter: String?, value: String) = filter.isNullOrEmpty() || filter == value

    private fun ninguna(ubicacion: String?) = ubicacion.isNullOrEmpty() || ubicacion == "0"

    private fun num(value: Double) = if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()

    private fun producto(id: String) = seed.productos.first { it.id == id }

    private fun nombreUbicacion(id: String) = seed.ubicaciones.firstOrNull { it.id == id }?.name ?: ""

    private fun delDocumento(q: Map<String, String>) = lecturas.filter { it.doc_id == q["doc_id"] }

    private fun productosPorCodigo(code: String?) = ArrayList(seed.productos.filter {
        code != null && code in listOf(it.barcode, it.barcode1, it.barcode2, it.barcode3, it.barcode4, it.barcode5)
    })

    private fun fail(message: String) = mapOf("success" to false, "status" to 200, "message" to message)

    private fun ok(message: String) = mapOf("success" to true, "status" to 200, "message" to message)

    private fun login(username: String?, password: String?): Any {
        val found = seed.users.firstOrNull { it.user.username == username && it.password == password }
            ?: return fail("Usuario o contraseña incorrectos")
        val token = UUID.randomUUID().toString()
        tokens.add(token)
        return LoginResponse(true, 200, token, "Bienvenido", found.user)
    }

    private fun registrar(q: Map<String, String>): Any {
        val doc = documentos.firstOrNull { it.id.toString() == q["doc_id"] } ?: return fail("Documento inexistente")
        if (doc.status == "Cerrado") return fail("El documento está cerrado")
        val prod = seed.productos.firstOrNull { it.id == q["prod_id"] } ?: return fail("Producto inexistente")
        val qty = q["qty"]?.toDoubleOrNull()
        if (qty == null || qty <= 0) return fail("Cantidad inválida")
        val usuario = seed.users.firstOrNull { it.user.id.toString() == q["userid"] }?.user?.name ?: ""
        val lectura = Lectura((lecturas.maxOfOrNull { it.id } ?: 0) + 1, doc.id.toString(), prod.id, q["batch"] ?: "",
            q["serial"] ?: "", qty, q["ubic_ori_id"] ?: "", q["ubic_des_id"] ?: "", usuario,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()), q["tcode"] ?: "", q["causal_id"] ?: "")
        lecturas.add(lectura)
        mover(lectura, 1.0)
        return ok("Transacción registrada")
    }

    private fun eliminar(id: String?): Any {
        val lectura = lecturas.firstOrNull { it.id.toString() == id } ?: return fail("Lectura inexistente")
        if (documentos.first { it.id.toString() == lectura.doc_id }.status == "Cerrado") return fail("El documento está cerrado")
        lecturas.remove(lectura)
        mover(lectura, -1.0)
        return ok("Lectura eliminada")
    }

    private fun cerrar(docId: String?): Any {
        val doc = documentos.firstOrNull { it.id.toString() == docId } ?: return fail("Documento inexistente")
        if (doc.status == "Cerrado") return fail("El documento ya está cerrado")
        documentos[documentos.indexOf(doc)] = doc.copy(status = "Cerrado")
        return ok("Documento cerrado")
    }

    /** Moves the reading's qty (sign -1 undoes it) from its origin to its destination. */
    private fun mover(lectura: Lectura, sign: Double) {
        if (lectura.ori == lectura.des) return
        if (!ninguna(lectura.des)) sumar(lectura.prod_id, lectura.des, lectura.batch, sign * lectura.qty)
        if (!ninguna(lectura.ori)) sumar(lectura.prod_id, lectura.ori, lectura.batch, -sign * lectura.qty)
    }

    private fun sumar(prod: String, ubic: String, batch: String, qty: Double) {
        val i = saldos.indexOfFirst { it.prod_id == prod && it.ubic_id == ubic && it.batch == batch }
        if (i >= 0) {
            saldos[i] = saldos[i].copy(qty = num(saldos[i].qty.toDouble() + qty))
        } else {
            val ubicacion = seed.ubicaciones.first { it.id == ubic }
            saldos.add(Saldo((saldos.maxOfOrNull { it.id } ?: 0) + 1, producto(prod).account_id, ubicacion.warehouse_id, prod,
                ubic, batch, "UNIDAD", num(qty), "", "", "", "", ""))
        }
    }

    private fun stock(q: Map<String, String>) = saldos.filter { saldo ->
        val prod = producto(saldo.prod_id)
        saldo.qty.toDouble() != 0.0 &&
            (q["barcode"].isNullOrEmpty() || productosPorCodigo(q["barcode"]).any { it.id == prod.id }) &&
            given(q["sku"], prod.name) && given(q["lote"], saldo.batch) && given(q["ubicacion"], nombreUbicacion(saldo.ubic_id))
    }.map {
        it.copy(nameproducto = producto(it.prod_id).name, detproducto = producto(it.prod_id).description,
            nameubicacion = nombreUbicacion(it.ubic_id), namebodega = seed.bodegas[it.warehouse_id] ?: "",
            namecuenta = seed.cuentas[it.account_id] ?: "")
    }

    companion object {
        const val SPEED_TEST_BYTES = 512 * 1024
    }
}
