package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tencent.mmkv.MMKV;

import fmradio.radiostation.livefm.musicradio.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Asks the user for their country. The pick is stored as user_country, its stations are put where
 * the home page looks for them, and CountryCodes tells the home and explore tabs.
 */
public class CountrySelectDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public final ArrayList<String> codes = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        codes.clear();
        codes.addAll(CountryCodes.NAMES.keySet());
        Collections.sort(codes, (a, b) -> CountryCodes.NAMES.get(a).compareTo(CountryCodes.NAMES.get(b)));
        String[] names = new String[codes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = CountryCodes.NAMES.get(codes.get(i));
        }
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.choose_country)
                .setItems(names, this).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String countryCode = codes.get(which);
        StationLoader.loadCountry(countryCode);
        MMKV.defaultMMKV().encode("user_country", countryCode);
        CountryCodes.INSTANCE.setValue(countryCode);
    }
}
