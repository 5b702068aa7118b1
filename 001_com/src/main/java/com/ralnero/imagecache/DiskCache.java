/*
 * Stores bitmaps as PNG files in the external cache directory, each named by the MD5 hex of its
 * url plus a .cache suffix. Construction trims the directory, save writes a file only while
 * external free space stays above minFreeSpaceMb, and loadFromDisk hands an existing file to
 * DiskDecodeTask on TaskExecutor, which reports back through a BitmapCallback. File modification
 * times serve as the recency record: a successful decode touches the file, and trimming deletes
 * the oldest files first.
 */
package com.ralnero.imagecache;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import com.ralnero.install.StoragePaths;
import com.ralnero.executor.TaskExecutor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class DiskCache
{
	/**
	 * Free external space in MB below which nothing is saved and trimming is forced.
	 */
	private static int minFreeSpaceMb = 50;// external
	
	/**
	 * Upper bound in MB for the total size of .cache files before trimming starts.
	 */
	private static int maxCacheMb = 50;

    /**
     * Trims the cache directory on creation.
     */
    public DiskCache()
    {
    	// delete old cache
    	trimDirectory(getCacheDirectory());
    }

    public void save(String url, Bitmap bitmap)
    {
        if (bitmap == null)
        {
            return;
        }
        
        // getFreeSpaceMb returns 0 when StatFs fails, so an unreadable storage state also blocks
        // saving.
        if (isLimitEnabled() && minFreeSpaceMb > getFreeSpaceMb())
        {
        	return;
        }

        String fileName = toFileName(url);
        String cacheDir = getCacheDirectory();
        
        File dir = new File(cacheDir);
        if(!dir.exists()) {
        	dir.mkdirs();
        }
        
        // The name is appended directly, so the directory string must end with a separator;
        // loadFromDisk builds the same path the same way, which keeps save and load in agreement.
        File cacheFile = new File(cacheDir + fileName);
        try
        {
            cacheFile.createNewFile();
            OutputStream stream = new FileOutputStream(cacheFile);
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    /***
     * Remove it for the oldest files If the hard drive space used by the cache
     * exceeds the limit specified.
     * 
     */
    private boolean trimDirectory(String cacheDir) 
    {
        boolean result = false;
        final File cachedir = new File(cacheDir);

        File[] files = cachedir.listFiles();
        if (files == null || files.length == 0) {
        	result = true;
        }
        else 
        {
            // Only files whose name contains .cache are counted; the 50 MB limit compares against
            // 50 * 1,048,576 = 52,428,800 bytes.
            int dirSize = 0;
            for (int i = 0; i < files.length; i++) 
            {
                if (files[i].getName().contains(".cache")) 
                {
                	dirSize += files[i].length();
                }
            }

            if (dirSize > maxCacheMb * 1048576 ||  isLimitEnabled() && minFreeSpaceMb > getFreeSpaceMb())
            {
                // About 40% plus one, truncated: 10 files gives (int)(4.0 + 1) = 5 candidates. The
                // count covers all files, but only the .cache ones among the oldest candidates are
                // deleted.
                int removeFactor = (int) ((0.4 * files.length) + 1);

                // Sorted ascending by modification time, so the least recently saved or touched
                // files come first.
                Arrays.sort(files, new FileModifiedComparator(this));
                for (int i = 0; i < removeFactor && i < files.length; i++)
                {
                    if (files[i].getName().contains(".cache")) {
                        files[i].delete();
                    }
                }
            }
            
            result = !isLimitEnabled() || getFreeSpaceMb() > maxCacheMb;
        }

        return result;
    }

    /** Updates file modification date
     * */
    public void touch(String url) 
    {
        // Takes a file path, not a url; DiskDecodeTask passes the full cache path, so a decoded
        // file becomes the newest for trimming.
        File file = new File(url);
        long newModifiedDate = System.currentTimeMillis();
        file.setLastModified(newModifiedDate);
    }
    
    private int getFreeSpaceMb()
    {
    	int freeSpace = 0;
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// The block count is cast to double before multiplying so the product cannot overflow;
			// e.g. 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which divided by
			// 1,048,576 gives 3906 MB.
			double sdAvailSize = (double)stat.getAvailableBlocks() * (double)stat.getBlockSize();
			//one binary megabyte equals 1,048,576 bytes
			freeSpace = (int) (sdAvailSize / (1024 * 1024));
		} catch (Exception e) {
			freeSpace = 0;
			e.printStackTrace();
		}
		return freeSpace;
    }
    
    private String toFileName(String url) {
        String storageName = md5(url);
        storageName += ".cache";
        return storageName;
    }	
    
    private String getCacheDirectory()
    {
    	return StoragePaths.externalCacheDir;
    }
    
    private boolean isLimitEnabled()
    {
		return true;
    }
    
	private String md5(String input) 
	{
	    String md5 = "";
	 
	    try {
	        MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(input.getBytes());
	        byte[] messageDigest = digest.digest();
	 
	        // Create Hex String
	        StringBuffer hexString = new StringBuffer();
	        for (int i=0; i<messageDigest.length; i++) 
	        {
	        	// Masking with 0xff turns the signed byte into 0-255, and values up to 0xf get a
	        	// leading zero, so each byte gives exactly two hex digits (0x0a becomes 0a), for
	        	// 32 characters in all.
	        	int hexIndex = messageDigest[i] & 0xff;
	        	String hex = Integer.toHexString(hexIndex);
	        	if (hexIndex <= 0xf) {
	        		hex = "0" + hex;
	        	}
	        	
	            hexString.append(hex);
	        }
	        md5 = hexString.toString();
	 
	    } catch( NoSuchAlgorithmException e ) {
	        e.printStackTrace(); 
	    }
	 
	    return md5;
	}

	public boolean loadFromDisk(String url, BitmapCallback callback) {
		boolean loaded = false;
		String fileUrl = getCacheDirectory() + toFileName(url);
		File file = new File(fileUrl);
		// Only existence is checked here; decoding and any failure happen later on the executor
		// thread, so true means a decode was started, not that the file holds a valid image.
		if (file.exists()) 
		{
			DiskDecodeTask task = new DiskDecodeTask(this, fileUrl, file, callback, url);
			TaskExecutor.execute(task);
			loaded = true;
		}
		return loaded;
	}

}
