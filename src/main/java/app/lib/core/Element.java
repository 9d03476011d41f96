/*
 * An element that an ElementProvider holds.
 */
package app.lib.core;

public interface Element {
}
