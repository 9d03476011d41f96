/*
 * One album of local media: its bucket id, name, label, cover path and item count, as the
 * MediaStore bucket queries fill them. ImageBucket and VideoBucket only tell the two kinds apart.
 */
package app.media.picker;

public class MediaBucket {

    public int albumId;

    public String title;

    public int label;

    /**
     * 封面
     */
    public String cover;

    public int count;

    public String getCover() {
        return cover;
    }

    public String getDisplayName() {
        return title;
    }
}
