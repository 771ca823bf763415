/*
 * Rebuilds IndicatorFragment.TabInfo objects from a Parcel through TabInfo's Parcel constructor,
 * which must read fields in the order they were written.
 */
package com.branelor.client.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of IndicatorFragment.TabInfo.
 */
class TabInfoCreator implements Parcelable.Creator<IndicatorFragment.TabInfo> {

	@Override
	public IndicatorFragment.TabInfo createFromParcel(Parcel in) {
		return new IndicatorFragment.TabInfo(in);
	}

	@Override
	public IndicatorFragment.TabInfo[] newArray(int size) {
		return new IndicatorFragment.TabInfo[size];
	}
}
