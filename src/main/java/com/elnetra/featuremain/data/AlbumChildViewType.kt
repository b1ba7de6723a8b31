/*
 * Tells the album list which of an album's two rows it is drawing.
 */
package com.elnetra.featuremain.data

/**
 * The two rows an album of photos or videos takes in the album list: its name with the count
 * ([Title]), then its first previews ([Content]).
 */
enum class AlbumChildViewType {
    Title,
    Content,
}
