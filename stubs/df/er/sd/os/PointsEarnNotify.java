/* Stand-in for the ad SDK's listener told of points earned on the offers wall. */
package df.er.sd.os;

import android.content.Context;

public interface PointsEarnNotify {
    void onPointEarn(Context context, EarnPointsOrderList list);
}
