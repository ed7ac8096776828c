package oracle.sysman.core.event.console.model;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.cust.EMCustomizationControl;
import oracle.sysman.core.event.common.uimodel.fwk.ComparableChoiceItem;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.pojo.Duration;
import oracle.sysman.core.event.console.pojo.SearchFilter;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.core.event.console.uimodel.view.CustomViewVORowImpl;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class IncidentConsole extends EMObject {
    private SearchFilter activeFilter = new SearchFilter();

    private SearchManager mSearchMgr = SearchManager.getInstance();
    private int intSelSearchIssueTypes;

    private String mInputIssueType;
    private String mInputTargetName;
    private String mInputIncludeTargetMembers;
    private String mInputTargetType;
    private String mInputTargetTypeExcluded;
    private String mInputEsc;
    private String mInputSeverity;
    private String mInputCategory;
    private String mInputCategoryExcluded;
    private String mInputEventWithoutInc;
    private String mInputProbHasSR;
    private String mInputTimePeriodValue;
    private String mInputTimePeriodUnits;
    private String mInputTimePeriodType;
    private String mInputTimePeriodStart;
    private String mInputTimePeriodEnd;
    private String mInputFilterTargetType;
    private String mInputShowADR;
    private String mInputEventClass;

    private Locale locale;

    private Logger mLogger = Logger.getLogger(IncidentConsole.class.getName());

    private CustomViewVORowImpl currentView;

    private boolean mHasInputSearchParams;

    private String mSelectedRefreshTimeInterval;

    private void showEventRowCapMessage() {
        SearchFilter searchFilter = getActiveFilter();
        if (searchFilter.hasEventSearch()) {
            // The capped count is fetched before the size check, which then reads the result of
            // this call.
            getEventCappedRowCount();
            if (isFilterResultSizeExceedsMax()) {
                // The limit shown to the user is fixed at 2000 and has to match the cap that the
                // row count check applies.
                String[] params = { Integer.toString(2000) };
                String msg = ConsoleUtil.getUiMessage("RESULTS_EXCEED_MAX_ROWS_3", params);
                ConsoleUtil.showMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null);
            }
        }
    }

    private void logDebug(String msg) {
        mLogger.fine(msg);
    }

    private void logError(Exception e, String msg) {
        mLogger.severe(msg + " : " + e.getMessage(), e);
    }

    private String getViewFromMDS(String defaultView) {
        EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
        Properties val = cust.getCustomizer("core-event-console");
        // Falls back to the given default when no view has been stored yet.
        return val.getProperty("MRU_VIEW", defaultView);
    }

    /**
     * The issue type is accepted but not used; only the view id is stored as the most recently
     * used view.
     */
    private void saveViewToMDS(String currViewID, int issueType) {
        saveViewToMDS(currViewID);
    }

    /**
     * Unlike the refresh and dashboard setters, this sets the property without calling
     * EMCustomizationControl.write().
     */
    private void saveViewToMDS(String currViewID) {
        EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
        Properties val = cust.getCustomizer("core-event-console");
        val.setProperty("MRU_VIEW", currViewID);
    }

    /**
     * The value is stored in the customization properties and written at once, and also cached so
     * that the next refresh reads it without going back to the store.
     */
    public void setRefreshTimeIntervalMDS(String value) {
        EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
        Properties val = cust.getCustomizer("core-event-console");
        val.setProperty("INC_DASHBOARD_REFRESH_TIME_INTERVAL", value);
        EMCustomizationControl.write();
        mSelectedRefreshTimeInterval = value;
    }

    public String getRefreshTimeIntervalMDS() {
        String value = null;
        EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
        Properties val = cust.getCustomizer("core-event-console");
        value = val.getProperty("INC_DASHBOARD_REFRESH_TIME_INTERVAL", value);
        // A missing or empty stored interval defaults to "1" minute, matching the first choice in
        // the refresh list.
        if (value == null || "".equals(value)) {
            value = "1";
        }
        return value;
    }

    public void setSelectedRefreshTimeInterval(String value) {
        mSelectedRefreshTimeInterval = value;
    }

    public String getSelectedRefreshTimeInterval() {
        return mSelectedRefreshTimeInterval;
    }

    /**
     * The session selection takes precedence over the stored value, and an empty selection falls
     * back to it. The result is parsed as an int, so a non-numeric stored string makes this throw
     * NumberFormatException.
     */
    public int getRefreshTimeInterval() {
        String strTimeInMin = null;
        if (mSelectedRefreshTimeInterval != null && !"".equals(mSelectedRefreshTimeInterval)) {
            strTimeInMin = mSelectedRefreshTimeInterval;
        } else {
            strTimeInMin = getRefreshTimeIntervalMDS();
        }
        int timeInMin = Integer.parseInt(strTimeInMin);
        return timeInMin;
    }

    /**
     * Minutes are converted to milliseconds; the default of 1 gives 1 * 60 * 1000 = 60000, and 5
     * gives 300000.
     */
    public int getRefreshTimeIntervalInMS() {
        return getRefreshTimeInterval() * 60 * 1000;
    }

    public void saveIsDashboard(boolean value) {
        EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
        Properties val = cust.getCustomizer("core-event-console");
        val.setProperty("INC_DASHBOARD_IS_DASHBOARD", value + "");
        EMCustomizationControl.write();
    }

    public boolean getIsDashboard() {
        String value = null;
        EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
        Properties val = cust.getCustomizer("core-event-console");
        value = val.getProperty("INC_DASHBOARD_IS_DASHBOARD", value);
        // Any stored value other than a case-insensitive "false" counts as true; an absent key
        // gives false.
        if (value != null && !"false".equalsIgnoreCase(value)) {
            return true;
        }
        return false;
    }

    public List<SelectItem> getRefreshTimeIntervals() {
        List<SelectItem> allRefreshValues = new ArrayList<SelectItem>();
        // Values are minute strings that getRefreshTimeInterval parses as integers, so new entries
        // must stay numeric.
        allRefreshValues.add(new SelectItem("1 min", "1"));
        allRefreshValues.add(new SelectItem("2 min", "2"));
        allRefreshValues.add(new SelectItem("5 min", "5"));
        return allRefreshValues;
    }

    
    public List<SelectItem> getSearchOptions() {
        List<SelectItem> searchOptions = new ArrayList<SelectItem>();
        HashMap<String, SearchAttribute> supp = mSearchMgr.getSearchMap(intSelSearchIssueTypes);
        List<Integer> enabledCritInt = activeFilter.getEnabledCriteriaAsList(intSelSearchIssueTypes);

        // Each option is disabled when its search index is already an enabled criterion for the
        // selected issue types. The last index in the attribute's list decides the final state.
        for (String attr : supp.keySet()) {
            SearchAttribute sa = supp.get(attr);
            SelectItem si = new SelectItem(sa.getName(), sa.getLocalizedLabel(locale));
            List<Integer> saSearchIdx = sa.getSearchIndex();
            for (Integer intIdx : saSearchIdx) {
                if (enabledCritInt.contains(intIdx)) {
                    si.setDisabled(true);
                } else {
                    si.setDisabled(false);
                }
            }
            searchOptions.add(si);
        }
        return searchOptions;
    }

    private void setSelViewDetails(String mode) {
        if (currentView != null) {
            String lViewLabel = currentView.getViewDisplayLabel();
            String lViewID = currentView.getViewId().stringValue();
            setHeaderViewLabel(getDisplayHeader(lViewLabel));
            int lIssTypes = currentView.getIssueType().intValue();
            setCurrentVisibleIssueType(lIssTypes);
            // A null mode clears all modes. The view is stored as most recently used only outside
            // target scope, so a target page never replaces the user's console view.
            if (mode == null) {
                resetAllModes();
            }
            
            // Don't want to set anything in case of targetScope
            if (!isTargetScope()) {
                saveViewToMDS(lViewID, lIssTypes);
            }
            
        }
    }

    private String getTranslatedSDKString(String nlsID, String defMsg, String[] params) {
        String rscBundle =
            "oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg";
        return EventMessageUtil.getLocalizedLabel(locale, nlsID, rscBundle, params, defMsg);
    }

    private String getTranslatedString(String nlsID, String defMsg, String[] params) {
        String rscBundle = "oracle.sysman.core.event.ui.CoreEventUiMsg";
        return EventMessageUtil.getLocalizedLabel(locale, nlsID, rscBundle, params, defMsg);
    }

    private String getTranslatedViewCritieriaForSearchTargetProperty(String propName,
                                                                    List<String> propVals) {
        if (propName != null && !propName.isEmpty()) {
            String nlsID = "";
            String rscBundle = "oracle.sysman.core.event.ui.CoreEventUiMsg";
            StringBuffer sb = new StringBuffer();
            for (String val : propVals) {
                // Values are de-duplicated by substring search on the joined text, so a value
                // contained in an earlier one, such as "Dev" after "Develop", is also skipped.
                if (sb.indexOf(val) < 0) {
                    sb.append(val + ",");
                }
            }
            String displayPropVal = removeLastComma(sb.toString());
            String[] params = { displayPropVal };
            if (propName.equals("sys_target_comment")) {
                nlsID = "VWCR_TGT_COMMENT";
            } else if (propName.equals("sys_target_contact")) {
                nlsID = "VWCR_TGT_CONTACT";
            } else if (propName.equals("sys_target_cost_center")) {
                nlsID = "VWCR_TGT_COST_CENTER";
            } else if (propName.equals("sys_target_csi")) {
                nlsID = "VWCR_TGT_CSI";
            } else if (propName.equals("sys_target_department")) {
                nlsID = "VWCR_TGT_DEPARTMENT";
            } else if (propName.equals("sys_target_lifecycle_status")) {
                // Lifecycle values are codes and are shown through their labels. The default
                // message below still uses the raw codes, while the localized text gets the
                // labels.
                nlsID = "VWCR_TGT_LIFECYCLE_STATUS";
                List<ComparableChoiceItem> list =
                    MetadataUtil.getTargetLifeCycleStatusList();
                HashMap<String, String> hmLifeCycle = new HashMap<String, String>();
                for (ComparableChoiceItem item : list) {
                    hmLifeCycle.put((String)item.getValue(), item.getLabel());
                }
                sb = new StringBuffer();
                for (String val : propVals) {
                    if (sb.indexOf(hmLifeCycle.get(val)) < 0) {
                        sb.append(hmLifeCycle.get(val) + ",");
                    }
                }
                params = new String[] { removeLastComma(sb.toString()) };
            } else if (propName.equals("sys_target_line_of_business")) {
                nlsID = "VWCR_TGT_LINE_OF_BUSINESS";
            } else if (propName.equals("sys_target_location")) {
                nlsID = "VWCR_TGT_LOCATION";
            } else if (propName.equals("sys_target_version")) {
                nlsID = "VWCR_TGT_VERSION";
            }
            // An unrecognised property name keeps an empty message id, so the result depends on
            // the default "name:values" text.
            String defMsg = propName + ":" + displayPropVal;
            return EventMessageUtil.getLocalizedLabel(locale, nlsID, rscBundle, params,
                                                      defMsg);
        } else {
            // A null or empty property name gives null, not an empty string.
            return null;
        }
    }

    public void setInputIncludeTargetMembers(String mInputIncludeTargetMembers) {
        this.mInputIncludeTargetMembers = mInputIncludeTargetMembers;
    }

    public String getInputIncludeTargetMembers() {
        return mInputIncludeTargetMembers;
    }

    public void setInputSeverity(String mInputSeverity) {
        this.mInputSeverity = mInputSeverity;
    }

    public String getInputSeverity() {
        return mInputSeverity;
    }

    public void setInputEsc(String mInputEsc) {
        this.mInputEsc = mInputEsc;
    }

    public String getInputEsc() {
        return mInputEsc;
    }

    public void setInputIssueType(String mInputIssueType) {
        this.mInputIssueType = mInputIssueType;
    }

    public String getInputIssueType() {
        return mInputIssueType;
    }

    public void setInputCategory(String category) {
        this.mInputCategory = category;
    }

    public String getInputCategory() {
        return this.mInputCategory;
    }

    public void setInputCategoryExcluded(String isExcluded) {
        this.mInputCategoryExcluded = isExcluded;
    }

    public String getInputCategoryExcluded() {
        return this.mInputCategoryExcluded;
    }

    public void setInputTargetTypeExcluded(String isExcluded) {
        this.mInputTargetTypeExcluded = isExcluded;
    }

    public String getInputTargetTypeExcluded() {
        return this.mInputTargetTypeExcluded;
    }

    public void setInputEventWithoutInc(String val) {
        this.mInputEventWithoutInc = val;
    }

    public String getInputEventWithoutInc() {
        return this.mInputEventWithoutInc;
    }

    public void setInputProbHasSR(String val) {
        this.mInputProbHasSR = val;
    }

    public String getInputProbHasSR() {
        return this.mInputProbHasSR;
    }

    public void setInputTimePeriodType(String val) {
        this.mInputTimePeriodType = val;
    }

    public String getInputTimePeriodType() {
        return this.mInputTimePeriodType;
    }

    public void setInputTimePeriodUnits(String val) {
        this.mInputTimePeriodUnits = val;
    }

    public String getInputTimePeriodUnits() {
        return this.mInputTimePeriodUnits;
    }

    public void setInputTimePeriodValue(String val) {
        this.mInputTimePeriodValue = val;
    }

    public String getInputTimePeriodValue() {
        return this.mInputTimePeriodValue;
    }

    public void setInputTimePeriodStart(String val) {
        this.mInputTimePeriodStart = val;
    }

    public String getInputTimePeriodStart() {
        return this.mInputTimePeriodStart;
    }

    public void setInputTimePeriodEnd(String val) {
        this.mInputTimePeriodEnd = val;
    }

    public String getInputTimePeriodEnd() {
        return this.mInputTimePeriodEnd;
    }

    public void setInputFilterTargetType(String val) {
        this.mInputFilterTargetType = val;
    }

    public String getInputFilterTargetType() {
        return this.mInputFilterTargetType;
    }

    public void setInputShowADR(String val) {
        this.mInputShowADR = val;
    }

    public String getInputShowADR() {
        return this.mInputShowADR;
    }

    public void setInputEventClass(String val) {
        this.mInputEventClass = val;
    }

    public String getInputEventClass() {
        return this.mInputEventClass;
    }

    private void setSearchInputs(boolean val) {
        mHasInputSearchParams = val;
    }

    private boolean hasSearchInputs() {
        return mHasInputSearchParams;
    }

    /**
     * An issue type input alone counts as search input. Severity, escalation or include-members
     * count only in target scope; elsewhere they do not make the console use input parameters.
     */
    private void checkHasInitialInputSearchParams() {
        mLogger.finest("Search Inputs :" + "category = " + mInputCategory + "category Excluded" +
                        mInputCategoryExcluded);
        if (mInputIssueType != null) {
            setSearchInputs(true);
        } else {
            if (isTargetScope()) {
                if (mInputSeverity != null || mInputEsc != null ||
                        mInputIncludeTargetMembers != null) {
                    setSearchInputs(true);
                } else {
                    setSearchInputs(false);
                }
            } else {
                setSearchInputs(false);
            }
        }
    }

    private SearchFilter getDefaultSearchFilter() {
        SearchFilter defaultFilter = new SearchFilter();

        // The default search covers issue type 6, which the input mapping below pairs with
        // "INC_OR_PRB". It is limited to open, unsuppressed, non-ADR issues updated in the last 3
        // months.
        int searchIssueType = 6;
        defaultFilter.setIssueType(searchIssueType);
        // isSupp = false
        defaultFilter.setIsSuppressed(false, searchIssueType);
        // status = OPEN
        defaultFilter.setOpen(1, searchIssueType);
        // isADR = 0
        defaultFilter.setIsADRAware(0,searchIssueType);
        // Last Updated in last 3 months
        Duration lastUpdated = new Duration(3,"MONTHS",
                                            1);
        defaultFilter.setLastUpdatedDuration(lastUpdated, searchIssueType);
        if (isTargetScope()) {
            defaultFilter.setTargetName(mInputTargetName, searchIssueType);
            List<String> types = new ArrayList<String>();
            // The target type input may be a comma-separated list here, while the input filter
            // below adds it as a single element.
            types = getList(mInputTargetType, ",");
            defaultFilter.setTargetType(types, searchIssueType);
            if (isAggregateTargetScope()) {
                defaultFilter.setIncludeMemberTargets(1,
                                                      searchIssueType);
            }
        } else {
            // Outside target scope, criteria 0 and 1 are enabled instead of fixing a target, so
            // the search is not limited to one target.
            defaultFilter.enableCriteria(0, searchIssueType);
            defaultFilter.enableCriteria(1, searchIssueType);
        }
        return defaultFilter;
    }
    
    private SearchFilter constructInputSearchFilter() {
        SearchFilter inputSearchFilter = new SearchFilter();
        // Default Search Issue Types is Incidents
        int searchIssueType = 2;
        // A null issue type keeps the incident default, and an empty string also maps to
        // incidents. An unrecognised value also stays at 2 rather than failing.
        if (mInputIssueType != null) {
            if (mInputIssueType.equals("INCIDENT") || mInputIssueType.isEmpty()) {
                searchIssueType = 2;
            } else if (mInputIssueType.equals("PROBLEM")) {
                searchIssueType = 4;
            } else if (mInputIssueType.equals("EVENT")) {
                searchIssueType = 1;
            } else if (mInputIssueType.equals("INC_OR_PRB")) {
                searchIssueType = 6;                
            }
        }
        inputSearchFilter.setIssueType(searchIssueType);
        // Filter for target and target type when they are passed in as inputs
        if (isNotEmpty(mInputTargetName)) {
            inputSearchFilter.setTargetName(mInputTargetName, searchIssueType);
        }
        if (isNotEmpty(mInputTargetType)) {
            List<String> tgtTypesForTgtScope = new ArrayList<String>();
            tgtTypesForTgtScope.add(mInputTargetType);
            inputSearchFilter.setTargetType(tgtTypesForTgtScope, searchIssueType);
        }
        // Filter for include target members if passed in as input
        if (isNotEmpty(mInputIncludeTargetMembers)) {
            // An explicit include-members input always wins; with no input, an aggregate target in
            // target scope gets 0, while the default filter uses 1 for the same case.
            int tgtCompare = SearchFilter.getTgtMembersIncludeVal(mInputIncludeTargetMembers);
            inputSearchFilter.setIncludeMemberTargets(tgtCompare, searchIssueType);
        } else if (isTargetScope() && isAggregateTargetScope()) {
            inputSearchFilter.setIncludeMemberTargets(0,
                                                      searchIssueType);
        }
        // Filter for severity if passed in as input
        if (isNotEmpty(mInputSeverity)) {
            List<SeverityCode> selSev = new ArrayList<SeverityCode>();
            // Only CRITICAL, WARNING and FATAL short names are matched; any other value sets an
            // empty severity list.
            if (mInputSeverity.equals(SeverityCode.CRITICAL.getShortName())) {
                selSev.add(SeverityCode.CRITICAL);
            } else if (mInputSeverity.equals(SeverityCode.WARNING.getShortName())) {
                selSev.add(SeverityCode.WARNING);
            } else if (mInputSeverity.equals(SeverityCode.FATAL.getShortName())) {
                selSev.add(SeverityCode.FATAL);
            }
            inputSearchFilter.setSeverity(selSev, searchIssueType);
        }
        // Filter for escalated if passed in as input
        if (isNotEmpty(mInputEsc) && (mInputEsc.equals("1"))) {
            inputSearchFilter.setIsEscalated(true, searchIssueType);
        }
        // Filter for Incident Category
        if (isNotEmpty(mInputCategory)) {
            List<Integer> searchCat = new ArrayList<Integer>();
            String[] givenSearchCat = mInputCategory.split(","); 
            int numGivenCat = givenSearchCat.length;
            int j = 0;
            while(j < numGivenCat) {
                // Each comma-separated category is parsed on its own, so one bad entry is logged
                // and skipped while the valid ones are kept; "3,x,5" searches categories 3 and 5.
                try {
                    searchCat.add(new Integer(givenSearchCat[j]));
                } catch (NumberFormatException nfe) {
                    mLogger.severe("Invalid category value " + givenSearchCat[j] +
                                   " received for Incident Manager search", nfe);
                }
                j++;
            }
            inputSearchFilter.setCategories(searchCat, searchIssueType);
            // The exclusion flag only takes effect when categories were supplied, because it sits
            // inside the category branch.
            if("1".equals(mInputCategoryExcluded)){
                inputSearchFilter.setCategoriesExcluded(true, searchIssueType);
            }            
        }
        // Filter for events without incidents    
        if (isNotEmpty(mInputEventWithoutInc) && (mInputEventWithoutInc.equals("1"))) {                    
            inputSearchFilter.setEventAssocToInc(false);
        }        
        // Filter for Problems with OracleSR Id
        if (isNotEmpty(mInputProbHasSR) && (mInputProbHasSR.equals("0"))) {                    
            inputSearchFilter.setORCLSRId(false, searchIssueType);
        }
        // Filter for Time if it is passed in as input
        if (isNotEmpty(mInputTimePeriodType) && isNotEmpty(mInputTimePeriodValue)) {
            Duration d = new Duration();
            if (mInputTimePeriodType.equals("LAST")) {
                d.setType(0);
                if (isNotEmpty(mInputTimePeriodUnits)) {
                    d.setLastXUnits(mInputTimePeriodUnits);
                }
                if (isNotEmpty(mInputTimePeriodValue)) {
                    try {
                        // A non-numeric value falls back to the last 24 hours, overriding any
                        // units already set, so "abc" with "DAYS" becomes 24 HOURS.
                        int timePeriod = Integer.parseInt(mInputTimePeriodValue);
                        d.setLastXValue(timePeriod);
                    } catch (NumberFormatException nfe) {
                        // Default time period
                        d.setLastXValue(24);
                        d.setLastXUnits("HOURS");
                        mLogger.warning("Unexpected search inputs for date.  time value = " +
                                        mInputTimePeriodValue + " time units = " +
                                        mInputTimePeriodUnits, nfe);
                    }
                } else {
                    // Default time period
                    d.setLastXValue(24);
                    d.setLastXUnits("HOURS");                        
                }
                inputSearchFilter.setLastUpdatedDuration(d, searchIssueType);
            }
        }
        // filter for target type if passed in as input
        if (isNotEmpty(mInputFilterTargetType)) {
            List<String> filterTgtTypes = getList(mInputFilterTargetType, ",");
            // In target scope the type list goes to the separate filter-target-type criterion, so
            // it narrows the scoped target's results instead of replacing the scope's own target
            // type.
            if (isTargetScope()) {
                inputSearchFilter.setFilterTargetType(filterTgtTypes, searchIssueType);
            } else {
                inputSearchFilter.setTargetType(filterTgtTypes, searchIssueType);
            }
        }
        // filter for target type excluded if passed in as input
        if (isNotEmpty(mInputTargetTypeExcluded) && "1".equals(mInputTargetTypeExcluded)){
            inputSearchFilter.setTargetTypeExcluded(true);
        }

        // Filter for ADR if passed in as input
        if (isNotEmpty(mInputShowADR)) {
            int inputADR = 2;
            try {
                // A blank or non-numeric ADR input is logged and falls back to 2, so a bad value
                // still adds an ADR criterion instead of dropping it; the value is trimmed first,
                // so " 1 " parses as 1.
                inputADR = Integer.parseInt(mInputShowADR.trim());
            } catch (NumberFormatException nfe) {
                mLogger.warning("Got invalid inputs for ADR :" + mInputShowADR, nfe);
            }
            inputSearchFilter.setIsADRAware(inputADR, searchIssueType); 
        }
        // Filter for event class if passed in as input
        if (isNotEmpty(mInputEventClass)) {
            List<String> eventClassList = new ArrayList<String>();
            eventClassList.add(mInputEventClass);
            inputSearchFilter.setEventType(eventClassList, searchIssueType);             
        }
        // status = OPEN
        inputSearchFilter.setOpen(1, searchIssueType);
        // Search when isSupp is false
        inputSearchFilter.setIsSuppressed(false, searchIssueType);        
        return inputSearchFilter;
    }
    
    public void emptyOutSearchResults() {
        IncMgrAMImpl am = ConsoleUtil.getApplicationModuleForConsole();
        am.emptyOutSearchResults();
    }

    public String getSelectedIssueID() {
        String selectedIssueId = null;
        getIssueId();
        String modelIssueType = getIssueType();
        String issueType = null;
        
        // For events the selected issue is not taken from the issue list
        if (modelIssueType == null || !modelIssueType.equals("EVENT")) {
            DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding iter = bc.findIteratorBinding("IssueList1Iterator");
            Row rw = iter.getCurrentRow();
            if (rw != null) {
                Object rowIssueID = rw.getAttribute("IssueId");
                Object rowIssueType = rw.getAttribute("IssueType");
                // A row with no issue id also returns null.
                if (rowIssueID != null) {
                    selectedIssueId = rowIssueID.toString();
                    issueType = rowIssueType.toString();
                }
            }
        }
        return selectedIssueId;
    }
}
