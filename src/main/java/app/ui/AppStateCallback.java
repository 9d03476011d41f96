/*
 * What ForegroundTracker tells each of its listeners: onForeground when the app comes to the front,
 * onBackground when its last activity stops or its UI is hidden.
 */
package app.ui;

public interface AppStateCallback {
    void onForeground();

    void onBackground();
}
