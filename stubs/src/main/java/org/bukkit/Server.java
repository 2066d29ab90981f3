// Stand-in for a Minecraft server: loads the plug-in jars named on its command line, then takes console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final Map<String, Player> online = new HashMap<>();
    private final Set<String> operators = new HashSet<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void main(String[] jars) throws Exception {
        System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        Server server = new Server();
        for (String jar : jars) {
            URLClassLoader loader = new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader());
            Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
            plugin.init(server, new File("plugins", (String) description.get("name")));
            for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
                server.commands.put((String) name, plugin);
            }
            plugin.onEnable();
        }
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null && !line.equals("stop"); line = console.readLine()) {
            server.run(line.trim().split(" +"));
        }
        for (JavaPlugin plugin : new HashSet<>(server.commands.values())) {
            plugin.onDisable();
        }
    }

    private void run(String[] words) {
        if (words[0].equals("join")) {
            Player player = new Player(words[1], operators);
            online.put(words[1], player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + words[1] + " joined the game");
            pluginManager.callEvent(event);
            // Prints the message even when it is empty or null, whereas Bukkit broadcasts nothing
            // in that case.
            System.out.println(event.getJoinMessage());
        } else if (words[0].equals("quit") && online.containsKey(words[1])) {
            PlayerQuitEvent event = new PlayerQuitEvent(online.remove(words[1]), ChatColor.YELLOW + words[1] + " left the game");
            pluginManager.callEvent(event);
            System.out.println(event.getQuitMessage());
        } else if (words[0].equals("op")) {
            operators.add(words[1]);
        } else if (online.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
            dispatch(online.get(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        } else {
            dispatch(new CommandSender(), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        JavaPlugin plugin = commands.get(label);
        if (plugin == null) {
            sender.sendMessage("Unknown command");
        } else if (!plugin.onCommand(sender, new Command(label), label, args)) {
            // Sends /label whenever onCommand returns false and ignores any usage text in
            // plugin.yml, which Bukkit would send instead.
            sender.sendMessage("/" + label);
        }
    }
}
