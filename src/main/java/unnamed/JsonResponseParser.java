/*
 * Single-method contract that turns a JSON object, read with a parse context, into a ParseResult;
 * JSON errors reach the caller.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonResponseParser {
  ParseResult parse(final ParseContext context, final JSONObject json) throws JSONException;
}
