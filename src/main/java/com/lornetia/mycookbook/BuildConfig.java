package com.lornetia.mycookbook;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
