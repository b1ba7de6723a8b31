// The file list adapter (app.albumdetail.FileAdapter) under the package the screenshot remover
// imports it from.
package com.elnetra.featuremain.ui.recovery.albumdetail

/**
 * A second name only: no new class exists at runtime.
 */
typealias RecoveryFileAlbumDetailAdapter = app.albumdetail.FileAdapter
