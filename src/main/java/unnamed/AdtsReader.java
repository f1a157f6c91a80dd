/*
 * Splits AAC audio framed as ADTS into samples and routes any ID3 tags found between frames to a
 * separate track. consume runs a state machine over each buffer. State 0 scans for a sync word or
 * the "ID3" marker, state 1 checks a candidate's sample-rate index, state 2 gathers a 10-byte ID3
 * header, state 3 parses a frame header and publishes the audio format once, and state 4 copies
 * the payload to the current output. Progress lives in fields, so a frame or tag may span any
 * number of buffers. createTracks must run before consume, and packetStarted supplies the
 * timestamps that state 4 attaches and advances.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

public final class AdtsReader implements ElementaryStreamReader {
    private static final int STATE_FIND_SAMPLE_START = 0;

    /**
     * Also the first three bytes of id3Header, so state 2 starts filling that buffer at index 3.
     */
    public static final byte[] ID3_HEADER = {'I', 'D', '3'};

    /**
     * Holds up to 7 header bytes read after the two sync bytes: 5 bytes, plus 2 more when a CRC
     * follows. The look-ahead check in state 0 also uses it as scratch space.
     */
    public final ParsableBitArray bitArray;

    public final String trackId;

    /**
     * Format id taken from the generator in createTracks and copied into the audio format.
     */
    public String language;

    public TrackOutput trackOutput;

    /**
     * Output that state 4 writes to: the audio track for frames, the ID3 track for tags.
     */
    public TrackOutput currentOutput;

    public int state;

    /**
     * Bytes of the current header or sample gathered so far; readIntoBuffer and state 4 resume
     * from it across buffers.
     */
    public int bytesRead;

    /**
     * False until a frame passes both the look-ahead and state 1. While it is false, every sync
     * candidate is checked against what follows it, and seek sets it back to false.
     */
    public boolean hasValidFrame;

    /**
     * Microseconds per frame, 1024 samples at the format's rate; at 44100 Hz, 1024000000 / 44100 =
     * 23219.
     */
    public long frameDurationUs;

    /**
     * Version bit of the first accepted frame, or -1; later candidates with a different bit fail
     * the look-ahead.
     */
    public int firstMpegVersion;

    /**
     * True when bit 0 of the second sync byte is 0, in which case 2 CRC bytes follow the 7-byte
     * header.
     */
    public boolean hasCrc;

    /**
     * Marker progress in state 0, kept across buffers: 256 means nothing matched, 512 follows
     * 0xFF, 768 follows 'I', and 1024 follows "ID". None of these shares bits with a byte value,
     * so OR-ing a byte in keeps both parts visible.
     */
    public int prefix;
    /**
     * Amount added to timeUs after the current sample is written: the frame duration for audio, 0
     * for an ID3 tag.
     */
    public long currentTimeUs;
    /**
     * Timestamp for the next sample; while it is unset, no sample metadata is emitted.
     */
    public long timeUs;

    public final boolean exposeId3;

    public TrackOutput id3TrackOutput;

    /**
     * Total bytes of the current sample; for a tag this includes the 10 header bytes already sent.
     */
    public int frameSize;

    public final ParsableByteArray id3Header;

    public int mpegVersion;

    public boolean hasOutputFormat;

    /**
     * Sampling-frequency index of the first accepted frame, or -1; once set, frames carrying
     * another index are rejected.
     */
    public int sampleRateIndex;

    /**
     * z decides whether ID3 tags get a real track, and str becomes the format id. Version and rate
     * index start at -1 so the first frame sets them.
     */
    public AdtsReader(boolean z, String str) {
        this.bitArray = new ParsableBitArray(new byte[7], 7);
        this.id3Header = new ParsableByteArray(Arrays.copyOf(ID3_HEADER, 10));
        resetSyncState();
        this.firstMpegVersion = -1;
        this.sampleRateIndex = -1;
        // -9223372036854775807L marks an unset time
        this.frameDurationUs = -9223372036854775807L;
        this.timeUs = -9223372036854775807L;
        this.exposeId3 = z;
        this.trackId = str;
    }

    /**
     * Drops the timestamp until the next packetStarted and forces the next frame through the
     * look-ahead check again. The version, rate index and published format are kept.
     */
    @Override
    public void seek() {
        this.timeUs = -9223372036854775807L;
        this.hasValidFrame = false;
        resetSyncState();
    }

    /**
     * The audio track is made first, with type 1. A second id and a type 5 track are used for ID3
     * only when exposeId3 is set, and that track gets its format at once. The audio format waits
     * for the first header parsed in state 3.
     */
    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId();
        this.language = trackIdGenerator.getFormatId();
        TrackOutput track = extractorOutput.track(trackIdGenerator.getTrackId(), 1);
        this.trackOutput = track;
        this.currentOutput = track;
        // Tags still pass through states 2 and 4, but into a DummyTrackOutput.
        if (!this.exposeId3) {
            this.id3TrackOutput = new DummyTrackOutput();
            return;
        }
        trackIdGenerator.generateNewId();
        TrackOutput track2 = extractorOutput.track(trackIdGenerator.getTrackId(), 5);
        this.id3TrackOutput = track2;
        Format.Builder builder = new Format.Builder();
        builder.language = trackIdGenerator.getFormatId();
        builder.sampleMimeType = "application/id3";
        track2.format(new Format(builder));
    }

    /**
     * An unset time keeps the running timeUs, so frames continue from the last stamp plus frame
     * durations.
     */
    @Override
    public void packetStarted(long j, int i) {
        if (j != -9223372036854775807L) {
            this.timeUs = j;
        }
    }

    @Override
    public void packetFinished() {
    }

    /**
     * Back to scanning with no partial marker; bytesRead restarts at 0.
     */
    public final void resetSyncState() {
        this.state = 0;
        this.bytesRead = 0;
        this.prefix = 256;
    }

    /**
     * Tests 0xFF followed by a second byte as one 16-bit value. Mask 0xFFF6 ignores bit 3
     * (version) and bit 0 (CRC flag), and the rest must read 0xFFF0. Example: 0xF1 gives 0xFFF1 &
     * 0xFFF6 = 0xFFF0, a match; 0xF2 leaves bit 1 set and fails.
     */
    public static boolean isSyncWord(int i) {
        return (i & 65526) == 65520;
    }

    /**
     * Copies i bytes into bArr only when that many remain, otherwise returns false without
     * reading. Callers set the buffer position themselves before each use.
     */
    public final boolean peekFully(ParsableByteArray parsableByteArray, byte[] bArr, int i) {
        if (parsableByteArray.limit - parsableByteArray.position < i) {
            return false;
        }
        parsableByteArray.readBytes(bArr, 0, i);
        return true;
    }

    /**
     * Loops until the buffer is exhausted. Each state either consumes bytes or changes state; a
     * state short of bytes breaks out and resumes on the next call.
     */
    @Override
    public void consume(ParsableByteArray parsableByteArray) throws ParserException {
        // createTracks must have run first.
        Objects.requireNonNull(this.trackOutput);
        outer:
        while (true) {
            int limit = parsableByteArray.limit;
            int i2 = parsableByteArray.position;
            int i3 = limit - i2;
            if (i3 <= 0) {
                return;
            }
            switch (this.state) {
                case STATE_FIND_SAMPLE_START:
                    byte[] bArr = parsableByteArray.data;
                    int i4 = i2;
                    while (i4 < limit) {
                        int next = i4 + 1;
                        int b = bArr[i4] & 255;
                        // A sync needs the previous byte to be 0xFF (prefix 512) and this byte to
                        // complete the sync word.
                        boolean syncFound = this.prefix == 512 && isSyncWord((b & 255) | 65280);
                        if (syncFound && !this.hasValidFrame) {
                            // Before the first valid frame, check that the candidate is followed by
                            // another sync word or an ID3 tag.
                            int syncPosition = next - 2;
                            // syncPosition is the 0xFF byte, so this is the current byte, whose
                            // bit 3 is the version read at bit offset 4.
                            parsableByteArray.setPosition(syncPosition + 1);
                            boolean valid;
                            check:
                            {
                                if (!peekFully(parsableByteArray, this.bitArray.data, 1)) {
                                    valid = false;
                                    break check;
                                }
                                this.bitArray.setPosition(4);
                                int version = this.bitArray.readBits(1);
                                if (this.firstMpegVersion != -1 && version != this.firstMpegVersion) {
                                    valid = false;
                                    break check;
                                }
                                // With a known rate index, the third header byte must carry it in
                                // bits 2 to 5. The position then returns to that byte so the
                                // 4-byte read starts there.
                                if (this.sampleRateIndex != -1) {
                                    // Running out of data here, or at the 4-byte read, accepts the
                                    // candidate; state 1 still checks the rate index.
                                    if (!peekFully(parsableByteArray, this.bitArray.data, 1)) {
                                        valid = true;
                                        break check;
                                    }
                                    this.bitArray.setPosition(2);
                                    if (this.bitArray.readBits(4) != this.sampleRateIndex) {
                                        valid = false;
                                        break check;
                                    }
                                    parsableByteArray.setPosition(syncPosition + 2);
                                }
                                if (!peekFully(parsableByteArray, this.bitArray.data, 4)) {
                                    valid = true;
                                    break check;
                                }
                                // The 4 bytes start at header byte 2, so the 13-bit frame length
                                // begins at bit 14 of them.
                                this.bitArray.setPosition(14);
                                int frameLength = this.bitArray.readBits(13);
                                // A frame cannot be shorter than its own 7-byte header.
                                if (frameLength < 7) {
                                    valid = false;
                                    break check;
                                }
                                byte[] bArr2 = parsableByteArray.data;
                                int dataLimit = parsableByteArray.limit;
                                // Where the next frame should begin; a position past the buffered
                                // data accepts the candidate.
                                int nextSync = syncPosition + frameLength;
                                if (nextSync >= dataLimit) {
                                    valid = true;
                                } else if (bArr2[nextSync] == (byte) -1) {
                                    nextSync++;
                                    valid = nextSync == dataLimit
                                            || (isSyncWord((bArr2[nextSync] & 255) | 65280)
                                            && (bArr2[nextSync] & 8) >> 3 == version);
                                } else if (bArr2[nextSync] == (byte) 73) {
                                    nextSync++;
                                    if (nextSync == dataLimit) {
                                        valid = true;
                                    } else if (bArr2[nextSync] == (byte) 68) {
                                        nextSync++;
                                        valid = nextSync == dataLimit || bArr2[nextSync] == (byte) 51;
                                    } else {
                                        valid = false;
                                    }
                                } else {
                                    valid = false;
                                }
                            }
                            syncFound = valid;
                        }
                        // On acceptance, the version and CRC flag come from the second sync byte.
                        // An unverified stream then goes through state 1, an established one
                        // straight to header parsing.
                        if (syncFound) {
                            this.mpegVersion = (b & 8) >> 3;
                            this.hasCrc = (b & 1) == 0;
                            if (!this.hasValidFrame) {
                                this.state = 1;
                            } else {
                                this.state = 3;
                            }
                            this.bytesRead = 0;
                            // Undoes the look-ahead's moves, leaving the position just past the
                            // sync bytes.
                            parsableByteArray.setPosition(next);
                            continue outer;
                        }
                        // Prefix steps: 256|0x49 = 329 after 'I', 768|0x44 = 836 after 'D',
                        // 1024|0x33 = 1075 after '3', and 256|0xFF = 511 after 0xFF.
                        int i5 = this.prefix;
                        int combined = b | i5;
                        if (combined == 329) {
                            this.prefix = 768;
                        } else if (combined == 511) {
                            this.prefix = 512;
                        } else if (combined == 836) {
                            this.prefix = 1024;
                        } else if (combined == 1075) {
                            // Those three marker bytes already sit in id3Header, so 3 bytes count
                            // as read.
                            this.state = 2;
                            this.bytesRead = 3;
                            this.frameSize = 0;
                            this.id3Header.setPosition(0);
                            parsableByteArray.setPosition(next);
                            continue outer;
                        } else if (i5 != 256) {
                            // Read the same byte again with the reset prefix.
                            this.prefix = 256;
                            continue;
                        }
                        i4 = next;
                    }
                    // No match to the end; prefix keeps any partial marker for the next buffer.
                    parsableByteArray.setPosition(i4);
                    break;
                // Looks at the third header byte without moving the position, so state 3 reads
                // that byte again as part of the header.
                case 1:
                    if (i3 != 0) {
                        this.bitArray.data[0] = parsableByteArray.data[i2];
                        this.bitArray.setPosition(2);
                        int index = this.bitArray.readBits(4);
                        // The first frame fixes version and rate index. A later mismatch drops
                        // back to scanning from this byte, with verification turned on again.
                        if (this.sampleRateIndex == -1 || index == this.sampleRateIndex) {
                            if (!this.hasValidFrame) {
                                this.hasValidFrame = true;
                                this.firstMpegVersion = this.mpegVersion;
                                this.sampleRateIndex = index;
                            }
                            this.state = 3;
                            this.bytesRead = 0;
                            break;
                        }
                        this.hasValidFrame = false;
                        resetSyncState();
                        break;
                    }
                    break;
                case 2:
                    // Completes the 10-byte header across calls, sends it whole to the ID3 output,
                    // then reads the synchsafe size at offset 6.
                    if (readIntoBuffer(parsableByteArray, this.id3Header.data, 10)) {
                        this.id3TrackOutput.sampleData(this.id3Header, 10);
                        this.id3Header.setPosition(6);
                        TrackOutput output = this.id3TrackOutput;
                        // Tag length is that size plus 10, and bytesRead starts at 10 so state 4
                        // copies only the body. currentTimeUs 0 leaves timeUs unchanged after the
                        // tag.
                        int readSynchSafeInt = this.id3Header.readSynchSafeInt() + 10;
                        this.state = 4;
                        this.bytesRead = 10;
                        this.currentOutput = output;
                        this.currentTimeUs = 0;
                        this.frameSize = readSynchSafeInt;
                        break;
                    }
                    break;
                case 3:
                    // Reads the 5 header bytes after the sync bytes, or 7 when a CRC follows.
                    if (readIntoBuffer(parsableByteArray, this.bitArray.data, this.hasCrc ? 7 : 5)) {
                        this.bitArray.setPosition(0);
                        if (!this.hasOutputFormat) {
                            // The two profile bits are read, but the object type written into the
                            // config below is 2.
                            int readBits = this.bitArray.readBits(2) + 1;
                            if (readBits != 2) {
                                readBits = 2;
                            }
                            // Skips the 4-bit rate index, taken from sampleRateIndex instead, plus
                            // one bit, then reads the 3-bit channel configuration.
                            this.bitArray.skipBits(5);
                            int readBits2 = this.bitArray.readBits(3);
                            int index = this.sampleRateIndex;
                            // Two-byte config: object type in the top 5 bits, then the 4-bit rate
                            // index, then the channel configuration. Example: type 2, index 4,
                            // channels 2 gives 0x12 0x10.
                            byte[] bArr3 = new byte[]{
                                    (byte) (readBits << 3 & 248 | index >> 1 & 7),
                                    (byte) (index << 7 & 128 | readBits2 << 3 & 120)};
                            AacUtil.Config parseAudioSpecificConfig = AacUtil.parseAudioSpecificConfig(bArr3);
                            Format.Builder builder = new Format.Builder();
                            builder.language = this.language;
                            builder.sampleMimeType = "audio/mp4a-latm";
                            builder.sampleRate = parseAudioSpecificConfig.sampleRate;
                            builder.channelCount = parseAudioSpecificConfig.channelCount;
                            builder.codecs = parseAudioSpecificConfig.codecs;
                            builder.initData = Collections.singletonList(bArr3);
                            builder.id = this.trackId;
                            Format format = new Format(builder);
                            this.frameDurationUs = 1024000000L / format.sampleRate;
                            this.trackOutput.format(format);
                            this.hasOutputFormat = true;
                        } else {
                            // Skips the 2 + 4 + 1 + 3 bits the first frame used to build the
                            // format.
                            this.bitArray.skipBits(10);
                        }
                        // Four more bits lead to the 13-bit frame length.
                        this.bitArray.skipBits(4);
                        // Payload is frame length minus the 7 header bytes, and minus 2 more with
                        // a CRC; e.g. 371 - 7 - 2 = 362.
                        int size = this.bitArray.readBits(13) - 2 - 5;
                        if (this.hasCrc) {
                            size -= 2;
                        }
                        TrackOutput output = this.trackOutput;
                        long j = this.frameDurationUs;
                        this.state = 4;
                        this.bytesRead = 0;
                        this.currentOutput = output;
                        this.currentTimeUs = j;
                        this.frameSize = size;
                        break;
                    }
                    break;
                case 4:
                    // Copies as much of the sample as this buffer holds.
                    int count = Math.min(i3, this.frameSize - this.bytesRead);
                    this.currentOutput.sampleData(parsableByteArray, count);
                    this.bytesRead += count;
                    if (this.bytesRead == this.frameSize) {
                        long j2 = this.timeUs;
                        if (j2 != -9223372036854775807L) {
                            // Metadata is emitted only with a known time. timeUs then advances by
                            // the frame duration, or by 0 after a tag.
                            this.currentOutput.sampleMetadata(j2, 1, this.frameSize, 0, null);
                            this.timeUs += this.currentTimeUs;
                        }
                        resetSyncState();
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Appends to bArr at offset bytesRead, up to i bytes in total, and reports whether i are now
     * held. Example: need 5 with 3 available gives bytesRead 3 and false; the next call copies 2
     * and returns true.
     */
    public final boolean readIntoBuffer(ParsableByteArray parsableByteArray, byte[] bArr, int i) {
        int min = Math.min(parsableByteArray.limit - parsableByteArray.position, i - this.bytesRead);
        parsableByteArray.readBytes(bArr, this.bytesRead, min);
        min = this.bytesRead + min;
        this.bytesRead = min;
        return min == i;
    }
}
