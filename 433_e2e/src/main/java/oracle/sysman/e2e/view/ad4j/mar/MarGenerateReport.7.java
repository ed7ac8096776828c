package oracle.sysman.e2e.view.ad4j.mar;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.app.ApplicationRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.app.ApplicationRow;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRow;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class MarGenerateReport {
    private static final Ad4jLogger logger = Ad4jLogger
            .getInstance(MarGenerateReport.class);
    MarCompareModeReports cmpModeRpt = new MarCompareModeReports();

    @SuppressWarnings("unchecked")
    public void overviewJdaasReport(RegionInputParams regionParams,
            HtmlReportGenerator rpt) {
        // This method builds one table for the overview section, with one row per JVM sorted by
        // JVM time, largest first.
        try {
            BaseRegionPageModel regionPageModel = new OviewJVMRegionPageModel();
            SortParams sortParams = new SortParams("jvmTime",
                    SortParams.SORT_DIRECTIONS.DESC);
            List<OviewJVMRow> regionModelRowList = null;
            List<String[][]> tRows = new ArrayList<String[][]>();
            String[] tableHeader = { "JVM Target", "Host", "Min. Heap Size (GB)",
                    "Max. Heap Size (GB)", "JVM Start Time", "JVM Vendor",
                    "JVM Version", "Platform" };

            // The cast is unchecked because the page model returns rows of a general type. It
            // holds only because an OviewJVMRegionPageModel is passed in.
            regionModelRowList = (List<OviewJVMRow>) initParams(regionPageModel,
                    regionParams, sortParams);
            OviewJVMRow current = null;

            // Each row becomes an eight-by-two array, one entry per header column. Slot 0 holds
            // the cell text and slot 1 its alignment.
            for (Iterator<OviewJVMRow> iterator = regionModelRowList.iterator(); iterator
                    .hasNext();) {
                current = (OviewJVMRow) iterator.next();

                String[][] arr = new String[tableHeader.length][2];

                for (int j = 0; j < tableHeader.length; j++) {
                    switch (j) {

                    case 0:
                        // Null text fields become "n/a", so no cell is left empty.
                        arr[j][0] = current.getJvmName() == null ? "n/a"
                                : current.getJvmName();
                        arr[j][1] = "left";
                        break;
                    case 1:
                        arr[j][0] = current.getJvmHost() == null ? "n/a"
                                : current.getJvmHost();
                        arr[j][1] = "left";
                        break;
                    case 2:
                        // Dividing by 1024.0 scales the stored heap value to the unit named in the
                        // header. For example, 2048 becomes 2.0 before formatting. There is no
                        // null check here, unlike the text columns. A null heap size throws, the
                        // catch below logs it, and the table for this report is never added.
                        arr[j][0] = getDecimalFormatedVal(current
                                .getMinHeapSize().longValue() / 1024.0);
                        arr[j][1] = "right";
                        break;
                    case 3:

                        arr[j][0] = getDecimalFormatedVal(current
                                .getMaxHeapSize().longValue() / 1024.0);

                        arr[j][1] = "right";
                        break;
                    case 4:
                        // The start time is taken as epoch milliseconds and written in a long form
                        // with the weekday, date, 12-hour clock, AM/PM marker and time zone. A
                        // null value shows as "n/a".
                        arr[j][0] = current.getJvmStartTime() == null ? "n/a"
                                : UIUtil.getStringFromDate(new Date(current
                                        .getJvmStartTime().longValue()),
                                        "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
                        arr[j][1] = "left";
                        break;
                    case 5:
                        arr[j][0] = current.getJvmVendor() == null ? "n/a"
                                : current.getJvmVendor();
                        arr[j][1] = "left";
                        break;
                    case 6:
                        arr[j][0] = current.getJvmVersion() == null ? "n/a"
                                : current.getJvmVersion();
                        arr[j][1] = "left";
                        break;
                    case 7:
                        arr[j][0] = current.getPlatform() == null ? "n/a"
                                : current.getPlatform();
                        arr[j][1] = "left";
                        break;
                    }

                }

                tRows.add(arr);
            }

            rpt.addTable("marCurrentTargetReport", tableHeader, tRows);
            rpt.addPara();
            rpt.addPara();
            tRows.clear();
        }

        catch (Exception e) {
            // Any failure, including one in the middle of the loop, is only logged. The report is
            // then left without this table, and no error is passed back to the caller.
            logger.error("Exception in generate overviewReport ", e);
        }
    }

    /**
     * Both modes use the same page model and JVM-time sort as the single-set overview. Only the
     * table layout is left to the compare-mode builder.
     */
    public void overviewCompareMode(RegionInputParams regionParams,
            HtmlReportGenerator rpt) {
        try {

            BaseRegionPageModel regionPageModel = new OviewJVMRegionPageModel();

            SortParams sortParams = new SortParams("jvmTime",
                    SortParams.SORT_DIRECTIONS.DESC);
            cmpModeRpt.overviewCompareMode(regionParams, rpt, regionPageModel,
                    sortParams);
        } catch (Exception e) {
            logger.error("Exception in generate overviewCompareMode ", e);
        }
    }

    @SuppressWarnings("unchecked")
    public void applicationReports(RegionInputParams regionParams,
            HtmlReportGenerator rpt) {

        List<ApplicationRow> regionModelRowList = null;

        try {

            // Row 7 of the shared header table gives the anchor and title of the application
            // section. Every sub-table below links back to this section.
            String header = REPORT_HEADERS[7][0];
            String headerText = REPORT_HEADERS[7][1];
            rpt.addLinkHeader(headerText, header);
            rpt.addPara();
            rpt.addPara();

            // Each entry pairs an anchor name with a visible title. The single-set branch uses
            // them by index, 0 through 6, and each index must match the sort column and the getter
            // used for its table.
            String[][] APPLICATION_REPORT_HEADERS = {
                    { "app_1", "Applications Ordered By JVM Time" },
                    { "app_2", "Applications Ordered By DB Wait Time" },
                    { "app_3", "Applications Ordered By IO Wait Time" },
                    { "app_4", "Applications Ordered By Lock Wait Time" },
                    { "app_5", "Applications Ordered By Network Wait Time" },
                    { "app_6", "Applications Ordered By RMI Wait Time" },
                    { "app_7", "Applications Ordered By Runnable Wait Time" }

            };

            // This anchor list is written before any table, so every link points to a sub-header
            // added further down.
            rpt.addListItems(APPLICATION_REPORT_HEADERS);
            rpt.addPara();
            rpt.addPara();
            addBackToTop(rpt);

            BaseRegionPageModel regionPageModel = new ApplicationRegionPageModel();

            SortParams sortParams = new SortParams("jvmTime",
                    SortParams.SORT_DIRECTIONS.DESC);
            ApplicationRow ob = null;

            // Compare and compare-to-set modes hand the whole application section to the
            // compare-mode report builder, which gets the same anchor list. The single-set path
            // below runs only for the other display modes.
            if (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE
                    || regionParams.getWorkbenchParams().getWorkbenchSet()
                            .getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET) {
                cmpModeRpt.applicationCompareModeReports(regionParams, rpt,
                        regionPageModel, sortParams,
                        APPLICATION_REPORT_HEADERS);
            } else {

                // One header array is shared by all seven tables. Only its second title is
                // replaced before each table, so its length stays 2 and every row array keeps two
                // columns.
                String[] tableHeader = { "Application Name", "JVM Time (sec)" };
                List<String[][]> tRows = new ArrayList<String[][]>();
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[0][1],
                        APPLICATION_REPORT_HEADERS[0][0]);

                rpt.addPara();
                rpt.addPara();

                // The same page model is queried again for each sort order. Each table comes from
                // a fresh, re-sorted fetch, not from re-ordering one result.
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                // rows come sorted descending, so the first zero value ends the table
                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = (ApplicationRow) iterator.next();
                    // Without this stop, apps with no JVM time would fill the end of the table. If
                    // the very first row is zero, the table is added with no rows.
                    if (isZero(ob.getJvmTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            // The number is shown exactly as its string conversion gives it, with
                            // no decimal formatting, unlike the heap columns in the overview.
                            arr[j][0] = ob.getJvmTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[0][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);

                // The row list is emptied before each new table is built. Otherwise rows from the
                // previous table would carry over into the next one.
                tRows.clear();
                // Changing the second title here also changes the array already passed to addTable
                // for the previous table.
                tableHeader[1] = "DB Wait Time (sec)";
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[1][1],
                        APPLICATION_REPORT_HEADERS[1][0]);
                rpt.addPara();
                rpt.addPara();

                // Entries 0 to 5 of THREAD_STATE_COL_COUNT give the sort columns for the DB, IO,
                // lock, network, RMI and runnable tables, in that order. Each table's zero check
                // must use the getter for that same column, or the early stop would cut the table
                // at the wrong row.
                sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[0],
                        SortParams.SORT_DIRECTIONS.DESC);
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = (ApplicationRow) iterator.next();
                    // As in the JVM-time table, this stop works only because of the descending
                    // sort on the same column set just above.
                    if (isZero(ob.getDbWaitTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getDbWaitTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[1][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);

                tRows.clear();

                // This title and the ones that follow begin with a space, but the "DB Wait Time
                // (sec)" title does not.
                tableHeader[1] = " IO Wait Time (sec)";
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[2][1],
                        APPLICATION_REPORT_HEADERS[2][0]);
                rpt.addPara();
                rpt.addPara();

                sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[1],
                        SortParams.SORT_DIRECTIONS.DESC);
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = (ApplicationRow) iterator.next();
                    if (isZero(ob.getIoWaitTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {

                        if (j == 0) {
                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getIoWaitTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[2][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);
                tRows.clear();
                tableHeader[1] = " Lock Wait Time (sec)";
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[3][1],
                        APPLICATION_REPORT_HEADERS[3][0]);
                rpt.addPara();
                rpt.addPara();

                sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[2],
                        SortParams.SORT_DIRECTIONS.DESC);
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = (ApplicationRow) iterator.next();
                    if (isZero(ob.getLockTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {
                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getLockTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[3][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);
                tRows.clear();

                tableHeader[1] = " Network Wait Time (sec)";
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[4][1],
                        APPLICATION_REPORT_HEADERS[4][0]);
                rpt.addPara();
                rpt.addPara();

                sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[3],
                        SortParams.SORT_DIRECTIONS.DESC);
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = (ApplicationRow) iterator.next();
                    if (isZero(ob.getNetworkWaitTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {

                        if (j == 0) {
                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getNetworkWaitTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[4][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);
                tRows.clear();
                tableHeader[1] = " RMI Wait Time (sec)";
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[5][1],
                        APPLICATION_REPORT_HEADERS[5][0]);
                rpt.addPara();
                rpt.addPara();

                sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[4],
                        SortParams.SORT_DIRECTIONS.DESC);
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = (ApplicationRow) iterator.next();
                    if (isZero(ob.getRmiWaitTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {

                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getRmiWaitTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[5][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                addBackToTop(rpt);
                tRows.clear();

                tableHeader[1] = " Runnable Wait Time (sec)";
                rpt.addLinkSubHeader(APPLICATION_REPORT_HEADERS[6][1],
                        APPLICATION_REPORT_HEADERS[6][0]);
                rpt.addPara();
                rpt.addPara();

                sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[5],
                        SortParams.SORT_DIRECTIONS.DESC);
                regionModelRowList = (List<ApplicationRow>) initParams(
                        regionPageModel, regionParams, sortParams);

                for (Iterator<ApplicationRow> iterator = regionModelRowList
                        .iterator(); iterator.hasNext();) {
                    ob = (ApplicationRow) iterator.next();
                    if (isZero(ob.getRunnableTime()))
                        break;
                    String[][] arr = new String[tableHeader.length][2];
                    for (int j = 0; j < tableHeader.length; j++) {
                        if (j == 0) {

                            arr[j][0] = ob.getAppName();
                            arr[j][1] = "left";
                        }
                        if (j == 1) {
                            arr[j][0] = ob.getRunnableTime() + "";
                            arr[j][1] = "right";
                        }
                    }
                    tRows.add(arr);
                }
                rpt.addTable(APPLICATION_REPORT_HEADERS[6][1], tableHeader,
                        tRows);
                rpt.addPara();
                rpt.addPara();
                addBackSection(rpt, header, headerText);
                // No clear follows the last table. The row list is local and is dropped when the
                // method returns.
                addBackToTop(rpt);
            }

        } catch (Exception e) {
            // Failures in any of the seven tables are logged the same way. Tables already written
            // stay in the report, and the rest are skipped.
            logger.error("Exception in generate methodReports ", e);
        }
    }

}
