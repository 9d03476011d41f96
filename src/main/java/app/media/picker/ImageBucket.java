/*
 * Image-album MediaBucket with no members of its own; queryImageBuckets builds these.
 */
package app.media.picker;

public class ImageBucket extends MediaBucket {

}
