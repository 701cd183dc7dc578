/*
 * Checks the listeners and the /bc, /setspawn and /spawn commands through Hub. Action lines raise
 * the matching server events, and the output records whether each event was cancelled or allowed,
 * along with the messages players received. Config flags are changed by editing config.yml and
 * running /ehub reload config, so the listeners read the new values from Config.config.
 */
package me.GarsaVik.eHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

/** The jobs of the listeners, /bc, /setspawn and /spawn. */
public class ListenerJobsTest {

    @Test
    public void joinAndQuitLinesAndSpawnTeleport() throws Exception {
        Hub hub = new Hub();
        // The join line reaches the joining player and the console.
        assertEquals("[Jo] [+] Jo\n[console] [+] Jo\n", hub.run("join Jo"));
        assertTrue(hub.run("Jo show").contains("at 0.5, 65.0, 0.5"));
        hub.run("join Jay");
        // The quit line reaches the players still online and the console, but not the one leaving.
        assertEquals("[Jay] [-] Jo\n[console] [-] Jo\n", hub.run("quit Jo"));
    }

    @Test
    public void damageMobsAndProjectiles() throws Exception {
        Hub hub = new Hub();
        hub.run("join Pat", "join Pam ehub.item.projectile");
        // With the default config, damage to players and mob spawns are both cancelled.
        assertEquals("[event] EntityDamageEvent cancelled\n", hub.run("Pat hurt"));
        assertEquals("[event] CreatureSpawnEvent cancelled\n", hub.run("mob"));
        hub.edit("config.yml", "Settings.World.NoDamage", false);
        hub.edit("config.yml", "Settings.World.NoMobs", false);
        hub.run("/ehub reload config");
        assertEquals("[event] EntityDamageEvent allowed\n", hub.run("Pat hurt"));
        assertEquals("[event] CreatureSpawnEvent allowed\n", hub.run("mob"));
        assertEquals("[event] ProjectileLaunchEvent cancelled\n", hub.run("Pat shoot"));
        // Only the player joined with ehub.item.projectile may launch a projectile.
        assertEquals("[event] ProjectileLaunchEvent allowed\n", hub.run("Pam shoot"));
    }

    @Test
    public void chatFormatColoursTheFormatOnly() throws Exception {
        Hub hub = new Hub();
        hub.run("join Cat");
        // The "&c" typed by the player reaches the console untranslated, while the colours of the
        // format were translated and then stripped by Hub.
        assertTrue(hub.run("Cat chat hi &cthere").contains("[console] Cat » hi &cthere\n"));
    }

    @Test
    public void doubleJumpLaunchesFromTheGround() throws Exception {
        Hub hub = new Hub();
        hub.run("join Dee");
        // Moving onto the ground grants flight, which the jump then uses.
        assertTrue(hub.run("Dee move 1 64 1", "Dee show").contains("allow-flight true"));
        String jump = hub.run("Dee jump");
        assertTrue(jump.contains("[event] PlayerToggleFlightEvent cancelled"));
        assertTrue(jump.contains("[world] effect SMOKE at 1.0, 64.0, 1.0") && jump.contains("[world] sound ENTITY_BAT_TAKEOFF"));
        // The Y part is set to DoubleJump.Height, and the other parts are the look direction times
        // DoubleJump.Power. Afterwards, flight is withdrawn until the next landing.
        assertTrue(hub.run("Dee show").contains("velocity -0.0,1.0,1.5, allow-flight false, flying false"));
    }

    @Test
    public void launchPadPushesOnlyFromItsBlock() throws Exception {
        Hub hub = new Hub();
        hub.run("join Lou");
        // A block other than LaunchPad.ID gives no launch and prints only that the interact event
        // was cancelled.
        assertEquals("[event] PlayerInteractEvent cancelled\n", hub.run("Lou step 1"));
        String step = hub.run("Lou step 70");
        assertTrue(step.contains("[world] effect MOBSPAWNER_FLAMES") && step.contains("[world] sound ENTITY_ENDERDRAGON_FLAP"));
        // Here the Y part comes from LaunchPad.Height and the forward part from LaunchPad.Power.
        assertTrue(hub.run("Lou show").contains("velocity -0.0,1.2,3.0"));
    }

    @Test
    public void blockedCommandsListAddRemoveAndBypass() throws Exception {
        Hub hub = new Hub();
        hub.run("join Ben", "join Bea op");
        assertEquals("[Bea] Blocked commands: plugins, pl\n", hub.run("Bea /bc"));
        assertEquals("[Bea] Blocked /spawn.\n", hub.run("Bea /bc add spawn"));
        // The added name is written to config.yml on disk, not only kept in memory.
        assertTrue(new String(Files.readAllBytes(hub.file("config.yml").toPath()), "UTF-8").contains("- spawn"));
        // The label is matched ignoring case, so the upper-case form is blocked too. The
        // operator's empty output on the next line shows the bypass.
        assertEquals("[Ben] That command is blocked here.\n", hub.run("Ben /SPAWN"));
        assertEquals("", hub.run("Bea /spawn"));
        assertEquals("[Bea] Unblocked /spawn.\n", hub.run("Bea /bc remove spawn"));
        assertEquals("", hub.run("Ben /spawn"));
        // Arguments other than add or remove make the command return false, and the server prints
        // the usage line.
        assertEquals("[Bea] /bc [add|remove <name>]\n", hub.run("Bea /bc what"));
        assertEquals("[Ben] You do not have permission to do that.\n", hub.run("Ben /bc"));
    }

    @Test
    public void setSpawnAndSpawnWithoutUsageLines() throws Exception {
        Hub hub = new Hub();
        hub.run("join Sam op", "join Sue", "Sam move 10.5 70 -3.5");
        assertEquals("[Sam] You have set the spawn.\n", hub.run("Sam /setspawn"));
        // /spawn prints nothing, and the player ends up at the stored spawn that "show" reports.
        assertEquals("", hub.run("Sue /spawn"));
        assertTrue(hub.run("Sue show").contains("at 10.0, 71.0, -4.0"));
        assertEquals("[Sue] You do not have permission to do that.\n", hub.run("Sue /setspawn"));
    }

    @Test
    public void worldProtectionFollowsNodesAndNoRain() throws Exception {
        Hub hub = new Hub();
        hub.run("join Wes", "join Wil ehub.build.break ehub.build.place ehub.build.interact ehub.item.pickup"
                + " ehub.item.drop ehub.item.craft");
        // Each protected action is cancelled for the player without nodes and allowed for the one
        // holding every build and item node.
        for (String action : new String[] {"break", "place", "hangbreak", "hangplace", "step 72", "pickup", "drop", "craft"}) {
            assertTrue(action, hub.run("Wes " + action).endsWith(" cancelled\n"));
            assertTrue(action, hub.run("Wil " + action).endsWith(" allowed\n"));
        }
        // Weather changes are cancelled until NoRain is turned off and config.yml is reloaded.
        assertEquals("[event] WeatherChangeEvent cancelled\n", hub.run("rain"));
        hub.edit("config.yml", "Settings.World.NoRain", false);
        hub.run("/ehub reload config");
        assertEquals("[event] WeatherChangeEvent allowed\n", hub.run("rain"));
    }
}
