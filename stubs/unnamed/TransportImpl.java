package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Stand-in for the datatransport runtime's transport (package-private in the library): where its
 * events go, under which name and how they are encoded.
 */
public abstract class TransportImpl {
    public TransportContext context;
    public String name;
    public Transformer transformer;
    public Encoding encoding;
    public EventSink runtime;
}
