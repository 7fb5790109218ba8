/*
 * Stand-in for SuperToasts' style (see com.github.johnpersano.supertoasts.library.SuperToast): the
 * settings a toast is shown with. The type, frame and animations are kept as given; the stand-in
 * always shows a rounded box that appears and goes without animation.
 */
package com.github.johnpersano.supertoasts.library;

public class Style {
    public String message;
    /** Milliseconds the toast stays. */
    public int duration = 2000;
    /** Background colour. */
    public int color = 0xFF555555;
    public int type;
    public int frame;
    public int animations;
}
