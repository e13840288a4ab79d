/*
 * Binds a list of PQData records into RecyclerView rows, each showing the current price struck
 * through beside the new price, a date line, a passenger summary, the pricing command and one
 * inflated sub-row per segment. Segment sub-rows are created fresh on every bind, after the
 * container is emptied, because holders are recycled. Each sub-row has two bag-info buttons that
 * call openFarebasis on the hosting context with notificationId, the sequence number, the segment
 * id and the flight class of the matching fare condition. The cast in those handlers requires the
 * adapter to live inside a RulesActivity.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.smartagent.R;
import com.pelridor.smartagent.model.PQCond;
import com.pelridor.smartagent.model.PQData;
import com.pelridor.smartagent.model.PQPax;
import com.pelridor.smartagent.model.PQSegment;
import com.pelridor.smartagent.reprice.rules.RulesActivity;

import java.util.List;

/**
 * Shows one priced quote per row. notificationId is passed to each segment row for bag-info requests.
 */
public class PqRulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<PQData> items;
    public final long notificationId;

    public PqRulesAdapter(long notificationId, List<PQData> items) {
        this.notificationId = notificationId;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is ignored.
        return new RulesViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        RulesViewHolder viewHolder = (RulesViewHolder) holder;

        PQData item = this.items.get(position);

        // Both prices must be present; a price string that Double.parseDouble rejects is caught
        // below and hides the price. For example, current "120" and new "99" become "<current> →
        // <new>" with only the current part struck through.
        if (item.realmGet$currentPrice() != null && item.realmGet$newPrice() != null) {
            try {
                String current = PriceFormatter.format(
                        Double.parseDouble(item.realmGet$currentPrice()),
                        item.realmGet$currency());

                String newPrice = PriceFormatter.format(
                        Double.parseDouble(item.realmGet$newPrice()),
                        item.realmGet$currency());

                Spannable spannable = new SpannableString(String.format("%s → %s", current, newPrice));

                // The formatted current price is always at index 0 of the "%s → %s" text, so
                // striking 0 to current.length() covers exactly that part.
                spannable.setSpan(new StrikethroughSpan(), 0, current.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.price.setText(spannable);
                viewHolder.price.setVisibility(View.VISIBLE);
            } catch (Throwable e) {
                ErrorLogger.log(e);
                // INVISIBLE rather than GONE keeps the price's space in the row layout.
                viewHolder.price.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.price.setVisibility(View.INVISIBLE);
        }

        viewHolder.seqNum.setText(String.format(context.getString(R.string.pq), item.realmGet$seqNum()));

        // The ticketing date wins over the last purchase date; with neither, the text is cleared
        // so a recycled holder does not keep an earlier row's date.
        if (item.realmGet$ticketingDate() != null) {
            viewHolder.pqDate.setText(
                    String.format("%s %s", context.getString(R.string.ticketed_on), DateFormatter.format(context, item.realmGet$ticketingDate())));
        } else if (item.realmGet$lastPurchase() != null) {
            viewHolder.pqDate.setText(
                    String.format("%s %s", context.getString(R.string.last_purchase), DateFormatter.format(context, item.realmGet$lastPurchase())));
        } else {
            viewHolder.pqDate.setText(null);
        }

        StringBuilder paxStr = new StringBuilder();

        // Each passenger entry is its type immediately followed by its quantity, with ", " between
        // entries. For example, type "ADT" with quantity 2 and type "CHD" with quantity 1 give
        // "ADT2, CHD1". The separator is skipped for an entry that equals last().
        for (PQPax pax : item.realmGet$pax()) {
            paxStr.append(pax.realmGet$type());
            paxStr.append(pax.realmGet$quantity());
            if (!pax.equals(item.realmGet$pax().last())) {
                paxStr.append(", ");
            }
        }

        viewHolder.pax.setText(String.format(context.getString(R.string.pax), paxStr));

        viewHolder.pricing.setText(String.format(context.getString(R.string.pricing), item.realmGet$cmd()));

        // Holders are reused, so without this the segments of earlier bindings would pile up under
        // the new ones.
        viewHolder.segments.removeAllViews();

        if (item.realmGet$segment() == null) {
            return;
        }

        // Conditions are read before the SegmentRow is built because their flight classes are
        // captured by that row's click handlers.
        for (PQSegment segment : item.realmGet$segment()) {
            PQCond currentCond = null;
            PQCond newCond = null;

            if (segment.realmGet$fareConds() != null) {
                currentCond = segment.realmGet$fareConds().realmGet$currentCond();
                newCond =  segment.realmGet$fareConds().realmGet$newCond();
            }

            // The constructor inflates the row and adds segment to segments.
            SegmentRow segmentRow = new SegmentRow(viewHolder.segments, notificationId,
                    item.realmGet$seqNum(),
                    segment.realmGet$id(),
                    currentCond == null ? null : currentCond.realmGet$flightClass(),
                    newCond == null ? null : newCond.realmGet$flightClass());

            segmentRow.airlineText.setText(
                    String.format("%s-%s / %s",
                            segment.realmGet$origin(),
                            segment.realmGet$dest(),
                            segment.realmGet$airline()));

            // With no fare conditions, both condition blocks are hidden and only the route and
            // airline line stays.
            if (segment.realmGet$fareConds() == null) {
                segmentRow.currentCondView.setVisibility(View.GONE);
                segmentRow.newCondView.setVisibility(View.GONE);
                continue;
            }

            // Each side is hidden on its own, so a segment can show just the current or just the
            // new condition. GONE is never undone because every bind inflates a new row.
            if (currentCond != null) {
                segmentRow.currentFareText.setText(currentCond.realmGet$farebasis());

                segmentRow.currentBagText.setText(
                        String.format("%s / %s",
                                currentCond.realmGet$flightClass(),
                                currentCond.realmGet$bag()));
            } else {
                segmentRow.currentCondView.setVisibility(View.GONE);
            }

            if (newCond != null) {
                segmentRow.newFareText.setText(newCond.realmGet$farebasis());

                segmentRow.newBagText.setText(String.format("%s / %s",
                        newCond.realmGet$flightClass(),
                        newCond.realmGet$bag()));
            } else {
                segmentRow.newCondView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the row's views once at creation so binding skips repeated findViewById lookups.
     */
    public static class RulesViewHolder extends  RecyclerView.ViewHolder {

        public LinearLayout segments;
        public TextView price;
        public TextView pqDate;
        public TextView pax;
        public TextView pricing;
        public TextView seqNum;

        public RulesViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only for layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rules, parent, false));

            this.segments = itemView.findViewById(R.id.segments);
            this.price = itemView.findViewById(R.id.price);
            this.pqDate = itemView.findViewById(R.id.pq_date);
            this.pax = itemView.findViewById(R.id.pax);
            this.pricing = itemView.findViewById(R.id.pricing);
            this.seqNum = itemView.findViewById(R.id.seq_num);
        }
    }

    /**
     * Plain helper, not a ViewHolder: one is built per segment on every bind, and it adds its own
     * view to the container.
     */
    public static class SegmentRow {
        public final View rootView;

        public TextView airlineText;

        public View currentCondView;
        public View newCondView;

        public TextView currentFareText;

        public TextView currentBagText;

        public TextView newFareText;

        public TextView newBagText;

        public SegmentRow(ViewGroup parent, long notificationId, String seqNum, String segmentId, String currentFlightClass, String newFlightClass) {
            // Inflated without attaching, then added explicitly by addView at the end of the
            // constructor.
            this.rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_segment, parent, false);

            this.airlineText = rootView.findViewById(R.id.airline);
            this.currentCondView = rootView.findViewById(R.id.current_cond);
            this.newCondView = rootView.findViewById(R.id.new_cond);
            this.currentFareText = rootView.findViewById(R.id.current_fare);
            this.currentBagText = rootView.findViewById(R.id.current_bag);
            this.newFareText = rootView.findViewById(R.id.new_fare);
            this.newBagText = rootView.findViewById(R.id.new_bag);

            // The lambdas capture the constructor arguments, so the flight class passed can be
            // null when that side's condition is missing.
            this.rootView.findViewById(R.id.current_bag_info).setOnClickListener(v -> onCurrentBagInfoClick(notificationId, seqNum, segmentId, currentFlightClass, v));

            this.rootView.findViewById(R.id.new_bag_info).setOnClickListener(v -> onNewBagInfoClick(notificationId, seqNum, segmentId, newFlightClass, v));

            parent.addView(rootView);
        }

        /**
         * Both click handlers make the same call and differ only in which flight class the
         * constructor passed in. The cast throws ClassCastException unless the row's context is a
         * RulesActivity.
         */
        public final void onCurrentBagInfoClick(long notificationId, String seqNum, String segId, String clazz, View v) {
            ((RulesActivity) rootView.getContext()).openFarebasis(notificationId, seqNum, segId, clazz);
        }

        public final void onNewBagInfoClick(long notificationId, String seqNum, String segId, String clazz, View v) {
            ((RulesActivity) rootView.getContext()).openFarebasis(notificationId, seqNum, segId, clazz);
        }
    }
}
