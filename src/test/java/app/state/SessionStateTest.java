/*
 * Writes SessionState to a Parcel and reads it back through CREATOR, checking that each field
 * survives, that null fields come back null, and that a field with an unknown id is skipped by its
 * size.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import items.StateItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parcelio.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class SessionStateTest {
    private static SessionState readBack(Parcel parcel) {
        // Writing leaves the position at the end of the data, so it is moved back to 0 before
        // reading; the parcel is recycled once it has been read.
        parcel.setDataPosition(0);
        SessionState state = SessionState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return state;
    }

    @Test
    public void roundTripsThroughAParcel() {
        SessionState state = new SessionState();
        state.extras = new Bundle();
        state.extras.putString("screen", "payouts");
        state.items = new StateItem[]{new StateItem("first"), new StateItem("second")};
        state.count = 3;
        state.header = new Header("session");
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);

        SessionState back = readBack(parcel);
        assertEquals("payouts", back.extras.getString("screen"));
        assertEquals(2, back.items.length);
        assertEquals("second", back.items[1].name);
        assertEquals(3, back.count);
        assertEquals("session", back.header.title);
    }

    @Test
    public void leavesOutNullFieldsAndSkipsUnknownOnes() {
        // Only count is set here, so the three null fields are left out of the parcel and come
        // back null.
        SessionState state = new SessionState();
        state.count = 5;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        SessionState back = readBack(parcel);
        assertNull(back.extras);
        assertNull(back.items);
        assertNull(back.header);
        assertEquals(5, back.count);

        parcel = Parcel.obtain();
        // A hand-built object holds an unknown field 9 (an 8-byte long) followed by field 3 (an
        // int); the reader skips field 9 by its size and reads 6 as count, and finishObject stores
        // the size 16 + 12 = 28.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeFieldHeader(parcel, 9, 8);
        parcel.writeLong(77L);
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(6);
        ParcelWriter.finishObject(parcel, start);
        assertEquals(6, readBack(parcel).count);
    }
}
