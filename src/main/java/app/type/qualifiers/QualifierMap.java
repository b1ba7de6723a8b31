/*
 * Holds one mutable, insertion-ordered LinkedHashMap, created empty with each instance.
 */
package app.type.qualifiers;

import java.util.LinkedHashMap;

public final class QualifierMap {
    public final LinkedHashMap map = new LinkedHashMap();
}
