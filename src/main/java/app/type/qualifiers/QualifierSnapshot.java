package app.type.qualifiers;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import collections.Maps;

/**
 * Wraps a LinkedHashMap from keys to JavaTypeQualifiers and can derive a new snapshot from it.
 */
public final class QualifierSnapshot {
    public final LinkedHashMap qualifiers;

    public QualifierSnapshot(LinkedHashMap linkedHashMap) {
        this.qualifiers = linkedHashMap;
    }

    // Copies every entry, keeping its other qualifiers and marking it as a warning-level nullability qualifier.
    public final QualifierSnapshot makeDefinitelyNotNull() {
        boolean z = true;
        LinkedHashMap linkedHashMap = this.qualifiers;
        // Builds a fresh map presized through Maps.capacity, so the source snapshot is left
        // unchanged and insertion order is kept.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(Maps.capacity(linkedHashMap.size()));
        Iterator it = linkedHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Object key = entry.getKey();
            // Every value must be a JavaTypeQualifiers or the cast throws ClassCastException;
            // nullability, mutability and definitelyNotNull are copied unchanged.
            JavaTypeQualifiers javaTypeQualifiers = (JavaTypeQualifiers) entry.getValue();
            Nullability nullability = javaTypeQualifiers.getNullability();
            linkedHashMap2.put(key, new JavaTypeQualifiers(nullability, javaTypeQualifiers.mutability, javaTypeQualifiers.definitelyNotNull, z));
        }
        return new QualifierSnapshot(linkedHashMap2);
    }
}
