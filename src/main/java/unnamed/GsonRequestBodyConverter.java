/*
 * Turns a value into a JSON HTTP request body. The adapter writes the value as UTF-8 text through
 * a JSON writer into an in-memory buffer, and the buffered bytes are then wrapped with the JSON
 * media type.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class GsonRequestBodyConverter<T> implements BodyConverter {
    public static final ContentType MEDIA_TYPE = ContentType.Companion.parse("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final ValueAdapter<T> adapter;
    public final JsonMapper gson;

    public GsonRequestBodyConverter(JsonMapper gson, ValueAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(new RequestBodyOutputStream(buffer), UTF_8);
        JsonOutput ov = this.gson.newJsonWriter(writer);
        this.adapter.write(ov, (T) value);
        // The writer is closed before the buffer is read so that output still held in the writer
        // reaches the buffer.
        ov.close();
        return HttpBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
