// Stand-in for the server that loads the plug-in.
package org.bukkit;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.StonecuttingRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final File pluginsFolder;
    private final World world = new World();
    private final Map<NamespacedKey, StonecuttingRecipe> recipes = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    /**
     * The server made last is the one that Bukkit serves.
     */
    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<World> getWorlds() {
        return List.of(world);
    }

    public Entity getEntity(UUID uniqueId) {
        return world.getEntities().stream().filter(entity -> entity.getUniqueId().equals(uniqueId)).findFirst().orElse(null);
    }

    public boolean addRecipe(StonecuttingRecipe recipe) {
        if (recipes.putIfAbsent(recipe.getKey(), recipe) != null) {
            throw new IllegalStateException("Duplicate recipe ignored with ID " + recipe.getKey());
        }
        return true;
    }

    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    /**
     * Lists only recipes added through addRecipe, whereas Bukkit's iterator also yields the game's
     * built-in recipes.
     */
    public Iterator<StonecuttingRecipe> recipeIterator() {
        return recipes.values().iterator();
    }

    /**
     * Ages every entity by one tick, then runs the timers that are due.
     */
    public void tick() {
        for (Entity entity : world.getEntities()) {
            entity.setTicksLived(entity.getTicksLived() + 1);
        }
        scheduler.tick();
    }
}
