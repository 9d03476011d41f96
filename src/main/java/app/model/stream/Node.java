/*
 * Holds one step of a stream as plain public fields that travel two ways: Gson maps them to
 * one-letter JSON keys, and Android's Parcel writes and reads them in a fixed order through
 * writeToParcel and the Parcel constructor. equals and hashCode cover every field, including tag,
 * so Node values can be matched inside lists and hash sets.
 */
package app.model.stream;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Node implements Parcelable {
    /**
     * The JSON key is the annotation value, not the field name, so renaming a field keeps stored
     * JSON readable, while changing a letter stops the old key from mapping.
     */
    @SerializedName("a")
    public  int x;
    @SerializedName("b")
    public  int y;
    @SerializedName("c")
    public  int x1;
    @SerializedName("d")
    public  int y1;
    @SerializedName("e")
    public int index;
    @SerializedName("f")
    public int type;
    @SerializedName("g")
    public long startDelay;
    @SerializedName("h")
    public long duration;
    @SerializedName("i")
    public int repeatCnt=10;
    @SerializedName("j")
    public int randomPixel;
    @SerializedName("k")
    public boolean enable=true;
    @SerializedName("l")
    public int mode;
    @SerializedName("m")
    public String tag;
    @SerializedName("n")
    public long timestamp;

    public  int getX(){
        return x;
    }

    public  int getY(){
        return y;
    }


    public Node(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one method but not the other shifts every later read. The boolean comes back from
     * a byte, where any nonzero value means true.
     */
    public Node(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        x1 = in.readInt();
        y1 = in.readInt();
        index = in.readInt();
        type = in.readInt();
        startDelay = in.readLong();
        duration = in.readLong();
        repeatCnt = in.readInt();
        randomPixel = in.readInt();
        enable = in.readByte() != 0;
        mode=in.readInt();
        // readString can yield null, matching a null tag written by writeToParcel.
        tag=in.readString();
        timestamp=in.readLong();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(x1);
        dest.writeInt(y1);
        dest.writeInt(index);
        dest.writeInt(type);
        dest.writeLong(startDelay);
        dest.writeLong(duration);
        dest.writeInt(repeatCnt);
        dest.writeInt(randomPixel);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(mode);
        dest.writeString(tag);
        dest.writeLong(timestamp);
    }

    public static final Creator<Node> CREATOR = new Creator<Node>() {
        @Override
        public Node createFromParcel(Parcel in) {
            return new Node(in);
        }

        @Override
        public Node[] newArray(int size) {
            return new Node[size];
        }
    };


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Node)) return false;

        Node node = (Node) o;

        if (x != node.x) return false;
        if (y != node.y) return false;
        if (x1 != node.x1) return false;
        if (y1 != node.y1) return false;
        if (index != node.index) return false;
        if (type != node.type) return false;
        if (startDelay != node.startDelay) return false;
        if (duration != node.duration) return false;
        if (repeatCnt != node.repeatCnt) return false;
        if (randomPixel != node.randomPixel) return false;
        if (enable != node.enable) return false;
        if(mode != node.mode)return false;
        if(timestamp != node.timestamp)return false;
        // tag is the only field that can be null, so it is compared null-safely. Two nodes with
        // null tags and equal numbers are equal.
        return tag != null ? tag.equals(node.tag) : node.tag == null;

    }

    @Override
    public int hashCode() {
        int result = x;
        result = 31 * result + y;
        result = 31 * result + x1;
        result = 31 * result + y1;
        result = 31 * result + index;
        result = 31 * result + type;
        // Folds the 64-bit value by XOR of its high and low halves. For example, 0x100000001 gives
        // 0x100000000, which casts to int 0.
        result = 31 * result + (int) (startDelay ^ (startDelay >>> 32));
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + repeatCnt;
        result = 31 * result + randomPixel;
        result = 31 * result + (enable ? 1 : 0);
        result = 31 * result + mode;
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Leaves out mode, tag and timestamp, so two nodes that print the same can still be
        // unequal.
        return "Node{" +
                "x=" + x +
                ", y=" + y +
                ", x1=" + x1 +
                ", y1=" + y1 +
                ", index=" + index +
                ", type=" + type +
                ", startDelay=" + startDelay +
                ", duration=" + duration +
                ", repeatCnt=" + repeatCnt +
                ", randomPixel=" + randomPixel +
                ", enable=" + enable +
                '}';
    }
}
