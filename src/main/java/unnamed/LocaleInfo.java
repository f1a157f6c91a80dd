/*
 * Holds a pair of locale identifiers that round-trips through JSON and compares by value.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class LocaleInfo implements JsonSerializable
{
    public String localId = null;
    public String locale = null;

    @Override
    public final void fromJson(final JSONObject jo)
    {
        // optString with a null fallback leaves a field null when its key is absent, matching the
        // initial state.
        localId = jo.optString("localId", null);
        locale = jo.optString("locale", null);
    }

    @Override
    public final void toJson(final JSONStringer js) throws JSONException
    {
        JsonUtils.write(js, "localId", localId);
        JsonUtils.write(js, "locale", locale);
    }

    @Override
    public final boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        final LocaleInfo that = (LocaleInfo) o;

        // Null-aware comparison: two null fields match, while a null field and a non-null field do
        // not.
        if (this.localId != null ? !this.localId.equals(that.localId) : that.localId != null)
        {
            return false;
        }
        return this.locale != null ? this.locale.equals(that.locale) : that.locale == null;
    }

    @Override
    public final int hashCode()
    {
        // Combines both fields with the 31 multiplier and treats null as 0, so equal objects hash
        // equally; both fields null gives 0.
        int result = localId != null ? localId.hashCode() : 0;
        result = 31 * result + (locale != null ? locale.hashCode() : 0);
        return result;
    }
}
