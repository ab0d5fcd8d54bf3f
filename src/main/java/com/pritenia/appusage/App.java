/*
 * Application subclass whose onCreate only runs the platform's default startup.
 */
package com.pritenia.appusage;

public class App extends android.app.Application {
  @Override
  public void onCreate() {
    super.onCreate();
  }
}
