/*
 * HobbyPresenter passes showResult the Codebean list parsed from getHobby, and upDataHobby the raw
 * update response text.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.Codebean;

import java.util.List;

public interface HobbyView extends IBaseView {
    void showResult(List<Codebean> result);
    void upDataHobby(String result);
}
