// Stand-in for the runtime library anywheresoftware.b4a, which no registry serves: only the members this app calls.
package anywheresoftware.b4a.agraham.reflection;

/** Calls methods on a target object by name. */
public class Reflection {
    public Object Target;

    /** Runs the target's public method with those parameter types ("java.lang.int" and "java.lang.boolean": the primitives). */
    public Object RunMethod4(String method, Object[] params, String[] types) throws Exception {
        Class<?>[] classes = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++) {
            classes[i] = types[i].equals("java.lang.int") ? int.class
                    : types[i].equals("java.lang.boolean") ? boolean.class : Class.forName(types[i]);
        }
        return Target.getClass().getMethod(method, classes).invoke(Target, params);
    }
}
