/*
 * Binds the item_ingreso layout, whose root is a CardView, to typed fields for one image view and
 * two text views. inflate builds the tree and passes its root to bind. bind casts the root, looks
 * up the three children in order and throws a NullPointerException naming the first one missing.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ec.com.logex.ums.R;

public final class ItemIngresoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * cv is the root itself, so cv and getRoot() return the same CardView.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView icDocType;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewTitle;

  private ItemIngresoBinding(@NonNull CardView rootView, @NonNull CardView cv,
      @NonNull ImageView icDocType, @NonNull TextView textViewDescription,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cv = cv;
    this.icDocType = icDocType;
    this.textViewDescription = textViewDescription;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIngresoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIngresoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the item root comes back rather than parent; a true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_ingreso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIngresoBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any child is checked.
      CardView cv = (CardView) rootView;

      id = R.id.icDocType;
      ImageView icDocType = ViewBindings.findChildViewById(rootView, id);
      if (icDocType == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ItemIngresoBinding((CardView) rootView, cv, icDocType, textViewDescription,
          textViewTitle);
    }
    // Reached only by a break; id then holds the first of icDocType, textViewDescription and
    // textViewTitle that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
