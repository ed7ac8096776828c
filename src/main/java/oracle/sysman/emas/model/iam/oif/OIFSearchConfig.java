package oracle.sysman.emas.model.iam.oif;

import java.util.ArrayList;
import java.util.Random;

public class OIFSearchConfig implements Comparable {
    /**
     * Attribute name
     */
    private String attrName;

    /**
     * Display name
     */
    private String dispName;

    /**
     * TRUE if default search attribute
     */
    private boolean defSearch = false;

    /**
     * TRUE if default display attribute
     */
    private boolean defDisp = false;

    /**
     * TRUE if default sort column
     */
    private boolean defSort = false;

    /**
     * Default or highest preference level
     */
    private int level = 0;

    /**
     * Criteria or condition
     */
    private String condition;

    /**
     * Search string
     */
    private String searchVal;

    /**
     * Identity attribute values Key=> attribute display name & value=> attribute value
     */
    private ArrayList<SearchResult> results = null;

    /**
     *  Widths of the result columns
     */
    private ArrayList<Integer> resultColWidths = null;

    /**
     *  Federation identifier of the row
     */
    private String fedID = null;
    
    /**
     *  User ID
     */
    private String userID = null;

    /**
     *  Row identifer 
     */
    private long rowID = -1;

    /**
     * Owner id
     */
    private String owner_id = null;

    /**
     * Provider id
     */
    private String prov_id = null;

    /**
     * Indicate whether the server instance is selected or not
     */
    private boolean selected = false;

    /**
     * Method to process Search results
     *
     * @param   cols     String[]
     * @param   data     String[]
     *
     */
    public void processSearchResultRow(final String[] cols, final String[] data) {
        // Null arrays or an empty column list are rejected by the else branch below, so a
        // successful call always leaves results and resultColWidths non-null.
        if ((cols != null) && (data != null) && (cols.length >= 1)) {
            final int len = cols.length;
            // Columns and values are paired by index, so a length mismatch would shift every value
            // onto the wrong column; failing early avoids building a misaligned row.
            if (data.length != len) {
                throw new RuntimeException("The cols length and data lengths are not the same. cols:" + len + ":" + "data"
                        + data.length + ":");
            }
            // Each call replaces the previous row's lists instead of appending, so one instance
            // holds at most one row of results.
            this.results = new ArrayList<SearchResult>(len);
            this.resultColWidths = new ArrayList<Integer>(len);
            SearchResult res = null;
            for (int i = 0; i < len; i++) {
                // The federation id column is kept only in fedID and is never added to results or
                // resultColWidths, so both lists end up one shorter than cols when it is present.
                if (cols[i].equalsIgnoreCase("fedid_id")) {
                    this.setFedID(data[i]);
                }
                else {
                    // Owner, provider and user id columns are captured in fields and still added
                    // to results, so they remain visible as result columns too.
                    if (cols[i].equalsIgnoreCase("owner_id")) {
                        this.owner_id = data[i];
                    }
                    else if (cols[i].equalsIgnoreCase("providerid_id")) {
                        this.prov_id = data[i];
                    }
                    else if(cols[i].equalsIgnoreCase("User ID")){
                    	userID = data[i];
                    }
                    res = new SearchResult();
                    res.setProp(cols[i]);
                    res.setValue(data[i]);
                    this.results.add(res);
                    // Widths are looked up by the exact column name, so the lookup is
                    // case-sensitive even though the checks above ignore case; an unmapped column
                    // falls back to a width of 100.
                    Integer width = OIFIdentitiesModel.fedColumnWidth.get(cols[i]);
                    width = (width == null ? 100 : width);
                    this.resultColWidths.add(width);
                }
            }
            // The default seed differs on every construction, so rows built within the same
            // millisecond still get distinct seeds.
            final Random rand = new Random();
            this.setRowID(rand.nextLong());
        }
        else {
            throw new RuntimeException("Either there is no data to process or data length is 0");
        }
    }

    /**
     * Comparable interface
     */
    @Override
    public int compareTo(final Object o) {
        // A non-OIFSearchConfig argument throws ClassCastException and a null one throws
        // NullPointerException.
        final OIFSearchConfig o2 = (OIFSearchConfig) o;

        // Subtraction orders lower levels first but can overflow for levels far apart in sign, for
        // example Integer.MAX_VALUE compared with -1.
        return this.getLevel() - o2.getLevel();
    }

    /**
     * Returns the string array for advanced search
     *
     */
    public String[] getAdvSearchString() {
        // The returned array is ordered attribute, condition, value, and a null search value is
        // sent as an empty string; attrName and condition are passed through unchanged and may be
        // null.
        final String[] ret = { this.attrName, this.condition, (this.searchVal == null ? "" : this.searchVal) };
        return ret;
    }

    /**
     * Set the property name
     *
     * @param   attrName   String
     *
     */
    public void setAttrName(final String attrName) {
        this.attrName = attrName;
    }

    /**
     * Get the property name
     *
     * @return   String
     *
     */
    public String getAttrName() {
        return this.attrName;
    }

