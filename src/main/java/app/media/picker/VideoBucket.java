/*
 * Video-album MediaBucket with no members of its own; queryVideoBuckets builds these.
 */
package app.media.picker;

public class VideoBucket extends MediaBucket {

}
