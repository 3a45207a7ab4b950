package com.sydevex.baseframework.entity;

import java.util.List;

/**
 * 分页数据
 */
public class PageEntity<T> {
    private int pageNo;
    /**
     * pageNo and pageCnt are ints that default to 0 when unset, and datas stays null until it is
     * set.
     */
    private int pageCnt;
    private List<T> datas;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageCnt() {
        return pageCnt;
    }

    public void setPageCnt(int pageCnt) {
        this.pageCnt = pageCnt;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }
}
