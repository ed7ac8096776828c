package oracle.sysman.am.br.ui.protectedDb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Backing bean for search for databases
 */
public class SearchDatabaseBean
{
    private List<TABLE_COLUMN> mTargetSelCols = Arrays.asList(TABLE_COLUMN.TARGET_NAME, TABLE_COLUMN.TARGET_TYPE,
     TABLE_COLUMN.HOST_NAME, TABLE_COLUMN.CURRENT_STATUS);

    //Host selector
    private TargetSelectorUIBean mHostSelectorUIBean = new TargetSelectorUIBean();
    private boolean              mHostIncludeCustomFilters = false;
    private AbstractTargetFilter mHostSelFilter            = null;
    private List<String>         mHostTypes                = new ArrayList<String>();
    private List<String>         mHostPropsToFetch         = new ArrayList<String>() ;
    private List<AmDbTargetSelectorTarget> mHosts = new ArrayList<AmDbTargetSelectorTarget>();

    //Target Selector
    private TargetSelectorUIBean mTargetSelectorUIBean = new TargetSelectorUIBean();
    private boolean              mTargetIncludeCustomFilters = false;
    private AbstractTargetFilter mTargetSelFilter            = null;
    private List<String>         mTargetTypes                = new ArrayList<String>();
    private List<String>         mTargetPropsToFetch         = new ArrayList<String>() ;
    private List<AmDbTargetSelectorTarget> mTargets = new ArrayList<AmDbTargetSelectorTarget>();

    //Search Criteria for Date Search
    private String  mTimePeriodString = "1";  // effectively an integer selection
    private Date    mStartDate;
    private Date    mEndDate;
    private boolean mTimePeriod = false;
    private boolean mDateRange;

    //Search Criteria for Recovery Window
    private boolean mRcvWndAll;
    private boolean mRcvWndLTG;   // less than goal
    private boolean mRcvWndGTG;   // greater than goal

    //Search Criteria for Space Utilization
    private boolean mSpaceAll;
    private boolean mSpaceMTRW;
    private boolean mSpaceMTRWS;

    //Search crieria for any text search
    private String       mDatabaseUniqueName;
    private String       mSelectedHosts;
    private String       mSelectedTargets;
    private String       mVersion;
    private int[]        mProtectionPoliciesIndexes;
    private String[]     mStorageLocations;
    private String       mPageTarget;
    private Map          mRules = new HashMap();

    //Search related UI elements
    private RichInputText mRichDbUniqueNameText;
    private RichInputText mRichTargetNameText;
    private RichInputText mRichHostText;
    private RichInputText mRichVersionText;
    private RichPanelBox  mRichSearchPanelBox;

    //Logger
    private static Logger mLogger = Logger.getLogger(SearchDatabaseBean.class);

    // message Bundle
    private ResourceBundle      mResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

    public SearchDatabaseBean()
    {
        mTargetTypes.add("oracle_database");
        mTargetTypes.add("rac_database");

        mHostTypes.add("host");
    }

    //----------------------------------------------------
    //----------------------------------------------------
    //                HANDLER METHODS
    //----------------------------------------------------
    //----------------------------------------------------


