/*
 * Callbacks MyAnalysisLogic sends to its observers once an analysis request ends, either way.
 */
package com.vellator.lovehealth.main.analysis;

import com.sydevex.baseframework.entity.MyAnalysisEntity;

/**
 * 我的数据分析获取观察者接口
 */
public interface MyAnalysisObserver {
    void onGetAnalysisFailed(int error,String errmsg);
    void onGetAnalysisSuccess(MyAnalysisEntity result);
}
