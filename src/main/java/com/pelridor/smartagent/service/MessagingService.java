/*
 * Turns incoming push messages into stored Notification records and system notifications.
 * onMessageReceived picks a parser by payload shape: payloads with data or notification keys carry
 * JSON strings that are parsed and flattened, others use the raw data map; both yield a
 * MessagePayload that toNotification maps to a Notification. System-type messages only trigger a
 * broadcast; the rest are saved through the repository, shown on the default channel, and
 * announced with an unread-update broadcast. New push tokens trigger a topic subscription and are
 * saved and sent through the agent repository.
 */
package com.pelridor.smartagent.service;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.pelridor.smartagent.R;
import com.pelridor.smartagent.main.MainActivity;
import com.pelridor.smartagent.model.Notification;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.AgentRepository;
import unnamed.AppDependencies;
import unnamed.DateTypeAdapter;
import io.realm.RealmList;
import unnamed.RealmListTypeAdapter;
import unnamed.ErrorLogger;
import unnamed.Repository;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagingService extends FirebaseMessagingService {

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Gson with adapters for Date and RealmList<String>; buildFromDataMessage uses it to read the
     * JSON strings inside the payload.
     */
    public final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .registerTypeAdapter(new TypeToken<RealmList<String>>() {
            }.getType(), new RealmListTypeAdapter()).create();

    @Override
    public void onNewToken(String token) {
        // Each new token re-subscribes to the topic before it is stored and sent to the server.
        FirebaseMessaging.getInstance().subscribeToTopic("smart_agent");
        registerToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Ensures the "default" channel exists before showNotification posts to it.
        createNotificationChannel(this);

        Repository notificationRepository = AppDependencies.getNotificationRepository();

        try {
            MessagePayload messagePayload;
            if (message.getData().containsKey("data") || message.getData().containsKey("notification")) {
                messagePayload = buildFromDataMessage(message);
            } else {
                messagePayload = buildFromNotificationMessage(message);
            }

            Notification notification = toNotification(messagePayload);
            // System messages end here: they are not stored, not shown, and send no unread
            // broadcast.
            if ("SYS".equals(notification.realmGet$type())) {
                handleSystemMessage(notification.realmGet$subtype());
                return;
            }

            showNotification(saveNotification(notificationRepository, notification));

            sendBroadcast(new Intent("com.pelridor.smartagent.ACTION_UPDATE_UNREAD"));

        } catch (Throwable error) {
            error.printStackTrace();
            ErrorLogger.log(error);
        }
    }

    private void handleSystemMessage(String subtype) {
        // Null or unknown subtypes are ignored; only AC_ACTIVATED sends a broadcast.
        if (subtype == null) {
            return;
        }
        if ("AC_ACTIVATED".equals(subtype)) {
            sendBroadcast(new Intent("com.pelridor.smartagent.ACTION_ACTIVATED"));
        }
    }

    public static void createNotificationChannel(Context context) {

        // Notification channels exist only from Android O onward; older versions skip this.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        // Create channel to show notifications.
        String channelId = "default";
        // channelId must match the "default" channel id passed to the builder in showNotification.
        String channelName = context.getString(R.string.app_name);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            android.app.NotificationChannel channel = new android.app.NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Main channel");
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void showNotification(Notification notification) {
        Intent intent = new Intent(this, MainActivity.class);

        intent.putExtra("notification", notification);

        // Long.hashCode folds the 64-bit id into an int as (int)(id ^ (id >>> 32)), so ids below
        // 2^31 map to themselves, for example 42 gives 42. The same value serves as the
        // PendingIntent request code and the notification id, which is how cancelNotificationById
        // finds the notification again.
        int requestId = notification.realmGet$notificationId().hashCode();

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT replaces an earlier pending intent with the same request code, so
        // the newest notification extra is delivered.
        PendingIntent pIntent = PendingIntent.getActivity(this, requestId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                .setContentIntent(pIntent)
                .setContentTitle(notification.realmGet$title())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notification.realmGet$message()))
                .setContentText(notification.realmGet$message());

        // A push without a type takes the default icon.
        switch (String.valueOf(notification.realmGet$type())) {
            case "C":
                notificationBuilder.setSmallIcon(R.drawable.cancelled_messaging);
                break;
            case "RP":
                notificationBuilder.setSmallIcon(R.drawable.reprice_messaging);
                break;
            case "TD":
                notificationBuilder.setSmallIcon(R.drawable.ticket_due);
                break;

            // Types other than C, RP and TD also use the launcher icon.
            default:
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                break;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes any notification posted under id 0 before posting this one under requestId.
        notificationManager.cancel(0);
        notificationManager.notify(requestId, notificationBuilder.build());

    }

    public static void cancelNotification(Context context, Notification notification) {
        cancelNotificationById(context, notification.realmGet$notificationId());
    }

    public static void cancelNotificationById(Context context, Long notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Must hash the id the same way as showNotification, or the notification would not be
        // found.
        notificationManager.cancel(notificationId.hashCode());
    }

    /**
     * Success callback for registerToken; the result is ignored.
     */
    public static void onTokenSent(Void result) {
    }

    public static Notification saveNotification(Repository notificationRepository, Notification notification) {
        // Stores the record, then adjusts the counts for its type; the same object is returned so
        // it can feed showNotification directly.
        notificationRepository.updateNotification(notification);
        notificationRepository.adjustCounts(notification.realmGet$type(), true);
        return notification;
    }

    public static Notification toNotification(MessagePayload messagePayload) throws Exception {

        Map<String, String> data = messagePayload.getData();
        // The type also becomes the list type.
        String type = data.get("type");

        Notification notification = new Notification();
        notification.setNotificationId(messagePayload.getNotificationId());
        // The time must match the dateFormat pattern; otherwise parse throws, and
        // onMessageReceived catches and logs it.
        notification.realmSet$time(dateFormat.parse(data.get("notification_time")));
        notification.realmSet$title(data.get("title"));
        notification.realmSet$message(data.get("title_message"));
        notification.realmSet$type(type);
        notification.realmSet$subtype(data.get("subtype"));
        notification.realmSet$pnrSummary(data.get("pnr_summary"));
        notification.realmSet$contactName(data.get("contact_name"));
        notification.realmSet$typeStatus(data.get("type_status"));
        notification.realmSet$navTo(data.get("nav_to"));
        // Every incoming notification starts with status NEW.
        notification.realmSet$status("NEW");
        notification.setListType(type);

        return notification;
    }

    private MessagePayload buildFromNotificationMessage(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String messageId = remoteMessage.getMessageId();
        // The data map is used as is; the notification id comes from the message id hash, or 0
        // when there is no message id, and the alert is null when the message has no notification
        // block.
        return new MessagePayload(
                messageId,
                messageId != null ? messageId.hashCode() : 0,
                remoteMessage.getData(),
                notification == null ? null : new MessagePayload.AlertContent(
                        notification.getTitle(),
                        notification.getBody(),
                        notification.getSound()),
                remoteMessage.getFrom(),
                remoteMessage.getSentTime());
    }

    private MessagePayload buildFromDataMessage(RemoteMessage remoteMessage) {
        final Map<String, String> data = new HashMap<>();
        final String alertJson = remoteMessage.getData().get("notification");
        final String dataJson = remoteMessage.getData().get("data");

        final Type mapJsonType = new TypeToken<Map<String, JsonElement>>() {
        }.getType();
        final Type mapStringType = new TypeToken<Map<String, String>>() {
        }.getType();

        // Both keys hold JSON text; a missing key gives null.
        Map<String, JsonElement> values = dataJson != null
                ? gson.fromJson(dataJson, mapJsonType) : null;

        Map<String, String> alert = alertJson != null
                ? gson.fromJson(alertJson, mapStringType) : null;

        // The data element is required, while the alert is optional.
        if (values == null) {
            throw new IllegalArgumentException("Unable to parse 'data' element in FCM payload");
        }

        // Primitive values flatten through getAsString; objects and arrays make it throw, so their
        // JSON text is stored instead. For example {"type":"C","n":5,"pnr":{"a":1}} gives type
        // "C", n "5" and pnr "{\"a\":1}".
        for (Map.Entry<String, JsonElement> value : values.entrySet()) {
            try {
                data.put(value.getKey(), value.getValue().getAsString());
            } catch (Throwable error) {
                data.put(value.getKey(), value.getValue().toString());
            }
        }

        // notification_id is required as a decimal string; if it is missing or not numeric,
        // parseLong throws NumberFormatException.
        long notificationId = Long.parseLong(data.get("notification_id"));

        // Unlike the notification-message path, an AlertContent is always created here, with null
        // fields when there is no alert.
        return new MessagePayload(
                remoteMessage.getMessageId(),
                notificationId,
                data,
                new MessagePayload.AlertContent(alert != null ? alert.get("title") : null,
                        alert != null ? alert.get("body") : null,
                        alert != null ? alert.get("sound") : null),
                remoteMessage.getFrom(),
                remoteMessage.getSentTime());
    }

    private void registerToken(String pushToken) {
        AgentRepository agentRepository = AppDependencies.getAgentRepository();
        // The token is saved before the send is attempted; a failed send is only logged.
        agentRepository.saveNotificationToken(pushToken);
        // The request runs on the io scheduler and its result is delivered on the main thread;
        // success is ignored and errors are logged.
        agentRepository.sendNotificationToken(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MessagingService::onTokenSent, ErrorLogger::log);
    }
}
