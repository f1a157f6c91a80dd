package unnamed;

/** An active recording of the stream, as the player controller holds it. */
public interface Recorder {
}
