/*
 * Exercises the plugin end to end through Hub, which starts a server in a fresh folder and feeds
 * it console lines. These lines are "join <name>", "<name> <command or action>", "wait <seconds>"
 * and plain commands, and Hub returns what they printed with colour codes stripped. Each test
 * builds its own Hub, optionally writing config.yml settings first, and then compares the printed
 * lines or edits a file and runs /ehub reload to check that the change applies.
 */
package me.GarsaVik.eHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** The jobs of start-up, /ehub, /lag, private messages, auto-broadcast, update check and visibility. */
public class HubJobsTest {

    @Test
    public void startWritesTheDefaultFilesAndBroadcastsInOrder() throws Exception {
        // A broadcast time of 1 is short enough that waiting 3.5 seconds yields the four or more
        // broadcasts the assertion below expects.
        Hub hub = new Hub("AutoBroadcast.Time=1");
        for (String name : new String[] {"config.yml", "messages.yml", "serverselector.yml", "permissions.yml"}) {
            assertTrue(name, hub.file(name).exists());
        }
        assertTrue(hub.run("/lag").contains("TPS: "));
        List<String> messages = Arrays.asList("Welcome to the hub!", "Use the compass to choose a server.",
                "Right click the dye to hide the other players.");
        List<Integer> sent = new ArrayList<Integer>();
        for (String line : hub.run("wait 3.5").split("\n")) {
            // The console prefix is stripped and each line is mapped to its index among the
            // default messages. Any other line would map to -1 and fail the order check.
            sent.add(messages.indexOf(line.replace("[console] [Hub] ", "")));
        }
        assertTrue(sent.toString(), sent.size() >= 4);
        for (int i = 1; i < sent.size(); i++) {
            // Each index must be the previous one plus one, modulo 3. For example, 1, 2, 0, 1
            // passes, showing that the messages rotate in order and wrap after the third.
            assertEquals((sent.get(i - 1) + 1) % 3, (int) sent.get(i));
        }
        // When the rotation stopped on the third message, one more second passes before the list
        // is replaced.
        if (sent.get(sent.size() - 1) == 2) {
            hub.run("wait 1");
        }
        hub.edit("config.yml", "AutoBroadcast.Messages", Arrays.asList("Only one"));
        // The broadcast list is read from config.yml, so the edit only counts after this reload; a
        // single message is then repeated each time.
        hub.run("/ehub reload config");
        assertTrue(hub.run("wait 1.1").contains("[console] [Hub] Only one\n"));
        hub.edit("config.yml", "AutoBroadcast.Messages", new ArrayList<String>());
        hub.run("/ehub reload config");
        // With an empty list the broadcast prints nothing at all.
        assertEquals("", hub.run("wait 1.1"));
    }

    @Test
    public void ehubHelpInfoAndReload() throws Exception {
        Hub hub = new Hub();
        // After the name, a join line takes "op" or a list of permission nodes. A bare name joins
        // as a plain player.
        hub.run("join Ann", "join Bob op");
        String help = hub.run("Ann /ehub");
        // The help lists only what the player may run: /msg, but neither info nor reload.
        assertTrue(help.contains("/msg <Player>") && !help.contains("/ehub info") && !help.contains("/ehub reload"));
        assertTrue(hub.run("Bob /ehub").contains("/ehub reload (File Name)"));
        String info = hub.run("Bob /ehub info");
        assertTrue(info.contains("Name: eHub") && info.contains("Version: 1.0") && info.contains("Authors: [GarsaVik]"));

        hub.edit("messages.yml", "PermissionDenied", "No way.");
        assertTrue(hub.run("Bob /ehub reload messages").contains("Reloading messages.yml"));
        // The edited PermissionDenied text shows that messages.yml was reread.
        assertEquals("[Ann] No way.\n", hub.run("Ann /ehub reload"));
        hub.edit("config.yml", "Chat.Format", "%player%: %message%");
        hub.run("Bob /ehub reload config");
        // The reloaded format turns into "name: message" for every chat line.
        assertTrue(hub.run("Ann chat hi").contains("[Bob] Ann: hi"));
        hub.edit("serverselector.yml", "Title", "Pick one");
        hub.run("Bob /ehub reload serverselector", "Ann click");
        // "click" with the held selector opens the menu, and "show" reports the open inventory
        // with the reloaded title.
        assertTrue(hub.run("Ann show").contains("[Ann open] Pick one:"));
        hub.edit("messages.yml", "PermissionDenied", "Still no.");
        // A reload without a file name rereads every file, seen here through the new
        // PermissionDenied text.
        hub.run("Bob /ehub reload");
        assertTrue(hub.run("Ann /lag").contains("[Ann] Still no."));
        assertTrue(hub.run("Bob /ehub reload permissions").contains("Reloading permissions.yml"));
        // An unknown file name is answered with the help text.
        assertTrue(hub.run("Bob /ehub reload nothing").contains("Shows ehub commands"));
    }

