/*
 * Marker interface with no methods, implemented by BoostController.
 */
package app.clicker.boost;

public interface BoostCallback {

}
