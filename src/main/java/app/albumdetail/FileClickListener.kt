/*
 * Routes taps from several kinds of list rows through one View.OnClickListener, choosing the
 * behavior by kind. Kinds 0–3 toggle a file or header in FileAdapter, 4–6 toggle a file in
 * PreviewFileAdapter, 7 forwards to s1_2.T, 8 and 9 pick a language, and any other kind picks an
 * option in OptionDialog. Selection flags live on the model objects, and the row views are updated
 * along with them.
 */
package app.albumdetail

import android.app.Activity
import android.view.View
import com.applovin.impl.s1_2
import com.applovin.impl.sdk.j_2
import com.elnetra.featurefirst.language.LanguageAdapter
import com.elnetra.featurefirst.language.LanguageModel
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.VideoFile
import databinding.ItemAlbumDetailHeaderBinding
import databinding.ItemOtherPreviewBinding
import databinding.ItemPhotoPreviewBinding
import databinding.ItemRecoveryAlbumDetailOtherFileBinding
import databinding.ItemRecoveryAlbumDetailPhotoBinding
import databinding.ItemRecoveryAlbumDetailVideoBinding
import databinding.ItemVideoPreviewBinding
import dialog.OptionDialog
import app.ui.util.gone
import app.ui.util.show
import languagebinding.ItemLanguageBinding
import languagebinding.ItemLanguageOptionBinding
import languagesetting.LanguageSettingAdapter
import model.OptionItem
import preview.PreviewFileAdapter

/**
 * What target, holder and payload hold depends on kind, and they are cast on every click, so
 * objects that don't match the kind throw ClassCastException.
 */
class FileClickListener(
    val target: Any,
    val holder: Any,
    val payload: Any,
    val kind: Int,
) : View.OnClickListener {
    public override fun onClick(view: View) {
        when (this.kind) {
            0-> {
                val file = target as ItemFile
                // The flag is flipped before the adapter calls, so updateHeaderSelection and the
                // callback both see the new state; a header tap reports through onItemLongClick
                // rather than onItemClick.
                file.selected =
                    !file.selected
                (this.holder as FileAdapter).updateHeaderSelection((payload as ItemAlbumDetailHeaderBinding), file)
                (this.holder as FileAdapter).onItemLongClick?.invoke(
                    file
                )
            }
            1-> {
                val file = target as VideoFile
                file.selected =
                    !file.selected
                (this.holder as FileAdapter).updateSelection(file, (this.payload as ItemRecoveryAlbumDetailVideoBinding).bgSelected, (this.payload).imgCbVideo)
                (this.holder as FileAdapter).onItemClick?.invoke(
                    file
                )
            }
            2-> {
                val file = target as PhotoFile
                file.selected =
                    !file.selected
                (this.holder as FileAdapter).updateSelection(file, (this.payload as ItemRecoveryAlbumDetailPhotoBinding).bgSelected, (this.payload).imgCbPhoto)
                (this.holder as FileAdapter).onItemClick?.invoke(
                    file
                )
            }
            3-> {
                // Other files have no selection background, so null goes where videos and photos
                // pass bgSelected.
                val file = target as OtherFile
                file.selected =
                    !file.selected
                (this.holder as FileAdapter).updateSelection(file, null, (this.payload as ItemRecoveryAlbumDetailOtherFileBinding).imgCbOther)
                (this.holder as FileAdapter).onItemClick?.invoke(
                    file
                )
            }
            4-> {
                // In kinds 4–6 the roles swap: the file comes from holder and the adapter from
                // target. The flag is not flipped here; applySelection receives the negated value
                // as the new state, and only then does itemSize report the file.
                val file = holder as VideoFile
                (this.target as PreviewFileAdapter).applySelection(
                    file,
                    (this.payload as ItemVideoPreviewBinding).overlay,
                    (this.payload).checkIcon,
                    !file.selected
                )
                (this.target as PreviewFileAdapter).itemSize?.invoke(
                    file
                )
            }
            5-> {
                val file = holder as PhotoFile
                (this.target as PreviewFileAdapter).applySelection(
                    file,
                    (this.payload as ItemPhotoPreviewBinding).overlay,
                    (this.payload).checkIcon,
                    !file.selected
                )
                (this.target as PreviewFileAdapter).itemSize?.invoke(
                    file
                )
            }
            6-> {
                val file = holder as OtherFile
                (this.target as PreviewFileAdapter).applySelection(
                    file,
                    null,
                    (this.payload as ItemOtherPreviewBinding).checkIcon,
                    !file.selected
                )
                (this.target as PreviewFileAdapter).itemSize?.invoke(
                    file
                )
            }
            // Passes target, the Activity in holder, payload and the clicked view unchanged to
            // s1_2.T.
            7-> s1_2.T(
                this.target as s1_2, this.holder as Activity, this.payload as j_2, view
            )

            8-> {
                val binding = target as ItemLanguageBinding
                binding.animFinger.gone()
                val language =
                    holder as LanguageModel
                // Clearing showFinger on the tapped row first means the later finger search can
                // only find some other row.
                language.showFinger = false
                val adapter =
                    payload as LanguageAdapter
                // onLanguageClick fires on every tap, even when the row is already selected.
                adapter.onLanguageClick?.invoke()
                if (!language.selected) {
                    // Keeps a single selection. For example, if row 2 was selected and row 0 is
                    // tapped, row 2 is unset and redrawn with the PAYLOAD_UPDATE_FILE_NAME
                    // payload, then row 0's views and model are marked; an index of -1 means no
                    // row was selected.
                    val selectedIndex = adapter.currentList.indexOfFirst { it.selected }
                    if (selectedIndex >= 0) {
                        adapter.currentList[selectedIndex].selected = false
                        adapter.notifyItemChanged(selectedIndex, "PAYLOAD_UPDATE_FILE_NAME")
                    }
                    val fingerIndex = adapter.currentList.indexOfFirst { it.showFinger }
                    if (fingerIndex >= 0) {
                        adapter.currentList[fingerIndex].showFinger = false
                        adapter.notifyItemChanged(fingerIndex, "PAYLOAD_HIDE_FINGER_ANIM")
                    }
                    binding.tvName.isSelected = true
                    binding.layoutItem.isSelected = true
                    binding.ivFlag.isSelected = true
                    binding.ivCheck.isSelected = true
                    language.selected = true
                }
            }
            9-> {
                val language = target as LanguageModel
                if (!language.selected) {
                    val adapter = holder as LanguageSettingAdapter
                    adapter.onItemSelected?.invoke()
                    // clearSelection runs before this row's binding and model are marked, so the
                    // new mark is set after it; tapping a row that is already selected does
                    // nothing at all.
                    adapter.clearSelection()
                    val binding =
                        (this.payload as ItemLanguageOptionBinding)
                    binding.layoutItem.isSelected = true
                    binding.tvName.isSelected = true
                    language.selected = true
                }
            }

            else -> {
                // Covers every kind outside 0–9: records the tapped value on the dialog and shows
                // its check view.
                val selection = holder as OptionItem
                (target as OptionDialog).selectedValue =
                    selection.value
                selection.checkView.show()
                @Suppress("UNCHECKED_CAST") val options = (payload as ArrayList<OptionItem>)
                for (option in options) {
                    // Every option other than the tapped one has its check hidden, so only the
                    // tapped check stays shown.
                    if (option != selection) {
                        option.checkView.gone()
                    }
                }
            }
        }
    }
}
