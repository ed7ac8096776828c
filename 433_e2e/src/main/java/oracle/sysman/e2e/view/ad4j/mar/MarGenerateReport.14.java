package oracle.sysman.e2e.view.ad4j.mar;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.file.FileRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.file.FileRow;
import oracle.sysman.e2e.pagemodel.ad4j.lockanalysis.toplocks.LockRow;
import oracle.sysman.e2e.pagemodel.ad4j.lockanalysis.toplocks.TopLocksBean;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.comparators.ComparableComparator;
import org.apache.commons.collections.comparators.ReverseComparator;

/**
 * Builds the HTML sections for the lock and file I/O regions. Single-set modes get one table per
 * ordering; compare modes are handed to MarCompareModeReports.
 */
public class MarGenerateReport {

    private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class);
    MarCompareModeReports cmpModeRpt = new MarCompareModeReports();

    /**
     * METHOD :: public void locksReports(RegionInputParams regionParams,HtmlReportGenerator report)
     * DESCRIPTION :: Locks Reports
     */
    public void locksReports(RegionInputParams regionParams, HtmlReportGenerator report) {
        try {
            String header = REPORT_HEADERS[19][0];
            String headerText = REPORT_HEADERS[19][1];
            report.addLinkHeader(headerText, header);
            report.addPara();
            report.addPara();
            // The ids in column 0 are anchors for the index list and the sub-headers. Column 1 is
            // both the visible title and the table caption, so the order here must match the order
            // of the tables below.
            String[][] LOCKS_REPORT_HEADERS = {{"locks_1", "Locks Ordered By JVM Time"}, {"locks_2", "Held Locks Ordered By JVM Time"},
                {"locks_3", "Held Locks Ordered By Avg. Duration"}, {"locks_4", "Held Locks Ordered By Max Duration"},
                {"locks_5", "Held Locks Ordered By Thread Count"}, {"locks_6", "Wait Locks Ordered By JVM Time"},
                {"locks_7", "Wait Locks Ordered By Avg. Duration"}, {"locks_8", "Wait Locks Ordered By Max Duration"},
                {"locks_9", "Wait Locks Ordered By Thread Count"}};
            report.addListItems(LOCKS_REPORT_HEADERS);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);
            List<LockRow> regionModelRowList = null;
            List<LockRow> resultRowList = null;
            BaseRegionPageModel regionPageModel = new TopLocksBean();
            ((TopLocksBean) regionPageModel).setFlagLoadLockWaitTrendData(false);
            // This first ordering is also passed to initParams, and to the compare-mode path when
            // it is taken.
            SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
            // Only the two compare modes go to the compare report. Every other display mode gets
            // the single-set tables below.
            if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
                // This array is reused by every table. Only column 1 is renamed before each later
                // table, so column 0 stays "Locks" throughout.
                String[] tableHeader = {"Locks", "JVM Time (sec)"};
                List<String[][]> tRows = new ArrayList<String[][]>();
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[0][1], LOCKS_REPORT_HEADERS[0][0]);
                report.addPara();
                report.addPara();
                // The rows are loaded once. Each table below re-sorts this same list by its own
                // property instead of fetching again.
                regionModelRowList = ((List<LockRow>) initParams(regionPageModel, regionParams, sortParams));
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    // The list is sorted descending, so the first zero value means every later row
                    // is zero too. Stopping here leaves zero rows out of the table. If every value
                    // is zero, the table has a header and no rows.
                    if (isZero(ob.getJvmTime())) {
                        break;
                    }
                    // Each row is [column][text, alignment]. For example, a lock with 1.5 s gives
                    // {{name, "left"}, {"1.5", "right"}}.
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            // Concatenating with "" gives the value's default string form, with no
                            // rounding or unit.
                            arr[j][0] = ob.getJvmTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[0][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                // One row list serves every table, so it is emptied before the next table fills
                // it.
                tRows.clear();
                tableHeader[1] = "Held Locks JVM Time (sec)";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[1][1], LOCKS_REPORT_HEADERS[1][0]);
                report.addPara();
                report.addPara();
                // The property name must match a LockRow bean property, because the sort resolves
                // it by name. The getter used for the zero check and the cell must read the same
                // value, or the early break would cut the table at the wrong row.
                sortParams = new SortParams("heldJvmTime", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    if (isZero(ob.getHeldJvmTime())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getHeldJvmTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[1][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Held Locks Avg. Duration (ms)";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[2][1], LOCKS_REPORT_HEADERS[2][0]);
                report.addPara();
                report.addPara();
                // The sort key "avgHeldDuration" and the getter getHeldAverageDuration have
                // different names. Keep the two in step if either one changes.
                sortParams = new SortParams("avgHeldDuration", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    if (isZero(ob.getHeldAverageDuration())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getHeldAverageDuration() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[2][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Held Locks Max Duration (ms)";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[3][1], LOCKS_REPORT_HEADERS[3][0]);
                report.addPara();
                report.addPara();
                sortParams = new SortParams("maxHeldDuration", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    if (isZero(ob.getMaxHeldDuration())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getMaxHeldDuration() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[3][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Held Locks Thread Count";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[4][1], LOCKS_REPORT_HEADERS[4][0]);
                report.addPara();
                report.addPara();
                sortParams = new SortParams("heldThreadCount", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    if (isZero(ob.getHeldThreadCount())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getHeldThreadCount() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[4][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Wait Locks JVM Time (sec)";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[5][1], LOCKS_REPORT_HEADERS[5][0]);
                report.addPara();
                report.addPara();
                sortParams = new SortParams("waitJvmTime", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    if (isZero(ob.getWaitJvmTime())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getWaitJvmTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[5][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Wait Locks Avg. Duration (ms)";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[6][1], LOCKS_REPORT_HEADERS[6][0]);
                report.addPara();
                report.addPara();
                // As with held locks, the sort key "avgWaitDuration" and getWaitAverageDuration
                // must keep referring to the same value.
                sortParams = new SortParams("avgWaitDuration", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    if (isZero(ob.getWaitAverageDuration())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getWaitAverageDuration() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[6][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Wait Locks Max. Duration (ms)";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[7][1], LOCKS_REPORT_HEADERS[7][0]);
                report.addPara();
                report.addPara();
                sortParams = new SortParams("maxWaitDuration", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    if (isZero(ob.getMaxWaitDuration())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getMaxWaitDuration() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[7][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
                tRows.clear();
                tableHeader[1] = "Wait Locks Thread Count";
                report.addLinkSubHeader(LOCKS_REPORT_HEADERS[8][1], LOCKS_REPORT_HEADERS[8][0]);
                report.addPara();
                report.addPara();
                sortParams = new SortParams("waitThreadCount", SortParams.SORT_DIRECTIONS.DESC);
                resultRowList = sortTopLocksData(regionModelRowList, regionParams, sortParams);
                for (LockRow ob : resultRowList) {
                    if (isZero(ob.getWaitThreadCount())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getLockName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getWaitThreadCount() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(LOCKS_REPORT_HEADERS[8][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
            } else {
                // In compare modes no rows are loaded here. The page model, the jvmTime ordering
                // and the header table are passed on, so that report uses the same anchors.
                cmpModeRpt.locksCompareModeReports(regionParams, report, regionPageModel, sortParams, LOCKS_REPORT_HEADERS);
            }
        }
        catch (final Exception e) {
            logger.error("Exception in generate  Locks Reports ", e);
        }
    }

    /**
     * METHOD :: public void filesReports(RegionInputParams regionParams,HtmlReportGenerator report)
     * DESCRIPTION :: Files I/O Reports
     */
    public void filesReports(RegionInputParams regionParams, HtmlReportGenerator report) {
        try {
            String header = REPORT_HEADERS[20][0];
            String headerText = REPORT_HEADERS[20][1];
            report.addLinkHeader(headerText, header);
            report.addPara();
            report.addPara();
            String[][] FILES_REPORT_HEADERS = {{"files_1", "Files I/O Ordered By JVM Time"}};
            report.addListItems(FILES_REPORT_HEADERS);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);
            List<FileRow> regionModelRowList = null;
            BaseRegionPageModel regionPageModel = new FileRegionPageModel();
            SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
            if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
                String[] tableHeader = {"I/O File", "JVM Time (sec)"};
                List<String[][]> tRows = new ArrayList<String[][]>();
                report.addLinkSubHeader(FILES_REPORT_HEADERS[0][1], FILES_REPORT_HEADERS[0][0]);
                report.addPara();
                report.addPara();
                // Unlike the lock tables, this list is not re-sorted here. The early break below
                // assumes the rows come back in descending JVM time, as requested through
                // sortParams.
                regionModelRowList = ((List<FileRow>) initParams(regionPageModel, regionParams, sortParams));
                for (FileRow ob : regionModelRowList) {
                    // Rows after the first zero are assumed to be zero as well and are left out.
                    if (isZero(ob.getJvmTime())) {
                        break;
                    }
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getIofileName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getJvmTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                report.addTable(FILES_REPORT_HEADERS[0][1], tableHeader, tRows);
                report.addPara();
                report.addPara();
                MarGenerateReport.addBackSection(report, header, headerText);
                MarGenerateReport.addBackToTop(report);
            } else {
                cmpModeRpt.filesCompareModeReports(regionParams, report, regionPageModel, sortParams, FILES_REPORT_HEADERS);
            }
        }
        catch (final Exception e) {
            logger.error("Exception in generate Files I/O Reports ", e);
        }
    }
    
    /**
     * METHOD :: private void sortDescending(List<? extends BaseRow> baseRowModelRowList,String cmpInst)
     * DESCRIPTION :: Sorting list in descending order
     */
    private void sortDescending(List<? extends BaseRow> baseRowModelRowList, String cmpInst) {
        try {
            // ReverseComparator flips the natural order of the property values, so larger values
            // come first.
            BeanComparator beanComparator = new BeanComparator(cmpInst, new ReverseComparator(new ComparableComparator()));
            Collections.sort(baseRowModelRowList, beanComparator);
        }
        catch (final Exception e) {
            logger.error("Exception in sortDescending ", e);
        }
    }

    /**
     * METHOD :: private void sortAscending(List<? extends BaseRow> baseRowModelRowList,String cmpInst)
     * DESCRIPTION :: Sorting list in ascending order
     */
    private void sortAscending(List<? extends BaseRow> baseRowModelRowList, String cmpInst) {
        try {
            BeanComparator beanComparator = new BeanComparator(cmpInst, new ComparableComparator());
            Collections.sort(baseRowModelRowList, beanComparator);
        }
        catch (final Exception e) {
            logger.error("Exception in sortAscending ", e);
        }
    }


}
