package com.sydevex.report.entity;

/**
 * 组名弹窗的一行：左右两个组名和它们的组下标
 */
public class PopItem {
    private String textOne;
    private String textTwo;
    /**
     * Group indexes of the left and right names. One popup row pairs two groups, so each index
     * must match its own text.
     */
    private int positionOne;
    private int positionTwo;

    public String getTextOne() {
        return textOne;
    }

    public void setTextOne(String textOne) {
        this.textOne = textOne;
    }

    public String getTextTwo() {
        return textTwo;
    }

    public void setTextTwo(String textTwo) {
        this.textTwo = textTwo;
    }

    public int getPositionOne() {
        return positionOne;
    }

    public void setPositionOne(int positionOne) {
        this.positionOne = positionOne;
    }

    public int getPositionTwo() {
        return positionTwo;
    }

    public void setPositionTwo(int positionTwo) {
        this.positionTwo = positionTwo;
    }
}
