/*
 * ID3 CHAP frame holding a chapter id, start and end times, start and end offsets, and nested
 * sub-frames. It is Parcelable: writeToParcel and the Parcel constructor must keep the same field
 * order, or values are read into the wrong fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

/**
 * ID3 chapter frame.
 */
public final class ChapterFrame extends Id3Frame {

  /**
   * Rebuilds frames by delegating to the Parcel constructor.
   */
  public static final Parcelable.Creator<ChapterFrame> CREATOR = new Parcelable.Creator<ChapterFrame>() {

    @Override
    public ChapterFrame createFromParcel(Parcel in) {
      return new ChapterFrame(in);
    }

    @Override
    public ChapterFrame[] newArray(int size) {
      return new ChapterFrame[size];
    }

  };

  public final String chapterId;
  public final int startTime;
  public final int endTime;
  public final long startOffset;
  public final long endOffset;
  public final Id3Frame[] subFrames;

  public ChapterFrame(
      String chapterId,
      int startTime,
      int endTime,
      long startOffset,
      long endOffset,
      Id3Frame[] subFrames) {
    super("CHAP");
    this.chapterId = chapterId;
    this.startTime = startTime;
    this.endTime = endTime;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    this.subFrames = subFrames;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. The sub-frame count comes first,
   * then each sub-frame.
   */
  public ChapterFrame(Parcel in) {
    super("CHAP");
    chapterId = in.readString();
    startTime = in.readInt();
    endTime = in.readInt();
    startOffset = in.readLong();
    endOffset = in.readLong();
    int subFrameCount = in.readInt();
    subFrames = new Id3Frame[subFrameCount];
    for (int i = 0; i < subFrameCount; i++) {
      // Each sub-frame is read as a Parcelable through the Id3Frame class loader, matching the
      // writeParcelable calls.
      subFrames[i] = in.readParcelable(Id3Frame.class.getClassLoader());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // getClass comparison rejects subclasses. The cast below is therefore valid.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    ChapterFrame other = (ChapterFrame) obj;
    // chapterId may be null because Util.areEqual handles that case. Sub-frames are compared
    // element by element.
    return startTime == other.startTime
        && endTime == other.endTime
        && startOffset == other.startOffset
        && endOffset == other.endOffset
        && Util.areEqual(chapterId, other.chapterId)
        && Arrays.equals(subFrames, other.subFrames);
  }

  @Override
  public int hashCode() {
    // subFrames is left out of the hash. This stays consistent with equals, because equal frames
    // still produce equal hashes.
    int result = 17;
    result = 31 * result + startTime;
    result = 31 * result + endTime;
    // The long offsets are cast to int, which keeps only their low 32 bits.
    result = 31 * result + (int) startOffset;
    result = 31 * result + (int) endOffset;
    result = 31 * result + (chapterId != null ? chapterId.hashCode() : 0);
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(chapterId);
    dest.writeInt(startTime);
    dest.writeInt(endTime);
    dest.writeLong(startOffset);
    dest.writeLong(endOffset);
    // The length is written first so the reader knows how many sub-frames follow.
    dest.writeInt(subFrames.length);
    for (Id3Frame subFrame : subFrames) {
      dest.writeParcelable(subFrame, /* parcelableFlags= */ 0);
    }
  }
}
