/*
 * Gives typed access to the widgets of the fragment_listar_lecturas layout. inflate builds the
 * tree and passes its root to bind, which looks up each required child by id. bind then either
 * throws a NullPointerException naming the first missing id or builds the binding. The root serves
 * twice, as the private rootView behind getRoot and as the public layout field, so both refer to
 * the same RelativeLayout.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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

public final class FragmentListarLecturasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root itself, so layout and getRoot() return the
   * same object on every instance.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ProgressBar pbar;

  @NonNull
  public final TextView ptext;

  /**
   * Bound from the underscore ids radio_lote, radio_pick, radio_sku and radio_transaccion; the
   * field names drop the underscores.
   */
  @NonNull
  public final RadioButton radioLote;

  @NonNull
  public final RadioButton radioPick;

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

  private FragmentListarLecturasBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull ProgressBar pbar, @NonNull TextView ptext,
      @NonNull RadioButton radioLote, @NonNull RadioButton radioPick, @NonNull RadioButton radioSku,
      @NonNull RadioButton radioTransaccion, @NonNull RadioGroup rgTipoBusqueda,
      @NonNull TableLayout tblDoc, @NonNull TextView tvDescripcionProducto) {
    this.rootView = rootView;
    this.layout = layout;
    this.pbar = pbar;
    this.ptext = ptext;
    this.radioLote = radioLote;
    this.radioPick = radioPick;
    this.radioSku = radioSku;
    this.radioTransaccion = radioTransaccion;
    this.rgTipoBusqueda = rgTipoBusqueda;
    this.tblDoc = tblDoc;
    this.tvDescripcionProducto = tvDescripcionProducto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListarLecturasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListarLecturasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not parent, is returned. If attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_listar_lecturas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order from pbar to tvDescripcionProducto and stop at the first null, so
   * only the earliest missing view is reported.
   */
  @NonNull
  public static FragmentListarLecturasBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a RelativeLayout therefore fails at
      // once with ClassCastException, while a missing child gives the NullPointerException below.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.pbar;
      ProgressBar pbar = ViewBindings.findChildViewById(rootView, id);
      if (pbar == null) {
        break missingId;
      }

      id = R.id.ptext;
      TextView ptext = ViewBindings.findChildViewById(rootView, id);
      if (ptext == null) {
        break missingId;
      }

      id = R.id.radio_lote;
      RadioButton radioLote = ViewBindings.findChildViewById(rootView, id);
      if (radioLote == null) {
        break missingId;
      }

      id = R.id.radio_pick;
      RadioButton radioPick = ViewBindings.findChildViewById(rootView, id);
      if (radioPick == null) {
        break missingId;
      }

      id = R.id.radio_sku;
      RadioButton radioSku = ViewBindings.findChildViewById(rootView, id);
      if (radioSku == null) {
        break missingId;
      }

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

      return new FragmentListarLecturasBinding((RelativeLayout) rootView, layout, pbar, ptext,
          radioLote, radioPick, radioSku, radioTransaccion, rgTipoBusqueda, tblDoc,
          tvDescripcionProducto);
    }
    // Reached only by a break, with id holding the id whose lookup returned null; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
