/*
 * Carries one station between the network layer, the database and Android components. Room stores
 * an instance as a row of station_table through its getters and setters. Parcelable lets it travel
 * in Intents and Bundles field by field. equals and hashCode compare only stationuuid, so a
 * station from the API and the same station read back from the table count as one in lists, sets
 * and maps.
 */
package com.fm.radio.live.network.enity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A radio station: the web API's station fields (Gson maps the JSON by these names) and the
 * local flags. The fields are declared in the column order of station_table.
 */
@Entity(tableName = "station_table")
public class Station implements Parcelable {
    /**
     * Starts non-null, so a new Station has a usable table key and equals and hashCode never meet
     * a null uuid before it is set.
     */
    @PrimaryKey
    @NonNull
    private String stationuuid = "";
    /**
     * Private fields reach Room and callers only through the getter and setter pairs below, so a
     * new column needs both, as well as a matching place in the Parcel code.
     */
    private String changeuuid;
    private String name;
    private String url;
    private String url_resolved;
    private String homepage;
    private String favicon;
    private String tags;
    private String country;
    private String countrycode;
    private String state;
    private String language;
    private int votes;
    private String lastchangetime;
    private String codec;
    private int bitrate;
    private int hls;
    private int lastcheckok;
    private String lastchecktime;
    private String lastcheckoktime;
    private String lastlocalchecktime;
    private String clicktimestamp;
    private int clickcount;
    private int clicktrend;
    /**
     * These four local flags, like the ints above them, are NOT NULL columns, so they default to
     * false and 0 rather than null.
     */
    private boolean favorited;
    private boolean listened;
    private boolean shortcut;
    private boolean custom;
    private int playCount;
    private long lastPlayTime;

    /**
     * The no-argument constructor Room and Gson use to create an instance before filling its
     * fields.
     */
    public Station() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel keeps no names, so
     * moving or adding a field on one side alone shifts every later value. For example, swapping
     * votes and bitrate on one side would give each field the other's number.
     */
    protected Station(Parcel in) {
        stationuuid = in.readString();
        changeuuid = in.readString();
        name = in.readString();
        url = in.readString();
        url_resolved = in.readString();
        homepage = in.readString();
        favicon = in.readString();
        tags = in.readString();
        country = in.readString();
        countrycode = in.readString();
        state = in.readString();
        language = in.readString();
        votes = in.readInt();
        lastchangetime = in.readString();
        codec = in.readString();
        bitrate = in.readInt();
        hls = in.readInt();
        lastcheckok = in.readInt();
        lastchecktime = in.readString();
        lastcheckoktime = in.readString();
        lastlocalchecktime = in.readString();
        clicktimestamp = in.readString();
        clickcount = in.readInt();
        clicktrend = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads as true.
        favorited = in.readByte() != 0;
        listened = in.readByte() != 0;
        shortcut = in.readByte() != 0;
        custom = in.readByte() != 0;
        playCount = in.readInt();
        // lastPlayTime is the only long; it is written last with writeLong and read back with
        // readLong.
        lastPlayTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order of the Parcel constructor above, field for field, with the
        // same read and write method for each type.
        dest.writeString(stationuuid);
        dest.writeString(changeuuid);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(url_resolved);
        dest.writeString(homepage);
        dest.writeString(favicon);
        dest.writeString(tags);
        dest.writeString(country);
        dest.writeString(countrycode);
        dest.writeString(state);
        dest.writeString(language);
        dest.writeInt(votes);
        dest.writeString(lastchangetime);
        dest.writeString(codec);
        dest.writeInt(bitrate);
        dest.writeInt(hls);
        dest.writeInt(lastcheckok);
        dest.writeString(lastchecktime);
        dest.writeString(lastcheckoktime);
        dest.writeString(lastlocalchecktime);
        dest.writeString(clicktimestamp);
        dest.writeInt(clickcount);
        dest.writeInt(clicktrend);
        dest.writeByte((byte) (favorited ? 1 : 0));
        dest.writeByte((byte) (listened ? 1 : 0));
        dest.writeByte((byte) (shortcut ? 1 : 0));
        dest.writeByte((byte) (custom ? 1 : 0));
        dest.writeInt(playCount);
        dest.writeLong(lastPlayTime);
    }

    @Override
    public int describeContents() {
        // 0 because a Station holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild Stations from a
     * Parcel, so it must keep that name.
     */
    public static final Creator<Station> CREATOR = new Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel in) {
            return new Station(in);
        }

        @Override
        public Station[] newArray(int size) {
            // Gives an array of nulls of the asked size, used when a Parcel holds an array of
            // Stations.
            return new Station[size];
        }
    };

    @NonNull
    public String getStationuuid() {
        return stationuuid;
    }

    /**
     * Changing the uuid changes equals and hashCode, so a Station already in a HashSet, or used as
     * a HashMap key, would no longer be found there.
     */
    public void setStationuuid(@NonNull String stationuuid) {
        this.stationuuid = stationuuid;
    }

    public String getChangeuuid() {
        return changeuuid;
    }

    public void setChangeuuid(String changeuuid) {
        this.changeuuid = changeuuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_resolved() {
        return url_resolved;
    }

    public void setUrl_resolved(String url_resolved) {
        this.url_resolved = url_resolved;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getFavicon() {
        return favicon;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public String getLastchangetime() {
        return lastchangetime;
    }

    public void setLastchangetime(String lastchangetime) {
        this.lastchangetime = lastchangetime;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getHls() {
        return hls;
    }

    public void setHls(int hls) {
        this.hls = hls;
    }

    public int getLastcheckok() {
        return lastcheckok;
    }

    public void setLastcheckok(int lastcheckok) {
        this.lastcheckok = lastcheckok;
    }

    public String getLastchecktime() {
        return lastchecktime;
    }

    public void setLastchecktime(String lastchecktime) {
        this.lastchecktime = lastchecktime;
    }

    public String getLastcheckoktime() {
        return lastcheckoktime;
    }

    public void setLastcheckoktime(String lastcheckoktime) {
        this.lastcheckoktime = lastcheckoktime;
    }

    public String getLastlocalchecktime() {
        return lastlocalchecktime;
    }

    public void setLastlocalchecktime(String lastlocalchecktime) {
        this.lastlocalchecktime = lastlocalchecktime;
    }

    public String getClicktimestamp() {
        return clicktimestamp;
    }

    public void setClicktimestamp(String clicktimestamp) {
        this.clicktimestamp = clicktimestamp;
    }

    public int getClickcount() {
        return clickcount;
    }

    public void setClickcount(int clickcount) {
        this.clickcount = clickcount;
    }

    public int getClicktrend() {
        return clicktrend;
    }

    public void setClicktrend(int clicktrend) {
        this.clicktrend = clicktrend;
    }

    public boolean isFavorited() {
        return favorited;
    }

    /**
     * Room stores this as 0 or 1 in the favorited column.
     */
    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    public void setShortcut(boolean shortcut) {
        this.shortcut = shortcut;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public int getPlayCount() {
        return playCount;
    }

    /**
     * Room keeps this in playCount. The setter only stores the value given, so counting plays is
     * up to the caller.
     */
    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    /** Two stations are the same station when their uuids are equal. */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null and for other types, so both give false. Two Stations with
        // uuid "a" but different names are equal.
        return o instanceof Station && stationuuid.equals(((Station) o).stationuuid);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal Stations always share a hash code.
        return stationuuid.hashCode();
    }
}
