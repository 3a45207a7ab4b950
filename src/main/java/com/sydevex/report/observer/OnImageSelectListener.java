package com.sydevex.report.observer;

/**
 * Tells the host when a picture cell is checked or unchecked.
 */
public interface OnImageSelectListener {
    /**
     * @param position 选中图片所在的位置
     * @param select   是否选中
     */
    void onImageSelected(int position, boolean select);
}
