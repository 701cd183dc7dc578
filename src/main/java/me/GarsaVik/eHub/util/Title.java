/*
 * Keeps a title, a subtitle and three timings, and sends them with Player.sendTitle, which counts
 * in ticks. Each timing is multiplied by ticksPerUnit before sending. For example, timings 1, 3
 * and 1 go out as 20, 60 and 20 ticks by default, or as 1, 3 and 1 after setTimingsToTicks.
 */
package me.GarsaVik.eHub.util;

import org.bukkit.entity.Player;

/**
 * A title and subtitle with their timings, which are seconds unless setTimingsToTicks is called.
 */
public class Title {

    private final String title;
    private final String subtitle;
    private final int fadeIn;
    private final int stay;
    private final int fadeOut;
    private int ticksPerUnit = 20;

    public Title(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        this.title = title;
        this.subtitle = subtitle;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    public void setTimingsToTicks() {
        ticksPerUnit = 1;
    }

    public void send(Player p) {
        p.sendTitle(title, subtitle, fadeIn * ticksPerUnit, stay * ticksPerUnit, fadeOut * ticksPerUnit);
    }
}
