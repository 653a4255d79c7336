/*
 * Reads Parcelables back from the framed, id-tagged format of parcelio.ParcelWriter; kind picks
 * the class. Kind 29 reads a SessionState: fields by id, unknown ids skipped by their size.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.Header;
import app.state.SessionState;

import items.StateItem;

public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (this.kind) {
            case 29: {
                SessionState state = new SessionState();
                // Skips the object's id; only the size after it is used.
                source.readInt();
                // The size counts the bytes after this int, so adding the position once it is read
                // gives the end: a size of 40 read at position 8 ends the object at 48.
                int end = source.readInt() + source.dataPosition();
                while (source.dataPosition() < end) {
                    int id = source.readInt();
                    // Same rule for each field: its id, then a size measured from here.
                    int fieldEnd = source.readInt() + source.dataPosition();
                    switch (id) {
                        case 1:
                            state.extras = source.readBundle(SessionState.class.getClassLoader());
                            break;
                        case 2:
                            state.items = source.createTypedArray(StateItem.CREATOR);
                            break;
                        case 3:
                            state.count = source.readInt();
                            break;
                        case 4:
                            state.header = Header.CREATOR.createFromParcel(source);
                            break;
                        // Unknown ids read nothing; the jump below steps over their bytes, and
                        // fields the writer left out keep SessionState's defaults.
                        default:
                            break;
                    }
                    // Jumping to the recorded end after every field, known or not, keeps the loop
                    // aligned even when a reader consumes fewer bytes than the frame holds.
                    source.setDataPosition(fieldEnd);
                }
                return state;
            }
            default:
                throw new IllegalArgumentException("No Parcelable of kind " + this.kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.kind) {
            case 29:
                return new SessionState[size];
            default:
                throw new IllegalArgumentException("No Parcelable of kind " + this.kind);
        }
    }
}
