/*
 * JSON parameters that add an orientation value to the parent's JSON under the key
 * "fl.app.orientation".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrientationParams extends JsonParams {
    public OrientationParams(int n) {
        // Negative values are clamped, so -1 is stored and written out as 0.
        if (n < 0) {
            n = 0;
        }
        this.orientation=n;
    }
    public final int orientation;

    @Override
    public final JSONObject toJson() throws JSONException {
        final JSONObject jsonObject = super.toJson();
        jsonObject.put("fl.app.orientation", orientation);
        return jsonObject;
    }
}
