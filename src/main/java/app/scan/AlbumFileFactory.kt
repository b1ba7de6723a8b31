package app.scan

import com.elnetra.featuremain.data.AlbumFile
import com.elnetra.featuremain.data.AlbumType
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.ItemFile

/** An album named by [path] (the folder it gathers; empty for the albums of a whole type). */
internal fun AlbumFile(path: String, files: List<ItemFile>, albumType: AlbumType, type: FileType): AlbumFile =
    AlbumFile(name = path, files = files, albumType = albumType, type = type)
