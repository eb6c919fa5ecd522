// Stand-in for the Cocos2d-x engine's GL view, which no registry serves: a GLSurfaceView that takes
// focus, as the game's view takes its keys.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }
}
