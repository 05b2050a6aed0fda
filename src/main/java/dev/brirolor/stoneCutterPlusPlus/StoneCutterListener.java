/*
 * Adds two timed effects to stonecutter blocks: living entities standing on one take damage at a
 * set interval, and spawned items that land on one turn into a random output for their material.
 * startTasks rebuilds both timers from the current config. onItemSpawn queues every spawned item's
 * id, and processPendingItems checks the queue each tick until an item is converted, gone, or too
 * old. processedItems stops the same item from being converted twice. Both timers are synchronous
 * scheduler tasks.
 */
package dev.brirolor.stoneCutterPlusPlus;

import dev.brirolor.stoneCutterPlusPlus.compat.SoundHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.damage.DamageSource;
import org.bukkit.damage.DamageType;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

public class StoneCutterListener implements Listener {

    /**
     * At the standard 20 ticks per second this is five seconds; older items leave the queue.
     */
    private static final int PENDING_ITEM_TIMEOUT_TICKS = 100;

    private final StoneCutterPlusPlus plugin;
    private final RecipeManager recipeManager;
    private final StoneCutterConfig config;
    /**
     * Ids already converted; each run trims it to ids that are still queued.
     */
    private final Set<UUID> processedItems = new HashSet<>();
    // Its iterator allows the add that onItemSpawn makes while processPendingItems runs.
    private final Set<UUID> pendingItems = ConcurrentHashMap.newKeySet();

    /**
     * The running timers are kept so stopTasks can cancel them; a field stays null while its
     * feature is disabled.
     */
    private BukkitTask damageTask;
    private BukkitTask randomCraftTask;

    public StoneCutterListener(StoneCutterPlusPlus plugin, RecipeManager recipeManager, StoneCutterConfig config) {
        this.plugin = plugin;
        this.recipeManager = recipeManager;
        this.config = config;
    }

    public void startTasks() {
        // Cancels any existing timers first, so calling this again on reload never leaves two
        // copies running.
        stopTasks();

        if (config.isDamageEnabled()) {
            // The interval is clamped to at least one tick: an interval-ticks of 0 or -5 both run
            // every tick.
            int interval = Math.max(1, config.getDamageIntervalTicks());
            damageTask = Bukkit.getScheduler().runTaskTimer(plugin, this::applyDamageToEntitiesOnStonecutters, interval, interval);
        }

        if (config.isRandomCraftEnabled()) {
            // Checks the queue every tick, starting one tick after the timer is created.
            randomCraftTask = Bukkit.getScheduler().runTaskTimer(plugin, this::processPendingItems, 1L, 1L);
        }
    }

    public void stopTasks() {
        if (damageTask != null) {
            damageTask.cancel();
            damageTask = null;
        }

        if (randomCraftTask != null) {
            randomCraftTask.cancel();
            randomCraftTask = null;
        }

        // The queue is emptied, so items spawned before a restart are never converted.
        pendingItems.clear();
    }

    private void applyDamageToEntitiesOnStonecutters() {
        if (!config.isDamageEnabled()) {
            return;
        }

        // Takes a list of the living entities in every loaded world before any damage is dealt.
        List<LivingEntity> entities = Bukkit.getWorlds()
                .stream()
                .flatMap(world -> world.getLivingEntities().stream())
                .toList();

        for (LivingEntity entity : entities) {
            if (!entity.isValid() || entity.isDead()) {
                continue;
            }

            if (getStonecutterBelow(entity.getLocation()) == null) {
                continue;
            }

            applyDamage(entity);
        }
    }

    private void applyDamage(LivingEntity entity) {
        // A generic damage source is built for each hit; the amount comes from config.
        DamageSource damageSource = DamageSource.builder(DamageType.GENERIC).build();
        entity.damage(config.getDamageAmount(), damageSource);

        if (config.isDamageSoundEnabled()) {
            entity.getWorld().playSound(
                    entity.getLocation(),
                    SoundHelper.STONECUTTER_RESULT,
                    config.getDamageSoundVolume(),
                    config.getDamageSoundPitch()
            );
        }
    }

