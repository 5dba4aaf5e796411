/*
 * Two string callbacks, showSendMsg and showResult, on top of IBaseView.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;

public interface WithDepositView extends IBaseView {
    void showSendMsg(String result);

    void showResult(String result);
}
