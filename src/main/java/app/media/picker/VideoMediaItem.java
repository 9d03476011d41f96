/*
 * MediaItem subtype with no own members; queryVideos builds one per row.
 */
package app.media.picker;

public class VideoMediaItem extends MediaItem {

}
