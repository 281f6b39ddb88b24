package app.popup;

/**
 * Callback base class. collected() does nothing unless overridden.
 */
public abstract class CollectListener {
    public void collected() {}
}
