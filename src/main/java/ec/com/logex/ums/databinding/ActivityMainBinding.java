/*
 * Binds the activity_main layout, which under a RelativeLayout root holds a login button, two text
 * fields, an image, a progress bar and four text views. inflate builds the tree and passes it to
 * bind. bind resolves the nine children by id in field order and either constructs the binding or
 * throws an exception naming the first id not found. The references never change after
 * construction.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ec.com.logex.ums.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final EditText etConstrasena;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView lblWms;

  @NonNull
  public final ProgressBar pbar;

  @NonNull
  public final TextView ptext;

  @NonNull
  public final TextView textViewForgotPassword;

  @NonNull
  public final TextView textViewRegister;

  /**
   * Private, so instances come only from bind, which supplies each view after checking it for
   * null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonLogin,
      @NonNull EditText etConstrasena, @NonNull EditText etUsername, @NonNull ImageView imageView,
      @NonNull TextView lblWms, @NonNull ProgressBar pbar, @NonNull TextView ptext,
      @NonNull TextView textViewForgotPassword, @NonNull TextView textViewRegister) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.etConstrasena = etConstrasena;
    this.etUsername = etUsername;
    this.imageView = imageView;
    this.lblWms = lblWms;
    this.pbar = pbar;
    this.ptext = ptext;
    this.textViewForgotPassword = textViewForgotPassword;
    this.textViewRegister = textViewRegister;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves the root's layout attributes against the
    // parent without attaching it; addView does the attaching, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id records the lookup in progress so the failure path can report which view was missing.
    int id;
    missingId: {
      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.etConstrasena;
      EditText etConstrasena = ViewBindings.findChildViewById(rootView, id);
      if (etConstrasena == null) {
        break missingId;
      }

      // Example: if buttonLogin and etConstrasena exist but etUsername does not, id equals
      // R.id.etUsername when the break fires, the six later lookups are skipped and the message
      // names etUsername.
      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lblWms;
      TextView lblWms = ViewBindings.findChildViewById(rootView, id);
      if (lblWms == null) {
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

      id = R.id.textViewForgotPassword;
      TextView textViewForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewForgotPassword == null) {
        break missingId;
      }

      id = R.id.textViewRegister;
      TextView textViewRegister = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegister == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes all the lookups yet fails here with
      // ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, buttonLogin, etConstrasena,
          etUsername, imageView, lblWms, pbar, ptext, textViewForgotPassword, textViewRegister);
    }
    // getResourceName gives the id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
