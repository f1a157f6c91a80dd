/*
 * Shared lifecycle for renderers. enable, start, stop, disable and reset assert the expected
 * integer state, move it between 0, 1 and 2, then call hooks that subclasses override. The class
 * keeps the current sample stream with its formats and time offset, and tracks the furthest buffer
 * time read. Subclasses pull data through readSource, which shifts buffer and subsample times by
 * the stream offset. createRendererException wraps failures and asks supportsFormat about the
 * failing format.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

/**
 * An abstract base class suitable for most {@link Renderer} implementations.
 */
public abstract class BaseRenderer implements Renderer, RendererCapabilities {

  public final int trackType;
  /**
   * Reused holder handed out by getFormatHolder; disable and reset clear it.
   */
  public final FormatHolder formatHolder;

  public RendererConfiguration streamInfo;
  public int index;
  public int state;
  public MediaSampleStream stream;
  public Format[] formats;
  public long streamOffsetUs;
  /**
   * Furthest buffer time read, in the offset time base. Long.MIN_VALUE, which is also the initial
   * value, means the stream was read to its end, and it makes the next replaceStream adopt its
   * start position.
   */
  public long readingPositionUs;
  public boolean streamFinal;
  public boolean handlingError;

  public BaseRenderer(int trackType) {
    this.trackType = trackType;
    formatHolder = new FormatHolder(null);
    readingPositionUs = Long.MIN_VALUE;
  }

  @Override
  public final RendererCapabilities getCapabilities() {
    return this;
  }

  @Override
  public final int getTrackType() {
    return trackType;
  }

  @Override
  public final void setIndex(int index) {
    this.index = index;
  }

  @Override
  public final int getState() {
    return state;
  }

  @Override
  public final void enable(
      RendererConfiguration configuration,
      Format[] formats,
      MediaSampleStream stream,
      long positionUs,
      boolean joining,
      boolean mayRenderStartOfStream,
      long startPositionUs,
      long offsetUs)
      throws PlayerException {
    // Allowed only from state 0. The state becomes 1 before the hooks run, and replaceStream calls
    // onStreamChanged before onPositionReset runs.
    Assertions.checkState(state == 0);
    this.streamInfo = configuration;
    this.state = 1;
    onEnabled(joining);
    replaceStream(formats, stream, startPositionUs, offsetUs);
    onPositionReset(positionUs, joining);
  }

  @Override
  public final void start() throws PlayerException {
    Assertions.checkState(state == 1);
    state = 2;
    onStarted();
  }

  @Override
  public final void replaceStream(
      Format[] formats, MediaSampleStream stream, long startPositionUs, long offsetUs)
      throws PlayerException {
    // Refused after markStreamFinal until resetPosition or disable clears the flag.
    Assertions.checkState(!streamFinal);
    this.stream = stream;
    // A position already read keeps its value, so the start position is taken only when nothing
    // has been read or the last stream was read to its end.
    if (readingPositionUs == Long.MIN_VALUE) {
      readingPositionUs = startPositionUs;
    }
    this.formats = formats;
    streamOffsetUs = offsetUs;
    onStreamChanged(formats, startPositionUs, offsetUs);
  }

  @Override
  public final void maybeThrowStreamError() throws IOException {
    Objects.requireNonNull(stream).maybeThrowError();
  }

  @Override
  public final boolean hasReadStreamToEnd() {
    return readingPositionUs == Long.MIN_VALUE;
  }

  @Override
  public final long getReadingPositionUs() {
    return readingPositionUs;
  }

  @Override
  public final void resetPosition(long positionUs) throws PlayerException {
    streamFinal = false;
    readingPositionUs = positionUs;
    onPositionReset(positionUs, /* joining= */ false);
  }

  @Override
  public final void markStreamFinal() {
    streamFinal = true;
  }

  @Override
  public final boolean isCurrentStreamFinal() {
    return streamFinal;
  }

  @Override
  public final void stop() {
    Assertions.checkState(state == 2);
    state = 1;
    onStopped();
  }

