/*
 * Callbacks for two message lists, SyMsgBean through showSyMsg and FLogBean through showFLog, plus
 * a string-only loadMore result.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.FLogBean;
import com.solrerio.solrerio.bean.SyMsgBean;

import java.util.List;

public interface MsgView extends IBaseView {
    void showSyMsg(List<SyMsgBean> result);

    void showFLog(List<FLogBean> result);

    void loadMore(String result);
}
