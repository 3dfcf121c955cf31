package com.dravetor.clubdeportivofas;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
