package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Unity engine's player view, not the engine itself: a plain view stands for the
 * game's surface, and a message to the game is written to the log, since no game is here to take it.
 */
public class UnityPlayer extends View {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("UnitySendMessage", gameObject + "." + method + ": " + message);
    }
}
