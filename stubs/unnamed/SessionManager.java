package unnamed;

import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for ExoPlayer 2's DRM session manager internals: the state a pre-acquired session reference
 * reads, and the acquisition it asks for.
 */
public abstract class SessionManager {
    public int prepareCount;
    public Looper playbackLooper;
    public final Set<SessionReference> sessionReferences = new HashSet<>();

    public abstract DrmSession acquireSession(Looper playbackLooper,
            DrmSessionEventListener.EventDispatcher eventDispatcher, Format format, boolean shouldReleasePreacquired);

    public static class SessionReference {
        public SessionManager outer;
        public boolean released;
        public DrmSession session;
        public DrmSessionEventListener.EventDispatcher eventDispatcher;
    }
}
