/*
 * Holds the damage and random-craft settings from the plugin's config.yml, using a default for
 * each missing key. load writes the bundled default file if none exists, re-reads it from disk and
 * copies each value into a field. The getters return those cached values until the next load, and
 * the listener reads them on every run, so a reload takes effect without creating a new object.
 */
package dev.brirolor.stoneCutterPlusPlus;

import org.bukkit.configuration.file.FileConfiguration;

public class StoneCutterConfig {

    private final StoneCutterPlusPlus plugin;

    private boolean damageEnabled;
    private double damageAmount;
    private int damageIntervalTicks;
    private boolean damageSoundEnabled;
    private float damageSoundVolume;
    private float damageSoundPitch;

    private boolean randomCraftEnabled;
    private int randomCraftCheckDelayTicks;
    private boolean randomCraftSoundEnabled;
    private float randomCraftSoundVolume;
    private float randomCraftSoundPitch;

    public StoneCutterConfig(StoneCutterPlusPlus plugin) {
        this.plugin = plugin;
    }

    public void load() {
        // saveDefaultConfig writes only when config.yml is absent; reloadConfig then picks up
        // edits made since the last read, which the reload command relies on.
        plugin.saveDefaultConfig();
        plugin.reloadConfig();

        FileConfiguration config = plugin.getConfig();

        damageEnabled = config.getBoolean("damage.enabled", true);
        damageAmount = config.getDouble("damage.amount", 2.0D);
        // Not clamped here; the listener raises anything below 1 to 1 tick.
        damageIntervalTicks = config.getInt("damage.interval-ticks", 20);
        damageSoundEnabled = config.getBoolean("damage.sound.enabled", true);
        // Volume and pitch are read as doubles and narrowed to float, the type playSound takes.
        damageSoundVolume = (float) config.getDouble("damage.sound.volume", 0.8D);
        damageSoundPitch = (float) config.getDouble("damage.sound.pitch", 0.8D);

        randomCraftEnabled = config.getBoolean("random-craft.enabled", true);
        // Minimum age in ticks before a queued item is checked; it is not clamped, so 0 or a
        // negative value lets an item be checked on the first run.
        randomCraftCheckDelayTicks = config.getInt("random-craft.check-delay-ticks", 2);
        randomCraftSoundEnabled = config.getBoolean("random-craft.sound.enabled", true);
        randomCraftSoundVolume = (float) config.getDouble("random-craft.sound.volume", 1.0D);
        randomCraftSoundPitch = (float) config.getDouble("random-craft.sound.pitch", 1.0D);
    }

    public boolean isDamageEnabled() {
        return damageEnabled;
    }

    public double getDamageAmount() {
        return damageAmount;
    }

    public int getDamageIntervalTicks() {
        return damageIntervalTicks;
    }

    public boolean isDamageSoundEnabled() {
        return damageSoundEnabled;
    }

    public float getDamageSoundVolume() {
        return damageSoundVolume;
    }

    public float getDamageSoundPitch() {
        return damageSoundPitch;
    }

    public boolean isRandomCraftEnabled() {
        return randomCraftEnabled;
    }

    public int getRandomCraftCheckDelayTicks() {
        return randomCraftCheckDelayTicks;
    }

    public boolean isRandomCraftSoundEnabled() {
        return randomCraftSoundEnabled;
    }

    public float getRandomCraftSoundVolume() {
        return randomCraftSoundVolume;
    }

    public float getRandomCraftSoundPitch() {
        return randomCraftSoundPitch;
    }
}
