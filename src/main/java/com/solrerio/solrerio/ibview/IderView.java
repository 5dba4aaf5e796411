/*
 * Callbacks delivering a FeedBean list through showType and a plain string result through
 * showResult.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.FeedBean;

import java.util.List;

public interface IderView extends IBaseView {
    void showType(List<FeedBean> feeded);

    void showResult(String result);
}
