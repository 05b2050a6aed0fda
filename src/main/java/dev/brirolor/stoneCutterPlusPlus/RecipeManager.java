/*
 * Reads stonecutter recipes from two YAML files in the plugin's data folder and registers each
 * valid output as a server stonecutting recipe. It also keeps, for each input material, a list of
 * those outputs for random crafting. load removes everything the previous load registered, then
 * reads the builtin file and then the custom file, so a reload never leaves stale recipes on the
 * server. Each entry names one input and a list of outputs, and each output gets its own key made
 * from a prefix, the recipe id and a position. getRandomOutputs hands the collected outputs to the
 * listener as a read-only list.
 */
package dev.brirolor.stoneCutterPlusPlus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.StonecuttingRecipe;

public class RecipeManager {

    private final StoneCutterPlusPlus plugin;
    /**
     * Every output registered for an input, in load order, so builtin entries come before custom
     * ones. Duplicate outputs are kept, which makes a repeated output more likely to be drawn.
     */
    private final Map<Material, List<ItemStack>> randomOutputs = new HashMap<>();
    /**
     * Keys added to the server by the last load; clear uses them to remove exactly those recipes
     * and no others.
     */
    private final Set<NamespacedKey> registeredKeys = new HashSet<>();

    public RecipeManager(StoneCutterPlusPlus plugin) {
        this.plugin = plugin;
    }

    public void load() {
        // Must run first: otherwise a reload would add recipes under keys that are already
        // registered, and old outputs would stay in the random lists.
        clear();
        loadFile(new File(plugin.getDataFolder(), "builtin-recipes.yml"), "builtin");
        loadFile(new File(plugin.getDataFolder(), "custom-recipes.yml"), "custom");
        plugin.getLogger().info("Loaded " + registeredKeys.size() + " StoneCutter++ recipes.");
    }

    /**
     * The prefix keeps builtin and custom recipes that share an id apart, e.g. "builtin_granite_0"
     * and "custom_granite_0".
     */
    private void loadFile(File file, String namespacePrefix) {
        if (!file.exists()) {
            plugin.getLogger().warning("Recipe file does not exist: " + file.getName());
            return;
        }

        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        // A file without a top-level recipes section is skipped silently, while a missing file is
        // logged as a warning.
        ConfigurationSection recipes = config.getConfigurationSection("recipes");
        if (recipes == null) {
            return;
        }

        for (String recipeId : recipes.getKeys(false)) {
            ConfigurationSection recipe = recipes.getConfigurationSection(recipeId);
            if (recipe == null) {
                continue;
            }

            String inputName = recipe.getString("input");
            if (inputName == null) {
                plugin.getLogger().warning("Recipe '" + recipeId + "' has no input.");
                continue;
            }

            Material input;
            try {
                // Upper-casing with Locale.ROOT lets "stone" match STONE whatever the server's
                // default locale is.
                input = Material.valueOf(inputName.toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException exception) {
                plugin.getLogger().warning("Unknown input material '" + inputName + "' in recipe '" + recipeId + "'.");
                continue;
            }

            List<Map<?, ?>> outputs = recipe.getMapList("outputs");
            if (outputs.isEmpty()) {
                plugin.getLogger().warning("Recipe '" + recipeId + "' has no outputs.");
                continue;
            }

            // Counts only outputs that were registered, so skipped entries leave no gaps: for
            // outputs [BAD_NAME, STONE_BRICKS], STONE_BRICKS gets suffix _0.
            int outputIndex = 0;
            for (Map<?, ?> output : outputs) {
                Object materialObject = output.get("material");
                // Entries whose material is missing or not a string are skipped without a warning.
                if (!(materialObject instanceof String materialName)) {
                    continue;
                }

                Material material;
                try {
                    material = Material.valueOf(materialName.toUpperCase(Locale.ROOT));
                } catch (IllegalArgumentException exception) {
                    plugin.getLogger().warning("Unknown output material '" + materialName + "' in recipe '" + recipeId + "'.");
                    continue;
                }

                // Defaults to 1 when the amount is absent or not a number; intValue truncates, so
                // 2.7 becomes 2 and 0.5 becomes 0, which the next check rejects.
                int amount = 1;
                Object amountObject = output.get("amount");
                if (amountObject instanceof Number number) {
                    amount = number.intValue();
                }
                if (amount <= 0) {
                    plugin.getLogger().warning("Invalid amount in recipe '" + recipeId + "'.");
                    continue;
                }

                ItemStack result = new ItemStack(material, amount);
                String keyString = namespacePrefix + "_" + recipeId + "_" + outputIndex;
                NamespacedKey key;
                try {
                    // A key string with characters a namespaced key does not allow, such as upper
                    // case or spaces in the recipe id, throws here and only this output is
                    // skipped.
                    key = new NamespacedKey(plugin, keyString);
                } catch (IllegalArgumentException exception) {
                    plugin.getLogger().warning("Invalid recipe id '" + recipeId + "'.");
                    continue;
                }
                StonecuttingRecipe stonecuttingRecipe = new StonecuttingRecipe(key, result, input);

                Bukkit.addRecipe(stonecuttingRecipe);
                registeredKeys.add(key);

                // A copy goes into the random pool, so the pool's stack is a separate object from
                // the one handed to the registered recipe.
                randomOutputs
                        .computeIfAbsent(input, ignored -> new ArrayList<>())
                        .add(result.clone());

                outputIndex++;
            }
        }
    }

    private void clear() {
        for (NamespacedKey key : registeredKeys) {
            // Unregisters the recipes from the previous load before the tracking set is emptied.
            Bukkit.removeRecipe(key);
        }
        registeredKeys.clear();
        randomOutputs.clear();
    }

    /**
     * Gives an immutable empty list for inputs with no outputs, so callers only test isEmpty. A
     * non-empty result is a read-only view of the live list, which the next load clears and
     * refills.
     */
    public List<ItemStack> getRandomOutputs(Material input) {
        List<ItemStack> outputs = randomOutputs.get(input);
        if (outputs == null || outputs.isEmpty()) {
            return List.of();
        }
        return Collections.unmodifiableList(outputs);
    }

    public void reload() {
        load();
    }
}
