package pribevia.gloton.Gloton_Martos;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
