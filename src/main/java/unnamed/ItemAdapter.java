package unnamed;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.ViewGroup;

/**
 * Subclasses supply and manage the items; observers register on observable.
 */
public abstract class ItemAdapter {

  /**
   * One observable per adapter, created with it and never replaced.
   */
  public final DataSetObservable observable = new DataSetObservable();

  public abstract int getItemCount();

  public abstract void removeItem(int itemPosition, Object object);

  public abstract void prepareUpdate(ViewGroup container);

  public abstract void refresh();

  /**
   * Restores a saved state.
   *
   * @param state The saved state
   * @param loader The class loader used to restore the state
   */
  public abstract void restoreState(Parcelable state, ClassLoader loader);

}
