/*
 * Records one download keyed by URL, holding status, byte counts, expected md5, result code and
 * local file path. Subclasses read and write the protected fields directly.
 */
package com.sf.dwnload.dwninfo;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseDwnInfo implements Parcelable{
	
	@SuppressWarnings("rawtypes")
	public static final Creator CREATOR = new BaseDwnInfoCreator();
	
	protected String url;
	
	protected int status;
	
	protected long downloadedBytes;
	protected long totalBytes;
	protected String md5;
	protected String filePath;

	protected int code;
	

	public BaseDwnInfo(String url){
		this.url = url;	
		// Every new record starts at status 4 until a caller or the creator sets another.
		this.status = 4;
	}
		
	public int getStatus(){
		return status;		
	}
	
	public void setStatus(int status){
		this.status = status;		
	}
	
	public String getUrl(){
		return url;
	}
	
	public long getTotalBytes(){
		return totalBytes;
	}
	
	public void setTotalBytes(long totalBytes){
		this.totalBytes = totalBytes;
	}
	
	public long getDownloadedBytes(){
		// Locking on this makes the 64-bit downloadedBytes read and written as one unit across
		// threads.
		synchronized(this){
			return downloadedBytes;
		}
	}
	
	public void setDownloadedBytes(long downloadedBytes){
		synchronized(this){
			this.downloadedBytes = downloadedBytes;
		}
	}	
	
	public String getMd5(){
		return this.md5;
	}
	
	public void setMd5(String md5){
		this.md5 = md5;
	}
	
	public String getFilePath(){
		return filePath;		
	}
	
	public void setFilePath(String filePath){
		this.filePath = filePath;		
	}
	
	public int getCode(){
		return code;		
	}
	
	public void setCode(int code){
		this.code = code;		
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.url);
		dest.writeLong(this.downloadedBytes);
		dest.writeLong(this.totalBytes);
		dest.writeInt(this.status);
		dest.writeString(this.md5);
		dest.writeInt(this.code);
		
		dest.writeString(this.filePath);		
				
	}
	
	
}
