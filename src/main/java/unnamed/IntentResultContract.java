/*
 * Contract whose input is already an Intent and is passed through with a cast; results come back
 * wrapped as ActivityResult.
 */
package unnamed;

import android.content.Intent;

public final class IntentResultContract extends ResultContract {
    @Override
    public final Intent createIntent(Object input) {
        return (Intent)input;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
