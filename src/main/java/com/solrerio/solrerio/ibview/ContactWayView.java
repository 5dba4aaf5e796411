/*
 * ContactWayPresenter calls these three callbacks after a successful update, each with the
 * response text.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;

public interface ContactWayView extends IBaseView {
    void showQQResult(String result);

    void showWXResult(String result);

    void showQQGroupResult(String result);
}