    //handleGetResults - builds the search rules and refreshes the results
    public void handleGetResults(javax.faces.event.ActionEvent event)
    {
       //first clear the rules
       mRules = new HashMap();

        //handle rcv wnd
        if(mRcvWndGTG)
            addRule("PDB_REC_WND_GTG", "true");
        else if(mRcvWndLTG)
            addRule("PDB_REC_WND_LTG", "true");
        else if(mRcvWndAll)
        {
            //remove both the rules
            removeRule("PDB_REC_WND_GTG");
            // These removals act on the map that was just emptied, so choosing "all" simply leaves
            // both recovery-window rules out.
            removeRule("PDB_REC_WND_LTG");
        }

        //handle space rules
        if(mSpaceMTRW)
            addRule("PDB_SP_MTR_SP", "true");
        else if(mSpaceMTRWS)
            addRule("PDB_SP_MTRW_SP", "true");
        else if(mSpaceAll)
        {
            // As with the recovery window, "all" means neither space rule is present.
            removeRule("PDB_SP_MTR_SP");
            removeRule("PDB_SP_MTRW_SP");
        }

        // length() is never negative, so any non-null value, including an empty string, is added;
        // the value-change listeners turn an empty entry into null so it is skipped here.
        if( mDatabaseUniqueName != null && mDatabaseUniqueName.length() >= 0)
            addRule("DatabaseUniqueName", mDatabaseUniqueName);

        if( mSelectedHosts != null && mSelectedHosts.length() >= 0)
            addRule("Hosts", mSelectedHosts);

        if( mSelectedTargets != null && mSelectedTargets.length() >= 0)
            addRule("Targets", mSelectedTargets);

        if ( mVersion != null && mVersion.length() >= 0)
            addRule("Version", mVersion);

        if(mTimePeriod)
        {
            //depending on the combo box selection add a rule for last backup time

            String periodQueryString = null;
            // "1" means all time and adds no rule, and so does any value other than "2" or "3",
            // including the null left by a clear.
            if("1".equals(mTimePeriodString))
            {
                // show all
                periodQueryString = null;
            }
            else if("2".equals(mTimePeriodString))
            {
                //within 1 day
                periodQueryString = "systimestamp - interval '1' day";
            }
            else if("3".equals(mTimePeriodString))
            {
                //within 7 day
                periodQueryString = "systimestamp - interval '7' day";
            }
            // The rule value is an SQL interval expression rather than a date, so the consumer of
            // "LastBackupTimeTP" must splice it into a query as is.
            if(periodQueryString != null)
                addRule("LastBackupTimeTP", periodQueryString);
        }
        if(mDateRange)
        {
            if(mStartDate != null)
            {
                // With only a start date, the rule carries a single yyyy-MM-dd value and no upper
                // bound.
                String startDate = formatDate(mStartDate, 0);
                addRule("LastBackupTimeDR", startDate);
            }
            if( mStartDate != null && mEndDate != null)
            {
                String startDate = formatDate(mStartDate, 0);
                // The end date moves forward one day, so a range of 2024-03-01 to 2024-03-05
                // becomes "2024-03-01,2024-03-06" and backups taken during the last selected day
                // still fall inside the range.
                String endDate = formatDate(mEndDate, 1);    //add 1 day to the end date

                String endDateString = startDate+","+endDate;

                // When both dates are set, this "start,end" value replaces the start-only value
                // put under the same key just above, because the rules map holds one value per
                // category.
                addRule("LastBackupTimeDR", endDateString);
            }
        }

        //special handling for protection policies
        List<String> protectionPolicies  = populateProtectionPolicies();
        // With no policies in the binding, any selected indexes are ignored and no policy rule is
        // added.
        if(protectionPolicies != null && protectionPolicies.size() > 0)
        {
            if(mProtectionPoliciesIndexes != null)
            {
                List<String> pps = new ArrayList<String>();
                for (int i = 0; i < mProtectionPoliciesIndexes.length; i++)
                {
                    // The selected indexes point into the display order of the
                    // "protectionPolicies" list binding, so they must be read against the same
                    // list shape the page showed; an index past the end throws
                    // IndexOutOfBoundsException.
                    String selPP = protectionPolicies.get(mProtectionPoliciesIndexes[i]);
                    pps.add(selPP);
                }
                // The chosen policy names are joined into one comma-separated string under a
                // single category.
                addRule("ProtectionPolicies", pps);
            }
        }
        // Runs even when no rule was added, so an empty map refreshes the table with no filtering.
        refreshMasterTable();
    }


