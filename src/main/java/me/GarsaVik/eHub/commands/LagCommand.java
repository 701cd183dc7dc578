/*
 * Answers the lag command with a chat report of JVM heap figures, server ticks per second and the
 * time since the timestamp given at construction. onCommand checks the command name and then the
 * permission. It builds one string per chat line from the memory helpers, Lag.getTPS and
 * getUpTime, and sends them all at once. getPercentMeter turns a percentage into a 20-mark
 * coloured bar, which is used for both the memory line and the TPS line. The memory helpers read
 * the runtime on each call, so each figure is a fresh reading and nothing is cached between
 * commands.
 */
package me.GarsaVik.eHub.commands;

import java.text.DecimalFormat;

import me.GarsaVik.eHub.Main;
import me.GarsaVik.eHub.util.Config;
import me.GarsaVik.eHub.util.Lag;
import me.GarsaVik.eHub.util.TextUtil;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class LagCommand implements CommandExecutor{
    //create variables
    final Runtime rt = Runtime.getRuntime();
    private final Main plugin;
    /**
     * getUpTime measures from this value, so it must be epoch milliseconds on the same scale as
     * System.currentTimeMillis().
     */
    private long timeStartup;

    //create decimal format
    private DecimalFormat df = new DecimalFormat("#,###,##0.00");
	     
    public LagCommand(Main plugin, long timeStartup){
    	this.timeStartup = timeStartup;
        this.plugin = plugin;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Any other command name returns false, which Bukkit treats as wrong usage and answers
        // with the command's usage text.
        if(cmd.getName().equalsIgnoreCase("lag")){
        	// Senders without the node get the configured PermissionDenied text instead. Both
        	// branches return true, so no usage line follows.
        	if(sender.hasPermission("ehub.command.lag")){
                //create a bunch of lines for the display of memory right here
                String[] messages = new String[]{
                        ChatColor.DARK_GRAY + "= = = " + ChatColor.RED + "Ram" + ChatColor.DARK_GRAY + " = = =", 
                        ChatColor.RED + "Total Memory: " + (int) getTotalMemory() + " MB",
                        ChatColor.RED + "Free Memory: " + (int) getFreeMemory() + " MB",
                        ChatColor.RED + "Used Memory: " + (int) getUsedMemory() + " MB",
                        ChatColor.DARK_GRAY + "[" + getPercentMeter(getPercentUsed()) + ChatColor.DARK_GRAY + "] " + "(" + ChatColor.GRAY + getPercentUsed() + "% used" + ChatColor.DARK_GRAY + ") " + 
                         "(" + ChatColor.GRAY + (100 - getPercentUsed()) + "% free" + ChatColor.DARK_GRAY + ")",
                         "",
                        ChatColor.DARK_GRAY + "= = = " + ChatColor.RED + "TPS" + ChatColor.DARK_GRAY + " = = =", 
                        ChatColor.RED + "TPS: " + df.format(Lag.getTPS()),
                        ChatColor.DARK_GRAY + "[" + getPercentMeter(getPercentLag()) + ChatColor.DARK_GRAY + "] " + "(" + ChatColor.GRAY + getPercentLag() + "% lag" + ChatColor.DARK_GRAY + ")",
                        "",
                        ChatColor.DARK_GRAY + "= = = " + ChatColor.RED + "Uptime" + ChatColor.DARK_GRAY + " = = =",
                        ChatColor.RED + "Uptime " + ChatColor.GRAY + "(last reload)" + ChatColor.RED + ": " + getUpTime()
                };
        		// The array form sends each element as its own chat line, so the empty strings
        		// show up as blank separator lines.
        		sender.sendMessage(messages);
        		return true;
        	}else{
        		sender.sendMessage(TextUtil.colorize(Config.message.getString("PermissionDenied")));
        		return true;
        	}
        }
        return false;
    }
    /**
     * Treats 20 ticks per second as full speed, and each tick short of that adds 5 percent. For
     * example, a TPS of 18.5 gives 100 - 92.5 = 7.5, which rounds to 8.
     */
    public int getPercentLag(){
        return (int) Math.round(100 - (Lag.getTPS() * 5));
    }
    /**
     * Divides used by total megabytes before scaling. For example, 300 used of 1024 total gives
     * 0.293 × 100 = 29.3, which rounds to 29.
     */
    public int getPercentUsed(){
        return (int) Math.round((getUsedMemory()/getTotalMemory()) * 100);
    }
    /**
     * Returns the filled # marks for the percentage, followed by _ marks that pad the bar out to
     * 20.
     */
    public String getPercentMeter(int percentage){
        //each mark stands for 5 percent; marks change colour as the bar fills up
        percentage = Math.round(percentage / 5);
        String hashmarks = "error";
        // Each pass overwrites hashmarks, so only the case for the final i survives; for 9 that is
        // nine green #. Counts 15 to 17 turn yellow and 18 to 20 turn red. An input of 105 or more
        // gives a count above 20 and falls to the default text error. A negative input skips the
        // loop and keeps the initial error.
        for(int i = 0; i <= percentage; i++){
            switch (i) {
                case 0: 
                    hashmarks = ChatColor.GREEN + "";
                    break;
                case 1: 
                    hashmarks = ChatColor.GREEN + "#";
                    break;
                case 2: 
                    hashmarks = ChatColor.GREEN + "##";
                    break;
                case 3: 
                    hashmarks = ChatColor.GREEN + "###";
                    break;
                case 4: 
                    hashmarks = ChatColor.GREEN + "####";
                    break;
                case 5: 
                    hashmarks = ChatColor.GREEN + "#####";
                    break;
                case 6: 
                    hashmarks = ChatColor.GREEN + "######";
                    break;
                case 7: 
                    hashmarks = ChatColor.GREEN + "#######";
                    break;
                case 8: 
                    hashmarks = ChatColor.GREEN + "########";
                    break;
                case 9: 
                    hashmarks = ChatColor.GREEN + "#########";
                    break;
                case 10: 
                    hashmarks = ChatColor.GREEN + "##########";
                    break;
                case 11: 
                    hashmarks = ChatColor.GREEN + "###########";
                    break;
                case 12: 
                    hashmarks = ChatColor.GREEN + "############";
                    break;
                case 13: 
                    hashmarks = ChatColor.GREEN + "#############";
                    break;
                case 14: 
                    hashmarks = ChatColor.GREEN + "##############";
                    break;
                case 15: 
                    hashmarks = ChatColor.YELLOW + "###############";
                    break;
                case 16: 
                    hashmarks = ChatColor.YELLOW + "################";
                    break;
                case 17: 
                    hashmarks = ChatColor.YELLOW + "#################";
                    break;
                case 18: 
                    hashmarks = ChatColor.RED + "##################";
                    break;
                case 19: 
                    hashmarks = ChatColor.RED + "###################";
                    break;
                case 20: 
                    hashmarks = ChatColor.RED + "####################";
                    break;
                default: 
                    hashmarks = "error";
                    break;
            }
        }
        String linemarks = "error";
        // Adds 20 minus the filled count, so nine # marks are followed by eleven _ marks. The
        // colours run the other way here: a remainder of 1 or 2 is red and 3 to 5 is yellow, which
        // matches the # colour whenever the bar is nearly full. A negative input pushes the count
        // past 20 and gives error.
        for(int i = 0; i <= 20 - percentage; i++){
            switch (i) {
                case 0: 
                    linemarks = ChatColor.RED + "";
                    break;
                case 1: 
                    linemarks = ChatColor.RED + "_";
                    break;
                case 2: 
                    linemarks = ChatColor.RED + "__";
                    break;
                case 3: 
                    linemarks = ChatColor.YELLOW + "___";
                    break;
                case 4: 
                    linemarks = ChatColor.YELLOW + "____";
                    break;
                case 5: 
                    linemarks = ChatColor.YELLOW + "_____";
                    break;
                case 6: 
                    linemarks = ChatColor.GREEN + "______";
                    break;
                case 7: 
                    linemarks = ChatColor.GREEN + "_______";
                    break;
                case 8: 
                    linemarks = ChatColor.GREEN + "________";
                    break;
                case 9: 
                    linemarks = ChatColor.GREEN + "_________";
                    break;
                case 10: 
                    linemarks = ChatColor.GREEN + "__________";
                    break;
                case 11: 
                    linemarks = ChatColor.GREEN + "___________";
                    break;
                case 12: 
                    linemarks = ChatColor.GREEN + "____________";
                    break;
                case 13: 
                    linemarks = ChatColor.GREEN + "_____________";
                    break;
                case 14: 
                    linemarks = ChatColor.GREEN + "______________";
                    break;
                case 15: 
                    linemarks = ChatColor.GREEN + "_______________";
                    break;
                case 16: 
                    linemarks = ChatColor.GREEN + "________________";
                    break;
                case 17: 
                    linemarks = ChatColor.GREEN + "_________________";
                    break;
                case 18: 
                    linemarks = ChatColor.GREEN + "__________________";
                    break;
                case 19: 
                    linemarks = ChatColor.GREEN + "___________________";
                    break;
                case 20: 
                    linemarks = ChatColor.GREEN + "____________________";
                    break;
                default: 
                    linemarks = "error";
                    break;
            }
        }
        return hashmarks + linemarks;
    }
    public double getFreeMemory(){
        // Divides the long byte count by 1048576, the number of bytes in a MiB, using integer
        // division, so the result is whole megabytes. For example, 524,288,000 bytes gives 500.0.
        return(rt.freeMemory() / 1048576);
    }
    public double getTotalMemory(){
        // totalMemory is the heap the JVM has reserved so far, not the maximum it may grow to; it
        // is truncated to whole megabytes the same way.
        return(Runtime.getRuntime().totalMemory() / 1048576);
    }
    public double getUsedMemory(){
        // Subtracts the two truncated figures, so the result can differ by a megabyte from the
        // exact byte difference converted to megabytes.
        return(getTotalMemory() - getFreeMemory());
    }
    public String getUpTime(){
    	// Splits the elapsed time into days plus leftover hours, minutes and seconds. For example,
    	// 90,061,000 ms gives 90,061 s, 1,501 min, 25 h and 1 day, which leaves 1 h, 1 min and 1
    	// s.
    	long timeElapsed = System.currentTimeMillis() - timeStartup;
    	long totalSeconds = timeElapsed / 1000;
    	long totalMinutes = totalSeconds / 60;
    	long totalHours = totalMinutes / 60;
    	long totalDays = totalHours / 24;
    	long fmtSeconds = totalSeconds - (totalMinutes * 60);
    	long fmtMinutes = totalMinutes - (totalHours * 60);
    	long fmtHours = totalHours - (totalDays * 24);
    	// Hours and days are omitted only while both are zero. Minutes and seconds always appear,
    	// in plural form, as in 0 minutes, 5 seconds.
    	if(totalDays == 0 && fmtHours == 0){
    		return fmtMinutes + " minutes, " + fmtSeconds + " seconds";
    	}else if(totalDays == 0){
    		if(fmtHours == 1){
    			return fmtHours + " hour, " + fmtMinutes + " minutes, " + fmtSeconds + " seconds";
    		}else{
    			return fmtHours + " hours, " + fmtMinutes + " minutes, " + fmtSeconds + " seconds";
    		}
    	}else{
    		// In this branch only the day word switches to singular, so 1 day still prints hours,
    		// minutes and seconds in plural.
    		if(totalDays == 1){
    			return totalDays + " day, " + fmtHours + " hours, " + fmtMinutes + " minutes, " + fmtSeconds + " seconds";
    		}else{
    			return totalDays + " days, " + fmtHours + " hours, " + fmtMinutes + " minutes, " + fmtSeconds + " seconds";
    		}
    	}
    }
}
