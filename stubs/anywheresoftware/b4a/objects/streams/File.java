// Stand-in for the runtime library anywheresoftware.b4a, which no registry serves: only the members this app calls.
package anywheresoftware.b4a.objects.streams;

public class File {
    /** The name that stands for the app's assets folder. */
    public static String getDirAssets() {
        return "AssetsDir";
    }
}
