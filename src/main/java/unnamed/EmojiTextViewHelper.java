/*
 * Adds or removes EmojiCompat emoji handling on a TextView by rewriting its input filter array and
 * its transformation method. The public helper delegates to SafeEmojiHelper. That helper checks
 * whether EmojiCompat is configured; if not, it passes filters and transformations through
 * unchanged, and otherwise it forwards to EmojiEnabledHelper. EmojiEnabledHelper holds the enabled
 * flag and one EmojiInputFilter instance. When enabled it appends that filter or wraps the
 * transformation method, and when disabled it strips emoji filters or unwraps the transformation.
 * Callers of filter and transformMethod must install the returned values on the view themselves,
 * while setEnabled installs them directly.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiTextViewHelper {
    public final EmojiHelperBase delegate;

    /**
     * Default constructor.
     *  @param textView The {@link TextView} instance which should be wrapped by this class.
     */
    public EmojiTextViewHelper(TextView textView) {
        // Rejects a null view before any helper captures it.
        Checks.checkNotNull(textView, "textView cannot be null");
        delegate = new SafeEmojiHelper(textView);
    }

    /**
     * Each method here throws a NullPointerException through throw null, and both subclasses
     * override all five.
     */
    public static class EmojiHelperBase {
        public InputFilter[] filter(InputFilter[] filters) {
            throw null;
        }

        public boolean isEnabled() {
            throw null;
        }

        public void applyTransformation(boolean transformationInfo) {
            throw null;
        }

        public void setEnabled(boolean enabled) {
            throw null;
        }

        public TransformationMethod transformMethod(
                TransformationMethod transformationMethod) {
            throw null;
        }
    }

    public static final class SafeEmojiHelper extends EmojiHelperBase {
        public final EmojiEnabledHelper enabledHelper;

        public SafeEmojiHelper(TextView textView) {
            enabledHelper = new EmojiEnabledHelper(textView);
        }

        /**
         * True when EmojiCompat has not been configured, in which case the view is left as it is.
         */
        public final boolean isUnsupported() {
            return !EmojiCompat.isConfigured();
        }

        @Override
        public final InputFilter[] filter(InputFilter[] filters) {
            if (isUnsupported()) {
                return filters;
            }
            return enabledHelper.filter(filters);
        }

        @Override
        public final boolean isEnabled() {
            // Reports the stored flag even when EmojiCompat is not configured.
            return enabledHelper.isEnabled();
        }

        @Override
        public final void applyTransformation(boolean transformationInfo) {
            if (isUnsupported()) {
                return;
            }
            enabledHelper.applyTransformation(transformationInfo);
        }

        @Override
        public final void setEnabled(boolean enabled) {
            // Without EmojiCompat only the flag is recorded, and the view's filters and
            // transformation method are not modified.
            if (isUnsupported()) {
                enabledHelper.enabled = enabled;
            } else {
                enabledHelper.setEnabled(enabled);
            }
        }

        @Override
        public final TransformationMethod transformMethod(
                TransformationMethod transformationMethod) {
            if (isUnsupported()) {
                return transformationMethod;
            }
            return enabledHelper.transformMethod(transformationMethod);
        }
    }

    public static final class EmojiEnabledHelper extends EmojiHelperBase {
        public final TextView textView;
        public final EmojiInputFilter emojiFilter;
        /**
         * Starts true. filter and transformMethod read it to decide whether emoji handling is
         * added or removed.
         */
        public boolean enabled;

        public EmojiEnabledHelper(TextView textView) {
            this.textView = textView;
            enabled = true;
            emojiFilter = new EmojiInputFilter(textView);
        }

        @Override
        public final boolean isEnabled() {
            return enabled;
        }

        @Override
        public final void setEnabled(boolean enabled) {
            // The flag has to be set first because transformMethod and filter below read it. Their
            // results are then written back to the view.
            this.enabled = enabled;
            TransformationMethod tm = textView.getTransformationMethod();
            tm = transformMethod(tm);
            textView.setTransformationMethod(tm);
            InputFilter[] filters = textView.getFilters();
            filters = filter(filters);
            textView.setFilters(filters);
        }

        @Override
        public final void applyTransformation(boolean transformationInfo) {
            // Re-wraps only when the argument is true; with false the view is not touched.
            if (transformationInfo) {
                TransformationMethod tm = textView.getTransformationMethod();
                tm = transformMethod(tm);
                textView.setTransformationMethod(tm);
            }
        }

        @Override
        public final TransformationMethod transformMethod(
                TransformationMethod transformationMethod) {
            if (enabled) {
                // A method that is already wrapped is returned as it is, which avoids double
                // wrapping, and password transformations are never wrapped.
                if (transformationMethod instanceof EmojiTransformationMethod
                        || transformationMethod instanceof PasswordTransformationMethod) {
                    return transformationMethod;
                } else {
                    return new EmojiTransformationMethod(transformationMethod);
                }
                // here, enabled == false
            } else if (transformationMethod instanceof EmojiTransformationMethod) {
                return ((EmojiTransformationMethod) transformationMethod).original;
            } else {
                return transformationMethod;
            }
        }

        @Override
        public final InputFilter[] filter(InputFilter[] filters) {
            if (enabled) {
                // Enabling is idempotent. If this helper's own filter instance is already present,
                // the array is returned unchanged; the match is by reference, so another helper's
                // EmojiInputFilter does not count.
                final int emojiInputFilterIndex = indexOfFilter(filters);
                if (emojiInputFilterIndex != -1) {
                    return filters;
                }

                // Copies into a new array one slot longer, so 2 filters become 3 with emojiFilter
                // last, and the input array is not modified.
                final InputFilter[] newArray = new InputFilter[filters.length + 1];
                System.arraycopy(filters, 0, newArray, 0, filters.length);

                newArray[filters.length] = emojiFilter;

                return newArray;
            } else {
                // Disabling removes every EmojiInputFilter, including ones this helper did not
                // create, because the match here is by type.
                final SparseArray<EmojiInputFilter> emojiInputFilters =
                        findEmojiInputFilters(filters);
                if (emojiInputFilters.size() == 0) {
                    return filters;
                }

                // For example, 4 filters with emoji filters at positions 1 and 3 give a 2-element
                // array holding positions 0 and 2, in their original order.
                final InputFilter[] newArray =
                        new InputFilter[filters.length - emojiInputFilters.size()];

                int newIndex = 0;
                for (int i = 0; i < filters.length; i++) {
                    if (emojiInputFilters.indexOfKey(i) < 0) {
                        newArray[newIndex++] = filters[i];
                    }
                }

                return newArray;
            }
        }

        private SparseArray<EmojiInputFilter> findEmojiInputFilters(InputFilter[] filters) {
            // Keys are array indices, so filter can skip the matched positions in a single pass.
            final SparseArray<EmojiInputFilter> inputFilters = new SparseArray<>(1);
            for (int i = 0; i < filters.length; i++) {
                final InputFilter filter = filters[i];
                if (filter instanceof EmojiInputFilter) {
                    inputFilters.put(i, (EmojiInputFilter) filter);
                }
            }

            return inputFilters;
        }

        /**
         * Returns the position of this helper's own filter instance, or -1 when it is absent or
         * the array is empty.
         */
        private int indexOfFilter(InputFilter[] filters) {
            final int length = filters.length;
            for (int i = 0; i < length; i++) {
                if (filters[i] == emojiFilter) {
                    return i;
                }
            }

            return -1;
        }
    }
}
