/*
 * Holds one global flag; while it is true, CameraLock leaves the camera unchanged each tick.
 */
package net.dalnofen.rc.actions.combat.lock;

public class CameraLockState
{
	private static boolean disableLock = false;

	public static void disableLock(boolean disable) { disableLock = disable; }
	public static boolean isLockDisabled() { return disableLock; }
}
