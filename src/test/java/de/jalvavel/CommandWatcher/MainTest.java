package de.jalvavel.CommandWatcher;

import static java.nio.charset.StandardCharsets.UTF_8;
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
        Files.deleteIfExists(Path.of("plugins/CommandWatcher/CW.yml"));
    }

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
}
