package unnamed;

import com.google.gson.Gson;
import com.pelridor.smartagent.errors.ClientError;
import com.pelridor.smartagent.model.Error;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Turns a failed answer that carries an error code into an IOException with the server's message,
 * caused by a ClientError that holds the code ("not_authorized", "not_activated", ...). A 401
 * without a body counts as "not_authorized". Other failures pass through to Retrofit.
 */
public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            return response;
        }
        Error error = null;
        try {
            error = new Gson().fromJson(response.peekBody(64 * 1024).string(), Error.class);
        } catch (RuntimeException ignored) {
            // not a JSON error body
        }
        String code = error != null && error.code != null ? error.code
                : response.code() == 401 ? "not_authorized" : null;
        if (code == null) {
            return response;
        }
        response.close();
        String message = error != null && error.message != null ? error.message : code;
        throw new IOException(message, new ClientError(code));
    }
}
