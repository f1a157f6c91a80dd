/*
 * Builds a two-page pager whose pages are one CountriesFragment and one LanguageFragment. The
 * constructor creates both pages up front, each with an empty argument Bundle, and getCount and
 * getItem just read that list by position.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class CountryLanguagePagerAdapter extends FragmentPagerAdapter {

    public ArrayList fragments;

    /**
     * Titles are kept in the same order as the fragments list, so position 0 is the countries page
     * and position 1 the languages page.
     */
    public String titles[] = {
        "Countries",
        "Languages"
    };

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int i) {
        return (Fragment) fragments.get(i);
    }
    public CountryLanguagePagerAdapter(FragmentManager fragmentmanager) {
        super(fragmentmanager);
        fragments = new ArrayList<>();
        CountriesFragment countriesfragment = new CountriesFragment();
        countriesfragment.setArguments(new Bundle());
        fragments.add(countriesfragment);
        LanguageFragment languagesfragment = new LanguageFragment();
        languagesfragment.setArguments(new Bundle());
        fragments.add(languagesfragment);
    }
}
