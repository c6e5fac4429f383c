/*
 * Holds the client-wide free-camera flag, which starts off. disableFreecam is shorthand for
 * setting it false.
 */
package net.dalnofen.rc.camera.client;

public class ExtendedOptions {
    private static boolean freeCam = false;

    public static boolean isFreeCam() {
        return freeCam;
    }

    public static void setFreeCam(boolean enabled) {
        freeCam = enabled;
    }

    public static void disableFreecam() {
        freeCam = false;
    }

    public static boolean isCameraCommandEnabled() {
        return true;
    }
}
