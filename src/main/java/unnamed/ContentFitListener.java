/*
 * Attach listener that only stores a reference to its content inset host.
 */
package unnamed;

import androidx.appcompat.widget.ContentFrameLayout;

public final class ContentFitListener implements ContentFrameLayout.OnAttachListener {

  public final ContentInsetHost owner;

  public ContentFitListener(ContentInsetHost host) {
    owner = host;
  }

}
