/*
 * Reads and writes the top threads region's settings as region parameters: row count, sort column,
 * sort order and a time window. Getters fall back to defaults when a parameter is missing or
 * blank. The window is stored as start and end epoch milliseconds, from which getMinutes
 * recomputes minutes.
 */
package oracle.sysman.e2e.view.ad4j.thread;

import java.util.Date;

import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;

public class TopThreadsRegionCustBean {

    private final String NUMBER_OF_ROWS_SHOW = "numRowsToDisplay";
    private final String SORT_BY = "orderBy";
    private final String SORT_ORDER = "sortOrder";
    private final String START_TIME = "startTime";
    private final String END_TIME = "endTime";
    /**
     * Returned unchanged by getMinutes when the stored times cannot be parsed.
     */
    private long minutes = 15l; // Default value

    /**
     * Get number of rows to show
     * @return number of rows to shwo
     */
    public String getNumRowsToShow() {
        String numRows = RegionUtil.getRegionParameter(NUMBER_OF_ROWS_SHOW);
        if(numRows == null || "".equals(numRows.trim())) {
           numRows = "1500";
        }
        return numRows;
    }

    /**
     * SEt the number of rows to show
     * @param numberOfRows
     */
    public void setNumRowsToShow(String numberOfRows) {
        // Null becomes 1500, but a blank string is stored as given; the getter later reads it back
        // as 1500.
        if(numberOfRows == null) {
            numberOfRows = "1500";
        }
        RegionUtil.setRegionParameter(NUMBER_OF_ROWS_SHOW, numberOfRows);
    }

    public void setSortOrder(String sortOrder) {
        RegionUtil.setRegionParameter(SORT_ORDER, sortOrder);
    }

    public String getSortOrder() {
        String sortOrder = RegionUtil.getRegionParameter(SORT_ORDER);
        if(sortOrder == null || "".equals(sortOrder.trim())) {
            sortOrder = "desc";
        }
        return sortOrder;
    }

    public void setSortBy(String sortBy) {
        RegionUtil.setRegionParameter(SORT_BY, sortBy);
    }

    public String getSortBy() {
        String sortBy = RegionUtil.getRegionParameter(SORT_BY);
        if(sortBy == null || "".equals(sortBy.trim())) {
            sortBy = "cpu_consumed";
        }
        return sortBy;

    }

    private Long ONE_MINUTE = 60*1000l;
    public void setMinutes(long minutes) {
        // For example, 30 minutes gives 1,800,000 ms and a start of now minus that. Zero or
        // negative input falls back to a 15-minute window.
        long durationInMilliSec = minutes * ONE_MINUTE;
        if (durationInMilliSec > 0) {
            RegionUtil.setRegionParameter(START_TIME, String.valueOf (new Date().getTime() - durationInMilliSec));
        } else {
            RegionUtil.setRegionParameter(START_TIME, String.valueOf (new Date().getTime() - (15*ONE_MINUTE)));
        }
        // A second clock read, so the end may be a few milliseconds later than the instant used
        // for the start.
        RegionUtil.setRegionParameter(END_TIME, String.valueOf (new Date().getTime()));
    }

    public long getMinutes() {

        String endTime = RegionUtil.getRegionParameter(END_TIME);
        String startTime = RegionUtil.getRegionParameter(START_TIME);

        try {
            // Division truncates: a 1,799,999 ms span gives 29. Missing or non-numeric parameters
            // throw, and the exception is swallowed.
            minutes = (Long.parseLong(endTime) - Long.parseLong(startTime))/ONE_MINUTE;
        } catch (Exception ex) {
            // Keep the previous value
        }

        return minutes;
    }
}
