package com.ralnero.bean;

import android.content.Intent;

public class LaunchInfo {
	public String key;
	public String label;
	public boolean visible;
	public String hint;
	public String iconUrl;
	public Intent intent;
	public boolean enabled;
	public boolean pinned;
	public String tag;
	public int state;
	public boolean selected = false;
	public String text;
	public String detail;
	public int level;
	public int count;
	public int order;
	public int priority;
}
