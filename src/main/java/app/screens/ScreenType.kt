/*
 * Lists every screen with a key string; both the constants' names, through enum serialization, and
 * their ordinals are read outside the enum.
 */
package app.screens

/**
 * The app's screens. The value is kept in saved state and fragment arguments (an enum is
 * Serializable), and [key] names the screen in remote config and analytics.
 *
 * The order matters: the restored-files pager opens the tab of RestoredPhoto, RestoredVideo or
 * RestoredOther by their ordinals (17, 18, 19).
 */
enum class ScreenType(val key: String) {
    /**
     * None is ordinal 0, so it counts toward every later position.
     */
    None("none"),
    SPLASH("splash"),
    CHANGE_LANGUAGE("change_language"),
    INTRODUCTION("introduction"),
    Main("main"),
    SETTING("setting"),
    SelectScan("select_scan"),
    ScanComplete("scan_complete"),
    RecoveryAlbumPhoto("recovery_album_photo"),
    RecoveryAlbumVideo("recovery_album_video"),
    RecoveryAlbumOther("recovery_album_other"),
    RecoveryAlbumDetailPhoto("recovery_album_detail_photo"),
    RecoveryAlbumDetailVideo("recovery_album_detail_video"),
    RecoveryAlbumDetailOther("recovery_album_detail_other"),
    ViewFileDetail("view_file_detail"),
    RestoreComplete("restore_complete"),
    RestoredPager("restored_pager"),
    /**
     * Ordinal 17 by count: inserting or removing any entry above shifts this and the next two
     * tabs.
     */
    RestoredPhoto("restored_photo"),
    RestoredVideo("restored_video"),
    RestoredOther("restored_other"),
    /**
     * New screens belong after RestoredOther, where they leave tabs 17 to 19 in place.
     */
    Duplicate("duplicate"),
    ScreenshotRemover("screenshot_remover"),
    ScreenshotRemoverComplete("screenshot_remover_complete"),
    Analytics("analytics"),
}
