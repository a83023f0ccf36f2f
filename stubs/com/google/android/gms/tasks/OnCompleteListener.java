/*
 * Stand-in for Google's tasks (com.google.android.gms.tasks), which are not served as a jar.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
