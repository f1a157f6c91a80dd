package unnamed;

import android.media.MediaCodec;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This class provides an asynchronous wrapper for {@link MediaCodec#queueSecureInputBuffer}
 * calls.
 */
public final class AsyncCryptoEnqueuer {

  /** Pool of reusable {@link CryptoInfoHolder} instances. */
  public static final ArrayDeque<CryptoInfoHolder> HOLDER_POOL = new ArrayDeque<>();
  /**
   * Pool access below locks the pool itself, not this object.
   */
  public static final Object LOCK = new Object();

  /** Holds {@link MediaCodec.CryptoInfo} with an index, offset, size and flags. */
  public static final class CryptoInfoHolder {
    public final MediaCodec.CryptoInfo cryptoInfo;

    public int index;
    public int offset;
    public int size;
    public long presentationTimeUs;
    public int flags;

    public CryptoInfoHolder() {
      cryptoInfo = new MediaCodec.CryptoInfo();
    }
  }

  public final MediaCodec codec;
  public final HandlerThread handlerThread;
  public final BlockingFlag conditionVariable;
  public final AtomicReference<RuntimeException> pendingException;
  public final boolean needsWorkaround;

  public EnqueuerHandler handler;
  public boolean isStarted;

  /**
   * Creates a new {@code AsyncCryptoEnqueuer} that will make asynchronous queue requests to the
   * given {@link MediaCodec}.
   *
   * @param codec The underlying {@link MediaCodec}.
   * @param handlerThread The {@link HandlerThread} to which async work will be posted.
   * @param forceEnableBufferCopyWorkground Whether to enable the workaround regardless of the
   *     device manufacturer.
   */
  public AsyncCryptoEnqueuer(
      MediaCodec codec, HandlerThread handlerThread, boolean forceEnableBufferCopyWorkground) {
    this.codec = codec;
    this.handlerThread = handlerThread;
    this.conditionVariable = new BlockingFlag();
    this.pendingException = new AtomicReference<>();
    // The check is case-insensitive and by substring, so any manufacturer string containing either
    // name turns the workaround on.
    this.needsWorkaround =
        forceEnableBufferCopyWorkground
            // Otherwise only enabled on Samsung and Motorola devices.
            || AsciiUtil.toLowerCase(Util.MANUFACTURER).contains("samsung")
            || AsciiUtil.toLowerCase(Util.MANUFACTURER).contains("motorola");
  }

  /**
   * Copies {@code src} into {@code dst} if it fits, otherwise returns a new copy of {@code src}.
   * Returns {@code dst} if {@code src} is null.
   */
  public static byte[] copyByteArray(byte[] src, byte[] dst) {
    if (src == null) {
      return dst;
    }
    // Reusing dst saves an allocation per buffer. If dst is longer, its tail keeps old values: a
    // 16-element src into a 32-element dst returns dst with elements 16 to 31 unchanged.
    if (dst != null && dst.length >= src.length) {
      System.arraycopy(src, 0, dst, 0, src.length);
      return dst;
    }
    return Arrays.copyOf(src, src.length);
  }

  /**
   * Copies {@code src} into {@code dst} if it fits, otherwise returns a new copy of {@code src}.
   * Returns {@code dst} if {@code src} is null.
   */
  public static int[] copyIntArray(int[] src, int[] dst) {
    if (src == null) {
      return dst;
    }
    if (dst != null && dst.length >= src.length) {
      System.arraycopy(src, 0, dst, 0, src.length);
      return dst;
    }
    return Arrays.copyOf(src, src.length);
  }

  /** Takes a holder from the pool, or creates a new one if the pool is empty. */
  public static CryptoInfoHolder getCryptoInfoHolder() {
    ArrayDeque<CryptoInfoHolder> pool = HOLDER_POOL;
    // Holders are taken and returned from more than one thread, so every access holds the pool's
    // monitor.
    synchronized (pool) {
      if (pool.isEmpty()) {
        return new CryptoInfoHolder();
      }
      return pool.removeFirst();
    }
  }

  /**
   * Closes the condition variable, posts a message to the handler thread and blocks the current
   * thread until the condition variable is open again.
   */
  public void blockUntilHandlerThreadIsIdle() throws InterruptedException {
    // The flag must be closed before posting. If it were closed afterwards, the handler thread
    // could open it first and the wait below would never end.
    conditionVariable.close();
    handler.obtainMessage(2).sendToTarget();
    BlockingFlag flag = conditionVariable;
    synchronized (flag) {
      // Loop guards against spurious wakeups from wait().
      while (!flag.isOpen) {
        flag.wait();
      }
    }
  }

  /**
   * Flushes the enqueuer and blocks the current thread until all pending enqueuing operations have
   * been processed. Does nothing if the enqueuer is not started.
   *
   * @throws IllegalStateException If the current thread is interrupted while waiting.
   */
  public void flush() {
    if (isStarted) {
      try {
        // Queued requests that have not started are dropped, not processed. Only a request already
        // running is waited for.
        handler.removeCallbacksAndMessages(null);
        blockUntilHandlerThreadIsIdle();
        maybeThrowException();
      } catch (InterruptedException e) {
        // Restore the interrupt status before converting to an unchecked exception, so callers can
        // still see it.
        Thread.currentThread().interrupt();
        throw new IllegalStateException(e);
      }
    }
  }

  /** Throws and clears the pending exception, if any. */
  public void maybeThrowException() {
    // getAndSet makes each stored exception throw at most once, even with concurrent callers.
    RuntimeException exception = pendingException.getAndSet(null);
    if (exception != null) {
      throw exception;
    }
  }

  /**
   * Posts a secure input buffer request to the handler thread and returns immediately.
   *
   * @param index The index of the input buffer.
   * @param pattern The encryption data that is copied into the request.
   * @param presentationTimeUs The presentation time of the buffer in microseconds.
   */
  public void queueSecureInputBuffer(int index, CryptoInfoData pattern, long presentationTimeUs) {
    // Report a failure from an earlier asynchronous queue before accepting new work.
    maybeThrowException();

    CryptoInfoHolder cryptoInfoHolder = getCryptoInfoHolder();
    cryptoInfoHolder.index = index;
    // Offset and size are always zero for requests made here.
    cryptoInfoHolder.offset = 0;
    cryptoInfoHolder.size = 0;
    cryptoInfoHolder.presentationTimeUs = presentationTimeUs;
    cryptoInfoHolder.flags = 0;

    MediaCodec.CryptoInfo cryptoInfo = cryptoInfoHolder.cryptoInfo;
    cryptoInfo.numSubSamples = pattern.numSubSamples;
    cryptoInfo.numBytesOfClearData =
        copyIntArray(pattern.numBytesOfClearData, cryptoInfo.numBytesOfClearData);
    cryptoInfo.numBytesOfEncryptedData =
        copyIntArray(pattern.numBytesOfEncryptedData, cryptoInfo.numBytesOfEncryptedData);
    byte[] key = copyByteArray(pattern.key, cryptoInfo.key);
    // A null key in both pattern and holder throws here, before anything is posted.
    Objects.requireNonNull(key);
    cryptoInfo.key = key;
    byte[] iv = copyByteArray(pattern.iv, cryptoInfo.iv);
    Objects.requireNonNull(iv);
    cryptoInfo.iv = iv;
    cryptoInfo.mode = pattern.mode;

    // Pattern needs API 24; on older levels only the mode is carried over.
    if (Util.SDK_INT >= 24) {
      cryptoInfo.setPattern(
          new MediaCodec.CryptoInfo.Pattern(pattern.blocksToEncrypt, pattern.blocksToSkip));
    }

    // The holder now belongs to the handler thread; the caller must not touch it after this.
    handler.obtainMessage(1, cryptoInfoHolder).sendToTarget();
  }

  /** Stores an exception to be thrown by the next call to {@link #maybeThrowException()}. */
  public void setPendingRuntimeException(RuntimeException exception) {
    // Overwrites any earlier exception that was not yet thrown, so only the latest is reported.
    pendingException.set(exception);
  }
}
