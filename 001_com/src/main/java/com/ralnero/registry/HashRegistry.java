/*
 * Lazily creates a shared static list holding one fixed hash string on the first call. Later calls
 * return that same mutable list.
 */
package com.ralnero.registry;

import java.util.ArrayList;
import java.util.List;

public class HashRegistry {
	public static ArrayList<String> hashes;
	
	public static List<String> getHashes(){
		if(hashes == null){
			hashes = new ArrayList<String>();
			hashes.add("9ee46b92844cc5a870d5406866c27fc2");
		}
		
		return hashes;
	}
}
