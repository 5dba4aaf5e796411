/*
 * Delivers a SavaImg.SubmitTaskPicBean through showUpLoad and plain string results through
 * showResult and showSubTask.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.SavaImg;

public interface SubmitTaskView extends IBaseView {
    void showUpLoad(SavaImg.SubmitTaskPicBean result);

    void showResult(String result);

    void showSubTask(String result);
}
