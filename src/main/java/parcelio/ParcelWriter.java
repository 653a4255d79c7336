/*
 * Writes objects as framed, id-tagged fields. Every field, and the object around them, starts
 * with a header of two ints: its id, then the size in bytes of what follows. An object, or a field
 * of unknown size, is begun with a zero size that finishObject fills in. A null field is left out.
 */
package parcelio;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static void writeFieldHeader(Parcel dest, int id, int size) {
        dest.writeInt(id);
        dest.writeInt(size);
    }

    /** Writes the header with a size slot and returns the position where the contents start. */
    public static int beginObject(Parcel dest, int id) {
        writeFieldHeader(dest, id, 0);
        return dest.dataPosition();
    }

    /** Fills in the size slot of the header that beginObject wrote before start. */
    public static void finishObject(Parcel dest, int start) {
        int end = dest.dataPosition();
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }

    public static void writeBundle(Parcel dest, int id, Bundle value) {
        if (value == null) {
            return;
        }
        int start = beginObject(dest, id);
        dest.writeBundle(value);
        finishObject(dest, start);
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel dest, int id, T[] value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginObject(dest, id);
        dest.writeTypedArray(value, flags);
        finishObject(dest, start);
    }

    public static void writeParcelable(Parcel dest, int id, Parcelable value, int flags) {
        if (value == null) {
            return;
        }
        int start = beginObject(dest, id);
        value.writeToParcel(dest, flags);
        finishObject(dest, start);
    }
}
