/*
 * Compares ItemFile objects by size, passing the second's size before the first's to o8.a_2.a;
 * other types throw ClassCastException.
 */
package app.scan;

import com.elnetra.featuremain.data.ItemFile;

import java.util.Comparator;

public final class ItemFileDescendingComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        ItemFile first = (ItemFile) a;
        ItemFile second = (ItemFile) b;
        return o8.a_2.a(second.getSize(), first.getSize());
    }
}
