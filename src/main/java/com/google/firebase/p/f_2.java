package com.google.firebase.p;

public final class f_2 {

  /**
   * Returns the string form of {@code kotlin.KotlinVersion.CURRENT}, or null when that class cannot be loaded.
   */
  public static String a() {
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError ignored) {
      return null;
    }
  }
}
