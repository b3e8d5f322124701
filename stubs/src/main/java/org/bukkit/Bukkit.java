// Stand-in of the Bukkit API: answers from what the stand-in server hands it.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static PluginManager pluginManager;
    private static Collection<? extends Player> onlinePlayers;

    public static void setServer(PluginManager manager, Collection<? extends Player> players) {
        pluginManager = manager;
        onlinePlayers = players;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Player getPlayer(String name) {
        // Only an exact name, ignoring case, matches here; Bukkit also accepts the closest name
        // prefix.
        return onlinePlayers.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return onlinePlayers;
    }
}
