package unnamed;

public final class JsonKeys {
    /**
     * Field names for JSON options. Keep the spelling exactly as written.
     */
    public final static JsonTokenReader.KeyNames JSON_FIELD_OPTIONS = JsonTokenReader.KeyNames.of("nm", "r", "hd");
}
