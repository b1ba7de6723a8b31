/*
 * Shows recovered files in a RecyclerView, picking one of three row layouts from each item's file
 * type, and keeps each row's checkbox and overlay in step with the item's mutable selected flag.
 * createBinding sizes photo and video cells from itemSize, which must be set before rows are
 * created. bindItem fills text, thumbnails and click handlers, and refreshSelection re-reads the
 * flag from the current list whenever a row is attached or asked to redraw. onItemClick and
 * onItemLongClick are lateinit, so a tap before they are assigned throws.
 */
package app.recovery.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import app.base.BaseAdapter
import app.base.BaseViewHolder
import app.concurrent.AppExecutors
import app.databinding.ItemRecoveryOtherFileBinding
import app.databinding.ItemRecoveryPhotoBinding
import app.databinding.ItemRecoveryVideoBinding
import app.format.formatSize
import app.images.ImageLoader
import app.ui.util.setClickAction
import app.ui.util.setVisible
import com.bumptech.glide.Glide
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoFile
import com.elnetra.featuremain.data.VideoType

class RecoveredFileAdapter(
    executors: AppExecutors,
    diffCallback: DiffUtil.ItemCallback<ItemFile>
) : BaseAdapter<ItemFile>(executors, diffCallback) {

    /**
     * Cell width in pixels for photo and video rows. It is read only in createBinding, so a later
     * change affects only rows created afterwards, and zero gives zero-sized cells.
     */
    var itemSize = 0

    lateinit var onItemClick: (ItemFile) -> Unit
    lateinit var onItemLongClick: (ItemFile) -> Unit

    /**
     * RecyclerView uses these ids only when stable ids are switched on for the adapter.
     */
    override fun getItemId(position: Int): Long {
        return (currentList[position] as ItemFile).stableId()
    }

    /**
     * createBinding matches this value against PhotoType and VideoType; any other value gets the
     * other-file layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = currentList[position] as ItemFile
        return item.fileType.viewType
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return when (viewType) {
            PhotoType.viewType -> {
                val binding = ItemRecoveryPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.apply {
                    // Photo cells are square, itemSize by itemSize.
                    root.layoutParams = LinearLayoutCompat.LayoutParams(itemSize, itemSize)
                }
            }

            VideoType.viewType -> {
                val binding = ItemRecoveryVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.apply {
                    // Video cells are two thirds as tall as they are wide; itemSize 300 gives a
                    // 300 by 200 cell after the float product is truncated.
                    root.layoutParams = LinearLayoutCompat.LayoutParams(itemSize, (itemSize * (2f / 3f)).toInt())
                }
            }

            else -> {
                // Other-file rows keep the layout params from their inflated layout.
                val binding =
                    ItemRecoveryOtherFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding
            }
        }
    }

    /**
     * The photo and video branches work alike: redraw selection from the item, show its size, load
     * a thumbnail, and wire a row tap to onItemClick and a checkbox tap to onItemLongClick. After
     * that callback runs, handleSelected redraws the checkbox and overlay from whatever selected
     * value the callback left on the item.
     */
    override fun bindItem(binding: ViewBinding, item: ItemFile, holder: BaseViewHolder) {
        val file = item
        when (binding) {
            is ItemRecoveryPhotoBinding -> {
                val photoFile = item as PhotoFile
                // file and photoFile are the same object as item, so the write-back inside
                // handleSelected changes nothing and only the views are updated.
                binding.handleSelected(file, binding.bgSelected, binding.imgCbPhoto, photoFile.selected)
                val size = formatSize(photoFile.sizeBytes)
                binding.tvSize.text = size
                ImageLoader.loadImage(binding.ivPhoto, photoFile.path)
                binding.root.setClickAction { onItemClick(photoFile) }
                binding.imgCbPhoto.setOnClickListener {
                    onItemLongClick(photoFile)
                    binding.handleSelected(
                        file,
                        binding.bgSelected,
                        binding.imgCbPhoto,
                        photoFile.selected
                    )
                }

            }

            is ItemRecoveryVideoBinding -> {
                val videoFile = item as VideoFile
                binding.handleSelected(file, binding.bgSelected, binding.imgCbVideo, videoFile.selected)
                val size = formatSize(videoFile.sizeBytes)
                binding.tvDuration.text = size
                ImageLoader.loadVideoThumbnail(binding.ivVideo, videoFile.path)
                binding.root.setClickAction { onItemClick(videoFile) }

                binding.imgCbVideo.setOnClickListener {
                    onItemLongClick(videoFile)
                    binding.handleSelected(
                        file,
                        binding.bgSelected,
                        binding.imgCbVideo,
                        videoFile.selected
                    )
                }
            }

            is ItemRecoveryOtherFileBinding -> {
                // Other-file rows have no overlay view, so only the checkbox reflects selection.
                binding.handleSelected(file, null, binding.imgCbOther, file.selected)
                val otherFile = item as OtherFile
                binding.tvName.text = otherFile.name
                val size = formatSize(otherFile.sizeBytes)
                binding.tvSize.text = size

                binding.root.apply {
                    Glide.with(context)
                        .load(otherFile.uri.icon())
                        .g(O2.o_2.a)
                        .y()
                        .into(binding.ivLogo)

                    setClickAction {
                        onItemClick(otherFile)
                    }
                }

                // Unlike the photo and video rows, only the checkbox state is refreshed after the
                // callback.
                binding.imgCbOther.setOnClickListener {
                    onItemLongClick(otherFile)
                    binding.imgCbOther.isSelected = otherFile.selected
                }
            }
        }
    }

    /**
     * A holder whose view has no parent returns early, so neither the Glide clear nor
     * super.onViewRecycled runs for it.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        if (holder.itemView.parent == null) {
            return
        }
        when (val binding = holder.binding) {
            is ItemRecoveryPhotoBinding -> {
                Glide.with(binding.root.context).clear(binding.ivPhoto)
            }

            is ItemRecoveryVideoBinding -> {
                Glide.with(binding.root.context).clear(binding.ivVideo)
            }
        }

        super.onViewRecycled(holder)
    }

    /**
     * A view can be reattached without bindItem running again, so selection is re-read here to
     * avoid showing a state from before items were changed in place.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        refreshSelection(holder)
    }

    /**
     * Sets the checkbox, and for photo and video rows the overlay, from the item at the holder's
     * layout position. RecoveryActionLambda calls this for visible rows after it changes selected
     * flags directly.
     */
    fun refreshSelection(holder: BaseViewHolder) {
        // Any exception, including a failed cast, leaves the row as it was drawn.
        try {
            when (val binding = holder.binding) {
                is ItemRecoveryPhotoBinding -> {
                    binding.imgCbPhoto.isSelected = (getItem(holder.layoutPosition) as ItemFile).selected
                    binding.bgSelected.setVisible((getItem(holder.layoutPosition) as ItemFile).selected)
                }

                is ItemRecoveryVideoBinding -> {
                    binding.imgCbVideo.isSelected = (getItem(holder.layoutPosition) as ItemFile).selected
                    binding.bgSelected.setVisible((getItem(holder.layoutPosition) as ItemFile).selected)
                }

                is ItemRecoveryOtherFileBinding -> {
                    binding.imgCbOther.isSelected = (getItem(holder.layoutPosition) as ItemFile).selected
                }
            }
        } catch (e: Exception) {
            // A holder without a valid position is skipped.
        }

    }

    /**
     * Stores isSelected on the item, shows or hides the overlay when one is given, then sets the
     * checkbox from the stored flag; passing true makes the overlay visible and the checkbox
     * selected.
     */
    private fun <VB : ViewBinding> VB.handleSelected(
        item: ItemFile,
        bgSelected: View? = null,
        imageView: AppCompatImageView,
        isSelected: Boolean
    ) {
        item.selected = isSelected
        bgSelected?.apply {
            setVisible(isSelected)
        }
        imageView.isSelected = item.selected

    }
}
