/*
 * Empty ViewModel subclass with no fields or behaviour of its own.
 */
package com.pritenia.appusage;

import androidx.lifecycle.ViewModel;

public final class AppLifecycleOwner extends ViewModel {
}
