package unnamed;

import com.fm.radio.live.network.enity.Station;

import java.io.OutputStream;

/** One recording's file, its station, when it started and how many bytes it holds. */
public final class Recording {
    public Object source;
    public OutputStream output;
    public long size;
    public long startTime;
    public String filePath;
    public String fileName;
    public Station station;
}
