/*
 * Drives the plug-in end to end through a Server made over a temporary plugins folder, whose only
 * world has a stonecutter block at 0,0,0. Each test writes any YAML it needs into the data folder
 * and only then enables the plug-in, then moves time on by calling server ticks by hand. The
 * checks cover the files and recipes that enabling leaves, timed damage to an entity on the
 * stonecutter, items dropped onto it, and the reload command.
 */
package dev.brirolor.stoneCutterPlusPlus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Loads the plug-in through the stand-in server, as the start does.
 */
class StoneCutterPlusPlusTest {

    /**
     * JUnit gives each test a fresh empty folder, so files written by one test never reach
     * another.
     */
    @TempDir
    File pluginsFolder;

    private Server server;
    private World world;
    private JavaPlugin plugin;

    @BeforeEach
    void startServer() {
        // Constructing a Server also makes it the one Bukkit's static methods serve, so each test
        // replaces the previous server.
        server = new Server(pluginsFolder);
        world = server.getWorlds().get(0);
        // A position such as 0.5, 0.5625, 0.5 floors into this block, while 1.5, 0.0, 0.5 floors
        // into the air block 1,0,0 beside it.
        world.getBlockAt(0, 0, 0).setType(Material.STONECUTTER);
    }

    private void enable() throws ReflectiveOperationException {
        plugin = JavaPlugin.load(server);
        plugin.onEnable();
    }

    private void write(String fileName, String text) throws IOException {
        // This folder name has to match the plug-in name that getDataFolder is built from; the
        // first test reading the file back through getDataFolder shows they agree.
        File file = new File(pluginsFolder, "StoneCutterPlusPlus/" + fileName);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    private void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            server.tick();
        }
    }

    private List<String> recipes() {
        List<String> recipes = new ArrayList<>();
        // Keys are printed without their namespace, in the order the Server stored them, for
        // example custom_cobble_0 STONE x 2.
        server.recipeIterator().forEachRemaining(recipe -> recipes.add(recipe.getKey().key() + " " + recipe.getResult()));
        return recipes;
    }

    @Test
    void enableWritesDefaultFilesAndRegistersValidRecipes() throws Exception {
        // The expected list keeps only two cobble outputs: the spaced, capitalised key, the
        // unknown material, the zero amount, the unknown input and the missing input yield
        // nothing, and survivors are numbered 0 and 1 without a gap.
        String custom = """
                recipes:
                  Bad Id:
                    input: stone
                    outputs:
                      - material: dirt
                  cobble:
                    input: cobblestone
                    outputs:
                      - material: nonsense
                      - material: stone
                        amount: 2
                      - material: stone_bricks
                        amount: 0
                      - material: stone_bricks
                  unknown:
                    input: nonsense
                    outputs:
                      - material: stone
                  missing:
                    outputs:
                      - material: stone
                """;
        write("custom-recipes.yml", custom);
        enable();

        assertTrue(new File(plugin.getDataFolder(), "config.yml").exists());
        assertTrue(new File(plugin.getDataFolder(), "builtin-recipes.yml").exists());
        assertEquals(custom, Files.readString(new File(plugin.getDataFolder(), "custom-recipes.yml").toPath()));
        // Built-in recipes come before custom ones, an order the Server's insertion-ordered map
        // keeps.
        assertEquals(List.of("builtin_oak_log_0 OAK_PLANKS x 4", "builtin_oak_log_1 STRIPPED_OAK_LOG x 1",
                "builtin_oak_planks_0 OAK_SLAB x 2", "builtin_glass_0 GLASS_PANE x 2",
                "custom_cobble_0 STONE x 2", "custom_cobble_1 STONE_BRICKS x 1"), recipes());
    }

    @Test
    void entityOnStonecutterTakesDamageEveryInterval() throws Exception {
        write("config.yml", "damage:\n  amount: 3.5\n  interval-ticks: 10\n");
        enable();
        LivingEntity onStonecutter = world.spawnLivingEntity(new Location(world, 0.5D, 0.5625D, 0.5D));
        LivingEntity beside = world.spawnLivingEntity(new Location(world, 1.5D, 0.0D, 0.5D));

        tick(9);
        assertEquals(20.0D, onStonecutter.getHealth());
        // Nine ticks bring no hit, but 20 ticks in all give two hits of 3.5: 20 - 7 = 13.
        tick(11);
        assertEquals(13.0D, onStonecutter.getHealth());
        assertEquals(20.0D, beside.getHealth());
    }

    /**
     * Every entity is cast to Item, so this only works in tests that spawn no living entity; the
     * 40 items land in block 0,1,0 just above the stonecutter.
     */
    private List<String> dropOnStonecutter(Material material) {
        world.dropItemNaturally(new Location(world, 0.5D, 1.0D, 0.5D), new ItemStack(material, 40));
        tick(5);
        return world.getEntities().stream().map(item -> ((Item) item).getItemStack().toString()).toList();
    }

    @Test
    void itemDroppedOnStonecutterBecomesItsRecipeResult() throws Exception {
        enable();
        // Forty glass at two panes each is 80 panes, which come back as a full stack of 64 and a
        // stack of 16.
        assertEquals(List.of("GLASS_PANE x 64", "GLASS_PANE x 16"), dropOnStonecutter(Material.GLASS));
    }

    @ParameterizedTest
    @CsvSource({"true, STONE", "false, GLASS"})
    void itemStaysWithoutOutputsOrWithRandomCraftOff(boolean randomCraft, Material material) throws Exception {
        // STONE has no built-in recipe, so even with random craft on it has no outputs, and GLASS
        // stays when random craft is off; either way the 40 items remain.
        write("config.yml", "random-craft:\n  enabled: " + randomCraft + "\n");
        enable();
        assertEquals(List.of(material + " x 40"), dropOnStonecutter(material));
    }

    @Test
    void reloadCommandRereadsRecipesAndConfig() throws Exception {
        write("custom-recipes.yml", "recipes:\n  old:\n    input: stone\n    outputs:\n      - material: dirt\n");
        enable();
        LivingEntity onStonecutter = world.spawnLivingEntity(new Location(world, 0.5D, 0.5625D, 0.5D));
        write("custom-recipes.yml", "recipes:\n  new:\n    input: dirt\n    outputs:\n      - material: stone\n");
        write("config.yml", "damage:\n  amount: 5.0\n");
        Command command = plugin.getCommand("stonecutterplusplus");

        assertFalse(plugin.onCommand(message -> { }, command, "stonecutterplusplus", new String[] {"foo"}));
        assertTrue(plugin.onCommand(message -> { }, command, "stonecutterplusplus", new String[] {"reload"}));
        // The new file's recipe is present and the old key is gone, so reload drops custom recipes
        // the file no longer names.
        assertTrue(recipes().contains("custom_new_0 STONE x 1"));
        assertFalse(recipes().contains("custom_old_0 DIRT x 1"));
        tick(20);
        // The ticks run after the reload, so the new amount applies: 20 - 15 = 5 is exactly one
        // hit of 5.0.
        assertEquals(15.0D, onStonecutter.getHealth());
    }
}
