/*
 * Walks a player through the server selector. The compass in slot 0 opens a menu on click, and
 * clicking a server slot sends a BungeeCord Connect message and closes the menu.
 */
package me.GarsaVik.eHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServerSelectorTest {

    @Test
    public void itemOpensTheMenuAndAServerSlotConnects() throws Exception {
        Hub hub = new Hub();
        hub.run("join Eve");
        assertTrue(hub.run("Eve show").contains("slot 0: 345:0 Server Selector [Right click to choose a server.]"));
        hub.run("Eve hold 0", "Eve click");
        String menu = hub.run("Eve show");
        assertTrue(menu.contains("[Eve open] Choose a server:"));
        assertTrue(menu.contains("slot 11: 2:0 Survival [Click to join Survival.]") && menu.contains("slot 15: 276:0 Minigames"));
        assertEquals("[Eve] plugin message on BungeeCord: [Connect, minigames]\n[event] InventoryClickEvent cancelled\n",
                hub.run("Eve menu 15"));
        assertFalse(hub.run("Eve show").contains("[Eve open]"));
        hub.run("Eve click");
        // Slot 3 sends no message, yet the click is still cancelled.
        assertEquals("[event] InventoryClickEvent cancelled\n", hub.run("Eve menu 3"));
    }
}
