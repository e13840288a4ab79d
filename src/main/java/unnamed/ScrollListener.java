package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more rows once the list is scrolled down to within a few rows of its end.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {

    public static final int THRESHOLD = 5;

    public final LinearLayoutManager layoutManager;
    public int page;

    public ScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() + THRESHOLD >= layoutManager.getItemCount()) {
            onLoadMore(++page);
        }
    }
}
