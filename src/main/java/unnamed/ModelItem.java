package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a details screen built from a model object: addTo inflates the row, binds it and
 * adds it to the parent.
 */
public abstract class ModelItem<T> {

    public final T model;

    public ModelItem(T model) {
        this.model = model;
    }

    public abstract int getLayoutResource();

    public abstract void bindViews(View view);

    public abstract void bindData(T model);

    public View addTo(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResource(), parent, false);
        bindViews(view);
        bindData(model);
        parent.addView(view);
        return view;
    }
}
