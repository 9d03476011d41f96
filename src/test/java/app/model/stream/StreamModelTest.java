/*
 * Checks that a StreamModel with a swipe node comes back with equal fields after being written to
 * and read from a Parcel. It also checks that a null node list stays null rather than becoming
 * empty, and that Gson writes Node's x under the key "a" and reads it back.
 */
package app.model.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application class keeps the app's own startup code out of these data tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StreamModelTest {

    @Test
    public void parcelRoundTripKeepsNodesAndFields() {
        StreamModel model = new StreamModel();
        model.streamId = "id1";
        model.name = "stream";
        model.nodeList = new ArrayList<>();
        Node swipe = new Node();
        swipe.x = 10; swipe.y = 20; swipe.x1 = 30; swipe.y1 = 40; swipe.type = 2;
        swipe.duration = 300; swipe.enable = false; swipe.tag = "t";
        model.nodeList.add(swipe);
        model.lastUsed = 5000;
        model.state = 3;
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Reading must start from the beginning of the parcel, so the position is rewound after
        // writing.
        parcel.setDataPosition(0);
        StreamModel back = StreamModel.CREATOR.createFromParcel(parcel);
        assertEquals(model, back);
        assertEquals(swipe, back.nodeList.get(0));

        StreamModel empty = new StreamModel();
        parcel = Parcel.obtain();
        empty.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNull(StreamModel.CREATOR.createFromParcel(parcel).nodeList);
    }

    @Test
    public void nodeJsonUsesStoredKeys() {
        Node node = new Node();
        node.x = 7;
        String json = new Gson().toJson(node);
        assertEquals(7, new Gson().fromJson(json, Node.class).x);
        assertEquals(true, json.contains("\"a\":7"));
    }
}
