/*
 * Keeps one process-wide account profile and reports it through EventReporter.onEvent under the
 * "^u" event. The static setAccount overloads change the ID, and optionally the type, and send at
 * once, but skip unchanged values. The instance setters store name, level, gender, age or server
 * and schedule a sync on a shared Timer 600 ms later. Each new change cancels the pending task, so
 * a burst of changes leaves one pending sync.
 */
package com.gardevia.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置用户的账户信息, 可以在应用的任何地方设置用户的账户信息, 有账户信息多次设置只会在账户信息发生改变时发送.
 */
public class LSGAAccount {
	/**
	 * Created eagerly; both setAccount overloads change and return this single object.
	 */
	private static LSGAAccount instance = new LSGAAccount();

	/**
	 * Its background thread runs the scheduled sync tasks, not the thread that called the setter.
	 */
	private Timer timer = new Timer();

	/**
	 * The most recently scheduled sync, kept so a newer change can cancel it.
	 */
	private TimerTask syncTask;

	/**
	 * 用户的ID.
	 */
	private String accountId;

	/**
	 * 用户的名字.
	 */
	private String accountName = null;

	/**
	 * 账户的类型.
	 */
	private AccountType accountType = AccountType.ANONYMOUS;

	/**
	 * 用户的性别.
	 */
	private Gender gender = Gender.UNKNOWN;

	/**
	 * 用户的年龄
	 */
	private int age = -1;

	/**
	 * 用户的游戏等级
	 */
	private int level = -1;

	/**
	 * 用户所在的游戏服务器
	 */
	private String gameServer;

	/**
	 * Key "i" is always put; other fields are added only when they differ from their defaults.
	 * With age -1 and level 5 the map gets "l"="5" and no "a"; any gender other than UNKNOWN and
	 * MALE is sent as "F".
	 */
	final void sendAccountInfo() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("i", accountId);

		if (accountName != null && accountName.length() > 0) {
			data.put("n", accountName);
		}

		if (accountType != AccountType.ANONYMOUS) {
			data.put("t", Integer.toString(accountType.index()));
		}

		if (gender != Gender.UNKNOWN) {
			data.put("g", gender == Gender.MALE ? "M" : "F");
		}

		if (age >= 0) {
			data.put("a", Integer.toString(age));
		}

		if (level >= 0) {
			data.put("l", Integer.toString(level));
		}

		if (gameServer != null) {
			data.put("s", gameServer);
		}

		EventReporter.onEvent("^u", data, true);
	}

	/**
	 * Cancel then reschedule: setLevel at 0 ms and setAge at 300 ms cancel the first task and
	 * leave one task due at about 900 ms.
	 */
	private void scheduleSync() {
		if (syncTask != null) {
			syncTask.cancel();
		}

		syncTask = new AccountSyncTask(this);
		timer.schedule(syncTask, 600);
	}

	/**
	 * 设置账户信息, 如果数次设置的账户Id相同, 则不会反复发送账户信息
	 * 
	 * @param accountId
	 *            匿名账户的ID.
	 */
	public static synchronized LSGAAccount setAccount(String accountId) {
		// An empty ID logs an error and returns null, so chaining on the result needs a null
		// check.
		if (StringUtils.isEmpty(accountId)) {
			Log.e("GARDEVIA", "AccountId不可以为空, 请核查!");
			return null;
		}
		// An equal ID returns without sending, which keeps repeated setAccount calls from
		// reporting again.
		if (instance.accountId != null && instance.accountId.equals(accountId)) {
			return instance;
		}
		instance.accountId = accountId;
		instance.sendAccountInfo();
		return instance;
	}

	/**
	 * 设置账户信息, 如果数次设置的账户信息相同, 则不会反复发送账户信息
	 * 
	 * @param accountType
	 *            账户的类型, @see {@link AccountType}
	 * @param accountId
	 *            账户的Id.
	 */
	public static synchronized LSGAAccount setAccount(AccountType accountType, String accountId) {
		if (StringUtils.isEmpty(accountId)) {
			Log.e("GARDEVIA", "AccountId不可以为空, 请核查!");
			return null;
		}

		// Both type and ID must match to skip; changing either one sends right away.
		if (instance.accountType == accountType && instance.accountId != null && instance.accountId.equals(accountId)) {
			return instance;
		}

		instance.accountType = accountType;
		instance.accountId = accountId;
		instance.sendAccountInfo();

		return instance;
	}

	/**
	 * 设置用户的名字, 与之前设置相同的用户名不会再次发送
	 * 
	 * @param accountName
	 *            用户的名称.
	 */
	public synchronized void setAccountName(String accountName) {
		// A null or empty name is ignored, so a name once set cannot be cleared through this
		// method.
		if (accountName == null || accountName.length() == 0 || (this.accountName != null && this.accountName.equals(accountName))) {
			return;
		}

		this.accountName = accountName;
		scheduleSync();
	}

	/**
	 * 设置用户的等级
	 * 
	 * @param level
	 *            用户的游戏等级.
	 */
	public synchronized void setLevel(int level) {
		// Any int is stored, but negative levels are left out of the report because
		// sendAccountInfo needs level >= 0.
		if (this.level != level) {
			this.level = level;
			scheduleSync();
		}
	}

	public synchronized void setGender(Gender gender) {
		if (this.gender != gender) {
			this.gender = gender;
			scheduleSync();
		}
	}

	/**
	 * As with level, a negative age is stored but never reported.
	 */
	public synchronized void setAge(int age) {
		if (this.age != age) {
			this.age = age;
			scheduleSync();
		}
	}

	public synchronized void setGameServer(String gameServer) {
		// Null, empty or unchanged server names are ignored and schedule nothing.
		if (gameServer == null || gameServer.length() == 0 || (this.gameServer != null && this.gameServer.equals(gameServer))) {
			return;
		}

		this.gameServer = gameServer;
		scheduleSync();
	}
}
