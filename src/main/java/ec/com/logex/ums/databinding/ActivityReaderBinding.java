/*
 * Inflates the activity_reader layout and keeps typed references to its ScrollView root, four
 * Buttons, three EditTexts and a TextView. Both inflate overloads end in bind, which finds all
 * eight children by id before the private constructor runs, so every public field of a built
 * binding is non-null. Lookups run in declaration order, and the first one that finds nothing ends
 * binding with a NullPointerException carrying that id's resource name.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ec.com.logex.ums.R;

public final class ActivityReaderBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCerrarInventario;

  @NonNull
  public final Button btnIngresar;

  @NonNull
  public final Button btnVerTotales;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText etBarcode;

  @NonNull
  public final EditText etBatch;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final TextView txtContent;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private ActivityReaderBinding(@NonNull ScrollView rootView,
      @NonNull Button btnCerrarInventario, @NonNull Button btnIngresar,
      @NonNull Button btnVerTotales, @NonNull Button button, @NonNull EditText etBarcode,
      @NonNull EditText etBatch, @NonNull EditText etQty, @NonNull TextView txtContent) {
    this.rootView = rootView;
    this.btnCerrarInventario = btnCerrarInventario;
    this.btnIngresar = btnIngresar;
    this.btnVerTotales = btnVerTotales;
    this.button = button;
    this.etBarcode = etBarcode;
    this.etBatch = etBatch;
    this.etQty = etQty;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching the view itself while still letting it
    // use parent for layout parameters. The optional attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks here, and id, set just before each lookup, still
    // holds the failing id. For example, with no etBatch in the layout, id ends as R.id.etBatch
    // and etQty and txtContent are never looked up.
    missingId: {
      id = R.id.btnCerrarInventario;
      Button btnCerrarInventario = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrarInventario == null) {
        break missingId;
      }

      id = R.id.btnIngresar;
      Button btnIngresar = ViewBindings.findChildViewById(rootView, id);
      if (btnIngresar == null) {
        break missingId;
      }

      id = R.id.btnVerTotales;
      Button btnVerTotales = ViewBindings.findChildViewById(rootView, id);
      if (btnVerTotales == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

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

      id = R.id.txtContent;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ScrollView.
      return new ActivityReaderBinding((ScrollView) rootView, btnCerrarInventario, btnIngresar,
          btnVerTotales, button, etBarcode, etBatch, etQty, txtContent);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