    private void refreshMasterTable( )
    {
        //first refresh the iterator
        try
        {
            // A failed iterator refresh is only logged, so the table is still repainted with
            // whatever rows the iterator already holds.
            AdfUiUtils.refreshIteratorOnly("getProtectedDbForSearchIterator");
        }
        catch (Exception e)
        {
            mLogger.severe("Got error refreshing iterator", e);
        }

        //then refresh the table
        ProtectedDbBean pdbBean = (ProtectedDbBean)AdfUtil.resolveVariable("pageFlowScope.protectedDbBean");

        // Without the page-flow bean there is no table to repaint.
        if(pdbBean == null)
            return;

        //refresh the table
        if( pdbBean.getMasterPDbTable() != null)
        {
            // The selection flag is reset before the repaint, so the master table picks its
            // selection again for the new rows.
            pdbBean.setMasterTableSelectionDone(false);
            AdfUtil.addPartialTarget(pdbBean.getMasterPDbTable());
        }
    }

    //handleClearResults - resets the search criteria to their defaults
    public void handleClearResults(javax.faces.event.ActionEvent event)
    {
        //Set fieds to defaults after clear
        mRules                     = null;
        mDatabaseUniqueName        = null;
        mSelectedTargets           = null;
        mSelectedHosts             = null;
        mVersion                   = null;
        mProtectionPoliciesIndexes = null;
        mStorageLocations          = null;

        // A fresh map replaces the null set above, so addRule and getRules never meet a null map
        // after a clear.
        mRules                     = new HashMap();
        mTargets                   = new ArrayList<AmDbTargetSelectorTarget>();
        mHosts                     = new ArrayList<AmDbTargetSelectorTarget>();

        // Null matches none of "1", "2" or "3", so after a clear the time-period search adds no
        // rule, just as "1" does.
        mTimePeriodString          = null;
        mStartDate                 = null;
        mEndDate                   = null;

        //Set default radio button values
        mTimePeriod                = true;
        mDateRange                 = false;
        mRcvWndAll                 = true;
        mRcvWndLTG                 = false;
        mRcvWndGTG                 = false;
        mSpaceAll                  = true;
        mSpaceMTRW                 = false;
        mSpaceMTRWS                = false;

        // The bound text fields are repainted so that the cleared values show without a full page
        // reload.
        if (mRichDbUniqueNameText != null)
            AdfUtil.addPartialTarget(mRichDbUniqueNameText);
        if (mRichTargetNameText != null)
            AdfUtil.addPartialTarget(mRichTargetNameText);
        if (mRichHostText != null)
            AdfUtil.addPartialTarget(mRichHostText);
        if (mRichVersionText != null)
            AdfUtil.addPartialTarget(mRichVersionText);
    }

    public void handleTargetSelection(javax.faces.event.ActionEvent actionEvent)
    {
        // The previous pick is dropped before the selector opens, so an empty selection on return
        // means nothing was chosen this time.
        mTargetSelectorUIBean.setSelectedTargets(null);
        List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
        mTargetSelectorUIBean.setSingleSelect(true);

        mTargetSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);

        // A new search bean replaces the old one on every open, so hidden filters, types and
        // properties come only from the current fields.
        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        // The custom filter is added only when enabled, so a null mTargetSelFilter is never passed
        // while the flag is false.
        if(mTargetIncludeCustomFilters)
            targetSelectorSearchBean.setHiddenFilters(Arrays.asList(new AbstractTargetFilter[]{mTargetSelFilter}));
        targetSelectorSearchBean.setTargetTypes(mTargetTypes);
        targetSelectorSearchBean.setTargetTypesToChooseFrom(mTargetTypes);
        mTargetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

        if(mTargetPropsToFetch != null && mTargetPropsToFetch.size() > 0)
            mTargetSelectorUIBean.getSearchBean().setPropertiesToFetch(mTargetPropsToFetch);

        List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
        for (TABLE_COLUMN c : mTargetSelCols)
        {
            TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
            columns.add(col);
        }
        mTargetSelectorUIBean.setColumns(columns);

