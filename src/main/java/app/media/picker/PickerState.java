/*
 * Parcelable bundle of picker settings: media type, whether several items may be picked, and the
 * selection limit.
 */
package app.media.picker;

import android.os.Parcel;
import android.os.Parcelable;

public class PickerState implements Parcelable {
    public int mediaType;

    public boolean multiSelect;

    public int maxSelection;

    public PickerState() {
    }

    public PickerState(Parcel in) {
        mediaType = in.readInt();
        // The boolean is carried as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        multiSelect = in.readByte() != 0;
        maxSelection = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor's reads.
        dest.writeInt(mediaType);
        dest.writeByte((byte) (multiSelect ? 1 : 0));
        dest.writeInt(maxSelection);
    }

    public static final Creator<PickerState> CREATOR = new Creator<PickerState>() {
        @Override
        public PickerState createFromParcel(Parcel in) {
            return new PickerState(in);
        }

        @Override
        public PickerState[] newArray(int size) {
            return new PickerState[size];
        }
    };
}
