/*
 * Forwards a typeface lookup result to the listener on the handler's thread. Result code 0 posts
 * the typeface through a retrieved runnable, and any other code posts that code through a failure
 * runnable.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

/** Dispatches {@link FontFetcher.TypefaceResult} to the listener through a {@link Handler}. */
public final class FontResultDispatcher {

  public final Assertions listener;
  public final Handler handler;

  public FontResultDispatcher(Assertions listener, Handler handler) {
    this.listener = listener;
    this.handler = handler;
  }

  public final void dispatchResult(FontFetcher.TypefaceResult result) {
    boolean isResultOk = result.resultCode == 0;
    if (isResultOk) {
      Typeface typeface = result.typeface;
      handler.post(
          new TypefaceRetrievedRunnable(listener, typeface));
    } else {
      int resultCode = result.resultCode;
      handler.post(
          new TypefaceFailedRunnable(listener, resultCode));
    }
  }
}
