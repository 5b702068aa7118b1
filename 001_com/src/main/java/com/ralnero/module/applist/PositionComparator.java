/*
 * Orders LaunchInfo entries by their position field through a raw Comparator, casting both
 * arguments.
 */
package com.ralnero.module.applist;

import com.ralnero.bean.LaunchInfo;

import java.util.Comparator;

class PositionComparator implements Comparator {

	final OpenAppList appList;

	PositionComparator(OpenAppList list) {
		this.appList = list;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByPosition((LaunchInfo) lhs, (LaunchInfo) rhs);
	}

	/**
	 * Sorts ascending by position. Equal positions return 0, so a stable sort keeps their relative
	 * order.
	 */
	public int compareByPosition(LaunchInfo lhs, LaunchInfo rhs) {
		// Uses explicit comparisons rather than subtraction, so large positive and negative
		// positions can't overflow; for example, 3 against 7 gives -1.
		if (lhs.position > rhs.position)
			return 1;
		else if (lhs.position == rhs.position)
			return 0;
		else
			return -1;
	}
}
