// Stand-in for the runtime library anywheresoftware.b4a, which no registry serves: only the members this app calls.
package anywheresoftware.b4a;

/** The runtime's modal dialogs. This app opens none of them (its message box is cstmsgbox, a view). */
public class Msgbox {
    public static boolean isDismissing;

    /** Marks the runtime's dialogs as being closed, as an activity pauses; there are none open to close here. */
    public static void dismiss(boolean closeDialogs) {
        isDismissing = true;
    }
}
