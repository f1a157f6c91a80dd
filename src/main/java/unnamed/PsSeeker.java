/*
 * Seeks in an MPEG program stream. The base seeker narrows a byte range, and for each probe
 * ScanSeeker reads a window of up to 20000 bytes from the current input position. ScanSeeker walks
 * the pack headers in that window and passes each system clock reference (SCR) through the
 * TimestampAdjuster. It then reports whether the target lies before the window, close to a pack
 * inside it, or beyond everything it found. resetBuffer drops the window between searches.
 */
package unnamed;

import java.io.IOException;

public final class PsSeeker extends BaseSeeker {

    public PsSeeker(TimestampAdjuster timestampAdjuster, long streamStartPosition, long streamEndPosition) {
        super(
                new BaseSeeker.DefaultTimestampConverter(),
                new ScanSeeker(timestampAdjuster),
                streamStartPosition, streamStartPosition + 1, 0L,
                streamEndPosition,
                188L, 1000);
    }

    // Scans up to 20000 bytes for pack headers and seeks by their SCR values.
    public static final class ScanSeeker implements BaseSeeker.SeekMap {


        public final TimestampAdjuster timestampAdjuster;

        public final ParsableByteArray buffer;

        public ScanSeeker(TimestampAdjuster timestampAdjuster) {
            this.timestampAdjuster = timestampAdjuster;
            buffer = new ParsableByteArray();
        }

        @Override
        public final SeekResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException {
            long inputPosition = input.getPosition();
            // Near the end of the input the window shrinks; for example, a length of 50000 at
            // position 45000 gives min(20000, 5000) = 5000 bytes.
            int bytesToSearch = (int) Math.min(20000L, input.getLength() - inputPosition);
            buffer.reserve(bytesToSearch);
            // readFully either fills all requested bytes or throws.
            input.readFully(buffer.data, /* offset= */ 0, bytesToSearch);
            return searchForScrValueInBuffer(buffer, targetTimestamp, inputPosition);
        }

        @Override
        public final void resetBuffer() {
            // Points the buffer at an empty array, so the previous window's bytes are no longer
            // referenced.
            byte[] emptyData = Util.EMPTY_BYTE_ARRAY;
            buffer.reset(emptyData, emptyData.length);
        }

