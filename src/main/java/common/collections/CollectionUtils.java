/*
 * Copies a collection into a new ArrayList, so later changes to either one leave the other alone;
 * a null collection throws NullPointerException.
 */
package common.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    /**
     * A new list of the elements in the collection's own order.
     */
    public static <T> List<T> toList(Collection<T> collection) {
        return new ArrayList<>(collection);
    }
}
