/*
 * The state that AppUtils.appState holds for the app; nothing in the app sets or reads it yet.
 */
package app.clicker.core;

public class AppState {
}
