/*
 * Two callbacks, showResult and loadMore, deliver RedPackBean lists, while OpenRedBag delivers a
 * single RedBag and getCount delivers a RedPackCount.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.RedBag;
import com.solrerio.solrerio.bean.RedPackBean;
import com.solrerio.solrerio.bean.RedPackCount;

import java.util.List;

public interface RedPackView extends IBaseView {
    void loadMore(List<RedPackBean> result);

    void OpenRedBag(RedBag result);

    void showResult(List<RedPackBean> result);

    void getCount(RedPackCount result);

}
