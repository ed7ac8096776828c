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
import oracle.sysman.e2e.pagemodel.ad4j.session.SessionRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.session.SessionRow;

public class MarGenerateReport
{

  /**
   * There is one logger per class. The cmpModeRpt instance is created per MarGenerateReport object
   * and reused across calls.
   */
  private static final Ad4jLogger logger         = Ad4jLogger.getInstance(MarGenerateReport.class);
  MarCompareModeReports           cmpModeRpt     = new MarCompareModeReports();

  /**
   * SESSION TAB
   */
  public void sessionReports(RegionInputParams regionParams, HtmlReportGenerator report) {

    List<SessionRow> regionModelRowList = null;
    try {
      // Row 6 of REPORT_HEADERS holds this tab's anchor id at index 0 and its display text at
      // index 1.
      String header = REPORT_HEADERS[6][0];
      String headerText = REPORT_HEADERS[6][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();
      // Column 0 of each entry is the anchor id and column 1 is the title. The list items,
      // sub-headers and tables all index into this array by position, so its order must match the
      // section order below.
      String SESSION_REPORT_HEADERS[][] = 
      {{"session_1", "Sessions Ordered By JVM Time"},{"session_2", "Sessions Ordered By DB Wait Time"},{"session_3", "Sessions Ordered By IO Wait Time"}, {"session_4", "Sessions Ordered By Lock Wait Time"},
              {"session_5", "Sessions Ordered By Network Wait Time"}, {"session_6", "Sessions Ordered By RMI Wait Time"}, {"session_7", "Sessions Ordered By Runnable Wait Time"},
              {"session_8","Sessions Ordered By Request Count"},{"session_9","Sessions Ordered By  User"}};

      report.addListItems(SESSION_REPORT_HEADERS);
      report.addPara();
      report.addPara();
      addBackToTop(report);

      BaseRegionPageModel regionPageModel = new SessionRegionPageModel();
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
      // Compare and compare-to-set modes hand the whole tab to cmpModeRpt, passing the same page
      // model, the JVM-time sort and the same section headers. Only single mode builds the tables
      // below.
      if(regionParams.getWorkbenchParams().getWorkbenchSet().getMode()==WorkbenchSet.DisplayModeEnum.COMPARE || regionParams.getWorkbenchParams().getWorkbenchSet().getMode()==WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET) {
        cmpModeRpt.sessionCompareModeReports(regionParams, report, regionPageModel, sortParams, SESSION_REPORT_HEADERS);
      } else {
        String tableHeader[] = {"Session ID", "JVM Time (sec)"};
        List<String[][]> tRows = new ArrayList<String[][]>();

        report.addLinkSubHeader(SESSION_REPORT_HEADERS[0][1], SESSION_REPORT_HEADERS[0][0]);
        report.addPara();
        /* JVM Time */

        report.addPara();
        // initParams returns an untyped list. The cast assumes SessionRegionPageModel yields
        // SessionRow elements, and a mismatch would surface inside the loop as a
        // ClassCastException.
        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          // The rows come back sorted descending on this metric, so the first zero ends the table.
          // Every later row would also be zero, and sessions with no JVM time are never listed.
          // This holds only while the sort direction stays DESC.
          if (isZero(ob.getJvmTime())) {
            break;
          }
          // Each cell is a pair: index 0 is the displayed text and index 1 is the alignment
          // ("left" or "right"). The rows therefore have the shape [columns][2].
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              // Appending "" turns the numeric value into its string form for the table cell.
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        // Every section ends with a link back to the Session header and a link back to the top.
        // The anchors come from header and headerText set at the start of the method.
        addBackSection(report, header, headerText);
        addBackToTop(report);

        // tRows and tableHeader are shared by every section. The rows must be cleared and column 1
        // relabelled before the next section, or the next table would carry the previous rows and
        // heading.
        tRows.clear();
        // Only the second column label changes between sections. Column 0 stays "Session ID"
        // throughout.
        tableHeader[1]="DB Wait Time (sec)";

        report.addLinkSubHeader(SESSION_REPORT_HEADERS[1][1], SESSION_REPORT_HEADERS[1][0]);
        report.addPara();
        /* DB Wait Time */

        report.addPara();
        // Each metric section re-queries the page model with its own sort column. The rows from
        // the previous section are not re-sorted.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[0], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          if (isZero(ob.getDbWaitTime())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];

          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getDbWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" IO Wait Time (sec)";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[2][1], SESSION_REPORT_HEADERS[2][0]);
        report.addPara();
        /* IO Wait Time */
        report.addPara();
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[1], SortParams.SORT_DIRECTIONS.DESC);


        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          if (isZero(ob.getIoWaitTime())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];

          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getIoWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);

        }
        report.addTable(SESSION_REPORT_HEADERS[2][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" Lock Wait Time (sec)";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[3][1], SESSION_REPORT_HEADERS[3][0]);
        report.addPara();
        /* Lock Wait Time */
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[2], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          if (isZero(ob.getLockTime())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getLockTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[3][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" Network Wait Time (sec)";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[4][1], SESSION_REPORT_HEADERS[4][0]);
        report.addPara();
        /* Network Wait Time */
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[3], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          if (isZero(ob.getNetworkWaitTime())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getNetworkWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[4][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" RMI Wait Time (sec)";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[5][1], SESSION_REPORT_HEADERS[5][0]);
        report.addPara();
        /* RMI Wait Time */
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[4], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          if (isZero(ob.getRmiWaitTime())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRmiWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[5][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" Runnable Wait Time (sec)";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[6][1], SESSION_REPORT_HEADERS[6][0]);
        report.addPara();
        /* Runnable Wait Time */
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[5], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);
        for (SessionRow ob : regionModelRowList) {
          if (isZero(ob.getRunnableTime())) {
            break;
          }

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRunnableTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[6][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" Number of Requests";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[7][1], SESSION_REPORT_HEADERS[7][0]);
        report.addPara();
        /* Request Count */
        report.addPara();

        // Request count sorts on the "ecid_count" column and stops at the first session with zero
        // requests.
        sortParams = new SortParams("ecid_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          if (isZero(ob.getRequestCount())) {
            break;
          }
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRequestCount() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(SESSION_REPORT_HEADERS[7][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1]=" User";
        report.addLinkSubHeader(SESSION_REPORT_HEADERS[8][1], SESSION_REPORT_HEADERS[8][0]);
        report.addPara();
        /* USER NAME */
        report.addPara();

        // The user section sorts by "user_id". The names in the table are not guaranteed to appear
        // in alphabetical order.
        sortParams = new SortParams("user_id", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SessionRow>) initParams(regionPageModel, regionParams, sortParams);

        for (SessionRow ob : regionModelRowList) {
          // Unlike the metric sections, this loop does not stop early. It skips sessions whose
          // user name is null, empty or the literal text "null" in any case, and keeps scanning
          // the rest of the list.
          if(ob.getUserName()!=null && !ob.getUserName().isEmpty() && !ob.getUserName().equalsIgnoreCase("null")) {
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getSessionID();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getUserName() + "";
              // User names are text, so they are left-aligned. The numeric sections right-align
              // their second column.
              arr[j][1] = "left";
            }
          }
          tRows.add(arr);
          }
        }
        report.addTable(SESSION_REPORT_HEADERS[8][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        // end of session tab
      }
    }catch (Exception e) {
      // Any failure ends the tab at the point it occurred. Sections already written stay in the
      // report, and later sections are silently omitted apart from this log entry.
      logger.error("Exception in generate methodReports ", e);
    }
  }
}
