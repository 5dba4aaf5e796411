/*
 * Single callback handing the implementing view a list of IncomeBean records.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.IncomeBean;

import java.util.List;

public interface IncomeView extends IBaseView {
    void showResult(List<IncomeBean> result);
}
