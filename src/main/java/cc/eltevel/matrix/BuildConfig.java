package cc.eltevel.matrix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cc.eltevel.matrix";
  public static final String BUILD_TYPE = "release";
  public static final String UPDATE_MANIFEST_URL = "https://updates.example/data/apps/android.json";
  public static final int VERSION_CODE = 10200;
  public static final String VERSION_NAME = "1.2.0";
}
