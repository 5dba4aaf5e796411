// Stand-in for the outside library com.lljjcoder (CityPickerView): only what this app calls.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/** Told what the city picker picked (levels the wheel type leaves out are null), or that it was cancelled. */
public interface OnCityItemClickListener {
    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
