/*
 * Holds one object in value whose type depends on the constructor used, and each interface method
 * casts it to the type it needs. write expects a BytePool and copies an InputStream into a file;
 * transform expects Resources and wraps the resource with them. Calling a method whose cast
 * doesn't match the stored object throws ClassCastException. The kind constructor can instead
 * store a main-looper Handler, a ConcurrentHashMap or a TimedPool.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class FileStreamWriter implements FileEncoder, ResourceConverter {
    public Object value;

    public FileStreamWriter(final Field field) {
        Objects.requireNonNull(field);
        this.value = field;
    }

    public FileStreamWriter(int kind, ToStringHelper helper) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        this.initForKind(kind, helper);
    }

    public FileStreamWriter(final Resources resources) {
        this.value = resources;
    }

    @Override
    public final boolean write(final Object o, final File file, final LoadOptions options) {
        final InputStream inputStream = (InputStream) o;
        // Borrows a 65536-byte buffer from the pool; the finally block returns it whether or not
        // the copy succeeds.
        final byte[] byteArray = ((BytePool) this.value).get(65536, byte[].class);
        OutputStream closeable = null;
        boolean b = false;
        try {
            final OutputStream fileOutputStream = new FileOutputStream(file);
            closeable = fileOutputStream;
            int read;
            do {
                // Copies chunk by chunk until read returns -1. The input stream is left open for
                // the caller.
                read = inputStream.read(byteArray);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(byteArray, 0, read);
            } while (true);
            // Closing here means a close failure is caught as IOException and leaves b false. The
            // close in finally covers the case where a read or write threw first.
            fileOutputStream.close();
            b = true;
        } catch (IOException ignored) {
        } finally {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
            ((BytePool) this.value).put(byteArray);
        }
        // True only when the whole stream was written and the file closed; any IOException gives
        // false.
        return b;
    }

    @Override
    public final ResourceHolder transform(final ResourceHolder resource, final LoadOptions options) {
        final Resources resources = (Resources) this.value;
        return BitmapResources.wrap(resources, resource);
    }

    /**
     * Kind 9 stores a TimedPool, kind 7 a ConcurrentHashMap, and every other kind a Handler on the
     * main looper.
     */
    private void initForKind(final int i, final ToStringHelper toStringHelper) {
        switch (i) {
            default:
                final Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                // On API 28 and above, a helper builds the async handler; below that, the hidden
                // constructor is reached through reflection.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = AsyncHandlers.create(mainLooper);
                } else {
                    // Uses the hidden async Handler constructor before API 28
                    try {
                        handler = (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{mainLooper, null, Boolean.TRUE});
                    } catch (final IllegalAccessException | InstantiationException | NoSuchMethodException obj3) {
                        handler = new Handler(mainLooper);
                    } catch (final InvocationTargetException thrown) {
                        // An exception thrown inside the constructor is rethrown as is when it is
                        // a RuntimeException or Error, and otherwise wrapped in a
                        // RuntimeException.
                        final Throwable cause = thrown.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
                this.value = handler;
                return;
            case 9:
                this.initPool();
                return;
            case 7:
                this.value = new ConcurrentHashMap();
        }
    }

    private void initPool() {
        Checks.notNull(TimeUnit.MINUTES, "timeUnit");
        final TimedPool pool = new TimedPool(Schedulers.DEFAULT);
        this.value = pool;
    }

    public FileStreamWriter(final Object o) {
        this.value = o;
    }

    public FileStreamWriter(final int n) {
        this.value = new LinkedBlockingQueue();

    }

    public FileStreamWriter() {
        this.initPool();
    }
}
