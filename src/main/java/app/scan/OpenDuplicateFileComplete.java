/*
 * A screen action value holding a total size and an isFromDetail flag; equals, hashCode and
 * toString all work from those two fields.
 */
package app.scan;

import app.ads.nativeui.PropertyRefFactory;
import com.elnetra.featuremain.ui.ScreenAction;

public final class OpenDuplicateFileComplete extends ScreenAction {
    public final long totalSize;

    public final boolean isFromDetail;

    public OpenDuplicateFileComplete(long totalSize, boolean isFromDetail) {
        super();
        this.totalSize = totalSize;
        this.isFromDetail = isFromDetail;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OpenDuplicateFileComplete) {
                OpenDuplicateFileComplete that = (OpenDuplicateFileComplete) other;
                long otherTotalSize = that.totalSize;
                // Two instances are equal only when both fields match. The class is final, so no
                // subclass can pass the instanceof check.
                if (this.totalSize == otherTotalSize && this.isFromDetail == that.isFromDetail) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: totalSize 0 and isFromDetail true give 0 * 31 + 1231 = 1231, since
        // Boolean.hashCode(true) is 1231.
        int hash = Long.hashCode(totalSize) * 31;
        return Boolean.hashCode(isFromDetail) + hash;
    }

    @Override
    public final String toString() {
        return PropertyRefFactory.appendField(new StringBuilder("OpenDuplicateFileComplete(totalSize=").append(totalSize).append(", isFromDetail="), isFromDetail, ")");
    }
}
