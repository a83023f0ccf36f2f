/*
 * Stand-in for Google's User Messaging Platform, a consent service that is not rebuilt.
 */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
