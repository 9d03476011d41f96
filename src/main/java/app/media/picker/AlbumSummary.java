/*
 * Plain holder for one album's cover, id, title, item count and label; toString prints cover, id,
 * title and count under the AudioSet prefix and leaves label out.
 */
package app.media.picker;

public class AlbumSummary {

    /**
     * 封面
     */
    public String cover;

    public int albumId;

    public String title;

    public int count;
    public String label;

    @Override
    public String toString() {
        return new StringBuilder("AudioSet{")
                .append("cover='").append(cover).append('\'')
                .append(", albumId=").append(albumId)
                .append(", title='").append(title).append('\'')
                .append(", cnt=").append(count)
                .append('}').toString();
    }
}
