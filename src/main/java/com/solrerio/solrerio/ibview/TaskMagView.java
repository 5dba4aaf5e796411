/*
 * Four callbacks with the same shape, each handing a TaskSta list to the view; only the method
 * called tells the lists apart.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.TaskSta;

import java.util.List;

public interface TaskMagView extends IBaseView {
    public void showYjTask(List<TaskSta> result);
    public void showYtgTask(List<TaskSta> result);
    public void showYtjTask(List<TaskSta> result);
    public void showScTask(List<TaskSta> result);
}
