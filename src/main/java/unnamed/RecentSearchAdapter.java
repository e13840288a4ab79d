/*
 * Shows a list of strings in a RecyclerView. Each string gets one row, inflated from the
 * recent-search item layout, and the string is set as the row's title text.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.smartagent.R;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchAdapter
        extends RecyclerView.Adapter<RecentSearchAdapter.ViewHolder> {
    public final List<String> items;

    public RecentSearchAdapter(List<String> items) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside 0 to getItemCount() - 1.
     */
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String title = items.get(position);
        holder.titleView.setText(title);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false so the row is not attached to parent here, because RecyclerView attaches it
        // itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_recent, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up the title view once per holder, so binding only sets the text.
            this.titleView = itemView.findViewById(R.id.title);
        }
    }
}
