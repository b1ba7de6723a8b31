// Stand-in for the Vungle SDK (not served by any registry): com.vungle.ads.internal.ui.view.MediaView, the
// view a native ad draws its media into.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }
}
