/*
 * Holds one product record as an immutable value: a main barcode and units plus five more barcode
 * and units pairs, descriptive text, and weight, volume and size each paired with a
 * unit-of-measure field.
 */
package ec.com.logex.ums.model

/**
 * Every one of the 39 properties is a non-null String, even numeric ones such as weight or
 * units_pallet, so any arithmetic needs parsing first; as a data class, equality and copy cover
 * all of them.
 */
data class Producto(
    val id: String,
    val name: String,
    val barcode: String,
    val units: String,
    val barcode1 : String,
    val units1: String,
    val barcode2: String,
    val units2 : String,
    val barcode3 : String,
    val units3 : String,
    val barcode4 : String,
    val units4 : String,
    val barcode5 : String,
    val units5 : String,
    val type_barcode : String,
    val sdescription : String,
    val description : String,
    val um_default : String,
    val specifications : String,
    val weight :  String,
    val um_weight : String,
    val volume : String,
    val um_volume :  String,
    val width : String,
    val um_width : String,
    val high : String,
    val um_high : String,
    val long : String,
    val um_long : String,
    val category : String,
    val subcategory  : String,
    val units_box  : String,
    val units_pallet : String,
    val inventory_days : String,
    val status : String,
    val serial : String,
    val batch : String,
    val account_id : String,
    val namecuenta : String

    )
