/*
 * Hosts the Unity player and wires it to analytics agents and an advertising SDK. onCreate
 * initialises the analytics classes, the ad SDK, points, interstitial and video ads, and asks for
 * the online config value that sets showAdOrNot. The public show methods post their UI work
 * through mHandler. showSpot, showBanner and showVideo do nothing until that flag is true. Video
 * results and point balance changes go back to Unity through UnityPlayer.UnitySendMessage on the
 * "Camera" object. onDestroy undoes the registrations and removes the banner window.
 */
package com.callero.girlsschool;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardevia.android.LSGAAccount;
import com.gardevia.android.GardeviaGA;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import df.er.sd.AdManager;
import df.er.sd.br.AdSize;
import df.er.sd.br.AdView;
import df.er.sd.br.AdViewListener;
import df.er.sd.listener.Interface_ActivityListener;
import df.er.sd.onlineconfig.OnlineConfigCallBack;
import df.er.sd.os.EarnPointsOrderInfo;
import df.er.sd.os.EarnPointsOrderList;
import df.er.sd.os.OffersManager;
import df.er.sd.os.PointsChangeNotify;
import df.er.sd.os.PointsEarnNotify;
import df.er.sd.os.PointsManager;
import df.er.sd.st.SpotDialogListener;
import df.er.sd.st.SpotManager;
import df.er.sd.video.VideoAdManager;
import df.er.sd.video.listener.VideoAdListener;
import df.er.sd.video.listener.VideoAdRequestListener;

/**
 * PointsChangeNotify and PointsEarnNotify let PointsManager call onPointBalanceChange and
 * onPointEarn once registerNotify runs in onCreate; onDestroy unregisters.
 */
