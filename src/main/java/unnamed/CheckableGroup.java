package unnamed;

import android.view.View;
import android.view.ViewGroup;
import com.google.android.material.internal.MaterialCheckable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper manager-type class that shares a {@link MaterialCheckable} state across a hierarchy of {@link
 * MaterialCheckable} objects
 *
 * @param <T> the {@link MaterialCheckable} element in the group
 */
public class CheckableGroup<T extends MaterialCheckable<T>> {

    /**
     * Listener for reacting to checked state changes for the group *
     */
    public interface OnCheckedChangeListener {

        /**
         * Notified when the currently selected item in the group changes.
         *
         * @param checkedIds the currently selected ids in the group.
         */
        void onCheckedChanged(Set<Integer> checkedIds);
    }

    /**
     * Children are keyed by view id, so a child with a duplicate id replaces the earlier one.
     */
    public final Map<Integer, T> children = new HashMap<>();
    public final Set<Integer> checkedIds = new HashSet<>();
    public boolean singleSelection;
    public boolean selectionRequired;
    public OnCheckedChangeListener listener;

    public CheckableGroup() {
    }

    /**
     * Adds the given {@link MaterialCheckable} to the group.
     *
     * @param checkable the checkable
     */
    public void addChild(T checkable) {
        // Adding an already checked child records it without notifying the listener.
        children.put(checkable.getId(), checkable);
        if (checkable.isChecked()) {
            check(checkable);
        }

        checkable.setInternalOnCheckedChangeListener(
                new MaterialCheckable.OnCheckedChangeListener<T>() {
                    @Override
                    public void onCheckedChanged(T element, boolean isChecked) {
                        // Avoid notifying a listener of a change if no change in checked state.
                        if (isChecked) {
                            if (!check(element)) {
                                return;
                            }
                        } else {
                            // With selectionRequired, uncheck may re-check the child and return
                            // false, which suppresses the notification.
                            if (!uncheck(element, selectionRequired)) {
                                return;
                            }
                        }

                        notifyChanged();
                    }
                });
    }

    /**
     * Removes the given {@link MaterialCheckable} from the group.
     *
     * @param checkable the checkable
     */
    public void removeChild(T checkable) {
        // The internal listener is detached first, so later toggles no longer reach the group.
        // Removal does not notify.
        checkable.setInternalOnCheckedChangeListener(null);
        children.remove(checkable.getId());
        checkedIds.remove(checkable.getId());
    }

    /**
     * Checks the {@link MaterialCheckable} corresponding to the given id
     *
     * @param id the id of the checkable
     */
    public void checkById(int id) {
        T child = children.get(id);
        if (child == null) {
            return;
        }

        if (check(child)) {
            notifyChanged();
        }
    }

    /**
     * The previous selection is looked up only in single selection mode; otherwise
     * getFirstCheckedId yields NO_ID. The id is added before setChecked, so the re-entrant
     * internal callback sees it as already checked and returns false.
     */
    public final boolean check(MaterialCheckable<T> child) {
        int id = child.getId();
        if (checkedIds.contains(id)) {
            return false;
        }

        T lastChecked = children.get(getFirstCheckedId());
        if (lastChecked != null) {
            // Passes false so that a required selection cannot block switching to another item.
            uncheck(lastChecked, false);
        }

        boolean changed = checkedIds.add(id);
        if (!child.isChecked()) {
            child.setChecked(true);
        }
        return changed;
    }

    public final boolean uncheck(MaterialCheckable<T> child, boolean isRequired) {
        int id = child.getId();
        if (!checkedIds.contains(id)) {
            return false;
        }

        // Here the child is the only checked item, so it is forced back to checked and nothing
        // changes.
        if (isRequired && checkedIds.size() == 1 && checkedIds.contains(id)) {
            // Prevent uncheck of a required checked item
            child.setChecked(true);
            return false;
        }

        // The id is removed before setChecked(false), so the re-entrant callback returns false.
        boolean changed = checkedIds.remove(id);
        if (child.isChecked()) {
            child.setChecked(false);
        }
        return changed;
    }

