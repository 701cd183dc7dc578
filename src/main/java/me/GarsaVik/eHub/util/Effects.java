/*
 * Turns lists of configured names into world effects and sounds played at a player's location.
 * getEffect and getSound map a name, compared ignoring case, to a Bukkit Effect or Sound constant
 * and return null for anything unmatched. The two play methods skip those nulls, so unknown or
 * misspelled config entries are passed over without error. getSound accepts older sound names and
 * maps each to a renamed constant, for example AMBIENCE_RAIN to WEATHER_RAIN.
 */
package me.GarsaVik.eHub.util;

import java.util.List;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Effects {
    /**
     * Plays each recognised effect at the player's current location with data value 1, in list
     * order; a name listed twice plays twice.
     */
    public static void playEffectFromArray(Player p, List<String> effects) {
        for (int i = 0; i < effects.size(); i++) {
            // getEffect runs twice per entry, once to test for null and once to get the effect to
            // play.
            if (getEffect(effects.get(i)) != null) {
                // Played through the world, so nearby players see it as well.
                p.getLocation().getWorld().playEffect(p.getLocation(), getEffect(effects.get(i)), 1);
            }
        }
    }
    /**
     * Same loop as playEffectFromArray but for sounds, at volume 1 and pitch 1.
     */
    public static void playSoundFromArray(Player p, List<String> sounds) {
        for (int i = 0; i < sounds.size(); i++) {
            // getSound is likewise called twice per entry.
            if (getSound(sounds.get(i)) != null) {
                p.getLocation().getWorld().playSound(p.getLocation(), getSound(sounds.get(i)), 1, 1);
            }
        }
    }
    /**
     * Accepts the listed constant names in any case; a null argument throws NullPointerException
     * because equalsIgnoreCase is called on it.
     */
    public static Effect getEffect(String effect) {
        if (effect.equalsIgnoreCase("BLAZE_SHOOT")) {
            return Effect.BLAZE_SHOOT;
        } else if (effect.equalsIgnoreCase("BOW_FIRE")) {
            return Effect.BOW_FIRE;
        } else if (effect.equalsIgnoreCase("ENDER_SIGNAL")) {
            return Effect.ENDER_SIGNAL;
        } else if (effect.equalsIgnoreCase("EXTINGUISH")) {
            return Effect.EXTINGUISH;
        } else if (effect.equalsIgnoreCase("MOBSPAWNER_FLAMES")) {
            return Effect.MOBSPAWNER_FLAMES;
        } else if (effect.equalsIgnoreCase("POTION_BREAK")) {
            return Effect.POTION_BREAK;
        } else if (effect.equalsIgnoreCase("BLAZE_SHOOT")) {
            return Effect.BLAZE_SHOOT;
        } else if (effect.equalsIgnoreCase("GHAST_SHOOT")) {
            return Effect.GHAST_SHOOT;
        } else if (effect.equalsIgnoreCase("SMOKE")) {
            return Effect.SMOKE;
        } else if (effect.equalsIgnoreCase("RECORD_PLAY")) {
            return Effect.RECORD_PLAY;
        } else if (effect.equalsIgnoreCase("ZOMBIE_CHEW_IRON_DOOR")) {
            return Effect.ZOMBIE_CHEW_IRON_DOOR;
        } else if (effect.equalsIgnoreCase("ZOMBIE_CHEW_WOODEN_DOOR")) {
            return Effect.ZOMBIE_CHEW_WOODEN_DOOR;
        } else if (effect.equalsIgnoreCase("ZOMBIE_DESTROY_DOOR")) {
            return Effect.ZOMBIE_DESTROY_DOOR;
        } else {
            // Unlisted names return null, which playEffectFromArray skips.
            return null;
        }
    }
    /**
     * Keys are the older sound names, not the Sound constant names, so "CAT_MEOW" yields
     * ENTITY_CAT_PURREOW and "CLICK" yields BLOCK_STONE_BUTTON_CLICK_ON, while passing a constant
     * name such as "WEATHER_RAIN" returns null.
     */
    public static Sound getSound(String sound) {
        if (sound.equalsIgnoreCase("AMBIENCE_CAVE")) {
            return Sound.AMBIENT_CAVE;
        } else if (sound.equalsIgnoreCase("AMBIENCE_RAIN")) {
            return Sound.WEATHER_RAIN;
        } else if (sound.equalsIgnoreCase("AMBIENCE_THUNDER")) {
            return Sound.ENTITY_LIGHTNING_THUNDER;
        } else if (sound.equalsIgnoreCase("ANVIL_BREAK")) {
            return Sound.BLOCK_ANVIL_BREAK;
        } else if (sound.equalsIgnoreCase("ANVIL_LAND")) {
            return Sound.BLOCK_ANVIL_LAND;
        } else if (sound.equalsIgnoreCase("ANVIL_USE")) {
            return Sound.BLOCK_ANVIL_USE;
        } else if (sound.equalsIgnoreCase("ARROW_HIT")) {
            return Sound.ENTITY_ARROW_HIT;
        } else if (sound.equalsIgnoreCase("BURP")) {
            return Sound.ENTITY_PLAYER_BURP;
        } else if (sound.equalsIgnoreCase("CAT_HISS")) {
            return Sound.ENTITY_CAT_HISS;
        } else if (sound.equalsIgnoreCase("CAT_MEOW")) {
            return Sound.ENTITY_CAT_PURREOW;
        } else if (sound.equalsIgnoreCase("CAT_PURR")) {
            return Sound.ENTITY_CAT_PURR;
        } else if (sound.equalsIgnoreCase("CHEST_CLOSE")) {
            return Sound.BLOCK_CHEST_CLOSE;
        } else if (sound.equalsIgnoreCase("CHEST_OPEN")) {
            return Sound.BLOCK_CHEST_OPEN;
        } else if (sound.equalsIgnoreCase("CLICK")) {
            return Sound.BLOCK_STONE_BUTTON_CLICK_ON;
        } else if (sound.equalsIgnoreCase("CREEPER_HISS")) {
            return Sound.ENTITY_CREEPER_PRIMED;
        } else if (sound.equalsIgnoreCase("DIG_GRASS")) {
            return Sound.BLOCK_GRASS_BREAK;
        } else if (sound.equalsIgnoreCase("EAT")) {
            return Sound.ENTITY_GENERIC_EAT;
        } else if (sound.equalsIgnoreCase("ENDERDRAGON_GROWL")) {
            return Sound.ENTITY_ENDERDRAGON_GROWL;
        } else if (sound.equalsIgnoreCase("ENDERMAN_SCREAM")) {
            return Sound.ENTITY_ENDERMEN_SCREAM;
        } else if (sound.equalsIgnoreCase("FIREWORK_BLAST")) {
            return Sound.ENTITY_FIREWORK_BLAST;
        } else if (sound.equalsIgnoreCase("FIREWORK_LARGE_BLAST")) {
            return Sound.ENTITY_FIREWORK_LARGE_BLAST;
        } else if (sound.equalsIgnoreCase("PISTON_EXTEND")) {
            return Sound.BLOCK_PISTON_EXTEND;
        } else if (sound.equalsIgnoreCase("SHOOT_ARROW")) {
            return Sound.ENTITY_ARROW_SHOOT;
        } else if (sound.equalsIgnoreCase("SPLASH")) {
            return Sound.ENTITY_HOSTILE_SPLASH;
        } else if (sound.equalsIgnoreCase("WATER")) {
            return Sound.BLOCK_WATER_AMBIENT;
        } else if (sound.equalsIgnoreCase("WOLF_GROWL")) {
            return Sound.ENTITY_WOLF_GROWL;
        } else if (sound.equalsIgnoreCase("EXPLODE")) {
            return Sound.ENTITY_GENERIC_EXPLODE;
        } else if (sound.equalsIgnoreCase("ENDERDRAGON_WINGS")) {
            return Sound.ENTITY_ENDERDRAGON_FLAP;
        } else if (sound.equalsIgnoreCase("BAT_TAKEOFF")) {
            return Sound.ENTITY_BAT_TAKEOFF;
        } else {
            // Unlisted names return null, which playSoundFromArray skips.
            return null;
        }
    }
}
