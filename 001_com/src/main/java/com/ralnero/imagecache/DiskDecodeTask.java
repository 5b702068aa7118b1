/*
 * Decodes one cached file on an executor thread and reports the bitmap, or null, to the callback
 * under the original url.
 */
package com.ralnero.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

class DiskDecodeTask implements Runnable
{
	final String path;
	final File file;
	final BitmapCallback callback;
	final String key;
	
	final DiskCache cache;
	
    DiskDecodeTask(DiskCache cache, String path, File file, BitmapCallback callback, String key) {
		this.cache = cache;
		this.path = path;
		this.file = file;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public void run() {
		try 
		{
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				// A file that cannot be decoded is deleted, so the next request for this url goes
				// past the disk to the network.
				file.delete();
			}
			else 
			{
                // Touching marks the file as recently used, so trimming removes it last.
                cache.touch(path);
			}

			if (callback != null) {
				callback.onLoaded(key, bitmap);
			}
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
			if (callback != null) {
				callback.onLoaded(key, null);
			}
		}
		
	}
}
