/*
 * Remote config names one of four styles, and the lookup matches the exact constant name, case
 * included. For example, "applyicon" falls back to TextButton.
 */
package uiconfig

/**
 * How the language screen shows its apply control (remote config "apply_button_style"): an icon
 * (the apply mark or a save disc), or a text button without or with an icon.
 */
enum class ApplyButtonStyle {
    /**
     * Renaming a constant changes the string remote config must send to select it.
     */
    ApplyIcon,
    SaveIcon,
    TextButton,
    IconTextButton;

    companion object {
        /** The style named [name], or [TextButton] for a missing or unknown name. */
        fun fromName(name: String?): ApplyButtonStyle = entries.firstOrNull { it.name == name } ?: TextButton
    }
}
