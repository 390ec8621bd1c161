package elrevo.ar.com.plusvecinosapp2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "elrevo.ar.com.plusvecinosapp2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 274;
  public static final String VERSION_NAME = "2.7.2";
}
