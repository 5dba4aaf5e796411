/*
 * Single callback handing the implementing view a list of RecordBean entries.
 */
package com.solrerio.solrerio.ibview;

import com.solrerio.solrerio.base.IBaseView;
import com.solrerio.solrerio.bean.RecordBean;

import java.util.List;

public interface WithdrawalRecordView extends IBaseView {
    void showResult(List<RecordBean> result);
}
