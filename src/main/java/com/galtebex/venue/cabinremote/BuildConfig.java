package com.galtebex.venue.cabinremote;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galtebex.venue.cabinremote.bombardier";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 100490;
  public static final String VERSION_NAME = "2.2.17";
}
