/* One named item of a session's state. */
package items;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractParcelable;

public final class StateItem extends AbstractParcelable {
    public static final Parcelable.Creator<StateItem> CREATOR = new Parcelable.Creator<StateItem>() {
        @Override
        public StateItem createFromParcel(Parcel source) {
            // Reads the one string writeToParcel writes; ParcelableCreator builds the items array
            // with this creator through createTypedArray.
            return new StateItem(source.readString());
        }

        @Override
        public StateItem[] newArray(int size) {
            return new StateItem[size];
        }
    };

    public final String name;

    public StateItem(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name is parcelled, so reader and writer must keep the same single-string
        // layout.
        dest.writeString(name);
    }
}
