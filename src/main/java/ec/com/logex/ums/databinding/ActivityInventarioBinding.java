/*
 * Binds the activity_inventario layout, whose ScrollView root holds one required Spinner; bind
 * finds that spinner by id and either returns the binding or throws an exception naming the id.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ec.com.logex.ums.R;

public final class ActivityInventarioBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner spInventario;

  private ActivityInventarioBinding(@NonNull ScrollView rootView, @NonNull Spinner spInventario) {
    this.rootView = rootView;
    this.spInventario = spInventario;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root without attaching it; attachment only
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inventario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventarioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure means spInventario is absent, and id holds its value
      // when the labeled block is left.
      id = R.id.spInventario;
      Spinner spInventario = ViewBindings.findChildViewById(rootView, id);
      if (spInventario == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new ActivityInventarioBinding((ScrollView) rootView, spInventario);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
