package oracle.sysman.emai.model.workplace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class ServiceConfigModel extends EMASObject
{
    protected static class MetricColNamesHolder 
    {
        protected String[] floatMetricColNames;
        protected String[] stringMetricColNames;
        protected String[] keyNames;
        protected String[] keys;

        protected MetricColNamesHolder()
        {
        }
        protected MetricColNamesHolder(String[] floatCols, String[] stringCols, String[] keyCols)
        {
            floatMetricColNames = floatCols;
            stringMetricColNames = stringCols;
            keyNames = keyCols;
            keys = new String[0];
        }
    }

    protected List<WebCenterSpaceInfo> mCommunityiMetricList = null;
    protected Integer mTotalAccessedGroupSpaces = 0;
    protected Integer mTotalRecentlyAccessedGroupSpaces = 0;
    protected List<WebCenterSpacePageInfo> mCommunityPageMetricList = null;
    protected List<Map<String, Object>> mCommunityPageMetricData = null;
    protected List<WebCenterSpaceInfo> mCommunityPerfList = null;
    protected List<String> mSelectedCommunitiesForDetailView = null;
    protected WebCenterSpaceInfo mCommunityAggMetricTable = null;
    
    protected static final Logger s_log = 
        Logger.getLogger(ServiceConfigModel.class, WorkplaceMsg.class.getName());

    //filter parameters
    protected String mSearchPageName = "ALL";
    protected String mSearchGroupSpaceName = "ALL";

    protected int mPageDisplayNumRows = 0;

    protected int mSpacesDisplayNumRows = 0;

    protected String mFilterByGroupSpace;
    protected MetricBatchProvider metricBatchProvider;

    static protected Map<String, MetricColNamesHolder> mMetricColNames;

    protected static void logMetrics(List<Map<String, Object>> metrics)
    {
        logMetrics("WebCenter: ", metrics);
    }

    protected static void logMetricRow(String prefix,Map<String, Object> metricRow) {
        if(metricRow==null)
       {   logMsgString("logMetricRow: Null MetricRow");
           return;
       }
       try {
            s_log.fine( (prefix != null ? prefix : "") +  " " + metricRow);
        }catch (Exception e) {
	        logException(e, "Exception logMetricRow");
        }
    }

    protected static void logMetricRow(Map<String, Object> metricRow)
    {
        logMetricRow("WebCenter: ", metricRow);
    }

    /**
     * The passed target name and type are used only when no non-empty values are set already.
     * Existing values are never overwritten.
     */
    public List<WebCenterSpaceInfo> getAllCommunityMetricsData(String targetName, String targetType){
        
        if(getTargetName()== null||getTargetName().isEmpty())
            setTargetName(targetName);
        
        if(getTargetType()== null||getTargetType().isEmpty())
            setTargetType(targetType);
        
        return getAllCommunityMetricsData();
    }

    public List<WebCenterSpaceInfo> getAllCommunityMetricsData()
    {
        s_log.fine("ServiceConfigModel:getAllCommunityMetricsData: entered.");
        WebCenterSpaceInfo infoObj=null;
        
        // The result is cached for the lifetime of this object. Filter, sort and row-limit
        // settings changed after the first call have no effect until mCommunityiMetricList is
        // reset to null.
        if ((mCommunityiMetricList != null))
        {
            s_log.fine("getAllCommunityMetricsData() - cached ADML value. Metric row count is " + mCommunityiMetricList.size());
            return mCommunityiMetricList;
        }
        
        // The list is cached before the query runs, so a failing query is not repeated on later
        // calls.
        mCommunityiMetricList = new ArrayList<WebCenterSpaceInfo>(50);
        s_log.fine("getAllCommunityMetricsData() doing ADML query");

        try
        {    
            int invocations;
            int status;
            int pageThroughput;
            int availability;
            Float avg;
            Float errors;
            Float max;
            Float min;
    
            List<Map<String, Object>> metricRows;
           
            //Community metrics
            metricRows = MyGetMetrics("webcenter_community_rollup");

            for (Map<String, Object> metricRow: metricRows)
            {
                invocations = GetIntMetric(metricRow, "invocations");
                 // Only spaces with at least one invocation are listed, so idle spaces never
                 // appear, even when they are down.
                 if(invocations > 0) {
       
                    infoObj = new WebCenterSpaceInfo();
      
                    String name = GetStringMetric(metricRow, "Name");
                    // Rows named PersonalSpace are always excluded, before the name search filter
                    // is applied. Here the name is dereferenced without a null check, so a row
                    // with no Name ends the loop through the catch below.
                    if(name.equals("PersonalSpace")){
                        continue;
                    }else {
                        //filter by SearchSpacesName
                        String tSearchSpacesName = getSearchSpacesName();
                        // The search is a case-insensitive substring match. Null or "ALL" disables
                        // it; for example, "sal" matches "Sales".
                        if (tSearchSpacesName != null && !tSearchSpacesName.equals("ALL") &&
                            name.toLowerCase().indexOf(tSearchSpacesName.toLowerCase()) < 0)
                            continue;
                    }

                    infoObj.setCommunityName(name);
                    
                    status = GetIntMetric(metricRow, "Status");
                    infoObj.setState((status>0)?"/images/up.gif":"/images/down.gif");
                    infoObj.setStatusHint((status>0)?WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_UP"):
                        WorkplaceJMXUtil.getTranslatedMessage("HEALTH_STATUS_DOWN"));
  
                    availability = GetIntMetric(metricRow, "Availability");
                    infoObj.setAvailability(availability);
  
                    infoObj.setInvocationCount(invocations);
                    pageThroughput = GetIntMetric(metricRow, "pageThroughput");
                    infoObj.setPageThroughput(pageThroughput);
                    avg = GetFloatMetric(metricRow, "processingTime.avg");
                    infoObj.setAvgPageResponseTime(avg);
                    // Minimum and maximum response times are set only when running
                    // repository-less; otherwise they are left as WebCenterSpaceInfo defaults.
                    if (EMServletUtil.isEMRepositoryless()) {
                        max = GetFloatMetric(metricRow, "processingTime.maxTime");
                        infoObj.setMaxPageResponseTime(max);
                        min = GetFloatMetric(metricRow, "processingTime.minTime");
                        infoObj.setMinPageResponseTime(min);
                    }
                    availability = GetIntMetric(metricRow, "Availability.delta");
                    infoObj.setDeltaAvailability(availability);
                    invocations = GetIntMetric(metricRow, "invocations.delta");
                    infoObj.setDeltaInvocationCount(invocations);
                    pageThroughput = GetIntMetric(metricRow, "pageThroughput.delta");
                    infoObj.setDeltaPageThroughput(pageThroughput);
                    avg = GetFloatMetric(metricRow, "processingTime.avg.delta");
                    infoObj.setDeltaAvgPageResponseTime(avg);
                    errors = GetFloatMetric(metricRow, "errors");
                    // The error metrics are read as Float and truncated to int, so 2.9 errors
                    // becomes 2.
                    infoObj.setErrorCount(errors.intValue());
                    errors = GetFloatMetric(metricRow, "errors.delta");
                    infoObj.setDeltaErrorCount(errors.intValue());

                    // The index is 1-based and is assigned before sorting, so it records the order
                    // in which rows were fetched, not their rank after drillDownSorting.
                    infoObj.setIndex(mCommunityiMetricList.size()+1);
                    mCommunityiMetricList.add(infoObj);
                }
            }
            
        } catch (Exception e)
        {
            logException(e,"ServiceConfigModel:getAllCommunityMetricsData");
        }
        // An exception partway through the loop still leaves the rows added so far cached. An
        // empty result is cached as an empty list, so the query is not retried, but callers
        // receive a fresh empty list rather than the cached one.
        if(mCommunityiMetricList == null || mCommunityiMetricList.isEmpty())
        {
            s_log.fine("Exiting with no rows...");
            return Collections.<WebCenterSpaceInfo>emptyList();
        }
        s_log.fine("ServiceConfigModel:getAllCommunityMetricsData: Exited.");
        drillDownSorting();
        // The cap runs after sorting, so the first mSpacesDisplayNumRows rows are the top ones by
        // the chosen comparator; zero or a value at or above the list size keeps every row. With
        // 12 rows and a limit of 5, rows 1 to 5 of the sorted list remain.
        if( (mSpacesDisplayNumRows>0) && (mSpacesDisplayNumRows < mCommunityiMetricList.size()) ){
            // subList returns a view backed by the cached list, so the cache now holds only the
            // capped rows; a later change to the row limit cannot bring back rows dropped here
            // until the cache is cleared.
            mCommunityiMetricList = mCommunityiMetricList.subList(0,mSpacesDisplayNumRows);
        }
        return mCommunityiMetricList;
    }

    /**
     * Returns the first row of the aggregate metric, or null when there are no rows or the query
     * fails. A null result is not cached, so the query runs again on the next call.
     */
    public WebCenterSpaceInfo getAggCommunityMetricsData()
    {
        s_log.fine("ServiceConfigModel:getAggCommunityMetricsData: entered.");
       
        if ((mCommunityAggMetricTable != null))
        {
            // This cache-hit message is logged at info level, unlike the list methods' fine level.
            s_log.info("getAggCommunityMetricsData() - cached ADML value.", new Object[0]);
            return mCommunityAggMetricTable;
        }
        
        s_log.fine("getAggCommunityMetricsData() doing ADML query");
        try
        {    
            int invocations;
            int pageThroughput;
            int availability;
            Float avg;
            Float errors;
            WebCenterSpaceInfo infoObj=null;
                
            List<Map<String, Object>> metricRows;
            
            //Agg Community metrics
           
           metricRows = MyGetMetrics("webcenter_agg_community");
            
            // Only the first row is read; any further rows are ignored.
            if(metricRows.size() > 0 )
            {
                Map<String, Object> metricRow=metricRows.get(0);
                infoObj= new WebCenterSpaceInfo();
                invocations = GetIntMetric(metricRow, "invocations");
                infoObj.setInvocationCount(invocations);
                availability = GetIntMetric(metricRow, "Availability");
                infoObj.setAvailability(availability);
                pageThroughput = GetIntMetric(metricRow, "pageThroughput");
                infoObj.setPageThroughput(pageThroughput);
                avg = GetFloatMetric(metricRow, "processingTime.avg");
                infoObj.setAvgPageResponseTime(avg);
        
                availability = GetIntMetric(metricRow, "Availability.delta");
                infoObj.setDeltaAvailability(availability);
                invocations = GetIntMetric(metricRow, "invocations.delta");
                infoObj.setDeltaInvocationCount(invocations);
                pageThroughput = GetIntMetric(metricRow, "pageThroughput.delta");
                infoObj.setDeltaPageThroughput(pageThroughput);
                avg = GetFloatMetric(metricRow, "processingTime.avg.delta");
                infoObj.setDeltaAvgPageResponseTime(avg);
                errors = GetFloatMetric(metricRow, "errors");
                infoObj.setErrorCount(errors.intValue());
                errors = GetFloatMetric(metricRow, "errors.delta");
                infoObj.setDeltaErrorCount(errors.intValue());
                //Now add the agg object to cached object.
                mCommunityAggMetricTable = infoObj;
            }
         
        } catch (Exception e)
        {
            logException(e,"ServiceConfigModel:getAggCommunityMetricsData");
        }
        if(mCommunityAggMetricTable == null )
        {
            s_log.fine("Exiting with no rows...");
            return null;
        }
        s_log.fine("ServiceConfigModel:getAllCommunityMetricsData: Exited.");
        return mCommunityAggMetricTable;
    }

    /**
     * This forces the space list to load. The count reflects the search filter and the display-row
     * cap, so with a cap of 5 it never exceeds 5.
     */
    public Integer getTotalAccessedGroupSpaces()
    {
        List<WebCenterSpaceInfo> wcInfoList = getAllCommunityMetricsData();
        if(wcInfoList != null){
            mTotalAccessedGroupSpaces = wcInfoList.size();
        }
        return mTotalAccessedGroupSpaces;
    }

    /**
     * Counts the spaces in the capped and filtered list whose invocation delta is positive, so
     * spaces beyond the display limit are not counted.
     */
    public Integer getTotalRecentlyAccessedGroupSpaces()
    {
        List<WebCenterSpaceInfo> wcInfoList = getAllCommunityMetricsData();
        int count=0;
        if(wcInfoList != null){
            for( WebCenterSpaceInfo wcInfo:wcInfoList){
                if(wcInfo.getDeltaInvocationCount() > 0)
                    ++count;
            }
        }
        mTotalRecentlyAccessedGroupSpaces = count;
        return mTotalRecentlyAccessedGroupSpaces;
    }
    
    /**
     * The batch provider is created lazily on first use and then reused. When it cannot be
     * created, callers receive an empty list instead of null.
     */
    protected List<Map<String, Object>> getWCMetricRows(String metricName)
    {
        if (metricBatchProvider == null)
        {
            metricBatchProvider = initializeMetricsDataBatchQuery();
        }
        List<Map<String, Object>> metricRows = new ArrayList<Map<String, Object>>();
        if (metricBatchProvider != null)
        {
            metricRows = metricBatchProvider.getMetricRows(metricName);
        }
        
        return metricRows;
    }

    /**
     * Creates one query per entry in the static mMetricColNames map, so that map must be populated
     * before the first metric fetch. A null map throws here.
     */
    protected MetricBatchProvider initializeMetricsDataBatchQuery()
    {
        List<QueryMetricObj> queryList = new ArrayList<QueryMetricObj>();

        for (Map.Entry<String, MetricColNamesHolder> entry: mMetricColNames.entrySet())
        {
            queryList.add(new QueryMetricObj(
                entry.getKey(),
                entry.getValue().floatMetricColNames,
                entry.getValue().stringMetricColNames,
                entry.getValue().keyNames));
        }
        
        MetricBatchProvider mbp = getBatchMetrics(this, queryList);
        return mbp;
    }

    public List<WebCenterSpacePageInfo> getAllCommunityPageMetricsTable(String targetName, String targetType)
    {  
        if(getTargetName()== null||getTargetName().isEmpty())
            setTargetName(targetName);
        
        if(getTargetType()== null||getTargetType().isEmpty())
            setTargetType(targetType);
        
       return getAllCommunityPageMetricsTable();
    }
    
    /**
     * Builds the page table from the shared raw page rows. Rows are filtered by page name, space
     * name and mFilterByGroupSpace, then sorted and capped. Like the space list, the result is
     * cached until it is reset to null.
     */
    public List<WebCenterSpacePageInfo> getAllCommunityPageMetricsTable()
    {
        s_log.fine("ServiceConfigModel:getAllCommunityPageMetricsTable: entered.");
      
        Float avg;
        Float ppravg;
        Float errors;
        Float max;
        Float min;
        Float pprmax;
        int invocations;
        int pprinvocations;
        int status;
        int pageThroughput;
        int availability;
        
        if (mCommunityPageMetricList != null)
        {
            s_log.info("getAllCommunityPageMetricsTable() - cached ADML value. Metric row count is " + mCommunityPageMetricList.size(), new Object[0]);
            return mCommunityPageMetricList;
        }
       
        mCommunityPageMetricList = new ArrayList<WebCenterSpacePageInfo>(50);

        try
        {   
            List<Map<String, Object>> metricRows = getAllCommunityPageMetricsData();
        
            if(metricRows != null)
                logMsgString("ServiceConfigModel:metricRows rows: " + metricRows.size());

            // When metricRows is null, this loop throws and the catch leaves an empty cached list.
            for (Map<String, Object> metricRow: metricRows)
            {   
                WebCenterSpacePageInfo infoObj;
                invocations = GetIntMetric(metricRow, "invocations");
                pprinvocations = GetIntMetric(metricRow, "pprInvocations");
                // A page is kept if it had either full or partial page request invocations.
                if( invocations > 0 || pprinvocations > 0)
                {
                    infoObj = new WebCenterSpacePageInfo();
   
                    String  groupSpaceName   = GetStringMetric(metricRow, "GroupSpaceName");
                    String  pageName    = GetStringMetric(metricRow, "Name");

                    // skip personal spaces and service pages
                    if(groupSpaceName.equals("PersonalSpace") || 
                        ((pageName!=null) && pageName.endsWith("_wc_service_page_"))){
                        continue;
                    }else //filter by search page name, search group space name and group space filter
                    {  
                        // The search filters are case-insensitive substring matches that are off
                        // when null or "ALL". mFilterByGroupSpace, by contrast, requires an exact,
                        // case-sensitive space name match.
                        if( (mSearchPageName != null && !mSearchPageName.equals("ALL") && pageName.toLowerCase().indexOf(mSearchPageName.toLowerCase()) < 0) ||
                            (mSearchGroupSpaceName != null && !mSearchGroupSpaceName.equals("ALL") && groupSpaceName.toLowerCase().indexOf(mSearchGroupSpaceName.toLowerCase()) < 0) 
                            || ((mFilterByGroupSpace != null) && !mFilterByGroupSpace.equals(groupSpaceName))
                            )
                         continue;
                    }
                   
                    infoObj.setCommunityName(groupSpaceName);
                    infoObj.setCommunityPageName(pageName);

                    status = GetIntMetric(metricRow, "Status");
                    infoObj.setState((status>0)?"/images/up.gif":"/images/down.gif");
  
                    availability = GetIntMetric(metricRow, "Availability");
                    infoObj.setAvailability(availability);
  
                    infoObj.setInvocationCount(invocations);
                    infoObj.setPprInvocationCount(pprinvocations);
                    pageThroughput = GetIntMetric(metricRow, "pageThroughput");
                    infoObj.setPageThroughput(pageThroughput);
                    avg = GetFloatMetric(metricRow, "processingTime.avg");
                    infoObj.setAvgPageResponseTime(avg);
                    // Maximum and minimum page times and the maximum partial-request time are set
                    // only in repository-less mode; the partial-request average is always set.
                    if (EMServletUtil.isEMRepositoryless()) {
                        max = GetFloatMetric(metricRow, "processingTime.maxTime");
                        infoObj.setMaxPageResponseTime(max);
                        min = GetFloatMetric(metricRow, "processingTime.minTime");
                        infoObj.setMinPageResponseTime(min);
                        pprmax = GetFloatMetric(metricRow, "pprProcessingTime.maxTime");
                        infoObj.setMaxPprResponseTime(pprmax);
                    }
                    ppravg = GetFloatMetric(metricRow, "pprProcessingTime.avg");
                    infoObj.setAvgPprResponseTime(ppravg);

                    availability = GetIntMetric(metricRow, "Availability.delta");
                    infoObj.setDeltaAvailability(availability);
                    invocations = GetIntMetric(metricRow, "invocations.delta");
                    infoObj.setDeltaInvocationCount(invocations);
                    pprinvocations = GetIntMetric(metricRow, "pprInvocations.delta");
                    infoObj.setDeltaPprInvocationCount(pprinvocations);
                    pageThroughput = GetIntMetric(metricRow, "pageThroughput.delta");
                    infoObj.setDeltaPageThroughput(pageThroughput);
                    avg = GetFloatMetric(metricRow, "processingTime.avg.delta");
                    infoObj.setDeltaAvgPageResponseTime(avg);
                    ppravg = GetFloatMetric(metricRow, "pprProcessingTime.avg.delta");
                    infoObj.setDeltaAvgPprResponseTime(ppravg);
        
                    errors = GetFloatMetric(metricRow, "errors");
                    infoObj.setErrorCount(errors.intValue());
                    errors = GetFloatMetric(metricRow, "errors.delta");
                    infoObj.setDeltaErrorCount(errors.intValue());
                    mCommunityPageMetricList.add(infoObj);
                }
            }
        } catch (Exception e)
        {
            logException(e,"ServiceConfigModel:getAllCommunityPageMetricsTable");
        }

        if(mCommunityPageMetricList  != null)
            logMsgString("ServiceConfigModel:getAllCommunityPageMetricsTable rows: " + mCommunityPageMetricList.size());
        if(mCommunityPageMetricList == null || mCommunityPageMetricList.isEmpty())
        {
            s_log.fine("getAllCommunityPageMetricsTable: Exiting with no rows...");
            return Collections.<WebCenterSpacePageInfo>emptyList();
        }
        s_log.fine("ServiceConfigModel:getAllCommunityPageMetricsTable: Exited.");

        drillDownPgSorting();
         // As with spaces, the cap is applied after sorting and leaves the cached list as a
         // subList view of the sorted rows.
         if( (mPageDisplayNumRows>0) && (mPageDisplayNumRows < mCommunityPageMetricList.size()) ){
            mCommunityPageMetricList = mCommunityPageMetricList.subList(0,mPageDisplayNumRows);
        }
        return mCommunityPageMetricList;
    }

    /**
     * The raw rows are cached unfiltered, so filter changes only need the page table cache reset,
     * not this one.
     */
    public List<Map<String, Object>> getAllCommunityPageMetricsData()
    {
        s_log.fine("ServiceConfigModel:getAllCommunityPageMetricsData: entered.");
       
        if (mCommunityPageMetricData != null)
        {
            s_log.info("getAllCommunityPageMetricsData() - cached ADML value. Metric row count is " + mCommunityPageMetricData.size(), new Object[0]);
            return mCommunityPageMetricData;
        }
        
        final String[] NO_KEYS = {};
        
        s_log.fine("getAllCommunityPageMetricsData() doing ADML query");
        
        mCommunityPageMetricData = MyGetMetrics("webcenter_gspages_rollup");
        // This dereferences the result of MyGetMetrics without a null check.
        logMsgString("getAllCommunityPageMetricsData: Metric row count for webcenter_gspages_rollup is " + mCommunityPageMetricData.size());
        return mCommunityPageMetricData;
   }
    
    /**
     * Uses the comparator chosen from the page parameters, falling back to invocation-count order
     * when none is chosen.
     */
    protected void drillDownSorting(){
        Comparator<WebCenterSpaceInfo> comparator = getDrillDownComparator();
        if(null == comparator)
            comparator = new WCSpacesInvocationComparator();
        Collections.sort(mCommunityiMetricList, comparator);
    }
    
    protected void drillDownPgSorting(){
        Comparator<WebCenterSpacePageInfo> comparator = getDrillDownPgComparator();
        if(null == comparator)
            comparator = new WCSpacesPgInvocationComparator(false);
        Collections.sort(mCommunityPageMetricList, comparator);
    }

    protected Map getPageParams() {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map result = null;
        if(ipmBean != null) {
            result = ipmBean.getParams();
            }
        return result;
    }    
    
    protected Comparator<WebCenterSpaceInfo> getDrillDownComparator(){
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Comparator<WebCenterSpaceInfo> comparator = null;
        String criteria;
        String timeline;
        if(ipmBean != null){
            Map params = ipmBean.getParams();
            if(params != null){
                // An explicit drill-down criterion takes precedence over the spaces sort settings.
                // Any value other than the two named ones sorts by error count.
                criteria = (String)params.get("drillDownSortCriteria");
                // timeline is dereferenced only in the branch for the sort settings, which
                // requires it to be non-null whenever the criterion is "6", "7" or "8".
                timeline = getSpacesSortTimeline();
                if(null != criteria){
                    if(criteria.equals("invocationCount")){
                        comparator = new WCSpacesInvocationComparator() ;
                    }else if(criteria.equals("avgPageResponseTime")){
                       comparator = new WCSpacesAvgProcessingComparator() ;
                    }else{
                       comparator = new WCSpacesErrorCountComparator() ;
                    }
                }else{ //no drill-down criteria: use the spaces sort settings
                    // In the saved sort settings, "6", "7" and "8" select invocation, average
                    // processing and error-count order. Any other value leaves the comparator
                    // null.
                    criteria = getSpacesSortCriteria();
                    if(null != criteria){
                        if(criteria.equals("6")){
                            comparator = new WCSpacesInvocationComparator(timeline.equals("1")) ;
                        }else if(criteria.equals("7")){
                            comparator = new WCSpacesAvgProcessingComparator(timeline.equals("1")) ;
                        }else if(criteria.equals("8")){
                            comparator = new WCSpacesErrorCountComparator(timeline.equals("1")) ;
                        }
                    }
                }
            }
        }
        return comparator;
    }
    
    /**
     * Unlike the spaces comparator, this ignores page parameters and uses only the page sort
     * settings. When the criterion is "6", "7" or "8", the timeline must be non-null.
     */
    protected Comparator<WebCenterSpacePageInfo> getDrillDownPgComparator(){
        Comparator<WebCenterSpacePageInfo> comparator = null;
        String criteria;
        String timeline;
        timeline = getPageSortTimeline();
         criteria = getPageSortCriteria();
         if(null != criteria){
             if(criteria.equals("6")){
                 comparator = new WCSpacesPgInvocationComparator(timeline.equals("1")) ;
             }else if(criteria.equals("7")){
                 comparator = new WCSpacesPgAvgProcessingComparator(timeline.equals("1")) ;
             }else if(criteria.equals("8")){
                 comparator = new WCSpacesPgErrorCountComparator(timeline.equals("1")) ;
             }
         }
        return comparator;
    }

    protected List<WebCenterSpaceInfo> getWCCommunitDeltaTableData() {
        // This cache is returned before logging, and it is never refreshed while the field is
        // non-null.
        if (mCommunityPerfList != null) {
            return mCommunityPerfList;
        }
        
        s_log.fine("ServiceConfigModel:getWCCommunitDeltaTableData: entered.");
        WebCenterSpaceInfo wcSpaceInfo;
        List<Map<String, Object>> metricTable;
        int invocations = 0;
        Float processingTime = 0.0f;
        int pageThroughput = 0;
        String keyVal = "";
        mCommunityPerfList = new ArrayList<WebCenterSpaceInfo>(20);
        // When spaces are selected for the detail view, the full rollup is queried; otherwise, the
        // top-5 rollup is used. The selection list itself is never read here.
        String metricTableName = ( mSelectedCommunitiesForDetailView != null )
            ? "webcenter_community_rollup"
            : "webcenter_community_rollup_top5";
        
        s_log.fine("getWCCommunitDeltaTableData() ADML query for " + metricTableName);
        try {
            metricTable = MyGetMetrics(metricTableName);
        
            if (metricTable != null) {
                for (Map<String, Object> metricRow: metricTable) {
                    s_log.fine("Metric row = "+metricRow);
                    invocations = GetIntMetric(metricRow, "invocations");
                    if(invocations > 0) {
                        wcSpaceInfo = new WebCenterSpaceInfo();
                        keyVal = GetStringMetric(metricRow, "Name");
                        wcSpaceInfo.setCommunityName(keyVal);
                        wcSpaceInfo.setInvocationCount(invocations);
                        processingTime = GetFloatMetric(metricRow, "processingTime.avg");
                        wcSpaceInfo.setAvgPageResponseTime(processingTime);
                        pageThroughput = GetIntMetric(metricRow, "pageThroughput");
                        wcSpaceInfo.setPageThroughput(pageThroughput);
                        mCommunityPerfList.add(wcSpaceInfo);
                    }
                }
            }
        } catch (Exception e) {
            // errors are ignored; whatever rows were collected are returned
        }
        
        // An empty result stays cached as an empty list, so later calls return it without running
        // the query again.
        if(mCommunityPerfList == null || mCommunityPerfList.isEmpty())
        {
            s_log.fine("Exiting with no rows...");
            return Collections.<WebCenterSpaceInfo>emptyList();
        }
        s_log.fine("ServiceConfigModel:getWCCommunitDeltaTableData: Exited");
        return mCommunityPerfList;
    }
    
    public void setFilterByGroupSpace(String mFilterByGroupSpace)
    {
        this.mFilterByGroupSpace = mFilterByGroupSpace;
    }

    public String getFilterByGroupSpace()
    {
        return mFilterByGroupSpace;
    }
}
