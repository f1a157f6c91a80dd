/*
 * Lets the host adjust the top window inset. The host returns a new top value; when it differs,
 * the insets are rebuilt with only the top replaced and then dispatched to the view.
 */
package unnamed;

import android.view.View;

public final class WindowInsetsAdapter implements InsetsListener {
   public final ContentInsetHost insetsHandler;

   public WindowInsetsAdapter(ContentInsetHost insetsHandler) {
      this.insetsHandler = insetsHandler;
   }

   @Override
   public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
      int top = insets.getTop();
      int newTop = this.insetsHandler.updateTopInset(insets);
      InsetsCompat result = insets;
      // When the tops are equal, the original insets object is passed on unchanged.
      if (top != newTop) {
         result = insets.replaceInsets(insets.getLeft(), newTop, insets.getRight(), insets.getBottom());
      }

      return ViewInsetsHelper.dispatchInsets(view, result);
   }
}
