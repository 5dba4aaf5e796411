/*
 * Callbacks delivering a TaskInfo, string results from getTask and addCollect, and a boolean flag
 * through isCollect.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.TaskInfo;

public interface TaskInfoView extends IBaseView {

    void showTaskInfo(TaskInfo result);

    void getTask(String result);

    void addCollect(String result);

    void isCollect(boolean result);
}
