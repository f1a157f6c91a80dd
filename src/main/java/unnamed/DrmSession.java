/*
 * Declares a DRM session contract whose acquire and release calls each take an event dispatcher.
 * Callers can also ask for its state, whether it is open, its session id, its media crypto and its
 * last error.
 */
package unnamed;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;

import java.io.IOException;
import java.util.UUID;

public interface DrmSession
{
    /**
     * An IOException that carries the underlying cause together with an integer error code for the
     * caller.
     */
    final class DrmSessionException extends IOException
    {
        public final int errorCode;

        public DrmSessionException(Throwable cause, int errorCode)
        {
            super(cause);
            this.errorCode = errorCode;
        }
    }
    
    void acquire(DrmSessionEventListener.EventDispatcher eventDispatcher);
    
    ExoMediaCrypto getMediaCrypto();
    
    DrmSessionException getError();
    
    int getState();
    
    UUID getSessionId();
    
    boolean isOpen();
    
    void release(DrmSessionEventListener.EventDispatcher eventDispatcher);
}
