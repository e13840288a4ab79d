/*
 * Shows one Flight in the item_flight layout: origin, destination, departure and arrival date and
 * time, the airline and flight number joined together, the class and the status. bindViews must
 * run before bindData or blink, because it caches the child views and the root itemView they use.
 * When bindData's status test passes, every text turns red and a scroll listener on the outer
 * ScrollView calls updateBlinking. That method uses isVisibleOnScreen and the animating flag to
 * run blink once each time the item comes into view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.Flight;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FlightViewHolder extends ModelItem<Flight>
{
    public View itemView;
    public ScrollView scrollView;
    public TextView toView;
    public TextView toDateView;
    public TextView toTimeView;
    public TextView numberView;
    public TextView classView;
    public TextView statusView;
    public ImageView iconView;
    public ImageView arrowView;
    public TextView fromView;
    public TextView fromDateView;
    public TextView fromTimeView;
    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat timeFormat;
    public ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Set when a blink starts and cleared only by updateBlinking once the item leaves the visible
     * area, so it records that this stay on screen has already blinked, not that an animation is
     * still running.
     */
    public boolean animating;
    
    public FlightViewHolder(final Flight flight, final ScrollView scrollView) {
        super(flight);
        this.scrollView = scrollView;
        // Locale.US keeps the digits and separators the same whatever the device locale is.
        this.dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        this.timeFormat = new SimpleDateFormat("", Locale.US);
    }
    
    @Override
    public int getLayoutResource() {
        return R.layout.item_flight;
    }
    
    @Override
    public void bindViews(final View itemView) {
        this.toView = itemView.findViewById(R.id.to);
        this.toDateView = itemView.findViewById(R.id.to_date);
        this.toTimeView = itemView.findViewById(R.id.to_time);
        this.numberView = itemView.findViewById(R.id.number);
        this.classView = itemView.findViewById(R.id.clazz);
        this.statusView = itemView.findViewById(R.id.status);
        this.iconView = itemView.findViewById(R.id.icon);
        this.arrowView = itemView.findViewById(R.id.arrow);
        this.fromView = itemView.findViewById(R.id.from);
        this.fromDateView = itemView.findViewById(R.id.from_date);
        this.fromTimeView = itemView.findViewById(R.id.from_time);
        this.itemView = itemView;
    }
    
    public final void blink() {
        this.animating = true;
        // Drops any animation still attached so the new fade starts from full opacity.
        this.itemView.clearAnimation();
        final Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500L);
        animation.setInterpolator(new LinearInterpolator());
        // Four repeats in REVERSE mode give five 500 ms passes (out, in, out, in, out), about 2.5
        // s in all.
        animation.setRepeatCount(4);
        animation.setRepeatMode(Animation.REVERSE);
        this.itemView.startAnimation(animation);
    }
    
    public boolean isVisibleOnScreen() {
        final int[] location = new int[2];
        this.itemView.getLocationOnScreen(location);
        final float screenHeight = ViewUtils.getScreenHeight((Activity)this.itemView.getContext());
        // Only the lower edge is tested: the item counts as visible while its vertical midpoint is
        // above the screen's bottom. For example, with a 1920 px screen, a top at 1800 and a
        // height of 300, the midpoint is 1950 and the test fails; an item scrolled above the top
        // still passes. The context must be an Activity or the cast throws ClassCastException.
        return screenHeight > location[1] + this.itemView.getHeight() / 2.0f;
    }
    
    public final void updateBlinking() {
        if (this.isVisibleOnScreen()) {
            if (!this.animating) {
                this.blink();
            }
        }
        else {
            // Since the flag is reset only here, an item that stays on screen blinks once and
            // blinks again only after scrolling out and back in.
            this.animating = false;
        }
    }
    
    @Override
    @SuppressLint("")
    public void bindData(final Flight flight) {
        // Needs bindViews to have run first, because every view field is null until then.
        this.fromView.setText(flight.realmGet$from());
        this.fromDateView.setText(this.dateFormat.format(flight.realmGet$departureDate()));
        this.fromTimeView.setText(this.timeFormat.format(flight.realmGet$departureDate()));
        this.toView.setText(flight.realmGet$to());
        this.toDateView.setText(this.dateFormat.format(flight.realmGet$arrivalDate()));
        this.toTimeView.setText(this.timeFormat.format(flight.realmGet$arrivalDate()));
        this.numberView.setText(flight.realmGet$airline() + flight.realmGet$flightNumber());
        this.classView.setText(flight.realmGet$flightClass());
        this.statusView.setText(flight.realmGet$status());
        final Context context = this.itemView.getContext();
        // Only this branch turns the texts red and installs the scroll listener, so flights that
        // fail the test never blink.
        if (!"".equalsIgnoreCase(flight.realmGet$status())) {
            this.fromView.setTextColor(ContextCompat.getColor(context, R.color.red));
            this.fromDateView.setTextColor(ContextCompat.getColor(context, R.color.red));
            this.fromTimeView.setTextColor(ContextCompat.getColor(context, R.color.red));
            this.toView.setTextColor(ContextCompat.getColor(context, R.color.red));
            this.toDateView.setTextColor(ContextCompat.getColor(context, R.color.red));
            this.toTimeView.setTextColor(ContextCompat.getColor(context, R.color.red));
            this.numberView.setTextColor(ContextCompat.getColor(context, R.color.red));
            this.classView.setTextColor(ContextCompat.getColor(context, R.color.red));
            this.statusView.setTextColor(ContextCompat.getColor(context, R.color.red));
            // Removing the previous listener before adding a new one stops a rebound holder from
            // piling up listeners on the shared ScrollView, each of which would call
            // updateBlinking on every scroll.
            this.scrollView.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
            // The returned listener is kept so the next bind can unregister it; each scroll event
            // re-checks visibility and may start a blink.
            this.scrollListener = ViewUtils.addOnScrollChangedListener(this.scrollView, () -> this.updateBlinking());
        }
    }
}
