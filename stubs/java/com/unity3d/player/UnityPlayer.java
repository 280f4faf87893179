/* Stand-in for Unity's Android player (the engine is not part of this project). */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
