package alderix.io.deploymenttool;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "alderix.io.deploymenttool";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "3.7.0";
  public static final int BUILD_NUMBER = Integer.parseInt("0");
  public static final String BUILD_INFO = "none";
  public static final String BASE_URL = "https://app.vendor.example/";
  public static final String RAW_VERSION_NAME = "3.7.0";
  public static final String SUPPORT_EMAIL = "support@vendor.example";
}
