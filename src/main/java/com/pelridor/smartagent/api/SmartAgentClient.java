/*
 * Implements the app's repository over Retrofit, OkHttp and Firebase Auth. configure builds the
 * HTTP stack and the ServerApi proxy from a server address, and it runs from the constructor, from
 * signOut and whenever the endpoint changes. Almost every repository call first runs fetchIdToken,
 * which blocks on a forced Firebase ID-token refresh, then flatMaps that token into a ServerApi
 * request with the stored phone number as the device header. Registration chains the server's
 * register call, a Firebase custom-token sign-in and a token fetch before it saves the user's
 * details in AuthPreferences, which also keeps the server address, activation flag and push
 * registration id.
 */
package com.pelridor.smartagent.api;

import android.content.Context;
import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.pelridor.smartagent.api.response.CountResponse;
import com.pelridor.smartagent.api.response.FarebasisPenaltiesResponse;
import com.pelridor.smartagent.api.response.NotificationResponse;
import com.pelridor.smartagent.api.response.PQDataResponse;
import com.pelridor.smartagent.api.response.PotentialProfitResponse;
import com.pelridor.smartagent.api.response.ShareResponse;
import com.pelridor.smartagent.api.response.TokenResponse;
import com.pelridor.smartagent.errors.ClientError;
import com.pelridor.smartagent.model.Farebasis;
import com.pelridor.smartagent.model.Notification;
import com.pelridor.smartagent.model.PQData;
import com.pelridor.smartagent.model.PotentialProfit;
import com.pelridor.smartagent.model.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import unnamed.AgentRepository;
import rx.Observable;
import unnamed.AuthPreferences;
import unnamed.DateTypeAdapter;
import unnamed.DebugNetworkConfig;
import io.realm.RealmList;
import unnamed.RealmListTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.jsoup.Jsoup;
import unnamed.RequestInterceptor;
import unnamed.ResponseInterceptor;
import unnamed.ErrorLogger;
import com.google.gson.reflect.TypeToken;

