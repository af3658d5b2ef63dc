/* Stand-in for androidx data binding's runtime (databinding-runtime, not served): BaseObservable. */
package androidx.databinding;

/**
 * An Observable that keeps its callbacks and tells them of changes.
 */
public class BaseObservable implements Observable {
    /**
     * Unlike androidx BaseObservable, this stub has no notifyPropertyChanged(int fieldId), so only
     * notifyChange reaches the callbacks.
     */
    private final CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks =
            new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int fieldId, Void arg) {
                    callback.onPropertyChanged(sender, fieldId);
                }
            });

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    /** Tells every callback that all properties changed (field id 0). */
    public void notifyChange() {
        callbacks.notifyCallbacks(this, 0, null);
    }
}
