/*
 * Declares an empty public class with only a no-argument constructor.
 */
package com.pritenia.appusage.appearance.model;

public class UsageBase {

    public UsageBase() {
    }
}
