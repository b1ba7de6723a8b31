package app.albumdetail

import androidx.fragment.app.Fragment
import com.elnetra.featuremain.databinding.FragmentRecoveryAlbumDetailBinding

class AlbumDetailBindingFactory : (Fragment) -> FragmentRecoveryAlbumDetailBinding {
    override fun invoke(fragment: Fragment): FragmentRecoveryAlbumDetailBinding {
        // requireView throws if it is called before the view exists or after it is destroyed.
        val view = fragment.requireView()
        // Throws NullPointerException naming the first required view that is missing
        return FragmentRecoveryAlbumDetailBinding.bind(view)
    }
}
