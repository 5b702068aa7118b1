/*
 * Orders the query pairs before signing, ignoring case.
 */
package com.ralnero.http;

import java.util.Comparator;

class ParamKeyComparator implements Comparator{
	final SignedRequest owner;
	
	ParamKeyComparator(SignedRequest owner){
		this.owner = owner;
	}
	
	@Override
	public int compare(Object leftObj, Object rightObj) {

		String leftString = (String) leftObj;
		String rightString = (String) rightObj;

		return compareKeys(leftString, rightString);

	}

	public int compareKeys(String leftString, String rightString) {
		// The strings passed in are whole encoded "key=value" pairs, so the values are compared as
		// well as the keys. For example, "A=1" sorts before "b=2".
		return leftString.compareToIgnoreCase(rightString);
	}
}
