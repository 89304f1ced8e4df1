/*
 * Inflates the activity_viajes layout and keeps typed references to its RelativeLayout root, a
 * ProgressBar, a TextView and a RecyclerView; the layout field is the root itself. Both inflate
 * overloads end in bind, which builds the binding only after all three children are found.
 * Otherwise it throws NullPointerException with the missing id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ec.com.logex.ums.R;

public final class ActivityViajesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ProgressBar pbar;

  @NonNull
  public final TextView ptext;

  @NonNull
  public final RecyclerView rvViajes;

  private ActivityViajesBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
      @NonNull ProgressBar pbar, @NonNull TextView ptext, @NonNull RecyclerView rvViajes) {
    this.rootView = rootView;
    this.layout = layout;
    this.pbar = pbar;
    this.ptext = ptext;
    this.rvViajes = rvViajes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViajesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViajesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False lets the inflater use parent only for layout parameters. The explicit addView attaches
    // the view when requested and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_viajes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViajesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException;
      // layout and the root field end up as the same object.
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

      id = R.id.rvViajes;
      // If rvViajes is absent, id is already R.id.rvViajes, and the exception below reports it
      // even though pbar and ptext were found.
      RecyclerView rvViajes = ViewBindings.findChildViewById(rootView, id);
      if (rvViajes == null) {
        break missingId;
      }

      return new ActivityViajesBinding((RelativeLayout) rootView, layout, pbar, ptext, rvViajes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
