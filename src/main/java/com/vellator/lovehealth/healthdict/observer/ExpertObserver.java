package com.vellator.lovehealth.healthdict.observer;

import com.sydevex.baseframework.entity.QuestionEntity;

/**
 * The type argument is passed back on both paths so the listener can tell which question list
 * answered.
 */
public interface ExpertObserver {

    /**
     * 专家问题列表成功
     * @param entity
     */
    public void onGetQuestionSucc(int type, QuestionEntity entity);

    /**
     * 专家问题列表失败
     * @param retcode
     * @param msg
     */
    public void onGetQuestionFail(int type, int retcode, String msg);
}