    @Test
    public void titleSend() throws Exception {
        Hub hub = new Hub();
        hub.run("join Tia");
        assertEquals("[Tia] title: Welcome Tia | to the hub (ticks 20, 60, 20)\n[console] [Title] Title sent to Tia\n",
                hub.run("/ehub title send Welcome Tia"));
        assertEquals("[console] [-] Title not found.\n", hub.run("/ehub title send Nope Tia"));
        // A missing title and an offline player are each reported to the console instead.
        assertEquals("[console] That player is not online.\n", hub.run("/ehub title send Welcome Zed"));
    }

    @Test
    public void lagShowsMemoryTpsAndUptime() throws Exception {
        String lag = new Hub().run("/lag");
        assertTrue(lag.contains("Total Memory: ") && lag.contains("Used Memory: ") && lag.contains("% free)"));
        // Lag.getTPS reports 20 until two ticks are recorded, so 20.00 is the expected figure
        // right after start.
        assertTrue(lag.contains("TPS: 20.00") && lag.contains("% lag)"));
        assertTrue(lag.contains("Uptime (last reload): 0 minutes, "));
    }

    @Test
    public void privateMessagesAndReplies() throws Exception {
        Hub hub = new Hub();
        hub.run("join Mia", "join Max", "join Mel");
        // The sender sees "me -> target" and the target sees "sender -> me". The trailing space
        // after the text follows from how the words are rejoined.
        assertEquals("[Mia] [me -> Max] hi there \n[Max] [Mia -> me] hi there \n", hub.run("Mia /msg Max hi there"));
        // /r answers whoever last exchanged a message with the player, and each reply keeps both
        // sides pointed at each other.
        assertEquals("[Mia] [Max -> me] yo \n[Max] [me -> Mia] yo \n", hub.run("Max /r yo"));
        assertEquals("[Max] [Mia -> me] back \n[Mia] [me -> Max] back \n", hub.run("Mia /r back"));
        assertEquals("[Mia] [Max -> me] again \n[Max] [me -> Mia] again \n", hub.run("Max /r again"));
        assertEquals("[Mia] You cannot message yourself.\n", hub.run("Mia /msg Mia hi"));
        assertEquals("[Mia] That player is not online.\n", hub.run("Mia /msg Zed hi"));
        // A player who has neither sent nor received a message has nobody to reply to.
        assertEquals("[Mel] You have nobody to reply to.\n", hub.run("Mel /r hi"));
    }

    @Test(timeout = 60000)
    public void updateCheckAgainstALocalServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below. The one-element array lets the
        // handler serve a version that the test changes later.
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] version = {"2.0"};
        web.createContext("/", exchange -> {
            byte[] body = version[0].getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        web.start();
        String url = "Settings.UpdateCheckerURL=http://127.0.0.1:" + web.getAddress().getPort() + "/";
        try {
            Hub hub = new Hub("Settings.UpdateChecker=true", url);
            // A newer remote version is logged at start, shown by /ehub info and shown to
            // operators in /ehub help, but never to plain players.
            assertTrue(hub.startLog.contains("[eHub] Update is available (v2.0)"));
            assertTrue(hub.run("/ehub info").contains("[eHub] Update is available (2.0)"));
            hub.run("join Uma", "join Ulf op");
            assertTrue(hub.run("Ulf /ehub").contains("Update is available (2.0)"));
            assertFalse(hub.run("Uma /ehub").contains("Update"));
            version[0] = "1.0";
            // When the remote version equals the running one, the start log reports it as current.
            assertTrue(new Hub("Settings.UpdateChecker=true", url).startLog.contains("You are using the most current version"));
        } finally {
            web.stop(0);
        }
        // Once the web server is stopped its port refuses connections, which the plugin logs as a
        // connection failure.
        assertTrue(new Hub("Settings.UpdateChecker=true", url).startLog.contains("Could not connect to spigotmc.org"));
        // This socket never accepts or answers, so the request hangs until it times out; the
        // test's timeout bounds that wait.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            url = "Settings.UpdateCheckerURL=http://127.0.0.1:" + silent.getLocalPort() + "/";
            assertTrue(new Hub("Settings.UpdateChecker=true", url).startLog.contains("Could not connect to spigotmc.org"));
        }
    }

    @Test
    public void visibilityItemHidesAndShowsTheOthers() throws Exception {
        // A one-second cooldown lets the test wait it out with 1.1 seconds. "hold 8" selects the
        // hotbar slot that holds the visibility item.
        Hub hub = new Hub("PlayerVisibility.Cooldown=1");
        hub.run("join Vic", "join Val", "Vic hold 8");
        assertTrue(hub.run("Vic show").contains("slot 8: 351:10 Players: Visible"));
        assertTrue(hub.run("Vic click").contains("[Vic] The other players are hidden."));
        String shown = hub.run("Vic show");
        assertTrue(shown.contains("hidden [Val]") && shown.contains("slot 8: 351:8 Players: Hidden"));
        // A second click inside the cooldown is refused with a wait message.
        assertTrue(hub.run("Vic click").startsWith("[Vic] Wait "));
        hub.run("wait 1.1");
        assertTrue(hub.run("Vic click").contains("[Vic] The other players are visible."));
        assertTrue(hub.run("Vic show").contains("hidden []"));
        hub.run("wait 1.1", "Vic click", "join Vera");
        // While the other players are hidden, a player who joins later is hidden as well.
        assertTrue(hub.run("Vic show").contains("hidden [Val, Vera]"));
    }
}
