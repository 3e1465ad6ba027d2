/*
 * Builds a picker of calling codes from the fixed region table when the screen is set up. Each
 * region code is turned into a country name in the current configuration's language, and the rows
 * are sorted by that name with a collator for the same locale. The list shows each row through
 * Country.toString. A tap returns only the code and closes the screen, so regions that share a
 * code (US, CA, DO and JM all use 1; KZ and RU use 7) give the same result.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veltavel.chinlab.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lets the user pick the country calling code of a phone number. The chosen code goes back as
 * result 5001 with the digits, without "+", in the "head" extra (for example "86").
 */
public class SelectPhoneCountryActivity extends BaseAcitivity {

    /**
     * Back calls finish without setResult, so the caller then gets the default RESULT_CANCELED
     * (0), and only a tapped row yields 5001.
     */
    private static final int RESULT_COUNTRY_SELECTED = 5001;

    /** Region (ISO 3166) and its calling code. */
    private static final String[][] CALLING_CODES = {
            {"CN", "86"}, {"HK", "852"}, {"MO", "853"}, {"TW", "886"}, {"KR", "82"}, {"JP", "81"},
            {"MN", "976"}, {"SG", "65"}, {"MY", "60"}, {"TH", "66"}, {"VN", "84"}, {"ID", "62"},
            {"PH", "63"}, {"KH", "855"}, {"LA", "856"}, {"MM", "95"}, {"IN", "91"}, {"PK", "92"},
            {"BD", "880"}, {"LK", "94"}, {"NP", "977"}, {"KZ", "7"}, {"UZ", "998"}, {"KG", "996"},
            {"TJ", "992"}, {"TM", "993"}, {"AF", "93"}, {"IR", "98"}, {"IQ", "964"}, {"SA", "966"},
            {"AE", "971"}, {"QA", "974"}, {"KW", "965"}, {"BH", "973"}, {"OM", "968"}, {"JO", "962"},
            {"LB", "961"}, {"IL", "972"}, {"TR", "90"}, {"GE", "995"}, {"AM", "374"}, {"AZ", "994"},
            {"RU", "7"}, {"UA", "380"}, {"BY", "375"}, {"MD", "373"}, {"LT", "370"}, {"LV", "371"},
            {"EE", "372"}, {"PL", "48"}, {"CZ", "420"}, {"SK", "421"}, {"HU", "36"}, {"RO", "40"},
            {"BG", "359"}, {"GR", "30"}, {"CY", "357"}, {"MT", "356"}, {"HR", "385"}, {"SI", "386"},
            {"RS", "381"}, {"BA", "387"}, {"ME", "382"}, {"MK", "389"}, {"AL", "355"}, {"DE", "49"},
            {"FR", "33"}, {"IT", "39"}, {"ES", "34"}, {"PT", "351"}, {"NL", "31"}, {"BE", "32"},
            {"LU", "352"}, {"CH", "41"}, {"AT", "43"}, {"GB", "44"}, {"IE", "353"}, {"DK", "45"},
            {"SE", "46"}, {"NO", "47"}, {"FI", "358"}, {"IS", "354"}, {"US", "1"}, {"CA", "1"},
            {"MX", "52"}, {"GT", "502"}, {"SV", "503"}, {"HN", "504"}, {"NI", "505"}, {"CR", "506"},
            {"PA", "507"}, {"CU", "53"}, {"DO", "1"}, {"JM", "1"}, {"BR", "55"}, {"AR", "54"},
            {"CL", "56"}, {"CO", "57"}, {"PE", "51"}, {"VE", "58"}, {"EC", "593"}, {"BO", "591"},
            {"PY", "595"}, {"UY", "598"}, {"AU", "61"}, {"NZ", "64"}, {"FJ", "679"}, {"PG", "675"},
            {"EG", "20"}, {"MA", "212"}, {"DZ", "213"}, {"TN", "216"}, {"LY", "218"}, {"SD", "249"},
            {"ET", "251"}, {"KE", "254"}, {"TZ", "255"}, {"UG", "256"}, {"RW", "250"}, {"NG", "234"},
            {"GH", "233"}, {"CI", "225"}, {"SN", "221"}, {"CM", "237"}, {"AO", "244"}, {"ZA", "27"},
            {"ZW", "263"}, {"ZM", "260"}, {"MZ", "258"}, {"MG", "261"}, {"MU", "230"}
    };

    /** One row of the list: the country's name in the app's language and its code. */
    private static class Country {
        /**
         * Used both as the sort key and as the visible text, so the order depends on the display
         * language.
         */
        final String name;
        final String code;

        Country(String name, String code) {
            this.name = name;
            this.code = code;
        }

        @Override
        public String toString() {
            // The text ArrayAdapter shows for the row, for example "Germany  +49" under an English
            // locale, with two spaces before the plus sign.
            return name + "  +" + code;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_phone_country;
    }

    @Override
    public void initView() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final Locale locale = getResources().getConfiguration().locale;
        final List<Country> countries = new ArrayList<>();
        for (String[] entry : CALLING_CODES) {
            // A locale with only a region set gives the country's name in the display locale, for
            // example "DE" becomes "Germany" in English and "Deutschland" in German.
            countries.add(new Country(new Locale("", entry[0]).getDisplayCountry(locale), entry[1]));
        }
        // A collator orders the names by the locale's own rules rather than by raw character
        // codes, so accented or non-Latin names land where readers of that language expect them.
        final Collator collator = Collator.getInstance(locale);
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                // Collections.sort is stable, so two rows whose names compare equal keep the order
                // they have in the table.
                return collator.compare(a.name, b.name);
            }
        });
        ListView lvCountry = (ListView) findViewById(R.id.lv_country);
        // The adapter wraps the same sorted list that the click handler reads, so a row's position
        // is its index in countries.
        lvCountry.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries));
        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the digits go back, without the region; the "+" shown in the row is added
                // by toString only.
                setResult(RESULT_COUNTRY_SELECTED, new Intent().putExtra("head", countries.get(position).code));
                // Finishing right after setResult ends the screen and delivers the result to the
                // screen that opened it.
                finish();
            }
        });
    }
}
