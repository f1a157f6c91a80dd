/*
 * A typed property whose payload is a Date, tagged "dateTime". JSON reading and writing run the
 * base class first and then handle the "value" key through JsonDateFormat.
 */
package unnamed;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class DateTimeValue extends BaseTypedProperty {

    public Date value;

    public DateTimeValue() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DateTimeValue that = (DateTimeValue) o;

        // Two null values count as equal, matching hashCode's use of 0 for null.
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public void fromJson(JSONObject jsonObject) throws JSONException {
        super.fromJson(jsonObject);
        // getString throws JSONException when "value" is absent, after the base fields have
        // already been read.
        value = JsonDateFormat.parse(jsonObject.getString("value"));
    }

    @Override
    public void writeToJson(JSONStringer writer) throws JSONException {
        super.writeToJson(writer);
        writer.key("value").value(JsonDateFormat.format(value));
    }

    @Override
    public String getType() {
        return "dateTime";
    }
}
