// Stand-in of the Bukkit API: reads plugin.yml with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) {
        map = new Yaml().load(stream);
    }

    public String getMain() {
        return String.valueOf(map.get("main"));
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    public List<String> getAuthors() {
        // Reads only the author key, giving "null" when it is absent; Bukkit also reads authors.
        return List.of(String.valueOf(map.get("author")));
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) map.get("commands");
    }
}
