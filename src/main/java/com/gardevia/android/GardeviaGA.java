/*
 * Holds the app-wide values that EventReporter stamps on every event: the application context from
 * init, the key and channel from startWithAppKey, and a device ID kept in SharedPreferences.
 * onResume records the time and queues a ^s event. onPause sends a ^e event with the whole seconds
 * since that resume, and the flush sends the queued ^s along with it.
 */
package com.gardevia.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Gardevia 统计的入口: 应用的 key, 渠道, 设备 ID 和会话事件.
 */
public class GardeviaGA {
	private static Context context;

	static String appKey;

	static String channelId;

	private static long resumeTime;

	public static void init(Context ctx) {
		// Only the application context is kept, so this static field does not hold an activity.
		context = ctx.getApplicationContext();
	}

	public static void startWithAppKey(String key, String channel) {
		appKey = key;
		channelId = channel;
	}

	/**
	 * 首次使用时生成, 保存在应用的 SharedPreferences 中, 每次启动都相同. init 之前为 null.
	 */
	public static synchronized String getDeviceID() {
		if (context == null) {
			return null;
		}
		SharedPreferences prefs = context.getSharedPreferences("gardevia", Context.MODE_PRIVATE);
		String deviceId = prefs.getString("deviceId", null);
		// The check and the write sit inside one synchronized method, so two threads calling this
		// at first use cannot both create an ID.
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			prefs.edit().putString("deviceId", deviceId).commit();
		}
		return deviceId;
	}

	public static void onResume(Activity activity) {
		resumeTime = SystemClock.elapsedRealtime();
		EventReporter.onEvent("^s", new HashMap<String, String>(), false);
	}

	public static void onPause(Activity activity) {
		Map<String, String> data = new HashMap<String, String>();
		// Seconds are truncated: 1999 ms after the resume gives "1". Without an earlier onResume,
		// resumeTime is 0 and d becomes the time since boot.
		data.put("d", Long.toString((SystemClock.elapsedRealtime() - resumeTime) / 1000));
		EventReporter.onEvent("^e", data, true);
	}
}
