/*
 * Declares no members; NavWindow implements it as a marker type.
 */
package app.autoclick.floatwin;

public interface NavMarker {
}
