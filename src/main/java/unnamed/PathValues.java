/*
 * Builds a PropertyValuesHolder that moves a PointF property along a Path, through a generic
 * helper.
 */
package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

public class PathValues {
    private PathValues() {

    }

    public static PropertyValuesHolder createPathHolder(final Property<?, PointF> property, Path path) {
        return ObjectPathHolders.createPathHolder(property, path);
    }

    public static class ObjectPathHolders {
        private ObjectPathHolders() {

        }

        public static <V> PropertyValuesHolder createPathHolder(Property<?, V> property, Path path) {
            // With a null converter, each point on the path is set on the property as a PointF.
            PropertyValuesHolder holder = PropertyValuesHolder.ofObject(property, null, path);
            return holder;
        }
    }
}
