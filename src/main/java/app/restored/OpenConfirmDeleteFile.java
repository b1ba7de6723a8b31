/*
 * Event carrying one boolean flag; equality, hash and text all derive from that flag alone.
 */
package app.restored;

public final class OpenConfirmDeleteFile extends RestoredEvent {
    public final boolean isFromDetail;

    public OpenConfirmDeleteFile(boolean isFromDetail) {
        // RestoredEvent's int constructor ignores its value, so the 0 carries no meaning.
        super(0);
        this.isFromDetail = isFromDetail;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OpenConfirmDeleteFile)) return false;
        OpenConfirmDeleteFile that = (OpenConfirmDeleteFile) other;
        if (isFromDetail != that.isFromDetail) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(isFromDetail);
    }

    @Override
    public String toString() {
        // E.g. true gives OpenConfirmDeleteFile(isFromDetail=true).
        StringBuilder sb = new StringBuilder();
        sb.append("OpenConfirmDeleteFile(isFromDetail=");
        sb.append(isFromDetail);
        sb.append(")");
        return sb.toString();
    }
}
