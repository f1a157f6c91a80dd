/*
 * Holds an activity's result code and optional Intent and lets them pass through a Parcel. The
 * parcel layout is the code, then a flag of 0 or 1, then the Intent only when the flag is 1.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR;
    public final Intent data;
    public final int resultCode;

    static {
        // Parcelable requires this static field named CREATOR; it rebuilds each instance through
        // the Parcel constructor below.
        CREATOR = new Parcelable.Creator() {
            @Override  // android.os.Parcelable$Creator
            public final Object createFromParcel(Parcel parcel) {
                return new ActivityResult(parcel);
            }

            @Override  // android.os.Parcelable$Creator
            public final Object[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        String s;
        StringBuilder builder = new StringBuilder("ActivityResult{resultCode=");
        // Codes -1 and 0 print as the Android names RESULT_OK and RESULT_CANCELED, and any other
        // code prints as a number, so code 5 with no Intent gives "ActivityResult{resultCode=5,
        // data=null}".
        switch(this.resultCode) {
            case -1: {
                s = "RESULT_OK";
                break;
            }
            case 0: {
                s = "RESULT_CANCELED";
                break;
            }
            default: {
                s = String.valueOf(this.resultCode);
            }
        }
        builder.append(s);
        builder.append(", data=");
        builder.append(this.data);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        parcel.writeInt((this.data == null ? 0 : 1));
        Intent intent = this.data;
        if(intent != null) {
            intent.writeToParcel(parcel, flags);
        }
    }

    public ActivityResult(Parcel parcel) {
        // Java evaluates arguments left to right, so the code is read before the flag, which
        // matches the write order in writeToParcel.
        this(parcel.readInt(), (parcel.readInt() == 0 ? null : ((Intent)Intent.CREATOR.createFromParcel(parcel))));
    }
}
