/*
 * Adds a list of comparison values to SummaryData; fetchDeltaDetails fills it with each content
 * type's values.
 */
package oracle.sysman.core.goldagentimage.ui.model.home;

import java.util.List;

public class SummaryDeltaData extends SummaryData {
    List<String> compValues;

    public void setCompValues(List<String> compValues) {
        this.compValues = compValues;
    }

    public List<String> getCompValues() {
        return compValues;
    }
}
