/*
 * A ModelItem row that inflates item_text_row, finds its text view in bindViews and writes the
 * string in bindData. The static lines helper builds multi-line strings for such rows.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelridor.smartagent.R;

/**
 * A row of text on a details screen.
 */
public class TextRow extends ModelItem<String> {

    public TextView textView;

    public TextRow(String text) {
        super(text);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_text_row;
    }

    @Override
    public void bindViews(View view) {
        // bindData writes through this field, so bindViews must run first.
        textView = view.findViewById(R.id.text);
    }

    @Override
    public void bindData(String text) {
        textView.setText(text);
    }

    /**
     * The non-empty parts, one per line.
     */
    public static String lines(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                // A newline goes only between kept parts. For example, lines("A", null, "", "B")
                // gives A, a newline, then B, and no kept parts gives an empty string.
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }
}
