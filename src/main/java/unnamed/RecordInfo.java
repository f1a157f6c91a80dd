/*
 * Read-only view of a record: options, extras, start and end times, title, a type byte and an
 * enabled flag.
 */
package unnamed;

public interface RecordInfo {
	RecordOptions getOptions();

	JsonParams getExtras();

	long getStartTime();

	long getEndTime();

	String getTitle();

	byte getType();

	boolean isEnabled();
}