    /**
     * MONITOR priority with ignoreCancelled means only spawns that no other listener cancelled are
     * queued.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onItemSpawn(ItemSpawnEvent event) {
        if (!config.isRandomCraftEnabled()) {
            return;
        }

        // Every item spawn is queued wherever it happens; whether it is on a stonecutter is
        // checked later, once it has had time to fall or move.
        pendingItems.add(event.getEntity().getUniqueId());
    }

    private void processPendingItems() {
        if (!config.isRandomCraftEnabled()) {
            return;
        }

        // Only queued ids are looked up, so ids that left the queue are dropped.
        processedItems.retainAll(pendingItems);
        Iterator<UUID> iterator = pendingItems.iterator();

        while (iterator.hasNext()) {
            UUID itemId = iterator.next();
            Entity entity = Bukkit.getEntity(itemId);

            if (!(entity instanceof Item item) || !item.isValid() || item.isDead()) {
                iterator.remove();
                continue;
            }

            // Items younger than the delay stay queued and are checked again next tick.
            if (item.getTicksLived() < config.getRandomCraftCheckDelayTicks()) {
                continue;
            }

            // Items that never reached a stonecutter in time stop being tracked
            if (item.getTicksLived() > PENDING_ITEM_TIMEOUT_TICKS) {
                iterator.remove();
                continue;
            }

            // Items not yet on a stonecutter stay queued until they reach one or time out.
            if (getStonecutterBelow(item.getLocation()) == null) {
                continue;
            }

            // If the item's material has no outputs, processItem returns false, so the item stays
            // queued and is retried until the timeout removes it.
            if (processItem(item)) {
                iterator.remove();
            }
        }
    }

    private boolean processItem(Item item) {
        // Already converted, so it reports success and the caller removes the id from the queue.
        if (processedItems.contains(item.getUniqueId())) {
            return true;
        }

        ItemStack input = item.getItemStack();
        Material inputMaterial = input.getType();

        List<ItemStack> outputs = recipeManager.getRandomOutputs(inputMaterial);
        if (outputs.isEmpty()) {
            return false;
        }

        processedItems.add(item.getUniqueId());

        ItemStack output = outputs.get(ThreadLocalRandom.current().nextInt(outputs.size())).clone();
        // The output scales with the input stack: an output amount of 2 with a stack of 3 gives 6
        // items.
        int remaining = output.getAmount() * input.getAmount();

        // The location is saved before the input entity is removed, and all outputs drop at that
        // spot.
        Location dropLocation = item.getLocation();
        item.remove();
        // Dropped in stacks of at most the max stack size, as one item entity holds no more.
        for (; remaining > 0; remaining -= output.getMaxStackSize()) {
            // For example, 150 items with a max stack size of 64 drop as 64, 64 and then 22.
            output.setAmount(Math.min(remaining, output.getMaxStackSize()));
            item.getWorld().dropItemNaturally(dropLocation, output.clone());
        }

        if (config.isRandomCraftSoundEnabled()) {
            item.getWorld().playSound(
                    dropLocation,
                    SoundHelper.STONECUTTER_RESULT,
                    config.getRandomCraftSoundVolume(),
                    config.getRandomCraftSoundPitch()
            );
        }

        return true;
    }

    /**
     * Tests three spots in order: the block at the location, the block directly below, and the
     * block 0.2 below the point. It returns the first stonecutter found, or null.
     */
    private Block getStonecutterBelow(Location location) {
        Block block = location.getBlock();

        if (block.getType() == Material.STONECUTTER) {
            return block;
        }

        // Covers an entity standing on the block directly beneath its feet.
        Block below = block.getRelative(BlockFace.DOWN);
        if (below.getType() == Material.STONECUTTER) {
            return below;
        }

        // Slightly lower point catches entities resting on the stonecutter's partial-height top
        Block offsetBelow = location.clone().subtract(0.0D, 0.2D, 0.0D).getBlock();
        if (offsetBelow.getType() == Material.STONECUTTER) {
            return offsetBelow;
        }

        return null;
    }
}
