package com.google.firebase.p;

public final class f_2 {

  /**
   * Returns the string form of {@code g.e_2.n}, or null when that class cannot be loaded.
   */
  public static String a() {
    try {
      return g.e_2.n.toString();
    } catch (NoClassDefFoundError ignored) {
      return null;
    }
  }
}
