package featuremain.filedetail

/**
 * The file detail screen under the name its view-model factory (FactoryProviderFunction) and the
 * image-load callback give it. This package's own FileDetailFragment.kt, a copy of the same screen
 * that nothing opens, stays left out of the build while this alias stands; the two can't be built
 * together.
 */
typealias FileDetailFragment = app.player.FileDetailFragment
