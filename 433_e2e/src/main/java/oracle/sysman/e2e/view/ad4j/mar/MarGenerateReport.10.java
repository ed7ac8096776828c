package oracle.sysman.e2e.view.ad4j.mar;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.sql.SQLRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.sql.SQLRow;

public class MarGenerateReport
{

  private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class);


  MarCompareModeReports cmpModeRpt = new MarCompareModeReports();


  /**
   * Generate reports/ data related to SQLs
   */
  public void sqlReports(final RegionInputParams regionParams, final HtmlReportGenerator report)
  {
    try {
      // Entry 13 of the shared headers holds this section's anchor and title. They are reused
      // below for the back-to-section links.
      final String header = REPORT_HEADERS[13][0];
      final String headerText = REPORT_HEADERS[13][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();

      // Each pair is an anchor id and a title. The list items and the sub-headers below both use
      // these ids, so they must stay in step.
      final String[][] SQL_REPORT_HEADERS =
          { { "sql_1", " SQLs Ordered By JVM Time" }, { "sql_2", "SQLs Ordered By Execution Count" },
              { "sql_3", "SQLs Ordered By Avg. Duration" }, { "sql_4", "SQLs Ordered By Max. Duration" } };
      report.addListItems(SQL_REPORT_HEADERS);
      report.addPara();
      report.addPara();

      addBackToTop(report);

      List<SQLRow> regionModelRowList = null;
      // One page model serves all four queries; only the sort parameters change between them.
      BaseRegionPageModel regionPageModel = new SQLRegionPageModel();
      SortParams sortParams = new SortParams("counted_samples", SortParams.SORT_DIRECTIONS.DESC);

      // Compare and compare-to-set modes are passed on with the initial counted_samples sort. Only
      // the other modes build the four tables here.
      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE)
          && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
        String tableHeader[] = { "SQL IDs", "JVM Time (sec)" };
        List<String[][]> tRows = new ArrayList<String[][]>();

        // Table 1 - SQLs Ordered By JVM Time
        report.addLinkSubHeader(SQL_REPORT_HEADERS[0][1], SQL_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();

        regionModelRowList = (List<SQLRow>) initParams(regionPageModel, regionParams, sortParams);
        for (SQLRow ob : regionModelRowList) {
          // Rows come back sorted descending, so the first zero value ends the table. Every later
          // row is dropped even if a nonzero one would follow, so this depends on the sort order
          // matching this value.
          if (isZero(ob.getJvmTime())) {
            break;
          }
          // Each cell holds its text and its alignment: the SQL id link goes left and the number
          // goes right.
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = report.getHyperlink(ob.getSqlId(), ob.getSqlId());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }

          }
          tRows.add(arr);
        }
        report.addTable(SQL_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        // The row list is reused for each table and must be emptied first, or the next table would
        // also show these rows.
        tRows.clear();
        // Table 2 - SQLs Ordered By Execution Count
        tableHeader[1] = "Execution Count";
        report.addLinkSubHeader(SQL_REPORT_HEADERS[1][1], SQL_REPORT_HEADERS[1][0]);
        report.addPara();
        report.addPara();

        sortParams = new SortParams("counted_for_duration", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SQLRow>) initParams(regionPageModel, regionParams, sortParams);
        for (SQLRow ob : regionModelRowList) {
          // Stops at the first zero execution count and relies on the descending sort set just
          // above.
          if (isZero(ob.getExecutionCount())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = report.getHyperlink(ob.getSqlId(), ob.getSqlId());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getExecutionCount() + "";
              arr[j][1] = "right";
            }

          }
          tRows.add(arr);
        }
        report.addTable(SQL_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        // Table 3
        tableHeader[1] = "Avg. Duration (ms)";
        report.addLinkSubHeader(SQL_REPORT_HEADERS[2][1], SQL_REPORT_HEADERS[2][0]);
        report.addPara();
        report.addPara();

        sortParams = new SortParams("avg_duration", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SQLRow>) initParams(regionPageModel, regionParams, sortParams);
        for (SQLRow ob : regionModelRowList) {
          // Stops at the first zero duration and relies on the descending avg_duration sort.
          if (isZero(ob.getDuration())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = report.getHyperlink(ob.getSqlId(), ob.getSqlId());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getDuration() + "";
              arr[j][1] = "right";
            }

          }
          tRows.add(arr);
        }

        report.addTable(SQL_REPORT_HEADERS[2][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        // Table 4
        tableHeader[1] = "Max. Duration (ms)";
        report.addLinkSubHeader(SQL_REPORT_HEADERS[3][1], SQL_REPORT_HEADERS[3][0]);
        report.addPara();
        report.addPara();

        sortParams = new SortParams("max_duration", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<SQLRow>) initParams(regionPageModel, regionParams, sortParams);
        for (SQLRow ob : regionModelRowList) {
          // Stops at the first zero max duration and relies on the descending max_duration sort.
          if (isZero(ob.getMaxDuration())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = report.getHyperlink(ob.getSqlId(), ob.getSqlId());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getMaxDuration() + "";
              arr[j][1] = "right";
            }

          }
          tRows.add(arr);
        }
        report.addTable(SQL_REPORT_HEADERS[3][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

      } else {
        // Compare and compare-to-set modes
        cmpModeRpt.sqlCompareModeReports(regionParams, report, regionPageModel, sortParams, SQL_REPORT_HEADERS);
      }

    } catch (Exception e) {
      logger.error("Exception in generate sqlReports ", e);
    }

  }


}
