/*
 * The result of a boost, carried to BoostActivity under "result". ProcessListActivity fills it
 * after killing processes, AutoClickActivity fills it as an already "boosted" result while a boost
 * is cooling down, and BoostActivity and BoostResultLayout read it.
 */
package app.boost.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BoostParams implements Parcelable {
    /**
     * The amount the result shows, the memory freed in bytes; a negative amount (-1 for the
     * "boosted" result) hides the number.
     */
    public long duration;
    /**
     * The result is shown at once (flip straight to the finished image) instead of the rocket run.
     */
    public boolean showResult;
    /**
     * Title while the boost runs, and the message that replaces it when the run ends.
     */
    public String title;
    public String message;
    /**
     * The background starts at startColor (0 means boost_result_init) and eases to color, unless
     * skipColorAnimation.
     */
    public int startColor;
    public int color;
    public boolean skipColorAnimation;

    public BoostParams() {
    }

    public BoostParams(Parcel in) {
        duration = in.readLong();
        showResult = in.readInt() != 0;
        title = in.readString();
        message = in.readString();
        startColor = in.readInt();
        color = in.readInt();
        skipColorAnimation = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeInt(showResult ? 1 : 0);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeInt(startColor);
        dest.writeInt(color);
        dest.writeInt(skipColorAnimation ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BoostParams> CREATOR = new Creator<BoostParams>() {
        @Override
        public BoostParams createFromParcel(Parcel in) {
            return new BoostParams(in);
        }

        @Override
        public BoostParams[] newArray(int size) {
            return new BoostParams[size];
        }
    };
}