  @Override
  public final void disable() {
    // Allowed only from state 1, so a started renderer must be stopped first. The stream, the
    // formats and the final flag are dropped before onDisabled.
    Assertions.checkState(state == 1);
    formatHolder.clear();
    state = 0;
    stream = null;
    formats = null;
    streamFinal = false;
    onDisabled();
  }

  @Override
  public final void reset() {
    Assertions.checkState(state == 0);
    formatHolder.clear();
    onReset();
  }

  @Override
  public int getStatus() throws PlayerException {
    return 0;
  }

  @Override
  public MediaClock getMediaClock() {
    return null;
  }

  @Override
  public void setOperatingRate(float speed, float targetPlaybackSpeed) {
    // Do nothing.
  }

  @Override
  public void handleMessage(int messageType, Object message) throws PlayerException {
    // Do nothing.
  }

  public void onEnabled(boolean joining) throws PlayerException {
    // Do nothing.
  }

  public void onStarted() throws PlayerException {
    // Do nothing.
  }

  public void onStopped() {
    // Do nothing.
  }

  public abstract void onDisabled();

  public void onReset() {
    // Do nothing.
  }

  public abstract void onStreamChanged(
      Format[] formats, long startPositionUs, long offsetUs)
      throws PlayerException;

  public abstract void onPositionReset(long positionUs, boolean joining) throws PlayerException;

  public final PlayerException createRendererErrorDefault(Throwable error, Format format) {
    return createRendererException(
        error, format, /* isRecoverable= */ false, 4002);
  }

  public final PlayerException createRendererException(
      Throwable cause,
      Format format,
      boolean isRecoverable,
      int errorCode) {
    int formatSupport = 4;
    // handlingError blocks re-entry: a supportsFormat call that itself builds an error reports 4
    // instead of recursing. Exceptions from supportsFormat are ignored, and only the low three
    // bits of its result are kept.
    if (format != null && !handlingError) {
      // Prevent recursive re-entry from subclass supportsFormat implementations.
      handlingError = true;
      try {
        formatSupport = supportsFormat(format) & 7;
      } catch (PlayerException ignored) {
        // Ignore, we're already failing.
      } finally {
        handlingError = false;
      }
    } else {
      formatSupport = 4;
    }
    return new PlayerException(
        1, cause, errorCode, getName(), index, format, format == null ? 4 : formatSupport, isRecoverable);
  }

  public final FormatHolder getFormatHolder() {
    // Cleared on every call, so each caller gets the single shared holder empty.
    formatHolder.clear();
    return formatHolder;
  }

  public final int readSource(
      FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
    int result = Objects.requireNonNull(stream).readData(formatHolder, buffer, readFlags);
    // -4: a buffer was read, -5: a format was read, -3: nothing was read.
    if (result == -4) {
      // A buffer with flag 4 sets the reading position to Long.MIN_VALUE, which hasReadStreamToEnd
      // reports as true. It is returned as -4 only once the stream is marked final, otherwise as
      // -3.
      if (buffer.hasFlag(4)) {
        readingPositionUs = Long.MIN_VALUE;
        return streamFinal ? -4 : -3;
      }
      // Buffer times move into the renderer's time base: 1,000,000 with an offset of 500,000
      // becomes 1,500,000. The reading position keeps the larger of its old value and that time.
      buffer.timeUs += streamOffsetUs;
      readingPositionUs = Math.max(readingPositionUs, buffer.timeUs);
    } else if (result == -5) {
      Format format = (Format) formatHolder.format;
      Objects.requireNonNull(format);
      // A subsample offset of Long.MAX_VALUE is left as is; any other value is rebuilt with the
      // stream offset added.
      if (format.subsampleOffsetUs != Long.MAX_VALUE) {
        Format.Builder builder = format.buildUpon();
        builder.subsampleOffsetUs = format.subsampleOffsetUs + streamOffsetUs;
        formatHolder.format = builder.build();
      }
    }

    return result;
  }

  /**
   * Returns the stream being consumed, or null if the stream has not been set or has been disabled.
   */
  @Override
  public final MediaSampleStream getStream() {
    return stream;
  }
}
