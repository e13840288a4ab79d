/*
 * A CursorAdapter base that creates list rows and drop-down rows by inflating a layout resource
 * and leaves binding cursor data to subclasses. The constructor fetches the inflater, so newView
 * and newDropDownView can use it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class InflatingCursorAdapter extends CursorAdapter {

    public int layoutResId;
    public int dropDownLayoutResId;
    public LayoutInflater inflater;

    @Deprecated
    public InflatingCursorAdapter(Context context, int layoutResId, Cursor cursor,
                                              boolean autoRequery) {
        super(context, cursor, autoRequery);

        this.layoutResId = layoutResId;
        // Drop-down rows use the main layout until a subclass reassigns this field.
        this.dropDownLayoutResId = layoutResId;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayoutResId, parent, false);
    }
}
