/*
 * Declares the HTTP endpoints of the warehouse backend as a Retrofit interface, and builds a
 * client for them. Factory.create reads the base URL, attaches a Gson converter and returns a
 * generated implementation. Each method then returns a Call that does nothing until it is executed
 * or enqueued, and Gson maps its JSON body onto the matching response class. Every call except
 * login, product lookup and the two inventory lookups takes the Authorization header string from
 * the caller.
 */
package ec.com.logex.ums.io

import ec.com.logex.ums.io.response.CausalesResponse
import ec.com.logex.ums.io.response.CerrarDocumentoResponse
import ec.com.logex.ums.io.response.DeleteLecturaIngresoResponse
import ec.com.logex.ums.io.response.DeleteLecturaInventarioResponse
import ec.com.logex.ums.io.response.DocumentoResponse
import ec.com.logex.ums.io.response.InventarioResponse
import ec.com.logex.ums.io.response.ListDocEgresoPorLineaResponse
import ec.com.logex.ums.io.response.ListDocTransaccionesResponse
import ec.com.logex.ums.io.response.ListIngresoLoteResponse
import ec.com.logex.ums.io.response.ListIngresoSkuResponse
import ec.com.logex.ums.io.response.LoginResponse
import ec.com.logex.ums.io.response.ProductoResponse
import ec.com.logex.ums.io.response.SaldoResponse
import ec.com.logex.ums.io.response.TransaccionResponse
import ec.com.logex.ums.io.response.UbicacionResponse
import ec.com.logex.ums.io.response.VersionResponse
import ec.com.logex.ums.io.response.ViajeResponse
import ec.com.logex.ums.model.Inventario
import ec.com.logex.ums.model.Producto

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @POST("login")
    fun postLogin(@Query("username") username: String?, @Query("password") password: String?): Call<LoginResponse>

    @POST("productos")
    fun postProductos(@Query("barcode") id: String?): Call<ArrayList<Producto>>

    /**
     * Both overloads use the same path: with an id the body is read as a list of Inventario, and
     * without one it is read as a single InventarioResponse.
     */
    @POST("inventarios")
    fun postInventarios(@Query("id") id: String?): Call<ArrayList<Inventario>>
    @POST("inventarios")
    fun postInventarios(): Call<InventarioResponse>

    @GET("get-version")
    fun getVersion(@Header("Authorization") authHeader: String): Call<VersionResponse>

    @GET("get-ubicacion")
    fun getUbicacion(@Header("Authorization") authHeader: String, @Query("name") barcode: String?): Call<UbicacionResponse>

    @GET("get-producto-barcode")
    fun getProductoBarcode(@Header("Authorization") authHeader: String, @Query("barcode") barcode: String?): Call<ProductoResponse>

    @GET("get-viajes")
    fun getViajes(@Header("Authorization") authHeader: String): Call<ViajeResponse>

    /**
     * This is sent as a POST, and idviaje, buscar and id are separate filters, each dropped from
     * the URL when null.
     */
    @POST("get-documentos")
    fun getDocumentos(@Header("Authorization") authHeader: String, @Query("idviaje") idviaje: String?, @Query("buscar") buscar: String?, @Query("id") id: String?): Call<DocumentoResponse>

    @GET("get-list-egreso-por-linea")
    fun getListEgresoPorLinea(@Header("Authorization") authHeader: String, @Query("doc_id") doc_id: String?): Call<ListDocEgresoPorLineaResponse>

    @GET("get-list-ingreso-lote")
    fun getListIngresoLote(@Header("Authorization") authHeader: String, @Query("doc_id") doc_id: String?): Call<ListIngresoLoteResponse>

    @GET("get-list-ingreso-sku")
    fun getListIngresoSku(@Header("Authorization") authHeader: String, @Query("doc_id") doc_id: String?): Call<ListIngresoSkuResponse>

    @GET("get-list-doc-transacciones")
    fun getListDocTransacciones(@Header("Authorization") authHeader: String, @Query("doc_id") doc_id: String?): Call<ListDocTransaccionesResponse>

    /**
     * All four lookup keys are optional, and a null barcode, sku, lote or ubicacion is left out of
     * the query string.
     */
    @GET("get-stock-producto")
    fun getStockProducto(@Header("Authorization") authHeader: String, @Query("barcode") barcode: String?, @Query("sku") sku: String?, @Query("lote") lote: String?, @Query("ubicacion") ubic_id: String?): Call<SaldoResponse>

    /**
     * Every value except causal_id is nullable and left out when null, while causal_id is a
     * non-null Int that is always sent, so 0 goes out as causal_id=0.
     */
    @POST("set-transaccion")
    fun postTransaccion(@Header("Authorization") authHeader: String, @Query("account_id") account_id: String?, @Query("tcode") tcode: String?, @Query("prod_id") prod_id: String?, @Query("warehouse_id") warehouse_id: String?, @Query("ubic_ori_id") ubic_ori_id: String?, @Query("ubic_des_id") ubic_des_id: String?, @Query("doc_id") doc_id: String?, @Query("batch") batch: String?, @Query("serial") serial: String?, @Query("qty") qty: String?, @Query("userid") userid: String?, @Query("expiration") expiration: String?, @Query("causal_id") causal_id: Int): Call<TransaccionResponse>

    @POST("delete-lectura-ingreso")
    fun deleteLecturaIngreso(@Header("Authorization") authHeader: String, @Query("id") transid: String?): Call<DeleteLecturaIngresoResponse>

    @POST("delete-lectura-inventario")
    fun deleteLecturaInventario(@Header("Authorization") authHeader: String, @Query("id") transid: String?): Call<DeleteLecturaInventarioResponse>

    /**
     * The doc_id query value comes from the parameter named account_id.
     */
    @POST("cerrar-documento")
    fun cerrarDocumento(@Header("Authorization") authHeader: String, @Query("doc_id") account_id: String?): Call<CerrarDocumentoResponse>

    @POST("get-causales")
    fun getCausales(@Header("Authorization") authHeader: String, @Query("tipo") tipo: String): Call<CausalesResponse>

    companion object Factory {
        // This is read once, when the companion object is first initialized, and a value set
        // through the ums.api.url system property must end in a slash or Retrofit rejects it in
        // baseUrl.
        private val BASE_URL = System.getProperty("ums.api.url", "https://api-host.example/api/")

        fun create(): ApiService {
            // Each create call builds a separate Retrofit instance and Gson converter, and nothing
            // is cached between calls.
            val retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            // Returns a runtime-generated implementation, and each Call it produces may be
            // executed only once, so repeating a request takes a clone.
            return retrofit.create(ApiService::class.java)
        }
    }
}
