/*
 * Wraps the root of the activity_barcode_scanner2 layout, which exposes no child views, so binding
 * only casts the root to ConstraintLayout; inflate builds the view tree and hands it to bind,
 * which performs that cast.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ec.com.logex.ums.R;

public final class ActivityBarcodeScanner2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityBarcodeScanner2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScanner2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScanner2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it, while
    // attaching is done separately below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_barcode_scanner2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScanner2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBarcodeScanner2Binding((ConstraintLayout) rootView);
  }
}
