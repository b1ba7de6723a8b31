/*
 * Routes CompoundButton checked changes by caseID, and each case casts target to the type it
 * needs. Case 0 emits the hidden-files toggle in the fragment's view lifecycle scope, so that work
 * is cancelled along with the view. Case 1 passes the chip, button and state to
 * ChipCheckedDispatch.a, and any other caseID resets the duplicate albums through
 * FragmentCoroutines.
 */
package app.albumdetail

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import app.coroutines.FragmentCoroutines
import app.duplicate.DuplicateFilesFragment
import app.duplicate.resetAlbums
import com.google.android.material.chip.Chip
import kotlinx.coroutines.launch

class CheckedChangeHandler(
    private val target: Any?,
    private val caseID: Int,
) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when(caseID){
            0 ->{
                val fragment = target as RecoveryAlbumDetailFragment
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.emitHidden(isChecked)
                }
            }
            1 -> {
                ChipCheckedDispatch.a(target as Chip, button, isChecked)
            }
            else ->{
                val fragment = target as DuplicateFilesFragment
                FragmentCoroutines.launchInViewScope(fragment){
                    resetAlbums(fragment, isChecked)
                }
            }
        }

    }
}
