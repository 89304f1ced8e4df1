/*
 * Holds direct references to the widgets of the fragment_lector layout, so callers use typed
 * fields instead of repeated id lookups. Instances come only from inflate or bind. inflate builds
 * the view tree from the layout resource and passes its root to bind. bind looks up each required
 * child by id. It throws a NullPointerException naming the first id it cannot find, or else passes
 * all of them to the private constructor. The fields are final and set once, so they keep the
 * views that existed at bind time, and getRoot returns the RelativeLayout the lookups were made
 * under.
 */
package ec.com.logex.ums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ec.com.logex.ums.R;

/**
 * Every field is non-null once an instance exists, because bind refuses to construct one while any
 * of the 33 child views is missing.
 */
public final class FragmentLectorBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCerrarDocumento;

  @NonNull
  public final Button btnConsultarStock;

  @NonNull
  public final Button btnIngresar;

  @NonNull
  public final Button btnLeer;

  @NonNull
  public final Button btnLeerSerial;

  @NonNull
  public final Button btnLeerUbicacionDestino;

  @NonNull
  public final Button btnLeerUbicacionOrigen;

  @NonNull
  public final Button btnLimpiar;

  @NonNull
  public final Button btnListarLecturas;

  @NonNull
  public final EditText etBarcode;

  @NonNull
  public final EditText etBatch;

  @NonNull
  public final EditText etFecha;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final EditText etSerial;

  @NonNull
  public final EditText etUbicacionDestino;

  @NonNull
  public final EditText etUbicacionOrigen;

  @NonNull
  public final ProgressBar pbar;

  @NonNull
  public final TextView ptext;

  /**
   * The layout ids for both radio buttons use underscores (radio_carga, radio_preparacion), unlike
   * the other ids; bind maps them onto these camel-case fields.
   */
  @NonNull
  public final RadioButton radioCarga;

  @NonNull
  public final RadioButton radioPreparacion;

  @NonNull
  public final RadioGroup rgTipoDespacho;

  @NonNull
  public final ScrollView scrollLector;

  @NonNull
  public final Spinner spCausal;

  @NonNull
  public final TextView tvCausal;

  @NonNull
  public final TextView tvDescripcionProducto;

  @NonNull
  public final TextView tvFechaTitulo;

  @NonNull
  public final TextView tvLoteTitulo;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvSerial;

  @NonNull
  public final TextView tvUbicacionDestino;

  @NonNull
  public final TextView tvUbicacionDestinoTitulo;

  @NonNull
  public final TextView tvUbicacionOrigen;

  @NonNull
  public final TextView tvUbicacionOrigenTitulo;

  /**
   * Private so that an instance can only be built after bind has checked every view; the arguments
   * are stored as given, with no checks of their own.
   */
  private FragmentLectorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCerrarDocumento, @NonNull Button btnConsultarStock,
      @NonNull Button btnIngresar, @NonNull Button btnLeer, @NonNull Button btnLeerSerial,
      @NonNull Button btnLeerUbicacionDestino, @NonNull Button btnLeerUbicacionOrigen,
      @NonNull Button btnLimpiar, @NonNull Button btnListarLecturas, @NonNull EditText etBarcode,
      @NonNull EditText etBatch, @NonNull EditText etFecha, @NonNull EditText etQty,
      @NonNull EditText etSerial, @NonNull EditText etUbicacionDestino,
      @NonNull EditText etUbicacionOrigen, @NonNull ProgressBar pbar, @NonNull TextView ptext,
      @NonNull RadioButton radioCarga, @NonNull RadioButton radioPreparacion,
      @NonNull RadioGroup rgTipoDespacho, @NonNull ScrollView scrollLector, @NonNull Spinner spCausal,
      @NonNull TextView tvCausal, @NonNull TextView tvDescripcionProducto,
      @NonNull TextView tvFechaTitulo, @NonNull TextView tvLoteTitulo, @NonNull TextView tvQty,
      @NonNull TextView tvSerial, @NonNull TextView tvUbicacionDestino,
      @NonNull TextView tvUbicacionDestinoTitulo, @NonNull TextView tvUbicacionOrigen,
      @NonNull TextView tvUbicacionOrigenTitulo) {
    this.rootView = rootView;
    this.btnCerrarDocumento = btnCerrarDocumento;
    this.btnConsultarStock = btnConsultarStock;
    this.btnIngresar = btnIngresar;
    this.btnLeer = btnLeer;
    this.btnLeerSerial = btnLeerSerial;
    this.btnLeerUbicacionDestino = btnLeerUbicacionDestino;
    this.btnLeerUbicacionOrigen = btnLeerUbicacionOrigen;
    this.btnLimpiar = btnLimpiar;
    this.btnListarLecturas = btnListarLecturas;
    this.etBarcode = etBarcode;
    this.etBatch = etBatch;
    this.etFecha = etFecha;
    this.etQty = etQty;
    this.etSerial = etSerial;
    this.etUbicacionDestino = etUbicacionDestino;
    this.etUbicacionOrigen = etUbicacionOrigen;
    this.pbar = pbar;
    this.ptext = ptext;
    this.radioCarga = radioCarga;
    this.radioPreparacion = radioPreparacion;
    this.rgTipoDespacho = rgTipoDespacho;
    this.scrollLector = scrollLector;
    this.spCausal = spCausal;
    this.tvCausal = tvCausal;
    this.tvDescripcionProducto = tvDescripcionProducto;
    this.tvFechaTitulo = tvFechaTitulo;
    this.tvLoteTitulo = tvLoteTitulo;
    this.tvQty = tvQty;
    this.tvSerial = tvSerial;
    this.tvUbicacionDestino = tvUbicacionDestino;
    this.tvUbicacionDestinoTitulo = tvUbicacionDestinoTitulo;
    this.tvUbicacionOrigen = tvUbicacionOrigen;
    this.tvUbicacionOrigenTitulo = tvUbicacionOrigenTitulo;
  }

  /**
   * Returns the same RelativeLayout instance on every call; it is the view passed to bind, not a
   * copy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentLectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets LayoutInflater build the root's layout params from
    // parent while still returning the inflated root rather than parent itself.
    View root = inflater.inflate(R.layout.fragment_lector, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Looks up the 33 ids in a fixed order and stops at the first miss. For example, if both btnLeer
   * and etQty are absent, the exception names btnLeer, because its check comes first and etQty is
   * never looked up.
   */
  @NonNull
  public static FragmentLectorBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // id is reassigned before every lookup, so at any break it still names the view that
      // returned null.
      id = R.id.btnCerrarDocumento;
      Button btnCerrarDocumento = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrarDocumento == null) {
        break missingId;
      }

      id = R.id.btnConsultarStock;
      Button btnConsultarStock = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultarStock == null) {
        break missingId;
      }

      id = R.id.btnIngresar;
      Button btnIngresar = ViewBindings.findChildViewById(rootView, id);
      if (btnIngresar == null) {
        break missingId;
      }

      id = R.id.btnLeer;
      Button btnLeer = ViewBindings.findChildViewById(rootView, id);
      if (btnLeer == null) {
        break missingId;
      }

      id = R.id.btnLeerSerial;
      Button btnLeerSerial = ViewBindings.findChildViewById(rootView, id);
      if (btnLeerSerial == null) {
        break missingId;
      }

      id = R.id.btnLeerUbicacionDestino;
      Button btnLeerUbicacionDestino = ViewBindings.findChildViewById(rootView, id);
      if (btnLeerUbicacionDestino == null) {
        break missingId;
      }

      id = R.id.btnLeerUbicacionOrigen;
      Button btnLeerUbicacionOrigen = ViewBindings.findChildViewById(rootView, id);
      if (btnLeerUbicacionOrigen == null) {
        break missingId;
      }

      id = R.id.btnLimpiar;
      Button btnLimpiar = ViewBindings.findChildViewById(rootView, id);
      if (btnLimpiar == null) {
        break missingId;
      }

      id = R.id.btnListarLecturas;
      Button btnListarLecturas = ViewBindings.findChildViewById(rootView, id);
      if (btnListarLecturas == null) {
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

      id = R.id.etFecha;
      EditText etFecha = ViewBindings.findChildViewById(rootView, id);
      if (etFecha == null) {
        break missingId;
      }

      id = R.id.etQty;
      EditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      id = R.id.etSerial;
      EditText etSerial = ViewBindings.findChildViewById(rootView, id);
      if (etSerial == null) {
        break missingId;
      }

      id = R.id.etUbicacionDestino;
      EditText etUbicacionDestino = ViewBindings.findChildViewById(rootView, id);
      if (etUbicacionDestino == null) {
        break missingId;
      }

      id = R.id.etUbicacionOrigen;
      EditText etUbicacionOrigen = ViewBindings.findChildViewById(rootView, id);
      if (etUbicacionOrigen == null) {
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

      // These two ids are the only underscore forms in this layout's lookups; the local variables
      // drop the underscores to match the fields.
      id = R.id.radio_carga;
      RadioButton radioCarga = ViewBindings.findChildViewById(rootView, id);
      if (radioCarga == null) {
        break missingId;
      }

      id = R.id.radio_preparacion;
      RadioButton radioPreparacion = ViewBindings.findChildViewById(rootView, id);
      if (radioPreparacion == null) {
        break missingId;
      }

      id = R.id.rgTipoDespacho;
      RadioGroup rgTipoDespacho = ViewBindings.findChildViewById(rootView, id);
      if (rgTipoDespacho == null) {
        break missingId;
      }

      id = R.id.scrollLector;
      ScrollView scrollLector = ViewBindings.findChildViewById(rootView, id);
      if (scrollLector == null) {
        break missingId;
      }

      id = R.id.spCausal;
      Spinner spCausal = ViewBindings.findChildViewById(rootView, id);
      if (spCausal == null) {
        break missingId;
      }

      id = R.id.tvCausal;
      TextView tvCausal = ViewBindings.findChildViewById(rootView, id);
      if (tvCausal == null) {
        break missingId;
      }

      id = R.id.tvDescripcionProducto;
      TextView tvDescripcionProducto = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripcionProducto == null) {
        break missingId;
      }

      id = R.id.tvFechaTitulo;
      TextView tvFechaTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvFechaTitulo == null) {
        break missingId;
      }

      id = R.id.tvLoteTitulo;
      TextView tvLoteTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvLoteTitulo == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvSerial;
      TextView tvSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvSerial == null) {
        break missingId;
      }

      id = R.id.tvUbicacionDestino;
      TextView tvUbicacionDestino = ViewBindings.findChildViewById(rootView, id);
      if (tvUbicacionDestino == null) {
        break missingId;
      }

      id = R.id.tvUbicacionDestinoTitulo;
      TextView tvUbicacionDestinoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvUbicacionDestinoTitulo == null) {
        break missingId;
      }

      id = R.id.tvUbicacionOrigen;
      TextView tvUbicacionOrigen = ViewBindings.findChildViewById(rootView, id);
      if (tvUbicacionOrigen == null) {
        break missingId;
      }

      id = R.id.tvUbicacionOrigenTitulo;
      TextView tvUbicacionOrigenTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvUbicacionOrigenTitulo == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast here, not at entry, so
      // a root that is not a RelativeLayout passes all 33 lookups and then fails with
      // ClassCastException.
      return new FragmentLectorBinding((RelativeLayout) rootView, btnCerrarDocumento,
          btnConsultarStock, btnIngresar, btnLeer, btnLeerSerial, btnLeerUbicacionDestino,
          btnLeerUbicacionOrigen, btnLimpiar, btnListarLecturas, etBarcode, etBatch, etFecha, etQty,
          etSerial, etUbicacionDestino, etUbicacionOrigen, pbar, ptext, radioCarga,
          radioPreparacion, rgTipoDespacho, scrollLector, spCausal, tvCausal, tvDescripcionProducto,
          tvFechaTitulo, tvLoteTitulo, tvQty, tvSerial, tvUbicacionDestino,
          tvUbicacionDestinoTitulo, tvUbicacionOrigen, tvUbicacionOrigenTitulo);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case surfaces as a NullPointerException, so a caller that handles it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
