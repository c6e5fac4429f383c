package net.dalnofen.rc;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.main.GameSession;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the game with the mod as the README's start does, and plays typed lines into it; what the
 * game prints is kept so a test can read what came back.
 */
public abstract class GameTestBase {
    protected static GameSession game;
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    @BeforeAll
    static void startGame() {
        // One game serves every test class in the run; later classes reuse it.
        if (game != null) return;
        PrintStream console = System.out;
        // Tees standard output: the console still sees it and the buffer keeps a copy.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                // Game threads print while play reads the buffer, so every access locks it.
                synchronized (OUT) {
                    OUT.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                synchronized (OUT) {
                    OUT.write(b, off, len);
                }
            }
        }, true, StandardCharsets.UTF_8));
        game = GameSession.start();
    }

    /** Plays the lines as typed at the start's prompt and returns what the game printed meanwhile. */
    protected static String play(String... lines) {
        int mark;
        synchronized (OUT) {
            // The buffer's size on entry, so only output printed since then is returned.
            mark = OUT.size();
        }
        for (String line : lines) {
            int wait = Main.perform(game, line);
            // A line that asks for no wait returns at once.
            if (wait > 0) game.waitTicks(wait);
        }
        synchronized (OUT) {
            return OUT.toString(StandardCharsets.UTF_8).substring(mark);
        }
    }
}
