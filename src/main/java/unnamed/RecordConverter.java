/*
 * Record fields are written as JSON values into a fields object, where dotted names become nested
 * objects. A parallel ValueHolder tree nests the same names under "f" keys with numeric type
 * codes, and it is attached as schema data only when non-empty. Each model also gets identity,
 * payload metadata and a formatted UTC offset in its schema. createModel picks which empty model
 * class to instantiate, based on the same type.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converter selected by {@code type}: type 0 turns a {@link RecordTask} into one {@link ModelTask}
 * per type name, the other types convert nothing.
 */
public final class RecordConverter extends BaseConverter {
    public final int type;

    @Override
    public final Task2 createModel() {
        // Type 0 yields a RecordTask, which matches the cast convertAll makes for that type; type
        // 1 gives AltTask, and any other value a ModelTask.
        switch (type) {
            case 0:
                return new RecordTask();
            case 1:
                return new AltTask();
            default:
                return new ModelTask();
        }
    }

    @Override
    public final Collection convertAll(Task2 model) {
        switch (type) {
            case 0:
                // The model must be a BaseRecordTask, or this cast throws ClassCastException.
                return convertRecord((BaseRecordTask) model);
            default:
                return Collections.emptyList();
        }
    }

    private Collection<ModelTask> convertRecord(BaseRecordTask source) {
        List<ModelTask> list = new LinkedList<>();
        // The name checks run on each pass, so an invalid or null name throws before any list is
        // returned. With no type names the result is empty and nothing is checked.
        for (String normalized : source.typeNames()) {
            ModelTask o = new ModelTask();
            // The source must also be a RecordTask, or this cast throws.
            RecordTask in = (RecordTask) source;
            String name = in.name;
            if (name == null)
                throw new IllegalArgumentException(
                        "Name cannot be null.");
            if (!NamePatterns.VALID_NAME.matcher(name).matches())
                throw new IllegalArgumentException(
                        "Name must match '" + NamePatterns.VALID_NAME + "' but" +
                        " was '" + name + "'.");
            o.name = name;
            Payload payload = source.payload;
            o.version = "3.0";
            o.category = source.category;
            // The id uses the text before the first hyphen, so type name "abc-def" gives "o:abc".
            // Without a hyphen, the whole name is used.
            o.id = "o:" + normalized.split("-")[0];
            o.setTypeName(normalized);
            if (o.schema == null)
                o.schema = new ModelSchema();
            o.schema.ref = new ModelRef();
            o.schema.ref.namespace = payload.namespace;
            o.schema.ref.suffix = payload.suffix;

            o.schema.locale = new LocaleInfo();
            String ref = source.reference;
            // A reference with no colon gets a "c:" prefix, so "42" becomes "c:42". A reference
            // that is null or already contains a colon is kept as it is.
            if (ref != null && !ref.contains(":")) {
                ref = "c:" + ref;
            }
            o.schema.locale.localId = ref;
            // Underscores become hyphens, so "en_US" becomes "en-US".
            o.schema.locale.locale = payload.region.replace("_", "-");
            o.schema.type = new TypeRef();
            o.schema.type.prefix = payload.prefix;
            o.schema.type.qualifiedName = payload.getVendor + "-"
                    + payload.getModel + "-" + payload.variant;

            o.schema.annotation = new AnnotationRef();
            o.schema.annotation.channel = payload.channel;

            o.schema.annotation.value = "a:" + payload.alias;

            o.schema.visibility = new FlagField();
            o.schema.visibility.visible = payload.visible;
            o.schema.identity = new IdField();
            o.schema.identity.id = payload.major + "-" + payload.minor;

            // Example: -330 minutes gives -330/60 = -5 and -330%60 = -30, both made absolute, so
            // the result is "-05:30". Likewise 90 gives "+01:30" and -30 gives "-00:30".
            o.schema.offset = new OffsetField();
            // UTC offset in minutes rendered as +hh:mm / -hh:mm
            o.schema.offset.offset = String.format(Locale.US, "%s%02d:%02d",
                    payload.offsetMinutes >= 0 ? "+" : "-", Math.abs(payload.offsetMinutes / 60),
                    Math.abs(payload.offsetMinutes % 60)
            );
            o.schema.defaults = new DefaultField();
            if (in.fields != null) {
                // Nesting, the base-key cleanup and attaching the data share one try block, so a
                // JSON failure skips all of the remaining steps for this record.
                try {
                    o.fields = new SchemaHolder();
                    ValueHolder v = new ValueHolder();
                    Iterator<RecordField> iterator = in.fields.iterator();
                    while (iterator.hasNext()) {
                        RecordField field = iterator.next();

                        Object value;
                        // Fields that JsonFields rejects with IllegalArgumentException are skipped
                        // one at a time, and the loop continues.
                        try {
                            value = JsonFields.toJsonValue(field);
                        } catch (IllegalArgumentException e) {
                            e.getMessage();
                            continue;
                        }

                        // Codes are 4 for string, 6 for number and 9 for date-time. Any other
                        // field type gets no code, and an earlier code under the same name is then
                        // removed below.
                        Integer valueType = null;
                        if (field instanceof StringField) {
                            valueType = 4;
                        } else if (field instanceof NumberField) {
                            valueType = 6;
                        } else if (field instanceof DateTimeValue) {
                            valueType = 9;
                        }

                        // Dotted names become nested objects; the matching type tree lives under "f"
                        String[] parts = field.name.split("\\.", -1);

                        // The split uses limit -1, so empty segments are kept. For "a.b.c" the
                        // fields become {a:{b:{c:value}}} and the type tree becomes
                        // {f:{a:{f:{b:{f:{c:code}}}}}}.
                        int last = parts.length - 1;
                        JSONObject fParent = o.fields.json;
                        JSONObject vParent = v.json;
                        for (int lvl = 0; lvl < last; lvl++) {
                            String name2 = parts[lvl];
                            // Existing objects are reused, so sibling fields such as a.x and a.y
                            // share one parent. A non-object value already stored under that name
                            // is replaced by a new object.
                            JSONObject fPosition = fParent.optJSONObject(name2);
                            if (fPosition == null) {
                                fParent.has(name2);
                                fPosition = new JSONObject();
                                fParent.put(name2, fPosition);
                            }
                            fParent = fPosition;
                            JSONObject levelTypes = vParent.optJSONObject("f");
                            if (levelTypes == null) {
                                levelTypes = new JSONObject();
                                vParent.put("f", levelTypes);
                            }
                            JSONObject vPosition = levelTypes.optJSONObject(name2);
                            if (vPosition == null) {
                                vPosition = new JSONObject();
                                levelTypes.put(name2, vPosition);
                            }
                            vParent = vPosition;
                        }
                        String lastPart = parts[last];
                        fParent.has(lastPart);
                        // A later field with the same full name overwrites the earlier value.
                        fParent.put(lastPart, value);
                        JSONObject lastTypes = vParent.optJSONObject("f");
                        if (valueType != null) {
                            if (lastTypes == null) {
                                lastTypes = new JSONObject();
                                vParent.put("f", lastTypes);
                            }
                            lastTypes.put(lastPart, valueType);
                        } else if (lastTypes != null) {
                            lastTypes.remove(lastPart);
                        }
                    }
                    // baseType and baseData are kept only as a pair. baseData alone is removed
                    // from both trees, and baseType alone is removed from the fields.
                    JSONObject fj = o.fields.json;
                    String baseType = fj.optString("baseType", null);
                    JSONObject baseData = fj.optJSONObject("baseData");
                    if (baseType == null && baseData != null) {
                        fj.remove("baseData");
                        JSONObject vj = v.json;
                        JSONObject fl = vj.optJSONObject("f");
                        fl.remove("baseData");
                    }
                    if (baseType != null && baseData == null) {
                        fj.remove("baseType");
                    }
                    // The type tree is attached as schema data only when it has content.
                    if (!JsonFields.isEmpty(v.json)) {
                        if (o.schema == null)
                            o.schema = new ModelSchema();
                        o.schema.data = v;
                    }
                } catch (JSONException e) {
                    // the remaining fields are dropped, the model is still added
                }
            }
            // The group is copied after the model is added; the list holds the same object, so the
            // model still receives it.
            list.add(o);
            o.group = source.group;
        }
        return list;
    }

    public RecordConverter(int type) {
        this.type = type;
    }
}
