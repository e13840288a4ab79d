/*
 * Shows Notification records in a RecyclerView, with an optional header row at position 0 when
 * headerLayout is positive and an optional progress footer as the last row when noFooter is false.
 * Positions map to list indices in getNotification, to view types in getItemViewType and to stable
 * ids in getItemId, and all three repeat the same header-then-footer checks, so they must change
 * together. Selection is kept as a set of item ids, which are notification hash codes, and each
 * change to the list or selection triggers a full notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Notification;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stable id of the footer row; the header row uses 0.
     */
    private final static long PROGRESS_ID = 2;

    public List<Notification> notifications = new ArrayList<>();
    /**
     * Holds item ids from getItemId, not positions, so a selection follows its notification when
     * rows shift, as long as its hashCode stays the same.
     */
    public Set<Long> selectedIds = new HashSet<>();
    /**
     * Layout resource id; a headerLayout of 0 or less means no header row.
     */
    public int itemLayout;
    public int headerLayout;
    /**
     * When false, one progress row is appended after the last notification.
     */
    public boolean noFooter;

    public NotificationAdapter(int itemLayout,
                               int headerLayout, boolean showProgress) {
        this.itemLayout = itemLayout;
        this.headerLayout = headerLayout;
        this.noFooter = !showProgress;

        // Stable ids let RecyclerView match rows across notifyDataSetChanged calls using the
        // values from getItemId.
        setHasStableIds(true);
    }

    public List<Notification> getSelectedNotifications() {

        List<Notification> selectedNotifications = new ArrayList<>();

        for(Notification notification : this.notifications) {

            // The cast to long is required: passing the int hashCode would box it to Integer,
            // which never equals the Long ids in the set.
            if(this.selectedIds.contains((long)notification.hashCode())) {

                selectedNotifications.add(notification);
            }
        }

        return selectedNotifications;
    }

    public String getSummary(Notification notification) {

        return notification.realmGet$pnrSummary();
    }

    public String getTitle(Notification notification) {

        return notification.realmGet$title();
    }

    public boolean hasSelection() {

        return !this.selectedIds.isEmpty();
    }

    public boolean isEmpty() {

        return this.notifications.isEmpty();
    }

    /**
     * Goes through getItemId, so the header and footer positions test the ids 0 and 2.
     */
    public boolean isSelected(int position) {
        return this.selectedIds.contains(getItemId(position));
    }

    public boolean hasNoFooter() {

        return this.noFooter;
    }

    public void setNotifications(List<Notification> notifications) {

        // Copies the argument so later edits to the caller's list do not change what the adapter
        // shows.
        this.notifications = new ArrayList<>(notifications);

        notifyDataSetChanged();
    }

    public void setSelected(int position, boolean selected) {

        if(selected) {

            this.selectedIds.add(getItemId(position));
        }
        else {

            this.selectedIds.remove(getItemId(position));
        }

        notifyDataSetChanged();
    }

    public void setNoFooter(boolean noFooter) {
        this.noFooter = noFooter;
        notifyDataSetChanged();
    }

    public final Drawable getTintedDrawable(Context context, int drawableId, int colorId) {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId));

        int color = ContextCompat.getColor(context, colorId);

        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        DrawableCompat.setTint(drawable.mutate(), color);

        return drawable;
    }

    public void clearSelection() {

        this.selectedIds.clear();

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 5 notifications with a header layout and the footer shown give 5 + 1 + 1 =
        // 7 rows.
        return this.getNotificationCount() + (this.headerLayout > 0 ? 1 : 0) + (!noFooter ? 1 : 0);
    }

    /**
     * Header checks come first, then the footer: with a header and footer over 3 notifications,
     * position 0 gives 0, position 4 gives 2, and positions 1 to 3 give the hash codes of list
     * indices 0 to 2.
     */
    @Override
    public long getItemId(int position) {

        if (this.headerLayout > 0 && position == 0) {
            return 0;
        }

        if (!this.noFooter && position == this.getItemCount() - 1) {
            return PROGRESS_ID;
        }

        Notification notification = this.getNotification(position);

        if(notification == null) {
            return 0;
        }

        return notification.hashCode();
    }

    @Override
    public int getItemViewType(int position) {

        if(this.headerLayout > 0 && position == 0) {
            return 0;
        }

        if (!this.noFooter && position == this.getItemCount() - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // getNotification returns null for the header and footer, but their holders are not
        // NotificationViewHolder, so nothing is bound for them; the header title is not set here
        // either.
        Notification notification = this.getNotification(position);
        Context context = holder.itemView.getContext();

        if (holder instanceof NotificationViewHolder) {

            bindNotificationViewHolder(context, (NotificationViewHolder) holder, position, notification);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.headerLayout, parent, false));
            case 1:
                return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.itemLayout, parent, false));
            case 2:
                return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false));
            default:
                // Any view type other than 0, 1 or 2 reaches here and throws.
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    public void addNotifications(List<Notification> notifications) {

        // Appends to the adapter's own ArrayList, so the caller's list is not kept.
        this.notifications.addAll(notifications);

        notifyDataSetChanged();
    }

    public final void bindNotificationViewHolder(Context context, NotificationViewHolder holder, int position, Notification notification) {

        // A view id missing from the item layout leaves the holder field null, hence these checks.
        if(holder.iconView != null) {

            switch (notification.realmGet$type()) {
                case "HL": case "CW":
                    holder.iconView.setImageResource(R.drawable.waitlist_states); break;
                case "C": case "ADM":
                    holder.iconView.setImageResource(R.drawable.cancelled_states); break;
                case "TD":
                    holder.iconView.setImageResource(R.drawable.ticket_due_states); break;
                case "SC":
                    holder.iconView.setImageResource(R.drawable.rescheduled_states); break;
                case "RP":
                    holder.iconView.setImageResource(R.drawable.reprice_states); break;
            }

            // The enabled state, true only for subtype PENDING, is set after the image so it
            // applies to whichever drawable was chosen.
            holder.iconView.setEnabled("PENDING".equals(notification.realmGet$subtype()));

            // Coming after the type switch, the tinted drawable replaces the type icon for
            // selected rows.
            if(this.selectedIds.contains(getItemId(position))) {
                holder.iconView.setImageDrawable(this.getTintedDrawable(context, R.drawable.ticket_due_states, R.color.colorControl));
            }
        }

        if(holder.optionalIconView != null){
            holder.optionalIconView.setVisibility(this.selectedIds.contains(getItemId(position)) ? View.VISIBLE : View.GONE);
        }

        holder.itemView.setSelected(this.selectedIds.contains(getItemId(position)));

        Resources resources = context.getResources();

        // Both branches set the typefaces and the time color, so a recycled holder does not keep
        // the previous row's bold or color.
        if("NEW".equals(notification.realmGet$status()) || "EXISTS".equals(notification.realmGet$status())) {

            holder.titleText.setTypeface(null, Typeface.BOLD);
            holder.timeText.setTypeface(null, Typeface.BOLD);
            if(holder.contactNameText != null){
                holder.contactNameText.setTypeface(null, Typeface.BOLD);
            }
            holder.timeText.setTextColor(resources.getColor(R.color.colorPrimary));
        }
        else {

            holder.titleText.setTypeface(null, Typeface.NORMAL);
            holder.timeText.setTypeface(null, Typeface.NORMAL);
            if(holder.contactNameText != null){
                holder.contactNameText.setTypeface(null, Typeface.NORMAL);
            }
            holder.timeText.setTextColor(resources.getColor(R.color.text_secondary));
        }

        holder.titleText.setText(this.getTitle(notification));

        holder.summaryText.setText(this.getSummary(notification));

        // Clearing the text when time is null keeps a recycled holder from showing an older row's
        // time.
        if(notification.realmGet$time() != null) {
            holder.timeText.setText(TimeFormatter.format(notification.realmGet$time()));
        }
        else {
            holder.timeText.setText(null);
        }


        if(holder.alertIndicatorView != null){
            holder.alertIndicatorView.setVisibility(notification.realmGet$alertIndicator()
                ? View.VISIBLE : View.GONE);
        }

        if(holder.contactNameText != null){

            holder.contactNameText.setText(notification.realmGet$contactName());
        }

        if(holder.messageText != null) {

            // TextUtils.isEmpty treats null and empty alike, so both hide the view; otherwise the
            // text gets a leading " - " separator.
            if (TextUtils.isEmpty(notification.realmGet$message())) {
                holder.messageText.setVisibility(View.GONE);
            }
            else {

                holder.messageText.setVisibility(View.VISIBLE);
                holder.messageText.setText(" - " + notification.realmGet$message());
            }
        }
    }

    /**
     * Removes the header offset: with a header and footer over 3 notifications (5 rows), positions
     * 0 and 4 give null and position 2 gives list index 1.
     */
    public Notification getNotification(int position) {

        if(this.headerLayout > 0 && position == 0) {

            return null;
        }

        if(!this.noFooter && position == this.getItemCount() - 1) {

            return null;
        }

        position -= this.headerLayout > 0 ? 1 : 0;

        if (position < 0) {

            return null;
        }

        return this.notifications.get(position);
    }

    public int getNotificationCount() {

        return this.notifications.size();
    }

    /**
     * Looks up every view once per holder; ids missing from the inflated layout leave fields null,
     * and titleText, summaryText and timeText are used without null checks, so the item layout
     * must provide those.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public ImageView optionalIconView;
        public TextView titleText;
        public TextView messageText;
        public TextView summaryText;
        public TextView timeText;

        public ImageView alertIndicatorView;
        public TextView contactNameText;

        public NotificationViewHolder(View view) {
            super(view);

            this.iconView = view.findViewById(R.id.icon);

            this.optionalIconView = view.findViewById(R.id.optional_icon);

            this.titleText = view.findViewById(R.id.title);

            this.messageText = view.findViewById(R.id.message);

            this.summaryText = view.findViewById(R.id.summary);
            this.timeText = view.findViewById(R.id.time);

            this.alertIndicatorView = view.findViewById(R.id.alert_indicator);

            this.contactNameText = view.findViewById(R.id.contact_name);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up but not written by this adapter.
         */
        public TextView titleView;

        public TitleViewHolder(View view) {
            super(view);

            this.titleView = view.findViewById(R.id.title);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
        }
    }
}
