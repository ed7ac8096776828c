package oracle.sysman.e2e.view.ad4j.mar;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.requestinstance.RequestInstanceRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.requestinstance.RequestInstanceRow;

/**
 * Writes the request instance part of the generated HTML report. Each ordering becomes a linked
 * sub-header followed by a table and links back to the section and to the top.
 */
public class MarGenerateReport
{
  private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class);
  /**
   * Compare mode output is delegated to this helper, so both modes share one entry point.
   */
  MarCompareModeReports cmpModeRpt = new MarCompareModeReports();

  /**
   * Adds the request instance sections to the report; in compare modes the work is
   * handed to the compare mode reports.
   */
  public void requestsInstancesReports(RegionInputParams regionParams, HtmlReportGenerator report)
  {
    // Reassigned by every section; each section queries the page model again with its own sort.
    List<RequestInstanceRow> regionModelRowList = null;

    try {
      // Row 5 of the shared report header table is the anchor id and title for this section. The
      // back links added after every table return to it.
      String header = REPORT_HEADERS[5][0];
      String headerText = REPORT_HEADERS[5][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();
      // Column 0 is the anchor id of a sub-section and column 1 is its visible title. The index of
      // each entry is the one used by its table below, so entries must keep this order. For
      // example, entry 7 ("reqi_8") is the Duration table.
      final String[][] REQUEST_INST_REPORT_HEADERS = { { "reqi_1", " Request Instances Ordered By JVM Time" }, { "reqi_2", "Request Instances Ordered By DB Wait Time" }, { "reqi_3", "Request Instances Ordered By IO Wait Time" }, { "reqi_4", "Request Instances Ordered By Lock Wait Time" }, { "reqi_5", "Request Instances Ordered By Network Wait Time" }, { "reqi_6", "Request Instances Ordered By RMI Wait Time" }, { "reqi_7", "Request Instances Ordered By Runnable Wait Time" }, { "reqi_8", "Request Instances Ordered By Duration" }, { "reqi_9", "Request Instances Ordered By  JVM CPU Time" }, { "reqi_10", "Request Instances Ordered By Memory Allocation" }, { "reqi_11", "Request Instances Ordered By GC Overhead" }, { "reqi_12", "Request Instances Ordered By  Major GC Count" }, { "reqi_13", "Request Instances Ordered By  Minor GC Count" }, { "reqi_14", "Request Instances Ordered By Major GC Time" }, { "reqi_15", "Request Instances Ordered By Minor GC Time" }, { "reqi_16", "Request Instances Ordered By User" }

      };
      // The list of links to all sixteen sub-sections goes at the top of the section, before any
      // table is written.
      report.addListItems(REQUEST_INST_REPORT_HEADERS);
      report.addPara();
      report.addPara();
      addBackToTop(report);

      BaseRegionPageModel regionPageModel = new RequestInstanceRegionPageModel();
      // The default sort is JVM time descending. It is used for the first table and is also the
      // sort handed to the compare mode path.
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

      // Only the plain display modes build the sixteen tables here. COMPARE and COMPARE_TO_SET
      // hand the whole section to the compare mode reports, which receive the same page model,
      // sort and sub-header table.
      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE)
          && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
        // Each row is an array of [text, alignment] pairs, one pair per header column. For
        // example, {"step", "left"}, {"ecid", "left"}, {"1.5", "right"}.
        final String tableHeader[] = { "Request Name", "ECID", "JVM Time (sec)" };
        // The row list is declared final but cleared and refilled for every section, not replaced.
        final List<String[][]> tRows = new ArrayList<String[][]>();
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[0][1], REQUEST_INST_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();
        // The cast assumes this page model returns request instance rows; any other element type
        // would fail inside the loop and be caught by the handler below.
        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // Rows come back sorted descending on JVM time, so the first zero value means every
          // later row is zero too; the loop stops there instead of filtering each row.
          if (isZero(ob.getJvmTime())) {
            break;
          }
          // Sized from the header so that the cells and the columns always match in count.
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              // Concatenating with "" turns a null ECID into the text "null" instead of throwing
              // an exception.
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        // The row list is emptied after its table is added, so the next section starts with no
        // rows left over from the previous sort.
        tRows.clear();

        // The same header array is reused for every table, and only the third column title is
        // rewritten before each section. Columns 0 and 1 stay "Request Name" and "ECID", and the
        // array length stays three, so each row array keeps the same shape.
        tableHeader[2] = "DB Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[1][1], REQUEST_INST_REPORT_HEADERS[1][0]);
        report.addPara();
        report.addPara();
        // This section and the next five take their sort column from Base.THREAD_STATE_COL_TIME,
        // indexes 0 to 5, in the same order as the sub-headers 1 to 6.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[0], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getDbWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getDbWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = " IO Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[2][1], REQUEST_INST_REPORT_HEADERS[2][0]);
        report.addPara();
        report.addPara();
        // Index 1 of the thread state columns pairs with the IO wait sub-header.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[1], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getIoWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getIoWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[2][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();

        tableHeader[2] = " Lock Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[3][1], REQUEST_INST_REPORT_HEADERS[3][0]);
        report.addPara();
        report.addPara();
        // Index 2 of the thread state columns pairs with the lock wait sub-header.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[2], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getLockTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getLockTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[3][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = " Network Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[4][1], REQUEST_INST_REPORT_HEADERS[4][0]);
        report.addPara();
        report.addPara();
        // Index 3 of the thread state columns pairs with the network wait sub-header.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[3], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getNetworkWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getNetworkWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[4][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = " RMI Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[5][1], REQUEST_INST_REPORT_HEADERS[5][0]);
        report.addPara();
        report.addPara();
        // Index 4 of the thread state columns pairs with the RMI wait sub-header.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[4], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getRmiWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getRmiWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[5][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = " Runnable Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[6][1], REQUEST_INST_REPORT_HEADERS[6][0]);
        report.addPara();
        report.addPara();
        // Index 5 of the thread state columns pairs with the runnable wait sub-header.
        sortParams = new SortParams(Base.THREAD_STATE_COL_TIME[5], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getRunnableTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getRunnableTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[6][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "Duration (ms)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[7][1], REQUEST_INST_REPORT_HEADERS[7][0]);
        report.addPara();
        report.addPara();
        // From here on, the sections sort by named columns instead of the thread state table.
        sortParams = new SortParams("actual_duration", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // Duration is sorted descending like the others, but rows may carry a null duration, so
          // this loop skips individual rows with continue instead of stopping at the first empty
          // one.
          if (ob.getActualDuration() == null) {
            continue;
          }
          // Zero durations are skipped row by row; a zero here does not end the table, so any
          // later non-zero rows are still listed.
          if (isZero(ob.getActualDuration())) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              // Duration, CPU and memory values go through the decimal formatter, while the other
              // numeric columns are printed with their default string form.
              arr[j][0] = getDecimalFormatedVal(ob.getActualDuration());
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[7][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "JVM CPU (sec)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[8][1], REQUEST_INST_REPORT_HEADERS[8][0]);
        report.addPara();
        report.addPara();
        sortParams = new SortParams("actual_cpu", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // CPU values can be null on a row, so nulls and zeros are skipped one row at a time.
          if (ob.getActualCpuUtilization() == null) {
            continue;
          }
          if (isZero(ob.getActualCpuUtilization())) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = getDecimalFormatedVal(ob.getActualCpuUtilization());
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[8][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "Allocation (MB)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[9][1], REQUEST_INST_REPORT_HEADERS[9][0]);
        report.addPara();
        report.addPara();
        sortParams = new SortParams("actual_memory", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // Memory values can be null on a row, so nulls and zeros are skipped one row at a time.
          if (ob.getActualMemoryUtilization() == null) {
            continue;
          }
          if (isZero(ob.getActualMemoryUtilization())) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = getDecimalFormatedVal(ob.getActualMemoryUtilization());
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[9][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "GC Overhead (ms)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[10][1], REQUEST_INST_REPORT_HEADERS[10][0]);
        report.addPara();
        report.addPara();
        sortParams = new SortParams("major_gc_overhead", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // Sorted descending on the GC overhead column, so the first zero ends the table.
          if (isZero(ob.getGcOverhead())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getGcOverhead() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[10][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "Major GC Count";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[11][1], REQUEST_INST_REPORT_HEADERS[11][0]);
        report.addPara();
        report.addPara();
        sortParams = new SortParams("major_gc_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // Sorted descending on the major GC count, so the first zero count ends the table.
          if (isZero(ob.getMajorGCCount())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getMajorGCCount() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[11][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "Minor GC Count";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[12][1], REQUEST_INST_REPORT_HEADERS[12][0]);
        report.addPara();
        report.addPara();
        sortParams = new SortParams("minor_gc_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // Sorted descending on the minor GC count, so the first zero count ends the table.
          if (isZero(ob.getMinorGCCount())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getMinorGCCount() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[12][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "Major GC Time (ms)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[13][1], REQUEST_INST_REPORT_HEADERS[13][0]);
        report.addPara();
        report.addPara();
        sortParams = new SortParams("major_gc_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getMajorGCTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getMajorGCTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[13][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "Minor GC Time (ms)";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[14][1], REQUEST_INST_REPORT_HEADERS[14][0]);
        report.addPara();
        report.addPara();
        sortParams = new SortParams("minor_gc_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          if (isZero(ob.getMinorGCTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getMinorGCTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_INST_REPORT_HEADERS[14][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[2] = "User";
        report.addLinkSubHeader(REQUEST_INST_REPORT_HEADERS[15][1], REQUEST_INST_REPORT_HEADERS[15][0]);
        report.addPara();
        report.addPara();
        sortParams = new SortParams("user_id", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<RequestInstanceRow>) initParams(regionPageModel, regionParams,
            sortParams);
        for (RequestInstanceRow ob : regionModelRowList) {
          // A user that is null, empty, or the literal text "null" (in any letter case) is
          // skipped. The last case covers a value that was turned into the string "null" before it
          // reached the row.
          if (ob.getUser() == null || ob.getUser().isEmpty() || ob.getUser().equalsIgnoreCase("null")) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getStepName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getEcid() + "";
              arr[j][1] = "left";
            }
            if (j == 2) {
              arr[j][0] = ob.getUser() + "";
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }
        // The User column holds text, so it is the one third column aligned left instead of right.
        report.addTable(REQUEST_INST_REPORT_HEADERS[15][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
      }

      else {
        // The header table is passed along so that compare mode output uses the same anchor ids as
        // the list of links added above.
        cmpModeRpt.requestInstancesCompareModeReports(regionParams, report, regionPageModel,
            sortParams, REQUEST_INST_REPORT_HEADERS);
      }
    }

    catch (Exception e) {
      // Any failure stops the rest of this section, but the error is only logged. Sections and
      // tables already added stay in the report, and the caller carries on.
      logger.error("Exception in generate threadReports ", e);
    }
  }

}