        private SeekResult searchForScrValueInBuffer(
                ParsableByteArray dataBuffer, long targetScrValue, long bufferStartOffset) {
            int limit = dataBuffer.limit();
            // Both hold buffer offsets: one taken right after the last SCR below the target was
            // read, the other where the walk of the latest pack ended.
            int startOfLastPacketPosition = -1;
            int endOfLastPacketPosition = -1;
            // Serves as the "none found" marker and is also the value compared against
            // readScrValue's result below.
            long lastScrValueFound = -9223372036854775807L;
            // Moves forward one byte at a time until a 4-byte pack start code appears; fewer than
            // 4 bytes left ends the scan.
            while (dataBuffer.bytesLeft() >= 4) {
                int startCodeCandidate = readBigEndianInt(dataBuffer.data, dataBuffer.getPosition());
                // 442: pack start code
                if (startCodeCandidate != 442) {
                    dataBuffer.skipBytes(1);
                    continue;
                }

                dataBuffer.skipBytes(4);
                long scrValue = PsScrReader.readScrValue(dataBuffer);
                if (scrValue != -9223372036854775807L) {
                    // Example with a target of 900000: an SCR of 500000 is recorded, since
                    // 500000+100000 is not above the target. A later 850000 returns the current
                    // position, since 950000 is above the target. If the first SCR found is
                    // 1000000, the result is seekTo for the whole window, and with 500000 recorded
                    // earlier it is that pack's offset instead.
                    long adjustedScrValue = timestampAdjuster.adjustTsTimestamp(scrValue);
                    if (adjustedScrValue > targetScrValue) {
                        // Exceeded the target value
                        return lastScrValueFound == -9223372036854775807L
                                ? SeekResult.seekTo(adjustedScrValue, bufferStartOffset)
                                : SeekResult.seekPosition(bufferStartOffset + startOfLastPacketPosition);
                    } else if (100000 + adjustedScrValue > targetScrValue) {
                        // The target value is within reachable distance
                        return SeekResult.seekPosition(bufferStartOffset + dataBuffer.getPosition());
                    }
                    lastScrValueFound = adjustedScrValue;
                    startOfLastPacketPosition = dataBuffer.getPosition();
                }
                int nextStartCode;
                // Each truncated case below jumps here, to the buffer end, which also ends the
                // outer loop.
                int endOfHeaderData = dataBuffer.limit();
                packetHeader:
                {
                    if (endOfHeaderData - dataBuffer.getPosition() < 10) {
                        dataBuffer.setPosition(endOfHeaderData);
                        break packetHeader;
                    }

                    // Skips 9 bytes and keeps only the low three bits of the next byte, so 0 to 7
                    // stuffing bytes follow.
                    dataBuffer.skipBytes(9);
                    int stuffingLength = dataBuffer.readUnsignedByte() & 0x07;
                    if (endOfHeaderData - dataBuffer.getPosition() < stuffingLength) {
                        dataBuffer.setPosition(endOfHeaderData);
                        break packetHeader;
                    }
                    dataBuffer.skipBytes(stuffingLength);

                    if (limit - dataBuffer.getPosition() < 4) {
                        dataBuffer.setPosition(endOfHeaderData);
                        break packetHeader;
                    }

                    nextStartCode = readBigEndianInt(dataBuffer.data, dataBuffer.getPosition());
                    // 443: system header start code
                    if (nextStartCode == 443) {
                        dataBuffer.skipBytes(4);
                        int systemHeaderLength = dataBuffer.readUnsignedShort();
                        if (dataBuffer.bytesLeft() < systemHeaderLength) {
                            dataBuffer.setPosition(endOfHeaderData);
                            break packetHeader;
                        }
                        dataBuffer.skipBytes(systemHeaderLength);
                    }

                    while (true) {
                        if (limit - dataBuffer.getPosition() < 4) {
                            break;
                        }
                        nextStartCode = readBigEndianInt(dataBuffer.data, dataBuffer.getPosition());
                        // Stop at the next pack, at the program end code (441) or at a non-start code
                        if (nextStartCode == 442
                                || nextStartCode == 441
                                || nextStartCode >>> 8 != 1) {
                            break;
                        }
                        dataBuffer.skipBytes(4);
                        if (dataBuffer.bytesLeft() < 2) {
                            dataBuffer.setPosition(endOfHeaderData);
                            break;
                        }
                        // Each packet is a 4-byte code, a 16-bit length, then its body. The jump
                        // is clamped to the limit, so position 100 with length 300 and limit 250
                        // lands at 250.
                        int pesPacketLength = dataBuffer.readUnsignedShort();
                        dataBuffer.setPosition(Math.min(dataBuffer.limit(), dataBuffer.getPosition() + pesPacketLength));
                    }
                }
                // Where this pack's walk stopped, reported with belowTarget if no later SCR
                // decides the search.
                endOfLastPacketPosition = dataBuffer.getPosition();
            }

            // When every SCR in the window was too low, the last one is reported with the end of
            // the last walked pack; when no SCR was found, NO_RESULT.
            return lastScrValueFound != -9223372036854775807L
                    ? SeekResult.belowTarget(lastScrValueFound, bufferStartOffset + endOfLastPacketPosition)
                    : SeekResult.NO_RESULT;
        }
    }

    /**
     * Callers check beforehand that four bytes are available. For example, the bytes 00 00 01 BA
     * yield 0x1BA, which is 442.
     */
    public static int readBigEndianInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24)
                | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8)
                | (data[offset + 3] & 0xFF);
    }

}
