// Stand-in for the Cocos2d-x engine's script bridge, which no registry serves. There is no script
// engine here, so it logs the script it is given: a run shows what the game would have been told.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.d(TAG, value);
    }
}
