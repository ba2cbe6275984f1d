/*
 * Stand-in for the ad SDK's offers wall (the ad service is not rebuilt here): a plain dialog with one
 * offer; taking it adds its points and tells every PointsEarnNotify of the order.
 */
package df.er.sd.os;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import df.er.sd.listener.Interface_ActivityListener;

public class OffersManager {
    static final int OFFER_POINTS = 100;
    private static Dialog wall;
    private final Context context;

    private OffersManager(Context context) {
        this.context = context;
    }

    public static OffersManager getInstance(Context context) {
        return new OffersManager(context);
    }

    public void onAppLaunch() {
    }

    public void onAppExit() {
        if (wall != null && wall.getContext().getApplicationContext() == context.getApplicationContext()) {
            wall.dismiss();
            wall = null;
        }
    }

    /**
     * In this stub the wall is one fixed offer built locally, rather than the SDK's list of offers
     * loaded from its ad service.
     */
    public void showOffersWall(final Interface_ActivityListener listener) {
        Button offer = new Button(context);
        offer.setText("完成任务 +" + OFFER_POINTS);
        offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                PointsManager points = PointsManager.getInstance(context);
                points.awardPoints(OFFER_POINTS);
                EarnPointsOrderList list = new EarnPointsOrderList();
                list.add(new EarnPointsOrderInfo("完成任务，获得" + OFFER_POINTS + "积分"));
                points.notifyEarn(context, list);
            }
        });
        wall = new Dialog(context);
        wall.setContentView(offer);
        wall.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onActivityDestroy(context);
            }
        });
        wall.show();
    }
}
