package unnamed;

/**
 * The sleep-timer option last chosen on the play screen (a radio button id, 0 for none) with the
 * label of its countdown, and the settings keys of the play screen's rating prompt.
 */
public final class SleepTimerState {
    public static int selectedId;
    public static int selectedLabel;
    public static final String promptDoneKey = "prompt_done";
    public static final String promptTimeKey = "prompt_time";
    public static final String promptCountKey = "prompt_count";

    private SleepTimerState() {
    }
}
