/*
 * Binds album rows for a list in three layouts, photo, video and other, chosen per item from its
 * view type id. getItemViewType reports the item's typeId, createBinding inflates the matching
 * binding for that id, and bind then fills whichever binding it receives. Photo and video rows are
 * either a title line with a count or a strip of previews, while other rows always show one count
 * line chosen by album type. Every row gets a click action built from the adapter, the item, its
 * holder and a per-layout number. Stable ids come from getItemId, and detached rows have their
 * animation cleared.
 */
package app.recovery3

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.adapter.BaseAdapter
import app.adapter.BaseViewHolder
import app.albumdetail.ItemActionHandler
import app.concurrent.AppExecutors
import app.databinding.ItemAlbumOtherBinding
import app.databinding.ItemAlbumPhotoBinding
import app.databinding.ItemAlbumVideoBinding
import app.image.loadImage
import app.image.loadThumbnail
import app.res.StringIds
import app.ui.util.gone
import app.ui.util.invisible
import app.ui.util.setClickAction
import app.ui.util.show

import com.elnetra.featuremain.data.AlbumChildViewType
import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.AlbumType
import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType

/**
 * showHidden decides whether hidden-file albums are labelled with the hidden or the deleted format
 * strings; appExecutors and an AlbumDiffCallback are handed straight to BaseAdapter.
 */
