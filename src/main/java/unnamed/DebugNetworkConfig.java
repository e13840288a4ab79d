package unnamed;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Test servers only: each request and its answer line go to the device log.
 */
public class DebugNetworkConfig {

    public static void apply(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.d("SmartAgentHttp", message));
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addNetworkInterceptor(logging);
    }
}
