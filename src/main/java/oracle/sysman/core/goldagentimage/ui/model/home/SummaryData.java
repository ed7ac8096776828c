package oracle.sysman.core.goldagentimage.ui.model.home;

/**
 * One row of the summary of a gold agent image's content, by content type; the delta table's
 * rows (SummaryDeltaData) add the values to compare.
 */
public class SummaryData {
    /** The content type. */
    String key;
    /** The content of that type. */
    String[] values;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    public String[] getValues() {
        return values;
    }
}
