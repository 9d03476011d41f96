/*
 * MediaItem subtype with no own members; queryImages builds one per row.
 */
package app.media.picker;

public class ImageMediaItem extends MediaItem {

}
