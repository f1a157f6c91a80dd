/*
 * An immutable set of optional media descriptions: text fields, URIs, artwork bytes, track and
 * disc numbers, date parts, a playability flag and an extras Bundle. Values are gathered in the
 * mutable Builder, which may start empty or be seeded from an existing instance, and build copies
 * every builder field into a new instance's final fields. equals and hashCode cover every field
 * except extras, compare artwork by byte content, and each includes two null slots that always
 * match. Every field may be null, which means unset.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

public final class MediaMetadata {

    /**
     * A metadata instance with all null fields.
     */
    public static final MediaMetadata EMPTY = new Builder().build();

    /**
     * A builder for {@link MediaMetadata} instances.
     */
    public static final class Builder {
        /**
         * Builder fields are public and can be assigned directly. Each starts as null, meaning
         * unset, and build carries a null through unchanged.
         */
        @Nullable
        public CharSequence title;
        @Nullable
        public CharSequence artist;
        @Nullable
        public CharSequence albumTitle;
        @Nullable
        public CharSequence albumArtist;
        @Nullable
        public CharSequence displayTitle;
        @Nullable
        public CharSequence subtitle;
        @Nullable
        public CharSequence description;
        @Nullable
        public Uri mediaUri;
        /**
         * setArtworkData stores a clone of the caller's array, but a direct assignment to this
         * field stores the caller's array itself.
         */
        @Nullable
        public byte[] artworkData;
        /**
         * Kept together with artworkData: setArtworkData always writes both at once, and the value
         * 3 decides whether existing artwork may be replaced.
         */
        @Nullable
        public Integer artworkDataType;
        @Nullable
        public Uri artworkUri;
        /**
         * Track, disc and count fields are not checked against each other here; for example, a
         * trackNumber above totalTrackCount is kept as given.
         */
        @Nullable
        public Integer trackNumber;
        @Nullable
        public Integer totalTrackCount;
        @Nullable
        public Integer folderType;
        /**
         * Three states: null for unknown, true or false when set.
         */
        @Nullable
        public Boolean isPlayable;
        /**
         * Stored independently of the separate recording and release date parts; build copies each
         * of them as given, and no date part is range-checked.
         */
        @Nullable
        public Integer year;
        @Nullable
        public Integer recordingYear;
        @Nullable
        public Integer recordingMonth;
        @Nullable
        public Integer recordingDay;
        @Nullable
        public Integer releaseYear;
        @Nullable
        public Integer releaseMonth;
        @Nullable
        public CharSequence releaseDay;
        @Nullable
        public CharSequence writer;
        @Nullable
        public CharSequence composer;
        @Nullable
        public Integer discNumber;
        @Nullable
        public Integer totalDiscCount;
        @Nullable
        public CharSequence genre;
        @Nullable
        public CharSequence compilation;
        /**
         * Carried into the built instance, but equals and hashCode ignore it.
         */
        @Nullable
        public Bundle extras;

        /**
         * Copies each field by reference, so the artwork array and the extras Bundle are shared
         * with the source instance until replaced on the builder.
         */
        public Builder(MediaMetadata mediaMetadata) {
            title = mediaMetadata.title;
            artist = mediaMetadata.artist;
            albumTitle = mediaMetadata.albumTitle;
            albumArtist = mediaMetadata.albumArtist;
            displayTitle = mediaMetadata.displayTitle;
            subtitle = mediaMetadata.subtitle;
            description = mediaMetadata.description;
            mediaUri = mediaMetadata.mediaUri;
            artworkData = mediaMetadata.artworkData;
            artworkDataType = mediaMetadata.artworkDataType;
            artworkUri = mediaMetadata.artworkUri;
            trackNumber = mediaMetadata.trackNumber;
            totalTrackCount = mediaMetadata.totalTrackCount;
            folderType = mediaMetadata.folderType;
            isPlayable = mediaMetadata.isPlayable;
            year = mediaMetadata.year;
            recordingYear = mediaMetadata.recordingYear;
            recordingMonth = mediaMetadata.recordingMonth;
            recordingDay = mediaMetadata.recordingDay;
            releaseYear = mediaMetadata.releaseYear;
            releaseMonth = mediaMetadata.releaseMonth;
            releaseDay = mediaMetadata.releaseDay;
            writer = mediaMetadata.writer;
            composer = mediaMetadata.composer;
            discNumber = mediaMetadata.discNumber;
            totalDiscCount = mediaMetadata.totalDiscCount;
            genre = mediaMetadata.genre;
            compilation = mediaMetadata.compilation;
            extras = mediaMetadata.extras;
        }

        /**
         * Sets the artwork data as a compressed byte array with an associated type. Artwork of
         * type 3 is only replaced by other artwork of type 3.
         *
         * @param artworkData     A byte array with the compressed artwork data.
         * @param artworkDataType The type of the content stored in {@code artworkData}.
         * @return This builder.
         */
        public final Builder setArtworkData(byte[] artworkData, int artworkDataType) {
            // Replacement happens when the builder has no artwork yet, when the new type is 3, or
            // when the current type is not 3. Example: if the current type is 3, a call with type
            // 4 leaves the builder unchanged, while a call with type 3 replaces it. If the current
            // type is 4 or null, any type replaces it.
            if (this.artworkData == null
                    || Util.areEqual(artworkDataType, 3)
                    || !Util.areEqual(this.artworkDataType, 3)) {
                // Cloning keeps later changes to the caller's array out of the builder; a null
                // array argument fails here with NullPointerException.
                this.artworkData = artworkData.clone();
                this.artworkDataType = artworkDataType;
            }
            return this;
        }

        /**
         * Creates a new builder with all fields empty.
         */
        public Builder() {
        }

        /**
         * Returns a new {@link MediaMetadata} instance with the current builder values.
         */
        public final MediaMetadata build() {
            // The instance receives the builder's references, so reassigning builder fields
            // afterwards does not change it, but the artwork array and the Bundle remain shared.
            return new MediaMetadata(/* builder= */ this);
        }
    }

    /**
     * Optional title.
     */
    @Nullable
    public final CharSequence title;
    /**
     * Optional artist.
     */
    @Nullable
    public final CharSequence artist;
    /**
     * Optional album title.
     */
    @Nullable
    public final CharSequence albumTitle;
    /**
     * Optional album artist.
     */
    @Nullable
    public final CharSequence albumArtist;
    /**
     * Optional display title.
     */
    @Nullable
    public final CharSequence displayTitle;
    /**
     * Optional subtitle.
     */
    @Nullable
    public final CharSequence subtitle;
    /**
     * Optional description.
     */
    @Nullable
    public final CharSequence description;

    /**
     * Optional media URI.
     */
    @Nullable
    public final Uri mediaUri;

    /**
     * Optional artwork data as a compressed byte array.
     */
    @Nullable
    public final byte[] artworkData;

    /**
     * Optional {@link Integer} defining the type of {@link #artworkData}, or {@code null} if the
     * type is unknown.
     */
    @Nullable
    public final Integer artworkDataType;

    /**
     * Optional artwork URI.
     */
    @Nullable
    public final Uri artworkUri;

    /**
     * Optional track number.
     */
    @Nullable
    public final Integer trackNumber;
    /**
     * Optional total number of tracks.
     */
    @Nullable
    public final Integer totalTrackCount;
    /**
     * Optional folder type if the media item is a folder.
     */
    @Nullable
    public final Integer folderType;
    /**
     * Optional boolean for media playability.
     */
    @Nullable
    public final Boolean isPlayable;
    /**
     * Optional year of the release.
     */
    @Nullable
    public final Integer year;
    /**
     * Optional year of the recording date.
     */
    @Nullable
    public final Integer recordingYear;
    /**
     * Optional month of the recording date.
     */
    @Nullable
    public final Integer recordingMonth;
    /**
     * Optional day of the recording date.
     */
    @Nullable
    public final Integer recordingDay;
    /**
     * Optional year of the release date.
     */
    @Nullable
    public final Integer releaseYear;
    /**
     * Optional month of the release date.
     */
    @Nullable
    public final Integer releaseMonth;
    /**
     * Optional day of the release date.
     */
    @Nullable
    public final CharSequence releaseDay;
    /**
     * Optional writer.
     */
    @Nullable
    public final CharSequence writer;
    /**
     * Optional composer.
     */
    @Nullable
    public final CharSequence composer;
    /**
     * Optional disc number.
     */
    @Nullable
    public final Integer discNumber;
    /**
     * Optional total number of discs in the album.
     */
    @Nullable
    public final Integer totalDiscCount;
    /**
     * Optional genre.
     */
    @Nullable
    public final CharSequence genre;
    /**
     * Optional compilation.
     */
    @Nullable
    public final CharSequence compilation;

    /**
     * Optional extras {@link Bundle}.
     */
    @Nullable
    public final Bundle extras;

    /**
     * Copies each field one for one, with no validation or defaulting.
     */
    public MediaMetadata(Builder builder) {
        title = builder.title;
        artist = builder.artist;
        albumTitle = builder.albumTitle;
        albumArtist = builder.albumArtist;
        displayTitle = builder.displayTitle;
        subtitle = builder.subtitle;
        description = builder.description;
        mediaUri = builder.mediaUri;
        artworkData = builder.artworkData;
        artworkDataType = builder.artworkDataType;
        artworkUri = builder.artworkUri;
        trackNumber = builder.trackNumber;
        totalTrackCount = builder.totalTrackCount;
        folderType = builder.folderType;
        isPlayable = builder.isPlayable;
        year = builder.year;
        recordingYear = builder.recordingYear;
        recordingMonth = builder.recordingMonth;
        recordingDay = builder.recordingDay;
        releaseYear = builder.releaseYear;
        releaseMonth = builder.releaseMonth;
        releaseDay = builder.releaseDay;
        writer = builder.writer;
        composer = builder.composer;
        discNumber = builder.discNumber;
        totalDiscCount = builder.totalDiscCount;
        genre = builder.genre;
        compilation = builder.compilation;
        extras = builder.extras;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an object of exactly this class can be equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MediaMetadata other = (MediaMetadata) obj;
        // Fields are compared in declaration order, stopping at the first mismatch. Util.areEqual
        // treats two nulls as equal, artworkData is compared by byte content through
        // Arrays.equals, and extras is not compared, so two instances that differ only in extras
        // are equal.
        return Util.areEqual(title, other.title)
                && Util.areEqual(artist, other.artist)
                && Util.areEqual(albumTitle, other.albumTitle)
                && Util.areEqual(albumArtist, other.albumArtist)
                && Util.areEqual(displayTitle, other.displayTitle)
                && Util.areEqual(subtitle, other.subtitle)
                && Util.areEqual(description, other.description)
                && Util.areEqual(mediaUri, other.mediaUri)
                && Util.areEqual(null, null)
                && Util.areEqual(null, null)
                && Arrays.equals(artworkData, other.artworkData)
                && Util.areEqual(artworkDataType, other.artworkDataType)
                && Util.areEqual(artworkUri, other.artworkUri)
                && Util.areEqual(trackNumber, other.trackNumber)
                && Util.areEqual(totalTrackCount, other.totalTrackCount)
                && Util.areEqual(folderType, other.folderType)
                && Util.areEqual(isPlayable, other.isPlayable)
                && Util.areEqual(year, other.year)
                && Util.areEqual(recordingYear, other.recordingYear)
                && Util.areEqual(recordingMonth, other.recordingMonth)
                && Util.areEqual(recordingDay, other.recordingDay)
                && Util.areEqual(releaseYear, other.releaseYear)
                && Util.areEqual(releaseMonth, other.releaseMonth)
                && Util.areEqual(releaseDay, other.releaseDay)
                && Util.areEqual(writer, other.writer)
                && Util.areEqual(composer, other.composer)
                && Util.areEqual(discNumber, other.discNumber)
                && Util.areEqual(totalDiscCount, other.totalDiscCount)
                && Util.areEqual(genre, other.genre)
                && Util.areEqual(compilation, other.compilation);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields in the same order as equals, with extras left out, so equal
        // instances give equal hashes. The artwork array adds its content hash as a boxed Integer,
        // and each null element adds 0 through Arrays.hashCode.
        return Arrays.hashCode(
                new Object[]{
                        title,
                        artist,
                        albumTitle,
                        albumArtist,
                        displayTitle,
                        subtitle,
                        description,
                        mediaUri,
                        null,
                        null,
                        Arrays.hashCode(artworkData),
                        artworkDataType,
                        artworkUri,
                        trackNumber,
                        totalTrackCount,
                        folderType,
                        isPlayable,
                        year,
                        recordingYear,
                        recordingMonth,
                        recordingDay,
                        releaseYear,
                        releaseMonth,
                        releaseDay,
                        writer,
                        composer,
                        discNumber,
                        totalDiscCount,
                        genre,
                        compilation
                });
    }
}
