/*
 * Orders files by last modification time, oldest first, for the trimming sort in DiskCache.
 */
package com.ralnero.imagecache;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator
{
	final DiskCache cache;
	
    FileModifiedComparator(DiskCache cache) {
		this.cache = cache;
	}

	public int compare(Object lhs, Object rhs) {
        return compareModified((File)lhs, (File)rhs);
    }
    
    public int compareModified(File file1, File file2) {
        // Uses a three-way comparison rather than subtracting the longs, since a difference cast
        // to int could overflow and flip the sign.
        return file1.lastModified()>file2.lastModified() ? 1 : (file1.lastModified()==file2.lastModified() ? 0 : -1);
    }  	
    
}
