package oracle.sysman.emSDK.pagemodel.tgtsel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.resources.eml.tgtctls.TargetControlsMsg;

/** The TargetSelectorUIBean class configures the target selector UI. 
 *  In this class, you configure the visible search parameters, the default search parameter values, 
 *  the list of target types to choose from, the table columns, 
 *  as well as the dimensions of the dialog.
 */
public class TargetSelectorUIBean {

    /** The width of the target selector */
    public static final int TARGET_SELECTOR_WIDTH  = 700;
    /** The height of the target selector */
    public static final int TARGET_SELECTOR_HEIGHT = 475;

    /** The target name for simple search */
    public static final int TARGET_NAME_SIMPLE_SEARCH    = 1;
    /** The target type simple search code */
    public static final int TARGET_TYPE_SIMPLE_SEARCH        = 2;
    /** The on host simple search code */
    public static final int ON_HOST_SIMPLE_SEARCH            = 4;
    /** The Member Of simple search code */
    public static final int MEMBER_OF_SIMPLE_SEARCH = 8;
    /** The Child Name simple search code */
    public static final int CHILD_NAME_SIMPLE_SEARCH = 16;
    /** The Child Types simple search code*/
    public static final int CHILD_TYPE_SIMPLE_SEARCH = 32;
    /** The Configuration simple search code*/
    public static final int CONFIGURATION_SIMPLE_SEARCH = 64;
    /** The default simple search code which includes TARGET_NAME, TARGET_TYPE, ON_HOST and CONFIGURATION simple searches */
    public static final int DEFAULT_SIMPLE_SEARCH = (TARGET_NAME_SIMPLE_SEARCH + TARGET_TYPE_SIMPLE_SEARCH + ON_HOST_SIMPLE_SEARCH + CONFIGURATION_SIMPLE_SEARCH);
    
    /**
     * Each UI bean starts with its own search bean holding default settings. setSearchBean
     * replaces it.
     */
    private TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
    
    /** If true, only a single selection is allowed */
    private boolean m_singleSelect = false;

    /** List of table columns to display in the target selector; superseded by the columns list */
    private List<TABLE_COLUMN> m_tableColumns = new ArrayList<TABLE_COLUMN>();

    
    /** List of selected targets */
    private List<TargetSelectorTarget> m_selectedTargets = null;
    
    /** The page header. */
    private String m_pageHeader = null;
    
    /** If true, this target selector will have targets that are already selected at 
     * the beginning of the call to the target selector. 
     * Otherwise, the targets are reset.
     */
    private boolean m_keepPreviousSelection = false;

    /**
     * A bit mask of the *_SIMPLE_SEARCH flags. The default is 1 + 2 + 4 + 64 = 71, which covers
     * name, type, host and configuration.
     */
    private int m_simpleSearchFilters = DEFAULT_SIMPLE_SEARCH;
    
    /**
     * Null means the button keeps its default text.
     */
    private String m_selectTargetsButtonText;

    /** The text to display when a search returns no results */
    private String m_emptySearchText = null;
    
    /** The instructional text for the target selector */
    private String m_instructionalText = null;
    
    /** The height of Target Selector's dialog */
    private int dialogHeight = TargetSelectorUIBean.TARGET_SELECTOR_HEIGHT;
    /** The width of Target Selector's dialog */
    private int dialogWidth = TargetSelectorUIBean.TARGET_SELECTOR_WIDTH;
    /** The maximum number of rows that will be shown within the advanced section of the target selector with the collapsible table. */
    private int numFilterGroupRows = Integer.MAX_VALUE;

    /**
     * Predefined columns. Each constant holds the resource key used to look up its display name,
     * and HOST_NAME, for example, uses the key "ON_HOST".
     */
    public enum TABLE_COLUMN 
    {
        TARGET_NAME ("TARGET_NAME"),
        DISPLAY_NAME ("DISPLAY_NAME"),
        TARGET_TYPE ("TARGET_TYPE"),
        HOST_NAME   ("ON_HOST"),
        CURRENT_STATUS   ("STATUS"),
        EMD_URL("EMD_URL"),
        TIMEZONE ("TIMEZONE");
        
        private String m_resourceId;
        
        private TABLE_COLUMN(String resourceId)
        {
           m_resourceId = resourceId; 
        }
        
        /** Returns the resource bundle used to display the messages in the Target Selector */
        private static ResourceBundle getResourceBundle()
        {
            // Uses the locale of the current execution context, so display names are resolved per
            // request rather than cached.
            EMExecutionContext context = EMExecutionContext.getExecutionContext();
            ResourceBundle bundle = ResourceBundle.getBundle(
                    TargetControlsMsg.class.getName(), 
                    context.getLocale());
            return bundle;
        }
        
