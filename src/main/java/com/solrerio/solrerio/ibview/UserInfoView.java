/*
 * Delivers a Codebean list through getJobs and a plain string result through showResult.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.Codebean;

import java.util.List;

public interface UserInfoView extends IBaseView {
    void getJobs(List<Codebean> result);

    void showResult(String result);
}
