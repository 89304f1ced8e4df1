/*
 * Binds the activity_listar_lecturas layout, exposing three radio buttons, their radio group, a
 * table layout and three text views, plus the root itself under the name layout. inflate creates
 * the tree and passes it to bind, which casts the root first. bind then resolves each other child
 * by id in turn and throws, naming the id, at the first one that is absent. The binding is
 * constructed only after all eight lookups succeed.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityListarLecturasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RadioButton radioLote;

  @NonNull
  public final RadioButton radioSku;

  @NonNull
  public final RadioButton radioTransaccion;

  @NonNull
  public final RadioGroup rgTipoBusqueda;

  @NonNull
  public final TableLayout tblDoc;

  @NonNull
  public final TextView tvDescripcionProducto;

  @NonNull
  public final TextView tvDetalleDocumento;

  @NonNull
  public final TextView tvSubDetalleDocumento;

  private ActivityListarLecturasBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull RadioButton radioLote,
      @NonNull RadioButton radioSku, @NonNull RadioButton radioTransaccion,
      @NonNull RadioGroup rgTipoBusqueda, @NonNull TableLayout tblDoc,
      @NonNull TextView tvDescripcionProducto, @NonNull TextView tvDetalleDocumento,
      @NonNull TextView tvSubDetalleDocumento) {
    this.rootView = rootView;
    this.layout = layout;
    this.radioLote = radioLote;
    this.radioSku = radioSku;
    this.radioTransaccion = radioTransaccion;
    this.rgTipoBusqueda = rgTipoBusqueda;
    this.tblDoc = tblDoc;
    this.tvDescripcionProducto = tvDescripcionProducto;
    this.tvDetalleDocumento = tvDetalleDocumento;
    this.tvSubDetalleDocumento = tvSubDetalleDocumento;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListarLecturasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListarLecturasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here because attachToRoot is false; attachment
    // happens through addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_listar_lecturas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListarLecturasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is exposed as "layout"
      RelativeLayout layout = (RelativeLayout) rootView;

      // The cast above needs no id, so a root that is not a RelativeLayout fails with
      // ClassCastException before this first lookup; from here on id tracks the lookup in
      // progress.
      id = R.id.radio_lote;
      RadioButton radioLote = ViewBindings.findChildViewById(rootView, id);
      if (radioLote == null) {
        break missingId;
      }

      id = R.id.radio_sku;
      RadioButton radioSku = ViewBindings.findChildViewById(rootView, id);
      if (radioSku == null) {
        break missingId;
      }

      // Example: if radio_lote and radio_sku exist but radio_transaccion does not, the break here
      // leaves id as R.id.radio_transaccion and the five later lookups are skipped, so the message
      // names radio_transaccion.
      id = R.id.radio_transaccion;
      RadioButton radioTransaccion = ViewBindings.findChildViewById(rootView, id);
      if (radioTransaccion == null) {
        break missingId;
      }

      id = R.id.rgTipoBusqueda;
      RadioGroup rgTipoBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (rgTipoBusqueda == null) {
        break missingId;
      }

      id = R.id.tblDoc;
      TableLayout tblDoc = ViewBindings.findChildViewById(rootView, id);
      if (tblDoc == null) {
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

      // Reaching this return means all eight children were found; the root was already cast
      // successfully above, so this second cast cannot fail.
      return new ActivityListarLecturasBinding((RelativeLayout) rootView, layout, radioLote,
          radioSku, radioTransaccion, rgTipoBusqueda, tblDoc, tvDescripcionProducto,
          tvDetalleDocumento, tvSubDetalleDocumento);
    }
    // Converts the id recorded at the break into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
