package unnamed;

import android.content.Context;
import android.content.Intent;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.errors.ClientError;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Handles an error of a server call or a local load: an unauthorized session or a device that is
 * not activated is broadcast to the main screen; anything else is logged and shown as a message.
 */
public class ErrorHandler {

    public static void handle(Context context, FragmentCallbacks callbacks, Throwable error) {
        String code = errorCode(error);
        if ("not_authorized".equals(code)) {
            context.sendBroadcast(new Intent("com.pelridor.smartagent.ACTION_UNAUTHORIZED"));
            return;
        }
        if ("not_activated".equals(code)) {
            context.sendBroadcast(new Intent("com.pelridor.smartagent.ACTION_NOT_ACTIVATED"));
            return;
        }
        ErrorLogger.log(error);
        if (error instanceof HttpException) {
            callbacks.showMessage(context.getString(R.string.error_server, ((HttpException) error).code()));
        } else if (error instanceof IOException && !(error.getCause() instanceof ClientError)) {
            callbacks.showMessage(context.getString(R.string.error_network));
        } else {
            callbacks.showMessage(error.getMessage());
        }
    }

    /**
     * The code of a ClientError, thrown directly or carried as the cause; null for other errors.
     */
    public static String errorCode(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (t instanceof ClientError) {
                return t.getMessage();
            }
            if (t instanceof HttpException && ((HttpException) t).code() == 401) {
                return "not_authorized";
            }
        }
        return null;
    }
}
