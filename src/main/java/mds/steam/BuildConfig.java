package mds.steam;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
