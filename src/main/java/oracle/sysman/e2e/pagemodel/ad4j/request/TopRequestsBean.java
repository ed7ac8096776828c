/*
 * Supplies the rows of a top-requests table and exports them to CSV. Raw query rows become Request
 * objects through RequestUtil, after getJVMTargets has read a JVM-id-to-group map from the
 * repository. Per-request CPU and memory from ThreadResourceUtil are then laid onto those rows,
 * and the rows are wrapped in a tree model. populateData filters a captured copy of the rows by
 * the search string, and both export methods walk that same captured list. The group-by-targets
 * flag lives in the shared workbench region cache rather than in this bean, and it is also added
 * to the data parameters.
 */
package oracle.sysman.e2e.pagemodel.ad4j.request;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.request.RequestsData;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.thread.ThreadResourceUtil;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.request.Request;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class TopRequestsBean extends BaseRegionPageModel
{
    public static final String BEAN_NAME = "emas_jvmd_topRequestsBean";
    /**
     * Exposed through getter and setter for the page; nothing else in this class reads it.
     */
    private Boolean refreshTTG = false;
    private List<String> requestFiltersList;
    /**
     * Rows captured before any search filtering; the filtered result goes to setRegionModelRowList
     * instead, so each new search is matched against this list. It is reset to null when the
     * search string is empty, so the next search captures fresh rows.
     */
    private List regionModelRowList;
    /**
     * Set by getJVMTargets on every call: true when more than one JVM id was found.
     */
    private boolean isPool = false;

    private static final Ad4jLogger logger = Ad4jLogger.getInstance(TopRequestsBean.class);
    
 
    @Override
     protected Base createRegionDataSource()
     {
        // Data source for the current period; the compare variant below builds the same kind of
        // object over the baseline data source.
        return new RequestsData(getDataSource());
     }

    @Override
    protected Base createCompareRegionDataSource()
    {
       return new RequestsData(getCompareWithDataSource());
    }
    
    /**
     * Maps each JVM id to its JVM_GROUP_ID_SYS_PROP value. Recent repository data is read from
     * jam_jvm for the monitored ids; otherwise jam_jvm_history is read by trace id. Any exception
     * is swallowed, so a failure yields an empty or partly filled map and isPool false.
     */
    private Map<String, String> getJVMTargets(Base db) {
        Map<String, String> jvmIdToTargetName = new HashMap<String, String>();
        String qry = null;
        Object[] bindValues  = null;
        try {
            if (db.isRepoDataRecent()) {
                qry = "select jam_jvm_id, JVM_GROUP_ID_SYS_PROP from jam_jvm where jam_jvm_id in " +
                       " (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)";
                // The id list is converted to a single database collection value bound to the one
                // placeholder, which the query casts to JAM_NUMBER_LIST_TYPE.
                bindValues= new Object[] { commonUtil.getJvmdIdsArray(db.getConnection(),db.getRepoData().getJvmIDs())};
            }
            else
            {
                qry =
                    "select jam_jvm_id, JVM_GROUP_ID_SYS_PROP from jam_jvm_history where trace_id= ?";
                // A trace id that is not a valid integer throws here, is caught below, and leaves
                // the map empty.
                bindValues=  new Object[] { Integer.parseInt(db.getRepoData().getTraceId())};
            }
            List<Object[]> resultSet = DbDAL.executeQuery(db.getConnection(), qry, bindValues);
            for (Object[] row : resultSet) {
                // A repeated JVM id keeps the last value read.
                jvmIdToTargetName.put((String)row[0], (String)row[1]);
            }
        } catch (Exception e) {}
        // For example, two ids found gives true, while zero or one gives false.
        if (jvmIdToTargetName.size() > 1) {
            setIsPool(true);
        } else {
            setIsPool(false);
        }
        return jvmIdToTargetName;
    }

    @Override
    protected List<Request> toRegionModelRowList( List<Object[]> rawResultList,
                                                  Base data  )
    {
        // Stays empty if the block below fails, because it is only reassigned on success.
        List<Request>        requests = new ArrayList<Request>();
        // row keys offered as values for the search field
        List<String> search_field_Text=new ArrayList<String>();
        Map<String, String> jvmIdTotargetName = new HashMap<String, String>();
        // Read once so the row keys, the resource lookup and RequestUtil all use the same
        // grouping.
        boolean flagGroupByJVMTargets = isGroupByJVMtargets();

        try{
               MonitorRecent   mr            = data.getRepoData();
               // The span passed on is (max − min) / 60000 as a float; for example, sample ids 0
               // and 120000 give 2.0.
               long            startTime     = Long.parseLong(mr.MinSampleID);
               long            endTime       = Long.parseLong(mr.MaxSampleID);
               // Also sets isPool as a side effect; its map is reused below for the resource
               // lookup and the JVM names.
               jvmIdTotargetName = getJVMTargets(data);
               requests = RequestUtil.getRequestList( jvmIdTotargetName, rawResultList,
                                                      ((float) endTime - startTime ) / 60000.0f,
                                                      getJvmTimeMultiplier(), flagGroupByJVMTargets );
           }   catch(Exception e){ logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage()); }

        // Thread resource utilization per request
        Map<String,String[]> reqResourceUtilization=ThreadResourceUtil.getRequestResourceUtilization(jvmIdTotargetName,requests,(RequestsData)data, flagGroupByJVMTargets);
        // populate in data
        if (reqResourceUtilization != null && !reqResourceUtilization.isEmpty())
        {
            // The key is the request name, or "name,target" when grouping by targets, for example
            // "checkout,poolA". It must match the keys ThreadResourceUtil returned.
            for (Request row : requests) {
                String requestRowKey = row.getRequestName();
                if (flagGroupByJVMTargets) {
                    requestRowKey = requestRowKey + "," + row.getTargetName();
                }
                String[] resUtil = reqResourceUtilization.get(requestRowKey);
                if (resUtil != null) {
                    // Empty or missing values leave the row's figure untouched; a non-numeric
                    // string would throw NumberFormatException out of this method.
                    if (resUtil[0] != null && !resUtil[0].isEmpty()) {
                        row.setCpuConsumed(Float.valueOf(resUtil[0]));
                    }
                    if (resUtil[1] != null && !resUtil[1].isEmpty()) {
                        row.setMemoryAllocated(Float.valueOf(resUtil[1]));
                    }
                }
                search_field_Text.add(requestRowKey);
            }
            // Search values are only replaced when resource data exists; otherwise the previous
            // values remain.
            setSearchFieldValues(search_field_Text);
        }
        
        // Children of each row are read from its childRequests property.
        setRegionModelTreeMap(new ChildPropertyTreeModel( requests, "childRequests" ));

        // Only for pools: finds which JVM each request ran on during the sampled range, which
        // BETWEEN treats as inclusive at both ends.
        if(jvmIdTotargetName.size() > 1){
                List params = new ArrayList<>();
                Map<String, String> reqJvmidsMap = new TreeMap<>();
                params.add(data.getRepoData().MinSampleID);
                params.add(data.getRepoData().MaxSampleID);
                List<Object[]> reqJvmids = null;
                reqJvmids = DbDAL.executeQuery(data.getConnection(),"select DISTINCT(request_name), jvm_id from JAM_THREAD_SAMPLES where sample_no  between ? and ?",params.toArray());
                 for(Object obj[] : reqJvmids){
                     // The TreeMap is keyed by request name, so a request seen on several JVMs
                     // keeps only the last JVM id read.
                     reqJvmidsMap.put(obj[0].toString(), obj[1].toString());
                    }
                 for(int i=0;i<requests.size();i++)
                     requests.get(i).setJvmName(jvmIdTotargetName.get(reqJvmidsMap.get(requests.get(i).getRequestName())));
            }
        return requests;
    }

    @Override
     protected String getSearchFilterName()
     {
        return "Request";
     }

    /**
     * @param refreshTTG boolean flag that determines if the table is to be refreshed
     */
    public void setRefreshTTG(Boolean refreshTTG)
    {
        this.refreshTTG = refreshTTG;
    }

    public Boolean getRefreshTTG()
    {
        return refreshTTG;
    }

    /**
     * @param requestFiltersList
     */
    public void setRequestFiltersList(List<String> requestFiltersList)
    {
        this.requestFiltersList = requestFiltersList;
    }

    public List<String> getRequestFiltersList()
    {
        return this.requestFiltersList;
    }
    @Override
    public void populateData()
    {
        // A non-empty search filters the captured rows. The rows are captured from the current
        // list first, and if that is still null, from a fresh super.populateData.
        if (this.getSearchString() != null && !(this.getSearchString().equals("")))
        {
            if(regionModelRowList == null)
                regionModelRowList = this.getRegionModelRowList();
            List temp_regionModelRowList = new ArrayList();
            if(regionModelRowList == null){
                super.populateData();
                regionModelRowList = this.getRegionModelRowList();
            }
            if (regionModelRowList != null)
            {
            for (Object obj : regionModelRowList)
            {
                Request req = (Request)obj;
                String reqValue = null;
                // searchType picks the field to match; any other value passes a null value to
                // isMatched.
                if ("Request".equals(searchType))
                    reqValue = req.getRequestName();
                else if ("JVM Name".equals(searchType))
                    reqValue = req.getJvmName();
                if (commonUtil.isMatched(reqValue, this.getSearchString()))
                    temp_regionModelRowList.add(req);
            }
                // Only the inherited displayed list is replaced; the captured field keeps the
                // unfiltered rows.
                this.setRegionModelRowList(temp_regionModelRowList);}
        
        }
        else
        {
            regionModelRowList = null;
            // An empty search restores the full data set through the normal load path.
            super.populateData();
        }
    }
    
    public void setIsPool(boolean isPool)
    {
        this.isPool = isPool;
    }
    
    public boolean getIsPool()
    {
        return isPool;
    }
    
    @Override
    protected List<Object> populateParamsForGetData()
    {
        List<Object> list = super.populateParamsForGetData();
        // The grouping flag is added to the parameters so that data loaded with and without
        // grouping is told apart.
        list.add(isGroupByJVMtargets());
        return list;
    }
    
    private boolean groupByJVMtargets = false;
   

    public void setGroupByJVMtargets(boolean groupByJVMtargets) {
        // Stored in the workbench region cache, not in the field above, so isGroupByJVMtargets
        // reads it back from there.
        Map regionCache = RegionInputParams.getJvmdRegionBaseInstance().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        regionCache.put("groupByJVMtargets", groupByJVMtargets);
    }

    public boolean isGroupByJVMtargets() {
        // Without a region base instance, grouping is treated as off.
        if (RegionInputParams.getJvmdRegionBaseInstance() == null) {
            return false;
        }
        Map regionCache = RegionInputParams.getJvmdRegionBaseInstance().getWorkbenchParams().getWorkbenchSet().getRegionCache();
        Boolean groupByJVMtargets = (Boolean) regionCache.get("groupByJVMtargets");
        // A missing cache entry also means false.
        return groupByJVMtargets != null && groupByJVMtargets;
    }
    
    //Export to CSV
    private final String[] HEADER_TEXT =
            { "Request","JVM","Sampled Thread State", "Sampled JVM Time(Sec)",
              "Sampled JVM CPU(Sec)", "Sampled Allocation(MB)",
              "Sampled Count","Sampled Throughput(per min)", "Sampled Min. Duration(ms)",
              "Sampled Max. Duration(ms)", "Sampled Avg. Duration(ms)",
              "Count", "Allocation(MB)", "JVM CPU(sec)",
              "Min. Duration(ms)", "Max. Duration(ms)", "Avg. Duration(ms)" };
    
    /**
     * Baseline-compare headers: Request, then each measure as a Current and Baseline pair, 33
     * columns in all. Their order must match the cells written in topRequestExportToCsv.
     */
    private final String[] HEADER_TEXT_COMPARE_MODE =
            { "Request","JVM Current","JVM Baseline", "Sampled Thread State Current", "Sampled Thread State Baseline", "Sampled JVM Time(Sec) Current",
              "Sampled JVM Time(Sec) Baseline",
              "Sampled JVM CPU(Sec) Current","Sampled JVM CPU(Sec) Baseline", "Sampled Allocation(MB) Current","Sampled Allocation(MB) Baseline",
              "Sampled Count Current", "Sampled Count Baseline", "Sampled Throughput(per min) Current", "Sampled Throughput(per min) Baseline", "Sampled Min. Duration(ms) Current",
              "Sampled Min. Duration(ms) Baseline",
              "Sampled Max. Duration(ms) Current","Sampled Max. Duration(ms) Baseline","Sampled Avg. Duration(ms) Current","Sampled Avg. Duration(ms) Baseline",
              "Count Current", "Count Baseline", "Allocation(MB) Current","Allocation(MB) Baseline",
              "JVM CPU(sec) Current", "JVM CPU(sec) Baseline",
              "Min. Duration(ms) Current","Min. Duration(ms) Baseline", "Max. Duration(ms) Current","Max. Duration(ms) Baseline",
              "Avg. Duration(ms) Current", "Avg. Duration(ms) Baseline" };
    

    /**
     * Writes one CSV line per captured row. Normal mode writes 17 cells from a Request. Compare
     * mode writes 33 cells from a MergedRow, taking the current and base Requests in turn.
     */
    public void topRequestExportToCsv(FacesContext context, OutputStream fileStream)

    {

        // Uses the captured unfiltered rows when present, else the currently displayed list.
        if ( regionModelRowList == null )
            regionModelRowList = getRegionModelRowList();

        List<String[]> lstRowWorksheet = new ArrayList<String[]>();

        List lstOfRequest = regionModelRowList;
        boolean isCompareMode = isCompareModeEnabled();
        for ( Object objReq : lstOfRequest )
        {
            String[] strRow = null;
            int col = 0;
            // The compare flag is read once before the loop; each row must be the matching type,
            // Request or MergedRow, or the cast fails.
            if (!isCompareMode)
            {
            Request req = (Request)objReq;
            strRow = new String[HEADER_TEXT.length];
            strRow[col++] = req.getRequestName();
            // The "JVM" column holds the target name, not the JVM name.
            strRow[col++] = req.getTargetName();
            strRow[col++] = getThreadState(req);
            strRow[col++] = valueOf(req.getJvmTime());
            strRow[col++] = valueOf(req.getActualCpuUtilization());
            strRow[col++] = valueOf(req.getActualMemoryUtilization());
            strRow[col++] = valueOf(req.getRequestInstances());
            strRow[col++] = valueOf(req.getThroughput());
            strRow[col++] = valueOf(req.getMinDuration());
            strRow[col++] = valueOf(req.getMaxDuration());
            strRow[col++] = valueOf(req.getDuration());
            // These last six columns use the Bci values, while the earlier ones use the sampled
            // values, matching the header split.
            strRow[col++] = valueOf(req.getBciRequestCount());
            strRow[col++] = valueOf(req.getBciActualMemory());
            strRow[col++] = valueOf(req.getBciActualCPU());
            strRow[col++] = valueOf(req.getMinDurationBci());
            strRow[col++] = valueOf(req.getMaxDurationBci());
            strRow[col++] = valueOf(req.getBciActualAvgDuration());
            }
            else
            {
                // The Request name comes from the current side only; the baseline side supplies
                // only the paired values.
                MergedRow req = (MergedRow)objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                strRow[col++] = ((Request)req.getCurrent()).getRequestName();
                strRow[col++] = ((Request)req.getCurrent()).getTargetName();
                strRow[col++] = ((Request)req.getBase()).getTargetName();
                strRow[col++] = getThreadState((Request)req.getCurrent());
                strRow[col++] = getThreadState((Request)req.getBase());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getJvmTime());
                strRow[col++] = valueOf(((Request)req.getBase()).getJvmTime());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getActualCpuUtilization());
                strRow[col++] = valueOf(((Request)req.getBase()).getActualCpuUtilization());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getActualMemoryUtilization());
                strRow[col++] = valueOf(((Request)req.getBase()).getActualMemoryUtilization());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getRequestInstances());
                strRow[col++] = valueOf(((Request)req.getBase()).getRequestInstances());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getThroughput());
                strRow[col++] = valueOf(((Request)req.getBase()).getThroughput());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getMinDuration());
                strRow[col++] = valueOf(((Request)req.getBase()).getMinDuration());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getMaxDuration());
                strRow[col++] = valueOf(((Request)req.getBase()).getMaxDuration());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getDuration());
                strRow[col++] = valueOf(((Request)req.getBase()).getDuration());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getBciRequestCount());
                strRow[col++] = valueOf(((Request)req.getBase()).getBciRequestCount());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getBciActualMemory());
                strRow[col++] = valueOf(((Request)req.getBase()).getBciActualMemory());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getBciActualCPU());
                strRow[col++] = valueOf(((Request)req.getBase()).getBciActualCPU());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getMinDurationBci());
                strRow[col++] = valueOf(((Request)req.getBase()).getMinDurationBci());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getMaxDurationBci());
                strRow[col++] = valueOf(((Request)req.getBase()).getMaxDurationBci());
                strRow[col++] = valueOf(((Request)req.getCurrent()).getBciActualAvgDuration());
                strRow[col++] = valueOf(((Request)req.getBase()).getBciActualAvgDuration());
            }
            lstRowWorksheet.add(strRow);

        }
        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        // The header array is chosen by the same mode flag, so header and cell counts agree.
        worksheet.processExportToCsv(context, fileStream, lstRowWorksheet, isCompareMode?HEADER_TEXT_COMPARE_MODE:HEADER_TEXT);
    }
    /**
     * Home-page headers, 11 columns; the order must match the cells in homeTopRequestExportToCsv.
     */
    private final String[] HOME_HEADER_TEXT =
        { "Request","JVM","JVM Name", "JVM Time(Sec)",
          "JVM CPU(Sec)", "Allocation(MB)",
          "Count","Throughput(per min)", "Min. Duration(ms)",
          "Max. Duration(ms)", "Avg. Duration(ms)"};
    /**
     * Same source-list rule as topRequestExportToCsv, but with no compare branch: every row is
     * cast to Request.
     */
    public void homeTopRequestExportToCsv(FacesContext context, OutputStream fileStream)

    {

        if ( regionModelRowList == null )
            regionModelRowList = getRegionModelRowList();

        List<String[]> lstRowWorksheet = new ArrayList<String[]>();

        List lstOfRequest = regionModelRowList;
        for ( Object objReq : lstOfRequest )
        {
            String[] strRow = null;
            int col = 0;
            Request req = (Request)objReq;
            strRow = new String[HOME_HEADER_TEXT.length];
            strRow[col++] = req.getRequestName();
            strRow[col++] = req.getTargetName();
            // The JVM name is only filled in for pools by toRegionModelRowList, so for a single
            // JVM this column holds whatever valueOf gives for a null name.
            strRow[col++] = valueOf(req.getJvmName());
            strRow[col++] = valueOf(req.getJvmTime());
            strRow[col++] = valueOf(req.getActualCpuUtilization());
            strRow[col++] = valueOf(req.getActualMemoryUtilization());
            strRow[col++] = valueOf(req.getRequestInstances());
            strRow[col++] = valueOf(req.getThroughput());
            strRow[col++] = valueOf(req.getMinDuration());
            strRow[col++] = valueOf(req.getMaxDuration());
            strRow[col++] = valueOf(req.getDuration());
            lstRowWorksheet.add(strRow);
        }
        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        // Always writes the home header set, regardless of compare mode.
        worksheet.processExportToCsv(context, fileStream, lstRowWorksheet, HOME_HEADER_TEXT);
    }
 }
