/*
 * Robolectric tests of LSGAAccount that read back what it sent from the GARDEVIA info lines,
 * matching each event on the account id in its data. They show that setAccount sends at once,
 * sends nothing for an unchanged repeat, and refuses an empty id with an error log. They also show
 * that setter calls close together go out later as a single merged event.
 */
package com.gardevia.android;

import static org.junit.Assert.*;

import android.util.Log;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** LSGAAccount is one instance for the whole run: each test uses its own ids and values. */
@RunWith(RobolectricTestRunner.class)
public class LSGAAccountTest {
	/** The data of the account events sent for this id, keys sorted; earlier waiting events go out too. */
	private static List<Map<String, Object>> sent(String accountId) throws Exception {
		List<Map<String, Object>> sent = new ArrayList<Map<String, Object>>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GARDEVIA")) {
			// Only info lines are parsed, because error lines are plain text, not JSON.
			JSONObject data = item.type == Log.INFO ? new JSONObject(item.msg).getJSONObject("data") : null;
			if (data != null && data.optString("i").equals(accountId)) {
				// A TreeMap sorts the keys, so the expected strings below do not depend on the key
				// order in the JSON.
				Map<String, Object> sorted = new TreeMap<String, Object>();
				data.keys().forEachRemaining(key -> sorted.put(key, data.opt(key)));
				sent.add(sorted);
			}
		}
		return sent;
	}

	@Test
	public void setAccountSendsAtOnceSkipsUnchangedAndRefusesEmpty() throws Exception {
		assertNotNull(LSGAAccount.setAccount("player-1"));
		// The same id again is no change, so no second event goes out.
		assertNotNull(LSGAAccount.setAccount("player-1"));
		assertEquals(1, sent("player-1").size());

		// Adding the type is a change and sends one more event. Repeating it with the same type
		// sends nothing.
		LSGAAccount.setAccount(AccountType.REGISTERED, "player-1");
		LSGAAccount.setAccount(AccountType.REGISTERED, "player-1");
		assertEquals(2, sent("player-1").size());
		// The first event has no type key. The registered one carries t as the string "1".
		assertNull(sent("player-1").get(0).get("t"));
		assertEquals("1", sent("player-1").get(1).get("t"));

		assertNull(LSGAAccount.setAccount(""));
		assertNull(LSGAAccount.setAccount(AccountType.REGISTERED, null));
		// Each of the two refusals logs exactly one error line.
		assertEquals(2, ShadowLog.getLogsForTag("GARDEVIA").stream().filter(item -> item.type == Log.ERROR).count());
	}

	@Test
	public void settersWithin600msSendOneEvent() throws Exception {
		// This call sends {i=player-2} at once. The setters below only wait.
		LSGAAccount account = LSGAAccount.setAccount(AccountType.ANONYMOUS, "player-2");
		account.setLevel(7);
		account.setAge(20);
		account.setGender(Gender.FEMALE);
		account.setAccountName("小红");
		account.setGameServer("s1");
		// The last setter comes at 400 ms and the check at 750 ms. No merged event has gone out
		// yet, so the wait restarted with that later setter instead of running 600 ms from the
		// first one.
		Thread.sleep(400);
		account.setAccountName("小明");
		Thread.sleep(350);
		assertEquals("[{i=player-2}]", sent("player-2").toString());

		Thread.sleep(1000);
		// After the sync task fires on the timer's thread, one event carries every field. The name
		// is the later value, and FEMALE is sent as F.
		assertEquals("[{i=player-2}, {a=20, g=F, i=player-2, l=7, n=小明, s=s1}]", sent("player-2").toString());
	}
}
