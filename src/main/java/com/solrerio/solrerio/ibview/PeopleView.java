/*
 * Single callback passing one UserBean to the implementing view.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.UserBean;

public interface PeopleView extends IBaseView {
    public void showResult(UserBean result);
}
