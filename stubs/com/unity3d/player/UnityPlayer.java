/*
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here): a plain solid-colour
 * view where the game would render, and UnitySendMessage logs, under tag "Unity", what the game's
 * scripts would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
