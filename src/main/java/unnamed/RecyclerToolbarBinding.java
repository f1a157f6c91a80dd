/*
 * Abstract binding base that stores a layout's RecyclerView and Toolbar as final fields and passes
 * the root view to PlainBinding, with null as the first argument and 0 as the last.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerToolbarBinding extends PlainBinding {
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public RecyclerToolbarBinding(View view, RecyclerView recyclerView, Toolbar toolbar) {
        super(null, view, 0);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
