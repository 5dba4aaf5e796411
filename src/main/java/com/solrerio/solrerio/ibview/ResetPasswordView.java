/*
 * Single callback that hands the implementing view a string result.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;

public interface ResetPasswordView extends IBaseView {
    void showResult(String result);
}
