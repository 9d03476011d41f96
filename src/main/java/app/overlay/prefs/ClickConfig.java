/*
 * Mutable per-task settings with defaults; DotLineOverlay overwrites several fields in its
 * constructor.
 */
package app.overlay.prefs;

/**
 * 单个手势任务的设置。
 */
public class ClickConfig {
    public long pressDuration = 50;
    public long releaseDelay = 50;
    public int repeatCount = 10;
    public boolean enabled = true;

    public int speed = 1;

    public long lastClickTime;

    /**
     * DotLineOverlay.getCenter uses this as the exclusive bound for random offsets; zero disables
     * them.
     */
    public int mode;

    public String label;
}
