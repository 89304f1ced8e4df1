/*
 * Inflates the activity_tab_layout_lector layout and holds typed references to its RelativeLayout
 * root, a ProgressBar, three TextViews, a Material TabLayout and a ViewPager. Both inflate
 * overloads end in bind, which finds the six children by id and only then calls the private
 * constructor; the layout field is the root itself. A missing child stops binding with a
 * NullPointerException naming the first id not found.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ec.com.logex.ums.R;

public final class ActivityTabLayoutLectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view, the same object getRoot returns; it is never looked up by id.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ProgressBar pbar;

  @NonNull
  public final TextView ptext;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvDetalleDocumento;

  @NonNull
  public final TextView tvSubDetalleDocumento;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTabLayoutLectorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull ProgressBar pbar, @NonNull TextView ptext,
      @NonNull TabLayout tabLayout, @NonNull TextView tvDetalleDocumento,
      @NonNull TextView tvSubDetalleDocumento, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.layout = layout;
    this.pbar = pbar;
    this.ptext = ptext;
    this.tabLayout = tabLayout;
    this.tvDetalleDocumento = tvDetalleDocumento;
    this.tvSubDetalleDocumento = tvSubDetalleDocumento;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabLayoutLectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabLayoutLectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the parent, if given, only supplies layout parameters. The view
    // joins it below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tab_layout_lector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabLayoutLectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first and throws ClassCastException for a non-RelativeLayout root
      // before any child is searched. id is still unassigned here, which compiles because every
      // break below follows an assignment.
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.viewPager;
      // Last lookup: if only viewPager is missing, id is R.id.viewPager and the five views already
      // found are dropped when the exception is thrown.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTabLayoutLectorBinding((RelativeLayout) rootView, layout, pbar, ptext,
          tabLayout, tvDetalleDocumento, tvSubDetalleDocumento, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
