/*
 * Gives typed access to the views of the activity_lector layout under a ScrollView root: six
 * buttons, five text fields, two radio buttons with their radio group, and five text views.
 * inflate creates the tree from the layout resource and delegates to bind, which resolves all
 * nineteen children by id in a fixed order. The first child that cannot be found ends the lookup
 * and produces an exception naming it. Only when every lookup succeeds is the private constructor
 * called, which stores the references in final public fields that callers read directly.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ec.com.logex.ums.R;

public final class ActivityLectorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCerrarDocumento;

  @NonNull
  public final Button btnIngresar;

  @NonNull
  public final Button btnLeer;

  @NonNull
  public final Button btnLeerUbicacionDestino;

  @NonNull
  public final Button btnLeerUbicacionOrigen;

  @NonNull
  public final Button btnListarLecturas;

  @NonNull
  public final EditText etBarcode;

  @NonNull
  public final EditText etBatch;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final EditText etUbicacionDestino;

  @NonNull
  public final EditText etUbicacionOrigen;

  @NonNull
  public final RadioButton radioCarga;

  @NonNull
  public final RadioButton radioPreparacion;

  @NonNull
  public final RadioGroup rgTipoDespacho;

  @NonNull
  public final TextView tvDescripcionProducto;

  @NonNull
  public final TextView tvDetalleDocumento;

  @NonNull
  public final TextView tvSubDetalleDocumento;

  @NonNull
  public final TextView tvUbicacionDestino;

  @NonNull
  public final TextView tvUbicacionOrigen;

  /**
   * Only bind calls this constructor, after checking each argument for null, so every field stays
   * non-null for the binding's lifetime.
   */
  private ActivityLectorBinding(@NonNull ScrollView rootView,
      @NonNull Button btnCerrarDocumento, @NonNull Button btnIngresar, @NonNull Button btnLeer,
      @NonNull Button btnLeerUbicacionDestino, @NonNull Button btnLeerUbicacionOrigen,
      @NonNull Button btnListarLecturas, @NonNull EditText etBarcode, @NonNull EditText etBatch,
      @NonNull EditText etQty, @NonNull EditText etUbicacionDestino,
      @NonNull EditText etUbicacionOrigen, @NonNull RadioButton radioCarga,
      @NonNull RadioButton radioPreparacion, @NonNull RadioGroup rgTipoDespacho,
      @NonNull TextView tvDescripcionProducto, @NonNull TextView tvDetalleDocumento,
      @NonNull TextView tvSubDetalleDocumento, @NonNull TextView tvUbicacionDestino,
      @NonNull TextView tvUbicacionOrigen) {
    this.rootView = rootView;
    this.btnCerrarDocumento = btnCerrarDocumento;
    this.btnIngresar = btnIngresar;
    this.btnLeer = btnLeer;
    this.btnLeerUbicacionDestino = btnLeerUbicacionDestino;
    this.btnLeerUbicacionOrigen = btnLeerUbicacionOrigen;
    this.btnListarLecturas = btnListarLecturas;
    this.etBarcode = etBarcode;
    this.etBatch = etBatch;
    this.etQty = etQty;
    this.etUbicacionDestino = etUbicacionDestino;
    this.etUbicacionOrigen = etUbicacionOrigen;
    this.radioCarga = radioCarga;
    this.radioPreparacion = radioPreparacion;
    this.rgTipoDespacho = rgTipoDespacho;
    this.tvDescripcionProducto = tvDescripcionProducto;
    this.tvDetalleDocumento = tvDetalleDocumento;
    this.tvSubDetalleDocumento = tvSubDetalleDocumento;
    this.tvUbicacionDestino = tvUbicacionDestino;
    this.tvUbicacionOrigen = tvUbicacionOrigen;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView passed to the constructor, typed narrowly so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityLectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false makes the root's layout attributes resolve against the
    // parent's LayoutParams type while leaving attachment to the explicit addView below; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_lector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLectorBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so at any break it equals the id of the view that was
    // missing.
    int id;
    // Breaking out of this labeled block leads to the missing-view exception below; the block
    // cannot end normally because its last statement returns.
    missingId: {
      id = R.id.btnCerrarDocumento;
      Button btnCerrarDocumento = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrarDocumento == null) {
        break missingId;
      }

      id = R.id.btnIngresar;
      Button btnIngresar = ViewBindings.findChildViewById(rootView, id);
      if (btnIngresar == null) {
        break missingId;
      }

      id = R.id.btnLeer;
      Button btnLeer = ViewBindings.findChildViewById(rootView, id);
      if (btnLeer == null) {
        break missingId;
      }

      id = R.id.btnLeerUbicacionDestino;
      Button btnLeerUbicacionDestino = ViewBindings.findChildViewById(rootView, id);
      if (btnLeerUbicacionDestino == null) {
        break missingId;
      }

      id = R.id.btnLeerUbicacionOrigen;
      Button btnLeerUbicacionOrigen = ViewBindings.findChildViewById(rootView, id);
      if (btnLeerUbicacionOrigen == null) {
        break missingId;
      }

      id = R.id.btnListarLecturas;
      Button btnListarLecturas = ViewBindings.findChildViewById(rootView, id);
      if (btnListarLecturas == null) {
        break missingId;
      }

      // Example: if the layout has all six buttons but no etBarcode, the break here leaves id as
      // R.id.etBarcode, the twelve later lookups never run, and the exception names etBarcode.
      id = R.id.etBarcode;
      EditText etBarcode = ViewBindings.findChildViewById(rootView, id);
      if (etBarcode == null) {
        break missingId;
      }

      id = R.id.etBatch;
      EditText etBatch = ViewBindings.findChildViewById(rootView, id);
      if (etBatch == null) {
        break missingId;
      }

      id = R.id.etQty;
      EditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      id = R.id.etUbicacionDestino;
      EditText etUbicacionDestino = ViewBindings.findChildViewById(rootView, id);
      if (etUbicacionDestino == null) {
        break missingId;
      }

      id = R.id.etUbicacionOrigen;
      EditText etUbicacionOrigen = ViewBindings.findChildViewById(rootView, id);
      if (etUbicacionOrigen == null) {
        break missingId;
      }

      // The layout ids for the two radio buttons use underscores, unlike the camel-case field
      // names they are stored in, so searching the layout for radioCarga or radioPreparacion will
      // not find them.
      id = R.id.radio_carga;
      RadioButton radioCarga = ViewBindings.findChildViewById(rootView, id);
      if (radioCarga == null) {
        break missingId;
      }

      id = R.id.radio_preparacion;
      RadioButton radioPreparacion = ViewBindings.findChildViewById(rootView, id);
      if (radioPreparacion == null) {
        break missingId;
      }

      id = R.id.rgTipoDespacho;
      RadioGroup rgTipoDespacho = ViewBindings.findChildViewById(rootView, id);
      if (rgTipoDespacho == null) {
        break missingId;
      }

      id = R.id.tvDescripcionProducto;
      TextView tvDescripcionProducto = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripcionProducto == null) {
        break missingId;
      }

      id = R.id.tvDetalleDocumento;
      TextView tvDetalleDocumento = ViewBindings.findChildViewById(rootView, id);
      if (tvDetalleDocumento == null) {
        break missingId;
      }

      id = R.id.tvSubDetalleDocumento;
      TextView tvSubDetalleDocumento = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDetalleDocumento == null) {
        break missingId;
      }

      id = R.id.tvUbicacionDestino;
      TextView tvUbicacionDestino = ViewBindings.findChildViewById(rootView, id);
      if (tvUbicacionDestino == null) {
        break missingId;
      }

      id = R.id.tvUbicacionOrigen;
      TextView tvUbicacionOrigen = ViewBindings.findChildViewById(rootView, id);
      if (tvUbicacionOrigen == null) {
        break missingId;
      }

      // The root must be a ScrollView; a different root type fails with ClassCastException only
      // after all lookups have succeeded.
      return new ActivityLectorBinding((ScrollView) rootView, btnCerrarDocumento, btnIngresar,
          btnLeer, btnLeerUbicacionDestino, btnLeerUbicacionOrigen, btnListarLecturas, etBarcode,
          etBatch, etQty, etUbicacionDestino, etUbicacionOrigen, radioCarga, radioPreparacion,
          rgTipoDespacho, tvDescripcionProducto, tvDetalleDocumento, tvSubDetalleDocumento,
          tvUbicacionDestino, tvUbicacionOrigen);
    }
    // Runs only after a break; getResourceName converts the numeric id into package:type/name
    // form, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
