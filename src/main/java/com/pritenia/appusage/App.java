package com.pritenia.appusage;

public class App extends c.o.b_2 {
  /**
   * All startup behaviour comes from the superclass; nothing is added here.
   */
  @Override
  public void onCreate() {
    super.onCreate();
  }
}
