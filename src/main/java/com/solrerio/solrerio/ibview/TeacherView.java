/*
 * Callbacks delivering a Student through showResult, a Teacher through showTeacher, and string
 * results through getAddStuGold and addStuNum.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.Student;
import com.solrerio.solrerio.bean.Teacher;

public interface TeacherView extends IBaseView {
    void showResult(Student bean);

    void showTeacher(Teacher result);

    void getAddStuGold(String result);

    void addStuNum(String result);

}
