/*
 * Drives the stub Server as a child java process and returns everything it prints. run launches it
 * in the temporary folder with target/classes as its one plug-in location, writes the given
 * console lines, then closes the input. Closing the input ends the console loop and calls
 * onDisable, so two run calls in one test act as a restart that reads the config.yml the first run
 * left under plugins/CakesWelcomer. The expected text holds the § codes that the stub ChatColor
 * prints.
 */
package me.tallerex.cakeswelcomer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test runs the stand-in server jar in a new folder with the plug-in as built.
class CakesWelcomerTest {
    @TempDir
    Path dir;

    private String run(String... lines) throws Exception {
        // The jar or folder that the Server class was loaded from is the server launched below.
        File server = new File(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Process process = new ProcessBuilder("java", "-jar", server.getPath(), new File("target/classes").getAbsolutePath())
                .directory(dir.toFile()).start();
        try (OutputStream in = process.getOutputStream()) {
            // No newline follows the last line, but readLine still returns it before the end of
            // input.
            in.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        }
        // Blocks until the process closes its output, which happens when it exits; standard error
        // is not read.
        return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private void assertConfigIsBundled() throws Exception {
        assertEquals(Files.readString(Path.of("target/classes/config.yml")),
                Files.readString(dir.resolve("plugins/CakesWelcomer/config.yml")));
    }

    @Test
    void enableWritesBundledConfigAndKeepsAnExistingOne() throws Exception {
        run();
        assertConfigIsBundled();
        Files.writeString(dir.resolve("plugins/CakesWelcomer/config.yml"), "JoinMessage: Hi {player}\nJoinColor: BLUE\n");
        // The second run must use the edited file, which shows that enabling kept it rather than
        // copying the bundled one again.
        assertTrue(run("join Steve").contains("§9Hi Steve\n"));
    }

    @Test
    void joinAndQuitShowConfiguredMessages() throws Exception {
        assertTrue(run("join Steve", "quit Steve").contains("§aWelcome Steve \n§cGoodbye Steve \n"));
    }

    @Test
    void helpForNoWordsAndUnknownSubcommand() throws Exception {
        // Three pieces mean the usage line was printed twice, once for each of the two commands.
        assertEquals(3, run("cw", "cw foo").split("/cw joinmessage <message>").length);
    }

    @Test
    void joinMessageIsUsedAtOnceAndAfterRestart() throws Exception {
        assertTrue(run("cw joinmessage Hi {player} {player}", "join Al").contains("§8Hi {player} {player} \n§aHi Al Al \n"));
        // The first join uses the message stored by the previous run; with no words the message
        // becomes empty, so Al's join prints only the colour code.
        assertTrue(run("join Bo", "cw joinmessage", "join Al").contains("§aHi Bo Bo \n\n§5Set join message to: §8\n§a\n"));
    }

    @Test
    void leaveMessageIsUsedAfterRestart() throws Exception {
        assertTrue(run("cw leavemessage Bye {player}").contains("Set leave message to: §8Bye {player} \n"));
        assertTrue(run("join Bo", "quit Bo").contains("§cBye Bo \n"));
    }

    @Test
    void joinColorTakesExactNamesOnly() throws Exception {
        // As in the help test, three pieces mean both a wrongly cased name and a missing name were
        // rejected.
        assertEquals(3, run("cw joincolor Gold", "cw joincolor").split("use the colors provided").length);
        assertConfigIsBundled();
        assertTrue(run("cw joincolor GOLD", "join Al").contains("Set join color to: §6GOLD\n§6Welcome Al \n"));
    }

    @Test
    void leaveColorTakesExactNamesOnly() throws Exception {
        assertTrue(run("cw leavecolor blue", "cw leavecolor BLUE").contains("provided§5(use /cw colors).\n§5Set leave color to: §9BLUE\n"));
        assertTrue(run("join Bo", "quit Bo").contains("§9Goodbye Bo \n"));
    }

    @Test
    void colorsListsTheColours() throws Exception {
        assertTrue(run("cw colors").contains("§4DARK_RED\n§6GOLD\n§2DARK_GREEN\n"));
    }

    @Test
    void onlyOperatorsMayUseCw() throws Exception {
        String out = run("join Al", "Al /cw joinmessage Hacked", "op Al", "Al /cw colors");
        // Al is refused before op and allowed straight after, because Player checks the server's
        // own operator set on each call.
        assertTrue(out.contains("[Al] §8Missing permision: §ccakeswelcomer.main\n[Al] §4DARK_RED\n"));
        assertConfigIsBundled();
    }
}
