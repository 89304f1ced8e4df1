package ec.com.logex.ums;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int button_animation = 2130771992;

        private anim() {
        }
    }

    public static final class array {
        public static final int colors_array = 2130903040;
        public static final int inventarios_array = 2130903041;

        private array() {
        }
    }

    public static final class color {
        public static final int accent_color = 2131099673;
        public static final int bg_color = 2131099682;
        public static final int bg_color_light = 2131099683;
        public static final int black_light = 2131099684;
        public static final int border_color = 2131099685;
        public static final int button_bg_color = 2131099692;
        public static final int button_text_color = 2131099695;
        public static final int cerrado = 2131099702;
        public static final int divider_color = 2131099745;
        public static final int edittext_bg_color = 2131099746;
        public static final int edittext_hint_color = 2131099747;
        public static final int edittext_text_color = 2131099748;
        public static final int pendiente = 2131100277;
        public static final int primary_color = 2131100278;
        public static final int primary_color_dark = 2131100279;
        public static final int progress_bar_color = 2131100288;
        public static final int red = 2131100289;
        public static final int red_gradient_end = 2131100290;
        public static final int red_gradient_start = 2131100291;
        public static final int text_color_primary = 2131100304;
        public static final int text_color_secondary = 2131100305;
        public static final int white = 2131100308;

        private color() {
        }
    }

    public static final class dimen {
        public static final int defaultTextSize = 2131165278;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int background_title_item = 2131230842;
        public static final int bg_button = 2131230843;
        public static final int bg_edittext = 2131230844;
        public static final int bg_gradient = 2131230845;
        public static final int bg_rounded_rect = 2131230846;
        public static final int cell_green = 2131230855;
        public static final int cell_shape = 2131230856;
        public static final int cell_shape2 = 2131230857;
        public static final int cell_shape_cargado = 2131230858;
        public static final int cell_shape_pendiente_preparacion = 2131230859;
        public static final int cell_shape_pendiente_verificacion = 2131230860;
        public static final int cell_yellow = 2131230861;
        public static final int custom_cursor = 2131230862;
        public static final int custom_progress_bar = 2131230863;
        public static final int header_bg_gradient = 2131230869;
        public static final int ic_account_circle = 2131230870;
        public static final int ic_ajuste_gray = 2131230871;
        public static final int ic_calculator_white = 2131230873;
        public static final int ic_clear_gray = 2131230881;
        public static final int ic_clear_red = 2131230882;
        public static final int ic_clear_white = 2131230883;
        public static final int ic_dialog_warning_icon = 2131230885;
        public static final int ic_document = 2131230886;
        public static final int ic_egreso_gray = 2131230887;
        public static final int ic_error = 2131230888;
        public static final int ic_eye_off_white = 2131230889;
        public static final int ic_eye_white = 2131230890;
        public static final int ic_ingreso_gray = 2131230891;
        public static final int ic_inventario_gray = 2131230892;
        public static final int ic_launcher_background = 2131230894;
        public static final int ic_launcher_foreground = 2131230895;
        public static final int ic_minterno_gray = 2131230899;
        public static final int ic_ok = 2131230904;
        public static final int ic_qr_white = 2131230905;
        public static final int ic_search_white = 2131230907;
        public static final int my_button_background = 2131230966;
        public static final int rounded_background = 2131230980;
        public static final int rounded_button = 2131230981;
        public static final int rounded_corners = 2131230982;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btnBuscar = 2131296354;
        public static final int btnCerrarDocumento = 2131296355;
        public static final int btnCerrarInventario = 2131296356;
        public static final int btnCerrarSesion = 2131296357;
        public static final int btnConsultarStock = 2131296358;
        public static final int btnIngresar = 2131296359;
        public static final int btnIngresos = 2131296360;
        public static final int btnLeer = 2131296361;
        public static final int btnLeerSerial = 2131296362;
        public static final int btnLeerUbicacionDestino = 2131296363;
        public static final int btnLeerUbicacionOrigen = 2131296364;
        public static final int btnLimpiar = 2131296365;
        public static final int btnListarLecturas = 2131296366;
        public static final int btnStock = 2131296367;
        public static final int btnTabLayout = 2131296368;
        public static final int btnVerTotales = 2131296369;
        public static final int btnViajes = 2131296370;
        public static final int button = 2131296371;
        public static final int buttonLogin = 2131296372;
        public static final int cameraView = 2131296376;
        public static final int cv = 2131296413;
        public static final int etBarcode = 2131296454;
        public static final int etBatch = 2131296455;
        public static final int etBuscar = 2131296456;
        public static final int etConstrasena = 2131296457;
        public static final int etFecha = 2131296458;
        public static final int etQty = 2131296459;
        public static final int etSerial = 2131296460;
        public static final int etUbicacionDestino = 2131296461;
        public static final int etUbicacionOrigen = 2131296462;
        public static final int etUsername = 2131296463;
        public static final int icDocType = 2131296498;
        public static final int imageView = 2131296505;
        public static final int ivIcono = 2131296514;
        public static final int layout = 2131296518;
        public static final int lblWms = 2131296519;
        public static final int pbar = 2131296621;
        public static final int progressBar = 2131296628;
        public static final int progressLayout = 2131296629;
        public static final int ptext = 2131296632;
        public static final int radio_barcode = 2131296634;
        public static final int radio_carga = 2131296635;
        public static final int radio_lote = 2131296636;
        public static final int radio_material = 2131296637;
        public static final int radio_pick = 2131296638;
        public static final int radio_preparacion = 2131296639;
        public static final int radio_sku = 2131296640;
        public static final int radio_transaccion = 2131296641;
        public static final int radio_ubicacion = 2131296642;
        public static final int rgTipoBusqueda = 2131296646;
        public static final int rgTipoDespacho = 2131296647;
        public static final int rvIngresos = 2131296654;
        public static final int rvViajes = 2131296655;
        public static final int scrollLector = 2131296664;
        public static final int spCausal = 2131296709;
        public static final int spInventario = 2131296710;
        public static final int tabLayout = 2131296734;
        public static final int tblDoc = 2131296749;
        public static final int tblStock = 2131296750;
        public static final int textViewDescription = 2131296758;
        public static final int textViewForgotPassword = 2131296759;
        public static final int textViewRegister = 2131296760;
        public static final int textViewTitle = 2131296761;
        public static final int toolbar = 2131296776;
        public static final int tvBusqueda = 2131296788;
        public static final int tvCausal = 2131296789;
        public static final int tvDesName = 2131296790;
        public static final int tvDescripcionProducto = 2131296791;
        public static final int tvDetalleDocumento = 2131296792;
        public static final int tvFechaTitulo = 2131296793;
        public static final int tvId = 2131296794;
        public static final int tvLoteTitulo = 2131296795;
        public static final int tvNameBodega = 2131296796;
        public static final int tvOriName = 2131296797;
        public static final int tvPlacaChofer = 2131296798;
        public static final int tvQty = 2131296799;
        public static final int tvSaludo = 2131296800;
        public static final int tvSerial = 2131296801;
        public static final int tvStartRoute = 2131296802;
        public static final int tvStatus = 2131296803;
        public static final int tvSubDetalleDocumento = 2131296804;
        public static final int tvSubTitle = 2131296805;
        public static final int tvTitle = 2131296806;
        public static final int tvTotalDespachar = 2131296807;
        public static final int tvUbicacionDestino = 2131296808;
        public static final int tvUbicacionDestinoTitulo = 2131296809;
        public static final int tvUbicacionOrigen = 2131296810;
        public static final int tvUbicacionOrigenTitulo = 2131296811;
        public static final int tv_speed = 2131296812;
        public static final int txtContent = 2131296813;
        public static final int viewPager = 2131296820;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_barcode_scanner = 2131492892;
        public static final int activity_barcode_scanner2 = 2131492893;
        public static final int activity_ingresos = 2131492894;
        public static final int activity_inventario = 2131492895;
        public static final int activity_lector = 2131492896;
        public static final int activity_listar_lecturas = 2131492897;
        public static final int activity_main = 2131492898;
        public static final int activity_menu = 2131492899;
        public static final int activity_read = 2131492900;
        public static final int activity_reader = 2131492901;
        public static final int activity_speed = 2131492902;
        public static final int activity_stock = 2131492903;
        public static final int activity_tab_layout_lector = 2131492904;
        public static final int activity_viajes = 2131492905;
        public static final int fragment_lector = 2131492922;
        public static final int fragment_listar_lecturas = 2131492923;
        public static final int header = 2131492924;
        public static final int item_ingreso = 2131492925;
        public static final int item_viaje = 2131492926;
        public static final int toolbar = 2131492988;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;
        public static final int logo = 2131623938;
        public static final int logo_axis = 2131623939;
        public static final int logo_axis2 = 2131623940;
        public static final int logowms = 2131623941;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;
        public static final int btnIngresarTransaccion = 2131820581;
        public static final int btnLimpiarFormulario = 2131820582;
        public static final int button_cerrar_sesion = 2131820583;
        public static final int button_crear_inventario = 2131820584;
        public static final int button_listar_inventarios = 2131820585;
        public static final int button_login = 2131820586;
        public static final int check_manter_logado = 2131820597;
        public static final int error_login_credential = 2131820602;
        public static final int error_login_response = 2131820603;
        public static final int hello_blank_fragment = 2131820607;
        public static final int hint_login = 2131820609;
        public static final int hint_senha = 2131820610;
        public static final int producto_inexistente = 2131820722;
        public static final int rvDocumentosBodega = 2131820723;
        public static final int rvDocumentosCuenta = 2131820724;
        public static final int rvDocumentosDestinatario = 2131820725;
        public static final int rvDocumentosEstado = 2131820726;
        public static final int rvDocumentosNumeral = 2131820727;
        public static final int rvDocumentosRuta = 2131820728;
        public static final int rvDocumentosSolicitante = 2131820729;
        public static final int title_login = 2131820737;
        public static final int title_login_celular = 2131820738;
        public static final int title_senha = 2131820739;
        public static final int tvInventariosDisponibles = 2131820740;
        public static final int tv_serial = 2131820741;
        public static final int ubicacion_no_definida = 2131820742;
        public static final int welcome_message = 2131820743;
        public static final int wms = 2131820744;

        private string() {
        }
    }

    public static final class style {
        public static final int MyButtonStyle = 2131886384;
        public static final int Theme_UMS = 2131886691;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int network_security_config = 2132017154;

        private xml() {
        }
    }
}
