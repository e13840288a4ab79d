/*
 * Watches touches on a RecyclerView without consuming them and turns them into click and
 * long-click callbacks, each carrying the touched row view and its adapter position. A
 * GestureDetector built in the constructor recognizes the gestures. onInterceptTouchEvent feeds it
 * each event under a row and reports a click when it signals a single tap. Its onLongPress
 * callback looks up the row under the press itself.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on the rows of a RecyclerView by adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public final GestureDetector gestureDetector;
    public final ItemClickListener listener;

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report the finished tap, and
                // that report is what triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A press between rows or past the last one finds no child and is ignored.
                if (child != null) {
                    // The position is RecyclerView.NO_POSITION, -1, for a row whose adapter update
                    // is still pending.
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so scrolling and the rows' own handlers still
        // receive every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
