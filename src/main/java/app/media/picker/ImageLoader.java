/*
 * Empty interface with no methods; ThumbnailLoader implements it.
 */
package app.media.picker;

public interface ImageLoader {
}
