// Stand-in for the runtime library anywheresoftware.b4a, which no registry serves: only the members this app calls.
package anywheresoftware.b4a;

/** An activity that takes menu items before its options menu is built. */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
