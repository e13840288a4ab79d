/*
 * Groups fixed int identifiers, seven for call-notification actions and texts and one for the
 * status-bar overflow text, as compile-time constants that are inlined wherever they are used.
 */
package unnamed;

public final class NotificationIds {
    public static final int call_notification_answer_action = 2131886126;
    public static final int call_notification_answer_video_action = 2131886127;
    public static final int call_notification_decline_action = 2131886128;
    public static final int call_notification_hang_up_action = 2131886129;
    public static final int call_notification_incoming_text = 2131886130;
    public static final int call_notification_ongoing_text = 2131886131;
    public static final int call_notification_screening_text = 2131886132;
    public static final int status_bar_notification_info_overflow = 2131886383;

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private NotificationIds() {
    }
}
