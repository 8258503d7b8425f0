// Stand-in for the game engine's ConchJNI (an engine: not rebuilt). The engine would run the script
// in the game's JavaScript; this writes it to android.util.Log under the tag "ConchJNI".
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {

    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
