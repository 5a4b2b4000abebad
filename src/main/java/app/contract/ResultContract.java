package app.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Maps an input of type [I] to a launch Intent and a returned result to an output of type [O].
 */
public abstract class ResultContract<I, O> extends ActivityResultContract<I, O> {

    /**
     * Returns a result that is available without launching anything, or null.
     */
    public SynchronousResult<O> getSynchronousResult(Context context,
                                              @SuppressLint("UnknownNullness") I input) {
        // The default null means there is no shortcut, so the Intent from createIntent is always
        // launched.
        return null;
    }

    /**
     * Creates the Intent to launch for the given input.
     */
    public abstract Intent createIntent(Context context,
                                        @SuppressLint("UnknownNullness") I input);

    /**
     * Converts a result code and returned Intent into the output type.
     */
    @SuppressLint("UnknownNullness")
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * Holder for a result returned from [getSynchronousResult].
     */
    public static final class SyncResult<T> {
        /**
         * value itself may be null. A SyncResult holding null still counts as a result, unlike
         * returning null from getSynchronousResult.
         */
        @SuppressLint("UnknownNullness")
        public final T value;

        public SyncResult(@SuppressLint("UnknownNullness") T value) {
            this.value = value;
        }
    }
}
