// Stand-in for the Bukkit 1.12 API: only the members that eHub calls.
package org.bukkit;

/** Only the items that eHub's shipped files name, with their 1.12 ids. */
public enum Material {
    AIR(0), GRASS(2), DIAMOND_SWORD(276), COMPASS(345), INK_SACK(351);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
