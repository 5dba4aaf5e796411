/*
 * Callbacks for two string results, upInfo and showSendMsg, and a PayInfo object through
 * showResult.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.PayInfo;

public interface RestPayView extends IBaseView {
    void upInfo(String result);

    void showSendMsg(String result);

    void showResult(PayInfo result);
}
