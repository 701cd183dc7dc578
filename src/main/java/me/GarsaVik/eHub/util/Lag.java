package me.GarsaVik.eHub.util;

import java.util.LinkedList;

/**
 * Runs every tick and keeps the times of the last 100 runs, from which getTPS measures the ticks
 * per second.
 */
public class Lag implements Runnable {

    private static final LinkedList<Long> runs = new LinkedList<Long>();

    /**
     * 20 until two runs are recorded. The value is not capped, so a fast server shows more than 20.
     */
    public static double getTPS() {
        if (runs.size() < 2) {
            return 20;
        }
        return (runs.size() - 1) * 1000.0 / (runs.getLast() - runs.getFirst());
    }

    @Override
    public void run() {
        runs.add(System.currentTimeMillis());
        if (runs.size() > 100) {
            runs.removeFirst();
        }
    }
}
