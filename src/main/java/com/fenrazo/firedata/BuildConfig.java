package com.fenrazo.firedata;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenrazo.firedata";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 200;
  public static final String VERSION_NAME = "2.0.0";
  public static final String APK_PACK_TYPE = "2";
  public static final boolean ENABLE_HOMEPAGE_IN_NAVIGATION = true;
  public static final boolean ENABLE_ME_IN_NAVIGATION = true;
  public static final boolean ENABLE_WORKPLACE_IN_NAVIGATION = true;
  public static final boolean PUBLISH = true;
}
