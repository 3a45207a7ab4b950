// Stand-in for the unserved Umeng share SDK 7.x: how the share board looks.
package com.umeng.socialize.shareboard;

import android.graphics.Color;

public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_CENTER = 0;
    public static final int SHAREBOARD_POSITION_BOTTOM = 1;
    public static final int BG_SHAPE_CIRCULAR = 0;
    public static final int BG_SHAPE_ROUNDED_SQUARE = 1;

    public int position = SHAREBOARD_POSITION_BOTTOM;
    public int menuItemShape = BG_SHAPE_ROUNDED_SQUARE;
    public int backgroundColor = Color.WHITE;
    public boolean cancelButtonVisible = true;
    public String titleText;

    public void setShareboardPostion(int position) {
        this.position = position;
    }

    public void setMenuItemBackgroundShape(int shape) {
        this.menuItemShape = shape;
    }

    public void setShareboardBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /** 面板只有一页，没有翻页指示器 */
    public void setIndicatorVisibility(boolean visible) {
    }

    public void setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    /** 面板是对话框窗口，不盖住状态栏，无须让出其高度 */
    public void setStatusBarHeight(int height) {
    }
}
