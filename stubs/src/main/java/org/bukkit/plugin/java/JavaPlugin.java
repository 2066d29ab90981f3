// Stand-in for the Bukkit API: a plug-in's main class, with its config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private File configFile;
    private Configuration config;

    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public Server getServer() {
        return server;
    }

    public Configuration getConfig() {
        if (config == null) {
            config = new Configuration();
            config.defaults = new Yaml().load(getClass().getClassLoader().getResourceAsStream("config.yml"));
            try (InputStream in = new FileInputStream(configFile)) {
                config.values = new Yaml().load(in);
            } catch (IOException e) {
                config.values = new HashMap<>();
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        configFile.getParentFile().mkdirs();
        try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (!configFile.exists()) {
                Files.copy(defaults, configFile.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try (FileWriter out = new FileWriter(configFile, StandardCharsets.UTF_8)) {
            new Yaml().dump(getConfig().values, out);
        } catch (IOException e) {
            // Throws on failure, whereas Bukkit's saveConfig logs the IOException and returns.
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    // The values read from config.yml, with the bundled config.yml as defaults.
    public static class Configuration {
        private Map<String, Object> values;
        private Map<String, Object> defaults;

        public String getString(String path) {
            // Looks up path as one flat key, unlike Bukkit, where dots address nested sections.
            Object value = values.getOrDefault(path, defaults.get(path));
            return value == null ? null : value.toString();
        }

        public void set(String path, Object value) {
            // Storing null keeps the key, so getString gives null; Bukkit removes the key and
            // falls back to the default.
            values.put(path, value);
        }

        public Configuration options() {
            return this;
        }

        // Whether saveConfig writes the defaults too; nothing here turns it on.
        public boolean copyDefaults() {
            return false;
        }
    }
}
