/*
 * An animation that can be started, stopped and asked whether it runs; AppUtils starts, stops
 * and checks several at once.
 */
package app.ui.anim;

public interface Animation {

    void start();

    void stop();

    boolean isRunning();
}
