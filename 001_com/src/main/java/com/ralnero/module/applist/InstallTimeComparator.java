package com.ralnero.module.applist;

import com.ralnero.bean.LaunchInfo;

import java.util.Comparator;

class InstallTimeComparator implements Comparator {

	final OpenAppList appList;

	InstallTimeComparator(OpenAppList list) {
		this.appList = list;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByTime((LaunchInfo) lhs, (LaunchInfo) rhs);
	}

	/**
	 * Sorts ascending by count. Equal counts return 0, so a stable sort keeps their relative
	 * order.
	 */
	public int compareByTime(LaunchInfo arg0, LaunchInfo arg1) {
		if (arg0.count > arg1.count)
			return 1;
		else if (arg0.count == arg1.count)
			return 0;
		else
			return -1;
	}
}
