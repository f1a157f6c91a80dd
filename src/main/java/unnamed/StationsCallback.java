package unnamed;

import androidx.core.util.Consumer;

import com.fm.radio.live.network.enity.Station;

import java.util.List;

/** Hands a loaded station list to its receiver. */
public final class StationsCallback {
    public final Consumer<List<Station>> receiver;

    public StationsCallback(Consumer<List<Station>> receiver) {
        this.receiver = receiver;
    }
}
