// Stand-in for the runtime library anywheresoftware.b4a, which no registry serves: only the members this app calls.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** Starts the app's starter service first, if it has one. This app has none: the activity goes on at once. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStarted, boolean wait) {
            return true;
        }
    }
}
