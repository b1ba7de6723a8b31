/*
 * A stateless final class whose only public constructor takes an int it discards and delegates to
 * the private one.
 */
package app.type.qualifiers;

/**
 * Companion of JavaTypeQualifiers; holds nothing itself.
 */
public final class QualifiersCompanion {
    /**
     * The marker is ignored; this only forwards to the private constructor.
     */
    public QualifiersCompanion(int marker) {
        this();
    }

    private QualifiersCompanion() {
    }
}