public class MainActivity extends UnityPlayerActivity implements
        // 积分余额变动通知
        PointsChangeNotify,
        // 获得积分通知
        PointsEarnNotify {
    /**
     * Set to this in onCreate, so it is null until then; showSpot and the analytics lifecycle
     * calls use it.
     */
    Context context;
    /**
     * Null until the first banner is built on the UI thread; once non-null the banner window
     * exists, and onDestroy removes it through this view's parent.
     */
    AdView mAdView;
    /**
     * Created in onCreate on the thread running it, the main thread, so every Runnable posted
     * through it runs where views and toasts may be touched; calling a post-based method before
     * onCreate would hit a null handler.
     */
    Handler mHandler;
    /**
     * Stays false unless the online config callback receives exactly "true"; a failure, any other
     * value or a call that arrives before the reply leaves spot, banner and video ads off.
     */
    Boolean showAdOrNot = false;
    /**
     * Key sent to asyncGetOnlineConfig; the success callback logs it next to the returned value.
     */
    String mykey = "mykey";
    /**
     * Passed as the second argument to GardeviaGA.startWithAppKey.
     */
    String channelID = "ydMM1000100020000222";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // GardeviaGA is initialised before startWithAppKey and getDeviceID; the device ID becomes
        // the account ID, and onResume sets the same ID again, which LSGAAccount ignores because
        // the ID is unchanged.
        GardeviaGA.init(context);
        GardeviaGA.startWithAppKey("YOUR_GARDEVIA_APP_KEY", channelID);
        LSGAAccount.setAccount(GardeviaGA.getDeviceID());
        UMGameAgent.setDebugMode(true);
        UMGameAgent.init(this);
        // Bound to the main looper because onCreate runs on the UI thread.
        mHandler = new Handler();


        // 初始化广告SDK
        AdManager.getInstance(this).init("YOUR_AD_APP_ID", // key
                "YOUR_AD_APP_SECRET",               // secret
                false); // 是否是Debug模式

        // 调用 onAppLaunch 以加载积分数据
        OffersManager.getInstance(this).onAppLaunch();
        PointsManager.getInstance(this).registerNotify(this);
        // Preloads interstitials here; showSpot loads and configures them again before each show.
        SpotManager.getInstance(this).loadSpotAds();
        // 设置插屏展示模式
        SpotManager.getInstance(this).setSpotOrientation(0);
        //设置插屏动画效果
        SpotManager.getInstance(this).setAnimationType(SpotManager.ANIM_ADVANCE);

        AdManager.setIsDownloadTipsDisplayOnNotification(true);

        //设置视频退出弹出框
        VideoAdManager.getInstance(this).getVideoAdSetting().setInterruptsTips("是否要退出视频");

        //请求视频广告接口
        VideoAdManager.getInstance(this).requestVideoAd(new VideoAdRequestListener() {
            @Override
            public void onRequestSucceed() {
                Log.d("videoPlay", "请求成功");
            }

            @Override
            public void onRequestFail(int errorCode) {
                Log.d("videoPlay", "请求失败，错误码为:" + errorCode);
            }
        });

        // The reply arrives asynchronously, so showAdOrNot can flip to true after the first show
        // calls have already been skipped.
        AdManager.getInstance(this).asyncGetOnlineConfig(mykey, new OnlineConfigCallBack() {
            @Override
            public void onGetOnlineConfigSuccessful(String key, String value) {
                // 获取在线参数成功

                Log.i("showAdOrNot", "pay result : " + key);
                Log.i("showAdOrNot", "mykey : " + mykey);
                Log.i("showAdOrNot", "myvalue : " + value);

                if (value.equals("true")) {
                    Log.i("showAdOrNot", "pay resultTrue : " + key);
                    showAdOrNot = true;
                }
                // A "false" value only logs and never resets the flag, so once it is true it stays
                // true for this activity.
                if (value.equals("false")){
                    Log.i("showAdOrNot", "pay resultFalse : " + key);
                }
            }

            @Override
            public void onGetOnlineConfigFailed(String key) {
                // 获取在线参数失败
                Log.i("showAdOrNot", "pay resultNo : " + key);
            }
        });
    }

    //插屏
    public void showSpot() {
        Log.i("showOffershhhhh111", "pay result : showSpot 插屏");
        // When ads are off the method only logs; otherwise it reloads, reapplies animation and
        // orientation, then shows, and every listener callback only logs.
        if(showAdOrNot == true) {
            SpotManager.getInstance(context).loadSpotAds();
            SpotManager.getInstance(context).setAnimationType(SpotManager.ANIM_ADVANCE);
            SpotManager.getInstance(context).setSpotOrientation(0);
            SpotManager.getInstance(context).showSpotAds(context, new SpotDialogListener() {
                @Override
                public void onShowSuccess() {
                    Log.i("AdDemo", "展示成功");
                }

                @Override
                public void onShowFailed() {
                    Log.i("AdDemo", "展示失败");
                }

                @Override
                public void onSpotClosed() {
                    Log.i("AdDemo", "展示关闭");
                }

                @Override
                public void onSpotClick(boolean isWeb) {
                    Log.i("AdDemo", "插屏点击");
                }
            });
        }

    }


    //广告条
    public void showBanner() {
        Log.i("showOffershhhhh222", "pay result : showBanner条");

        if(showAdOrNot == true) {
                // The null check runs here and again inside run: if two calls both post before the
                // first Runnable runs, the second run finds mAdView set and returns, so only one
                // banner window is added.
                if (mAdView == null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdView != null) return;
                            // 广告条适配屏幕宽度
                            mAdView = new AdView(MainActivity.this, AdSize.FIT_SCREEN);
                            // 监听广告条接口
                            mAdView.setAdListener(new AdViewListener() {

                                @Override
                                public void onSwitchedAd(AdView adView) {
                                }

                                @Override
                                public void onReceivedAd(AdView adView) {
                                }

                                @Override
                                public void onFailedToReceivedAd(AdView adView) {
                                }

                            });
                            // The banner sits inside a LinearLayout that fills the width;
                            // onDestroy removes this layout, as the banner's parent, from the
                            // window manager.
                            LinearLayout mLayout = new LinearLayout(MainActivity.this);
                            mLayout.addView(mAdView,
                                    new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            WindowManager wm = (WindowManager) MainActivity.this.getSystemService(WINDOW_SERVICE);
                            WindowManager.LayoutParams mWmParams = new WindowManager.LayoutParams();
                            // FLAG_NOT_FOCUSABLE keeps key focus with the game, and
                            // FLAG_NOT_TOUCH_MODAL passes touches outside the banner to the
                            // windows behind it.
                            mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                            mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            mWmParams.width = WindowManager.LayoutParams.FILL_PARENT;
                            mWmParams.alpha = 1.0f;
                            mWmParams.format = PixelFormat.RGBA_8888;
                            // Full width, height of the content, pinned to the bottom edge, opaque
                            // RGBA_8888.
                            mWmParams.gravity = Gravity.BOTTOM;
                            wm.addView(mLayout, mWmParams);
                        }
                    });

                }
            }


    }

    //积分墙
    public void showOffers() {
        Log.i("showOffers", "pay result : showOffers11");

        // Unlike the other show methods, the offers wall does not check showAdOrNot; it opens on
        // the UI thread, and its destroy callback is empty.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OffersManager.getInstance(MainActivity.this).showOffersWall(new
                        Interface_ActivityListener() {
                            @Override
                            public void onActivityDestroy(Context context) {
                            }
                        });
            }
        });


    }

    //奖励视频
    public void showVideo() {
        Log.i("showVideo", "pay result : showVideo11");
        // When the flag is false no Runnable is posted and Unity gets no VideoSucessOrNot message
        // at all.
        if(showAdOrNot == true) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    VideoAdManager.getInstance(MainActivity.this).showVideo(MainActivity.this, new VideoAdListener() {
                        //播放失败
                        @Override
                        public void onVideoPlayFail() {
                            Log.d("videoPlay", "failed");
                            // Unity receives "0" on failure or interrupt and "1" only on full
                            // completion, so the reward decision rests on that string.
                            UnityPlayer.UnitySendMessage("Camera", "VideoSucessOrNot", String.valueOf(0));

                        }

                        //视频播放完毕，进行奖励
                        @Override
                        public void onVideoPlayComplete() {
                            Log.d("videoPlay", "complete");
                            // 奖励固定为1个金币
                            Toast.makeText(MainActivity.this, "您获得了1个金币的奖励", Toast.LENGTH_SHORT).show();
                            UnityPlayer.UnitySendMessage("Camera", "VideoSucessOrNot", String.valueOf(1));

                        }

                        //视频播放中断，不发放奖励
                        @Override
                        public void onVideoPlayInterrupt() {
                            Log.d("videoPlay", "interrupt");
                            Toast.makeText(MainActivity.this, "视频未播放完成，无法获取奖励", Toast.LENGTH_SHORT).show();
                            UnityPlayer.UnitySendMessage("Camera", "VideoSucessOrNot", String.valueOf(0));

                        }

                        @Override
                        public void onDownloadComplete(String id) {
                        }
                        @Override
                        public void onVideoLoadComplete() {
                        }

                        @Override
                        public void onNewApkDownloadStart() {
                        }
                    });
                }
            });
        }
    }


    public float queryPoints() {
        Log.i("showOffershhhhhqueryPoints", "pay result : queryPoints");


        // Returns the SDK balance directly; the log line is the only local work.
        return PointsManager.getInstance(this).queryPoints();
    }

    public boolean spendPoints(float points) {
        Log.i("spendPoints", "pay result : pay2");
        // Returns the SDK's success flag; no local balance is kept, and the new total reaches
        // Unity through onPointBalanceChange.
        return PointsManager.getInstance(this).spendPoints(points);
    }

    public boolean awardPoints(float points) {
        return PointsManager.getInstance(this).awardPoints(points);
    }

    @Override
    protected void onDestroy() {
        // The banner window is removed before the activity is torn down; getParent is the
        // LinearLayout that showBanner added.
        if (mAdView != null) {
            getWindowManager().removeView((View) mAdView.getParent());
        }
        super.onDestroy();
        // Unregistering pairs with registerNotify in onCreate so PointsManager stops calling this
        // activity.
        PointsManager.getInstance(this).unRegisterNotify(this);
        OffersManager.getInstance(this).onAppExit();
        SpotManager.getInstance(this).onDestroy();
super.onDestroy();



    }

    /**
     * type 0 dismisses the interstitial and returns the inverse of disMiss: false when it was
     * dismissed, true when it was not; type 1 calls onStop and returns true; any other value does
     * nothing and returns true.
     */
    public boolean closeSpot(int type) {
        if (type == 0) {
            boolean success = SpotManager.getInstance(this).disMiss();
            if (success == true) {
                return false;
            } else {
                return true;
            }
        } else if (type == 1){
            SpotManager.getInstance(this).onStop();
        }
        return true;
    }
    @Override
    public void onPointBalanceChange(float pointsBalance) {
        // Balance goes to Unity as text, for example 12.5f becomes "12.5".
        UnityPlayer.UnitySendMessage("Camera", "UpdatePoints", String.valueOf(pointsBalance));
    }
    @Override
    public void onPointEarn(Context ctx, EarnPointsOrderList list) {
        // 回调接口，用户获得积分
        // ctx 为上下文，list 为获得积分的订单列表
        for (int i = 0; i < list.size(); i++) {
            EarnPointsOrderInfo orderInfo = list.get(i);
            Toast.makeText(this, orderInfo.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    public void showTipsInUiThread(final String text,final int duration) {
        // Posting through mHandler lets callers on any thread show a toast; duration is handed to
        // Toast unchanged.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // 此处为 UI 线程，修改 UI 不会有问题。
                Toast.makeText(MainActivity.this, text, duration
                ).show();
            }
        });
    }

@Override
protected void onResume() {
        super.onResume();
        // Resume and pause calls to GardeviaGA and UMGameAgent are paired with the activity
        // lifecycle; the account ID is set again on each resume.
        GardeviaGA.onResume(this);
        LSGAAccount.setAccount(GardeviaGA.getDeviceID());
        UMGameAgent.onResume(context);
        }

@Override
protected void onPause() {
        super.onPause();
        // Pairs with onResume for both analytics agents.
        GardeviaGA.onPause(this);
        UMGameAgent.onPause(context);
        }

        }
