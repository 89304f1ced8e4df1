package ec.com.logex.ums;

public final class BuildConfig {
    public static final String APPLICATION_ID = "ec.com.logex.ums";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final int VERSION_CODE = 33;
    public static final String VERSION_NAME = "1.2.5";
}