    /**
     * Set the display name
     *
     * @param   dispName   String
     *
     */
    public void setDispName(final String dispName) {
        this.dispName = dispName;
    }

    /**
     * Get the display name
     *
     * @return  String
     *
     */
    public String getDispName() {
        return this.dispName;
    }

    /**
     * Set if default search attribute
     *
     * @param   defSearch   boolean
     *
     */
    public void setDefSearch(final boolean defSearch) {
        this.defSearch = defSearch;
    }

    /**
     * Get if default search attribute
     *
     * @return  boolean
     *
     */
    public boolean isDefSearch() {
        return this.defSearch;
    }

    /**
     * Set if default display attribute
     *
     * @param   defDisp   boolean
     *
     */
    public void setDefDisp(final boolean defDisp) {
        this.defDisp = defDisp;
    }

    /**
     * Get if default display attribute
     *
     * @return  boolean
     *
     */
    public boolean isDefDisp() {
        return this.defDisp;
    }

    /**
     * Set if default sort attribute
     *
     * @param   defSort   boolean
     *
     */
    public void setDefSort(final boolean defSort) {
        this.defSort = defSort;
    }

    /**
     * Get if default sort  attribute
     *
     * @return  boolean
     *
     */
    public boolean isDefSort() {
        return this.defSort;
    }

    /**
     * Set the level
     *
     *
     */
    public void setLevel(final int level) {
        this.level = level;
    }

    /**
     * Get the level for default parameters
     *
     */
    public int getLevel() {
        return this.level;
    }

    /**
     * Set the condition for display name
     *
     * @param   condition  String
     *
     */
    public void setCondition(final String condition) {
        this.condition = condition;
    }

    /**
     * Get the condition for display name
     *
     * @return   condition  String
     *
     */
    public String getCondition() {
        return this.condition;
    }

    /**
     * Set the value for search
     *
     * @param   searchVal  String
     *
     */
    public void setSearchVal(final String searchVal) {
        this.searchVal = searchVal;
    }

    /**
     * Get the value for search
     *
     * @return String
     *
     */
    public String getSearchVal() {
        return this.searchVal;
    }

    /**
     * Returns the search results
     *
     * @return  ArrayList<SearchResult>
     *
     */
    public ArrayList<SearchResult> getResults() {
        return this.results;
    }

    /**
     * Set the Identity federation ID for a row
     *
     * @param   fedID    String
     *
     */
    public void setFedID(final String fedID) {
        this.fedID = fedID;
    }

    /**
     * Get the Identity federation ID for a row
     *
     * @return fedID  String
     *
     */
    public String getFedID() {
        return this.fedID;
    }

    /**
     * Set the row identifier
     *
     * @param   rowID   long
     */
    public void setRowID(final long rowID) {
        this.rowID = rowID;
    }

    /**
     * Get the row identifier
     *
     * @return   long
     */
    public long getRowID() {
        return this.rowID;
    }

    /**
     * Get the owner id
     *
     * @return   String
     */
    public String getOwner_id() {
        return this.owner_id;
    }

    /**
     * Get the provider id
     *
     * @return   String
     */
    public String getProv_id() {
        return this.prov_id;
    }

    /**
     * Set if selected
     *
     * @param   selected  boolean
     */
    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    /**
     * Get if selected
     *
     * @return selected  boolean
     */
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Get the user ID
     *
     * @return   String
     */
    public String getUserID() {
        return this.userID;
    }

    /**
     * Row data
     */
    public class SearchResult implements Comparable {
        /**
         * Row data: one column name and value pair for the row held by the enclosing
         * OIFSearchConfig.
         */
        String prop = null;

        String value = null;

        /**
         * A level of -1 means none has been set; compareTo sorts such columns before any column
         * with a level of zero or more.
         */
        private int level = -1;

        /**
         * Set the column name
         *
         * @param   prop    String
         */
        public void setProp(final String prop) {
            this.prop = prop;
        }

        /**
         * Get the column name
         *
         * @return  String
         */
        public String getProp() {
            return this.prop;
        }

        /**
         * Set the value for column
         *
         * @param   value   String
         */
        public void setValue(final String value) {
            this.value = value;
        }

        /**
         * Get the value for column
         *
         * @return  String
         */
        public String getValue() {
            return this.value;
        }

        /**
         * Set the level for column
         *
         * @param   level   int
         */
        public void setLevel(final int level) {
            this.level = level;
        }

        /**
         * Get the level for column
         *
         * @return  int
         */
        public int getLevel() {
            return this.level;
        }

        /**
         * Comparable implementation to sort the list of columns at this level
         *
         * @param   other   Object
         *
         * @return  int
         */
        @Override
        public int compareTo(final Object other) {
            int ret = 0;

            final SearchResult dest = (SearchResult) other;
            // Lower level sorts first, using the same subtraction rule and overflow limits as the
            // outer compareTo.
            ret = this.level - dest.getLevel();
            return ret;
        }

    }

}
