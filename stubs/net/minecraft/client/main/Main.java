// Stand-in host: the game's start. Loads the mod, starts the world with one player and logs in,
// then plays the lines typed on standard input (end of input quits). Not a Minecraft class.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public final class Main {
    private static final String END = "\u0000end";

    private Main() {
    }

    public static void main(String[] args) {
        GameSession game = GameSession.start();
        System.out.println("[game] ready: " + GameSession.PLAYER_NAME + " is in the world");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add(END);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        // The game ticks all the while; the lines that came in are played before each tick.
        while (true) {
            String line;
            while ((line = lines.poll()) != null) {
                if (line.equals(END)) {
                    game.logout();
                    System.out.println("[game] bye");
                    System.exit(0);
                }
                int wait = perform(game, line.strip());
                if (wait > 0) game.waitTicks(wait);
            }
            game.waitTicks(1);
        }
    }

    /** Plays one typed line; returns the ticks to let pass for a wait line. */
    public static int perform(GameSession game, String line) {
        if (line.isEmpty() || line.startsWith("#")) return 0;
        String[] w = line.split("\\s+");
        try {
            switch (w[0]) {
                case "wait" -> {
                    return Integer.parseInt(w[1]);
                }
                case "press" -> game.setKey(w[1], true);
                case "release" -> game.setKey(w[1], false);
                case "look" -> game.look(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                case "use" -> game.use(ResourceLocation.parse(w[1]));
                case "spawn" -> game.spawn(ResourceLocation.parse(w[1]),
                        new Vec3(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
                case "dimension" -> game.changeDimension(ResourceLocation.parse(w[1]));
                case "state" -> System.out.print(game.describeState());
                case "camera" -> System.out.println(game.describeCamera());
                default -> {
                    if (line.startsWith("/")) game.command(line);
                    else System.out.println("[error] unknown line: " + line);
                }
            }
        } catch (RuntimeException e) {
            System.out.println("[error] bad line: " + line + " (" + e + ")");
        }
        return 0;
    }
}
