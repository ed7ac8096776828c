/*
 * Builds the rows of a top-locks table and exports them as CSV. toRegionModelRowList passes the
 * given held-lock rows and the wait-lock rows it fetches itself through LockDataProcessor into one
 * shared map. It then turns sample counts into JVM times, collects lock names for search, and may
 * attach wait trends. Last, it sorts and trims the list by the filter params unless sort params
 * are set. RowComparator does that ordering, and topLocksExportToCsv reads the finished row list
 * back from the base class and writes plain or current/baseline columns, as compare mode dictates.
 */
package oracle.sysman.e2e.pagemodel.ad4j.lockanalysis.toplocks;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.lockanalysis.toplocks.MonitoredTopLocks;
import oracle.sysman.e2e.model.ad4j.lockanalysis.toplocks.TopLockData;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.lockanalysis.LockDataProcessor;
import oracle.sysman.emSDK.util.logging.Logger;

public class TopLocksBean extends BaseRegionPageModel {

    public static final String BEAN_NAME = "emas_jvmd_topLocksBean";

    private static final Logger logger = Logger.getLogger(TopLocksBean.class);
    /**
     * <code>flagLoadLockWaitTrendData</code> is used to find if trend data for lock wait will be loaded or not,
     * default value is true.
     * */
    private boolean flagLoadLockWaitTrendData = true;


    /**
     * When set to false, toRegionModelRowList skips the getWaitingLockTrend call, and rows keep no
     * wait trend.
     */
    public void setFlagLoadLockWaitTrendData(boolean flagLoadLockWaitTrendData) {
        this.flagLoadLockWaitTrendData = flagLoadLockWaitTrendData;
    }

    public boolean isFlagLoadLockWaitTrendData() {
        return this.flagLoadLockWaitTrendData;
    }

    @Override
    protected Base createRegionDataSource() {
        // Wraps the current data source; createCompareRegionDataSource below does the same for the
        // baseline source.
        TopLockData currentDS = new MonitoredTopLocks(getDataSource());
        return currentDS;
    }

    @Override
    protected Base createCompareRegionDataSource() {
        TopLockData currentDS = new MonitoredTopLocks(getCompareWithDataSource());
        return currentDS;
    }

    /**
     * Any data that is not a TopLockData yields an empty list, and rawResultData is then never
     * read.
     */
    @Override
    protected List<? extends BaseRow> toRegionModelRowList(List<Object[]> rawResultData, Base data) {

        TopLockData currentDS = null;

        if (data instanceof TopLockData) {

            currentDS = (TopLockData) data;

            // Both the held pass and the wait pass write into this one map, so the rows of both
            // land in the same collection before the list is built.
            HashMap<String, LockRow> lockMap = new HashMap<String, LockRow>();

            List<LockRow> result = new ArrayList<LockRow>();

            // Held rows are processed only when raw data is present; a failure here is logged, and
            // the wait pass still runs, so the result may hold wait rows alone.
            try {
                // Held Locks
                if (rawResultData != null && !rawResultData.isEmpty()) {
                    LockDataProcessor.processLock(rawResultData, lockMap, "LocksHeld",
                            getJvmTimeMultiplier(), data.getRepoData().getTraceId());
                }
            } catch (Exception e) {
                logger.severe("Exception in toRegionModelRowList in TopLocksBean getData for held locks" + e.getMessage(), e);
            }


            try {
                // wait locks
                List dataFromModel = currentDS.getData(currentDS.getConnection(), "LockWait");
                LockDataProcessor.processLock(dataFromModel, lockMap, "LockWait",
                        getJvmTimeMultiplier(), data.getRepoData().getTraceId());
            } catch (Exception e) {
                logger.severe("Exception in toRegionModelRowList in TopLocksBean getData for waiting locks" + e.getMessage(), e);
            }


            // HashMap values come in no set order, so the list has a defined order only after the
            // sort below.
            result = new ArrayList<LockRow>(lockMap.values());

            List<String> search_field_LockName = new ArrayList<String>();

            for (LockRow row : result) {
                // Times come from sample counts; the total uses the sum, so 3 held and 5 waiting
                // samples give the time for 8 samples.
                row.setHeldJvmTime(toJvmTimeFromSampleCount(row.getHeldSampleCount().longValue()));
                row.setWaitJvmTime(toJvmTimeFromSampleCount(row.getWaitSampleCount().longValue()));
                row.setJvmTime(toJvmTimeFromSampleCount(row.getHeldSampleCount() + row.getWaitSampleCount()));
                String lockName = row.getLockName();
                // Cuts from the last "@" on, so "pkg.Lock@1f" becomes "pkg.Lock"; a name with no
                // "@" is kept whole, and a null name is added as null.
                lockName = ((lockName != null) && (lockName.contains("@")) ? lockName.substring(0, lockName.lastIndexOf("@")) : lockName);
                search_field_LockName.add(lockName);
            }

            // Search values are set even when no rows were built, which leaves an empty list.
            setSearchFieldValues(search_field_LockName);

            if(!result.isEmpty())
            {
                if (flagLoadLockWaitTrendData) {
                    try {
                        // The trend map is keyed by lock identifier; a row with no entry keeps its
                        // trend unset, and a failure is logged while the rows are still returned.
                        HashMap<String, Float[]> lockWaitTrend = currentDS.getWaitingLockTrend(currentDS.getConnection());

                        if((lockWaitTrend != null) && (!lockWaitTrend.isEmpty()))
                        {
                            for(LockRow row : result)
                            {
                                Float[] buckets = lockWaitTrend.get(row.getLockIdentifier());

                                if(buckets != null)
                                    row.setWaitLockThreadTrend(Arrays.asList(buckets));
                            }
                        }
                    } catch (Exception e) {
                        logger.severe("Exception in getDataFromSource in topLocks when finding trend " + e.getMessage(), e);
                    }
                }

                // With sort params present, rows go back in map order, neither sorted nor cut to
                // numRowsToFetch.
                if(getSortParams() != null)
                {
                    return result;
                }
                else
                {
                    String sortOrder = getRegionInputParams().getFilterParams().getSortOrder();
                    // Only the exact string "asc" sorts ascending; null, "ASC" or anything else
                    // sorts descending.
                    boolean isSortOrderAsc = "asc".equals(sortOrder);
         	
    			RowComparator rc = new RowComparator(getRegionInputParams().getFilterParams().getOrderBy(), isSortOrderAsc);
    			Collections.sort(result, rc);
    			
    			// apply numRowsToFetch after sort
    			String numberOfRowsToFetch = getRegionInputParams().getGeneralParams().getNumRowsToFetch();
    			if(numberOfRowsToFetch != null){
    				// A non-numeric value throws NumberFormatException, which is not caught here.
    				// With 10 rows, "5" keeps the first 5 and "20" keeps all 10; subList returns a
    				// view over result.
    				int numOfRows = Integer.parseInt(numberOfRowsToFetch);
    				if(numOfRows < result.size()){
    					result = result.subList(0, numOfRows);
    				}
    			}
    			
                	return result;
                }
            }
            else
            {
                return result;
            }

        }
        else {
            // Reached only when data is not a TopLockData.
            return Collections.emptyList();
        }
    }