class AlbumAdapter(private val showHidden: Boolean, appExecutors: AppExecutors) :
    BaseAdapter<AlbumFile>(appExecutors, AlbumDiffCallback()) {

    /**
     * Must be assigned before anything reads it, because reading an unset lateinit property
     * throws; nothing in this class reads it directly.
     */
    lateinit var itemListener: ItemActionHandler

    /**
     * The id returned here is the viewType later passed to createBinding, so both methods must
     * agree on the same typeId values or rows get the wrong layout.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.typeId
    }

    /**
     * Dispatches on the binding's concrete class, which createBinding picked from the item's view
     * type; a binding of any other class is left untouched.
     */
    override fun bind(binding: ViewBinding, item: AlbumFile, holder: BaseViewHolder) {
        when (binding) {
            is ItemAlbumPhotoBinding -> {
                val name = item.name
                val type = item.albumType
                val files = item.items
                // A Title child becomes a header line with a count; any other child becomes a
                // strip of up to three previews from the same items list.
                val isTitle = item.childViewType == AlbumChildViewType.Title
                binding.apply {
                    if (isTitle) {
                        tvAlbumName.show()
                        layoutContent.gone()
                        when (type) {
                            AlbumType.HiddenFiles -> {
                                // For hidden-file albums the same count is shown with the
                                // hidden-photos wording when showHidden is set, and with the
                                // deleted-photos wording otherwise.
                                if (showHidden) {
                                    tvAlbumName.text = String.format(
                                        tvAlbumName.context.getString(StringIds.hidden_photos_format),
                                        files.size
                                    )
                                } else {
                                    tvAlbumName.text = String.format(
                                        tvAlbumName.context.getString(StringIds.deleted_photos_format),
                                        files.size
                                    )
                                }
                            }

                            AlbumType.All -> {
                                tvAlbumName.text = String.format(
                                    tvAlbumName.context.getString(StringIds.all_format),
                                    files.size
                                )
                            }

                            else -> {
                                // Named albums use a format that takes two arguments, the album
                                // name first and then the file count.
                                tvAlbumName.text = String.format(
                                    tvAlbumName.context.getString(StringIds.album_name_format),
                                    name,
                                    files.size
                                )
                            }
                        }
                    } else {
                        tvAlbumName.gone()
                        layoutContent.show()
                        val size = files.size
                        // All three slots are reset to invisible first because rows are reused; a
                        // row that showed three previews would otherwise keep stale images.
                        // Invisible rather than gone keeps each slot's space, so the strip keeps
                        // its layout with fewer files.
                        ivOne.invisible()
                        ivTwo.invisible()
                        ivThree.invisible()
                        // Shows one preview per file up to three: 0 files shows none, 2 fills the
                        // first two slots, and 5 falls into the else branch and shows only files
                        // 0, 1 and 2.
                        when (size) {
                            0 -> {}
                            1 -> {
                                ivOne.show()
                                ivOne.loadImage(files[0].path)
                            }

                            2 -> {
                                ivOne.show()
                                ivOne.loadImage(files[0].path)
                                ivTwo.show()
                                ivTwo.loadImage(files[1].path)
                            }

                            else -> {
                                ivOne.show()
                                ivOne.loadImage(files[0].path)
                                ivTwo.show()
                                ivTwo.loadImage(files[1].path)
                                ivThree.show()
                                ivThree.loadImage(files[2].path)
                            }
                        }
                    }
                    // The last argument differs per layout: 2 for photo rows, 1 for video rows and
                    // 0 for other rows.
                    root.setClickAction(
                        AlbumItemClickListener(
                            this@AlbumAdapter,
                            item,
                            holder,
                            2
                        )
                    )
                }
            }

            is ItemAlbumVideoBinding -> {
                val name = item.name
                val type = item.albumType
                val files = item.items
                // Video rows follow the photo logic, but the hidden and deleted counts use
                // video-specific wording.
                val isTitle = item.childViewType == AlbumChildViewType.Title
                binding.apply {
                    if (isTitle) {
                        tvAlbumName.show()
                        layoutContent.gone()
                        when (type) {
                            AlbumType.HiddenFiles -> {
                                if (showHidden) {
                                    tvAlbumName.text = String.format(
                                        tvAlbumName.context.getString(StringIds.hidden_videos_format),
                                        files.size
                                    )
                                } else {
                                    tvAlbumName.text = String.format(
                                        tvAlbumName.context.getString(StringIds.deleted_videos_format),
                                        files.size
                                    )
                                }
                            }

                            AlbumType.All -> {
                                tvAlbumName.text = String.format(
                                    tvAlbumName.context.getString(StringIds.all_format),
                                    files.size
                                )
                            }

                            else -> {
                                tvAlbumName.text = String.format(
                                    tvAlbumName.context.getString(StringIds.album_name_format),
                                    name,
                                    files.size
                                )
                            }
                        }
                    } else {
                        tvAlbumName.gone()
                        layoutContent.show()
                        val size = files.size
                        // Only two video slots exist; both are reset to invisible so reused rows
                        // drop old thumbnails, and any count of two or more shows just the first
                        // two.
                        layoutVideoOne.invisible()
                        layoutVideoTwo.invisible()
                        when (size) {
                            0 -> {}
                            1 -> {
                                layoutVideoOne.show()
                                ivVideoOne.loadThumbnail(files[0].path)
                            }

                            else -> {
                                layoutVideoOne.show()
                                layoutVideoTwo.show()
                                ivVideoOne.loadThumbnail(files[0].path)
                                ivVideoTwo.loadThumbnail(files[1].path)
                            }
                        }
                    }
                    root.setClickAction(
                        AlbumItemClickListener(
                            this@AlbumAdapter,
                            item,
                            holder,
                            1
                        )
                    )

                }
            }

            is ItemAlbumOtherBinding -> {
                // Other rows have no title or preview mode: every item gets a single count line
                // whose wording depends only on albumType, and any type not listed falls to the
                // generic other-files format.
                val type = item.albumType
                val files = item.items
                binding.apply {
                    when {
                        type == AlbumType.Document -> {
                            tvAlbumName.text = String.format(
                                tvAlbumName.context.getString(StringIds.all_document_format),
                                files.size
                            )
                        }

                        type == AlbumType.Audio -> {
                            tvAlbumName.text = String.format(
                                tvAlbumName.context.getString(StringIds.all_audio_format),
                                files.size
                            )
                        }

                        type == AlbumType.Apk -> {
                            tvAlbumName.text = String.format(
                                tvAlbumName.context.getString(StringIds.apk_format),
                                files.size
                            )
                        }

                        type == AlbumType.Zip -> {
                            tvAlbumName.text = String.format(
                                tvAlbumName.context.getString(StringIds.zip_format),
                                files.size
                            )
                        }

                        else -> {
                            tvAlbumName.text = String.format(
                                tvAlbumName.context.getString(StringIds.all_other_format),
                                files.size
                            )
                        }
                    }
                    root.setClickAction(
                        AlbumItemClickListener(
                            this@AlbumAdapter,
                            item,
                            holder,
                            0
                        )
                    )
                }
            }
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return when (viewType) {
            // Photo and video ids get their own layouts; any other id, including OtherType,
            // inflates the other layout. Passing false leaves attaching the row to the list rather
            // than to this call.
            PhotoType.typeId -> {
                val inflater = LayoutInflater.from(parent.context)
                ItemAlbumPhotoBinding.inflate(inflater, parent, false)
            }

            VideoType.typeId -> {
                val inflater = LayoutInflater.from(parent.context)
                ItemAlbumVideoBinding.inflate(inflater, parent, false)
            }

            else -> {
                val inflater = LayoutInflater.from(parent.context)
                ItemAlbumOtherBinding.inflate(inflater, parent, false)
            }
        }
    }

    /**
     * Other rows add the position to the album type id, so position 3 with id 5 gives 8; all
     * remaining rows hash the name joined with the position, so Camera at position 2 hashes the
     * string Camera2. Both forms depend on position, so an item's id changes when it moves.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        return if (item.viewType == OtherType) {
            (position + item.albumType.id).toLong()
        } else {
            (item.name + position).hashCode().toLong()
        }
    }

    /**
     * Clears any animation left on the row so it does not keep running after the row leaves the
     * window.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.clearAnimation()
    }
}
