// Stand-in for the Bukkit API: an online player; operators hold every permission.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final String name;
    private final Set<String> operators;

    public Player(String name, Set<String> operators) {
        this.name = name;
        this.operators = operators;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Ignores which permission is asked, unlike Bukkit; only operator status counts.
        return operators.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
