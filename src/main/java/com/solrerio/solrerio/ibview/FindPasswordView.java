/*
 * Receives FindPasswordPresenter output once findPassword or sendMsg succeeds, as response text.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;

public interface FindPasswordView extends IBaseView {
    void showResult(String result);
    void showSendMsg(String result);
}
