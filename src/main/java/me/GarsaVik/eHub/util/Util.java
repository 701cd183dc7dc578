package me.GarsaVik.eHub.util;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Util {

    /**
     * True when the inventory holds an item of that material whose display name equals title,
     * ignoring case.
     */
    public static boolean hasItem(Player p, Material material, String title) {
        for (ItemStack item : p.getInventory().getContents()) {
            if (item != null && item.getType() == material && item.hasItemMeta() && item.getItemMeta().hasDisplayName()
                    && item.getItemMeta().getDisplayName().equalsIgnoreCase(title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pushes the player along where they look, times section.Power, with section.Height upwards,
     * and plays section.Effects and section.Sounds. The double jump and the launch pad use it.
     */
    public static void launch(Player p, String section) {
        p.setVelocity(p.getLocation().getDirection().multiply(Config.config.getDouble(section + ".Power"))
                .setY(Config.config.getDouble(section + ".Height")));
        Effects.playEffectFromArray(p, Config.config.getStringList(section + ".Effects"));
        Effects.playSoundFromArray(p, Config.config.getStringList(section + ".Sounds"));
    }
}
