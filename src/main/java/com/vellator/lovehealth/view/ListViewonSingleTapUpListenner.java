/*
 * Callback interface whose one method reports a single tap-up.
 */
package com.vellator.lovehealth.view;

public interface ListViewonSingleTapUpListenner {

    void onSingleTapUp();
}
