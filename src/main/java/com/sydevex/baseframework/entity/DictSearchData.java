package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 词典搜索分页结果
 */
public class DictSearchData {
    /**
     * Defaults to 0 when unset, as does pageCnt.
     */
    private int pageNo;
    private int pageCnt;
    /**
     * Null until set, which differs from an empty result list.
     */
    private ArrayList<DictSearchItem> datas;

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

    public ArrayList<DictSearchItem> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<DictSearchItem> datas) {
        this.datas = datas;
    }
}
