// Stand-in for the server's start: loads the plug-in that plugin.yml names and reads console lines.
package stubs;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.Scanner;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class Console {

    private Console() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        Server server = new Server(new File("plugins"));
        World world = server.getWorlds().get(0);
        JavaPlugin plugin = JavaPlugin.load(server);
        plugin.onEnable();

        CommandSender console = System.out::println;
        Scanner scanner = new Scanner(System.in);
        String[] words;
        while (scanner.hasNextLine() && !(words = scanner.nextLine().trim().split("\\s+"))[0].equals("stop")) {
            try {
                switch (words[0]) {
                    case "block" -> world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]))
                            .setType(Material.valueOf(words[4].toUpperCase(Locale.ROOT)));
                    case "mob" -> world.spawnLivingEntity(location(world, words, 1));
                    case "drop" -> world.dropItemNaturally(location(world, words, 3),
                            new ItemStack(Material.valueOf(words[1].toUpperCase(Locale.ROOT)), Integer.parseInt(words[2])));
                    case "tick" -> {
                        for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
                            server.tick();
                        }
                    }
                    case "list" -> world.getEntities().forEach(entity -> System.out.println(entity.getClass().getSimpleName() + " at "
                            + entity.getLocation() + (entity instanceof LivingEntity living ? " health " + living.getHealth() : " " + ((Item) entity).getItemStack())));
                    case "recipes" -> server.recipeIterator().forEachRemaining(recipe -> System.out.println(recipe.getKey() + ": "
                            + recipe.getInput() + " -> " + recipe.getResult()));
                    default -> {
                        Command command = plugin.getCommand(words[0]);
                        if (command == null) {
                            System.out.println("Unknown command: " + words[0]);
                        } else if (!plugin.onCommand(console, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                            // Sends the usage as written; Bukkit replaces <command> with the
                            // label, splits it into lines and sends nothing when it is empty.
                            console.sendMessage(command.getUsage());
                        }
                    }
                }
            } catch (RuntimeException exception) {
                System.out.println("Error: " + exception);
            }
        }
        plugin.onDisable();
    }

    private static Location location(World world, String[] words, int first) {
        return new Location(world, Double.parseDouble(words[first]), Double.parseDouble(words[first + 1]), Double.parseDouble(words[first + 2]));
    }
}
