/* Stand-in for Unity's Android player (the engine is not part of this project): no engine runs. */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's onCreate also builds and shows a UnityPlayer view, but this one only sets
        // currentActivity.
        UnityPlayer.currentActivity = this;
    }
}
