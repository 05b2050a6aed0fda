// Stand-in for the Bukkit API.
package org.bukkit.damage;

public enum DamageType {
    GENERIC
}
