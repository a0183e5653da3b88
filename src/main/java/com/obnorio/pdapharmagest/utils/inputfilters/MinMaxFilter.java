/*
 * Android input filter that keeps a numeric field within optional bounds, rejecting any edit whose
 * resulting text is out of range or not an integer.
 */
package com.obnorio.pdapharmagest.utils.inputfilters;

import android.text.InputFilter;
import android.text.Spanned;

public class MinMaxFilter implements InputFilter {
    private final Integer mMin;
    private final Integer mMax;

    /**
     *
     * @param min Valeur minimum à appliquer au champ
     * @param max Valeur maximum à appliquer au champ
     */
    public MinMaxFilter(Integer min, Integer max) {
        this.mMin = min;
        this.mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
        String result = "";

        try {
            String s = source.subSequence(start, end).toString();
            // Builds the text the field would hold after the edit, e.g. dest "12" with "5" typed
            // at dStart = dEnd = 2 gives "125".
            s = dest.toString().substring(0, dStart) + s + dest.toString().substring(dEnd, dest.toString().length());

            if (s.length() > 0) {
                int input = Integer.parseInt(s);
                if ((this.mMin == null || input >= this.mMin) && (this.mMax == null || input <= this.mMax)) {
                    // Null lets the edit through unchanged; a null bound leaves that side open.
                    return null;
                }
            } else {
                // Clearing the field inserts the minimum instead, when one is set.
                if (this.mMin != null) {
                    result = this.mMin.toString();
                }
                return result;
            }
        } catch (NumberFormatException ignored) {
        }
        // Empty drops the edit, covering out-of-range and unparsable text such as a lone "-".
        return result;
    }


}
