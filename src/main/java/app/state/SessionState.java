/*
 * Writes session state into a Parcel as one object whose fields carry ids 1 to 4: extras, items,
 * count and header, in that order, framed by begin and finish calls.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import creator.ParcelableCreator;

import items.StateItem;

import parcel.AbstractParcelable;

import parcelio.ParcelWriter;

public final class SessionState extends AbstractParcelable {
    public static final Parcelable.Creator<SessionState> CREATOR;
    static {
        CREATOR = new ParcelableCreator(29);
    }

    public StateItem[] items;
    public Bundle extras;
    public int count;
    public Header header;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here is kept for finishObject, so every field write must stay
        // between these two calls.
        int pos = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeBundle(dest, 1, extras);
        ParcelWriter.writeTypedArray(dest, 2, items, flags);
        // Field 3 is written with a fixed 4-byte size header, then the raw int
        ParcelWriter.writeFieldHeader(dest, 3, 4);
        dest.writeInt(this.count);
        ParcelWriter.writeParcelable(dest, 4, this.header, flags);
        ParcelWriter.finishObject(dest, pos);
    }
}
