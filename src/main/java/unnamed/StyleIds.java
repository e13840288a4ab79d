/*
 * Holds style resource identifiers as compile-time constants; callers inline these values, so
 * changing one means recompiling callers, and the private constructor blocks instantiation.
 */
package unnamed;

public final class StyleIds
{
    public static final int TextAppearance_Compat_Notification = 2131952088;
    public static final int TextAppearance_Compat_Notification_Info = 2131952089;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131952090;
    public static final int TextAppearance_Compat_Notification_Time = 2131952091;
    public static final int TextAppearance_Compat_Notification_Title = 2131952092;
    public static final int Widget_Compat_NotificationActionContainer = 2131952453;
    public static final int Widget_Compat_NotificationActionText = 2131952454;
    public static final int Widget_Support_CoordinatorLayout = 2131952771;
    
    private StyleIds() {
    }
}
