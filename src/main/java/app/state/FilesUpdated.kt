package app.state

import com.elnetra.featuremain.data.ItemFile

/** A file list that replaced the one shown before (the restored files, read again). */
data class FilesUpdated(val files: ArrayList<ItemFile>)
