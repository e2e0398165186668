/*
 * Callback carrying the chosen province, city and county as one selection.
 */
package net.brareto.app.interf;

import net.brareto.app.bean.CityInfo;

/**
 * 获取设置地址的回调
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(CityInfo province, CityInfo city, CityInfo county);
}