        /** Returns the display name for a TABLE_COLUMN */
        public String getDisplayName()
        {
           return getResourceBundle().getString(m_resourceId);
        }
    }
    
    /**
     * This field initializer calls getDisplayName, so an execution context must be available
     * whenever a TargetSelectorUIBean is created. Arrays.asList returns a fixed-size list, so
     * columns cannot be added to or removed from the default list.
     */
    private List<AbstractTargetSelectorColumn> m_columns = Arrays.asList(
            createColumnFromProperty(TABLE_COLUMN.TARGET_NAME),
            createColumnFromProperty(TABLE_COLUMN.TARGET_TYPE),
            createColumnFromProperty(TABLE_COLUMN.HOST_NAME),
            createColumnFromProperty(TABLE_COLUMN.CURRENT_STATUS));
    
    private AbstractTargetSelectorColumn createColumnFromProperty(TABLE_COLUMN col)
    {
        return new TargetSelectorColumn(col.getDisplayName(), col);
    }
    
    /**
     * Sets whether only a single target may be selected.
     * @param singleSelect true if a single target selection is required false otherwise
     */
    public void setSingleSelect(boolean singleSelect)
    {
        this.m_singleSelect = singleSelect;
    }

    /**
     * @return true is only a single selection is allowed.
     */
    public boolean isSingleSelect() {
            return m_singleSelect;
    }
    
    /**
     * @deprecated @DeprecatedSince("12.1.0.1.0") superseded by setColumns API.
     * @param tableColumns
     */
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public void setTableColumns(List<TABLE_COLUMN> tableColumns) {
            m_tableColumns = tableColumns;
    }

    /**
     * @deprecated @DeprecatedSince("12.1.0.1.0") superseded by setColumns API
     * @return the current table columns.
     * @see TABLE_COLUMN
     **/
    @Deprecated
    @DeprecatedSince("12.1.0.1.0")
    public List<TABLE_COLUMN> getTableColumns() {
            return m_tableColumns;
    }

    /**
     * This method sets the currently selected targets, allowing these targets to be preselected 
     * and highlighted in the target selector.
     *  
     * @see TargetSelectorTarget
     * @param selectedTargets - a list of selected targets
     */
    public void setSelectedTargets(List<TargetSelectorTarget> selectedTargets)
    {
        m_selectedTargets = selectedTargets;
    }

    /** This method returns the list of currently selected targets. 
     * 
     * @return the current list of selected targets
     */
    public List<TargetSelectorTarget> getSelectedTargets()
    {
            return m_selectedTargets;
    }
    
    /** Sets the page header */
    public void setPageHeader(String pageHeader)
    {
        m_pageHeader = pageHeader;
    }

    /** Returns the page header */
    public String getPageHeader()
    {
        return m_pageHeader;
    }
    
    /** If TRUE, specifies this selector will have targets that are already selected at the beginning of the call to the target selector. 
     * Otherwise, the targets are reset by default.
     */
    public void setKeepPreviousSelection(boolean keepPreviousSelection)
    {
        m_keepPreviousSelection = keepPreviousSelection;
    }

    /**
     * If false, the selected targets are always reset.
     * @return true if the selected targets should be kept
     */
    public boolean isKeepPreviousSelection()
    {
        return m_keepPreviousSelection;
    }
    
    /** Specifies the search parameters used in the target selector
     * @param searchBean The search bean settings for target search
     * @see TargetSelectorSearchBean
     */
    public void setSearchBean(TargetSelectorSearchBean searchBean)
    {
        this.searchBean = searchBean;
    }

    /** Retrieves the current settings for target search
     * @return The search bean settings for target search
     * @see TargetSelectorSearchBean
     */
    public TargetSelectorSearchBean getSearchBean()
    {
        return searchBean;
    }

    /** Sets the visible search fields for the simple search box in the target selector
     * @param simpleSearchFilters An integer flag specifying the filters
     * @see #TARGET_NAME_SIMPLE_SEARCH
     * @see #TARGET_TYPE_SIMPLE_SEARCH
     * @see #ON_HOST_SIMPLE_SEARCH
     * @see #MEMBER_OF_SIMPLE_SEARCH
     * @see #CHILD_NAME_SIMPLE_SEARCH
     * @see #CHILD_TYPE_SIMPLE_SEARCH
     *  */
    public void setSimpleSearchFilters(int simpleSearchFilters) {
        m_simpleSearchFilters = simpleSearchFilters;
    }

