package com.sydevex.report.observer;

/**
 * Tells the host which popup entry was clicked.
 */
public interface PopItemClickCallBack {
   /**
    * @param index popItem点击位置
    */
   void onPopItemClick(int index);
}
