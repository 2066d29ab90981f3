/*
 * Replaces the server's join and quit broadcasts with text and a color read from the plugin
 * config, putting the player's display name wherever {player} appears. The /cw command edits the
 * four keys JoinMessage, QuitMessage, JoinColor and QuitColor and saves the file at once, so the
 * next join or quit uses the new values without a reload. The class is both the plugin and its own
 * event listener, and onEnable must register it and write the bundled defaults before any event
 * reads the config. Colors are stored as ChatColor constant names and resolved with
 * ChatColor.valueOf each time a message is built.
 */
package me.tallerex.cakeswelcomer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class CakesWelcomer extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        // Passing this instance as both listener and owning plugin is what lets the two
        // @EventHandler methods below receive events.
        getServer().getPluginManager().registerEvents(this, this);
        getConfig().options().copyDefaults();
        // saveDefaultConfig copies the bundled config.yml into the data folder only when no file
        // exists there, so values saved through /cw survive restarts.
        saveDefaultConfig();
    }

    @Override
    public void onDisable() {
    }
    /**
     * The config is read on every join rather than cached, so a value saved by /cw applies to the
     * very next join. Example: JoinMessage "Welcome {player}!" and JoinColor "GOLD" for a player
     * displayed as Steve broadcasts "Welcome Steve!" in gold.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        String joinMessage = getConfig().getString("JoinMessage");
        // String.replace swaps every occurrence of the placeholder, not just the first.
        String finalMessage = joinMessage.replace("{player}", e.getPlayer().getDisplayName());
        String col = getConfig().getString("JoinColor");
        // A ChatColor converts to its formatting code when concatenated, so prefixing it colors
        // the whole line; valueOf needs the exact, case-sensitive constant name.
        finalMessage = ChatColor.valueOf(col) + finalMessage;
        e.setJoinMessage(finalMessage);
    }

    /**
     * Mirrors the join handler, reading QuitMessage and QuitColor instead.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        String quitMessage = getConfig().getString("QuitMessage");
        String finalMessage = quitMessage.replace("{player}", e.getPlayer().getDisplayName());
        String col = getConfig().getString("QuitColor");
        finalMessage = ChatColor.valueOf(col) + finalMessage;
        e.setQuitMessage(finalMessage);
    }


    /**
     * Bukkit routes the plugin's commands here. Only the name cw is handled, the subcommand in
     * args[0] is matched without regard to case, and every branch first needs the
     * cakeswelcomer.main permission.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equals("cw")) {
            if (sender.hasPermission("cakeswelcomer.main")){
            // No arguments shows the help text; the final else shows the same text for an unknown
            // subcommand.
            if (args.length < 1){
                sender.sendMessage(ChatColor.DARK_PURPLE + "---------\n" + ChatColor.LIGHT_PURPLE + "Welcomer plugin made by " + ChatColor.DARK_PURPLE + "Alex Example\n \n" + ChatColor.LIGHT_PURPLE + "/cw" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_PURPLE + "Main command / Help command.\n" + ChatColor.LIGHT_PURPLE + "/cw joinmessage <message>" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_PURPLE + "Sets the player join message.\n" + ChatColor.LIGHT_PURPLE +"/cw leavemessage <message>" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_PURPLE + "Sets the player leave message.\n" + ChatColor.LIGHT_PURPLE +"/cw joincolor <color>" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_PURPLE + "Sets the color of the join message.\n" + ChatColor.LIGHT_PURPLE +"/cw leavecolor <color>" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_PURPLE + "Sets the color of the leave message.\n" + ChatColor.LIGHT_PURPLE + "/cw colors" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_PURPLE + "Shows you the colors you can use.\n" + ChatColor.DARK_GRAY + " \nIMPORTANT: " + ChatColor.LIGHT_PURPLE + "use " + ChatColor.DARK_PURPLE + "{player}" + ChatColor.LIGHT_PURPLE + "as a place holder for players' names\n" + ChatColor.DARK_PURPLE + "Thank you for downloading my plugin :]\n" + ChatColor.DARK_PURPLE + "---------\n");
            }
            else if (args[0].equalsIgnoreCase("joinmessage")){
                args[0] = "";
                String message = "";
                // Each word after the subcommand is appended with a trailing space, so "/cw
                // joinmessage Hi {player}" stores "Hi {player} " with a final space. With no
                // words, an empty message is stored.
                for (int i = 1; i <= args.length - 1; i++){
                    message = message + args[i] + " ";
                }
                // Echoes the new message to the server console.
                System.out.println(message);
                // set changes only the in-memory config; saveConfig must follow to write it to
                // disk.
                getConfig().set("JoinMessage", message);
                saveConfig();
                sender.sendMessage(ChatColor.DARK_PURPLE + "Set join message to: " + ChatColor.DARK_GRAY + message);
            }
            else if (args[0].equalsIgnoreCase("leavemessage")){
                args[0] = "";
                String message = "";
                // Builds the leave message from the words after the subcommand, in the same way as
                // the join branch.
                for (int i = 1; i <= args.length -1; i++){
                    message = message + args[i] + " ";
                }
                System.out.println(message);
                getConfig().set("QuitMessage", message);
                saveConfig();
                sender.sendMessage(ChatColor.DARK_PURPLE + "Set leave message to: " + ChatColor.DARK_GRAY + message);

            }
            else if (args[0].equalsIgnoreCase("joincolor")){
                // Starts as 1 and is set to 0 by the catch block when the color name does not
                // resolve.
                int valid = 1;
                args[0] = "";
                // A missing color falls through to the error message below
                String color = args.length > 1 ? args[1] : "";
                try{
                    // Calling valueOf inside the reply also serves as the validity check. If the
                    // name is unknown, it throws before anything is sent, and valid is cleared so the
                    // config is left unchanged.
                    sender.sendMessage(ChatColor.DARK_PURPLE + "Set join color to: " + ChatColor.valueOf(color) + color);
                }
                catch (Exception e){
                sender.sendMessage(ChatColor.DARK_GRAY + "Error, make sure you use the colors provided" + ChatColor.DARK_PURPLE + "(use /cw colors)." );
                valid = 0;
                }
                // valid stays 1 only when the name resolved. That means only names the join handler
                // can parse back are stored.
                if (valid == 1){
                    // The name is stored exactly as typed, which is the form ChatColor.valueOf
                    // accepted above.
                    getConfig().set("JoinColor",color);
                    saveConfig();
                }

            }
            else if (args[0].equalsIgnoreCase("leavecolor")){
                int valid = 1;
                args[0] = "";
                // As in the join branch, a missing argument becomes an empty string, which valueOf
                // rejects, so the error reply is sent.
                String color = args.length > 1 ? args[1] : "";
                try{
                    sender.sendMessage(ChatColor.DARK_PURPLE + "Set leave color to: " + ChatColor.valueOf(color) + color);
                }
                catch (Exception e){
                    sender.sendMessage(ChatColor.DARK_GRAY + "Error, make sure you use the colors provided" + ChatColor.DARK_PURPLE + "(use /cw colors)." );
                    valid = 0;
                }
                // Only a name that valueOf accepted is written to QuitColor.
                if (valid == 1){
                    getConfig().set("QuitColor",color);
                    saveConfig();
                }
            }
            else if (args[0].equalsIgnoreCase("colors")){
                // Each name is printed in its own color and in the exact case that valueOf
                // requires.
                sender.sendMessage(ChatColor.DARK_RED + "DARK_RED\n" + ChatColor.GOLD + "GOLD\n" + ChatColor.DARK_GREEN + "DARK_GREEN\n" + ChatColor.DARK_AQUA + "DARK_AQUA\n" + ChatColor.DARK_BLUE + "DARK_BLUE\n" + ChatColor.DARK_PURPLE + "DARK_PURPLE\n" + ChatColor.RED + "RED\n" + ChatColor.YELLOW + "YELLOW\n" + ChatColor.GREEN + "GREEN\n" + ChatColor.AQUA + "AQUA\n" + ChatColor.BLUE + "BLUE\n" + ChatColor.LIGHT_PURPLE + "LIGHT_PURPLE\n" + ChatColor.WHITE + "WHITE\n" + ChatColor.GRAY + "GRAY\n" + ChatColor.DARK_GRAY + "DARK_GRAY\n" + ChatColor.BLACK + "BLACK\n" + ChatColor.DARK_GRAY + " \nThey're all " + ChatColor.DARK_PURPLE + "CaSe SeNsItIvE" + ChatColor.DARK_GRAY + ".");
            }
            else{
                sender.sendMessage(ChatColor.DARK_PURPLE + "---------\n" + ChatColor.LIGHT_PURPLE + "Welcomer plugin made by " + ChatColor.DARK_PURPLE + "Alex Example\n \n" + ChatColor.LIGHT_PURPLE + "/cw" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_PURPLE + "Main command / Help command.\n" + ChatColor.LIGHT_PURPLE + "/cw joinmessage <message>" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_PURPLE + "Sets the player join message.\n" + ChatColor.LIGHT_PURPLE +"/cw leavemessage <message>" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_PURPLE + "Sets the player leave message.\n" + ChatColor.LIGHT_PURPLE +"/cw joincolor <color>" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_PURPLE + "Sets the color of the join message.\n" + ChatColor.LIGHT_PURPLE +"/cw leavecolor <color>" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_PURPLE + "Sets the color of the leave message.\n" + ChatColor.LIGHT_PURPLE + "/cw colors" + ChatColor.DARK_GRAY + " - " + ChatColor.DARK_PURPLE + "Shows you the colors you can use.\n" + ChatColor.DARK_GRAY + " \nIMPORTANT: " + ChatColor.LIGHT_PURPLE + "use " + ChatColor.DARK_PURPLE + "{player}" + ChatColor.LIGHT_PURPLE + "as a place holder for players' names\n" + ChatColor.DARK_PURPLE + "Thank you for downloading my plugin :]\n" + ChatColor.DARK_PURPLE + "---------\n");

            }
            }
            else
            {
                // Without the permission, no subcommand runs and nothing in the config changes.
                sender.sendMessage(ChatColor.DARK_GRAY + "Missing permision: " + ChatColor.RED + "cakeswelcomer.main");
            }

    }

        // Returning true on every path tells Bukkit the command was handled, so it never falls
        // back to printing the command's usage text.
        return true;
    }
}
