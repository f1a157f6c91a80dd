package unnamed;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

/** Stand-in for a crash-report SDK's JSON form of a report, on Firebase's JSON encoder. */
public final class ReportJson {
    public static final DataEncoder ENCODER = new JsonDataEncoderBuilder().build();

    private ReportJson() {
    }
}
