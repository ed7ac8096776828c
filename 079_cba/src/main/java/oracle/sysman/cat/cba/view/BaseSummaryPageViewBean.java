/*
 * Supplies summary pages with a localized aggregation label from the message bundle, and with
 * default aggregation and time-range strings taken from SummaryUiHelper.
 */
package oracle.sysman.cat.cba.view;

import java.util.Locale;

import oracle.sysman.sdkImpl.cat.regions.ui.SummaryUiHelper;

public class BaseSummaryPageViewBean extends CBAPageViewBean {

    public BaseSummaryPageViewBean() {
    }

    public String getAggregationString(String aggrType) {
        // The key is "S_" plus the upper-cased type, so "daily" reads "S_DAILY". Locale.US keeps
        // the upper-casing the same in every locale.
        return getMsgString("S_" + aggrType.toUpperCase(Locale.US));
    }

    public String getDefaultAggregationType(String periodType) {
        return SummaryUiHelper.getDefaultAggregationType(periodType);
    }

    public String getTimeRangeString(String periodType) {
        return SummaryUiHelper.getTimeRangeString(periodType);
    }

}
