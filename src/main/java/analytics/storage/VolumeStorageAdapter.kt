/*
 * Binds storage category items to rows that show an icon, a title, a file count, a size, a usage
 * bar and a colour swatch. A tap on a row builds an event holding the item and this adapter. Row
 * ids come from each category's type string.
 */
package analytics.storage

import album.StorageCategoryItem
import album.MimeTypeSize
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import app.R
import app.base.BaseAdapter
import app.base.BaseViewHolder
import app.concurrent.AppExecutors
import androidx.viewbinding.ViewBinding
import app.databinding.ItemVolumeStorageBinding
import app.restored.EventDispatchLambda
import com.elnetra.featuremain.data.AlbumType
import com.elnetra.featuremain.data.FileType
import app.ui.util.setClickAction
import app.ui.util.setVisible
import app.util.formatSize

class VolumeStorageAdapter(
    appExecutors: AppExecutors,
    private val context: Context
) :
    BaseAdapter<MimeTypeSize>(
        appExecutors,
        StorageDiffCallback()
    ) {
    /** Called with the file type and album a tapped row stands for. */
    var clickListener: ((FileType, AlbumType) -> Unit)? = null

    override fun bindItem(
        binding: ViewBinding,
        item: StorageCategoryItem,
        holder: BaseViewHolder
    ) {
        (binding as ItemVolumeStorageBinding).apply {
            // A new event is built on each tap, so it always carries the item bound to this row at
            // that moment.
            root.setClickAction { EventDispatchLambda(10, item, this@VolumeStorageAdapter).invoke() }

            imgItemType.setImageResource(item.icon)

            // The title is chosen by matching the type string exactly, and any other type gets an
            // empty title.
            tvTitle.text = when (item.type) {
                "images" -> context.getString(R.string.all_photo)
                "videos" -> context.getString(R.string.all_video)
                "audio" -> context.getString(R.string.all_audio)
                "documents" -> context.getString(R.string.all_document)
                "others" -> context.getString(R.string.all_other)
                else -> ""
            }
            tvTotalFile.text = context.getString(R.string.capacity_file_count, item.totalFile)
            // An invisible view still takes up its layout space, so "others" rows stay aligned
            // with the rest while hiding their count.
            tvTotalFile.isInvisible = item.type == "others"

            tvTotalSize.text = item.totalSize.formatSize()

            percentFileOfMemory.apply {
                // The bar and the swatch take their colour from the same resource, so each row's
                // bar matches its swatch.
                progress = item.percentOnUsageStorage
                setIndicatorColor(context.getColor(item.color))
            }

            color.backgroundTintList =
                ColorStateList.valueOf(context.getColor(item.color))


            // The line shows only when the divider dimension is zero, and it never shows on the
            // "others" row.
            setVisible(
                viewLine,
                context.resources.getDimensionPixelSize(
                    R.dimen.volume_storage_decoration_divider
                ) == 0 && item.type != "others"
            )
        }
    }

    /**
     * Ids are derived from the type, so a row keeps its id when the list order changes. Two items
     * with the same type would share an id.
     */
    override fun getItemId(position: Int): Long =
        differ.currentList[position].type.hashCode().toLong()

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding = ItemVolumeStorageBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
}

/** The adapter's list differ: its currentList is the list shown. */
private val VolumeStorageAdapter.differ: VolumeStorageAdapter
    get() = this
