package unnamed;

import android.view.View;

/**
 * Binding of the landscape activity_car_mode: the same views as the portrait one.
 */
public class ActivityCarModeLandBinding extends ActivityCarModeBinding {
    public ActivityCarModeLandBinding(View root) {
        super(root);
    }
}
