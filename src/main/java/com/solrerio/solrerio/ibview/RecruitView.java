/*
 * Single getShare callback delivering a list of ShareBean items to an IBaseView implementation.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.ShareBean;

import java.util.List;

public interface RecruitView extends IBaseView {
    public void getShare(List<ShareBean> result);
}
