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
import oracle.sysman.e2e.pagemodel.ad4j.klass.ClassRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.klass.ClassRow;
import oracle.sysman.e2e.pagemodel.ad4j.method.MethodRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.method.MethodRow;
import oracle.sysman.e2e.pagemodel.ad4j.pkg.PackageRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.pkg.PackageRow;

@SuppressWarnings("unchecked")
public class MarGenerateReport {
  private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarGenerateReport.class);
  MarCompareModeReports cmpModeRpt = new MarCompareModeReports();

  /**
   * Writes the method section: a linked header, a list of links to the seven tables, then either
   * the compare-mode reports or seven tables, each ranking methods by one time column in
   * descending order. Any exception is logged and the rest of the section is skipped, so output
   * already written to the report stays.
   */
  public void methodReports(RegionInputParams regionParams, HtmlReportGenerator report) {
    try {
      // Row 4 of REPORT_HEADERS holds this section's anchor id in column 0 and its display text in
      // column 1. Both are kept so every table can link back to this header.
      String header = REPORT_HEADERS[4][0];
      String headerText = REPORT_HEADERS[4][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();

      // Column 0 of each row is the anchor id and column 1 is the title. The same ids are used for
      // the link list and the sub-headers below, so an entry here must keep both in step. Row
      // order also fixes the order of the tables.
      String[][] METHODS_REPORT_HEADERS = {{"method_1", " Methods Ordered By JVM Time"},
          {"method_2", "Methods Ordered By DB Wait Time"},
          {"method_3", "Methods Ordered By IO Wait Time"},
          {"method_4", "Methods Ordered By Lock Wait Time"},
          {"method_5", "Methods Ordered By Network Wait Time"},
          {"method_6", "Methods Ordered By RMI Wait Time"},
          {"method_7", "Methods Ordered By Runnable Wait Time"}};

      report.addListItems(METHODS_REPORT_HEADERS);
      report.addPara();
      report.addPara();

      // Adds the "back to top" link that follows the section's link list.
      addBackToTop(report);

      BaseRegionPageModel regionPageModel = new MethodRegionPageModel();
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

      // COMPARE and COMPARE_TO_SET both go to the compare-mode generator. It gets the same page
      // model, initial sort and header array, so it can use the same anchors.
      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE)
          || (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
        cmpModeRpt.methodCompareModeReports(regionParams, report, regionPageModel, sortParams, METHODS_REPORT_HEADERS);
      } else {

        List<MethodRow> regionModelRowList = null;
        // This array is reused for all seven tables. Only column 1 is overwritten before each
        // table, and column 0 stays "Method Name".
        String[] tableHeader = {"Method Name", "JVM Time (sec)"};
        // This list is cleared after each table is added. Clearing it before addTable would drop
        // the rows of the table being written.
        List<String[][]> tRows = new ArrayList<String[][]>();

        report.addLinkSubHeader(METHODS_REPORT_HEADERS[0][1], METHODS_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();

        // Fetches the method rows sorted by jvmTime descending. The cast assumes the method page
        // model returns MethodRow elements.
        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // rows come sorted descending, so the first zero value ends the table
          if (isZero(ob.getJvmTime())) {
            break;
          }

          // Each cell is a pair: the text in [0] and an alignment word in [1]. Names are
          // left-aligned and numbers are right-aligned. The inner loop fills exactly the two
          // columns of tableHeader.
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              // The time value is turned into text by string concatenation.
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }

        report.addTable(METHODS_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();

        // Each table is followed by a link back to the section header and then one back to the
        // top.
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        // The header text is changed only after the previous table has been added.
        tableHeader[1] = "DB Wait Time (sec)";

        report.addLinkSubHeader(METHODS_REPORT_HEADERS[1][1], METHODS_REPORT_HEADERS[1][0]);

        report.addPara();
        report.addPara();

        // THREAD_STATE_COL_COUNT entries 0 to 5 give the sort columns for the DB, IO, lock,
        // network, RMI and runnable tables, in that order. The getter read in each loop must match
        // the column sorted on here. Otherwise the first zero can stop a table early or let zeros
        // through.
        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[0], SortParams.SORT_DIRECTIONS.DESC);
        // Rows are fetched again for each table so that they come back in the new sort order.
        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // The list is sorted descending on this column, so the first zero value ends the table.
          if (isZero(ob.getDbWaitTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getDbWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(METHODS_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();

        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        tableHeader[1] = " IO Wait Time (sec)";
        report.addLinkSubHeader(METHODS_REPORT_HEADERS[2][1], METHODS_REPORT_HEADERS[2][0]);
        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[1], SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // As above, the first zero IO wait time ends the table.
          if (isZero(ob.getIoWaitTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getIoWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(METHODS_REPORT_HEADERS[2][1], tableHeader, tRows);
        report.addPara();
        report.addPara();

        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();

        tableHeader[1] = " Lock Wait Time (sec)";
        report.addLinkSubHeader(METHODS_REPORT_HEADERS[3][1], METHODS_REPORT_HEADERS[3][0]);
        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[2], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // As above, the first zero lock time ends the table.
          if (isZero(ob.getLockTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getLockTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(METHODS_REPORT_HEADERS[3][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        tableHeader[1] = " Network Wait Time (sec)";

        report.addLinkSubHeader(METHODS_REPORT_HEADERS[4][1], METHODS_REPORT_HEADERS[4][0]);
        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[3], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // As above, the first zero network wait time ends the table.
          if (isZero(ob.getNetworkWaitTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getNetworkWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(METHODS_REPORT_HEADERS[4][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        tableHeader[1] = " RMI Wait Time (sec)";

        report.addLinkSubHeader(METHODS_REPORT_HEADERS[5][1], METHODS_REPORT_HEADERS[5][0]);
        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[4], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // As above, the first zero RMI wait time ends the table.
          if (isZero(ob.getRmiWaitTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRmiWaitTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(METHODS_REPORT_HEADERS[5][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        tableHeader[1] = " Runnable Wait Time (sec)";

        report.addLinkSubHeader(METHODS_REPORT_HEADERS[6][1], METHODS_REPORT_HEADERS[6][0]);
        report.addPara();
        report.addPara();

        sortParams = new SortParams(Base.THREAD_STATE_COL_COUNT[5], SortParams.SORT_DIRECTIONS.DESC);
        regionModelRowList = (List<MethodRow>) initParams(regionPageModel, regionParams, sortParams);
        for (MethodRow ob : regionModelRowList) {
          // As above, the first zero runnable time ends the table.
          if (isZero(ob.getRunnableTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getMethodName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getRunnableTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(METHODS_REPORT_HEADERS[6][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
      }
    } catch (Exception e) {
      logger.error("Exception in generate methodReports ", e);
    }
  }

  /**
   * Writes the class section in the same layout as methodReports, with two tables: JVM time in
   * seconds and JVM time as a percentage. Exceptions are logged and end the section.
   */
  public void classReports(RegionInputParams regionParams, HtmlReportGenerator report) {
    try {
      // Row 10 of REPORT_HEADERS gives this section's anchor id and text.
      String header = REPORT_HEADERS[10][0];
      String headerText = REPORT_HEADERS[10][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();
      String[][] CLASS_REPORT_HEADERS = {{"class_1", " Class Ordered By JVM Time"},
          {"class_2", "Class Ordered By JVM Time (%)"}};

      report.addListItems(CLASS_REPORT_HEADERS);
      report.addPara();
      report.addPara();

      addBackToTop(report);

      List<ClassRow> regionModelRowList = null;
      BaseRegionPageModel regionPageModel = new ClassRegionPageModel();
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE)
          || (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
        // In compare modes, only the compare-mode generator writes the class tables.
        cmpModeRpt.classCompareModeReports(regionParams, report, regionPageModel, sortParams, CLASS_REPORT_HEADERS);
      } else {

        // Reused for both tables. Column 1 is retitled to "JVM Time (%)" before the second table.
        String[] tableHeader = {"Class", "JVM Time (sec)"};
        List<String[][]> tRows = new ArrayList<String[][]>();

        report.addLinkSubHeader(CLASS_REPORT_HEADERS[0][1], CLASS_REPORT_HEADERS[0][0]);

        report.addPara();
        report.addPara();

        regionModelRowList = (List<ClassRow>) initParams(regionPageModel, regionParams, sortParams);
        for (ClassRow ob : regionModelRowList) {
          // Rows are sorted by jvmTime descending, so the first zero ends the table.
          if (isZero(ob.getJvmTime())) {
            break;
          }

          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getClassName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }

        report.addTable(CLASS_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();

        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        tableHeader[1] = "JVM Time (%)";

        report.addLinkSubHeader(CLASS_REPORT_HEADERS[1][1], CLASS_REPORT_HEADERS[1][0]);

        report.addPara();
        report.addPara();

        // The percentage table is also sorted on jvmTime. Its loop stops at the first zero
        // getPercentJvmTime value, so the stop is only right while that order also puts the zero
        // percentages last.
        sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<ClassRow>) initParams(regionPageModel, regionParams, sortParams);
        for (ClassRow ob : regionModelRowList) {
          if (isZero(ob.getPercentJvmTime())) {
            break;
          }
          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getClassName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getPercentJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(CLASS_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
      }
    } catch (Exception e) {
      logger.error("Exception in generate classReports ", e);
    }
  }

  /**
   * Writes the package section in the same two-table layout as classReports, keyed by package
   * name. Exceptions are logged and end the section.
   */
  public void packagesReports(RegionInputParams regionParams, HtmlReportGenerator report) {
    try {
      // Row 11 of REPORT_HEADERS gives this section's anchor id and text.
      String header = REPORT_HEADERS[11][0];
      String headerText = REPORT_HEADERS[11][1];
      report.addLinkHeader(headerText, header);
      report.addPara();
      report.addPara();
      String[][] PACKAGES_REPORT_HEADERS = {{"package_1", " Packages Ordered By JVM Time"},
          {"package_2", "Packages Ordered By JVM Time (%)"}};

      report.addListItems(PACKAGES_REPORT_HEADERS);
      report.addPara();
      report.addPara();

      addBackToTop(report);

      List<PackageRow> regionModelRowList = null;
      BaseRegionPageModel regionPageModel = new PackageRegionPageModel();
      SortParams sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

      if ((regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE)
          || (regionParams.getWorkbenchParams().getWorkbenchSet().getMode() == WorkbenchSet.DisplayModeEnum.COMPARE_TO_SET)) {
        // In compare modes, only the compare-mode generator writes the package tables.
        cmpModeRpt.packagesCompareModeReports(regionParams, report, regionPageModel, sortParams,
            PACKAGES_REPORT_HEADERS);
      } else {
        // Reused for both tables. Only column 1 changes between them.
        String[] tableHeader = {"Package", "JVM Time (sec)"};
        List<String[][]> tRows = new ArrayList<String[][]>();
        report.addLinkSubHeader(PACKAGES_REPORT_HEADERS[0][1], PACKAGES_REPORT_HEADERS[0][0]);
        report.addPara();
        report.addPara();

        regionModelRowList = (List<PackageRow>) initParams(regionPageModel, regionParams, sortParams);
        for (PackageRow ob : regionModelRowList) {
          // Rows are sorted by jvmTime descending, so the first zero ends the table.
          if (isZero(ob.getJvmTime())) {
            break;
          }

          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getPackageName();
              arr[j][1] = "left";
            }
            if (j == 1) {
              arr[j][0] = ob.getJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }

        report.addTable(PACKAGES_REPORT_HEADERS[0][1], tableHeader, tRows);
        report.addPara();
        report.addPara();

        addBackSection(report, header, headerText);
        addBackToTop(report);
        tRows.clear();
        tableHeader[1] = "JVM Time (%)";

        report.addLinkSubHeader(PACKAGES_REPORT_HEADERS[1][1], PACKAGES_REPORT_HEADERS[1][0]);
        report.addPara();
        report.addPara();

        // As in classReports, the percentage table is sorted on jvmTime but stops at the first
        // zero percentage.
        sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);

        regionModelRowList = (List<PackageRow>) initParams(regionPageModel, regionParams, sortParams);
        for (PackageRow ob : regionModelRowList) {

          if (isZero(ob.getPercentJvmTime())) {
            break;
          }

          String[][] arr = new String[tableHeader.length][2];
          for (int j = 0; j < tableHeader.length; j++) {
            if (j == 0) {
              arr[j][0] = ob.getPackageName();
              arr[j][1] = "left";
            }
            if (j == 1) {

              arr[j][0] = ob.getPercentJvmTime() + "";
              arr[j][1] = "right";
            }
          }
          tRows.add(arr);
        }
        report.addTable(PACKAGES_REPORT_HEADERS[1][1], tableHeader, tRows);
        report.addPara();
        report.addPara();
        addBackSection(report, header, headerText);
        addBackToTop(report);
      }
    } catch (Exception e) {
      logger.error("Exception in generate packagesReports ", e);
    }
  }

}
