/*
 * Holds typed references to the views of the activity_ingresos layout: a search field, two image
 * buttons, a card, a nested relative layout, a progress bar with its text and a RecyclerView.
 * inflate creates the tree and passes it to bind, which looks up each required child by id. bind
 * either builds the binding or throws an exception naming the first id it could not find. The
 * binding keeps no state beyond these final references, set once in the private constructor.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ec.com.logex.ums.R;

public final class ActivityIngresosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBuscar;

  @NonNull
  public final ImageButton btnLimpiar;

  @NonNull
  public final CardView cv;

  @NonNull
  public final EditText etBuscar;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ProgressBar pbar;

  @NonNull
  public final TextView ptext;

  @NonNull
  public final RecyclerView rvIngresos;

  private ActivityIngresosBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBuscar, @NonNull ImageButton btnLimpiar, @NonNull CardView cv,
      @NonNull EditText etBuscar, @NonNull RelativeLayout layout, @NonNull ProgressBar pbar,
      @NonNull TextView ptext, @NonNull RecyclerView rvIngresos) {
    this.rootView = rootView;
    this.btnBuscar = btnBuscar;
    this.btnLimpiar = btnLimpiar;
    this.cv = cv;
    this.etBuscar = etBuscar;
    this.layout = layout;
    this.pbar = pbar;
    this.ptext = ptext;
    this.rvIngresos = rvIngresos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIngresosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIngresosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false turns the root's layout attributes into parent-type
    // LayoutParams without attaching it; addView then attaches on request, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ingresos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIngresosBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a break leaves the labeled block
    // it names the view that was not found.
    int id;
    // Lookups run in field order and stop at the first absent view: if btnBuscar and btnLimpiar
    // exist but cv does not, the break fires with id equal to R.id.cv and the five remaining
    // lookups are skipped.
    missingId: {
      id = R.id.btnBuscar;
      ImageButton btnBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscar == null) {
        break missingId;
      }

      id = R.id.btnLimpiar;
      ImageButton btnLimpiar = ViewBindings.findChildViewById(rootView, id);
      if (btnLimpiar == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.etBuscar;
      EditText etBuscar = ViewBindings.findChildViewById(rootView, id);
      if (etBuscar == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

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

      id = R.id.rvIngresos;
      RecyclerView rvIngresos = ViewBindings.findChildViewById(rootView, id);
      if (rvIngresos == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type raises
      // ClassCastException here instead of the missing-id error.
      return new ActivityIngresosBinding((RelativeLayout) rootView, btnBuscar, btnLimpiar, cv,
          etBuscar, layout, pbar, ptext, rvIngresos);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads
    // as a resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
