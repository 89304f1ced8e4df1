/*
 * Inflates the activity_menu layout and keeps typed references to its ScrollView root, five
 * Buttons and a TextView. Both inflate overloads end in bind, which looks up each child by id and
 * calls the private constructor only after all six are found, so a partly filled binding is never
 * built. A missing view makes bind throw NullPointerException naming the first id, in lookup
 * order, that was not found.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ec.com.logex.ums.R;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCerrarSesion;

  @NonNull
  public final Button btnIngresos;

  @NonNull
  public final Button btnStock;

  @NonNull
  public final Button btnTabLayout;

  @NonNull
  public final Button btnViajes;

  @NonNull
  public final TextView tvSaludo;

  private ActivityMenuBinding(@NonNull ScrollView rootView, @NonNull Button btnCerrarSesion,
      @NonNull Button btnIngresos, @NonNull Button btnStock, @NonNull Button btnTabLayout,
      @NonNull Button btnViajes, @NonNull TextView tvSaludo) {
    this.rootView = rootView;
    this.btnCerrarSesion = btnCerrarSesion;
    this.btnIngresos = btnIngresos;
    this.btnStock = btnStock;
    this.btnTabLayout = btnTabLayout;
    this.btnViajes = btnViajes;
    this.tvSaludo = tvSaludo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater only uses the parent for layout parameters and does
    // not attach the view. Attaching happens below, and only when asked. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was missing. For
    // example, if btnStock is absent, id is R.id.btnStock and the last three lookups never run.
    missingId: {
      id = R.id.btnCerrarSesion;
      Button btnCerrarSesion = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrarSesion == null) {
        break missingId;
      }

      id = R.id.btnIngresos;
      Button btnIngresos = ViewBindings.findChildViewById(rootView, id);
      if (btnIngresos == null) {
        break missingId;
      }

      id = R.id.btnStock;
      Button btnStock = ViewBindings.findChildViewById(rootView, id);
      if (btnStock == null) {
        break missingId;
      }

      id = R.id.btnTabLayout;
      Button btnTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnTabLayout == null) {
        break missingId;
      }

      id = R.id.btnViajes;
      Button btnViajes = ViewBindings.findChildViewById(rootView, id);
      if (btnViajes == null) {
        break missingId;
      }

      id = R.id.tvSaludo;
      TextView tvSaludo = ViewBindings.findChildViewById(rootView, id);
      if (tvSaludo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException here.
      return new ActivityMenuBinding((ScrollView) rootView, btnCerrarSesion, btnIngresos, btnStock,
          btnTabLayout, btnViajes, tvSaludo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
