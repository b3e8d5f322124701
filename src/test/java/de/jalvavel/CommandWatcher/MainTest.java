package de.jalvavel.CommandWatcher;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Server;

class MainTest {

    @BeforeEach
    void removeSettings() throws Exception {
        // Removing the settings file keeps state saved by an earlier test out of this one.
        Files.deleteIfExists(Path.of("plugins/CommandWatcher/CW.yml"));
    }

    /**
     * Returns all output of one server run that reads the given lines, joined by newlines, as its
     * input.
     */
    static String type(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            Server.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        return printed.toString(UTF_8);
    }

    /**
     * For example sees(out, "Alice", "x") needs "[Alice] " + Main.prh + "x" somewhere in the
     * output.
     */
    static void sees(String out, String player, String message) {
        assertTrue(out.contains("[" + player + "] " + Main.prh + message), out);
    }

    @Test
    void startsFromPluginYmlAndAnswersHelp() throws Exception {
        String out = type("Alice /cw help");
        assertTrue(out.contains("[CommandWatcher] Plugin Version: 1.0"), out);
        assertTrue(out.contains("[CommandWatcher] Plugin Author: [jalvavel]"), out);
        assertTrue(out.contains("§bC§aW Help"), out);
        sees(out, "Alice", "/cw an = Schaltet CW ein");
        assertTrue(out.contains("[CommandWatcher] Plugin ist nun deaktiviert!"), out);
    }

    @Test
    void watchOnAndOffLastsOverRestart() throws Exception {
        String out = type("Alice /cw an", "Alice /cw an");
        sees(out, "Alice", "Du kannst nun alle Befehle der Spieler sehen.");
        sees(out, "Alice", "Du hast schon CW.");
        // A fresh run whose first /cw aus succeeds shows that Alice's watch state outlived the
        // restart.
        out = type("Alice /cw aus", "Alice /cw aus", "Alice /cw");
        sees(out, "Alice", "Du kannst nun keine Befehle mehr sehen.");
        sees(out, "Alice", "Du hast bereit kein CW mehr.");
        assertTrue(out.contains("[Alice] §aNutze /cw <an/aus/help>"), out);
    }

    @Test
    void onlyWatchersSeeCommands() throws Exception {
        String out = type("Alice /cw an", "Carl /list", "Bob /spawn");
        sees(out, "Alice", "Bob nutzt: /spawn");
        assertFalse(out.contains("[Carl] " + Main.prh + "Bob"), out);
    }

    @Test
    void hiddenPlayerIsNotWatched() throws Exception {
        String out = type("Alice /cw an", "Bob /spawn", "Alice /cwhide bob", "Bob /home", "Alice /cwhide Bob",
                "Alice /cwshow Bob", "Bob /back", "Alice /cwhide Zoe");
        sees(out, "Alice", "§4§lBob §cwird nun vom CW ignoriert.");
        // Nothing a player types is echoed, so /home could only show up in a report to Alice.
        assertFalse(out.contains("/home"), out);
        sees(out, "Alice", "Dieser Spieler wird bereits vom CW ignoriert.");
        sees(out, "Alice", "Bob nutzt: /back");
        sees(out, "Alice", "Dieser Spieler ist nicht online.");
    }

    @Test
    void consoleIsRefused() throws Exception {
        // A line starting with "/" is typed at the console, whose answers print as [console].
        sees(type("/cw an"), "console", "Du musst ein Spieler sein um dies zu tun!");
    }
}
