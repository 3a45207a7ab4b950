/*
 * Save-image listener: receives the saved image's path on completion and no arguments on error.
 */
package com.sydevex.baseframework.observer;

public interface OnSaveImageListener {
    void onComplete(String imagePath);

    void onError();
}
