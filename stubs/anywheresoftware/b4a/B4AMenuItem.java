// Stand-in for the runtime library anywheresoftware.b4a, which no registry serves: only the members this app calls.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** An options menu item: its title, icon, whether it goes on the action bar, and the event its click raises. */
public class B4AMenuItem {
    public CharSequence title;
    public Drawable drawable;
    public boolean addToBar;
    public String eventName;
}
