package app.popup;

/**
 * Callback base class for a popup that finished. onComplete() does nothing unless overridden.
 */
public abstract class CollectListener {
    public void onComplete() {}
}
