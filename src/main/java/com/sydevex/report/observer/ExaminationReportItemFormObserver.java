/*
 * Callback for report item form data with three success overloads, one per result entity type, so
 * Java picks the method by the argument's static type; failures share one method.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.ExaminationListDetailEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailRelativeEntity;
import com.sydevex.baseframework.entity.ExaminationTxtDetailEntity;

public interface ExaminationReportItemFormObserver {
    void onSuccess(ExaminationListDetailEntity result);
    void onSuccess(ExaminationListDetailRelativeEntity result);
    void onSuccess(ExaminationTxtDetailEntity response);

    void onFailed(int retCode, String retMsg);

}
