/*
 * Stand-in for the Unity engine's activity (the engine is not rebuilt here): its content is the
 * plain UnityPlayer view.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's activity also forwards pause, resume and destroy to its player; this stub
        // forwards none of them.
        setContentView(new UnityPlayer(this));
    }
}
