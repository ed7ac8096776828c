/*
 * Backs the top-threads region. It supplies ThreadsResourceData for both the current and the
 * compare data source, converts raw rows into ThreadRows through
 * ThreadResourceUtil.getTopThreadList, and publishes their names as search values. It also exports
 * the region's rows to CSV. getInstance finds the bean in page flow scope under BEAN_NAME. In
 * compare mode the export reads MergedRows and writes current and baseline values side by side.
 */
package oracle.sysman.e2e.pagemodel.ad4j.thread;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.thread.ThreadsResourceData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

public class TopThreadsBean extends BaseRegionPageModel
{


    @Override
    protected Base createRegionDataSource()
    {
        // The current view reads from getDataSource, while the compare view at
        // createCompareRegionDataSource reads from getCompareWithDataSource.
        return new ThreadsResourceData(getDataSource());
    }

    @Override
    protected Base createCompareRegionDataSource()
    {
        return new ThreadsResourceData(getCompareWithDataSource());
    }

    public TopThreadsBean()
    {
        super();
    }

    /**
     * Looks the bean up in the page flow scope map by BEAN_NAME, so it returns null when no bean
     * has been stored under that key.
     */
    public static TopThreadsBean getInstance()
    {
        return ((TopThreadsBean) AdfFacesContext.getCurrentInstance().
                getPageFlowScope().get(BEAN_NAME));
    }

    // Hold the name for this Bean, it's a unique identification for this backing bean
    // used by getInstance() to get this backing bean instance
    public final static String BEAN_NAME = "emas_jvmd_topThreadsBean";

    private final static Ad4jLogger logger = Ad4jLogger.getInstance(TopThreadsBean.class);


