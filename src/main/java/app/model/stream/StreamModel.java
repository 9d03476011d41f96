/*
 * Groups an ordered list of Node steps with a name, an id, timestamps and flags, and carries the
 * whole group across Parcel boundaries in a fixed field order. copyFrom overwrites this object
 * from another one. equals and hashCode cover every field, and the list comparison falls through
 * to Node.equals element by element.
 */
package app.model.stream;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StreamModel implements Parcelable {
    public String streamId;
    public String name;
    public List<Node> nodeList;
    public long createTime;
    public long updateTime;
    public int state;
    public boolean active;
    /**
     * Starts at 3 for objects built with the no-arg constructor. The Parcel constructor replaces
     * it with whatever value was written.
     */
    public int version = 3;
    public long lastUsed;

    public StreamModel(Parcel in) {
        streamId = in.readString();
        name = in.readString();
        // The list is rebuilt through Node.CREATOR. A null list written by writeTypedList comes
        // back as null rather than empty, and equals and hashCode both handle that case.
        nodeList = in.createTypedArrayList(Node.CREATOR);
        createTime = in.readLong();
        updateTime = in.readLong();
        state = in.readInt();
        active = in.readByte() != 0;
        version = in.readInt();
        lastUsed = in.readLong();
    }

    /**
     * Copies field by field. The node list gets a fresh ArrayList but holds the same Node objects,
     * so editing a node through either model changes both, while adding or removing nodes does
     * not. When the source list is null, this model keeps its current list instead of clearing it.
     */
    public void copyFrom(StreamModel streamModel) {
        streamId = streamModel.streamId;
        name = streamModel.name;
        if (streamModel.nodeList != null) {
            nodeList = new ArrayList<>();
            nodeList.addAll(streamModel.nodeList);
        }
        createTime = streamModel.createTime;
        updateTime = streamModel.updateTime;
        state = streamModel.state;
        active = streamModel.active;
        version = streamModel.version;
        lastUsed = streamModel.lastUsed;
    }


    public StreamModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor read for read.
        dest.writeString(streamId);
        dest.writeString(name);
        dest.writeTypedList(nodeList);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(state);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(version);
        dest.writeLong(lastUsed);
    }

    public static final Creator<StreamModel> CREATOR = new Creator<StreamModel>() {
        @Override
        public StreamModel createFromParcel(Parcel in) {
            return new StreamModel(in);
        }

        @Override
        public StreamModel[] newArray(int size) {
            return new StreamModel[size];
        }
    };

    public void setId(String id) {
        this.streamId = id;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StreamModel)) return false;

        StreamModel that = (StreamModel) o;

        if (createTime != that.createTime) return false;
        if (updateTime != that.updateTime) return false;
        if (state != that.state) return false;
        if (active != that.active) return false;
        if (version != that.version) return false;
        if (lastUsed != that.lastUsed) return false;
        if (streamId != null ? !streamId.equals(that.streamId) : that.streamId != null)
            return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        // List.equals compares size and then each pair in order, so the same nodes in a different
        // order make the models unequal.
        return nodeList != null ? nodeList.equals(that.nodeList) : that.nodeList == null;

    }

    @Override
    public int hashCode() {
        int result = streamId != null ? streamId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (nodeList != null ? nodeList.hashCode() : 0);
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
        result = 31 * result + state;
        result = 31 * result + (active ? 1 : 0);
        result = 31 * result + version;
        result = 31 * result + (int) (lastUsed ^ (lastUsed >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Prints only the id, name, nodes and the two times.
        return "StreamModel{" +
                "id=" + streamId +
                ", name='" + name + '\'' +
                ", nodeList=" + nodeList +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
