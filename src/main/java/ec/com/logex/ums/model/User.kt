/*
 * Holds one user's record as an immutable value: an integer id plus strings for identity, account
 * and warehouse ids, role, each permission flag and timestamps.
 */
package ec.com.logex.ums.model

/**
 * Being a data class, equality, hashing, copy and toString cover every property; none is nullable,
 * so each must be supplied a non-null value when constructed.
 */
data class User (
    val id: Int,
    val name: String,
    val email: String,
    val username: String,
    val email_verified_at: String,
    val account_id: String,
    val warehouse_id: String,
    val rol: String,
    val permiso_ingresos: String,
    val permiso_ubicacion: String,
    val permiso_preparacion: String,
    val permiso_carga: String,
    val permiso_inventario: String,
    val permiso_ajuste: String,
    val permiso_consultastock: String,
    val permiso_emitirguias: String,
    val permiso_rechazos: String,
    val permiso_devoluciones: String,
    val permiso_planificarviajes: String,
    val permiso_cargararchivos: String,
    val created_at: String,
    val updated_at: String,
    val permiso_edit_prep_lote: String,
    val permiso_edit_veri_lote: String
)