        TargetSelectorUtils.setTargetSelectorParameters(mTargetSelectorUIBean);
    }

    public void returnFromTargetSelector(ReturnEvent event)
    {
        List<TargetSelectorTarget> selectedTargets = getSelectedTargetSelectors();
        // A null or empty selection leaves mTargets empty and the text field unchanged.
        int len = (selectedTargets != null)? selectedTargets.size():0;

        mTargets = new ArrayList<AmDbTargetSelectorTarget>();
        for(int i = 0; i < len; i++)
        {
            mTargets.add( new AmDbTargetSelectorTarget(selectedTargets.get(i)));
        }
        // Called for its side effect: it rebuilds mSelectedTargets from mTargets as a
        // comma-separated list of target names.
        getSelectedTargets();

        if(len > 0)
        {
            // mRichTargetNameText must already be bound by the page here; it is not checked for
            // null.
            mRichTargetNameText.setValue(mSelectedTargets);
        }
        AdfUtil.addPartialTarget(mRichTargetNameText);
    }

    public void handleHostSelection(javax.faces.event.ActionEvent actionEvent)
    {
        mHostSelectorUIBean.setSelectedTargets(null);
        List<AbstractTargetFilterGroup> filterGroups = Collections.emptyList();
        mHostSelectorUIBean.setSingleSelect(true);

        mHostSelectorUIBean.getSearchBean().setFilterGroups(filterGroups);

        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        if(mHostIncludeCustomFilters)
            targetSelectorSearchBean.setHiddenFilters(Arrays.asList(new AbstractTargetFilter[]{mHostSelFilter}));
        targetSelectorSearchBean.setTargetTypes(mHostTypes);
        targetSelectorSearchBean.setTargetTypesToChooseFrom(mHostTypes);
        mHostSelectorUIBean.setSearchBean(targetSelectorSearchBean);

        if(mHostPropsToFetch != null && mHostPropsToFetch.size() > 0)
            mHostSelectorUIBean.getSearchBean().setPropertiesToFetch(mHostPropsToFetch);

        List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
        // The host selector shows the same columns as the database target selector.
        for (TABLE_COLUMN c : mTargetSelCols)
        {
            TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
            columns.add(col);
        }
        mHostSelectorUIBean.setColumns(columns);

        TargetSelectorUtils.setTargetSelectorParameters(mHostSelectorUIBean);
    }

    public void returnFromHostSelector(ReturnEvent event)
    {
        List<TargetSelectorTarget> selectedTargets = getSelectedHostSelectors();
        int len = (selectedTargets != null)? selectedTargets.size():0;

        mHosts = new ArrayList<AmDbTargetSelectorTarget>();
        for(int i = 0; i < len; i++)
        {
            mHosts.add( new AmDbTargetSelectorTarget(selectedTargets.get(i)));
        }
        // Rebuilds mSelectedHosts from the host name of each picked target.
        getSelectedHosts();

        if(len > 0)
            mRichHostText.setValue(mSelectedHosts);

        AdfUtil.addPartialTarget(mRichHostText);
    }

    /**
     * Never returns null, so callers can take size() directly.
     */
    public List<TargetSelectorTarget> getSelectedTargetSelectors()
    {
        if(mTargetSelectorUIBean.getSelectedTargets() == null)
            return Collections.emptyList();

        return mTargetSelectorUIBean.getSelectedTargets();
    }

    public List<TargetSelectorTarget> getSelectedHostSelectors()
    {
        if(mHostSelectorUIBean.getSelectedTargets() == null)
            return Collections.emptyList();

        return mHostSelectorUIBean.getSelectedTargets();
    }
    //----------------------------------------------------
    //----------------------------------------------------
    //              VALUE CHANGE LISTENERS
    //----------------------------------------------------
    //----------------------------------------------------

    /**
     * setter for TimePeriod string
     */
    public void setTimePeriodString(String timePeriodString)
    {
        mTimePeriodString = timePeriodString;
    }

    /**
     * getter for TimePeriod string
     */
    public String getTimePeriodString()
    {
        return mTimePeriodString;
    }

    /**
     * setter for Protection Policies
     */
    public void setProtectionPoliciesIndexes(int[] indexes)
    {
        mProtectionPoliciesIndexes = indexes;
    }

    /**
     * getter for Protection Policies Indexes
     */
    public int[] getProtectionPoliciesIndexes()
    {
        return mProtectionPoliciesIndexes;
    }

    protected List<String> populateProtectionPolicies()
    {
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        JUCtrlListBinding ppBinding = ((JUCtrlListBinding)bc.getControlBinding("protectionPolicies"));

        List<String> ppNames = new ArrayList<String>();

        // Each display-data entry is a map whose "displayValues" list holds the shown name first;
        // only that first value is kept, in list order.
        List values = ppBinding.getDisplayData();
        for (int j = 0; j < values.size(); j++)
        {
            Map item = (Map) values.get(j);
            List l = (List) item.get("displayValues");
            String ppName = (String) l.get(0);
            ppNames.add(ppName);
        }

        return ppNames;
    }


    /**
     * Reads the "storageLocations" binding the same way as the policy list, keeping the first
     * display value of each entry.
     */
    protected List<String> populateStorageLocations()
    {
        BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
        JUCtrlListBinding ppBinding = ((JUCtrlListBinding)bc.getControlBinding("storageLocations"));

        List<String> slNames = new ArrayList<String>();

        List values = ppBinding.getDisplayData();
        for (int j = 0; j < values.size(); j++)
        {
            Map item = (Map) values.get(j);
            List l = (List) item.get("displayValues");
            String ppName = (String) l.get(0);
            slNames.add(ppName);
        }

        return slNames;
    }


    /**
     * Changes the date to yyyy-mm-dd format and adds 'increment' days to the
     * date before formatting it.
     * @param date date to format, cannot be null otherwise IllegalArgumentException is thrown
     * @param increment Number of days to add to the date. If less than or equal to 0, nothing is added
     * @return formatted date
     */
    private String formatDate(Date date, int increment)
    {
        // Rejects null up front instead of letting Calendar.setTime fail later.
        if(date == null)
            throw new IllegalArgumentException("date is null");

        // The client locale sets the calendar used for the day arithmetic and the format, so the
        // day boundary follows the client's settings.
        Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
        cal.setTime(date);

        // Zero or negative increments leave the date unchanged; they never move it backwards.
        if(increment > 0)
        {
            cal.add(Calendar.DATE, increment);
        }

        // SimpleDateFormat is not thread-safe, so a new one is made on each call instead of being
        // shared.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", NLSUtil.getClientLocale());
        String dateString = df.format(cal.getTime());

        return dateString;
    }


    /**
     * The time-period and date-range radio choices are mutually exclusive; setting either one sets
     * the other to its opposite.
     */
    public void setTimePeriod(boolean timePeriod)
    {
        mTimePeriod = timePeriod;
        mDateRange = !mTimePeriod;
    }

    public boolean isTimePeriod()
    {
        return mTimePeriod;
    }

    public void setDateRange(boolean dateRange)
    {
        mDateRange = dateRange;
        mTimePeriod = !mDateRange;
    }

    public boolean isDateRange()
    {
        return mDateRange;
    }

    public void setRcvWndAll(boolean rcvWndAll)
    {
        mRcvWndAll = rcvWndAll;
    }

    public boolean isRcvWndAll()
    {
        return mRcvWndAll;
    }

    public void setRcvWndLTG(boolean rcvWndLTG)
    {
        mRcvWndLTG = rcvWndLTG;
    }

    public boolean isRcvWndLTG()
    {
        return mRcvWndLTG;
    }

    public void setRcvWndGTG(boolean rcvWndGTG)
    {
        mRcvWndGTG = rcvWndGTG;
    }

    public boolean isRcvWndGTG()
    {
        return mRcvWndGTG;
    }


    public void setSelectedHosts(String selectedHosts)
    {
       mSelectedHosts = selectedHosts;
    }

    public String getSelectedHosts()
    {
        // An empty host list returns "" without touching mSelectedHosts, so a value typed into the
        // field is kept.
        if(mHosts == null || mHosts.size() == 0)
            return "";

        int i =0;
        String[] arr = new String[mHosts.size()];
        for (AmDbTargetSelectorTarget target:mHosts)
        {
            arr[i++] = target.getHostName();
        }
        // The getter also caches the joined host names in mSelectedHosts, which handleGetResults
        // then sends as the "Hosts" rule.
        mSelectedHosts = AmBrUtil.convertArrayToCommaSepString(arr);

        return mSelectedHosts;
    }


    public void setSelectedTargets(String selectedTargets)
    {
       mSelectedTargets = selectedTargets;
    }

    public String getSelectedTargets()
    {
        // An empty target list returns "" and keeps whatever was typed into mSelectedTargets.
        if(mTargets == null || mTargets.size() == 0)
            return "";

        int i =0;
        String[] arr = new String[mTargets.size()];
        for (AmDbTargetSelectorTarget selTarget:mTargets)
        {
            arr[i++] = selTarget.getTargetName();
        }
        mSelectedTargets = AmBrUtil.convertArrayToCommaSepString(arr);
        return mSelectedTargets;
    }

    public void dbUniqueNameValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
          // A null new value leaves the current term unchanged; only an empty string clears it.
          String newValue=(String)valueChangeEvent.getNewValue();

          //an empty value clears the search term
          if(newValue != null && newValue.length() <= 0)
              mDatabaseUniqueName = null;
          else if(newValue != null)
              mDatabaseUniqueName = newValue;
    }

    public void targetNameValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
          String newValue=(String)valueChangeEvent.getNewValue();

          //an empty value clears the search term
          if(newValue != null && newValue.length() <= 0)
              mSelectedTargets = null;
          else if(newValue != null)
              mSelectedTargets = newValue;
    }

    public void hostNameValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
          String newValue=(String)valueChangeEvent.getNewValue();

          //an empty value clears the search term
          if(newValue != null && newValue.length() <= 0)
              mSelectedHosts = null;
          else if(newValue != null)
              mSelectedHosts = newValue;
    }

    public void versionValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
          String newValue=(String)valueChangeEvent.getNewValue();

          //an empty value clears the search term
          if(newValue != null && newValue.length() <= 0)
              mVersion = null;
          else if(newValue != null)
              mVersion = newValue;
    }

    //----------------------------------------------------
    //----------------------------------------------------
    //                GETTERS AND SETTERS
    //----------------------------------------------------
    //----------------------------------------------------

    /**
     * Set UI element "Target" for binding and handling in the back-end
     */
    public void setRichTargetNameText( RichInputText richTargetName)
    {
        mRichTargetNameText = richTargetName;
    }


    /**
     * @return mRichTargetNameText
     */
    public RichInputText getRichTargetNameText()
    {
        return mRichTargetNameText;
    }


    /**
     * Set UI element "Host" for binding and handling in the back-end
     */
    public void setRichHostText( RichInputText richHost)
    {
        mRichHostText = richHost;
    }


    /**
     * @return mRichHostText
     */
    public RichInputText getRichHostText()
    {
        return mRichHostText;
    }

    /**
     * sets the start date of the date range
     * @param startDate
     */
    public void setStartDate(Date startDate)
    {
        mStartDate = startDate;
    }

    /**
     * Get start date of the date range
     * @return start date
     */
    public Date getStartDate()
    {
        return mStartDate;
    }

    /**
     * sets the end date of the date range
     * @param endDate
     */
    public void setEndDate(Date endDate)
    {
        mEndDate = endDate;
    }

    /**
     * Get end date of the date range
     * @return end date
     */
    public Date getEndDate()
    {
        return mEndDate;
    }

    /**
     * Set the search string for database unique name field
     * @param databaseUniqueName database unique name in the search field
     */
    public void setDatabaseUniqueName(String databaseUniqueName)
    {
        mDatabaseUniqueName = databaseUniqueName;
    }

    /**
     * get database unique name from the search field
     * @return database unique name from the search field
     */
    public String getDatabaseUniqueName()
    {
        return mDatabaseUniqueName;
    }


    /**
     * set the search term for version field
     * @param Version
     */
    public void setVersion(String Version)
    {
        mVersion = Version;
    }


    /**
     * Get the search term of the version field
     * @return version as typed in the version search field
     */
    public String getVersion()
    {
        return mVersion;
    }

     /**
     * Add a rule to the search criteria
     *
     * @param category category the rule belongs to
     * @param rules List of rules in the category
     */
    public void addRule(String category, List<String> rules)
    {
        // A list rule is stored as one comma-separated string, so every value in the map is a
        // String.
        String rule = AmBrUtil.convertListToCommaSepString(rules);
        mRules.put(category, rule);
    }


    /**
     * Add a rule to the search criteria
     * @param category category the rule belongs to
     * @param rule rule for the category
     */
    public void addRule(String category, String rule)
    {
        // Putting the same category again replaces its earlier value.
        mRules.put(category, rule);
    }


    /**
     * Remove a category from rules
     *
     *@param category category to remove
     */
    public void removeRule(String category)
    {
        mRules.remove(category);
    }

    /**
     * Set the rules.
     *
     * @param rules Complete set of rules
     */
    public void setRules(Map rules)
    {
        // The map is taken as given, not copied; a null here makes the next addRule fail until
        // handleGetResults or handleClearResults replaces it.
        mRules = rules;
    }

    /**
     * Get the rules for the search
     */
    public Map getRules()
    {
        return mRules;
    }


    /**
     * @param spaceAll the mSpaceAll to set
     */
    public void setSpaceAll(boolean spaceAll)
    {
        mSpaceAll = spaceAll;
    }


    public boolean isSpaceAll()
    {
        return mSpaceAll;
    }

    /**
     * @param spaceMTRW the mSpaceMTRW to set
     */
    public void setSpaceMTRW(boolean spaceMTRW)
    {
        mSpaceMTRW = spaceMTRW;
    }

    /**
     * @return the mSpaceMTRW
     */
    public boolean isSpaceMTRW()
    {
        return mSpaceMTRW;
    }

    /**
     * @param spaceMTRWS the mSpaceMTRWS to set
     */
    public void setSpaceMTRWS(boolean spaceMTRWS)
    {
        mSpaceMTRWS = spaceMTRWS;
    }

    /**
     * @return the mSpaceMTRWS
     */
    public boolean isSpaceMTRWS()
    {
        return mSpaceMTRWS;
    }

    /**
     * @param storageLocations the mStorageLocations to set
     */
    public void setStorageLocations(String[] storageLocations)
    {
        mStorageLocations = storageLocations;
    }


    /**
     * @return the selected storage locations
     */
    public String[] getStorageLocations()
    {
        return mStorageLocations;
    }


    /**
     * @return name of the target from the session connection info
     */
    public String getPageTarget()
    {
        // Always reread from the session connection info, so a value given to setPageTarget is
        // replaced on the next read.
        mPageTarget = SessionConnectionInfoUtils.getTargetName();
        return mPageTarget;
    }


    /**
     * @param PageTarget target on the search page
     */
    public void setPageTarget(String PageTarget)
    {
        this.mPageTarget = PageTarget;
    }

    /**
     * Set UI element "richDbUniqueName" for binding and handling in the back-end
     */
    public void setRichDbUniqueNameText(RichInputText richDbUniqueName)
    {
        mRichDbUniqueNameText = richDbUniqueName;
    }


    /**
     * @return the DbUniqueName search text field
     */
    public RichInputText getRichDbUniqueNameText()
    {
        return mRichDbUniqueNameText;
    }

    /**
     * Set UI element "versionText" for binding and handling in the back-end
     */
    public void setRichVersionText(RichInputText richVersionText)
    {
        mRichVersionText = richVersionText;
    }

    /**
     * @return the versionText search text field
     */
    public RichInputText getRichVersionText()
    {
        return mRichVersionText;
    }

    /**
     * Set UI element "searchPanelBox" for binding in the ADF framework
     * @param searchPanelBox search panel box for binding.
     */
    public void setSearchPanelBox(RichPanelBox searchPanelBox)
    {
        mRichSearchPanelBox = searchPanelBox;
    }

    /**
     * @return UI element for binding
     */
    public RichPanelBox getSearchPanelBox()
    {
        return mRichSearchPanelBox;
    }
}
