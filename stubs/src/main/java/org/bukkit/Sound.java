// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound {
    UI_STONECUTTER_TAKE_RESULT
}
