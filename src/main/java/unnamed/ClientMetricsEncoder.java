/*
 * Encodes a ClientMetricsSource into the data encoder as one field, clientMetrics, holding its
 * client metrics. INSTANCE is a shared encoder with no state.
 */
package unnamed;

import java.io.IOException;

public final class ClientMetricsEncoder implements ObjectEncoder {
  public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

  public static final FieldDescriptor CLIENT_METRICS_KEY = FieldDescriptor.of("clientMetrics");

  @Override
  public final void encode(Object obj, Object dataEncoder)
      throws IOException {
    // Any other object type throws ClassCastException.
    ClientMetricsSource metrics = (ClientMetricsSource) obj;
    ((DataEncoder) dataEncoder).add(CLIENT_METRICS_KEY, metrics.getClientMetrics());
  }
}
