/*
 * An immutable screen action pairing a long total size with an isFromDetail flag; equals, hashCode
 * and toString all use exactly these two fields.
 */
package app.scan;

import app.ads.nativeui.PropertyRefFactory;
import com.elnetra.featuremain.ui.ScreenAction;

public final class OpenScreenshotRemoverComplete extends ScreenAction {
    public final long totalSize;

    public final boolean isFromDetail;

    public OpenScreenshotRemoverComplete(long totalSize, boolean isFromDetail) {
        super();
        this.totalSize = totalSize;
        this.isFromDetail = isFromDetail;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OpenScreenshotRemoverComplete) {
                OpenScreenshotRemoverComplete that = (OpenScreenshotRemoverComplete) other;
                long otherTotalSize = that.totalSize;
                // Fields are compared by value, so two separately built actions with the same size
                // and flag are equal.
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
        // Example: totalSize 1 and isFromDetail false give 1 * 31 + 1237 = 1268, because
        // Boolean.hashCode(false) is 1237.
        int hash = Long.hashCode(totalSize) * 31;
        return Boolean.hashCode(isFromDetail) + hash;
    }

    @Override
    public final java.lang.String toString() {
        return PropertyRefFactory.appendField(new StringBuilder("OpenScreenshotRemoverComplete(totalSize=").append(totalSize).append(", isFromDetail="), isFromDetail, ")");
    }
}
