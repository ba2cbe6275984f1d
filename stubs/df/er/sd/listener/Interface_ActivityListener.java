/* Stand-in for the ad SDK's listener told when the offers wall closes. */
package df.er.sd.listener;

import android.content.Context;

public interface Interface_ActivityListener {
    void onActivityDestroy(Context context);
}
