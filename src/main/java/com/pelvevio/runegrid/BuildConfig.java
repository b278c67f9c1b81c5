package com.pelvevio.runegrid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.pelvevio.runegrid";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 29839003;
  public static final String VERSION_NAME = "1.0.202609251543";
}
