/*
 * Keeps a list of child widgets and keeps each child's parent link in step with it. addChild
 * detaches a widget from any earlier composite parent before claiming it, and removeChild drops it
 * and clears its parent. resetSolverVariables walks the tree parent-first, while
 * invalidateChildren recurses only into nested composites.
 */
package unnamed;

import androidx.constraintlayout.solver.Cache;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public class CompositeComponent extends ConstraintWidget {

    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public ArrayList<ConstraintWidget> getChildren() {
        return children;
    }

    public void invalidateChildren() {
        if (children == null) {
            return;
        }
        final int N = children.size();
        for (int i = 0; i < N; i++) {
            ConstraintWidget child = children.get(i);
            if (child instanceof CompositeComponent) {
                CompositeComponent composite = (CompositeComponent) child;
                composite.invalidateChildren();
            }
        }
    }

    public void removeChild(ConstraintWidget v) {
        children.remove(v);
        v.setParent(null);
    }

    /**
     * Unlike removeChild, clearing leaves each former child's parent link unchanged.
     */
    public void removeAllChildren() {
        children.clear();
    }

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    public void addChild(ConstraintWidget view) {
        children.add(view);
        if (view.getParent() != null) {
            // The widget is detached from its previous parent before setParent(this); the cast
            // requires that parent to be a CompositeComponent.
            CompositeComponent other = (CompositeComponent) view.getParent();
            other.removeChild(view);
        }
        view.setParent(this);
    }

    @Override
    public void resetSolverVariables(Cache c) {
        // This widget's variables are reset first, then each child's in list order.
        super.resetSolverVariables(c);
        final int N = children.size();
        for (int i = 0; i < N; i++) {
            ConstraintWidget child = children.get(i);
            child.resetSolverVariables(c);
        }
    }
}
