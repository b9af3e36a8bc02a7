/*
 * Stand-in for RxActivityResult (rx_activity_result), which no registry serves: the result of an
 * activity started through RxActivityResult.on(...).startIntent(...).
 */
package rx_activity_result;

import android.content.Intent;

/**
 * The started activity's result code and data, plus the UI that received it (the live instance,
 * which may be a re-created one).
 */
public final class Result<T> {

    private final T targetUI;
    private final int resultCode;
    private final Intent data;

    Result(T targetUI, int resultCode, Intent data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }

    public T targetUI() {
        return targetUI;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
