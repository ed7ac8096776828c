package oracle.sysman.e2e.view.ad4j.mar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRow;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.view.ad4j.request.Request;

/**
 * Renders the compare-mode part of the report: thirteen sections, each a table of the requests
 * whose difference between current and baseline is largest for one metric.
 */
public class MarCompareModeReports {

    private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarCompareModeReports.class);

    /**
     * Builds the compare-mode report sections, one per metric, from the merged rows.
     */
    public void requestsCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel pageModel,
                                           SortParams sortParams, String[][] rptHeaders,
                                           Map<String, String> stackLineHashMap, Map<String, List<AggStackRow>> requestToCallTreeMap) {
        
        // The same array object is held in listOfColumnHeadersArr, so changing element 1 later
        // renames the metric header for every table built after that change.
        String[] containerColumnArr = { "Request Name", "JVM Time (sec)", "Call Tree" };
        // Each data row has exactly these five cells. alignArr gives the alignment for the cell at
        // the same index, so both arrays must stay the same length.
        String[] columnArr = { "Request Name", "Current", "Baseline", "Difference", "Call Tree" };
        String[] alignArr = { "left", "right", "right", "right", "left" };
        List<String[]> listOfColumnHeadersArr = new LinkedList<String[]>();
        listOfColumnHeadersArr.add(containerColumnArr);
        listOfColumnHeadersArr.add(columnArr);

        // Maps each header column in the top row to the columns under it. "Request Name" spans
        // column 0, the metric header spans Current, Baseline and Difference (1 to 3), and "Call
        // Tree" spans column 4.
        Map<Integer, Integer[]> containerColumnIdxToChildColumnIdxMap = new HashMap<Integer, Integer[]>();
        containerColumnIdxToChildColumnIdxMap.put(0, new Integer[] { 0 });
        containerColumnIdxToChildColumnIdxMap.put(1, new Integer[] { 1, 2, 3 });
        containerColumnIdxToChildColumnIdxMap.put(2, new Integer[] { 4 });
        try {
            int rowCount = 0;
            String arr[][];
            // This one list is reused by every section and cleared before the next section fills
            // it.
            List<String[][]> tRows = new ArrayList<String[][]>();
            report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
            report.addPara();
            report.addPara();
            List<MergedRow> mregedModelRowList = (List<MergedRow>)MarGenerateReport.initParams(pageModel, regionParams, sortParams);
            AggStackRegionPageModel aggStackPageModel = pageModel.getAggStackRegionPageModel();

            //SORT BY JVM TIME
            Request current = null, base = null, diff = null;
            // The shared list is sorted again before each section, so every section uses its own
            // descending order by that metric's difference.
            sortDescending(mregedModelRowList, "diff.jvmTime");
            for (MergedRow ob : mregedModelRowList) {
                // The post-increment tests the count before it is raised. Rows 0 to 9 pass and the
                // eleventh row breaks, so a section lists at most 10 requests. Because the list is
                // sorted descending, the first zero difference ends the section, and no row after
                // it is listed, whether its difference is zero or negative.
                if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime()))
                    break;
                // arr[i][0] holds the text of column i and arr[i][1] holds its alignment.
                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                // In this section only, a null current, baseline or difference JVM time is shown
                // as "0".
                arr[1][0] = ob.getCurrent().getJvmTime() != null ? ob.getCurrent().getJvmTime() + "" : "0";
                arr[2][0] = ob.getBase().getJvmTime() != null ? ob.getBase().getJvmTime() + "" : "0";
                arr[3][0] = (ob.getDiff() == null || ob.getDiff().getJvmTime() == null) ? "0" : ob.getDiff().getJvmTime() + "";
                // The results of this call and the next are not put into any cell. Only the
                // call-tree link fills column 4.
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                // Copies the per-column alignment into the second slot of each cell.
                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            // Every section passes rptHeaders[0][1] as the table title. Only the sub header and
            // the metric column header change from one section to the next.
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            // Each section closes with two paragraphs and a back-to-top link, in the same order as
            // the sections before it.
            MarGenerateReport.addBackToTop(report);

            //SORT BY DB WAIT TIME
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            sortDescending(mregedModelRowList, "diff.dbWaitTime");
            // This must be set before addCmpModeTable runs, because the table reads the shared
            // header array at that point.
            containerColumnArr[1] = "DB Wait Time (sec)";
            for (MergedRow ob : mregedModelRowList) {
                if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getDbWaitTime()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                // These values are turned into strings by plain concatenation, without the "0"
                // fallback used for JVM time.
                arr[1][0] = ob.getCurrent().getDbWaitTime() + "";
                arr[2][0] = ob.getBase().getDbWaitTime() + "";
                arr[3][0] = (ob.getDiff() == null) ? "0" : ob.getDiff().getDbWaitTime() + "";
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            //SORT BY IO WAIT TIME
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[2][1], rptHeaders[2][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            sortDescending(mregedModelRowList, "diff.ioWaitTime");
            containerColumnArr[1] = "IO Wait Time (sec)";
            for (MergedRow ob : mregedModelRowList) {
                if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getIoWaitTime()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                arr[1][0] = ob.getCurrent().getIoWaitTime() + "";
                arr[2][0] = ob.getBase().getIoWaitTime() + "";
                arr[3][0] = (ob.getDiff() == null) ? "0" : ob.getDiff().getIoWaitTime() + "";
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            //SORT BY LOCK WAIT TIME
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[3][1], rptHeaders[3][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            sortDescending(mregedModelRowList, "diff.lockTime");
            containerColumnArr[1] = "Lock Wait Time (sec)";
            for (MergedRow ob : mregedModelRowList) {
                if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getLockTime()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                arr[1][0] = ob.getCurrent().getLockTime() + "";
                arr[2][0] = ob.getBase().getLockTime() + "";
                arr[3][0] = (ob.getDiff() == null) ? "0" : ob.getDiff().getLockTime() + "";
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            //SORT BY NETWORK WAIT TIME
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[4][1], rptHeaders[4][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            sortDescending(mregedModelRowList, "diff.networkWaitTime");
            containerColumnArr[1] = "Network Wait Time (sec)";
            for (MergedRow ob : mregedModelRowList) {
                if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getNetworkWaitTime()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                arr[1][0] = ob.getCurrent().getNetworkWaitTime() + "";
                arr[2][0] = ob.getBase().getNetworkWaitTime() + "";
                arr[3][0] = (ob.getDiff() == null) ? "0" : ob.getDiff().getNetworkWaitTime() + "";
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            //SORT BY RMI WAIT TIME
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[5][1], rptHeaders[5][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            sortDescending(mregedModelRowList, "diff.rmiWaitTime");
            containerColumnArr[1] = "RMI Wait Time (sec)";
            for (MergedRow ob : mregedModelRowList) {
                if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getRmiWaitTime()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                arr[1][0] = ob.getCurrent().getRmiWaitTime() + "";
                arr[2][0] = ob.getBase().getRmiWaitTime() + "";
                arr[3][0] = (ob.getDiff() == null) ? "0" : ob.getDiff().getRmiWaitTime() + "";
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            //SORT BY RUNNABLE WAIT TIME
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[6][1], rptHeaders[6][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            sortDescending(mregedModelRowList, "diff.runnableTime");
            containerColumnArr[1] = "Runnable Wait Time (sec)";
            for (MergedRow ob : mregedModelRowList) {
                if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getRunnableTime()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                arr[1][0] = ob.getCurrent().getRunnableTime() + "";
                arr[2][0] = ob.getBase().getRunnableTime() + "";
                arr[3][0] = (ob.getDiff() == null) ? "0" : ob.getDiff().getRunnableTime() + "";
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            //SORT BY ACTUAL CPU UTILIZATION
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[7][1], rptHeaders[7][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            sortDescending(mregedModelRowList, "diff.actualCpuUtilization");
            containerColumnArr[1] = "JVM CPU (sec)";
            for (MergedRow ob : mregedModelRowList) {
                // From here on, the row parts are cast to Request to reach the CPU, memory, count,
                // throughput and duration getters.
                current = (Request)ob.getCurrent();
                base = (Request)ob.getBase();
                diff = (Request)ob.getDiff();
                // The difference is read through the cast reference, so the section stops at the
                // first request whose CPU difference is zero.
                if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getActualCpuUtilization()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                // CPU values go through getDecimalFormatedVal, unlike the wait-time sections,
                // which concatenate the raw values.
                arr[1][0] = MarGenerateReport.getDecimalFormatedVal(current.getActualCpuUtilization());
                arr[2][0] = MarGenerateReport.getDecimalFormatedVal(base.getActualCpuUtilization());
                arr[3][0] = MarGenerateReport.getDecimalFormatedVal(diff.getActualCpuUtilization());
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            //SORT BY ACTUAL MEMORY UTILIZATION
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[8][1], rptHeaders[8][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            sortDescending(mregedModelRowList, "diff.actualMemoryUtilization");
            // The memory metric is shown under the "Allocation (MB)" header.
            containerColumnArr[1] = "Allocation (MB)";
            for (MergedRow ob : mregedModelRowList) {
                current = (Request)ob.getCurrent();
                base = (Request)ob.getBase();
                diff = (Request)ob.getDiff();
                if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getActualMemoryUtilization()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                // Memory values use the same decimal formatting as the CPU values.
                arr[1][0] = MarGenerateReport.getDecimalFormatedVal(current.getActualMemoryUtilization());
                arr[2][0] = MarGenerateReport.getDecimalFormatedVal(base.getActualMemoryUtilization());
                arr[3][0] = MarGenerateReport.getDecimalFormatedVal(diff.getActualMemoryUtilization());
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            //SORT BY ARRIVAL COUNT
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[9][1], rptHeaders[9][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            sortDescending(mregedModelRowList, "diff.requestInstances");
            containerColumnArr[1] = "Arrival Count";
            for (MergedRow ob : mregedModelRowList) {
                current = (Request)ob.getCurrent();
                base = (Request)ob.getBase();
                diff = (Request)ob.getDiff();
                if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getRequestInstances()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                // Arrival counts are concatenated as they are, without decimal formatting.
                arr[1][0] = current.getRequestInstances() + "";
                arr[2][0] = base.getRequestInstances() + "";
                arr[3][0] = diff.getRequestInstances() + "";
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            //SORT BY THROUGHPUT
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[10][1], rptHeaders[10][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            sortDescending(mregedModelRowList, "diff.throughput");
            containerColumnArr[1] = "Throughput (per min)";
            for (MergedRow ob : mregedModelRowList) {
                current = (Request)ob.getCurrent();
                base = (Request)ob.getBase();
                diff = (Request)ob.getDiff();
                if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getThroughput()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                // Current and baseline throughput are concatenated raw, while the difference is
                // decimal-formatted, so the three cells in a row can show different precision.
                arr[1][0] = current.getThroughput() + "";
                arr[2][0] = base.getThroughput() + "";
                arr[3][0] = MarGenerateReport.getDecimalFormatedVal(diff.getThroughput());
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            //SORT BY MAX DURATION
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[11][1], rptHeaders[11][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            sortDescending(mregedModelRowList, "diff.maxDuration");
            // Max duration is labelled in milliseconds, while the wait-time sections are labelled
            // in seconds.
            containerColumnArr[1] = "Max. Duration (ms)";
            for (MergedRow ob : mregedModelRowList) {
                current = (Request)ob.getCurrent();
                base = (Request)ob.getBase();
                diff = (Request)ob.getDiff();
                if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getMaxDuration()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                arr[1][0] = current.getMaxDuration() + "";
                arr[2][0] = base.getMaxDuration() + "";
                arr[3][0] = diff.getMaxDuration() + "";
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            //SORT BY AVG DURATION
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[12][1], rptHeaders[12][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            // The average-duration section sorts on the "diff.duration" key and reads getDuration.
            sortDescending(mregedModelRowList, "diff.duration");
            containerColumnArr[1] = "Avg. Duration (ms)";
            for (MergedRow ob : mregedModelRowList) {
                current = (Request)ob.getCurrent();
                base = (Request)ob.getBase();
                diff = (Request)ob.getDiff();
                if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getDuration()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                arr[1][0] = current.getDuration() + "";
                arr[2][0] = base.getDuration() + "";
                arr[3][0] = diff.getDuration() + "";
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            // Empties the shared row list after the last section, so no rows remain in it when the
            // method returns.
            tRows.clear();

        } catch (Exception e) {
            // Logs the failure and leaves the report with whatever sections were written before
            // the exception.
            logger.error("Exception in generate requestCompareModeReports ", e);
        }
    }
}
