/*
 * Handles /ehub by argument count: with none it shows help; with one it reloads several files,
 * shows plugin info, or shows help; with two it reloads a single named file; and with four it
 * sends a configured title to an online player. Each action checks its own permission and
 * otherwise replies with the PermissionDenied text from Config.message. The info action and
 * helpMessage both call Main.checkWebsiteForString and announce an update only when the result is
 * neither the running version nor one of its two fixed strings. Returning false lets Bukkit show
 * the command's usage text.
 */
package me.GarsaVik.eHub.commands;

import me.GarsaVik.eHub.Main;
import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.TextUtil;
import me.GarsaVik.eHub.util.Title;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class EssentialCommands implements CommandExecutor {
    /**
     * Used for the description data shown by info and for the version comparison.
     */
    private final Main plugin;

    public EssentialCommands(Main plugin) {
        this.plugin = plugin;
    }

    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
            String[] args) {

        // The executor is only registered for ehub, but any other command name still falls through
        // to return false.
        if (cmd.getName().equalsIgnoreCase("ehub")) {

            if (args.length == 0) {
                helpMessage(sender);
                return true;
            }

            // Every branch in this block returns, so the length checks below only see two or more
            // arguments.
            if (args.length == 1) {

                // This form reloads the config, messages and server selector files but not
                // permissions.yml, which only /ehub reload permissions reloads.
                if (args[0].equalsIgnoreCase("reload")) {
                    if (sender.hasPermission("ehub.command.reload")) {
                        sender.sendMessage(ChatColor.DARK_GRAY + "["+ChatColor.RED+"-"+ChatColor.DARK_GRAY+"] " + ChatColor.GRAY + "Reloading " + ChatColor.LIGHT_PURPLE + "all" + ChatColor.GRAY + " configuration file.");
                        Config.reloadConfigFile();
                        Config.reloadMessagesFile();
                        Config.reloadServerSelectorFile();
                        sender.sendMessage(ChatColor.GRAY+" - - ");
                        sender.sendMessage(ChatColor.GRAY+"Using this reload command is unstable and not highly recommended.");
                        sender.sendMessage(ChatColor.GRAY+"Server Selector, is not included in this reload.");
                        sender.sendMessage(ChatColor.GRAY+" - - ");
                        return true;
                    } else {
                        sender.sendMessage(TextUtil.colorize(Config.message.getString("PermissionDenied")));
                        return true;
                    }
                } else if (args[0].equalsIgnoreCase("info")) {
                    if (sender.hasPermission("ehub.command.info")) {
                        PluginDescriptionFile pdf = this.plugin.getDescription();

                        sender.sendMessage(ChatColor.RED+"eHub Plugin Information");
                        sender.sendMessage(ChatColor.AQUA+"  Name: "+ChatColor.GRAY+pdf.getName());
                        sender.sendMessage(ChatColor.AQUA+"  Authors: "+ChatColor.GRAY+pdf.getAuthors());
                        sender.sendMessage(ChatColor.AQUA+"  Version: "+ChatColor.GRAY+pdf.getVersion());
                        sender.sendMessage(ChatColor.AQUA+"  Depends: "+ChatColor.GRAY+pdf.getDepend());
                        sender.sendMessage(ChatColor.AQUA+"  Soft Depend: "+ChatColor.GRAY+pdf.getSoftDepend());
                        sender.sendMessage(ChatColor.AQUA+"  Website: "+ChatColor.GRAY+pdf.getWebsite());

                        // This makes the same network request as the startup check, so the info
                        // reply can wait up to the connect and read timeouts before the update
                        // line appears.
                        String v = Main.checkWebsiteForString();
                        if (!v.equalsIgnoreCase(this.plugin.getDescription().getVersion())
                                && !v.equalsIgnoreCase("Error") && !v.equalsIgnoreCase("Update check disabled")) {
                            sender.sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.RED+"eHub"+ChatColor.DARK_GRAY+"] "+ChatColor.GREEN+"Update "+ChatColor.GRAY+"is available ("+v+")");
                        }
                        return true;
                    } else {
                        sender.sendMessage(TextUtil.colorize(Config.message.getString("PermissionDenied")));
                        return true;
                    }
                } else {
                    helpMessage(sender);
                    return true;
                }
            }

            // Three arguments, or more than four, reach the final else and get help.
            if (args.length == 2) {
                if (args[0].equalsIgnoreCase("reload")) {
                    if (sender.hasPermission("ehub.command.reload")) {
                        // An unknown file name shows help, and the method still returns true.
                        if (args[1].equalsIgnoreCase("config")) {
                            sender.sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.RED+"-"+ChatColor.DARK_GRAY+"] "+ChatColor.GRAY+"Reloading "+ChatColor.LIGHT_PURPLE+"config.yml"+ChatColor.GRAY+" configuration file.");
                            Config.reloadConfigFile();
                        } else if (args[1].equalsIgnoreCase("serverselector")) {
                            sender.sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.RED+"-"+ChatColor.DARK_GRAY+"] "+ChatColor.GRAY+"Reloading "+ChatColor.LIGHT_PURPLE+"serverselector.yml"+ChatColor.GRAY+" configuration file.");
                            Config.reloadServerSelectorFile();
                        } else if (args[1].equalsIgnoreCase("messages")) {
                            sender.sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.RED+"-"+ChatColor.DARK_GRAY+"] "+ChatColor.GRAY+"Reloading "+ChatColor.LIGHT_PURPLE+"messages.yml"+ChatColor.GRAY+" configuration file.");
                            Config.reloadMessagesFile();
                        } else if (args[1].equalsIgnoreCase("permissions")) {
                            sender.sendMessage(ChatColor.DARK_GRAY+"["+ChatColor.RED+"-"+ChatColor.DARK_GRAY+"] "+ChatColor.GRAY+"Reloading "+ChatColor.LIGHT_PURPLE+"permissions.yml"+ChatColor.GRAY+" configuration file.");
                            Config.reloadPermissionsFile();
                        } else {
                            helpMessage(sender);
                        }
                        return true;
                    } else {
                        sender.sendMessage(TextUtil.colorize(Config.message.getString("PermissionDenied")));
                        return true;
                    }
                }

            } else if (args.length == 4) {

                // args[2] names a section under Titles, and args[3] is the target player's name. A
                // four-argument command that is not "title" shows help, and a sender without
                // ehub.command.title gets PermissionDenied below.
                if (args[0].equalsIgnoreCase("title") && sender.hasPermission("ehub.command.title")) {
                    if (args[1].equalsIgnoreCase("send")) {
                        // Checks that the named section exists, so an unknown title is reported
                        // before any player lookup.
                        if (Config.config.contains("Titles." + args[2])) {
                            // Looks up an online player by args[3]; an absent player gets
                            // PlayerNotFound from the else branch.
                            if (sender.getServer().getPlayer(args[3]) != null) {
                                Player targetp = Bukkit.getServer().getPlayer(args[3]);
                                if (targetp == null) {
                                    sender.sendMessage(TextUtil.colorize(Config.message.getString("PlayerNotFound")));
                                    return true;
                                } else {
                                    String title;
                                    // Each missing key falls back to a default: title and subtitle
                                    // become a single space, fade-in 1, stay 5, and fade-out 1.
                                    // For example, a section that only has Title "&6Hi %player%",
                                    // sent to a player whose display name is Alex, gives the title
                                    // "Hi Alex" in gold, a blank subtitle, and timings 1, 5 and 1.
                                    // %player% is replaced before colorize runs.
                                    if (Config.config.contains("Titles." + args[2] + ".Title")) {
                                        title = TextUtil.colorize(Config.config.getString("Titles." + args[2] + ".Title").replace("%player%", targetp.getDisplayName()));
                                    } else {
                                        title = " ";
                                    }
                                    String subtitle;
                                    if (Config.config.contains("Titles." + args[2] + ".SubTitle")) {
                                        subtitle = TextUtil.colorize(Config.config.getString("Titles." + args[2] + ".SubTitle").replace("%player%", targetp.getDisplayName()));
                                    } else {
                                        subtitle = " ";
                                    }
                                    int fadeintime;
                                    if (Config.config.contains("Titles." + args[2] + ".FadeInTime")) {
                                        fadeintime = Config.config.getInt("Titles." + args[2] + ".FadeInTime");
                                    } else {
                                        fadeintime = 1;
                                    }
                                    int staytime;
                                    if (Config.config.contains("Titles." + args[2] + ".StayTime")) {
                                        staytime = Config.config.getInt("Titles." + args[2] + ".StayTime");
                                    } else {
                                        staytime = 5;
                                    }
                                    int fadeouttime;
                                    if (Config.config.contains("Titles." + args[2] + ".FadeOutTime")) {
                                        fadeouttime = Config.config.getInt("Titles." + args[2] + ".FadeOutTime");
                                    } else {
                                        fadeouttime = 1;
                                    }

                                    Title customTitle = new Title(title, subtitle, fadeintime, staytime, fadeouttime);
                                    // The timings are converted with setTimingsToTicks only when
                                    // the key exists and is true; otherwise Title gets the numbers
                                    // exactly as configured.
                                    if (Config.config.contains("Titles." + args[2] + ".SetTimingToTicks") && Config.config.getBoolean("Titles." + args[2] + ".SetTimingToTicks")) {
                                        customTitle.setTimingsToTicks();
                                    }
                                    customTitle.send(targetp);
                                    // The confirmation goes to the sender, not the target, and
                                    // names the target by display name.
                                    sender.sendMessage(TextUtil.colorize("&8[&eTitle&8]&7 Title sent to &e" + targetp.getDisplayName()));
                                    return true;
                                }
                            }else {
                                sender.sendMessage(TextUtil.colorize(Config.message.getString("PlayerNotFound")));
                                return true;
                            }
                        } else {
                            sender.sendMessage(TextUtil.colorize("&8[&c-&8] &7Title not found."));
                            return true;
                        }
                    }
                } else if (!args[0].equalsIgnoreCase("title")) {
                    helpMessage(sender);
                    return true;
                } else {
                    sender.sendMessage(TextUtil.colorize(Config.message.getString("PermissionDenied")));
                    return true;
                }
            } else {
                helpMessage(sender);
                return true;
            }
        }
        // Reached for other command names, for unmatched two-argument input, and for "title" with a
        // second word other than "send".
        return false;
    }

    /**
     * The header and the /ehub line are always sent, and each other line only when the sender has
     * the matching permission.
     */
    public void helpMessage(CommandSender sender) {
        sender.sendMessage(ChatColor.RED + "+ = = = +" + ChatColor.GOLD + " eHub " + ChatColor.RED + "+ = = = +");
        sender.sendMessage(ChatColor.RED + "| " + ChatColor.WHITE + "/ehub " + ChatColor.GRAY + " - Shows ehub commands");
        if (sender.hasPermission("ehub.command.info")) {
            sender.sendMessage(ChatColor.RED + "| " + ChatColor.WHITE + "/ehub info" + ChatColor.GRAY + " - Get plugin information");
        }
        if (sender.hasPermission("ehub.command.reload")) {
            sender.sendMessage(ChatColor.RED + "| " + ChatColor.WHITE + "/ehub reload (File Name)" + ChatColor.GRAY+" - Reloads configuration files");
        }
        if (sender.hasPermission("ehub.command.set")) {
            sender.sendMessage(ChatColor.RED + "| " + ChatColor.GRAY + "/ehub set <File Name> <Title> <Value>" + ChatColor.GRAY + " - Coming soon");
        }
        if (sender.hasPermission("ehub.command.spawn")) {
            sender.sendMessage(ChatColor.RED + "| " + ChatColor.WHITE + "/spawn" + ChatColor.GRAY + " - Teleports you to spawn");
        }
        if (sender.hasPermission("ehub.command.setspawn")) {
            sender.sendMessage(ChatColor.RED + "| " + ChatColor.WHITE + "/setspawn" + ChatColor.GRAY + " - Sets the server spawn");
        }
        if (sender.hasPermission("ehub.command.lag")) {
            sender.sendMessage(ChatColor.RED + "| " + ChatColor.WHITE + "/lag" + ChatColor.GRAY + " - Shows the server performance");
        }
        if (sender.hasPermission("ehub.command.msg")) {
            sender.sendMessage(ChatColor.RED + "| " + ChatColor.WHITE + "/msg <Player> <Message>" + ChatColor.GRAY + " - Send private messages");
        }
        // Only holders of ehub.update trigger the remote check, and it runs each time help is
        // shown, so the help reply can wait up to the connect and read timeouts.
        if (sender.hasPermission("ehub.update")) {
            String v = Main.checkWebsiteForString();
            if (!v.equalsIgnoreCase(this.plugin.getDescription().getVersion())
                    && !v.equalsIgnoreCase("Error") && !v.equalsIgnoreCase("Update check disabled")) {
                sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.RED + "eHub" + ChatColor.DARK_GRAY + "] " + ChatColor.GREEN + "Update " + ChatColor.GRAY + "is available (" + v + ")");
            }
        }
    }
}