public class SmartAgentClient implements AgentRepository {
    /**
     * One minute in milliseconds (60000), used for the OkHttp connect, read and write timeouts
     * and, cast to int, for the Jsoup timeout.
     */
    public static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);

    public final Context context;
    public final AuthPreferences preferences;
    /**
     * configure replaces the jar each time it runs. signOut clears it, persisted cookies included,
     * before rebuilding, so the new jar loads no old cookies from shared preferences.
     */
    public PersistentCookieJar cookieJar;

    /**
     * configure reassigns this field, and each request reads it when its flatMap lambda runs, so
     * it uses the most recently configured address.
     */
    public ServerApi serverApi;

    public SmartAgentClient(Context context) {
        this.context = context;
        this.preferences = AuthPreferences.getInstance(context);
        // Builds the stack for the stored address; configure writes that same address back
        // unchanged.
        configure(context, preferences.getServerAddress());
    }

    /**
     * Update in case api endpoint was changed
     *
     * @param context       App context
     * @param serverAddress New server address
     */
    @Override
    public void configure(Context context, String serverAddress) {
        // Stores the address first, so isTestServer and getServerAddress report the new endpoint.
        preferences.setServerAddress(serverAddress);
        // Body-level logging formats every request and response, but discardLog throws the output
        // away.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(SmartAgentClient::discardLog);
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        cookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(context));

        // Date and RealmList<String> values are decoded by the registered adapters rather than by
        // Gson's defaults.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeAdapter(new TypeToken<RealmList<String>>() {
                }.getType(), new RealmListTypeAdapter())
                .create();
        // Application interceptors run in the order they are added, so the logger sees requests
        // after RequestInterceptor and ResponseInterceptor have handled them, and it sees
        // responses before they do.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new ResponseInterceptor())
                .addInterceptor(logging)
                .connectTimeout(ONE_MINUTE_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(ONE_MINUTE_MILLIS, TimeUnit.MILLISECONDS)
                .writeTimeout(ONE_MINUTE_MILLIS, TimeUnit.MILLISECONDS);

        // Any address other than the production constant gets DebugNetworkConfig; isTestServer
        // makes the same comparison. A null address throws here.
        if(!serverAddress.equals("https://api.backend.example")) {
            DebugNetworkConfig.apply(httpBuilder);
        }

        // Scalars is registered before Gson, so String and primitive bodies are read as plain
        // values and everything else goes to Gson. An address that has a path must end in a slash,
        // or Retrofit throws.
        Retrofit retrofit = new Retrofit.Builder().client(httpBuilder.build())
                .baseUrl(serverAddress)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        serverApi = retrofit.create(ServerApi.class);
    }

    @Override
    public boolean isTestServer() {
        // True for any address other than the production constant, null included.
        return !"https://api.backend.example".equals(preferences.getServerAddress());
    }

    /**
     * Register in server
     */
    @Override
    public Observable<Void> register(String phoneNumber, String email, String name) {
        // Splits at the first space: "A B C" gives first name "A" and last name "B C". A name with
        // no space, or one that starts with a space (index 0), is sent whole as the first name
        // with a null last name.
        int firstEmptySpaceIndex = name.indexOf(" ");
        String firstName = name;
        String lastName = null;
        if(firstEmptySpaceIndex > 0) {
            firstName = name.substring(0, firstEmptySpaceIndex);
            lastName = name.substring(firstEmptySpaceIndex + 1);
        }
        // Keeps only digits and plus signs, so "+12 (34) 5-6" becomes "+123456".
        String phone = phoneNumber.replaceAll("[^\\d+]", "");
        // Runs register, then a Firebase sign-in with the returned custom token, then an ID-token
        // fetch. Phone, email and full name are stored only if all three succeed, and the cleaned
        // phone becomes the SA-DN header for later calls.
        return serverApi.register(phone, email, firstName, lastName).flatMap(this::signInFromToken).flatMap(this::refreshToken).map(token -> storeUserCredentials(phone, email, name, token));
    }

    /**
     * Called from setNotificationToken, so the activated flag follows the outcome of the latest
     * token upload.
     */
    public final void onNotificationTokenSaved(Void result) {
        preferences.setActivated(true);
    }

    public final void onNotificationTokenFailed(Throwable e) {
        preferences.setActivated(false);
    }

    @Override
    public void saveNotificationToken(String token) {
        // Activated only after token saved in server
        preferences.setActivated(false);
        // Records when the token changed, in the default locale's date-time format.
        preferences.setTokenUpdateDate(DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime()));
        // setNotificationToken later uploads this stored id.
        preferences.setRegistrationId(token);
    }

    /**
     * Remove local auth credentials
     */
    @Override
    public void signOut() {
        // After Firebase sign-out, fetchIdToken fails with not_authorized until the user signs in
        // again.
        FirebaseAuth.getInstance().signOut();
        cookieJar.clear();
        // Clearing the email makes getUser return null.
        preferences.clearName().clearEmail().clearPhoneNumber();

        preferences.setActivated(false);
        // Rebuilds the HTTP stack for the same address with a fresh cookie jar.
        configure(context, preferences.getServerAddress());
    }

    @Override
    public String getServerAddress() {
        return preferences.getServerAddress();
    }


    @Override
    public Observable<List<Notification>> loadNotifications(String groupBy, String type, int offset, int limit) {
        // Converts the offset to a page index by integer division: offset 45 with limit 20 gives
        // page 2. A limit of 0 throws ArithmeticException right away, before any Observable
        // exists.
        int page = offset / limit;
        return fetchIdToken().flatMap(s -> getNotificationList(groupBy, type, page, limit, s));
    }

    public final Observable<List<Notification>> getNotificationList(String groupBy, String type, int page, int limit, String idToken) {
        return serverApi.getNotificationList(idToken, getDeviceNumber(), groupBy, null, type, page, limit)
                .flatMap(list -> tagNotifications(groupBy, list));
    }

    /**
     * Changes the notifications in place and re-emits the same list; an empty list passes through
     * untouched.
     */
    public static Observable<List<Notification>> tagNotifications(String listType, List<Notification> result) {
        for (Notification n : result) {
            n.setListType(listType);
            n.generateKey();
        }
        return Observable.just(result);
    }

    @Override
    public Observable<Void> sendNotificationToken(boolean forceUpdate) {
        // Uploads only when a phone number and a registration id are both stored, and then only if
        // the registration is not yet marked saved or forceUpdate is set. Otherwise it emits a
        // single null and completes.
        if (preferences.getPhoneNumber() != null && preferences.getRegistrationId() != null) {
            if (!preferences.getRegistrationSaved() || forceUpdate) {
                return fetchIdToken().flatMap(this::setNotificationToken);
            }
        }
        return Observable.just(null);
    }


    @Override
    public Observable<CountResponse> loadUnreadCount() {
        return fetchIdToken().flatMap(this::getUnreadCount);
    }

    @Override
    public Observable<List<PotentialProfit>> loadPotentialProfits(Date fromDate) {
        // A new formatter is made on each call, and it formats fromDate in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return fetchIdToken().flatMap(s -> getPotentialProfit(sdf, fromDate, s))
                .flatMap(SmartAgentClient::extractProfits);
    }

    @Override
    public Observable<String> loadShareText(long id) {
        // The share response is reduced to its message text.
        return fetchIdToken().flatMap(s -> getNotificationShare(id, s)).map(SmartAgentClient::extractShareText);
    }

    @Override
    public Observable<List<Long>> removeNotifications(List<Long> notificationIds) {
        return fetchIdToken().flatMap(s -> deleteNotifications(notificationIds, s));
    }

    @Override
    public Observable<NotificationResponse> loadNotification(long id) {
        return fetchIdToken().flatMap(s -> getNotificationData(id, s));
    }

    @Override
    public Observable<NotificationResponse> executePendingOperation(long id, String op) {
        return fetchIdToken().flatMap(s -> executeOperation(id, op, s));
    }

    @Override
    public Observable<Farebasis> loadFarebasis(long id, String seqNum, String segmentId, String flightClass) {
        // The penalties response is reduced to its Farebasis field before it is emitted.
        return fetchIdToken().flatMap(s -> getFarebasisPenalties(id, seqNum, segmentId, flightClass, s))
                .map(SmartAgentClient::extractFarebasis);
    }

    @Override
    public Observable<List<PQData>> loadPQData(long notificationId) {
        return fetchIdToken().flatMap(s -> getPQData(notificationId, s))
                .map(SmartAgentClient::extractPqData);
    }

    @Override
    public Observable<Void> unregister() {
        return fetchIdToken().flatMap(s -> unregisterDevice(s));
    }

    @Override
    public Observable<String> checkNewVersion() {
        // defer delays the page fetch until subscription and repeats it for each subscriber.
        return Observable.defer(() -> {
            String fullVersion = null;
            try {
                final String APP_PATH = "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=it";
                // If the page has no softwareVersion element, first() returns null and ownText
                // throws, which sends control to the catch below.
                fullVersion = Jsoup.connect(APP_PATH)
                        .timeout((int) ONE_MINUTE_MILLIS)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get()
                        .select("div[itemprop=softwareVersion]").first().ownText();
                final String VERSION_NAME = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                return newerVersion(fullVersion, VERSION_NAME);
            } catch (Exception e) {
                // Any failure emits whatever was read so far. That is null unless the page was
                // read and only the later steps threw, for example while looking up the installed
                // version.
                return Observable.just(fullVersion);
            }
        });
    }

    /**
     * The online version when it is newer than the installed one, else null. Versions compare part
     * by part from the left.
     */
    public static Observable<String> newerVersion(String fullVersion, String versionName) {
        // split takes a regex, which is why the dot is escaped.
        String[] onlineVersion = fullVersion.split("\\.");
        String[] appVersion = versionName.split("\\.");
        // Versions with different part counts are not compared: "1.2" against "1.2.0" yields null.
        if (onlineVersion.length != appVersion.length) {
            return Observable.just(null);
        }
        for (int i = 0; i < onlineVersion.length; i++) {
            try {
                // Returns the online version at the first segment that is numerically
                // greater, and no update at the first that is smaller.
                if (Integer.parseInt(onlineVersion[i]) > Integer.parseInt(appVersion[i])) {
                    return Observable.just(fullVersion);
                }
                if (Integer.parseInt(onlineVersion[i]) < Integer.parseInt(appVersion[i])) {
                    return Observable.just(null);
                }
            } catch (Throwable t) {
                // A non-numeric part such as "3-beta" is logged and treated as no update.
                ErrorLogger.log(t);
                return Observable.just(null);
            }
        }
        // Every part was equal, so there is no update. For example, with online "1.10.0" and
        // installed "1.9.5", 1 equals 1, then 10 > 9 returns the online version before this point.
        return Observable.just(null);
    }

    // region Server requests
    public final Observable<String> fetchIdToken() {
        // fromCallable runs the blocking refresh at subscription and turns a thrown exception into
        // onError. Tasks.await rejects the main thread, so subscribe on a background scheduler.
        return Observable.fromCallable(this::refreshIdToken);
    }

    public final String getDeviceNumber() {
        // The cleaned phone number saved at registration, sent as the SA-DN header.
        return preferences.getPhoneNumber();
    }

    public final String refreshIdToken() throws Exception {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            // With no Firebase user, for example after signOut, the chain fails with ClientError
            // not_authorized.
            throw new ClientError("not_authorized");
        }
        // Passing true forces a refresh instead of returning a cached token.
        Task<GetTokenResult> getTokenResultTask = user.getIdToken(true);
        // This only catches a task that has already failed. Otherwise await below blocks, and a
        // later failure is thrown wrapped in ExecutionException.
        if (getTokenResultTask.getException() != null) {
            throw getTokenResultTask.getException();
        }
        String token = Tasks.await(getTokenResultTask).getToken();
        // The latest token is also kept in preferences as the debug token.
        preferences.setDebugToken(token);
        return token;
    }

    // region Async api result adapters
    public final Observable<FirebaseUser> signInFromToken(TokenResponse tokenResponse) {
        return signInAsync(tokenResponse.token);
    }

    public final Observable<FirebaseUser> signInAsync(String token) {
        return Observable.fromCallable(() -> signInBlocking(token));
    }

    /**
     * The user is ignored; this step only chains a fresh ID-token fetch after sign-in.
     */
    public final Observable<String> refreshToken(FirebaseUser user) {
        return fetchIdToken();
    }
    // endregion

    public final Observable<CountResponse> getUnreadCount(String idToken) {
        return serverApi.getUnreadNotificationsCount(idToken, getDeviceNumber());
    }

    public final Observable<PotentialProfitResponse> getPotentialProfit(SimpleDateFormat sdf, Date fromDate, String idToken) {
        return serverApi.getPotentialProfit(idToken, getDeviceNumber(), sdf.format(fromDate));
    }

    public final Observable<ShareResponse> getNotificationShare(long id, String idToken) {
        return serverApi.getNotificationShare(idToken, getDeviceNumber(), id);
    }

    public final Observable<List<Long>> deleteNotifications(List<Long> notificationIds, String idToken) {
        return serverApi.deleteNotifications(idToken, getDeviceNumber(), notificationIds);
    }

    public final Observable<NotificationResponse> getNotificationData(long id, String idToken) {
        return serverApi.getNotificationData(idToken, getDeviceNumber(), id);
    }

    public final Observable<NotificationResponse> executeOperation(long id, String op, String idToken) {
        return serverApi.executePendingOperation(idToken, getDeviceNumber(), id, op);
    }

    public final Observable<FarebasisPenaltiesResponse> getFarebasisPenalties(long id, String seqNum, String segmentId, String flightClass, String idToken) {
        return serverApi.getFarebasisPenalties(idToken, getDeviceNumber(), id, seqNum, segmentId, flightClass);
    }

    public final Observable<PQDataResponse> getPQData(long notificationId, String idToken) {
        return serverApi.getPQData(idToken, getDeviceNumber(), notificationId);
    }

    /**
     * The raw Observable type lets it fit flatMap from the token string. It uploads the stored
     * registration id, and the activated flag is then set by success or error.
     */
    public final Observable setNotificationToken(String idToken) {
        String notificationToken = preferences.getRegistrationId();
        return serverApi.setNotificationToken(idToken, getDeviceNumber(), notificationToken, "v2")
                .doOnNext(this::onNotificationTokenSaved)
                .doOnError(this::onNotificationTokenFailed);
    }

    public final Observable unregisterDevice(String idToken) {
        return serverApi.unregisterUser(idToken, getDeviceNumber());
    }

    /**
     * Shaped as a map function: the ID token is unused, and null becomes the single
     * Observable<Void> item.
     */
    public final Void storeUserCredentials(String phone, String email, String fullName, String token) {
        preferences.setPhoneNumber(phone);
        preferences.setEmail(email);
        preferences.setName(fullName);
        return null;
    }

    public static FirebaseUser signInBlocking(String token) throws Exception {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Blocks until the custom-token sign-in finishes. A failed sign-in is thrown as
        // ExecutionException, and a call on the main thread throws.
        return Tasks.await(mAuth.signInWithCustomToken(token)).getUser();
    }
    // endregion

    public static void discardLog(String message) {
    }

    /**
     * Wrapped in Observable so it can be used with flatMap.
     */
    public static Observable extractProfits(PotentialProfitResponse result) {
        return Observable.just(result.profits);
    }

    /**
     * This extractor and the two below return the response field as it is, so a missing field
     * reaches subscribers as a null item.
     */
    public static String extractShareText(ShareResponse response) {
        return response.messageText;
    }

    public static Farebasis extractFarebasis(FarebasisPenaltiesResponse response) {
        return response.farebasisPenalties;
    }

    public static List<PQData> extractPqData(PQDataResponse response) {
        return response.pqData;
    }

    @Override
    public User getUser() {
        // An empty or missing email counts as no registered user, so null is returned even if a
        // name or phone number is still stored.
        if (TextUtils.isEmpty(preferences.getEmail())) {
            return null;
        }
        return new User(preferences.getName(), preferences.getEmail(), preferences.getPhoneNumber());
    }
}
