/*
 * Reads and writes the region parameter numRowsToFetch through RegionUtil, supplying "10" when no
 * usable value is there.
 */
package oracle.sysman.e2e.view.ad4j.request;

import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;

public class TopRequestRegionPanelBean {
    private final String NUMBER_OF_ROWS_FETCH = "numRowsToFetch";
    public TopRequestRegionPanelBean() {
        super();
    }

    public String getNumRowsToFetch() {
        String numRows = RegionUtil.getRegionParameter(NUMBER_OF_ROWS_FETCH);
        // Fall back to 10 rows when the region parameter is not set.
        if (numRows == null || "".equals(numRows.trim())){
            numRows = "10";
        }
        return numRows;
    }

    /**
     * Only null is replaced with "10" here; a blank string is stored as given, and the getter
     * later reads it back as "10".
     */
    public void setNumRowsToFetch(String numberOfRows) {
        if (numberOfRows == null)
        {
            numberOfRows = "10";
        }
        RegionUtil.setRegionParameter(NUMBER_OF_ROWS_FETCH, numberOfRows);
    }


}
