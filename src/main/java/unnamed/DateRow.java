/*
 * Shows one labelled date on a details screen, with an optional text and background colour.
 * bindViews must run before bindData, since it finds the TextView that bindData writes to. A null
 * date leaves only the label and a trailing space.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelridor.smartagent.R;

import java.util.Date;

/**
 * A labelled date on a details screen, with an optional text and background colour.
 */
public class DateRow extends ModelItem<Date> {

    public final int labelRes;
    public final Integer textColor;
    public final Integer backgroundColor;
    /**
     * Set by bindViews and null until then, so bindData must not run first.
     */
    public TextView textView;

    public DateRow(int labelRes, Date date) {
        this(labelRes, date, null, null);
    }

    public DateRow(int labelRes, Date date, Integer textColor, Integer backgroundColor) {
        super(date);
        this.labelRes = labelRes;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_text_row;
    }

    @Override
    public void bindViews(View view) {
        textView = view.findViewById(R.id.text);
        // A null colour keeps whatever the layout defines.
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void bindData(Date date) {
        textView.setText(textView.getContext().getString(labelRes) + " " + DateFormatter.format(date));
    }
}
