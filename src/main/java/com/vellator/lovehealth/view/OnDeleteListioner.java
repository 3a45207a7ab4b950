/*
 * Callbacks for deleting a list item, checking whether deletion is allowed, and going back.
 */
package com.vellator.lovehealth.view;

/**
 * 刪除的接口
 *
 */
public interface OnDeleteListioner {
    void onDelete(int position, String value);

	// 判断当前是否可以删除
	boolean isCandelete(int currentlistSize);
    void onBack();
}
