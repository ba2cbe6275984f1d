/*
 * Stand-in for the ad SDK's spot (interstitial) ads (the ad service is not rebuilt here): a spot is a
 * plain dialog with a solid placeholder.
 */
package df.er.sd.st;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class SpotManager {
    public static final int ANIM_ADVANCE = 2;
    private static SpotManager instance;
    private final Context app;
    private boolean loaded;
    private Dialog spot;

    private SpotManager(Context app) {
        this.app = app;
    }

    public static synchronized SpotManager getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new SpotManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * In this stub, loading only sets a flag and fetches nothing, whereas the SDK's call loads
     * spot ads from its ad service.
     */
    public void loadSpotAds() {
        loaded = true;
    }

    public void setSpotOrientation(int orientation) {
    }

    public void setAnimationType(int animationType) {
    }

    public void showSpotAds(Context context, final SpotDialogListener listener) {
        if (!loaded) {
            listener.onShowFailed();
            return;
        }
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.YELLOW);
        ad.setPadding(120, 160, 120, 160);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSpotClick(false);
            }
        });
        spot = new Dialog(context);
        spot.setContentView(ad);
        spot.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onSpotClosed();
            }
        });
        spot.show();
        listener.onShowSuccess();
    }

    public boolean disMiss() {
        if (spot == null || !spot.isShowing()) {
            return false;
        }
        spot.dismiss();
        return true;
    }

    public void onStop() {
        disMiss();
    }

    public void onDestroy() {
        disMiss();
        spot = null;
        loaded = false;
    }
}
