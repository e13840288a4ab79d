package unnamed;

import java.util.ArrayList;

public class CompositeComponent extends Component {

    public ArrayList<Component> children = new ArrayList<>();

    public ArrayList<Component> getChildren() {
        return children;
    }

    /**
     * Recurses only into nested composites. Leaf children are not touched here.
     */
    public void invalidateChildren() {
        if (children == null) {
            return;
        }
        final int N = children.size();
        for (int i = 0; i < N; i++) {
            Component child = children.get(i);
            if (child instanceof CompositeComponent) {
                CompositeComponent parent = (CompositeComponent) child;
                parent.invalidateChildren();
            }
        }
    }

    /**
     * The parent is cleared even when v was not in the list.
     */
    public void removeChild(Component v) {
        children.remove(v);
        v.setParent(null);
    }

    /**
     * Unlike removeChild, this leaves each child's parent reference unchanged.
     */
    public void removeAllChildren() {
        children.clear();
    }

    @Override
    public void clear() {
        children.clear();
        super.clear();
    }

    /**
     * The child is appended before it is detached. Re-adding a child that is already here drops
     * its first, earlier entry, so it moves to the end. A parent that is not a CompositeComponent
     * makes the cast throw ClassCastException.
     */
    public void addChild(Component view) {
        children.add(view);
        if (view.getParent() != null) {
            CompositeComponent other = (CompositeComponent) view.getParent();
            other.removeChild(view);
        }
        view.setParent(this);
    }

    @Override
    public void draw(RenderContext c) {
        // This component draws first and children follow in list order, so later children paint
        // over earlier ones.
        super.draw(c);
        final int N = children.size();
        for (int i = 0; i < N; i++) {
            Component child = children.get(i);
            child.draw(c);
        }
    }
}
