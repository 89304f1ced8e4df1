/*
 * Binds the item_viaje layout, a CardView holding eight TextViews, to typed fields so callers
 * reach each child without repeated lookups. Both inflate overloads lead to bind, which finds each
 * child by its ID in a fixed order and builds the instance only when all eight are present. If one
 * is missing, bind throws an exception naming the first absent ID.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ec.com.logex.ums.R;

public final class ItemViajeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same CardView object as rootView, because bind passes the root view for both.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final TextView tvDesName;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNameBodega;

  @NonNull
  public final TextView tvOriName;

  @NonNull
  public final TextView tvPlacaChofer;

  @NonNull
  public final TextView tvStartRoute;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotalDespachar;

  private ItemViajeBinding(@NonNull CardView rootView, @NonNull CardView cv,
      @NonNull TextView tvDesName, @NonNull TextView tvId, @NonNull TextView tvNameBodega,
      @NonNull TextView tvOriName, @NonNull TextView tvPlacaChofer, @NonNull TextView tvStartRoute,
      @NonNull TextView tvStatus, @NonNull TextView tvTotalDespachar) {
    this.rootView = rootView;
    this.cv = cv;
    this.tvDesName = tvDesName;
    this.tvId = tvId;
    this.tvNameBodega = tvNameBodega;
    this.tvOriName = tvOriName;
    this.tvPlacaChofer = tvPlacaChofer;
    this.tvStartRoute = tvStartRoute;
    this.tvStatus = tvStatus;
    this.tvTotalDespachar = tvTotalDespachar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViajeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViajeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so inflate returns the layout root rather than the parent; attaching is done
    // by addView below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_viaje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViajeBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the layout root is not a CardView.
    CardView cv = (CardView) rootView;

    // Keeps the last ID looked up, so after a break it names the view that was not found.
    int id;
    // Each break leaves this block, skipping the return and reaching the exception below.
    missingId: {
      id = R.id.tvDesName;
      TextView tvDesName = ViewBindings.findChildViewById(rootView, id);
      if (tvDesName == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvNameBodega;
      TextView tvNameBodega = ViewBindings.findChildViewById(rootView, id);
      if (tvNameBodega == null) {
        break missingId;
      }

      id = R.id.tvOriName;
      TextView tvOriName = ViewBindings.findChildViewById(rootView, id);
      if (tvOriName == null) {
        break missingId;
      }

      id = R.id.tvPlacaChofer;
      TextView tvPlacaChofer = ViewBindings.findChildViewById(rootView, id);
      if (tvPlacaChofer == null) {
        break missingId;
      }

      id = R.id.tvStartRoute;
      TextView tvStartRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRoute == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTotalDespachar;
      TextView tvTotalDespachar = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDespachar == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ItemViajeBinding((CardView) rootView, cv, tvDesName, tvId, tvNameBodega, tvOriName,
          tvPlacaChofer, tvStartRoute, tvStatus, tvTotalDespachar);
    }
    // Turns the numeric ID into its resource name; for example, if tvStatus is absent, id still
    // holds R.id.tvStatus and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
