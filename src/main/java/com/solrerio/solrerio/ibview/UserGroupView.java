/*
 * Single callback passing one UserGroupBean to the implementing view.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.UserGroupBean;

public interface UserGroupView extends IBaseView {
    void showResult(UserGroupBean bean);
}
