package dev.brirolor.stoneCutterPlusPlus.compat;

import org.bukkit.Sound;

/**
 * The sounds that the plug-in plays.
 */
public final class SoundHelper {

    /**
     * The sound of taking a result out of a stonecutter.
     */
    public static final Sound STONECUTTER_RESULT = Sound.UI_STONECUTTER_TAKE_RESULT;

    private SoundHelper() {
    }
}