    @Override
    protected String getSearchFilterName() {
        return FieldMetadata.LOCK.name();
    }

    /**
     * <code>RowComparator</code> class is used to do sorting on basis of different attributes.
     * */
    public static class RowComparator implements Comparator {

        /**
         * The empty default hits the default case, so a no-arg RowComparator sorts descending by
         * wait sample count, since ascending starts false.
         */
        private String orderByAttribute = "";
        private boolean ascending;

        public RowComparator() {}
        
        public RowComparator(String orderByAttribute, boolean ascending) {
            this.orderByAttribute = orderByAttribute;
            this.ascending = ascending;
        }
        
        /**
         * Throws IllegalArgumentException unless both arguments are LockRow, so sorting a list
         * that holds any other type fails.
         */
        @Override
        public int compare(Object o1, Object o2) {
        	LockRow row1 = null;
        	if(o1 instanceof LockRow)
        	{
        		row1 = (LockRow) o1;
        	}

        	LockRow row2 = null;
        	if(o2 instanceof LockRow)
        	{
        		row2 = (LockRow) o2;
        	}

            if(null != row1 && null != row2)
            {
                int compareValue;
                
                // A null orderByAttribute makes this switch throw NullPointerException; an unknown
                // value falls to the default case.
                switch (orderByAttribute) {
                case "jvmTime":
                	compareValue = Float.compare(row1.getJvmTime().floatValue(), row2.getJvmTime().floatValue());
                	break;
                case "avgHeldDuration":
                	// Average durations are cut to whole values before the compare, so 2.9 and 2.1
                	// compare equal.
                	compareValue = Float.compare(row1.getHeldAverageDuration().longValue(), row2.getHeldAverageDuration().longValue());
                	break;
                case "avgWaitDuration":
                	compareValue = Float.compare(row1.getWaitAverageDuration().longValue(), row2.getWaitAverageDuration().longValue());
                	break;
                case "heldJvmTime":
                    // The JVM-time keys for held and wait sort on raw sample counts, not on the
                    // times set on the rows.
                    compareValue = Long.compare(row1.getHeldSampleCount(), row2.getHeldSampleCount());
                    break;
                case "waitJvmTime":
                    compareValue = Long.compare(row1.getWaitSampleCount(), row2.getWaitSampleCount());
                    break;
                case "heldThreadCount":
                    compareValue = Long.compare(row1.getHeldThreadCount(), row2.getHeldThreadCount());
                    break;
                case "waitThreadCount":
                    compareValue = Long.compare(row1.getWaitThreadCount(), row2.getWaitThreadCount());
                    break;
                case "maxHeldDuration":
                    compareValue = Long.compare(row1.getMaxHeldDuration(), row2.getMaxHeldDuration());
                    break;
                case "maxWaitDuration":
                    compareValue = Long.compare(row1.getMaxWaitDuration(), row2.getMaxWaitDuration());
                    break;
                default:
                    // Unknown attributes order by wait sample count, the same as "waitJvmTime".
                    compareValue = Long.compare(row1.getWaitSampleCount(), row2.getWaitSampleCount());
                    break;
                }
                
                // Reversing the sign turns ascending order into descending while the switch above
                // stays one-way.
                if (!ascending) {
                    compareValue *= -1;
                }
                return compareValue;
            }
            else
            {
                throw new IllegalArgumentException("Can only compare LockRow instances");
            }
        }
    }