    /**
     * Any exception is logged and swallowed. If getTopThreadList fails, the caller gets the empty
     * list created first. If a later step fails, it gets the list already returned. A null result
     * from the utility is passed through as null. The duration is turned into a Long before the
     * call, so a duration that Long.valueOf rejects also lands in the catch.
     */
    protected List<ThreadRow> toRegionModelRowList(List<Object[]> rawDataList,
                                                   Base dataSource)
    {
        List<ThreadRow> regionModelRowList = new ArrayList<>();
        List<String> search_field_ThreadName = new ArrayList<>();
        try {
            regionModelRowList =  ThreadResourceUtil.getTopThreadList(rawDataList,
                                                               60,
                                                               1,
                                                               Long.valueOf(getRegionInputParams().getGeneralParams().getDuration()),
                                                               getJvmTimeMultiplier());
            // Search values are replaced only when threads were found, so an empty or null result
            // leaves the earlier values in place.
            if (regionModelRowList != null && !regionModelRowList.isEmpty()) {
                for (ThreadRow thread : regionModelRowList) {
                    search_field_ThreadName.add(thread.getThreadName());
                }
                // The search values list the thread names in the order the utility returned the
                // rows.
                setSearchFieldValues(search_field_ThreadName);
            }
        }
        catch (Exception exp) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, exp.getMessage(), exp);
        }
        return regionModelRowList;
    }

    protected void setSearchFilter()
    {
        // Applies the filter parameters to the current data source only.
        getRegionInputParams().getFilterParams().setFilters(getDataSource());
    }

    List<Map> getDataForTag()
    {
        // Returns null, so callers get no tag data from this bean.
        return null;
    }

    List<Map> getDataForCriteria()
    {
        // Returns null, so callers get no criteria data from this bean.
        return null;
    }

    @Override
    protected String getSearchFilterName()
    {
        return "ThreadName";
    }

    /**
     * Starts as false; nothing in this bean reads or changes it apart from the accessors.
     */
    private Boolean refreshTTG = false;

    public void setRefreshTTG(Boolean refreshTTG) {
        this.refreshTTG = refreshTTG;
    }

    public Boolean getRefreshTTG() {
        return refreshTTG;
    }

    private List threadIdFiltersList;

    public void setThreadIdFiltersList(List threadIdFiltersList) {
        this.threadIdFiltersList = threadIdFiltersList;
    }

    public List getThreadIdFiltersList() {
        return threadIdFiltersList;
    }


    private String threadName;

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public String getThreadName() {
        return threadName;
    }

    /**
     * The order must match the assignments in topThreadExportToCsv, because each row array is
     * sized from this header. An extra header leaves a null cell at the end of each row, and an
     * extra value throws ArrayIndexOutOfBoundsException.
     */
    private final String[] HEADER_TEXT = {"Thread Name",
        "Thread State",
        "JVM Time(sec)",
        "OS Pid",
        "JVM CPU(sec)",
        "Allocation(MB)",
        "JVM CPU(per minute)",
        "Allocation(MB per sec)",
        "Stuck(%)",
        "Hogger(%)",
        "Blocked Time(ms)",
        "Blocked Count",
        "Waited Time(sec)",
        "Wait Count",
        "Read Characters",
        "Write Characters"
    };

    /**
     * The thread name appears once, then each of the 15 metrics as a Current and Baseline pair,
     * for 1 + 15 × 2 = 31 columns. The export fills them in that order.
     */
    private final String[] HEADER_TEXT_COMPARE_MODE = {"Thread Name",
        "Thread State Current",
        "Thread State Baseline",
        "JVM Time(sec) Current",
        "JVM Time(sec) Baseline",
        "OS Pid Current",
        "OS Pid Baseline",
        "JVM CPU(sec) Current",
        "JVM CPU(sec) Baseline",
        "Allocation(MB) Current",
        "Allocation(MB) Baseline",
        "JVM CPU(per minute) Current",
        "JVM CPU(per minute) Baseline",
        "Allocation(MB per sec) Current",
        "Allocation(MB per sec) Baseline",
        "Stuck(%) Current",
        "Stuck(%) Baseline",
        "Hogger(%) Current",
        "Hogger(%) Baseline",
        "Blocked Time(ms) Current",
        "Blocked Time(ms) Baseline",
        "Blocked Count Current",
        "Blocked Count Baseline",
        "Waited Time(sec) Current",
        "Waited Time(sec) Baseline",
        "Wait Count Current",
        "Wait Count Baseline",
        "Read Characters Current",
        "Read Characters Baseline",
        "Write Characters Current",
        "Write Characters Baseline"
    };

    /**
     * Turns each region row into an array of strings in header order, then passes the rows and the
     * matching header to WorkbenchTableToWorksheet.processExportToCsv. Rows are written in the
     * order getRegionModelRowList returns them.
     */
    public void topThreadExportToCsv(FacesContext context, OutputStream fileStream) {
        // Elements are cast to ThreadRow or MergedRow according to the compare flag; an element of
        // the other type throws ClassCastException.
        List lstOfThreads = getRegionModelRowList();
        List<String []> lstRowWorksheet = new ArrayList<>();
        // The flag is read once, so every row and the header choice at the end follow the same
        // mode.
        boolean isCompareMode = isCompareModeEnabled();
        for(Object objReq : lstOfThreads) {
            String[] strRow = null;
            int col = 0;
            if (! isCompareMode) {
                ThreadRow req = (ThreadRow)objReq;
                strRow = new String[HEADER_TEXT.length];
                strRow[col++] = req.getThreadName();
                strRow[col++] = this.getThreadState(req);
                // JVM time is read from the row's inherited getter, and every value goes through
                // the same valueOf conversion.
                strRow[col++] = valueOf(req.getJvmTime());
                strRow[col++] = valueOf(req.getThreadID());
                strRow[col++] = valueOf(req.getCpu());
                strRow[col++] = valueOf(req.getMemory());
                strRow[col++] = valueOf(req.getCpuUsedRate());
                strRow[col++] = valueOf(req.getMemoryAllocationRate());
                strRow[col++] = valueOf(req.getStuckJvmTimePerc());
                strRow[col++] = valueOf(req.getHoggerJvmTimePerc());
                strRow[col++] = valueOf(req.getBlockedTime());
                strRow[col++] = valueOf(req.getBlockedCount());
                strRow[col++] = valueOf(req.getWaitedTime());
                strRow[col++] = valueOf(req.getWaitedCount());
                strRow[col++] = valueOf(req.getReadChars());
                strRow[col++] = valueOf(req.getWriteChars());
            } else {
                MergedRow req = (MergedRow)objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                // The name comes from the current side only, because the compare header has a
                // single Thread Name column.
                strRow[col++] = ((ThreadRow)req.getCurrent()).getThreadName();
                strRow[col++] = this.getThreadState((ThreadRow)req.getCurrent());
                strRow[col++] = this.getThreadState((ThreadRow)req.getBase());
                // Each metric is written current first, then baseline, matching the pairs in
                // HEADER_TEXT_COMPARE_MODE.
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getJvmTime());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getJvmTime());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getThreadID());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getThreadID());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getCpu());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getCpu());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getMemory());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getMemory());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getCpuUsedRate());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getCpuUsedRate());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getMemoryAllocationRate());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getMemoryAllocationRate());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getStuckJvmTimePerc());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getStuckJvmTimePerc());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getHoggerJvmTimePerc());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getHoggerJvmTimePerc());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getBlockedTime());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getBlockedTime());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getBlockedCount());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getBlockedCount());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getWaitedTime());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getWaitedTime());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getWaitedCount());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getWaitedCount());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getReadChars());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getReadChars());
                strRow[col++] = valueOf(((ThreadRow)req.getCurrent()).getWriteChars());
                strRow[col++] = valueOf(((ThreadRow)req.getBase()).getWriteChars());
            }
            // A row is added for every element, so the worksheet has as many data rows as the
            // region list.
            lstRowWorksheet.add(strRow);
        }
        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        // The header is chosen with the same flag as the rows, which keeps the column counts in
        // step.
        worksheet.processExportToCsv(context, fileStream, lstRowWorksheet, isCompareMode ? HEADER_TEXT_COMPARE_MODE : HEADER_TEXT);
    }
}
