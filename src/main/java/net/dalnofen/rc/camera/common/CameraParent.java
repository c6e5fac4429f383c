package net.dalnofen.rc.camera.common;

/**
 * The vanilla perspective a camera mode builds on; OptionsCameraMixin turns it into the matching
 * vanilla camera type.
 */
public enum CameraParent {
    /**
     * Names match the built-in mode paths referenced in CameraMode.
     */
    FIRST_PERSON,
    THIRD_PERSON,
    THIRD_PERSON_BACK,
    FREE
}