    /**  Retrieves the visible search fields for the simple search box in the target selector
     * @return The simple search filter settings.
     * @see #TARGET_NAME_SIMPLE_SEARCH
     * @see #TARGET_TYPE_SIMPLE_SEARCH
     * @see #ON_HOST_SIMPLE_SEARCH
     * @see #MEMBER_OF_SIMPLE_SEARCH
     * @see #CHILD_NAME_SIMPLE_SEARCH
     * @see #CHILD_TYPE_SIMPLE_SEARCH
     */
    public int getSimpleSearchFilters() {
        return m_simpleSearchFilters;
    }

    /** Checks for a search filter value
     * @param filter The filter to check
     * @return True if the following filter should be displayed
     * @see #TARGET_NAME_SIMPLE_SEARCH
     * @see #TARGET_TYPE_SIMPLE_SEARCH
     * @see #ON_HOST_SIMPLE_SEARCH
     * @see #MEMBER_OF_SIMPLE_SEARCH
     * @see #CHILD_NAME_SIMPLE_SEARCH
     * @see #DEFAULT_SIMPLE_SEARCH
     */
    public boolean hasSimpleSearchFilter(int filter)
    {
        // Every bit of the given filter must be set, so a filter of 3 needs both name and type. It
        // is always false when the search bean excludes simple search.
        return (searchBean.isIncludeSimpleSearch() && (filter & getSimpleSearchFilters()) == filter);
    }
    
    /** Returns the text to be displayed the "Select Targets" button, null if the default text should be used
     * @return The text to be displayed on the select targets button
     */
    public String getSelectTargetsButtonText()
    {
        return m_selectTargetsButtonText;
    }

    /**
     * Use this method to always display the passed in text
     * on the "Select Targets" button in the target selector. The default text is used
     * if this method is never invoked or is invoked with null String.
     * @param selectTargetsButtonText
     */
    public void setSelectTargetsButtonText(String selectTargetsButtonText)
    {
        m_selectTargetsButtonText = selectTargetsButtonText;
    }

    /** Specifies the columns to be included in the target selector
     * @param columns A list of column settings to be used
     */
    public void setColumns(List<AbstractTargetSelectorColumn> columns)
    {
        this.m_columns = columns;
    }

    /** Returns the columns built from the deprecated table columns followed by the configured columns
     * @return A list of columns to be used in the target selector
     */
    public List<AbstractTargetSelectorColumn> getColumns()
    {
        // Builds a new list on each call, so changes made to the returned list do not reach this
        // bean.
        List<AbstractTargetSelectorColumn> ret = new ArrayList<AbstractTargetSelectorColumn>();
        // The deprecated list can be set to null, so it is checked before use.
        if(getTableColumns() != null)
        {
            for(TABLE_COLUMN col : getTableColumns())
            {
                ret.add(createColumnFromProperty(col));
            }
        }
        ret.addAll(m_columns);
        return ret;
    }



    /**
     * Set the text to display when a target search returns no results
     * @param emptySearchText the text to display when a target search returns no results
     */
    public void setEmptySearchText(String emptySearchText)
    {
        this.m_emptySearchText = emptySearchText;
    }

    /** @return the text to display when a target search returns no results */
    public String getEmptySearchText()
    {
        return m_emptySearchText;
    }

    /** Sets the dialog height in pixels 
     * @param dialogHeight the dialog height in pixels
     **/
    public void setDialogHeight(int dialogHeight)
    {
        this.dialogHeight = dialogHeight;
    }

    /** @return the dialog height in pixels */
    public int getDialogHeight()
    {
        return dialogHeight;
    }

    /** Sets the dialog width in pixels 
     * @param dialogWidth the dialog width in pixels
     **/
    public void setDialogWidth(int dialogWidth)
    {
        this.dialogWidth = dialogWidth;
    }

    /** @return the dialog width in pixels */
    public int getDialogWidth()
    {
        return dialogWidth;
    }

    /**
     * Set the instructional text to display in the Target Selector Component
     * @param instructionalText the instructional text to display in the Target Selector Component
     */
    public void setInstructionalText(String instructionalText)
    {
        this.m_instructionalText = instructionalText;
    }

    /** @return the instructional text to display in the Target Selector Component */
    public String getInstructionalText()
    {
        return m_instructionalText;
    }

    /**
     * Set the maximum number of rows that will be shown within the advanced section of the target selector with the collapsible table.
     * @param numFilterGroupRows the number of collapsible table rows
     */
    public void setNumFilterGroupRows(int numFilterGroupRows)
    {
        this.numFilterGroupRows = numFilterGroupRows;
    }

    /** @return the number of collapsible table rows */
    public int getNumFilterGroupRows()
    {
        return numFilterGroupRows;
    }
}
