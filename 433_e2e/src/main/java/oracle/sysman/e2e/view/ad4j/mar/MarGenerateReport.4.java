package oracle.sysman.e2e.view.ad4j.mar;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRow;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.request.TopRequestsBean;
import oracle.sysman.e2e.view.ad4j.request.Request;

@SuppressWarnings("boxing")
public class MarGenerateReport
{

  private static final Ad4jLogger   logger     = Ad4jLogger.getInstance(MarGenerateReport.class);

  MarCompareModeReports             cmpModeRpt = new MarCompareModeReports();

  /**
   * This writes the requests section of the HTML report: a linked header, an index of the request
   * tables, then one table per metric, each sorted descending. Every row has a request name, a
   * right aligned value and a call tree link. Any exception is logged and stops the section
   * wherever it was, so tables written before the failure stay in the report.
   */
  public void requestsReports(final RegionInputParams regionParams, final HtmlReportGenerator report, Map<String, String> stackLineHashMap,
                              Map<String, List<AggStackRow>> requestToCallTreeMap)
  {
    List<Request> regionModelRowList = null;
    try {
      // Row 2 of REPORT_HEADERS gives this section's anchor and title. The same pair is passed to
      // addBackSection after each table so the reader can jump back to the section header.
      final String header = REPORT_HEADERS[2][0];
      final String headerText = REPORT_HEADERS[2][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();

      // Each pair is an anchor id and a title. The list items link to the sub headers added later
      // with the same id. A table's position here is the index used in its addLinkSubHeader and
      // addTable calls, so the order has to stay in step with the sections below.
      final String[][] REQUEST_REPORT_HEADERS = {{"req_1", " Requests Ordered By JVM Time"}, {"req_2", "Requests Ordered By DB Wait Time"},
                                                 {"req_3", "Requests Ordered By IO Wait Time"}, {"req_4", "Requests Ordered By Lock Wait Time"},
                                                 {"req_5", "Requests Ordered By Network Wait Time"}, {"req_6", "Requests Ordered By RMI Wait Time"},
                                                 {"req_7", "Requests Ordered By Runnable Wait Time"}, {"req_8", "Requests Ordered By JVM CPU Time"},
                                                 {"req_9", "Requests Ordered By  Thread Allocations"}, {"req_10", "Requests Ordered By Arrival Count"},
                                                 {"req_11", "Requests Ordered By Throughput"}, {"req_12", "Requests Ordered By Max. Duration"},
                                                 {"req_13", "Requests Ordered By Avg. Duration"}};
      report.addListItems(REQUEST_REPORT_HEADERS);

      report.addPara();
      report.addPara();
      addBackToTop(report);

      // One page model is shared by all tables. Each initParams call reloads rows for a new sort
      // on the same model.
      final BaseRegionPageModel regionPageModel = new TopRequestsBean();
      // The first table is ordered by sample count, but its value column shows JVM time.
      SortParams sortParams = new SortParams("samples", SortParams.SORT_DIRECTIONS.DESC);

      // Only the single set modes build the thirteen tables below. COMPARE and COMPARE_TO_SET go
      // to the compare mode report, which gets the same headers and maps plus the initial
      // "samples" sort.
      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE) && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
        final String[] tableHeader = {"Request Name", "JVM Time (sec)", "Call Tree"};
        final List<String[][]> tRows = new ArrayList<String[][]>();

        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[0][1], REQUEST_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);
        // The aggregated stack model is read once after the first load and used for the call tree
        // links in every table.
        AggStackRegionPageModel aggStackPageModel = regionPageModel.getAggStackRegionPageModel();

        for (final Request ob : regionModelRowList) {
          if (isZero(ob.getJvmTime())) {
            // The list is sorted descending on this column, so the first zero value means every
            // later row is zero too. Stopping here leaves only nonzero rows in the table. If the
            // sort key changes, this break must still match the value being tested.
            break;
          }
          // Each cell holds its text and its alignment. Names and links are left aligned, and
          // numbers are right aligned.
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getJvmTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              // This is called for its effect with the stack line map and the report. Its return
              // value is not used here. Only the call tree link fills the third cell.
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_REPORT_HEADERS[0][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        // tRows is reused for the next table, so it is emptied once the current table has been
        // written.
        tRows.clear();

        // tableHeader is one array reused by every section. Only the value column title is swapped
        // between tables, and each section has to set it before its rows are built.
        tableHeader[1] = "DB Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[1][1], REQUEST_REPORT_HEADERS[1][0]);

        report.addPara();
        report.addPara();

        // The five thread state columns are used in order: index 0 for DB wait, then IO, lock,
        // network, RMI and runnable wait.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[0], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          if (isZero(ob.getDbWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getDbWaitTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_REPORT_HEADERS[1][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);
        tRows.clear();

        tableHeader[1] = " IO Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[2][1], REQUEST_REPORT_HEADERS[2][0]);

        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[1], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          if (isZero(ob.getIoWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getIoWaitTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              // In this table the stack hash string, not the call tree link, fills the third cell.
              // tableHeader has three entries, so j never goes past 2 here.
              arr[j][0] = getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][1] = "left";
            }
            if (j == 3) {
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_REPORT_HEADERS[2][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = " Lock Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[3][1], REQUEST_REPORT_HEADERS[3][0]);

        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[2], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          if (isZero(ob.getLockTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getLockTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }

          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_REPORT_HEADERS[3][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = " Network Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[4][1], REQUEST_REPORT_HEADERS[4][0]);

        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[3], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          if (isZero(ob.getNetworkWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getNetworkWaitTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }

        report.addTable(REQUEST_REPORT_HEADERS[4][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = " RMI Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[5][1], REQUEST_REPORT_HEADERS[5][0]);

        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[4], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          if (isZero(ob.getRmiWaitTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getRmiWaitTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }

          tRows.add(arr);
        }

        report.addTable(REQUEST_REPORT_HEADERS[5][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = " Runnable Wait Time (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[6][1], REQUEST_REPORT_HEADERS[6][0]);

        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[5], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          if (isZero(ob.getRunnableTime())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getRunnableTime() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }
        report.addTable(REQUEST_REPORT_HEADERS[6][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = "JVM CPU (sec)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[7][1], REQUEST_REPORT_HEADERS[7][0]);

        report.addPara();
        report.addPara();

        sortParams = new SortParams("actual_cpu", SortParams.SORT_DIRECTIONS.DESC);
        // The CPU and allocation tables load through the four argument initParams with a null last
        // argument, unlike the other tables.
        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams, null);

        // at most ten rows are listed
        int count = 1;

        for (final Request ob : regionModelRowList) {
          // This uses continue rather than break, so zero CPU rows are skipped one by one and the
          // scan goes on until ten nonzero rows are found or the list runs out.
          if (isZero(ob.getActualCpuUtilization())) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              // CPU and allocation values go through getDecimalFormatedVal. The other tables print
              // the raw value through string concatenation.
              arr[j][0] = getDecimalFormatedVal(ob.getActualCpuUtilization());

              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
          // count starts at 1 and is raised after each row is added, so the loop stops once ten
          // rows are in: after the tenth row count goes from 10 to 11, which is above 10. Rows
          // skipped for a zero value are not counted.
          if (++count > 10) {
            break;
          }
        }
        report.addTable(REQUEST_REPORT_HEADERS[7][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = "Allocation (MB)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[8][1], REQUEST_REPORT_HEADERS[8][0]);

        report.addPara();
        report.addPara();

        sortParams = new SortParams("actual_memory", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams, null);

        // This resets the row counter so the allocation table also holds at most ten rows.
        count = 1;

        for (final Request ob : regionModelRowList) {
          // Zero allocation rows are skipped without ending the loop, and the same ten-row cap as
          // the CPU table applies, because count is reset just above.
          if (isZero(ob.getActualMemoryUtilization())) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {

              arr[j][0] = (getDecimalFormatedVal(ob.getActualMemoryUtilization()));
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
          if (++count > 10) {
            break;
          }
        }

        report.addTable(REQUEST_REPORT_HEADERS[8][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = "Arrival Count";

        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[9][1], REQUEST_REPORT_HEADERS[9][0]);

        report.addPara();
        report.addPara();

        sortParams = new SortParams("arrival_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          // The arrival count list is sorted descending, so the first zero count ends the table.
          if (isZero(ob.getRequestInstances())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getRequestInstances() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }

        report.addTable(REQUEST_REPORT_HEADERS[9][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = "Throughput (per min)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[10][1], REQUEST_REPORT_HEADERS[10][0]);

        report.addPara();
        report.addPara();

        sortParams = new SortParams("throughput", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        // The list is sorted again on throughput after loading. Later rows may still be nonzero,
        // so zero rows are skipped with continue rather than ending the loop.
        sortDescending(regionModelRowList, "throughput");

        for (final Request ob : regionModelRowList) {
          if (isZero(ob.getThroughput())) {
            continue;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getThroughput() + "");
              arr[j][1] = "right";
            }
            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }

        report.addTable(REQUEST_REPORT_HEADERS[10][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = "Max. Duration (ms)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[11][1], REQUEST_REPORT_HEADERS[11][0]);

        report.addPara();
        report.addPara();

        sortParams = new SortParams("MAX_DURATION", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          if (isZero(ob.getMaxDuration())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = (ob.getMaxDuration() + "");
              arr[j][1] = "right";
            }

            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }

        report.addTable(REQUEST_REPORT_HEADERS[11][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);

        tRows.clear();

        tableHeader[1] = "Avg. Duration (ms)";
        report.addLinkSubHeader(REQUEST_REPORT_HEADERS[12][1], REQUEST_REPORT_HEADERS[12][0]);

        report.addPara();
        report.addPara();

        sortParams = new SortParams("MAX_DURATION", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<Request>) initParams(regionPageModel, regionParams, sortParams);

        for (final Request ob : regionModelRowList) {
          if (isZero(ob.getDuration())) {
            break;
          }
          final String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getRequestName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getDuration() + "";
              arr[j][1] = "right";
            }

            if (j == 2) {
              getStackHashListString(ob.getRequestName(), aggStackPageModel, stackLineHashMap, report);
              arr[j][0] = getCallTreeLinkString(ob.getRequestName(), aggStackPageModel, requestToCallTreeMap, report);
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
        }

        report.addTable(REQUEST_REPORT_HEADERS[12][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);

        addBackToTop(report);
      } else {
        // In compare modes none of the single set tables above are written.
        cmpModeRpt.requestsCompareModeReports(regionParams, report, regionPageModel, sortParams, REQUEST_REPORT_HEADERS, stackLineHashMap, requestToCallTreeMap);
      }

    } catch (final Exception e) {
      // A failure in any section ends the whole method. Tables after the failing one are not
      // written, and the compare branch is not tried.
      logger.error("Exception in generate requestReports ", e);
    }
  }

}