    /**
     * The order here must match the order in which topLocksExportToCsv fills each plain row, seven
     * columns in all.
     */
    private final String[] HEADER_TEXT = { "Lock", "Waiting Lock JVM Time(Sec)", "Waiting Lock Avg. Duration(ms)",
            "Waiting Lock Max Duration(ms)", "Held Lock JVM Time(Sec)", "Held Lock Avg. Duration(ms)",
            "Held Lock Max Duration(ms)" };

    /**
     * Each of the six metrics gets a Current and a Baseline column after the lock name, giving 13
     * columns that match the compare-mode fill order.
     */
    private final String[] HEADER_TEXT_COMPARE_MODE = { "Lock", "Waiting Lock JVM Time(Sec) Current",
            "Waiting Lock JVM Time(Sec) Baseline", "Waiting Lock Avg. Duration(ms) Current",
            "Waiting Lock Avg. Duration(ms) Baseline", "Waiting Lock Max Duration(ms) Current",
            "Waiting Lock Max Duration(ms) Baseline", "Held Lock JVM Time(Sec) Current",
            "Held Lock JVM Time(Sec) Baseline", "Held Lock Avg. Duration(ms) Current",
            "Held Lock Avg. Duration(ms) Baseline", "Held Lock Max Duration(ms) Current", "Held Lock Max Duration(ms) Baseline" };


    public void topLocksExportToCsv(FacesContext context, OutputStream fileStream) {

        LockRow req;
        MergedRow mergedReq;
        // In compare mode every element must be a MergedRow, and otherwise a LockRow; any other
        // type fails at the cast below.
        List lstOfLocks = getRegionModelRowList();
        List<String[]> lstRowWorksheet = new ArrayList<String[]>();

        boolean isCompareMode = isCompareModeEnabled();

        for (Object objReq : lstOfLocks) {
            String strRow[] = null;
            int col = 0;

            if (!isCompareMode) {
                req = (LockRow) objReq;

                strRow = new String[HEADER_TEXT.length];
                strRow[col++] = req.getLockName();
                strRow[col++] = valueOf(req.getWaitJvmTime());
                strRow[col++] = valueOf(req.getWaitAverageDuration());
                strRow[col++] = valueOf(req.getMaxWaitDuration());
                strRow[col++] = valueOf(req.getHeldJvmTime());
                strRow[col++] = valueOf(req.getHeldAverageDuration());
                strRow[col++] = valueOf(req.getMaxHeldDuration());

            } else {
                mergedReq = (MergedRow) objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                // The lock name is taken from the current row alone; each metric after it writes
                // the current value and then the baseline value.
                strRow[col++] = ((LockRow) mergedReq.getCurrent()).getLockName();
                strRow[col++] = valueOf(((LockRow) mergedReq.getCurrent()).getWaitJvmTime());
                strRow[col++] = valueOf(((LockRow) mergedReq.getBase()).getWaitJvmTime());
                strRow[col++] = valueOf(((LockRow) mergedReq.getCurrent()).getWaitAverageDuration());
                strRow[col++] = valueOf(((LockRow) mergedReq.getBase()).getWaitAverageDuration());
                strRow[col++] = valueOf(((LockRow) mergedReq.getCurrent()).getMaxWaitDuration());
                strRow[col++] = valueOf(((LockRow) mergedReq.getBase()).getMaxWaitDuration());
                strRow[col++] = valueOf(((LockRow) mergedReq.getCurrent()).getHeldJvmTime());
                strRow[col++] = valueOf(((LockRow) mergedReq.getBase()).getHeldJvmTime());
                strRow[col++] = valueOf(((LockRow) mergedReq.getCurrent()).getHeldAverageDuration());
                strRow[col++] = valueOf(((LockRow) mergedReq.getBase()).getHeldAverageDuration());
                strRow[col++] = valueOf(((LockRow) mergedReq.getCurrent()).getMaxHeldDuration());
                strRow[col++] = valueOf(((LockRow) mergedReq.getBase()).getMaxHeldDuration());
            }
            lstRowWorksheet.add(strRow);
        }

        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        // The header is chosen by the same flag that chose the row layout, so column counts agree.
        worksheet.processExportToCsv(context, fileStream, lstRowWorksheet, isCompareMode ? HEADER_TEXT_COMPARE_MODE
                : HEADER_TEXT);
    }
}
