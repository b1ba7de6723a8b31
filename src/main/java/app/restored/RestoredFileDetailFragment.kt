package app.restored

/** The restored file's detail screen, under the package of the restored host that opens it. */
typealias RestoredFileDetailFragment = featuremain.detail.RestoredFileDetailFragment
