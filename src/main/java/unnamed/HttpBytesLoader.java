/*
 * Groups several small jobs in one class. fetch opens a GET connection and wraps it in
 * HttpResponse. writeTo and readFrom move raw byte arrays to and from streams. create delegates to
 * the analytics connector registrar's component factory, and reset does nothing. The class also
 * holds static arrays of attribute ids, each in a fixed order.
 */
package unnamed;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import fmradio.radiostation.livefm.musicradio.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpBytesLoader implements Serializer, InstanceFactory, Resettable {

    public final static HttpBytesLoader INSTANCE = new HttpBytesLoader();
    public static HttpBytesLoader lastInstance;
    public static HttpBytesLoader defaultInstance;
    public static final int[] civAttrs = {R.attr.civ_border_color, R.attr.civ_border_overlay, R.attr.civ_border_width, R.attr.civ_circle_background_color, R.attr.civ_fill_color};
    public static final int[] adAttrs = {R.attr.adFormat, R.attr.aspectRatio};
    public static final int[] progressAttrs = {R.attr.anim_direction, R.attr.anim_duration, R.attr.bg_color, R.attr.border_width, R.attr.btn_color, R.attr.gap_width, R.attr.hasProgress, R.attr.loadingColor, R.attr.ringDefaultColor, R.attr.space_padding};
    public static final int[] pointerAttrs = {R.attr.pointer_color, R.attr.pointer_num, R.attr.pointer_speed, R.attr.pointer_width};

    /**
     * connect is called before wrapping, so a failure to reach the host surfaces here as
     * IOException. No timeouts are set, so the HttpURLConnection defaults apply.
     */
    public final HttpResponse fetch(final String url) throws IOException {
        final URL url2 = new URL(url);
        final HttpURLConnection httpURLConnection = (HttpURLConnection) url2.openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new HttpResponse(httpURLConnection);
    }

    @Override
    public final void writeTo(final OutputStream os, final Object o) throws IOException {
        // A null value writes nothing, so readFrom gives back an empty array for both null and an
        // empty array.
        final byte[] buffer = (byte[]) o;
        if (buffer != null) {
            os.write(buffer, 0, buffer.length);
        }
    }

    @Override
    public final Object readFrom(final InputStream is) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads in chunks of up to 1024 bytes until read returns -1, buffering the whole stream in
        // memory. For example, 2500 bytes might arrive as 1024, 1024 and 452.
        byte[] buffer = new byte[1024];
        while (true) {
            final int read;
            if ((read = is.read(buffer)) < 0) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public final void reset() {
    }

    @Override
    public final Object create(final DependencyContainer container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }
}
