// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class StonecuttingRecipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private final Material input;

    public StonecuttingRecipe(NamespacedKey key, ItemStack result, Material input) {
        this.key = key;
        this.result = result;
        this.input = input;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ItemStack getResult() {
        return result;
    }

    /**
     * Bukkit's getInput returns an ItemStack, not a Material.
     */
    public Material getInput() {
        return input;
    }
}
