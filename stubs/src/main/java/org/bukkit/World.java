// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;

public class World {

    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), ignored -> new Block(this, x, y, z));
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public List<LivingEntity> getLivingEntities() {
        return entities.stream().filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast).toList();
    }

    public LivingEntity spawnLivingEntity(Location location) {
        LivingEntity entity = new LivingEntity(location);
        entities.add(entity);
        return entity;
    }

    /**
     * Spawns the item at the location and fires ItemSpawnEvent to the listeners at once. Like the
     * server, the item holds at most a full stack; the rest is lost.
     */
    public Item dropItemNaturally(Location location, ItemStack itemStack) {
        Item item = new Item(location, new ItemStack(itemStack.getType(), Math.min(itemStack.getAmount(), itemStack.getMaxStackSize())));
        entities.add(item);
        Bukkit.getServer().getPluginManager().callEvent(new ItemSpawnEvent(item));
        return item;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("sound " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
    }
}
