package unnamed;

public class Component {
    private Component parent;

    public Component getParent() {
        return parent;
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

    public void clear() {
    }

    public void draw(RenderContext c) {
    }
}
