/*
 * One callback that delivers a result string together with a UserBean.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.UserBean;

public interface LoginView extends IBaseView {
    void showResult(String result, UserBean bean);
}
