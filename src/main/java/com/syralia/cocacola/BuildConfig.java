package com.syralia.cocacola;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syralia.subway";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "subway";
  public static final int VERSION_CODE = 138;
  public static final String VERSION_NAME = "1.1.95";
  public static final String AUTHORITY = "com.syralia.subway.contentprovider";
}
