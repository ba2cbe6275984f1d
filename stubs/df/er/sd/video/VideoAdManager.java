/*
 * Stand-in for the ad SDK's rewarded video (the ad service is not rebuilt here): a plain dialog stands
 * for the playing video and completes after PLAY_MILLIS; backing out asks the interrupts tip.
 */
package df.er.sd.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import df.er.sd.video.listener.VideoAdListener;
import df.er.sd.video.listener.VideoAdRequestListener;

public class VideoAdManager {
    static final long PLAY_MILLIS = 5000;
    private static VideoAdManager instance;
    private final Context app;
    private final VideoAdSetting setting = new VideoAdSetting();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private VideoAdManager(Context app) {
        this.app = app;
    }

    public static synchronized VideoAdManager getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new VideoAdManager(context.getApplicationContext());
        }
        return instance;
    }

    public VideoAdSetting getVideoAdSetting() {
        return setting;
    }

    /**
     * In this stub every request succeeds without fetching anything, so onRequestFail is never
     * called, whereas the SDK's request goes to its ad service and can fail.
     */
    public void requestVideoAd(final VideoAdRequestListener listener) {
        ready = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSucceed();
            }
        });
    }

    /**
     * No video plays in this stub: a text dialog stands in and counts as complete after
     * PLAY_MILLIS, whereas the SDK plays the fetched video to its end.
     */
    public void showVideo(final Context context, final VideoAdListener listener) {
        if (!ready) {
            listener.onVideoPlayFail();
            return;
        }
        final Dialog video = new Dialog(context) {
            @Override
            public void onBackPressed() {
                new AlertDialog.Builder(context).setMessage(setting.interruptsTips)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (isShowing()) {
                                    dismiss();
                                    listener.onVideoPlayInterrupt();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
            }
        };
        TextView screen = new TextView(context);
        screen.setText("VIDEO");
        screen.setTextColor(Color.WHITE);
        screen.setBackgroundColor(Color.rgb(33, 33, 120));
        screen.setPadding(160, 120, 160, 120);
        video.setContentView(screen);
        video.setCanceledOnTouchOutside(false);
        video.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (video.isShowing()) {
                    video.dismiss();
                    listener.onVideoPlayComplete();
                }
            }
        }, PLAY_MILLIS);
    }
}
