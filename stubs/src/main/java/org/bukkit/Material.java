// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    AIR,
    STONECUTTER,
    STONE,
    COBBLESTONE,
    STONE_BRICKS,
    DIRT,
    OAK_LOG,
    STRIPPED_OAK_LOG,
    OAK_PLANKS,
    OAK_SLAB,
    GLASS,
    GLASS_PANE
}
