// Stand-in for com.github.mikephil.charting.formatter.DefaultValueFormatter (MPAndroidChart, not available here):
// writes a value grouped by thousands with a fixed number of decimals, e.g. 1234.5 with 0 digits as "1,235".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class DefaultValueFormatter extends ValueFormatter {

    private final DecimalFormat format;

    public DefaultValueFormatter(int digits) {
        StringBuilder decimals = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            decimals.append(i == 0 ? ".0" : "0");
        }
        format = new DecimalFormat("###,###,###,##0" + decimals);
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
