package oracle.sysman.e2e.view.ad4j.mar;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbaction.DBActionRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbevent.DBEventRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbmodule.DBModuleRow;

/**
 *  Generates Report based on User Selection.
 */

public class MarCompareModeReports {
  /**
   * Shared, mutable header row: each report method overwrites slot 0 with its own first-column
   * title before building tables, so one instance must not build two reports at the same time or
   * the first column title can be wrong.
   */
  private String CMP_TABL_HDR[] = { "", "Current", "Baseline", "Difference" };

  /**
   * To get top 10 Database Events - Compare Mode.
   * 
   * @param regionPageModel
   * @param regionParams
   * @param report
   */
  public void dbEventsCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report,
    BaseRegionPageModel regionPageModel, SortParams sortParams, String rptHeaders[][]) {
    int rowCount = 0;
    List<String[][]> tRows = new ArrayList<String[][]>();
    String tableHeader[] = { "Database Event", "JVM Time (sec)" };
    CMP_TABL_HDR[0] = tableHeader[0];
    // Top DataBase Events
    report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    // The same merged list feeds all four tables. Each table only reads the rows, so one fetch per
    // report is enough.
    List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

    // Sort wrt diff jvm time.
    this.sortDescending(mregedModelRowList, "diff.jvmTime");
    String[][] arr;
    DBEventRow current, base, diff;
    current = base = diff = null;

    // To print Jvm time of db events
    for (MergedRow ob : mregedModelRowList) {
      // The list is sorted descending on the difference, so the first zero difference ends the
      // table; rows after it are zero or negative and never shown. At most 10 rows are added
      // because rowCount is tested before it is incremented: for values 0 to 9 the row is kept, at
      // 10 the loop stops.
      if (rowCount++ >= 10 || (MarGenerateReport.isZero(ob.getDiff().getJvmTime()))) {
        break;
      }

      // Each row is a column-by-row array: index j matches CMP_TABL_HDR[j], element 0 is the cell
      // text and element 1 its alignment. Row name is left aligned, numbers are right aligned.
      arr = new String[CMP_TABL_HDR.length][2];
      for (int j = 0; j < CMP_TABL_HDR.length; j++) {
        if (j == 0) {
          arr[j][0] = ob.getKey();
          arr[j][1] = "left";
        }
        if (j == 1) {
          arr[j][0] = ob.getCurrent().getJvmTime() + "";
          arr[j][1] = "right";
        }
        if (j == 2) {
          arr[j][0] = ob.getBase().getJvmTime() + "";
          arr[j][1] = "right";
        }
        if (j == 3) {
          // The null check here cannot help, because the break test above already called
          // getDiff().getJvmTime() and would have failed first on a null diff.
          arr[j][0] = (ob.getDiff() == null) ? "0" : (ob.getDiff().getJvmTime()) + "";
          arr[j][1] = "right";
        }
      }

      tRows.add(arr);
    }

    // To add JVM time table
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after JVM Time table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    // Cleared after the back-to-top link so the SQL count table starts with no rows from the JVM
    // time table.
    tRows.clear();

    // Top DataBase Events - Sql Count
    report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    // sort the mergedModelRowList wrt diff sql count.
    rowCount = 0;
    // Re-sorting the same list in place is what makes this table a top 10 by SQL count difference;
    // the earlier JVM time order is lost, so any later reuse of that order must sort again.
    this.sortDescending(mregedModelRowList, "diff.sqlCount");
    // The metric title is written into the same array used for the previous table, which was
    // already passed to the report; this works only if addCmpModeTable has finished using the old
    // title by the time it returns.
    tableHeader[1] = "Sql Count";

    // To print sql count for db Events
    for (MergedRow ob : mregedModelRowList) {
      current = (DBEventRow) ob.getCurrent();
      base = (DBEventRow) ob.getBase();
      diff = (DBEventRow) ob.getDiff();
      // diff is dereferenced here before the null test in column 3, so a row without a difference
      // object stops the report with an exception rather than printing "0".
      if (rowCount++ >= 10 || (MarGenerateReport.isZero(diff.getSqlCount()))) {
        break;
      }
      arr = new String[CMP_TABL_HDR.length][2];
      for (int j = 0; j < CMP_TABL_HDR.length; j++) {
        if (j == 0) {
          arr[j][0] = ob.getKey();
          arr[j][1] = "left";
        }
        if (j == 1) {
          arr[j][0] = current.getSqlCount() + "";
          arr[j][1] = "right";
        }
        if (j == 2) {
          arr[j][0] = base.getSqlCount() + "";
          arr[j][1] = "right";
        }
        if (j == 3) {
          arr[j][0] = (diff == null) ? "0" : (diff.getSqlCount()) + "";
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }
    // To add SQL Count table
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after Sql Count table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    // The row list is reused for the next table, so it is cleared only after addCmpModeTable has
    // used it; clearing earlier would empty the table handed to the report.
    tRows.clear();

    // Top DataBase Events - Avg. Duration
    report.addLinkSubHeader(rptHeaders[2][1], rptHeaders[2][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    // sort the mergedModelRowList wrt diff avg. duration
    rowCount = 0;
    // Avg duration is the "diff.duration" property; the string must match a bean property path on
    // the merged row or the sort cannot order by it.
    this.sortDescending(mregedModelRowList, "diff.duration");
    tableHeader[1] = "Avg. Duration (ms)";

    // To print Avg. Duration of db Events
    for (MergedRow ob : mregedModelRowList) {
      current = (DBEventRow) ob.getCurrent();
      base = (DBEventRow) ob.getBase();
      diff = (DBEventRow) ob.getDiff();
      if (rowCount++ >= 10 || (MarGenerateReport.isZero(diff.getDuration()))) {
        break;
      }
      arr = new String[CMP_TABL_HDR.length][2];
      for (int j = 0; j < CMP_TABL_HDR.length; j++) {
        if (j == 0) {
          arr[j][0] = ob.getKey();
          arr[j][1] = "left";
        }
        if (j == 1) {
          // Durations are formatted as decimals while JVM time and SQL count use plain string
          // concatenation, so the columns of different tables can show different precision.
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getDuration());
          arr[j][1] = "right";
        }
        if (j == 2) {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getDuration());
          arr[j][1] = "right";
        }
        if (j == 3) {
          arr[j][0] = (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(Double.valueOf(diff.getDuration()));
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }
    // To add avg. duration table
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after Avg. Duration table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    // Top DataBase Events - Max. Duration
    report.addLinkSubHeader(rptHeaders[3][1], rptHeaders[3][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    // sort the mergedModelRowList wrt diff max. duration
    rowCount = 0;
    // Here the title is set before the sort, unlike the other sections; the order does not matter
    // because sorting does not read the header.
    tableHeader[1] = "Max. Duration (ms)";
    this.sortDescending(mregedModelRowList, "diff.maxDuration");

    // To print Max. Duration of db Events
    for (MergedRow ob : mregedModelRowList) {
      current = (DBEventRow) ob.getCurrent();
      base = (DBEventRow) ob.getBase();
      diff = (DBEventRow) ob.getDiff();
      if (rowCount++ >= 10 || (MarGenerateReport.isZero(diff.getMaxDuration()))) {
        break;
      }
      arr = new String[CMP_TABL_HDR.length][2];
      for (int j = 0; j < CMP_TABL_HDR.length; j++) {
        if (j == 0) {
          arr[j][0] = ob.getKey();
          arr[j][1] = "left";
        }
        if (j == 1) {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getMaxDuration());
          arr[j][1] = "right";
        }
        if (j == 2) {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getMaxDuration());
          arr[j][1] = "right";
        }
        if (j == 3) {
          arr[j][0] = (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(Double.valueOf(diff.getMaxDuration()));
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after Max. Duration table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    tRows.clear();
  }

  /**
   * To get top 10 Database Modules - Compare Mode.
   * 
   * @param regionPageModel
   * @param regionParams
   * @param report
   */
  public void dbModulesCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report,
    BaseRegionPageModel regionPageModel, SortParams sortParams, String rptHeaders[][]) {
    int rowCount = 0;
    List<String[][]> tRows = new ArrayList<String[][]>();
    // Sets the first column title for module tables in the shared header; the events and actions
    // methods write their own title the same way.
    String tableHeader[] = { "Database Modules", "JVM Time (sec)" };
    CMP_TABL_HDR[0] = tableHeader[0];
    report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

    // Sort wrt diff jvm time.
    this.sortDescending(mregedModelRowList, "diff.jvmTime");
    String[][] arr;
    DBModuleRow current, base, diff;
    current = base = diff = null;

    // To print Jvm time of db Modules
    for (MergedRow ob : mregedModelRowList) {
      // Same rule as in the event report: stop after 10 rows or at the first zero JVM time
      // difference, and a null diff fails here before the null check in column 3.
      if (rowCount++ >= 10 || (MarGenerateReport.isZero(ob.getDiff().getJvmTime()))) {
        break;
      }

      arr = new String[CMP_TABL_HDR.length][2];
      for (int j = 0; j < CMP_TABL_HDR.length; j++) {
        if (j == 0) {
          arr[j][0] = ob.getKey();
          arr[j][1] = "left";
        }
        if (j == 1) {
          arr[j][0] = ob.getCurrent().getJvmTime() + "";
          arr[j][1] = "right";
        }
        if (j == 2) {
          arr[j][0] = ob.getBase().getJvmTime() + "";
          arr[j][1] = "right";
        }
        if (j == 3) {
          arr[j][0] = (ob.getDiff() == null) ? "0" : (ob.getDiff().getJvmTime()) + "";
          arr[j][1] = "right";
        }
      }

      tRows.add(arr);
    }

    // To add JVM time table
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after JVM Time table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    // Top DataBase Modules - Sql Count
    report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    // sort the mergedModelRowList wrt diff sql count.
    rowCount = 0;
    this.sortDescending(mregedModelRowList, "diff.sqlCount");
    tableHeader[1] = "Sql Count";

    // To print sql count for db Modules
    for (MergedRow ob : mregedModelRowList) {
      current = (DBModuleRow) ob.getCurrent();
      base = (DBModuleRow) ob.getBase();
      diff = (DBModuleRow) ob.getDiff();
      // Stops at the first row whose SQL count difference is zero; sorting descending keeps rows
      // with a positive difference before it.
      if (rowCount++ >= 10 || (MarGenerateReport.isZero(diff.getSqlCount()))) {
        break;
      }
      arr = new String[CMP_TABL_HDR.length][2];
      for (int j = 0; j < CMP_TABL_HDR.length; j++) {
        if (j == 0) {
          arr[j][0] = ob.getKey();
          arr[j][1] = "left";
        }
        if (j == 1) {
          arr[j][0] = current.getSqlCount() + "";
          arr[j][1] = "right";
        }
        if (j == 2) {
          arr[j][0] = base.getSqlCount() + "";
          arr[j][1] = "right";
        }
        if (j == 3) {
          arr[j][0] = (diff == null) ? "0" : (diff.getSqlCount()) + "";
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }
    // To add SQL Count table
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after Sql Count table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    // Top DataBase Modules - Avg. Duration
    report.addLinkSubHeader(rptHeaders[2][1], rptHeaders[2][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    // sort the mergedModelRowList wrt diff avg. duration
    rowCount = 0;
    this.sortDescending(mregedModelRowList, "diff.duration");
    tableHeader[1] = "Avg. Duration (ms)";

    // To print Avg. Duration of db Modules
    for (MergedRow ob : mregedModelRowList) {
      current = (DBModuleRow) ob.getCurrent();
      base = (DBModuleRow) ob.getBase();
      diff = (DBModuleRow) ob.getDiff();
      if (rowCount++ >= 10 || (MarGenerateReport.isZero(diff.getDuration()))) {
        break;
      }
      arr = new String[CMP_TABL_HDR.length][2];
      for (int j = 0; j < CMP_TABL_HDR.length; j++) {
        if (j == 0) {
          arr[j][0] = ob.getKey();
          arr[j][1] = "left";
        }
        if (j == 1) {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getDuration());
          arr[j][1] = "right";
        }
        if (j == 2) {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getDuration());
          arr[j][1] = "right";
        }
        if (j == 3) {
          arr[j][0] = (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(Double.valueOf(diff.getDuration()));
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }
    // To add avg. duration table
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after Avg. Duration table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    // Top DataBase Modules - Max. Duration
    report.addLinkSubHeader(rptHeaders[3][1], rptHeaders[3][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    // sort the mergedModelRowList wrt diff max. duration
    rowCount = 0;
    tableHeader[1] = "Max. Duration (ms)";
    this.sortDescending(mregedModelRowList, "diff.maxDuration");

    // To print Max. Duration of db Modules
    for (MergedRow ob : mregedModelRowList) {
      current = (DBModuleRow) ob.getCurrent();
      base = (DBModuleRow) ob.getBase();
      diff = (DBModuleRow) ob.getDiff();
      if (rowCount++ >= 10 || (MarGenerateReport.isZero(diff.getMaxDuration()))) {
        break;
      }
      arr = new String[CMP_TABL_HDR.length][2];
      for (int j = 0; j < CMP_TABL_HDR.length; j++) {
        if (j == 0) {
          arr[j][0] = ob.getKey();
          arr[j][1] = "left";
        }
        if (j == 1) {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getMaxDuration());
          arr[j][1] = "right";
        }
        if (j == 2) {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getMaxDuration());
          arr[j][1] = "right";
        }
        if (j == 3) {
          arr[j][0] = (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(Double.valueOf(diff.getMaxDuration()));
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }
    // Like the other sections, this table is titled with rptHeaders[0][1] while the sub header
    // uses rptHeaders[3].
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after Max. Duration table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    tRows.clear();
  }

  /**
   * To get top 10 Database Actions - Compare Mode.
   * 
   * @param regionPageModel
   * @param regionParams
   * @param report
   */
  public void dbActionsCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report,
    BaseRegionPageModel regionPageModel, SortParams sortParams, String rptHeaders[][]) {
    int rowCount = 0;
    List<String[][]> tRows = new ArrayList<String[][]>();
    String tableHeader[] = { "Database Actions", "JVM Time (sec)" };
    // Overwrites the shared first column title with the actions title; the value stays set after
    // this method returns.
    CMP_TABL_HDR[0] = tableHeader[0];
    report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

    // Sort wrt diff jvm time.
    this.sortDescending(mregedModelRowList, "diff.jvmTime");
    String[][] arr;
    DBActionRow current, base, diff;
    current = base = diff = null;

    // To print Jvm time of db actions
    for (MergedRow ob : mregedModelRowList) {
      // At most 10 action rows are listed; rows after the first zero JVM time difference are not
      // shown.
      if (rowCount++ >= 10 || (MarGenerateReport.isZero(ob.getDiff().getJvmTime()))) {
        break;
      }

      arr = new String[CMP_TABL_HDR.length][2];
      for (int j = 0; j < CMP_TABL_HDR.length; j++) {
        if (j == 0) {
          arr[j][0] = ob.getKey();
          arr[j][1] = "left";
        }
        if (j == 1) {
          arr[j][0] = ob.getCurrent().getJvmTime() + "";
          arr[j][1] = "right";
        }
        if (j == 2) {
          arr[j][0] = ob.getBase().getJvmTime() + "";
          arr[j][1] = "right";
        }
        if (j == 3) {
          arr[j][0] = (ob.getDiff() == null) ? "0" : (ob.getDiff().getJvmTime()) + "";
          arr[j][1] = "right";
        }
      }

      tRows.add(arr);
    }

    // To add JVM time table
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after JVM Time table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    // Top DataBase Actions - Sql Count
    report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    // sort the mergedModelRowList wrt diff sql count.
    rowCount = 0;
    this.sortDescending(mregedModelRowList, "diff.sqlCount");
    tableHeader[1] = "Sql Count";

    // To print sql count for db Actions
    for (MergedRow ob : mregedModelRowList) {
      current = (DBActionRow) ob.getCurrent();
      base = (DBActionRow) ob.getBase();
      diff = (DBActionRow) ob.getDiff();
      // A null difference object fails this test before column 3 can print "0".
      if (rowCount++ >= 10 || (MarGenerateReport.isZero(diff.getSqlCount()))) {
        break;
      }
      arr = new String[CMP_TABL_HDR.length][2];
      for (int j = 0; j < CMP_TABL_HDR.length; j++) {
        if (j == 0) {
          arr[j][0] = ob.getKey();
          arr[j][1] = "left";
        }
        if (j == 1) {
          arr[j][0] = current.getSqlCount() + "";
          arr[j][1] = "right";
        }
        if (j == 2) {
          arr[j][0] = base.getSqlCount() + "";
          arr[j][1] = "right";
        }
        if (j == 3) {
          arr[j][0] = (diff == null) ? "0" : (diff.getSqlCount()) + "";
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }
    // To add SQL Count table
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after Sql Count table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    // Top DataBase Actions - Avg. Duration
    report.addLinkSubHeader(rptHeaders[2][1], rptHeaders[2][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    // sort the mergedModelRowList wrt diff avg. duration
    rowCount = 0;
    this.sortDescending(mregedModelRowList, "diff.duration");
    tableHeader[1] = "Avg. Duration (ms)";

    // To print Avg. Duration of db Actions
    for (MergedRow ob : mregedModelRowList) {
      current = (DBActionRow) ob.getCurrent();
      base = (DBActionRow) ob.getBase();
      diff = (DBActionRow) ob.getDiff();
      if (rowCount++ >= 10 || (MarGenerateReport.isZero(diff.getDuration()))) {
        break;
      }
      arr = new String[CMP_TABL_HDR.length][2];
      for (int j = 0; j < CMP_TABL_HDR.length; j++) {
        if (j == 0) {
          arr[j][0] = ob.getKey();
          arr[j][1] = "left";
        }
        if (j == 1) {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getDuration());
          arr[j][1] = "right";
        }
        if (j == 2) {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getDuration());
          arr[j][1] = "right";
        }
        if (j == 3) {
          arr[j][0] = (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(Double.valueOf(diff.getDuration()));
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }
    // To add avg. duration table
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after Avg. Duration table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    // Top DataBase Actions - Max. Duration
    report.addLinkSubHeader(rptHeaders[3][1], rptHeaders[3][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    // sort the mergedModelRowList wrt diff max. duration
    rowCount = 0;
    tableHeader[1] = "Max. Duration (ms)";
    this.sortDescending(mregedModelRowList, "diff.maxDuration");

    // To print Max. Duration of db Actions
    for (MergedRow ob : mregedModelRowList) {
      current = (DBActionRow) ob.getCurrent();
      base = (DBActionRow) ob.getBase();
      diff = (DBActionRow) ob.getDiff();
      if (rowCount++ >= 10 || (MarGenerateReport.isZero(diff.getMaxDuration()))) {
        break;
      }
      arr = new String[CMP_TABL_HDR.length][2];
      for (int j = 0; j < CMP_TABL_HDR.length; j++) {
        if (j == 0) {
          arr[j][0] = ob.getKey();
          arr[j][1] = "left";
        }
        if (j == 1) {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getMaxDuration());
          arr[j][1] = "right";
        }
        if (j == 2) {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getMaxDuration());
          arr[j][1] = "right";
        }
        if (j == 3) {
          arr[j][0] = (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(Double.valueOf(diff.getMaxDuration()));
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }
    // Last of the four tables; its row list is cleared afterwards, and since it is local, the
    // clear only matters if the report keeps a reference to it.
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after Max. Duration table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    tRows.clear();
  }
}