    /**
     * Clears the checked state of all children.
     */
    public void clearChecked() {
        // Captured before the loop, which empties the set.
        boolean changed = !checkedIds.isEmpty();
        for (T child : children.values()) {
            uncheck(child, false);
        }

        if (changed) {
            notifyChanged();
        }
    }

    /**
     * Returns the checked id of the single selected item in this group, or {@code View#NO_ID} if no
     * item is checked.
     *
     * @return the checked id of the single selected item, or {@code View#NO_ID} if no item is
     * checked
     */
    public int getFirstCheckedId() {
        // Returns NO_ID in multi-selection even when items are checked. Set iteration order is
        // arbitrary, so this is meaningful only with a single entry.
        return isSingleSelection() && !checkedIds.isEmpty() ? checkedIds.iterator().next() : View.NO_ID;
    }

    /**
     * Returns a set of checked ids in this group.
     *
     * @return a set of checked ids in this group.
     */
    public Set<Integer> getCheckedIds() {
        // Returns a copy, so callers cannot change the group's state.
        return new HashSet<>(checkedIds);
    }

    /**
     * Returns a list of checked child ids from the given {@link ViewGroup}. The {@link ViewGroup} is passed in as an arg
     * to this method so that the ordering of the checked ids will correspond with the ordering of the children in the
     * view.
     *
     * @param group The {@link ViewGroup} containing the children.
     * @return A list of checked child ids in this group.
     */
    public List<Integer> getCheckedChildIds(ViewGroup group) {
        Set<Integer> ids = getCheckedIds();
        List<Integer> checkedIdsList = new ArrayList<>();
        // Ordering follows the view's children. Checked ids with no matching child view are left
        // out.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MaterialCheckable && ids.contains(child.getId())) {
                checkedIdsList.add(child.getId());
            }
        }

        return checkedIdsList;
    }

    /**
     * Set whether this group is in single selection mode.
     *
     * <p>When in single selection mode, only one item in the group can be checked at a time. Requires that all {@link
     * MaterialCheckable} instances have the ability to be checkable.
     *
     * @param singleSelection boolean value if this group is in single selection mode
     * @see #isSingleSelection()
     */
    public void setSingleSelection(boolean singleSelection) {
        // Switching mode clears every check and notifies if anything was checked.
        if (this.singleSelection != singleSelection) {
            this.singleSelection = singleSelection;
            clearChecked();
        }
    }

    /**
     * Returns whether the group is in single selection mode.
     *
     * <p>When in single selection mode, only one item in the group can be checked at a time. When in single selection
     * mode, only the first checked item will return true.
     *
     * @return whether the group is in single selection mode.
     * @see #setSingleSelection(boolean)
     */
    public boolean isSingleSelection() {
        return singleSelection;
    }

    /**
     * Set the {@link CheckableGroup.OnCheckedChangeListener} to be called when the current selection in the group has
     * changed.
     *
     * @param listener the listener to be called on current checked changed.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets out whether a selection in this group is always required or not and what happens when a selection is
     * requested to be unselected.
     *
     * <p>When on (true) and:
     *
     * <ul>
     * <li>When {@link #isSingleSelection()} is true: one item will always remain selected no matter what, i.e. it
     *     cannot be unselected.
     * <li>When {@link #isSingleSelection()} is false: when an item is requested to be unselected, a check is done to
     *     see if there are any other selected items remaining. If yes, then the item is allowed to be unselected. If
     *     not, the item is not unselected and will remain checked.
     * </ul>
     */
    public void setSelectionRequired(boolean selectionRequired) {
        this.selectionRequired = selectionRequired;
    }

    public final void notifyChanged() {
        if (listener != null) {
            listener.onCheckedChanged(getCheckedIds());
        }
    }

}
