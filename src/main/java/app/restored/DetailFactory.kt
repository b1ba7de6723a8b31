package app.restored

import com.elnetra.featuremain.data.ItemFile

/** The detail screen of [itemFile] (its argument, kept across recreation). */
internal fun featuremain.detail.RestoredFileDetailFragment.Companion.newInstance(itemFile: ItemFile) =
    featuremain.detail.RestoredFileDetailFragment().apply { this.itemFile = itemFile }
