package com.ralnero.imagecache;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator
{
	final DiskCache cache;
	
    FileModifiedComparator(DiskCache cache) {
		this.cache = cache;
	}

	public int compare(Object obj1, Object obj2) {
        return compareModified((File)obj1, (File)obj2);
    }
    
    /**
     * Orders by ascending last-modified time, oldest first. Equal times compare as 0.
     */
    public int compareModified(File file1, File file2) {
        return file1.lastModified()>file2.lastModified() ? 1 : (file1.lastModified()==file2.lastModified() ? 0 : -1);
    }  	
    
}
