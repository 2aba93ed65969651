package me.belbevio.apocparty;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Enables the real PartyCore on the stand-in server, types lines as players and the console, and
 * reads what they received.
 */
class PartyCoreTest {

    @TempDir
    File folder;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    private void start() throws Exception {
        server = new StandInServer(folder, new PrintStream(output, true, "UTF-8"));
        server.load(new File("target/classes"));
    }

    /** Runs the lines and returns what was printed while they ran. */
    private String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.run(line);
        }
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    void playerCreatesParty() throws Exception {
        start();
        String out = run("join Alice", "Alice /party create Foo");
        assertTrue(out.contains("Alice <- &aYou created a party named [Foo]"), out);
    }

    @Test
    void consoleGetsVersionAndIsRefusedInGameCommands() throws Exception {
        start();
        String out = run("console /party version", "console /party create Foo");
        assertTrue(out.contains("console <- &aVersion : &71.0\nconsole <- &aAuthor : &7PluginDev"), out);
        assertTrue(out.contains("console <- &aThe sub command [ create] is only usable from in-game"), out);
    }

    @Test
    void unknownSubCommandIsNamed() throws Exception {
        start();
        String out = run("join Alice", "Alice /party foo");
        assertTrue(out.contains("Alice <- &4The sub command [foo] doesn't exist"), out);
    }

    @Test
    void managerStaysManagerAfterRestart() throws Exception {
        start();
        run("join Alice", "join Bob", "Alice /party create Foo", "Alice /party invite Bob", "Bob accept",
                "Alice /party promote Bob");
        server.stop();

        start();
        String out = run("join Alice", "Alice /party info");
        assertTrue(out.contains("Alice <- &7Managers : &f&cBob&7"), out);
    }

    @Test
    void inviteIsRefusedPastMemberLimit() throws Exception {
        File data = new File(folder, "plugins/APOCParty");
        data.mkdirs();
        Files.write(new File(data, "config.yml").toPath(), "Settings:\n  AllowSpectating: 1\n".getBytes(StandardCharsets.UTF_8));
        start();
        run("join Alice", "join Bob", "join Carol", "Alice /party create Foo", "Alice /party invite Bob", "Bob accept");
        String out = run("Alice /party invite Carol");
        assertTrue(out.contains("Alice <- &cParty have reached max players limit &41"), out);
        assertFalse(out.contains("Carol <-"), out);
    }
}
