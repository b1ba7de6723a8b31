/*
 * Drives a RecyclerView grid of recovered files, made of album header rows plus photo, video and
 * other-file rows, each with its own layout. getItemViewType gives headers 100 and other items
 * their file type's view type. createBinding inflates the matching layout and sizes it from
 * thumbSize, and bindItem casts the item to the class that layout expects, so a view type and its
 * item class must agree. Selection is drawn from each item's selected flag by bindItem, by
 * refreshSelection on attach and by the companion helpers. boundPaths links Glide thumbnail loads
 * in bindItem with their clearing in onViewRecycled.
 */
package app.albumdetail

import app.base.BaseAdapter
import app.base.BaseViewHolder
import app.concurrent.AppExecutors
import app.ui.util.setVisible
import app.ui.util.setClickAction
import com.elnetra.featuremain.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoFile
import com.elnetra.featuremain.data.VideoType
import databinding.ItemAlbumDetailHeaderBinding
import databinding.ItemRecoveryAlbumDetailOtherFileBinding
import databinding.ItemRecoveryAlbumDetailPhotoBinding
import databinding.ItemRecoveryAlbumDetailVideoBinding

class FileAdapter(appExecutors: AppExecutors) :
    BaseAdapter<ItemFile>(
        appExecutors,
        FileDiffCallback()
    ) {
    // Paths of bound items; a thumbnail is only loaded while its path is listed here
    private val boundPaths = ArrayList<String?>()

    var onItemClick: ((ItemFile) -> Unit)? = null
    var onItemLongClick: ((ItemFile) -> Unit)? = null
    /** Called with a row's file and the action the row asks for on it. */
    var onItemAction: ((ItemFile, ItemAction) -> Unit)? = null

    /**
     * Cell width in pixels, also used as the photo cell's height and as Glide's override size;
     * createBinding sizes layouts from it, so it must be set before rows are created. At the
     * default -1 the layout params read it as MATCH_PARENT.
     */
    var thumbSize: Int = -1
    /**
     * Read on each bind to show or hide the check marks, so rows already bound change only when
     * they are bound again.
     */
    var selectionMode: Boolean = true
    var onSelectionChanged: ((Any?, Any?) -> Unit)? = null

    /** The album screen's names for the cell width and the three row callbacks. */
    var spanWidth: Int by this::thumbSize
    var onClick: ((ItemFile) -> Unit)? by this::onItemClick
    var onLongClick: ((ItemFile) -> Unit)? by this::onItemLongClick
    var onAction: ((Any?, Any?) -> Unit)? by this::onSelectionChanged

    /** The album screen's names for refreshing one header's or one file's check mark. */
    fun bindHeaderSelection(binding: ItemAlbumDetailHeaderBinding, header: ItemFile) =
        applyHeaderSelection(binding, header)

    fun bindItemSelection(item: ItemFile, holder: BaseViewHolder) = applyHolderSelection(item, holder)

    /** The click listener's names for refreshing a header's or a file's check mark. */
    fun updateHeaderSelection(binding: ItemAlbumDetailHeaderBinding, header: ItemFile) =
        applyHeaderSelection(binding, header)

    fun updateSelection(file: ItemFile, bgView: View?, checkView: AppCompatImageView) =
        applySelection(file, bgView, checkView)

    /**
     * Any view type other than photo's, video's or 100 falls to the other-file layout.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return when (viewType) {
            PhotoType.VIEW_TYPE -> {
                val binding = ItemRecoveryAlbumDetailPhotoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).apply {
                    // Photo cells are square, thumbSize on each side, with a bottom margin for the
                    // row spacing.
                    root.layoutParams = LinearLayoutCompat.LayoutParams(thumbSize, thumbSize).also {
                        it.bottomMargin = root.resources.getDimensionPixelSize(R.dimen.item_spacing_bottom)
                    }
                }
                binding
            }

            VideoType.VIEW_TYPE -> {
                val binding = ItemRecoveryAlbumDetailVideoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).apply {
                    // Video cells keep the full width at two-thirds height: a thumbSize of 300
                    // gives 300 × 200 pixels.
                    root.layoutParams =
                        LinearLayoutCompat.LayoutParams(thumbSize, (thumbSize * 0.6666667f).toInt()).also {
                            it.bottomMargin = root.resources.getDimensionPixelSize(R.dimen.item_spacing_bottom)
                        }
                }
                binding
            }

            100 -> {
                ItemAlbumDetailHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            }

            else -> ItemRecoveryAlbumDetailOtherFileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }
    }

    /**
     * The item is cast to the file class that matches the binding, so an item of another class
     * throws ClassCastException. Every call appends the item's path to boundPaths, including a
     * rebind of a row already on screen.
     */
    override fun bindItem(binding: ViewBinding, item: ItemFile, holder: BaseViewHolder) {
        val file = item
        boundPaths.add(file.path)
        when {
            binding is ItemRecoveryAlbumDetailPhotoBinding -> {
                val photoFile = file as PhotoFile
                binding.imgCbPhoto.setVisible(selectionMode)
                applySelection(photoFile, binding.bgSelected, binding.imgCbPhoto)

                val path = photoFile.path
                if (boundPaths.contains(path)) {
                    binding.ivPhoto.apply {
                        Glide.with(context)
                            .load(path)
                            .placeholder(R.drawable.ic_photo_placeholder)
                            .error(R.drawable.ic_photo_placeholder)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(ImageOptions.thumbnailCache)
                            .override(thumbSize, thumbSize)
                            .apply(RequestOptionsFactory.defaultOptions())
                            .into(this)
                        // The tag keeps the loaded path so that onViewRecycled can remove it from
                        // boundPaths.
                        tag = path
                    }
                }
                val formatSize = FlowObserver.formatSize(photoFile.size)
                binding.tvSize.text = formatSize
                // Taps and long presses on the row go through ItemLongClickListener, and the check
                // mark has its own FileClickListener.
                binding.root.setClickAction(ItemLongClickListener(this, photoFile, holder, 1))
                binding.imgCbPhoto.setOnClickListener(FileClickListener(photoFile, this, binding, 2))
            }

            binding is ItemRecoveryAlbumDetailVideoBinding -> {
                val videoFile = file as VideoFile
                binding.imgCbVideo.setVisible(selectionMode)
                applySelection(videoFile, binding.bgSelected, binding.imgCbVideo)

                // Video rows show a timecode duration in place of a size.
                val formatTimecode = videoFile.duration.formatTimecode()
                binding.tvDuration.text = formatTimecode

                val path = videoFile.path
                if (boundPaths.contains(path)) {
                    binding.ivVideo.apply {
                        Glide.with(context)
                            .load(path)
                            .placeholder(R.drawable.ic_video_placeholder)
                            .error(R.drawable.ic_video_placeholder)
                            .centerCrop()
                            .dontAnimate()
                            .diskCacheStrategy(ImageOptions.thumbnailCache)
                            .override(thumbSize, thumbSize)
                            .apply(RequestOptionsFactory.defaultOptions())
                            .into(this)
                        tag = path
                    }
                }
                binding.root.setClickAction(ItemLongClickListener(this, videoFile, holder, 0))
                binding.imgCbVideo.setOnClickListener(FileClickListener(videoFile, this, binding, 1))
            }

            binding is ItemRecoveryAlbumDetailOtherFileBinding -> {
                val otherFile = file as OtherFile
                binding.imgCbOther.setVisible(selectionMode)
                // Other-file rows have no selected background, so only the check mark reflects
                // selection.
                applySelection(otherFile, null, binding.imgCbOther)

                binding.tvName.text = otherFile.name
                val formatSize2 = FlowObserver.formatSize(otherFile.size)
                binding.tvSize.text = formatSize2

                // Other files load no thumbnail from their path; the icon resource is chosen by
                // extension.
                Glide.with(binding.root.context)
                    .load(otherFile.extension.iconRes())
                    .diskCacheStrategy(ImageOptions.iconCache)
                    .centerInside().into(binding.ivLogo)

                binding.root.setClickAction(ItemLongClickListener(this, otherFile, holder, 2))
                binding.imgCbOther.setOnClickListener(FileClickListener(otherFile, this, binding, 3))
            }

            binding is ItemAlbumDetailHeaderBinding -> {
                binding as ItemAlbumDetailHeaderBinding
                binding.imgCb.setVisible(selectionMode)
                val context = binding.root
                val paddingLeft = context.resources.getDimensionPixelOffset(R.dimen.padding_left_header)
                val top1 = context.resources.getDimensionPixelOffset(R.dimen.padding_top_first_header)
                val top2 = context.resources.getDimensionPixelOffset(R.dimen.padding_top_header)
                val paddingRight = context.resources.getDimensionPixelOffset(R.dimen.padding_right_header)
                val paddingBottom = context.resources.getDimensionPixelOffset(R.dimen.padding_bottom_header)
                val header = file
                // The header's checked flag picks the top padding: padding_top_first_header when
                // set, padding_top_header otherwise. The other three sides are the same in both
                // cases.
                if (header.checked) {
                    context.setPadding(paddingLeft, top1, paddingRight, paddingBottom)
                } else {
                    context.setPadding(paddingLeft, top2, paddingRight, paddingBottom)
                }

                // The header's mimeType is the text shown as its category name.
                binding.tvCategoryName.text = header.mimeType
                applyHeaderSelection(binding, header)
                val clickListener = FileClickListener(header, this, binding, 0)
                binding.rootLayout.setOnClickListener(clickListener)
            }
        }
    }

    /** Binds [item] again into the row [holder] shows (after its selection changed). */
    fun bindItem(item: ItemFile, holder: BaseViewHolder) = bindItem(holder.binding, item, holder)

    /**
     * Redraws only the check state, using the item at the holder's layout position. Any exception
     * is caught and ignored, which leaves the row as it was.
     */
    fun refreshSelection(holder: BaseViewHolder) {
        try {
            val binding = holder.binding
            when {
                binding is ItemRecoveryAlbumDetailPhotoBinding -> {
                    val file = getItem(holder.layoutPosition) as ItemFile
                    binding.imgCbPhoto.isSelected = file.selected
                    binding.bgSelected.setVisible(file.selected)
                }

                binding is ItemRecoveryAlbumDetailVideoBinding -> {
                    val file = getItem(holder.layoutPosition) as ItemFile
                    binding.imgCbVideo.isSelected = file.selected
                    binding.bgSelected.setVisible(file.selected)
                }

                binding is ItemRecoveryAlbumDetailOtherFileBinding -> {
                    val file = getItem(holder.layoutPosition) as ItemFile
                    binding.imgCbOther.isSelected = file.selected
                }

                binding is ItemAlbumDetailHeaderBinding -> {
                    binding as ItemAlbumDetailHeaderBinding
                    val file = getItem(holder.layoutPosition) as ItemFile
                    applyHeaderSelection(binding, file)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * IDs come from the stableId() of the item at that position in currentList.
     */
    override fun getItemId(position: Int): Long {
        return (currentList[position] as ItemFile).stableId()
    }

    // Header rows use view type 100, file rows their file type's view type
    override fun getItemViewType(position: Int): Int {
        return if (currentList[position] is AlbumHeader) {
            100
        } else (currentList[position] as ItemFile).type.viewType()
    }

    /**
     * Selection is reapplied each time a row comes on screen, so a change made while it was off
     * screen shows without a full rebind.
     */
    override fun onViewAttachedToWindow(baseViewHolder: BaseViewHolder) {
        super.onViewAttachedToWindow(baseViewHolder)
        refreshSelection(baseViewHolder)
    }

    override fun onViewRecycled(baseViewHolder: BaseViewHolder) {
        // Only a row still inside its parent gets its Glide load cleared and its path removed; a
        // row without a parent returns here.
        if (baseViewHolder.itemView.parent == null) {
            return
        }
        val binding = baseViewHolder.binding
        if (binding is ItemRecoveryAlbumDetailPhotoBinding) {
            val imageView = binding.ivPhoto
            // ArrayList.remove drops one matching entry per recycle while each bind adds one. A
            // path bound several times therefore stays listed until as many recycles have removed
            // it.
            boundPaths.remove(imageView.tag)
            Glide.with(binding.root.context).clear(imageView)
        } else if (binding is ItemRecoveryAlbumDetailVideoBinding) {
            val imageView = binding.ivVideo
            boundPaths.remove(imageView.tag)
            Glide.with(binding.root.context).clear(imageView)
        }
        super.onViewRecycled(baseViewHolder)
    }

    companion object {
        /**
         * Makes the same check-state update as refreshSelection, but from the file passed in
         * rather than the adapter's item at the holder's position, so no valid position is needed.
         * Exceptions are ignored here too.
         */
        fun applyHolderSelection(
            file: ItemFile,
            holder: BaseViewHolder
        ) {
            try {
                val binding = holder.binding
                when {
                    binding is ItemRecoveryAlbumDetailPhotoBinding -> {
                        binding.imgCbPhoto.isSelected = file.selected
                        binding.bgSelected.setVisible(file.selected)
                    }

                    binding is ItemRecoveryAlbumDetailVideoBinding -> {
                        binding.imgCbVideo.isSelected = file.selected
                        binding.bgSelected.setVisible(file.selected)
                    }

                    binding is ItemRecoveryAlbumDetailOtherFileBinding -> {
                        binding.imgCbOther.isSelected = file.selected
                    }

                    binding is ItemAlbumDetailHeaderBinding -> {
                        binding as ItemAlbumDetailHeaderBinding
                        applyHeaderSelection(binding, file)
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Shows bgView, when one is given, only for a selected file, and sets the check view's
         * selected state to match the file.
         */
        fun applySelection(
            file: ItemFile,
            bgView: View?,
            checkView: AppCompatImageView
        ) {
            if (bgView != null) {
                bgView.setVisible(file.selected)
            }
            checkView.isSelected = file.selected
            file.selected = file.selected
        }

        /**
         * The header's check mark follows the header item's selected flag.
         */
        fun applyHeaderSelection(
            binding: ItemAlbumDetailHeaderBinding,
            item: ItemFile
        ) {
            binding.imgCb.isSelected = item.selected
        }
    }
}
