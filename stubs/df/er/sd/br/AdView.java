/*
 * Stand-in for the ad SDK's banner (the ad service is not rebuilt here): a solid placeholder bar of
 * banner height; its listener hears onReceivedAd once the bar is shown.
 */
package df.er.sd.br;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private final AdSize adSize;
    private AdViewListener listener;

    public AdView(Context context, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        setBackgroundColor(Color.rgb(0, 150, 136));
    }

    public void setAdListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (adSize.heightDp * density));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onReceivedAd(this);
        }
    }
}
