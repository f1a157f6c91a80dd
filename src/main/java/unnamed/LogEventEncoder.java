/*
 * Encodes a LogEvent as two tagged fields. The static block builds one descriptor per field, and
 * encode writes the fields through the encoder context.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LogEventEncoder implements ObjectEncoder {
  public static final LogEventEncoder instance = new LogEventEncoder();
  public static final Descriptor logSourceDescriptor;
  public static final Descriptor logEventDroppedDescriptor;

  static {
    // Tag 1 identifies logSource and tag 2 identifies logEventDropped. Each tag is stored under
    // the FieldTag class key, and the map is copied into an unmodifiable map.
    FieldTagImpl logSourceTag = new FieldTagImpl(1);
    HashMap logSourceProperties = new HashMap<>();
    logSourceProperties.put(FieldTag.class, logSourceTag);
    logSourceDescriptor = new Descriptor("logSource",
        Collections.unmodifiableMap(new HashMap<>(logSourceProperties)), null);
    FieldTagImpl logEventDroppedTag = new FieldTagImpl(2);
    HashMap logEventDroppedProperties = new HashMap<>();
    logEventDroppedProperties.put(FieldTag.class, logEventDroppedTag);
    logEventDroppedDescriptor = new Descriptor("logEventDropped",
        Collections.unmodifiableMap(new HashMap<>(logEventDroppedProperties)), null);
  }

  @Override
  public void encode(Object obj, ObjectEncoderContext ctx) throws IOException {
    // The cast throws ClassCastException if this encoder is given anything other than a LogEvent.
    LogEvent client = (LogEvent) obj;
    // Fields are added in tag order: logSource, then logEventDropped.
    ctx.add(logSourceDescriptor, client.logSource);
    ctx.add(logEventDroppedDescriptor, client.logEventDropped);
  }
}
