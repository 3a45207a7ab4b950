/*
 * Callback asking the listener to remove the image at a given position.
 */
package com.sydevex.report.observer;

public interface RemoveImageListener {
    void onRemoveImage(int position);
}
