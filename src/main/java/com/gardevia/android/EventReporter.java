/*
 * Builds each event as a JSON object with its time, app key, channel and device ID, and queues it
 * in one static list. A call with immediately true logs every queued event, oldest first, as one
 * line under GARDEVIA and then empties the list. The method is synchronized on the class, so a
 * queue from one thread and a flush from another never interleave.
 */
package com.gardevia.android;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 事件: id, 时间, 数据, 以及 GardeviaGA 的 app key, 渠道和设备 ID. Sending writes each event as one
 * JSON line to the log under tag GARDEVIA: it stands where the upload to the Gardevia analytics server
 * (a host not rebuilt here) would be.
 */
class EventReporter {
	/**
	 * Shared by all callers for the life of the process; an event waits here until some later call
	 * passes immediately as true.
	 */
	private static final List<JSONObject> waiting = new ArrayList<JSONObject>();

	/**
	 * immediately 为 false 时事件等待; 为 true 时该事件和所有等待的事件一起发送.
	 */
	static synchronized void onEvent(String eventId, Map<String, String> data, boolean immediately) {
		try {
			JSONObject event = new JSONObject();
			event.put("id", eventId);
			event.put("time", System.currentTimeMillis());
			event.put("data", new JSONObject(data));
			// Before startWithAppKey these are null, and the device ID is null before init;
			// org.json then leaves that key out rather than writing null.
			event.put("appKey", GardeviaGA.appKey);
			event.put("channel", GardeviaGA.channelId);
			event.put("device", GardeviaGA.getDeviceID());
			waiting.add(event);
		} catch (JSONException e) {
			Log.e("GARDEVIA", "事件无法生成: " + eventId, e);
		}

		// This runs even when the event above could not be built, so the earlier waiting events
		// still go out.
		if (immediately) {
			for (JSONObject event : waiting) {
				Log.i("GARDEVIA", event.toString());
			}
			waiting.clear();
		}
	}
}
