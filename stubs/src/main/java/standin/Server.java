// Stand-in of the server that loads a Bukkit plug-in: "Alice /cw an" is typed by player Alice, "/cw an" at the console.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    public static void main(String[] args) throws Exception {
        List<Listener> listeners = new ArrayList<>();
        Map<String, Player> players = new LinkedHashMap<>();
        Bukkit.setServer((listener, plugin) -> listeners.add(listener), players.values());
        PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        CommandSender console = message -> System.out.println("[console] " + message);
        for (String line; (line = in.readLine()) != null;) {
            CommandSender sender = console;
            if (!line.startsWith("/")) {
                String[] typed = line.split(" ", 2);
                Player player = players.computeIfAbsent(typed[0], Server::player);
                line = typed.length > 1 ? typed[1] : "";
                if (!line.startsWith("/")) {
                    continue;
                }
                sender = player;
                PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
                for (Listener listener : listeners) {
                    for (Method method : listener.getClass().getMethods()) {
                        // Handlers run in the order getMethods lists them, with priority unused;
                        // Bukkit calls them by priority.
                        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                            method.invoke(listener, event);
                        }
                    }
                }
            }
            String[] words = line.substring(1).split(" +");
            String name = words[0].toLowerCase();
            // Unknown commands are dropped silently here; Bukkit answers the sender with an
            // unknown-command message.
            if (description.getCommands().containsKey(name)) {
                // The boolean from onCommand is ignored here; Bukkit sends the plugin.yml usage
                // text when it is false.
                Command command = new Command(name) {};
                ((CommandExecutor) plugin).onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        plugin.onDisable();
    }

    private static Player player(String name) {
        return new Player() {
            public String getName() {
                return name;
            }

            public void sendMessage(String message) {
                System.out.println("[" + name + "] " + message);
            }
        };
    }
}
