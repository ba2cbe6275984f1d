/*
 * Stand-in for the ad SDK's points account (the ad service is not rebuilt here): the balance is kept
 * in the app's SharedPreferences and each change is told to every registered PointsChangeNotify.
 */
package df.er.sd.os;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {
    private static PointsManager instance;
    private final Context app;
    private final SharedPreferences prefs;
    private final List<Object> notifies = new ArrayList<Object>();

    private PointsManager(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences("points", Context.MODE_PRIVATE);
    }

    public static synchronized PointsManager getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new PointsManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Takes a PointsChangeNotify, a PointsEarnNotify or both. */
    public synchronized void registerNotify(Object notify) {
        if (!notifies.contains(notify)) {
            notifies.add(notify);
        }
    }

    public synchronized void unRegisterNotify(Object notify) {
        notifies.remove(notify);
    }

    public float queryPoints() {
        return prefs.getFloat("balance", 0);
    }

    public boolean awardPoints(float points) {
        return points > 0 && change(points);
    }

    public boolean spendPoints(float points) {
        return points > 0 && points <= queryPoints() && change(-points);
    }

    private boolean change(float points) {
        float balance = queryPoints() + points;
        prefs.edit().putFloat("balance", balance).commit();
        for (Object notify : listeners()) {
            if (notify instanceof PointsChangeNotify) {
                ((PointsChangeNotify) notify).onPointBalanceChange(balance);
            }
        }
        return true;
    }

    void notifyEarn(Context context, EarnPointsOrderList list) {
        for (Object notify : listeners()) {
            if (notify instanceof PointsEarnNotify) {
                ((PointsEarnNotify) notify).onPointEarn(context, list);
            }
        }
    }

    private synchronized List<Object> listeners() {
        return new ArrayList<Object>(notifies);
    }
}
