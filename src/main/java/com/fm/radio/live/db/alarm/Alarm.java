/*
 * Holds one alarm's settings as a mutable bean and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.fm.radio.live.db.alarm;

import android.os.Parcel;
import android.os.Parcelable;

public class Alarm implements Parcelable {
    public static final int TODAY_BIT = -1;
    public static final int TOMORROW_BIT = -2;

    private long id;
    private int timeInMinutes;
    private String soundUri;
    private String soundTitle;
    private int days;
    private String label;
    private boolean isEnabled;
    private boolean vibrate;

    /**
     * Leaves every field at its Java default (id 0, time 0, days 0, strings null, both flags
     * false), so callers fill it in through the setters.
     */
    public Alarm() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTimeInMinutes() {
        return timeInMinutes;
    }

    public void setTimeInMinutes(int timeInMinutes) {
        this.timeInMinutes = timeInMinutes;
    }

    public String getSoundUri() {
        return soundUri;
    }

    public void setSoundUri(String soundUri) {
        this.soundUri = soundUri;
    }

    public String getSoundTitle() {
        return soundTitle;
    }

    public void setSoundTitle(String soundTitle) {
        this.soundTitle = soundTitle;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so this order (id, time, days, title, uri, label, then
        // the two flags) must match the Parcel constructor exactly; swapping soundTitle and
        // soundUri in only one place would silently exchange their values.
        dest.writeLong(this.id);
        dest.writeInt(this.timeInMinutes);
        dest.writeInt(this.days);
        dest.writeString(this.soundTitle);
        dest.writeString(this.soundUri);
        dest.writeString(this.label);
        // Each boolean takes one byte: 1 for true, 0 for false.
        dest.writeByte(this.isEnabled ? (byte) 1 : 0);
        dest.writeByte(this.vibrate ? (byte) 1 : 0);
    }

    /**
     * Reads in writeToParcel's order; a flag comes back true only when its byte is exactly 1.
     */
    public Alarm(Parcel in) {
        this.id = in.readLong();
        this.timeInMinutes = in.readInt();
        this.days = in.readInt();
        this.soundTitle = in.readString();
        this.soundUri = in.readString();
        this.label = in.readString();
        this.isEnabled = in.readByte() == 1;
        this.vibrate = in.readByte() == 1;
    }

    /**
     * Android finds this field by name when rebuilding Alarm objects from a Parcel, so it has to
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel source) {return new Alarm(source);}

        @Override
        public Alarm[] newArray(int size) {return new Alarm[size];}
    };

    @Override
    public int describeContents() {return 0;}

    @Override
    public int hashCode() {
        // The hash comes from id alone. For example, id 5 hashes as Long 5 does, giving 5.
        return Long.valueOf(id).hashCode();
    }
}
