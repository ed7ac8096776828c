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
import oracle.sysman.e2e.pagemodel.ad4j.database.DatabaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.database.DatabaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.user.UserRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.user.UserRow;

/**
 * Builds the user and database sections of the HTML report, with one ranked two-column table per
 * metric in normal mode.
 */
public class MarGenerateReport {
  private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class);

  /**
   * Compare and compare-to-set modes are drawn by this helper instead of the tables below.
   */
  MarCompareModeReports cmpModeRpt = new MarCompareModeReports();

  // Writes the user section of the report; compare modes are handed to MarCompareModeReports.
  public void userReports(RegionInputParams regionParams, HtmlReportGenerator report) {

    List<UserRow> regionModelRowList = null;

    try {
      // Element 0 of a header pair is the anchor id and element 1 the visible title; addLinkHeader
      // takes them as (title, anchor).
      String header = REPORT_HEADERS[9][0];
      String headerText = REPORT_HEADERS[9][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();

      // Each pair is {anchor, title}. addListItems turns them into the section's table of
      // contents, so each anchor must match the addLinkSubHeader call for its table. Row i here
      // belongs to the i-th table written below.
      final String USER_REPORT_HEADERS[][] = { { "user_1", "Users Ordered By JVM Time" }, { "user_2", "Users Ordered By DB Wait Time" },
          { "user_3", "Users Ordered By IO Wait Time" }, { "user_4", "Users Ordered By Lock Wait Time" },
          { "user_5", "Users Ordered By Network Wait Time" }, { "user_6", "Users Ordered By RMI Wait Time" },
          { "user_7", "Users Ordered By Runnable Wait Time" } };

      report.addListItems(USER_REPORT_HEADERS);
      report.addPara();
      report.addPara();
      addBackToTop(report);

      BaseRegionPageModel regionPageModel = new UserRegionPageModel();
      // This JVM-time sort is also what the compare path receives, because it is built before the
      // mode check.
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

      // Any mode other than COMPARE or COMPARE_TO_SET gets the single-set tables. Both compare
      // modes are delegated in the else branch.
      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE)
          && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {

        // This array is reused for all seven tables. Only the value label in column 1 is
        // overwritten before each one, so column 0 must stay the name column.
        String tableHeader[] = { "User Name", "JVM Time (sec)" };
        List<String[][]> tRows = new ArrayList<String[][]>();
        report.addLinkSubHeader(USER_REPORT_HEADERS[0][1], USER_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();

        // The cast is unchecked. It relies on UserRegionPageModel returning UserRow items, and a
        // wrong type fails at the loop, not here.
        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        // Rows are sorted descending, so the first zero value ends the table.
        for (UserRow ob : regionModelRowList) {
          if (isZero(ob.getJvmTime()))
            break;

          // Each table row is an array of cells, and each cell is {text, alignment}: names are
          // left-aligned and numbers right-aligned.
          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              // User names pass through removeSpclChars before they go into the HTML. Database
              // names below do not.
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }

        report.addTable(USER_REPORT_HEADERS[0][1], tableHeader, tRows);

        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        // The row list is emptied and refilled for the next table, so each table is written from
        // the list's contents at its own addTable call.
        tRows.clear();
        tableHeader[1] = "DB Wait Time (sec)";
        report.addLinkSubHeader(USER_REPORT_HEADERS[1][1], USER_REPORT_HEADERS[1][0]);
        report.addPara();
        report.addPara();

        // THREAD_STATE_COL_COUNT entries 0 to 5 serve, in order, as the sort keys for DB, IO,
        // lock, network, RMI and runnable wait. The getter tested in each loop must match that
        // sort column. If it does not, the zero check can stop the table early or let zero rows
        // through.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[0], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        for (UserRow ob : regionModelRowList) {
          // This break is valid only because the rows are fetched sorted descending on this same
          // metric.
          if (isZero(ob.getDbWaitTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];

          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getDbWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(USER_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " IO Wait Time (sec)";
        report.addLinkSubHeader(USER_REPORT_HEADERS[2][1], USER_REPORT_HEADERS[2][0]);

        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[1], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        for (UserRow ob : regionModelRowList) {
          if (isZero(ob.getIoWaitTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getIoWaitTime() + "";
              arr[j][1] = "right";
            }
          }

          tRows.add(arr);

        }
        report.addTable(USER_REPORT_HEADERS[2][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " Lock Wait Time (sec)";
        report.addLinkSubHeader(USER_REPORT_HEADERS[3][1], USER_REPORT_HEADERS[3][0]);
        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[2], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        for (UserRow ob : regionModelRowList) {
          if (isZero(ob.getLockTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {

            if (j == 0) {
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getLockTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);

        }
        report.addTable(USER_REPORT_HEADERS[3][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " Network Wait Time (sec)";
        report.addLinkSubHeader(USER_REPORT_HEADERS[4][1], USER_REPORT_HEADERS[4][0]);
        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[3], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        for (UserRow ob : regionModelRowList) {
          if (isZero(ob.getNetworkWaitTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getNetworkWaitTime() + "";
              arr[j][1] = "right";
            }
          }

          tRows.add(arr);

        }

        report.addTable(USER_REPORT_HEADERS[4][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " RMI Wait Time (sec)";
        report.addLinkSubHeader(USER_REPORT_HEADERS[5][1], USER_REPORT_HEADERS[5][0]);
        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[4], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        for (UserRow ob : regionModelRowList) {
          if (isZero(ob.getRmiWaitTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRmiWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(USER_REPORT_HEADERS[5][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " Runnable Wait Time (sec)";
        report.addLinkSubHeader(USER_REPORT_HEADERS[6][1], USER_REPORT_HEADERS[6][0]);
        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[5], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<UserRow>) initParams(regionPageModel, regionParams, sortParams);

        for (UserRow ob : regionModelRowList) {
          if (isZero(ob.getRunnableTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];

          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = removeSpclChars(ob.getUserName());
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRunnableTime() + "";
              arr[j][1] = "right";
            }
          }

          tRows.add(arr);
        }
        report.addTable(USER_REPORT_HEADERS[6][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

      }

      else {
        // The compare report gets the page model, the initial JVM-time sort and the header array.
        // It is expected to build its own tables from these.
        cmpModeRpt.userCompareModeReports(regionParams, report, regionPageModel, sortParams, USER_REPORT_HEADERS);
      }

    }

    catch (Exception e) {
      logger.error("Exception in generate userReports ", e);
    }
  }

  // Writes the database section of the report; compare modes are handed to MarCompareModeReports.
  public void databasesReports(RegionInputParams regionParams, HtmlReportGenerator report) {

    try {

      // Element 12 holds this section's {anchor, title} pair, in the same layout as element 9 for
      // users.
      String header = REPORT_HEADERS[12][0];
      String headerText = REPORT_HEADERS[12][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();

      // The same {anchor, title} layout as the user headers. The order must match the four tables
      // below.
      final String DATABASES_REPORT_HEADERS[][] = { { "database_1", " Databases Ordered By JVM Time" },
          { "database_2", "Databases Ordered By Sql Count" }, { "database_3", "Databases Ordered By Avg. Duration" },
          { "database_4", "Databases Ordered By Max. Duration" } };

      report.addListItems(DATABASES_REPORT_HEADERS);
      report.addPara();
      report.addPara();
      addBackToTop(report);

      List<DatabaseRow> regionModelRowList = null;
      BaseRegionPageModel regionPageModel = new DatabaseRegionPageModel();
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE)
          && (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() != WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {

        String tableHeader[] = { "Database", "JVM Time (sec)" };
        List<String[][]> tRows = new ArrayList<String[][]>();
        report.addLinkSubHeader(DATABASES_REPORT_HEADERS[0][1], DATABASES_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();

        // The cast is unchecked and relies on DatabaseRegionPageModel returning DatabaseRow items.
        regionModelRowList = (List<DatabaseRow>) initParams(regionPageModel, regionParams, sortParams);

        // Rows are sorted descending, so the first zero value ends the table.
        for (DatabaseRow ob : regionModelRowList) {
          if (isZero(ob.getJvmTime()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              // The database name is written without removeSpclChars, unlike user names.
              arr[j][0] = ob.getDatabaseName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }

        report.addTable(DATABASES_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = "Sql Count";
        report.addLinkSubHeader(DATABASES_REPORT_HEADERS[1][1], DATABASES_REPORT_HEADERS[1][0]);
        report.addPara();
        report.addPara();

        // Sort keys are plain column-name strings that must match what the page model accepts,
        // spelled exactly as written.
        sortParams = new SortParams("sql_count", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<DatabaseRow>) initParams(regionPageModel, regionParams, sortParams);

        for (DatabaseRow ob : regionModelRowList) {
          // A zero SQL count ends the list, as with the time tables, because the sort is
          // descending.
          if (isZero(ob.getSqlCount()))
            break;

          String arr[][] = new String[tableHeader.length][2];

          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getDatabaseName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getSqlCount() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);

        }
        report.addTable(DATABASES_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " Avg. Duration (ms)";
        report.addLinkSubHeader(DATABASES_REPORT_HEADERS[2][1], DATABASES_REPORT_HEADERS[2][0]);
        report.addPara();
        report.addPara();

        // The header says milliseconds, while the time tables above say seconds. The value comes
        // straight from getDuration with no conversion.
        sortParams = new SortParams("avg_duration", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<DatabaseRow>) initParams(regionPageModel, regionParams, sortParams);

        for (DatabaseRow ob : regionModelRowList) {
          if (isZero(ob.getDuration()))
            break;

          String arr[][] = new String[tableHeader.length][2];

          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getDatabaseName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getDuration() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(DATABASES_REPORT_HEADERS[2][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);

        tRows.clear();
        tableHeader[1] = " Max. Duration (ms)";
        report.addLinkSubHeader(DATABASES_REPORT_HEADERS[3][1], DATABASES_REPORT_HEADERS[3][0]);
        report.addPara();
        report.addPara();

        // The key is used exactly as written. Changing its spelling changes which column the model
        // sorts on.
        sortParams = new SortParams("max_duraton", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<DatabaseRow>) initParams(regionPageModel, regionParams, sortParams);

        for (DatabaseRow ob : regionModelRowList) {
          // Stops at the first zero maximum duration, which only works because the rows are sorted
          // descending on this key.
          if (isZero(ob.getMaxDuration()))
            break;

          String arr[][] = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getDatabaseName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getMaxDuration() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(DATABASES_REPORT_HEADERS[3][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
      }

      else {
        // In compare modes the sortParams passed here is still the JVM-time sort set before the
        // mode check.
        cmpModeRpt.databasesCompareModeReports(regionParams, report, regionPageModel, sortParams, DATABASES_REPORT_HEADERS);
      }

    }

    catch (Exception e) {
      logger.error("Exception in generate databaseReports ", e);
    }
  }
}
