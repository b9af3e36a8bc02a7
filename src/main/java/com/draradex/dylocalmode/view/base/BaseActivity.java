/*
 * Abstract Activity base: subclasses must implement initWidget and initInstance, may override the
 * empty getIntentData and initData hooks, and getContext returns the activity itself.
 */
package com.draradex.dylocalmode.view.base;

import android.app.Activity;
import android.content.Context;

/**
 * 描述：基类Activity
 */

public abstract class BaseActivity extends Activity{

	protected final Context getContext() {
		return this;
	}
	/** 获取Intent数据 */
	protected void getIntentData() {
	}
	protected void initData(){
	}
	/** 初始化界面 宿主:Activity */
	protected abstract void initWidget();

	/** 初始化实例 宿主:Activity */
	protected abstract void initInstance();

}
