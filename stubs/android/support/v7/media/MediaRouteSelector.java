// Stand-in for the support library's android.support.v7.media.MediaRouteSelector (not the real library): keeps the control categories asked for.
package android.support.v7.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouteSelector {
    private final List<String> controlCategories;

    private MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = Collections.unmodifiableList(new ArrayList<String>(controlCategories));
    }

    public static final class Builder {
        private final List<String> controlCategories = new ArrayList<String>();

        /**
         * Null is accepted here, unlike the support library, which throws
         * IllegalArgumentException.
         */
        public Builder addControlCategory(String category) {
            if (!controlCategories.contains(category)) {
                controlCategories.add(category);
            }
            return this;
        }

        public MediaRouteSelector build() { return new MediaRouteSelector(controlCategories); }
    }
}
