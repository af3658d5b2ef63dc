/* Stand-in for androidx data binding's runtime (databinding-runtime, not served): ObservableInt. */
package androidx.databinding;

/**
 * An int that tells its callbacks when it changes.
 */
public class ObservableInt extends BaseObservable {
    private int value;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    /** Callbacks are told only when the value differs from the current one. */
    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
