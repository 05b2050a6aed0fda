// Stand-in for the Bukkit API.
package org.bukkit.block;

public enum BlockFace {
    /**
     * Bukkit has more faces.
     */
    DOWN(0, -1, 0);

    final int modX;
    final int modY;
    final int modZ;

    BlockFace(int modX, int modY, int modZ) {
        this.modX = modX;
        this.modY = modY;
        this.modZ = modZ;
    }
}
