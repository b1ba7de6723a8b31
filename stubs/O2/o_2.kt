// Stands in for Glide's DiskCacheStrategy under the name the app's build gave it; a is ALL.
package O2

import com.bumptech.glide.load.engine.DiskCacheStrategy

object o_2 {
    @JvmField
    val a: DiskCacheStrategy = DiskCacheStrategy.ALL
}
