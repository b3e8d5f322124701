// Stand-in of the Bukkit API.
package org.bukkit.plugin.java;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    /**
     * Read from the classpath here; Bukkit supplies it from its plugin loader.
     */
    private final PluginDescriptionFile description =
            new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }
}
