// Stand-in for the runtime library anywheresoftware.b4a, which no registry serves: only the members this app calls.
package anywheresoftware.b4a;

/** Holds the object that a wrapper stands for. */
public abstract class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    /** Points the given wrapper at the object and returns the wrapper. */
    @SuppressWarnings("unchecked")
    public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object object) {
        ((AbsObjectWrapper<Object>) wrapper).setObject(object);
        return wrapper;
    }
}
