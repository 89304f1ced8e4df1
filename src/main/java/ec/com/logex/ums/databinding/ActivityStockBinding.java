/*
 * Inflates the activity_stock layout and exposes typed references to its RelativeLayout root,
 * three ImageButtons, an EditText, four RadioButtons, a RadioGroup, a TableLayout and two
 * TextViews. Both inflate overloads end in bind, which looks up each child by id in a fixed order
 * and builds the binding through the private constructor only when every lookup succeeds. The
 * layout field is not looked up: it is the root view itself, so layout and getRoot return the same
 * object. A missing child stops binding with a NullPointerException naming the first absent id.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ec.com.logex.ums.R;

public final class ActivityStockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBuscar;

  @NonNull
  public final ImageButton btnLeer;

  @NonNull
  public final ImageButton btnLimpiar;

  @NonNull
  public final EditText etBarcode;

  /**
   * Same object as rootView; bind takes it from the root cast rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RadioButton radioBarcode;

  @NonNull
  public final RadioButton radioLote;

  @NonNull
  public final RadioButton radioMaterial;

  @NonNull
  public final RadioButton radioUbicacion;

  @NonNull
  public final RadioGroup rgTipoBusqueda;

  @NonNull
  public final TableLayout tblStock;

  @NonNull
  public final TextView tvBusqueda;

  @NonNull
  public final TextView tvDescripcionProducto;

  private ActivityStockBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnBuscar,
      @NonNull ImageButton btnLeer, @NonNull ImageButton btnLimpiar, @NonNull EditText etBarcode,
      @NonNull RelativeLayout layout, @NonNull RadioButton radioBarcode,
      @NonNull RadioButton radioLote, @NonNull RadioButton radioMaterial,
      @NonNull RadioButton radioUbicacion, @NonNull RadioGroup rgTipoBusqueda,
      @NonNull TableLayout tblStock, @NonNull TextView tvBusqueda,
      @NonNull TextView tvDescripcionProducto) {
    this.rootView = rootView;
    this.btnBuscar = btnBuscar;
    this.btnLeer = btnLeer;
    this.btnLimpiar = btnLimpiar;
    this.etBarcode = etBarcode;
    this.layout = layout;
    this.radioBarcode = radioBarcode;
    this.radioLote = radioLote;
    this.radioMaterial = radioMaterial;
    this.radioUbicacion = radioUbicacion;
    this.rgTipoBusqueda = rgTipoBusqueda;
    this.tblStock = tblStock;
    this.tvBusqueda = tvBusqueda;
    this.tvDescripcionProducto = tvDescripcionProducto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so parent only supplies layout parameters. The view
    // is added below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStockBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so on a break id names the missing view. For instance, if
    // tblStock is absent, id is R.id.tblStock, and tvBusqueda and tvDescripcionProducto are
    // skipped.
    missingId: {
      id = R.id.btnBuscar;
      ImageButton btnBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscar == null) {
        break missingId;
      }

      id = R.id.btnLeer;
      ImageButton btnLeer = ViewBindings.findChildViewById(rootView, id);
      if (btnLeer == null) {
        break missingId;
      }

      id = R.id.btnLimpiar;
      ImageButton btnLimpiar = ViewBindings.findChildViewById(rootView, id);
      if (btnLimpiar == null) {
        break missingId;
      }

      id = R.id.etBarcode;
      EditText etBarcode = ViewBindings.findChildViewById(rootView, id);
      if (etBarcode == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps R.id.etBarcode and no break follows. The cast throws
      // ClassCastException if the root is not a RelativeLayout, before any radio button is
      // searched.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.radio_barcode;
      RadioButton radioBarcode = ViewBindings.findChildViewById(rootView, id);
      if (radioBarcode == null) {
        break missingId;
      }

      id = R.id.radio_lote;
      RadioButton radioLote = ViewBindings.findChildViewById(rootView, id);
      if (radioLote == null) {
        break missingId;
      }

      id = R.id.radio_material;
      RadioButton radioMaterial = ViewBindings.findChildViewById(rootView, id);
      if (radioMaterial == null) {
        break missingId;
      }

      id = R.id.radio_ubicacion;
      RadioButton radioUbicacion = ViewBindings.findChildViewById(rootView, id);
      if (radioUbicacion == null) {
        break missingId;
      }

      id = R.id.rgTipoBusqueda;
      RadioGroup rgTipoBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (rgTipoBusqueda == null) {
        break missingId;
      }

      id = R.id.tblStock;
      TableLayout tblStock = ViewBindings.findChildViewById(rootView, id);
      if (tblStock == null) {
        break missingId;
      }

      id = R.id.tvBusqueda;
      TextView tvBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (tvBusqueda == null) {
        break missingId;
      }

      id = R.id.tvDescripcionProducto;
      TextView tvDescripcionProducto = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripcionProducto == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups returned views; rootView is cast again and
      // passed as both the root and the layout argument.
      return new ActivityStockBinding((RelativeLayout) rootView, btnBuscar, btnLeer, btnLimpiar,
          etBarcode, layout, radioBarcode, radioLote, radioMaterial, radioUbicacion,
          rgTipoBusqueda, tblStock, tvBusqueda, tvDescripcionProducto);
    }
    // The resource name of the stored id makes the message point at the exact view absent from
    // activity_stock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
