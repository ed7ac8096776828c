/*
 * Backs the page models of regions (graphs, tables, treemaps) that show JVM thread-sample data;
 * subclasses provide the data models, the row conversion and the search-filter key. regionPreTask
 * runs initializeData first, which resolves JVM IDs, the time window, the navigation target, the
 * poll interval and the MonitorRecent beans for the current and compare-with windows. It then runs
 * populateData, which queries one data model, or two merged ones in the compare modes, and stores
 * the rows. The RegionInputParams object is shared with every data model and with the lazily built
 * stack-aggregation page model. The workbench set's region cache carries the search string and the
 * auto-refresh flag between requests. Auto-suggest values come either from a bounded database
 * query or from a list of values supplied to the bean.
 */
package oracle.sysman.e2e.pagemodel.ad4j.base;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.model.workbench.SetUtil;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.params.GeneralParams;
import oracle.sysman.e2e.model.ad4j.tsg.ThreadActivityGraphData;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.Ad4jUtil;
import oracle.sysman.e2e.model.ad4j.util.JdaaSUtil;
import oracle.sysman.e2e.model.ad4j.util.UserJvmdScopeDeterminer;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRegionPageModel;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public abstract class BaseRegionPageModel {
    /**
     * Static, so one logger serves every region page model.
     */
    private static final Ad4jLogger logger = Ad4jLogger.getInstance(BaseRegionPageModel.class);
    private static final String TIME_FORMATE = "d MMM yyyy HH:mm z";
    /**
     * Created lazily by getUserJVMDScope, except for report calls, where it stays null unless set
     * explicitly.
     */
    private UserJvmdScopeDeterminer userJVMDScope = null;

    /**
     * 1024 * 1024 = 1,048,576; the long literal keeps products with this value in long arithmetic.
     */
    public static final long ONE_MB = 1024L * 1024;
    /**
     * Possible searchType values; JVM_NAME makes suggestItems always query JVM names from JAM_JVM,
     * whatever the region's field.
     */
    protected final String JVM_NAME = "JVM Name";
    protected final String REQUEST = "Request";
    /**
     * Package-private and null until set; initializeData falls back to the JVMD default instance
     * when nothing was set, and most methods here dereference it without a null check.
     */
    RegionInputParams regionInputParams = null;
    Boolean selectAllRows = true;
    /**
     * Current-window bean; its MinSampleID and MaxSampleID hold epoch-millisecond strings that
     * feed the duration and time-range texts.
     */
    private MonitorRecent dataSource = null;
    /**
     * Same as dataSource but for the window being compared against; filled only in the COMPARE and
     * COMPARE_TO_SET modes.
     */
    private MonitorRecent compareWithDataSource = null;
    /**
     * Mirrored into the workbench region cache under getSearchFilterName(), so a value typed
     * earlier survives a fresh bean.
     */
    private String searchString = null;
    private SortParams sortParams = null; // instantiate it only when sorting
    // needs to be done at the table
    // header

    protected String searchType=REQUEST;

    /**
     * Starts as an empty key set; the view replaces it through setSelectedRowKeys.
     */
    private RowKeySet selectedRowKeys = new RowKeySetImpl();

    /**
     * Static and shared by every instance, filled once in the static block; keys are category
     * labels or thread states and values are icon paths.
     */
    private static Map<String, String> iconMap = new HashMap<String, String>(6);
    static {
        iconMap.put("Database", "/e2e/ad4j/IMG/func_databasenode_24_ena@2x.png");
        iconMap.put("Network Wait", "/e2e/ad4j/IMG/func_cloudsquareboxes_24_ena@2x.png");
        iconMap.put("Other Java Virtual Machine", "/e2e/ad4j/IMG/func_computercup_24_ena@2x.png");
        iconMap.put("RUNNABLE", "/e2e/ad4j/IMG/func_cpu_24_ena@2x.png");
        iconMap.put("LOCK", "/e2e/ad4j/IMG/func_lock_24_ena@2x.png");
        iconMap.put("IO_FILE_NAME", "/e2e/ad4j/IMG/func_papers_24_ena@2x.png");
    }
    /**
     * Set by initializeData: the current texts outside COMPARE mode, the compare-with texts in the
     * two compare modes; otherwise they keep whatever an earlier call left.
     */
    private String currentTimeRangeText;
    private String compareWithTimeRangeText;
    private String currentDurationText;
    private String compareWithDurationText;

    public String getCurrentTimeRangeText() {
        return currentTimeRangeText;
    }

    public String getCompareWithTimeRangeText() {
        return compareWithTimeRangeText;
    }

    public String getCurrentDurationText() {
        return currentDurationText;
    }

    public String getCompareWithDurationText() {
        return compareWithDurationText;
    }

    /**
     * Called anew by populateData, getDataForCompareMode, addToSet, getFieldMetaDataFromModel and
     * getAggStackRegionPageModel, so each call site works on its own data model.
     */
    protected abstract Base createRegionDataSource();
    
    /**
     * Builds a throwaway data model only to read which field this region filters on; suggestItems
     * and addToSet depend on it.
     */
    public FieldMetadata getFieldMetaDataFromModel(){
        return createRegionDataSource().getFieldMetadataForFlow();
    }

    /**
     * Used only by getDataForCompareMode, which marks the result as compare-with data.
     */
    protected abstract Base createCompareRegionDataSource();

    /**
     * rawResultData can be null when every summary-level attempt returned null, and regionData may
     * by then carry a different summary level than the window implied.
     */
    protected abstract List<? extends BaseRow> toRegionModelRowList(List<Object[]> data,Base regionData);

    /**
     * Raw list: holds the subclass's row type normally and MergedRow lists in the compare modes.
     */
    private List regionModelRowList; // Backing bean for region'rows (Graph and
    // Table)
    private TreeModel regionModelTreeMap; // Backing bean for region's treemap
    // model (TAG and Treemap)
    private boolean bSuggestItemsLoadsWithRegionRowList ;

    /**
     * Set to true only when a data model fails validateData. Together with
     * bSuggestItemsLoadsWithRegionRowList it picks the suggestion source: the database query runs
     * only when both are false, or when searching by JVM name.
     */
    private boolean notValidDataPoints ;

    /**
     * Key under which the search string is stored in the workbench region cache.
     */
    protected abstract String getSearchFilterName();

    /**
     * The order matters: initializeData must set up the params, data sources and summary level
     * before populateData queries with them. "init_model" is the navigation outcome returned to
     * the caller.
     */
    public String regionPreTask() {
        initializeData();
        populateData();
        getRegionInputParams().getGeneralParams();
        return "init_model";

    }

    /**
     * COMPARE and COMPARE_TO_SET produce merged rows from two queries; every other mode queries
     * once, pinned to the current graph's summary level.
     */
    public void populateData() {
        WorkbenchSet.DisplayModeEnum mode =
                getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode();
        switch (mode) {
        case COMPARE:
        case COMPARE_TO_SET:
            setRegionModelRowList(getDataForCompareMode());
            break;
        default:
            Base currentDataModel = createRegionDataSource();
            Integer syncToSummaryLevel = getRegionInputParams().getWorkbenchParams().getCurrentGraphSummaryLevel(); 
            currentDataModel.setSyncToSummaryLevel(syncToSummaryLevel);
            setRegionModelRowList(getDataFromSource(currentDataModel));
            break;
        }
    }

    /**
     * Each side syncs to its own graph's summary level, so the current and compare-with data can
     * come from different levels before BaseRow.mergeData combines them using the set's compare
     * operation mode.
     */
    protected List<MergedRow> getDataForCompareMode() {
        Base currentDataModel = createRegionDataSource();
        // The flags tell each data model whether it reads the current or the compare-with window.
        currentDataModel.setCompareWithData(false);
        Base compareWithDataModel = createCompareRegionDataSource();
        compareWithDataModel.setCompareWithData(true);
        Integer syncToSummaryLevel = getRegionInputParams().getWorkbenchParams().getCurrentGraphSummaryLevel();
        currentDataModel.setSyncToSummaryLevel(syncToSummaryLevel);
        List data = getDataFromSource(currentDataModel);
        syncToSummaryLevel = getRegionInputParams().getWorkbenchParams().getCompareWithGraphSummaryLevel();
        compareWithDataModel.setSyncToSummaryLevel(syncToSummaryLevel);
        List compareWithData = getDataFromSource(compareWithDataModel);
        return BaseRow.mergeData(data, compareWithData,
                getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getCompareSetOperationMode());
    }

    /**
     * Queries at the data model's summary level and, when fallback is allowed, tries other levels
     * until rows appear. For example, from level 1 with no rows it tries 2, then 0; if 0 is still
     * empty it restores 1. From level 0 it tries 1 and 2 only. Invalid data or any exception
     * yields an empty list, not null.
     */
    protected List<? extends BaseRow> getDataFromSource(Base data) {
        List<? extends BaseRow> dataRows = null;
        try {
            // The search string is pushed into the shared params before setRegionData, so the data
            // model sees the current filter.
            getRegionInputParams().setSearchString(getSearchString());
            data.setRegionData(getRegionInputParams());
            data.setSortParams(sortParams);
            // The subclass hook runs after the region data is attached and before the query
            // parameters are collected.
            setSearchFilter();
            boolean isRegionDisclosed = true;
            if (isRegionDisclosed &&data.validateData()) {
                List<Object[]> rawResultData = null;
                int summaryLevel = data.getRepoData().getSummaryLevel();
                int origSummaryLevel = summaryLevel;
                // The parameters are collected once and reused for every summary-level attempt.
                Object[] params = populateParamsForGetData().toArray();
                rawResultData = data.getData(data.getConnection(), params);
                // Fallback is on when no sync level is set or it is above 0; the null check comes
                // first, so the Integer is unboxed only when present. A sync level of 0 turns
                // fallback off unless the next line turns it back on.
                Boolean fetchDataFromOtherSummaryLevels = (data.getSyncToSummaryLevel() == null) || (data.getSyncToSummaryLevel() > 0);
                fetchDataFromOtherSummaryLevels = fetchDataFromOtherSummaryLevels(fetchDataFromOtherSummaryLevels, data);
                // try the higher summary levels, up to level 2
                if(fetchDataFromOtherSummaryLevels && summaryLevel != 2) {
                    // Upward search stops at level 2 or at the first non-empty result; the level
                    // is written into the repo data before each retry, so getData reads the new
                    // level.
                    while ((summaryLevel < 2)
                      && (rawResultData == null || rawResultData.isEmpty())) {
                        data.getRepoData().setSummaryLevel(++summaryLevel);
                        rawResultData = data.getData(data.getConnection(), params);
                    }
                }
                // if still no data, try the lower summary levels below the original one
                if (fetchDataFromOtherSummaryLevels && (rawResultData == null || rawResultData.isEmpty())
                       && (origSummaryLevel > 0)) {
                    // The downward search restarts from the original level, not from level 2 where
                    // the upward loop stopped.
                    summaryLevel = origSummaryLevel;
                    while ((summaryLevel > 0)
                          && (rawResultData == null || rawResultData.isEmpty())) {
                        data.getRepoData().setSummaryLevel(--summaryLevel);
                        rawResultData = data.getData(data.getConnection(), params);
                    }
                }
                // When nothing was found at any level, the repo data goes back to the level chosen
                // from the time window, so later readers are not left on the last level tried.
                if(rawResultData == null || rawResultData.size() == 0){
                    data.getRepoData().setSummaryLevel(origSummaryLevel);
                }
                dataRows = toRegionModelRowList(rawResultData,data);
            }else {
                // Marks the data as invalid, which sends later auto-suggest calls to the supplied
                // value list.
                notValidDataPoints = true;
                dataRows = new ArrayList<BaseRow>(1);
            }
        } catch (Exception e) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage(), e);
            dataRows = new ArrayList<BaseRow>(1);
        }
        return dataRows;
    }

    public void setUserJVMDScope(UserJvmdScopeDeterminer userJVMDScope) {
        this.userJVMDScope = userJVMDScope;
    }

    /**
     * Requires regionInputParams to be set. For report calls no determiner is created, so the
     * result can be null.
     */
    public UserJvmdScopeDeterminer getUserJVMDScope() {
        if ((userJVMDScope == null) && (!regionInputParams.getGeneralParams().isMarReportCall())) {
            userJVMDScope = new UserJvmdScopeDeterminer();
        }
        return userJVMDScope;
    }

    /**
     * Hook for subclasses to apply a search filter before data is fetched.
     */
    protected void setSearchFilter() {

    }

    /**
     * Hook for subclasses to supply the parameters passed to the data query.
     */
    protected List<Object> populateParamsForGetData() {
        // With the default empty list the query runs with no bind parameters; subclasses override
        // this when their SQL has placeholders.
        return new LinkedList<Object>();
    }

    /**
     * Saves the given values into the named set as local "=" filters on this region's field, named
     * by the field metadata's string form.
     */
    public void addToSet(Connection conn, String[] data, String setName) throws Exception {
        Base regionDataModel = createRegionDataSource();
        regionDataModel.setRegionData(getRegionInputParams());
    
        SetUtil.saveLocalFiltersToSet(conn, setName, data, getFieldMetaDataFromModel().toString() , "=");
    }

    /**
     * Requires regionInputParams to be non-null. The value is written to the region cache only
     * when workbench params exist, and a null value is stored as is.
     */
    public void setSearchString(String searchString) {
       this.searchString=searchString;
        if(regionInputParams.getWorkbenchParams()!=null){
            Map regionCache = regionInputParams.getWorkbenchParams().getWorkbenchSet().getRegionCache();
            regionCache.put(getSearchFilterName(), searchString);
        }
    }

    /**
     * A null or empty local value is replaced from the region cache, which may itself hold null. A
     * non-empty local value always wins over the cache.
     */
    public String getSearchString() {
        //Read the search filter from that was persisted
        if((searchString==null || searchString.isEmpty()) && regionInputParams.getWorkbenchParams()!=null){
            Map regionCache = regionInputParams.getWorkbenchParams().getWorkbenchSet().getRegionCache();
            searchString = (String) regionCache.get(getSearchFilterName());
        }
        return searchString;
    }


    /**
     * When there is no baseline trace, the JVM IDs and the time window are resolved first, so the
     * bean setup below has IDs and numeric times. Navigation is skipped for report calls. The mode
     * switch then prepares the data sources, the poll interval is looked up only when absent, and
     * the cached stack-aggregation model is dropped.
     */
    public void initializeData() {
        // if region params have not been set till now, assume it is from jvmd
        if (regionInputParams == null) {
            regionInputParams = RegionInputParams.getJvmdRegionBaseInstance();
        }

        WorkbenchSet workbenchSet = regionInputParams.getWorkbenchParams().getWorkbenchSet();

        if (workbenchSet.baselineTraceId == null || workbenchSet.baselineTraceId.isEmpty()) {
            // No current set or baseline set.
            setJVMIDs();
            // setTimeRange does nothing without JVM IDs, so it must follow setJVMIDs.
            setTimeRange();
        }

        if (!regionInputParams.getGeneralParams().isMarReportCall()) {
            setNavigationActions();
        }

        // COMPARE: the compare-with side reads the compare-to trace, and the current side reads
        // the baseline trace or recent samples. COMPARE_TO_SET: the compare-with side reads recent
        // samples, and the current side reads the baseline trace only when a baseline name is set.
        // BASELINE reads the trace; other modes read the trace when an ID exists, else recent
        // samples.
        switch (workbenchSet.getMode()) {
        case COMPARE:
            setTraceBeanContext(workbenchSet.compareToBaselineTraceId, true);
            if (regionInputParams.getWorkbenchParams().compareWithBaseline()){
                setTraceBeanContext(workbenchSet.baselineTraceId, false);
            }
            else{
                setMonitorRecentBeanContext(false);
            }

            // The compare-with bean is non-null here because the context setter just created it if
            // absent.
            this.compareWithDurationText = getDuration(getCompareWithDataSource().MinSampleID, getCompareWithDataSource().MaxSampleID);
            this.compareWithTimeRangeText = getTimeRange(getCompareWithDataSource().MinSampleID, getCompareWithDataSource().MaxSampleID);
            break;
        case COMPARE_TO_SET:
            setMonitorRecentBeanContext(true);
            this.compareWithDurationText = getDuration(getCompareWithDataSource().MinSampleID, getCompareWithDataSource().MaxSampleID);
            this.compareWithTimeRangeText = getTimeRange(getCompareWithDataSource().MinSampleID, getCompareWithDataSource().MaxSampleID);
            // Needs both a baseline trace ID and a non-empty baseline name; otherwise the current
            // side uses recent samples and the current texts are left unchanged.
            if ((workbenchSet.baselineTraceId != null && workbenchSet.baselineName != null) && !workbenchSet.baselineName.isEmpty()) {
                setTraceBeanContext(workbenchSet.baselineTraceId, false);
                this.currentDurationText = getDuration(getDataSource().MinSampleID, getDataSource().MaxSampleID);
                this.currentTimeRangeText = getTimeRange(getDataSource().MinSampleID, getDataSource().MaxSampleID);
            } else {
                setMonitorRecentBeanContext(false);
            }
            break;
        case BASELINE:
            setTraceBeanContext(workbenchSet.baselineTraceId, false);
            this.currentDurationText = getDuration(getDataSource().MinSampleID, getDataSource().MaxSampleID);
            this.currentTimeRangeText = getTimeRange(getDataSource().MinSampleID, getDataSource().MaxSampleID);
            break;
        default:
            if (workbenchSet.baselineTraceId != null && !workbenchSet.baselineTraceId.isEmpty()) {
                setTraceBeanContext(workbenchSet.baselineTraceId, false);
            } else {
                setMonitorRecentBeanContext(false);
            }
            this.currentTimeRangeText = getTimeRange(getDataSource().MinSampleID, getDataSource().MaxSampleID);
            this.currentDurationText = getDuration(getDataSource().MinSampleID, getDataSource().MaxSampleID);
            break;
        }

        // A poll interval already in the params, for example one passed in by the caller, is kept
        // as is.
        if (regionInputParams.getGeneralParams().getPollIntervalMillis() == null) {
            setPollingInterval();
        }
        // Cleared so the next getAggStackRegionPageModel call rebuilds it with the refreshed
        // params.
        aggStackRegionPageModel = null;
    }

    /**
     * Chooses the current or the compare-with bean, creating it if missing. When its stored window
     * already equals the params' window it returns early, leaving the trace ID and summary level
     * as they were. Otherwise it stores the new window, binds the trace and validates samples for
     * the JVM IDs.
     */
    private void setTraceBeanContext(String traceID, boolean isComparewithDS) {
        MonitorRecent mr = null;
        GeneralParams gpm =regionInputParams.getGeneralParams();

        if (isComparewithDS) {
            mr = getCompareWithDataSource();
            if (mr == null) {
                mr = new MonitorRecent();
                setCompareWithDataSource(mr);
            }
            // Compared as strings, since String.valueOf turns the params' times into the same form
            // stored in the bean.
            if (mr.MinSampleID.equals(String.valueOf(gpm.getCompareWithStartTime()))
                    && mr.MaxSampleID.equals(String.valueOf(gpm.getCompareWithEndTime()))) {
                return;
            }
            mr.MinSampleID = String.valueOf(gpm.getCompareWithStartTime());
            mr.MaxSampleID = String.valueOf(gpm.getCompareWithEndTime());

        }
        else {
            mr = getDataSource();
            if (mr == null) {
                mr = new MonitorRecent();
                setDataSource(mr);
            }
            if (mr.MinSampleID.equals(String.valueOf(gpm.getStartTime()))
                    && mr.MaxSampleID.equals(String.valueOf(gpm.getEndTime()))) {
                return;
            }
            mr.MinSampleID = String.valueOf(gpm.getStartTime());
            mr.MaxSampleID = String.valueOf(gpm.getEndTime());
        }
        mr.setTraceId(traceID);
        int[] jvmIDs = gpm.getJvmIds();
        // With no JVM IDs an empty array is validated instead of null.
        if(jvmIDs == null)
        jvmIDs = new int[0];
        mr.setAndValidateSamplesBetweenTimeInterval(jvmIDs);
        // Recomputed from the bean's new window, so the params' summary level follows the most
        // recently set bean.
        setSummaryLevel(mr.MinSampleID, mr.MaxSampleID);

    }


    /**
     * Like setTraceBeanContext but for recent samples with no trace. The window is stored before
     * the JVM ID check, so without JVM IDs the bean keeps the new window, but no samples, row
     * limit or summary level are set.
     */
    private void setMonitorRecentBeanContext(boolean isComparewithDS) {
        MonitorRecent mr = null;
        GeneralParams gpm =regionInputParams.getGeneralParams();

        if (isComparewithDS) {
            mr = getCompareWithDataSource();
            if (mr == null) {
                mr = new MonitorRecent();
                setCompareWithDataSource(mr);
            }
            if (mr.MinSampleID.equals(String.valueOf(gpm.getCompareWithStartTime()))
                    && mr.MaxSampleID.equals(String.valueOf(gpm.getCompareWithEndTime()))) {
                return;
            }
            mr.MinSampleID = String.valueOf(gpm.getCompareWithStartTime());
            mr.MaxSampleID = String.valueOf(gpm.getCompareWithEndTime());

        }
        else {
            mr = getDataSource();
            if (mr == null) {
                mr = new MonitorRecent();
                setDataSource(mr);
            }
            if (mr.MinSampleID.equals(String.valueOf(gpm.getStartTime()))
                    && mr.MaxSampleID.equals(String.valueOf(gpm.getEndTime()))) {
                return;
            }
            mr.MinSampleID = String.valueOf(gpm.getStartTime());
            mr.MaxSampleID = String.valueOf(gpm.getEndTime());
        }

        // Both null and zero-length arrays count as no JVM IDs.
        if ((gpm.getJvmIds() == null) || (gpm.getJvmIds().length == 0)) {
            return;
        }
        // The validation result is kept as the bean's in-time-range flag.
        mr.setDataInTimeRange(mr.setAndValidateSamplesBetweenTimeInterval(gpm.getJvmIds()));
        // The detailed top-requests size follows the params' row limit.
        mr.setDetailedTopRequestsSize(gpm.getNumRowsToFetch());
        mr.setJvmIDs(gpm.getJvmIds());
        setSummaryLevel(mr.MinSampleID, mr.MaxSampleID);
    }


    /**
     * Needs either a target name and type or at least one JVM ID; with neither it logs a warning
     * and returns. Missing IDs are resolved from the target, and a lookup that finds none logs and
     * returns.
     */
    public void setJVMIDs() {
        if ((regionInputParams.getGeneralParams().getTargetName() != null)
                && (regionInputParams.getGeneralParams().getTargetType() != null))
        {} else {
            if ((regionInputParams.getGeneralParams().getJvmIds() != null)
                    && (regionInputParams.getGeneralParams().getJvmIds().length != 0))
            {} else {
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.WARN, "No target passed to Region '" + getClass().getSimpleName()
                        + "'. Returning without setting JVM IDs.");
                return;
            }
        }

        // Look up the jvmIDs from the target when none were passed in
        if ((regionInputParams.getGeneralParams().getJvmIds() == null)
                || (regionInputParams.getGeneralParams().getJvmIds().length == 0)) {
            // commonUtil.getJvmIds resolves the IDs from the target name and type checked above.
            regionInputParams.getGeneralParams().setJvmIds(
                    commonUtil.getJvmIds(regionInputParams.getGeneralParams().getTargetName(),
                            regionInputParams.getGeneralParams().getTargetType()));

            if ((regionInputParams.getGeneralParams().getJvmIds() == null)
                    || (regionInputParams.getGeneralParams().getJvmIds().length == 0)) {
                logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO, "Ad4j: No JVM IDs found in Region for targetName="
                        + regionInputParams.getGeneralParams().getTargetName() + ",targetType="
                        + regionInputParams.getGeneralParams().getTargetType());
                return;
            }
        }

        // With no target name but exactly one JVM, navigation points at that JVM's own target; any
        // other count leaves the navigation target alone.
        if ((regionInputParams.getGeneralParams().getTargetName() == null)
                && (regionInputParams.getGeneralParams().getJvmIds().length == 1)) {
            regionInputParams.getGeneralParams().setTargetNameForNavigation(
                    commonUtil.getJvmTargetNameFromJvmId(regionInputParams.getGeneralParams().getJvmIds()[0]));
            regionInputParams.getGeneralParams().setTargetTypeForNavigation("java_virtual_machine");
        }
    }

    /**
     * Comes from the EM execution context; any failure propagates to the caller, and suggestItems
     * and setPollingInterval turn it into their own fallbacks.
     */
    protected Connection getConnection() throws Exception {
        try {
            return EMExecutionContext.getExecutionContext().getConnection();
        } catch (Exception exp) {
            throw exp;
        }
    }

    /**
     * Runs only when JVM IDs exist. If either bound fails to parse as a long, null included, both
     * are replaced by the last 15 minutes: with now = 1,000,000,000 ms, start = 999,100,000 and
     * end = 1,000,000,000.
     */
    public void setTimeRange() {
        if ((regionInputParams.getGeneralParams().getJvmIds() != null)
                && (regionInputParams.getGeneralParams().getJvmIds().length != 0))
        {} else {
            return;
        }

        boolean last15Minutes = false;

        try {
            // Only the parse result matters here; the parsed values are discarded.
            Long.parseLong(regionInputParams.getGeneralParams().getStartTime());
            Long.parseLong(regionInputParams.getGeneralParams().getEndTime());
        } catch (NumberFormatException nfe) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "Ad4j: starTime=" + regionInputParams.getGeneralParams().getStartTime()
                    + " Or endTime=" + regionInputParams.getGeneralParams().getEndTime()
                    + " passed to Region is not a Long. Defaulting to last 15 minutes");
            last15Minutes = true;
        }
        if (last15Minutes) {
            long curTime = System.currentTimeMillis();
            regionInputParams.getGeneralParams().setStartTime(
                    String.valueOf(curTime - 15L * 60000L));
            regionInputParams.getGeneralParams().setEndTime(String.valueOf(curTime));
        }
    }

    /**
     * Skips null, empty and literal "null" bounds, the last being what String.valueOf gives for a
     * null time. Example: 7,200,000 ms (two hours) sets level 1; exactly 3,600,000 sets level 0;
     * 18,000,000 (five hours) sets level 2.
     */
    private void setSummaryLevel(String startT, String endT){
        if ((startT == null) || startT.isEmpty() || "null".equals(startT)
                || (endT == null) || endT.isEmpty() || "null".equals(endT)) {
            return;
        }

        // Non-numeric bounds that get past the check above throw NumberFormatException to the
        // caller.
        Long start = Long.parseLong(startT);
        Long end = Long.parseLong(endT);

        // up to one hour -> level 0, up to four hours -> level 1, longer -> level 2
        if ((end - start) <= 3600000L) {
            regionInputParams.getGeneralParams().setSummaryLevel(0);
        } else if ((end - start) <= (4L * 3600000L)) {
            regionInputParams.getGeneralParams().setSummaryLevel(1);
        } else {
            regionInputParams.getGeneralParams().setSummaryLevel(2);
        }
    }

    /**
     * A trace ID wins and always navigates to that trace's JVM. Without a trace and with null JVM
     * IDs nothing changes. One JVM outside a pool target goes to the JVM page. Otherwise the pool
     * page, aimed at the pool target itself or at the all-pools target.
     */
    public void setNavigationActions() {
        if ((regionInputParams.getGeneralParams().getTraceID() != null)
                && !regionInputParams.getGeneralParams().getTraceID().isEmpty()) {
            regionInputParams.getGeneralParams().setActionForNavigation("navToJvmPage");
            regionInputParams.getGeneralParams().setTargetNameForNavigation(
                    Ad4jUtil.getJvmTargetNameFromTraceID(regionInputParams.getGeneralParams().getTraceID()));
            regionInputParams.getGeneralParams().setTargetTypeForNavigation("java_virtual_machine");
            return;
        }

        if (regionInputParams.getGeneralParams().getJvmIds() == null) {
            return;
        }

        if ((regionInputParams.getGeneralParams().getJvmIds().length == 1)
                && !"java_virtual_machine_pool".equals(regionInputParams.getGeneralParams().getTargetType())) {
            regionInputParams.getGeneralParams().setActionForNavigation("navToJvmPage");
            regionInputParams.getGeneralParams().setTargetNameForNavigation(
                    commonUtil.getJvmTargetNameFromJvmId(regionInputParams.getGeneralParams().getJvmIds()[0]));
            regionInputParams.getGeneralParams().setTargetTypeForNavigation("java_virtual_machine");
        } else {
            regionInputParams.getGeneralParams().setActionForNavigation("navToPoolPage");
            if ("java_virtual_machine_pool".equals(regionInputParams.getGeneralParams().getTargetType())) {
                regionInputParams.getGeneralParams().setTargetNameForNavigation(
                        regionInputParams.getGeneralParams().getTargetName());
                regionInputParams.getGeneralParams().setTargetTypeForNavigation(
                        regionInputParams.getGeneralParams().getTargetType());
            } else {
                regionInputParams.getGeneralParams().setTargetNameForNavigation("JVM Pools");
                regionInputParams.getGeneralParams().setTargetTypeForNavigation("java_virtual_machine_alltargets");
            }
        }
    }

    /**
     * Reads the poll interval of the pool that holds the first JVM. Any failure, such as no JVM
     * IDs, an empty result, a bad value or no connection, falls back to 2000 ms.
     */
    private void setPollingInterval() {
        final String POOL_POLLING_INTERVAL_SQL =
                "select p.poll_interval from jam_jvm_pool p, jam_jvm j where j.pool=p.pool and j.jam_jvm_id= ?";

        try {
            List<Object[]> result =
                    DbDAL.executeQuery(getConnection(), POOL_POLLING_INTERVAL_SQL, new Object[] { new Integer(regionInputParams.getGeneralParams().getJvmIds()[0]) });
            regionInputParams.getGeneralParams().setPollIntervalMillis(Integer.parseInt(String.valueOf(result.get(0)[0])));
        } catch (Exception e) {
            // default to 2 seconds
            regionInputParams.getGeneralParams().setPollIntervalMillis(2000);
        }
    }

    /**
     * At level 0 each sample stands for one poll interval, so 20 samples at 2000 ms give 20 * 2000
     * / 1000 = 40 seconds. At other levels the count is returned unchanged. The poll interval must
     * already be set.
     */
    public double toJvmTimeFromSampleCount(double sampleCount) {
        return (regionInputParams.getGeneralParams().getSummaryLevel() == 0) ?
        // polling interval is in millis, convert to seconds
                (sampleCount * regionInputParams.getGeneralParams().getPollIntervalMillis()) / 1000.0 : sampleCount;
    }

    public double addAvgPollInterval(double duration) {
        // Adds half the poll interval in milliseconds, with integer division: 10 with a 2001 ms
        // interval gives 10 + 1000 = 1010. Zero and negative durations come back unchanged.
        return (duration > 0) ? duration + (regionInputParams.getGeneralParams().getPollIntervalMillis() / (2)) : duration;

    }

    public List<SelectItem> suggestItems(FacesContext facesContext,
            AutoSuggestUIHints autoSuggestUIHints) {
        // Queries the database when neither a supplied value list nor invalid data applies, or
        // when searching by JVM name. Otherwise it filters the list given to setSearchFieldValues.
        if (!bSuggestItemsLoadsWithRegionRowList && !notValidDataPoints
            || (searchType != null && JVM_NAME.equals(searchType))) {
            List<SelectItem> list = new ArrayList<SelectItem>();
            try {
                FieldMetadata fieldMetadata= getFieldMetaDataFromModel();
                // Long number fields get no suggestions, so an empty list is returned before any
                // query.
                if(fieldMetadata.isLongNumberField()) 
                    return list;
                // Default source: the field's mapped column in the thread-samples table,
                // restricted to the user's pools in the JDaaS case.
                String fieldColumnName = FieldMetadata.getFieldToColumnNameMap().get(fieldMetadata.toString());
                String tableName = "JAM_THREAD_SAMPLES";
                boolean includeOwnerPredicate = new UserJvmdScopeDeterminer().isJdaasCase();
                String poolColumnName = "POOL_NAME";
                // Each branch swaps the table and column: JVM names from JAM_JVM, classes as the
                // METHOD_NAME prefix before the first '-', packages as the prefix before the last
                // '.', and lock fields from JAM_CLASSNAMEHASH with no owner filter.
                if (fieldMetadata.equals(FieldMetadata.JVM_TARGET_NAME) || JVM_NAME.equals(searchType)) {
                    tableName = "JAM_JVM";
                    fieldColumnName = "JVM_NAME";
                } else if (FieldMetadata.CLASS.equals(fieldMetadata)) {
                    fieldColumnName =
                            "SUBSTR(METHOD_NAME , 1, INSTR(METHOD_NAME, '-' , 1 ) - 1  )";
                } else if (FieldMetadata.PACKAGE.equals(fieldMetadata)) {
                    fieldColumnName =
                            "SUBSTR( METHOD_NAME , 1, INSTR(METHOD_NAME, '.' , -1 ) - 1  )";
                } else if (FieldMetadata.LOCK.equals(fieldMetadata) || FieldMetadata.LOCK_WAITING.equals(fieldMetadata)
                        || FieldMetadata.LOCK_HELD.equals(fieldMetadata)) {
                    tableName = "JAM_CLASSNAMEHASH";
                    fieldColumnName = "JAM_CLASSNAMEHASH";
                    includeOwnerPredicate = false;
                }
                // The inner query picks distinct values matched case-insensitively, and the outer
                // ROWNUM limit returns at most 50. Table and column names come only from the fixed
                // strings above, while the typed text and the owner are bind values.
                String query =
                        "SELECT /*+ FIRST_ROWS(50) */  top_tbl.*, ROWNUM rnum from (SELECT DISTINCT " + fieldColumnName + " FROM "
                                + tableName + " WHERE LOWER(" + fieldColumnName + ") LIKE LOWER(?) "
                                + (includeOwnerPredicate ? " AND " + poolColumnName + " IN (select pool from jam_jvm_pool where owner = ? ) "
                                        : " ") + ") top_tbl  WHERE ROWNUM <= 50";
                List bindVals = new LinkedList();
                String bindValue = autoSuggestUIHints.getSubmittedValue();
                // "ab*cd" becomes "ab%cd" for LIKE; text without '*' is wrapped as a contains
                // match, so "foo" becomes "%foo%".
                boolean submittedValueHasWildCard = bindValue.contains("*");
                // Replace bind accordingly
                if (submittedValueHasWildCard) {
                    bindValue = bindValue.replaceAll("\\*", "%");
                } else {
                    bindValue = "%" + bindValue + "%";
                }
                bindVals.add(bindValue);
                // The owner is bound only when its placeholder is in the SQL, which keeps the bind
                // count equal to the placeholder count.
                if (includeOwnerPredicate) {
                    bindVals.add(JdaaSUtil.getLoggedInUserName());
                }
                List<Object[]> result =
                        DbDAL.executeQuery(getConnection(), query, bindVals.toArray());
                // A null result becomes one disabled, no-selection placeholder entry.
                if(result != null){
                for (Object row[] : result) {
                    String fieldValue = String.valueOf(row[0]);
                    // no need to tokenize the string if it is user specified search regexp
                    if (!submittedValueHasWildCard && fieldValue.length() > 20) {
                        // In case of long thread names(> 20 chars) we want to suggest those with a wildcard prefix(*)
                        // as the thread name can have known/random attributes and not appear in the first 20 chars
                        String[] tokens = fieldValue.split("\\W");
                        // Splitting on non-word characters: "ExecuteThread: 12 for queue" becomes
                        // the extra entry "ExecuteThread*queue". The full value is still added
                        // below, so long names give two entries.
                        if ((tokens.length >= 3) && !tokens[0].isEmpty() && !tokens[tokens.length - 1].isEmpty()) {
                            list.add(new SelectItem(tokens[0] + "*" + tokens[tokens.length - 1]));
                        } else if ((tokens.length >= 3) && tokens[0].isEmpty() && !tokens[tokens.length - 1].isEmpty()) {
                            // A leading non-word character gives an empty first token: "[ACTIVE]
                            // ExecuteThread: 3" keeps the '[' and becomes "[ACTIVE*3".
                            list.add(new SelectItem(fieldValue.substring(0, 1) + tokens[1] + "*" + tokens[tokens.length - 1]));
                        }
                    }
                    list.add(new SelectItem(fieldValue, fieldValue));
                }
                }
                else{
                    String fieldValue = "Suggestions not available. Enter a keyword or add a row to search." ;
                    // The JSF arguments are value, label, description, disabled = true, escape =
                    // false, noSelectionOption = true, so the message shows but cannot be picked.
                    list.add(new SelectItem(fieldValue, fieldValue,fieldValue, true, false, true));
                }
            } catch (Exception e) {
                // Any failure while building the query, connecting or reading rows yields one
                // disabled error entry instead of an exception.
                String fieldValue = "Error loading suggestions. Enter a keyword or add a row to search." ;
                list.add(new SelectItem(fieldValue, fieldValue,fieldValue, true, false, true));
            }
            return list;
        }else {
            return suggestItemsWithRegionModelRowList(facesContext,autoSuggestUIHints) ;
        }
    }

    /**
     * Cached until initializeData clears it.
     */
    private AggStackRegionPageModel aggStackRegionPageModel = null;

    /**
     * Built on first use with the stack-aggregation field; it receives the same RegionInputParams
     * object, not a copy.
     */
    public AggStackRegionPageModel getAggStackRegionPageModel() {
        if(aggStackRegionPageModel == null){
            aggStackRegionPageModel = new AggStackRegionPageModel(createRegionDataSource().getFieldMetadataForStackAggregation());
            aggStackRegionPageModel.setRegionInputParams(getRegionInputParams());
            aggStackRegionPageModel.initializeData();
        }
        return aggStackRegionPageModel ;
    }

    /**
     * Same rule as toJvmTimeFromSampleCount as a factor: a 2000 ms interval gives 2.0 at level 0;
     * every other level gives 1.
     */
    public double getJvmTimeMultiplier() {
        return (regionInputParams.getGeneralParams().getSummaryLevel() == 0) ?
                regionInputParams.getGeneralParams().getPollIntervalMillis() / 1000.0 : 1;
    }

    /**
     * Converts the given sample count to jvm time at summary level 0,
     * ex: 20 samples with poll interval: 2 secs = 40 secs of jvm time
     *
     * @param count
     * @return
     */
    protected Double getJVMTime(Object count) {
        try {
            return toJvmTimeFromSampleCount(Double.parseDouble(String.valueOf(count)));
        } catch (Exception e) {
            // Unlike the helpers below, an unparseable count such as null (read as "null") gives
            // null rather than zero.
            return null;
        }
    }

    /**
     * These helpers parse the value's string form; null or non-numeric input gives zero.
     */
    protected Double getDouble(Object count) {
        try {
            return Double.parseDouble(String.valueOf(count));
        } catch (Exception e) {
            return 0.0;
        }
    }
    protected Float getFloat(Object count) {
        try {
            return Float.parseFloat(String.valueOf(count));
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Decimal text such as "12.5" does not parse as a long and gives 0.
     */
    protected Long getLong(Object count) {
        try {
            return Long.parseLong(String.valueOf(count));
        } catch (Exception e) {
            return 0L;
        }
    }

    public String getTimeRange(String startTime, String endTime) {
        try {
            // "-1" or "0" on either side means no window, so the text is empty; a null bound
            // throws inside the try and also gives "".
            if (startTime.matches("-1|0") || endTime.matches("-1|0")) {
                return "";
            }
            return UIUtil.getResourceBundleString("DURATION_FROM", "Duration From", null) + "-"
                    + UIUtil.getStringFromDate(new Date(Long.parseLong(startTime)), "EEEE, MMMM dd, yyyy hh:mm:ss aa z") + "  "
                    + UIUtil.getResourceBundleString("DURATION_TO", "  To", null) + "-"
                    + UIUtil.getStringFromDate(new Date(Long.parseLong(endTime)), "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
        } catch (Exception e) {
            return "";
        }
    }

    public String getDuration(String startTime, String endTime) {
        try {
            Long end = Long.parseLong(endTime);
            Long start = Long.parseLong(startTime);
            // Gaps over 60,000 ms are shown in whole minutes: 150,000 gives "(2 Minutes)". Exactly
            // 60,000 gives "(60 Seconds)" and 1,500 gives "(1 Seconds)".
            if ((end - start) > 60 * 1000L) {
                return "(" + String.valueOf((end - start) / (60 * 1000L)) + " Minutes)";
            } else {
                return "(" + String.valueOf((end - start) / 1000L) + " Seconds)";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
    public String getSearchType() {
        return searchType;
    }

    public void setRegionModelRowList(List regionModelRowList) {
        this.regionModelRowList = regionModelRowList;
    }

    public List getRegionModelRowList() {
        return regionModelRowList;
    }

    public TreeModel getRegionModelTreeMap() {
        return regionModelTreeMap;
    }

    public void setRegionModelTreeMap(TreeModel treeModel) {
        this.regionModelTreeMap = treeModel;
    }

    public void setRegionInputParams(RegionInputParams regionBase) {
        this.regionInputParams = regionBase;
    }

    public RegionInputParams getRegionInputParams() {
        return regionInputParams;
    }

    public void setSelectAllRows(Boolean selectAllRows) {
        this.selectAllRows = selectAllRows;
    }

    public Boolean getSelectAllRows() {
        return selectAllRows;
    }

    public void setDataSource(MonitorRecent dataSource) {
        this.dataSource = dataSource;
    }

    public MonitorRecent getDataSource() {
        return dataSource;
    }


    public void setCompareWithDataSource(MonitorRecent compareWithDataSource) {
        this.compareWithDataSource = compareWithDataSource;
    }

    public MonitorRecent getCompareWithDataSource() {
        return compareWithDataSource;
    }

    /**
     * Returns the shared static map itself, so any change is seen by every instance.
     */
    public Map<String, String> getIconMap() {
        return iconMap;
    }

    public void setSortParams(SortParams sortParams) {
        this.sortParams = sortParams;
    }

    public SortParams getSortParams() {
        return sortParams;
    }

    public void setSelectedRowKeys(RowKeySet selectedRowKeys) {
        this.selectedRowKeys=selectedRowKeys;
    }
    public RowKeySet getSelectedRowKeys() {
        return selectedRowKeys;
    }

    /**
     * The flag goes into the shared region cache before the "emT" component is refreshed, so the
     * refresh sees it; the cancel handler below reverses both steps.
     */
    public void disableAutoRefreshOnPopup(PopupFetchEvent event) {
        Map regionCommunicatorMap = getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        regionCommunicatorMap.put("disableAutoRefresh", true);
        UIUtil.refreshComponent("emT");
    }

    public void enableAutoRefreshOnPopupCancelled(PopupCanceledEvent event) {
        Map regionCommunicatorMap = getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        regionCommunicatorMap.put("disableAutoRefresh", false);
        UIUtil.refreshComponent("emT");
    }

    /**
     * True when data is thread-activity graph data and the set has a non-empty baseline name, or
     * for any data when the set has a non-empty current set name; && binds tighter than ||, which
     * splits the test this way.
     */
    public boolean isCurrentSetBaseLine(Base data){
        if(((data instanceof ThreadActivityGraphData ) && (data.getRegionData().getWorkbenchParams().getWorkbenchSet().baselineName!=null) && !data.getRegionData().getWorkbenchParams().getWorkbenchSet().baselineName.isEmpty()) || (data.getRegionData().getWorkbenchParams().getWorkbenchSet().currentSetName!=null) && !data.getRegionData().getWorkbenchParams().getWorkbenchSet().currentSetName.isEmpty()){
            return true;
        }
        return false ;
    }

    /**
     * A positive Long prints as its digits, and any other Long prints as "0.0". A positive Double
     * or Float is rounded to two decimals, so 3.14159 gives "3.14". Null gives a single space, and
     * other types print through String.valueOf.
     */
    public String valueOf(Object obj) {

        if (obj instanceof Long) {
            Long val = (Long) obj ;

            return (val > 0) ? String.valueOf(val) : "0.0"  ;
        }
        else  if ((obj instanceof Double) || (obj instanceof Float))  {
            Number val = (Number) obj ;
            return (val.doubleValue() > 0.0) ? String.valueOf(getRoundedDouble(val)) : "0.0"  ;
        }
        else {
            return obj != null ? String.valueOf(obj) : " ";
        }
    }

    public Double getRoundedDouble(Number val) {
        // Rounds half up to two decimals: 1.006 becomes 100.6, then 101, then 1.01.
        return  Math.round(val.doubleValue() * 100.0) / 100.0;
    }

    public String wrappedStringValue(String str) {
        // Wraps the text in double quotes; null gives a single space.
        return str != null ? "\"" + str + "\"" : " ";

    }
    /**
     * True for the same two modes in which populateData merges current and compare-with data.
     */
    public boolean isCompareModeEnabled(){
        boolean isCompareMode  = false;
        if(getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)||getRegionInputParams().getWorkbenchParams().getWorkbenchSet().getMode().equals(WorkbenchSet.DisplayModeEnum.COMPARE))
            isCompareMode = true ;

        return isCompareMode ;
    }

    /**
     * Adds a label, the whole-number value (intValue truncates 3.7 to 3) and " seconds " for each
     * positive category, in a fixed order. Lock 3.7 and CPU 10 give "LOCK: 3 seconds CPU: 10
     * seconds ". With nothing positive the result is empty.
     */
    public String getThreadState(BaseRow req) {
        StringBuffer buff = new StringBuffer();
        String seconds = " seconds ";
        if (req.getLockTime() != null && req.getLockTime().intValue() > 0) {
            buff.append("LOCK: ").append(req.getLockTime().intValue()).append(seconds);
        }
        if (req.getRunnableTime() != null && req.getRunnableTime().intValue() > 0) {
            buff.append("CPU: ").append(req.getRunnableTime().intValue()).append(seconds);
        }
        if (req.getDbWaitTime() != null && req.getDbWaitTime().intValue() > 0) {
            buff.append("DB: ").append(req.getDbWaitTime().intValue()).append(seconds);
        }
        if (req.getNetworkWaitTime() != null && req.getNetworkWaitTime().intValue() > 0) {
            buff.append("NET: ").append(req.getNetworkWaitTime().intValue()).append(seconds);
        }
        if (req.getIoWaitTime() != null && req.getIoWaitTime().intValue() > 0) {
            buff.append("IO: ").append(req.getIoWaitTime().intValue()).append(seconds);
        }
        if (req.getRmiWaitTime() != null && req.getRmiWaitTime().intValue() > 0) {
            buff.append("RMI: ").append(req.getRmiWaitTime().intValue()).append(seconds);
        }
        if (req.getOtherTime() != null && req.getOtherTime().intValue() > 0) {
            buff.append("Other: ").append(req.getOtherTime().intValue()).append(seconds);
        }
        return buff.toString();
    }

    /**
     * Returns the given flag, except that a false flag becomes true for trace-based data whose
     * repo duration is at most 3,600,000.
     */
    private boolean fetchDataFromOtherSummaryLevels(boolean syncSummaryLevelCondition, Base data) {
        if (!syncSummaryLevelCondition && data.getRepoData().getTraceId() != null && !data.getRepoData().getTraceId().isEmpty()){
            long durationInSeconds = data.getRepoData().getDurationInSeconds(); 
            if (durationInSeconds <= 3600000L)
                return true ;
        }
        return syncSummaryLevelCondition;
    }

    /**
     * Holds the given list by reference; the flag it sets sends later suggestions to
     * suggestItemsWithRegionModelRowList.
     */
    public void setSearchFieldValues(List<String> searchFieldValues) {
        resetSearchFieldValues();
        this.searchFieldValues = searchFieldValues;
        bSuggestItemsLoadsWithRegionRowList = true;

    }

    public void resetSearchFieldValues(){
        // Acts only on a non-null, empty list: it clears the flag so suggestions go back to the
        // database query.
        if(searchFieldValues!=null && searchFieldValues.isEmpty()){
            bSuggestItemsLoadsWithRegionRowList = false;
            searchFieldValues.clear();
        }
    }
    private List<String> searchFieldValues ;
    /**
     * Filters the supplied values with commonUtil.isMatched against the full typed text, or, for
     * wildcard text, against its first and last pieces. Long matches also get a shortened wildcard
     * entry, with a trailing '*' for thread-name fields. A null list gives one disabled
     * placeholder.
     */
    public List<SelectItem> suggestItemsWithRegionModelRowList(FacesContext facesContext, AutoSuggestUIHints autoSuggestUIHints) {
        List<SelectItem> list = new ArrayList<SelectItem>();
        List<String> result = searchFieldValues ;
        // Only thread-name fields get the trailing '*' on shortened entries.
        boolean bThreadNameField  = getFieldMetaDataFromModel().equals(FieldMetadata.THREAD_NAME);
        String searchText , bindValue =autoSuggestUIHints.getSubmittedValue();
        searchText = bindValue ;
        // The typed text is used as given; '*' is not turned into '%' as in the database path.
        boolean submittedValueHasWildCard = bindValue.contains("*");
        String[] searchTextFields = null ;
        boolean validSearchValues = false ;
        if (submittedValueHasWildCard) {
            String[] tokens = searchText.split("\\*");
            searchTextFields = new String[2] ;
            // "a*b*c" gives the pieces "a" and "c", ignoring the middle. "*queue" has an empty
            // first piece, so only the full-text match applies.
            if ((tokens.length >= 2) && !tokens[0].isEmpty() && !tokens[tokens.length - 1].isEmpty()) {
                searchTextFields[0] =   tokens[0] ;
                searchTextFields[1] =    tokens[tokens.length - 1];
                validSearchValues = true ;
            }
        }

        try {
            if(result != null){
            for (String fieldValue : result) {
                // With two pieces, a value matches when it contains both, in either order;
                // "Exec*queue" matches "ExecuteThread: 12 for queue".
                if (commonUtil.isMatched(fieldValue, searchText) || (submittedValueHasWildCard &&
                     validSearchValues && commonUtil.isMatched(fieldValue,searchTextFields[0]) && commonUtil.isMatched(fieldValue,searchTextFields[1])) ) {
                    // no need to tokenize the string if it is user specified search regexp
                    if (!submittedValueHasWildCard && (fieldValue.length() > 20)) {
                        // In case of long thread names(> 20 chars) we want to suggest those with a wildcard prefix(*)
                        // as the thread name can have known/random attributes and not appear in the first 20 chars
                        String[] tokens = fieldValue.split("\\W");
                        // Same shortening as in suggestItems: "ExecuteThread: 12 for queue" gives
                        // "ExecuteThread*queue", plus a trailing '*' for thread names.
                        if ((tokens.length >= 3) && !tokens[0].isEmpty() && !tokens[tokens.length - 1].isEmpty()) {
                            list.add(new SelectItem(tokens[0] + "*" + tokens[tokens.length - 1]+ (bThreadNameField? "*" : "")));
                        } else if ((tokens.length >= 3) && tokens[0].isEmpty() && !tokens[tokens.length - 1].isEmpty()) {
                            // Keeps a leading non-word character: "[ACTIVE] ExecuteThread: 3"
                            // becomes "[ACTIVE*3".
                            list.add(new SelectItem( fieldValue.substring(0, 1) + tokens[1] + "*" + tokens[tokens.length - 1] + (bThreadNameField? "*" : "")));
                        }
                    }
                    list.add(new SelectItem(fieldValue, fieldValue));

                }
            }
            }
            else{
                // Shown when no value list was supplied, as a disabled entry that cannot be
                // chosen.
                String fieldValue = "Suggestions not available. Enter a keyword or add a row to search." ;
                list.add(new SelectItem(fieldValue, fieldValue,fieldValue, true, false, true));
            }
        } catch (Exception e) {
            String fieldValue = "Error loading suggestions. Enter a keyword or add a row to search." ;
            list.add(new SelectItem(fieldValue, fieldValue,fieldValue, true, false, true));
        }
          return list ;

    }

}
