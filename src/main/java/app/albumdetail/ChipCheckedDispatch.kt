/*
 * Replays a chip's checked change to its group listener and then to its public listener, reading
 * each from a private Chip field by name.
 */
package app.albumdetail

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.google.android.material.internal.MaterialCheckable

/**
 * What a Chip does when its checked state changes (the chip's own listener, which the app's build
 * named `Chip.a`): its group's listener hears of it first, then the listener the app set. Both are
 * private to Chip, so they are read by reflection.
 */
object ChipCheckedDispatch {
    /**
     * A null button passes the chip itself, and a missing or mistyped listener is skipped.
     */
    @Suppress("UNCHECKED_CAST")
    fun a(chip: Chip, button: CompoundButton?, isChecked: Boolean) {
        (listener(chip, "onCheckedChangeListenerInternal") as? MaterialCheckable.OnCheckedChangeListener<Chip>)
            ?.onCheckedChanged(chip, isChecked)
        (listener(chip, "onCheckedChangeListener") as? CompoundButton.OnCheckedChangeListener)
            ?.onCheckedChanged(button ?: chip, isChecked)
    }

    /**
     * Any reflection failure becomes null, so that listener is simply skipped.
     */
    private fun listener(chip: Chip, name: String): Any? =
        runCatching { Chip::class.java.getDeclaredField(name).apply { isAccessible = true }.get(chip) }.getOrNull()
}
