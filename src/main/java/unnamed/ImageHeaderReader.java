/*
 * Lets an image's orientation and type be read and its bitmap decoded from one source, either an
 * InputStream or a ParcelFileDescriptor. Each reader wraps its source in a rewinder, and the
 * stream reader's methods each call rewindAndGet first, so header parsing and decoding can run on
 * the same data one after another. Both readers require a non-null parser list and buffer pool; a
 * null throws NullPointerException in the constructor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

/** Reads image header data and decodes bitmaps from different sources. */
public interface ImageHeaderReader {
  int getOrientation() throws IOException;

  Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;

  void rewind();

  ImageHeaderParser.ImageType getImageType() throws IOException;

  /**
   * Reads through a buffering wrapper around the stream; the pool feeds both the rewinder and the
   * header parsers.
   */
  final class StreamImageReader implements ImageHeaderReader {
    public final List<ImageHeaderParser> parsers;
    public final InputStreamRewinder streamRewinder;
    public final ArrayBufferPool pool;

    public StreamImageReader(
        InputStream is, List<ImageHeaderParser> parsers, ArrayBufferPool pool) {
      this.pool = Objects.requireNonNull(pool, "Argument must not be null");
      this.parsers = Objects.requireNonNull(parsers, "Argument must not be null");
      // The rewinder owns the stream from here on, and every read below starts from its
      // rewindAndGet.
      streamRewinder = new InputStreamRewinder(is, pool);
    }

    @Override
    public int getOrientation() throws IOException {
      return ImageHeaderParserUtils.getOrientation(parsers, streamRewinder.rewindAndGet(), pool);
    }

    @Override
    public void rewind() {
      // Stops the buffered stream from growing its mark limit further
      MarkableBufferedStream stream = streamRewinder.Ϳ;
      // Holding the stream's monitor orders this write with other code synchronized on the same
      // stream.
      synchronized (stream) {
        stream.markLimit = stream.buffer.length;
      }
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
      // decodeStream returns null when the data can't be decoded as an image, rather than
      // throwing.
      return BitmapFactory.decodeStream(streamRewinder.rewindAndGet(), null, options);
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
      return ImageHeaderParserUtils.getType(parsers, streamRewinder.rewindAndGet(), pool);
    }
  }

  final class ParcelImageReader implements ImageHeaderReader {
    public final ArrayBufferPool pool;
    public final List<ImageHeaderParser> parsers;
    public final ParcelFileDescriptorRewinder rewinder;

    public ParcelImageReader(
        ParcelFileDescriptor parcelFileDescriptor, List<ImageHeaderParser> parsers, ArrayBufferPool pool) {
      this.pool = Objects.requireNonNull(pool, "Argument must not be null");
      this.parsers = Objects.requireNonNull(parsers, "Argument must not be null");
      rewinder = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
    }

    @Override
    public int getOrientation() throws IOException {
      return ImageHeaderParserUtils.Ԩ(parsers, new com.bumptech.glide.load.u528(rewinder, pool));
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
      // The rewinder resets the descriptor before the decoder reads it, so a header read done
      // earlier doesn't leave it mid-file.
      ParcelFileDescriptor parcelFileDescriptor = rewinder.rewindAndGet();
      return BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null,
          options);
    }

    @Override
    public void rewind() {
      // Do nothing.
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
      return ImageHeaderParserUtils.Ԫ(parsers, new com.bumptech.glide.load.u37f(rewinder, pool));
    }
  }
}
