/*
 * View callbacks that receive Task lists through three entry points (showTaskList, loadMore and
 * refresh), string results through getBanner and getInfo, and a TaskType list through getType.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.Task;
import com.solrerio.solrerio.bean.TaskType;

import java.util.List;

public interface HomeFragmentView extends IBaseView {
    public void showTaskList(List<Task> result);
    public void loadMore(List<Task> result);
    public void refresh(List<Task> result);
    public void getBanner(String result);
    public void getInfo(String result);
    public void getType(List<TaskType> result);

}
