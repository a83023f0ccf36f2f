/*
 * Stand-in for Google's User Messaging Platform, a consent service that is not rebuilt.
 */
package com.google.android.ump;

public interface FormError {
    int getErrorCode();

    String getMessage();
}
