/*
 * Runs the camera command through the live game and reads the printed camera lines back. It checks
 * that an eased set moves position and rotation gradually and that clear hands the view back. It
 * also checks that a fade's alpha rises, holds and falls, and that unknown modes, unknown easings,
 * out-of-range values and missing targets are refused without changing the camera.
 */
package net.dalnofen.rc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import net.dalnofen.rc.camera.client.CameraManager;

import org.junit.jupiter.api.Test;

class CameraCommandTest extends GameTestBase {
    /**
     * Groups: 1 is the type, 2 to 4 the position, 5 the yaw and 6 the pitch; 7 to 9 are the fade
     * colour and 10 its alpha. These last four are null on lines that show no fade.
     */
    private static final Pattern CAMERA = Pattern.compile(
            "\\[camera] type (\\S+) at \\((\\S+), (\\S+), (\\S+)\\) yaw (\\S+) pitch (\\S+) roll \\S+ fov \\S+(?: fade rgb\\((\\d+), (\\d+), (\\d+)\\) alpha (\\d+))?");

    /** The camera lines printed while the given lines are played. */
    private static List<MatchResult> cameraLines(String... lines) {
        // Returns the matches in the order the lines were printed.
        return CAMERA.matcher(play(lines)).results().toList();
    }

    private static double num(MatchResult m, int group) {
        return Double.parseDouble(m.group(group));
    }

    @Test
    void positionAndRotationEaseInThenClearGivesTheViewBack() {
        // Starts from a cleared camera, so the first reading shows the mode's own place.
        play("/camera @s clear", "wait 2");
        // The ease lasts a second, or 20 ticks; the readings come at 2, 11 and 23 ticks: near the
        // start, about halfway, and past the end.
        List<MatchResult> seen = cameraLines("/camera @s set minecraft:third_person ease 1 linear pos 6 3 6 rot 10 90", "wait 2",
                "camera", "wait 9", "camera", "wait 12", "camera");
        MatchResult start = seen.get(0);
        MatchResult half = seen.get(1);
        MatchResult end = seen.get(2);
        assertEquals("THIRD_PERSON_FRONT", half.group(1));
        // halfway through the second of easing the camera is on its way from the mode's place
        for (int group : new int[] {2, 3, 4, 5, 6}) {
            double from = num(start, group), to = num(end, group), now = num(half, group);
            // Every position and rotation value must lie more than 0.5 inside the span between the
            // start and end readings.
            assertTrue(Math.min(from, to) + 0.5 < now && now < Math.max(from, to) - 0.5, half.group());
        }
        // pos 6 3 6 lands on the block centre, 6.50, 3.00, 6.50; rot 10 90 reads back as yaw 90
        // and pitch 10, so rot takes the pitch first.
        assertEquals(List.of("6.50", "3.00", "6.50", "90.00", "10.00"),
                List.of(end.group(2), end.group(3), end.group(4), end.group(5), end.group(6)), end.group());

        String out = play("/camera @s clear", "wait 2", "camera");
        assertTrue(out.contains("Updated the camera of 1 player(s)"), out);
        assertFalse(CameraManager.getInstance().isEnabled());
        assertTrue(out.contains("[camera] type FIRST_PERSON at (0.00, 1.53, 0.00) yaw 0.00 pitch 0.00"), out);
    }

    @Test
    void fadeShowsItsColourRisingHoldingAndFalling() {
        List<String> lines = new ArrayList<>(List.of("/camera @s fade time 4 4 4 color 255 0 0"));
        // Reads the camera once a tick for 16 ticks, which spans the 4 + 4 + 4 ticks of the fade.
        for (int i = 0; i < 16; i++) lines.addAll(List.of("wait 1", "camera"));
        List<Integer> alphas = new ArrayList<>();
        for (MatchResult m : cameraLines(lines.toArray(String[]::new))) {
            // Skips readings that show no fade, so the list holds only the fade's alphas.
            if (m.group(10) == null) continue;
            assertEquals("255,0,0", m.group(7) + "," + m.group(8) + "," + m.group(9));
            alphas.add(Integer.parseInt(m.group(10)));
        }
        int top = alphas.indexOf(255);
        assertTrue(top > 0 && alphas.get(0) < 255, "rises first: " + alphas);
        assertTrue(alphas.lastIndexOf(255) - top >= 3, "holds: " + alphas);
        assertTrue(alphas.getLast() < 255 && alphas.getLast() > 0, "falls: " + alphas);
        // Fewer than 16 faded readings means the fade ended before the sampling did.
        assertTrue(alphas.size() < 16, "then is gone: " + alphas);
    }

    @Test
    void unknownModeAndBadValuesAreRefused() {
        play("/camera @s clear", "wait 2");
        // Each line has one fault: an unknown vanilla mode, an unknown modded mode, an unknown
        // easing, a rotation over 90, and a target that matches no one.
        String out = play("/camera @s set nope", "/camera @s set rcturbo:orbit", "/camera @s set minecraft:free ease 1 bounce",
                "/camera @s set minecraft:free rot 100 0", "/camera nobody clear", "wait 2");
        assertTrue(out.contains("Unknown camera mode: minecraft:nope"), out);
        assertTrue(out.contains("Unknown camera mode: rcturbo:orbit"), out);
        assertTrue(out.contains("Unknown easing type: bounce"), out);
        assertTrue(out.contains("must not be more than 90"), out);
        assertTrue(out.contains("No player was found"), out);
        assertFalse(out.contains("Updated the camera"), out);
        assertFalse(CameraManager.getInstance().isEnabled());
    }
}
