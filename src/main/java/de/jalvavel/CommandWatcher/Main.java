/*
 * Bukkit plugin that lets chosen players see every command other players type. /cw turns a
 * player's watching on or off; cw and iscw keep that flag in a YAML file, keyed by the lowercased
 * name, and read it again on every call. /cwhide and /cwshow add and remove names in the in-memory
 * cwhide list. For each command typed, the preprocess listener sends the text to every online
 * watcher unless the typing player is in that list. onEnable must register the listener, or
 * nothing is ever broadcast.
 */
package de.jalvavel.CommandWatcher;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor, Listener{

    /**
     * Set in onEnable, so getInstance returns null before the plugin is enabled.
     */
    public static Main m;

    @Override
    public void onEnable() {
        m = this;

        Bukkit.getPluginManager().registerEvents(this, this);
        System.out.println("====================================");
        System.out.println("");
        System.out.println("[CommandWatcher] Plugin ist nun aktiviert!");
        System.out.println("[CommandWatcher] Plugin Version: "+ this.getDescription().getVersion());
        System.out.println("[CommandWatcher] Plugin Author: "+ this.getDescription().getAuthors());
        System.out.println("");
        System.out.println("====================================");
    }

    @Override
    public void onDisable() {

        System.out.println("====================================");
        System.out.println("");
        System.out.println("[CommandWatcher] Plugin ist nun deaktiviert!");
        System.out.println("");
        System.out.println("====================================");
    }


    public static Main getInstance() {return m;}

    /**
     * Chat prefix built from § colour codes; the trailing §c colours the text that follows it.
     */
    public static String prh = "§8[§bC§aW§8] §c";

    public static String noperm = "§aDu hast keine Berechtigung dies zu tun!";

    /**
     * Exact player names that are kept out of the broadcast; it lives only in this instance, so it
     * is empty again after a restart.
     */
    public List<String> cwhide = new ArrayList<String>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console senders are turned away before any command is matched, which lets the Player
        // casts below go unchecked.
        if(!(sender instanceof Player)) {
            sender.sendMessage(prh + "Du musst ein Spieler sein um dies zu tun!");
            return true;
        }

        if(cmd.getName().equalsIgnoreCase("cw")) {
            Player p = (Player) sender;

            // A single argument that is not an, aus or help gets no reply at all; any other
            // argument count gets the usage line.
            if(args.length == 1) {
                if(args[0].equalsIgnoreCase("an")) {
                    // iscw and cw look the flag up by lowercased name, so names that differ only
                    // in case share one entry.
                    if(!iscw(p.getName())) {
                        this.cw(p.getName(), true);
                        p.sendMessage(prh + "Du kannst nun alle Befehle der Spieler sehen.");
                    } else {
                        p.sendMessage(prh + "Du hast schon CW.");
                    }
                } else if(args[0].equalsIgnoreCase("aus")) {
                    if(iscw(p.getName())) {
                        this.cw(p.getName(), false);
                        p.sendMessage(prh + "Du kannst nun keine Befehle mehr sehen.");
                    } else {
                        p.sendMessage(prh + "Du hast bereit kein CW mehr.");
                    }
                } else if(args[0].equalsIgnoreCase("help")) {
                    p.sendMessage("§8§l--------------------------------------------- \n"+
                            "                §8» §bC§aW Help §8«\n"+" \n");
                    p.sendMessage(prh + "/cw an = Schaltet CW ein");
                    p.sendMessage(prh + "/cw aus = Schaltet CW aus");
                    p.sendMessage(prh + "/cwhide = CW ignoriert dich");
                    p.sendMessage(prh + "/cwhide <Spieler> = CW ignoriert diesen Spieler");
                    p.sendMessage(prh + "/cwshow = CW ignoriert dich nicht mehr");
                    p.sendMessage(prh + "/cwshow <Spieler> = CW ignoriert diesen Spieler nicht mehr");
                    p.sendMessage("§8§l---------------------------------------------");
                }
            }else {
                p.sendMessage("§aNutze /cw <an/aus/help>");
            }
        }
        if(cmd.getName().equalsIgnoreCase("cwhide")) {
            Player p = (Player) sender;
            if(args.length == 0) {
                if (!cwhide.contains(p.getName())) {
                    cwhide.add(p.getName());
                    p.sendMessage(prh + "Du wirst nun vom CW ignoriert.");
                } else {
                    p.sendMessage(prh + "Du wirst bereit vom CW ignoriert.");
                }
            }else if(args.length == 1) {
                Player target = Bukkit.getPlayer(args[0]);
                // A null target means the player is offline; a non-null target already in the list
                // falls through to the already-hidden message.
                if (target == null || !cwhide.contains(target.getName())) {
                    if(target != null) {
                        cwhide.add(target.getName());
                        p.sendMessage(prh + "§4§l"+target.getName()+" §cwird nun vom CW ignoriert.");
                    }else {
                        p.sendMessage(prh + "Dieser Spieler ist nicht online.");
                    }
                } else {
                    p.sendMessage(prh + "Dieser Spieler wird bereits vom CW ignoriert.");
                }
            } else {
                p.sendMessage("§aNutze /cwhide");
                p.sendMessage("§aNutze /cwhide <Spieler>");
            }
        }
        if(cmd.getName().equalsIgnoreCase("cwshow")) {
            Player p = (Player) sender;
            if(args.length == 0) {
                if (cwhide.contains(p.getName())) {
                    cwhide.remove(p.getName());
                    p.sendMessage(prh + "Der CW ignoriert dich nun nicht mehr.");
                } else {
                    p.sendMessage(prh + "Du wirst nicht vom CW ignoriert.");
                }
            }else if(args.length == 1) {
                Player target = Bukkit.getPlayer(args[0]);
                // Mirrors cwhide: null means offline, and a listed target is removed.
                if (target == null || cwhide.contains(target.getName())) {
                    if(target != null) {
                        cwhide.remove(target.getName());
                        p.sendMessage(prh + "§4§l"+target.getName()+" §cwird nun nicht mehr vom CW ignoriert.");
                    }else {
                        p.sendMessage(prh + "Dieser Spieler ist nicht online.");
                    }
                } else {
                    p.sendMessage(prh + "Dieser Spieler wird nicht vom CW ignoriert.");
                }
            } else {
                p.sendMessage("§aNutze /cwshow");
                p.sendMessage("§aNutze /cwshow <Spieler>");
            }
        }


            // Always returns true, so Bukkit never prints a usage message of its own.
            return true;
    }
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e){
        Player p = e.getPlayer();
        String msg = e.getMessage();

        // Each online player counts, the typing player included, so a watcher also sees their own
        // commands.
        for(Player all: Bukkit.getOnlinePlayers()){
            // iscw reloads the YAML file once for each online player on every command typed.
            if(!cwhide.contains(p.getName()) && iscw(all.getName()))
                all.sendMessage(prh+ p.getName() + " nutzt: "+msg);
        }
    }

    public static void cw(String playername, boolean b) {
        // Relative path, resolved against the server's working directory. If createNewFile fails,
        // for example because the folder is missing, the stack trace is printed and the load still
        // goes ahead.
        File f = new File("plugins/CommandWatcher/CW.yml");
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
        // Overwrites any earlier value for this name, so calling it twice with the same flag
        // leaves one entry.
        cfg.set(playername.toLowerCase(), b);
        try {
            cfg.save(f);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean iscw(String playername) {
        File f = new File("plugins/CommandWatcher/CW.yml");
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
        // getBoolean returns false for a name with no entry, so players never toggled count as not
        // watching.
        return cfg.getBoolean(playername.toLowerCase());
    }
}
