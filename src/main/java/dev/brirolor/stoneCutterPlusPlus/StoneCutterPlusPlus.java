/*
 * Plugin entry point that connects the config, the recipe manager and the listener. onEnable
 * copies the bundled files, loads the config and then the recipes, registers the listener and
 * starts its timers. The listener holds the same config and recipe objects, so the reload command
 * refreshes them in place instead of creating new ones. onDisable cancels the timers.
 */
package dev.brirolor.stoneCutterPlusPlus;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class StoneCutterPlusPlus extends JavaPlugin {

    private StoneCutterConfig stoneCutterConfig;
    private RecipeManager recipeManager;
    private StoneCutterListener stoneCutterListener;

    @Override
    public void onEnable() {
        // Must run before the loads below; otherwise the recipe files may not exist yet, and
        // loadFile would only log a warning and register nothing.
        saveDefaultFiles();

        stoneCutterConfig = new StoneCutterConfig(this);
        stoneCutterConfig.load();

        recipeManager = new RecipeManager(this);
        recipeManager.load();

        stoneCutterListener = new StoneCutterListener(this, recipeManager, stoneCutterConfig);
        getServer().getPluginManager().registerEvents(stoneCutterListener, this);
        stoneCutterListener.startTasks();

        getLogger().info("StoneCutter++ enabled.");
    }

    @Override
    public void onDisable() {
        // Guards against onEnable failing before the listener was created.
        if (stoneCutterListener != null) {
            stoneCutterListener.stopTasks();
        }
        getLogger().info("StoneCutter++ disabled.");
    }

    /**
     * /stonecutterplusplus reload re-reads config.yml and both recipe files and restarts the timers;
     * any other argument returns false, so the server shows the usage.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
            return false;
        }

        // Config is loaded first because startTasks reads the enabled flags and the interval it
        // just refreshed.
        stoneCutterConfig.load();
        recipeManager.reload();
        stoneCutterListener.startTasks();
        sender.sendMessage("StoneCutter++ reloaded.");
        return true;
    }

    private void saveDefaultFiles() {
        saveDefaultConfig();

        // A failure to create the folder is only logged, and the steps that follow still run.
        if (!getDataFolder().exists() && !getDataFolder().mkdirs()) {
            getLogger().warning("Failed to create plugin data folder.");
        }

        saveResourceIfMissing("builtin-recipes.yml");
        saveResourceIfMissing("custom-recipes.yml");
    }

    private void saveResourceIfMissing(String fileName) {
        File file = new File(getDataFolder(), fileName);
        // Existing files are left alone, so edits to the recipe files survive restarts.
        if (!file.exists()) {
            saveResource(fileName, false);
        }
    }
}
