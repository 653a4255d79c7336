/* The titled header of a session's state. */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractParcelable;

public final class Header extends AbstractParcelable {
    public static final Parcelable.Creator<Header> CREATOR = new Parcelable.Creator<Header>() {
        @Override
        public Header createFromParcel(Parcel source) {
            // Reads just the title string, matching writeToParcel; ParcelableCreator reads a
            // Header the same way inside its field frame.
            return new Header(source.readString());
        }

        @Override
        public Header[] newArray(int size) {
            return new Header[size];
        }
    };

    public final String title;

    public Header(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole parcel form is this one string, so any field added here must be read back in
        // createFromParcel too.
        dest.writeString(title);
    }
}
