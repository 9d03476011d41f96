/*
 * Parcelable value object for one local image or video. The query code fills its public fields
 * from MediaStore rows. writeToParcel and the Parcel constructor carry all nine fields in one
 * fixed order, and equals and hashCode compare all nine.
 */
package app.media.picker;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable {
    /**
     * 本地id
     */
    public int id;

    /**
     * 标题
     */
    public String title;

    /**
     * 地址
     */
    public String path;

    /**
     * 宽
     */
    public int width;

    /**
     * 高
     */
    public int height;

    /**
     * mimeType
     */
    public String mimeType;

    /**
     * 文件大小
     */
    public long size;


    /**
     * 持续时间
     */
    public long duration;


    /**
     * 修改时间
     */
    public long dateModified;


    public MediaItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, title, path, width, height, mimeType,
     * size, duration, dateModified; adding or moving a field means changing both methods together.
     */
    public MediaItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        mimeType = in.readString();
        size = in.readLong();
        duration = in.readLong();
        dateModified = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class check, so an ImageMediaItem and a VideoMediaItem
        // with equal fields compare equal.
        if (!(o instanceof MediaItem)) {
            return false;
        }

        MediaItem mediaObject = (MediaItem) o;

        if (id != mediaObject.id) {
            return false;
        }
        if (width != mediaObject.width) {
            return false;
        }
        if (height != mediaObject.height) {
            return false;
        }
        if (size != mediaObject.size) {
            return false;
        }
        if (duration != mediaObject.duration) {
            return false;
        }
        if (dateModified != mediaObject.dateModified) {
            return false;
        }
        // String fields are compared null-safely: two nulls match, while null against a value does
        // not.
        if (title != null ? !title.equals(mediaObject.title) : mediaObject.title != null) {
            return false;
        }
        if (path != null ? !path.equals(mediaObject.path) : mediaObject.path != null) {
            return false;
        }
        return mimeType != null ? mimeType.equals(mediaObject.mimeType)
                : mediaObject.mimeType == null;

    }

    @Override
    public int hashCode() {
        // Uses the same nine fields as equals with the usual 31 multiplier; each long is folded to
        // an int by xoring its high and low halves, so a size of 5 contributes 5.
        int result = id;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (int) (size ^ (size >>> 32));
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + (int) (dateModified ^ (dateModified >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Prints only id, title, path, width and height, and labels path as url.
        return new StringBuilder("MediaObject{")
                .append("id='").append(id).append('\'')
                .append(", title='").append(title).append('\'')
                .append(", url='").append(path).append('\'')
                .append(", width=").append(width)
                .append(", height=").append(height)
                .append('}')
                .toString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is what the Parcel constructor reads back.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeLong(dateModified);
    }

    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            // Always builds a plain MediaItem, so a parcelled subclass instance comes back as a
            // MediaItem.
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
