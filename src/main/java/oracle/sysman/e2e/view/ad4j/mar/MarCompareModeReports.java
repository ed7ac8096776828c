package oracle.sysman.e2e.view.ad4j.mar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.ad4j.view.ThresholdTree;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.aggstack.AggStackRow;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.database.DatabaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbaction.DBActionRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbevent.DBEventRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbmodule.DBModuleRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbschema.DBSchemaRow;
import oracle.sysman.e2e.pagemodel.ad4j.file.FileRow;
import oracle.sysman.e2e.pagemodel.ad4j.klass.ClassRow;
import oracle.sysman.e2e.pagemodel.ad4j.lockanalysis.toplocks.LockRow;
import oracle.sysman.e2e.pagemodel.ad4j.othexresource.OthExResourceRow;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRow;
import oracle.sysman.e2e.pagemodel.ad4j.pkg.PackageRow;
import oracle.sysman.e2e.pagemodel.ad4j.requestinstance.RequestInstanceRow;
import oracle.sysman.e2e.pagemodel.ad4j.session.SessionRow;
import oracle.sysman.e2e.pagemodel.ad4j.sql.SQLRow;
import oracle.sysman.e2e.pagemodel.ad4j.thread.ThreadRow;
import oracle.sysman.e2e.view.ad4j.request.Request;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.comparators.ComparableComparator;
import org.apache.commons.collections.comparators.ReverseComparator;

public class MarCompareModeReports {

  /**
   * Shared by all instances of the class. sortDescending and the methods that wrap their bodies in
   * try log failures here instead of rethrowing them, so a failed section leaves a partly written
   * report rather than an exception at the caller.
   */
  private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarCompareModeReports.class);

  /**
   * Labels of the four-column tables: key, Current, Baseline, Difference. Element 0 starts empty,
   * and each public method overwrites it with its own key column label. The array's length (4)
   * also sizes every row array built against it. Calls on one instance share this array, so
   * baseRowCompareModeReports and the OS and GC helpers read whatever label the last method
   * stored.
   */
  private String[] CMP_TABL_HDR = {"", "Current", "Baseline", "Difference"};

  // Sorts the rows by the given bean property path, largest value first.
  private void sortDescending(List<MergedRow> mregedModelRowList, String cmpInst) {
    // BeanComparator resolves the nested path through bean getters, so "diff.cpuUsedRate" reads
    // getDiff().getCpuUsedRate() on each MergedRow. ReverseComparator turns the natural ascending
    // order round: difference values 2, 7 and 5 come out as 7, 5, 2.
    try {
      BeanComparator beanComparator =
        new BeanComparator(cmpInst, new ReverseComparator(new ComparableComparator()));
      // Sorts the caller's list in place, so the order a section sees comes only from the last
      // sort before it. Collections.sort is stable, so rows with equal differences keep the
      // relative order the previous sort gave them.
      Collections.sort(mregedModelRowList, beanComparator);
    } catch (Exception e) {
      // An exception from the comparison is logged and swallowed here. The calling section still
      // builds its table from the list in whatever order it then has, so one bad property yields a
      // table in the previous order rather than a missing section.
      logger.error("Exception in sortDescending " , e);
    }
  }

  /**
   * Writes fifteen thread sections. The JVM time section and six wait-time sections come from
   * baseRowCompareModeReports using rptHeaders[0] to [6]. CPU rate, allocation rate, stuck and
   * hogger JVM time, blocked count and time, and wait count and time use rptHeaders[7] to [14], so
   * rptHeaders needs at least fifteen pairs. The whole body sits in one try, so an exception skips
   * every remaining section and is only logged.
   */
  public void threadCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel regionPageModel, SortParams sortParams, String[][] rptHeaders) {
    // Counts the rows seen in the current section. It is reset to 0 before each section's loop, so
    // each table gets its own limit of ten rows.
    int rowCount = 0;
    List<MergedRow> mregedModelRowList;
    ThreadRow current = null;
    ThreadRow base = null;
    ThreadRow diff = null;
    // Element 0 is the key column label and element 1 the metric label passed with each table.
    // Element 1 is rewritten before each section, including inside baseRowCompareModeReports,
    // which receives this same array object and changes it for the caller too.
    String[] tableHeader = {"Thread Name", "JVM Time (sec)"};
    // Must run before the baseRowCompareModeReports call below, which builds its rows and column
    // labels from the shared CMP_TABL_HDR. Without it the thread tables would carry whatever key
    // label an earlier call on this instance left in the field.
    CMP_TABL_HDR[0] = tableHeader[0];

    // One row list reused by every section. It is cleared after each table is handed to the
    // report, so the next table starts empty instead of carrying the previous section's rows.
    List<String[][]> tRows = new ArrayList<String[][]>();
    try {
      // Each rptHeaders entry pairs an id at index 0 with a title at index 1, the layout
      // jvmThresholdCompareModeReports builds for its own headers. This first pair heads the JVM
      // time table that baseRowCompareModeReports writes next.
      report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
      report.addPara();
      report.addPara();

      // initParams supplies the merged rows whose getCurrent, getBase and getDiff hold the
      // current, baseline and difference figures. The unchecked cast treats the result as a list
      // of MergedRow, and each loop below casts the three parts to ThreadRow.
      mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

      // Writes the JVM time section and the six wait-time sections. On return the list is sorted
      // by diff.runnableTime and tableHeader[1] reads "Runnable Wait Time (sec)"; the thread
      // sections below replace both before they use them.
      baseRowCompareModeReports(mregedModelRowList, report, rptHeaders, tableHeader);

      // Sub-header pair 7 opens the CPU rate section, the first of the eight sections built here
      // rather than in the shared helper.
      report.addLinkSubHeader(rptHeaders[7][1], rptHeaders[7][0]);
      report.addPara();
      report.addPara();
      rowCount = 0;
      // Re-sorts by the CPU rate difference so the thread whose rate difference is largest leads.
      // The order left by the helper's last sort plays no part, since this sort fully reorders the
      // list.
      sortDescending(mregedModelRowList, "diff.cpuUsedRate");
      // Replaces the label left behind by baseRowCompareModeReports before this table is added, so
      // the metric column is named for CPU rather than runnable wait time.
      tableHeader[1] = "JVM CPU (per minute)";
      for (MergedRow ob : mregedModelRowList) {
        // Each merged row holds three ThreadRow objects. A row of another type makes these casts
        // throw ClassCastException, which the outer catch logs, and that also skips every later
        // section of this method.
        current = (ThreadRow) ob.getCurrent();
        base = (ThreadRow) ob.getBase();
        diff = (ThreadRow) ob.getDiff();

        // Stops after ten rows or at the first row whose difference MarGenerateReport.isZero
        // accepts. With differences 9, 4, 0, -3 the table gets 9 and 4. A negative difference is
        // shown only when no zero row comes before it: with 4 and -1 both appear. rowCount++
        // compares before incrementing, so the eleventh row sees 10 and ends the loop.
        if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getCpuUsedRate()))
          break;

        // Column-major cell array: arr[j] is column j of CMP_TABL_HDR, holding its text at [0] and
        // its alignment at [1]. The first dimension comes from the shared label array, so it is 4
        // here.
        String[][] arr = new String[CMP_TABL_HDR.length][2];
        // Walks the columns in label order (key, Current, Baseline, Difference). Each j matches
        // exactly one branch, so every cell is filled once.
        for (int j = 0; j < CMP_TABL_HDR.length; j++) {
          if (j == 0) {
            // The merged row's key fills the key column unchanged. Unlike the helper's sections,
            // it does not pass through removeSpclChars first.
            arr[j][0] = ob.getKey();
            arr[j][1] = "left";
          }
          if (j == 1) {
            // The Current and Baseline cells use plain string concatenation of the value, so a
            // rate of 12.5 prints as "12.5" with no rounding applied.
            arr[j][0] = current.getCpuUsedRate() + "";
            arr[j][1] = "right";
          }
          if (j == 2) {
            arr[j][0] = base.getCpuUsedRate() + "";
            arr[j][1] = "right";
          }
          if (j == 3) {
            // Only the Difference cell goes through MarGenerateReport.getDecimalFormatedVal, so it
            // appears in that helper's format while the two cells beside it show the raw value.
            arr[j][0] =
              (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getCpuUsedRate());
            arr[j][1] = "right";
          }
        }
        // Rows are appended in sorted order, so the finished table lists the largest difference
        // first.
        tRows.add(arr);
      }
      // Hands the rows to the report together with the metric label and the four column labels.
      // The report reads tRows here, before the clear further down.
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
      report.addPara();
      report.addPara();
      // Each table is followed by two paragraph breaks and a back-to-top link, the same trailer
      // every section in this class uses.
      MarGenerateReport.addBackToTop(report);
      // Empties the shared row list so the allocation table does not start with the CPU rows
      // already in it.
      tRows.clear();

      report.addLinkSubHeader(rptHeaders[8][1], rptHeaders[8][0]);
      report.addPara();
      report.addPara();
      rowCount = 0;
      // Sorts by the allocation rate difference. A thread whose difference is 3.5 MB per second
      // ranks above one at 2.0, whatever their absolute rates in either run.
      sortDescending(mregedModelRowList, "diff.memoryAllocationRate");
      tableHeader[1] = "Allocation (MB per sec)";
      for (MergedRow ob : mregedModelRowList) {
        current = (ThreadRow) ob.getCurrent();
        base = (ThreadRow) ob.getBase();
        diff = (ThreadRow) ob.getDiff();

        // Same cut-off as the CPU table, now on the allocation rate difference. The two tables can
        // therefore list different threads and different numbers of them.
        if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getMemoryAllocationRate()))
          break;
        String[][] arr = new String[CMP_TABL_HDR.length][2];

        for (int j = 0; j < CMP_TABL_HDR.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getKey();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = current.getMemoryAllocationRate() + "";
            arr[j][1] = "right";
          }
          if (j == 2) {
            arr[j][0] = base.getMemoryAllocationRate() + "";
            arr[j][1] = "right";
          }
          if (j == 3) {
            arr[j][0] =
              (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getMemoryAllocationRate());
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

      report.addLinkSubHeader(rptHeaders[9][1], rptHeaders[9][0]);
      report.addPara();
      report.addPara();
      rowCount = 0;
      // Stuck-thread share of JVM time. A thread whose difference is 0 ends the table, however
      // high its share is in the current run.
      sortDescending(mregedModelRowList, "diff.stuckJvmTimePerc");
      tableHeader[1] = "Stuck Thread JVM Time (%)";
      for (MergedRow ob : mregedModelRowList) {
        current = (ThreadRow) ob.getCurrent();
        base = (ThreadRow) ob.getBase();
        diff = (ThreadRow) ob.getDiff();

        if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getStuckJvmTimePerc()))
          break;

        String[][] arr = new String[CMP_TABL_HDR.length][2];

        for (int j = 0; j < CMP_TABL_HDR.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getKey();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = current.getStuckJvmTimePerc() + "";
            arr[j][1] = "right";
          }
          if (j == 2) {
            arr[j][0] = base.getStuckJvmTimePerc() + "";
            arr[j][1] = "right";
          }
          if (j == 3) {
            arr[j][0] =
              (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getStuckJvmTimePerc());
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

      report.addLinkSubHeader(rptHeaders[10][1], rptHeaders[10][0]);
      report.addPara();
      report.addPara();
      rowCount = 0;
      // Hogger-thread share of JVM time, built like the stuck-thread table but with the hogger
      // getters for sorting, cut-off and cells.
      sortDescending(mregedModelRowList, "diff.hoggerJvmTimePerc");
      tableHeader[1] = "Hogger Thread JVM Time (%)";
      for (MergedRow ob : mregedModelRowList) {
        current = (ThreadRow) ob.getCurrent();
        base = (ThreadRow) ob.getBase();
        diff = (ThreadRow) ob.getDiff();

        if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getHoggerJvmTimePerc()))
          break;

        String[][] arr = new String[CMP_TABL_HDR.length][2];

        for (int j = 0; j < CMP_TABL_HDR.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getKey();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = current.getHoggerJvmTimePerc() + "";
            arr[j][1] = "right";
          }
          if (j == 2) {
            arr[j][0] = base.getHoggerJvmTimePerc() + "";
            arr[j][1] = "right";
          }
          if (j == 3) {
            arr[j][0] =
              (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getHoggerJvmTimePerc());
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

      report.addLinkSubHeader(rptHeaders[11][1], rptHeaders[11][0]);
      report.addPara();
      report.addPara();
      rowCount = 0;
      // Blocked counts. As in every section, the sort key is the difference bean property, here
      // diff.blockedCount, read through getDiff().getBlockedCount().
      sortDescending(mregedModelRowList, "diff.blockedCount");
      tableHeader[1] = "Blocked Count";
      for (MergedRow ob : mregedModelRowList) {
        current = (ThreadRow) ob.getCurrent();
        base = (ThreadRow) ob.getBase();
        diff = (ThreadRow) ob.getDiff();

        if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getBlockedCount()))
          break;

        String[][] arr = new String[CMP_TABL_HDR.length][2];

        for (int j = 0; j < CMP_TABL_HDR.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getKey();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = current.getBlockedCount() + "";
            arr[j][1] = "right";
          }
          if (j == 2) {
            arr[j][0] = base.getBlockedCount() + "";
            arr[j][1] = "right";
          }
          if (j == 3) {
            arr[j][0] = (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getBlockedCount());
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

      report.addLinkSubHeader(rptHeaders[12][1], rptHeaders[12][0]);
      report.addPara();
      report.addPara();
      rowCount = 0;
      // Blocked time in milliseconds, per the label. The difference is formatted by
      // getDecimalFormatedVal while the two run values are concatenated as they are.
      sortDescending(mregedModelRowList, "diff.blockedTime");
      tableHeader[1] = "Blocked Time (ms)";
      for (MergedRow ob : mregedModelRowList) {
        current = (ThreadRow) ob.getCurrent();
        base = (ThreadRow) ob.getBase();
        diff = (ThreadRow) ob.getDiff();

        if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getBlockedTime()))
          break;

        String[][] arr = new String[CMP_TABL_HDR.length][2];

        for (int j = 0; j < CMP_TABL_HDR.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getKey();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = current.getBlockedTime() + "";
            arr[j][1] = "right";
          }
          if (j == 2) {
            arr[j][0] = base.getBlockedTime() + "";
            arr[j][1] = "right";
          }
          if (j == 3) {
            arr[j][0] = (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getBlockedTime());
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

      report.addLinkSubHeader(rptHeaders[13][1], rptHeaders[13][0]);
      report.addPara();
      report.addPara();
      rowCount = 0;
      // Wait count section. Its rows come from the list re-sorted on diff.waitedCount, independent
      // of the order the blocked sections left.
      sortDescending(mregedModelRowList, "diff.waitedCount");
      tableHeader[1] = "Wait Count";
      for (MergedRow ob : mregedModelRowList) {
        current = (ThreadRow) ob.getCurrent();
        base = (ThreadRow) ob.getBase();
        diff = (ThreadRow) ob.getDiff();

        if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getWaitedCount()))
          break;

        String[][] arr = new String[CMP_TABL_HDR.length][2];

        for (int j = 0; j < CMP_TABL_HDR.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getKey();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = current.getWaitedCount() + "";
            arr[j][1] = "right";
          }
          if (j == 2) {
            arr[j][0] = base.getWaitedCount() + "";
            arr[j][1] = "right";
          }
          if (j == 3) {
            arr[j][0] = (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getWaitedCount());
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

      report.addLinkSubHeader(rptHeaders[14][1], rptHeaders[14][0]);
      report.addPara();
      report.addPara();
      rowCount = 0;
      // Last thread section, waited time. After it the list stays sorted by diff.waitedTime.
      sortDescending(mregedModelRowList, "diff.waitedTime");
      tableHeader[1] = "Wait Time(sec)";
      for (MergedRow ob : mregedModelRowList) {
        current = (ThreadRow) ob.getCurrent();
        base = (ThreadRow) ob.getBase();
        diff = (ThreadRow) ob.getDiff();

        if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getWaitedTime()))
          break;

        String[][] arr = new String[CMP_TABL_HDR.length][2];

        for (int j = 0; j < CMP_TABL_HDR.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getKey();
            arr[j][1] = "left";
          }
          if (j == 1) {
            arr[j][0] = current.getWaitedTime() + "";
            arr[j][1] = "right";
          }
          if (j == 2) {
            arr[j][0] = base.getWaitedTime() + "";
            arr[j][1] = "right";
          }
          if (j == 3) {
            arr[j][0] = (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getWaitedTime());
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

    } catch (Exception e) {
      // Any failure in the sections above is logged with its exception. The report keeps whatever
      // sections and partial tables were already written before the failure.
      logger.error("Exception in generate threadCompareModeReports " , e);
    }
  }

  /**
   * Writes only the seven shared sections (JVM time and six wait times) for methods, using
   * rptHeaders[0] to [6]. There is no try block, so an exception from initParams or the helper
   * reaches the caller.
   */
  public void methodCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel regionPageModel, SortParams sortParams, String[][] rptHeaders) {
    List<MergedRow> mregedModelRowList;
    String[] tableHeader = {"Method Name", "JVM Time (sec)"};
    // Set before the helper runs, because the helper reads the shared CMP_TABL_HDR for its key
    // column label.
    CMP_TABL_HDR[0] = tableHeader[0];

    report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
    report.addPara();
    report.addPara();

    // Fetched after the first sub-header is written, so that header is already in the report if
    // fetching the rows fails.
    mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

    // The helper also sorts the list in place and rewrites tableHeader[1]; neither result is used
    // again in this method.
    baseRowCompareModeReports(mregedModelRowList, report, rptHeaders, tableHeader);
  }




    /**
     * Builds the compare-mode report sections, one per metric, from the merged rows.
     */
    public void requestsCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel pageModel,
                                           SortParams sortParams, String[][] rptHeaders,
                                           Map<String, String> stackLineHashMap, Map<String, List<AggStackRow>> requestToCallTreeMap) {
        
        // Top header row of the nested table: the key, a metric group and the call tree. Element 1
        // is relabelled before each section. listOfColumnHeadersArr holds this same array object,
        // so each new label reaches the later tables without rebuilding the list.
        String[] containerColumnArr = { "Request Name", "JVM Time (sec)", "Call Tree" };
        // Second header row with five child columns. Every row array here is sized from its
        // length, so rows have five cells rather than the four of CMP_TABL_HDR, which this method
        // never reads.
        String[] columnArr = { "Request Name", "Current", "Baseline", "Difference", "Call Tree" };
        // Alignment per child column. It is copied into each row's cell slot [1] after the texts
        // are set, keeping text and alignment in step column by column.
        String[] alignArr = { "left", "right", "right", "right", "left" };
        List<String[]> listOfColumnHeadersArr = new LinkedList<String[]>();
        listOfColumnHeadersArr.add(containerColumnArr);
        // Order matters: the first entry is the upper header row and the second the lower one, the
        // same order the span map below refers to.
        listOfColumnHeadersArr.add(columnArr);

        // Maps each upper header column to the lower columns it spans. Column 0 spans 0 (Request
        // Name), 1 spans 1 to 3 (Current, Baseline, Difference), and 2 spans 4 (Call Tree).
        Map<Integer, Integer[]> containerColumnIdxToChildColumnIdxMap = new HashMap<Integer, Integer[]>();
        containerColumnIdxToChildColumnIdxMap.put(0, new Integer[] { 0 });
        containerColumnIdxToChildColumnIdxMap.put(1, new Integer[] { 1, 2, 3 });
        containerColumnIdxToChildColumnIdxMap.put(2, new Integer[] { 4 });
        // One try wraps all thirteen request sections, which use rptHeaders[0] to [12]. An
        // exception skips the remaining sections and is only logged.
        try {
            int rowCount = 0;
            // Declared once, but each row gets a fresh array, so every row added to tRows keeps
            // its own cells.
            String arr[][];
            List<String[][]> tRows = new ArrayList<String[][]>();
            report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
            report.addPara();
            report.addPara();
            // Fetched after the first sub-header is written. The list is then re-sorted before
            // each of the thirteen tables.
            List<MergedRow> mregedModelRowList = (List<MergedRow>)MarGenerateReport.initParams(pageModel, regionParams, sortParams);
            // Stack data from which each row's call-tree link is built; it is also passed to the
            // two stack helpers called per row.
            AggStackRegionPageModel aggStackPageModel = pageModel.getAggStackRegionPageModel();

            //SORT BY JVM TIME
            Request current = null, base = null, diff = null;
            // This section builds its table inline rather than through baseRowCompareModeReports,
            // because its rows carry a fifth, call-tree column that the shared helper does not
            // produce.
            sortDescending(mregedModelRowList, "diff.jvmTime");
            for (MergedRow ob : mregedModelRowList) {
                // The zero test reads ob.getDiff() directly. The ten-row cut-off works as in the
                // other sections: the eleventh row sees 10 and stops the loop.
                if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime()))
                    break;
                arr = new String[columnArr.length][2];
                // The displayed key passes through removeSpclChars. The stack and call-tree
                // helpers in this row receive the unfiltered key.
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                // Only this section guards a null JVM time: a null prints as "0" in each value
                // cell instead of going through concatenation.
                arr[1][0] = ob.getCurrent().getJvmTime() != null ? ob.getCurrent().getJvmTime() + "" : "0";
                arr[2][0] = ob.getBase().getJvmTime() != null ? ob.getBase().getJvmTime() + "" : "0";
                arr[3][0] = (ob.getDiff() == null || ob.getDiff().getJvmTime() == null) ? "0" : ob.getDiff().getJvmTime() + "";
                // The returned strings are discarded, so only what these calls do with the
                // stackLineHashMap and report they receive has any effect. Both run for each row
                // shown, once for the current and once for the baseline stacks.
                MarGenerateReport.getStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                MarGenerateReport.getBaselineStackHashListString(ob.getKey(), aggStackPageModel, stackLineHashMap, report);
                // The fifth column holds the call-tree link text built from requestToCallTreeMap
                // for this request key.
                arr[4][0] = MarGenerateReport.getCallTreeLinkString(ob.getKey(), aggStackPageModel, requestToCallTreeMap, report);

                // Copies the five alignments. Both bounds are 5, so every cell gets an alignment.
                for (int j = 0; j < alignArr.length && j < columnArr.length; j++)
                    arr[j][1] = alignArr[j];
                tRows.add(arr);
            }
            // Uses the overload that takes both header rows and the span map instead of a flat
            // label array, so the value columns appear grouped under one metric heading.
            report.addCmpModeTable(rptHeaders[0][1], false, listOfColumnHeadersArr, containerColumnIdxToChildColumnIdxMap, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);

            //SORT BY DB WAIT TIME
            tRows.clear();
            report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);
            report.addPara();
            report.addPara();
            rowCount = 0;
            sortDescending(mregedModelRowList, "diff.dbWaitTime");
            // Changes the group label shared with listOfColumnHeadersArr, so the DB wait table's
            // spanning header reads this text.
            containerColumnArr[1] = "DB Wait Time (sec)";
            for (MergedRow ob : mregedModelRowList) {
                if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getDbWaitTime()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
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
            // IO wait time section, the same shape as the DB wait section but read through the IO
            // getters.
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
            // Lock wait time. The list is re-sorted on diff.lockTime, and the spanning label is
            // switched through containerColumnArr[1].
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
            // Network wait time section, built with the same five-cell rows and call-tree links.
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
            // RMI wait time section. Only the getters and the label differ from the sections
            // around it.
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
            // Runnable wait time section, the last of the seven wait-related request tables.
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
            // From here the sections cast the merged parts to Request to call
            // getActualCpuUtilization and the later getters; the earlier sections read through the
            // merged row's own part types.
            sortDescending(mregedModelRowList, "diff.actualCpuUtilization");
            containerColumnArr[1] = "JVM CPU (sec)";
            for (MergedRow ob : mregedModelRowList) {
                current = (Request)ob.getCurrent();
                base = (Request)ob.getBase();
                diff = (Request)ob.getDiff();
                // The casts come before the cut-off test, so the row after the tenth is still cast
                // before the loop ends. An exception there is caught by the outer try.
                if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getActualCpuUtilization()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                // All three CPU cells go through getDecimalFormatedVal, unlike the wait-time
                // sections, which print raw values.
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
            // Allocation section, sorted on diff.actualMemoryUtilization, with all three cells
            // formatted like the CPU ones.
            sortDescending(mregedModelRowList, "diff.actualMemoryUtilization");
            containerColumnArr[1] = "Allocation (MB)";
            for (MergedRow ob : mregedModelRowList) {
                current = (Request)ob.getCurrent();
                base = (Request)ob.getBase();
                diff = (Request)ob.getDiff();
                if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getActualMemoryUtilization()))
                    break;

                arr = new String[columnArr.length][2];
                arr[0][0] = MarGenerateReport.removeSpclChars(ob.getKey());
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
            // Arrival counts rank by diff.requestInstances: differences 120, 45 and 0 give a
            // two-row table.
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
                arr[1][0] = current.getRequestInstances() + "";
                arr[2][0] = base.getRequestInstances() + "";
                // The arrival difference is concatenated raw, while the throughput section below
                // formats its difference.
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
            // Throughput per minute. The current and baseline cells are raw; only the difference
            // is formatted.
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
            // Maximum duration in milliseconds, sorted by diff.maxDuration, with raw values in all
            // three cells.
            sortDescending(mregedModelRowList, "diff.maxDuration");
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
            // Average duration, ranked by diff.duration and printed raw.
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

            // Empties the row list after the last table has been added.
            tRows.clear();

        } catch (Exception e) {
            // Logs the failure of any request section; earlier sections stay in the report.
            logger.error("Exception in generate requestCompareModeReports ", e);
        }
    }


  
  /**
   * Generates the Request Instances Compare Mode reports
   */
  public void requestInstancesCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel regionPageModel, SortParams sortParams, String[][] rptHeaders)
  {

    // Writes fifteen request-instance sections for rptHeaders[0] to [14]: JVM time, six wait
    // times, duration, CPU, allocation, GC overhead, and major and minor GC count and time. Each
    // lists up to ten rows with request name and ECID before the three values. There is no try
    // block, so any exception reaches the caller and the sections already written stay in the
    // report.
    int rowCount = 0;
    // Only element 1 is used afterwards, as the metric label of each table.
    String[] tableHeader = { "Request Name", "JVM Time (sec)" };
    // A local five-column label array that hides the instance field of the same name. Every table
    // and row array here uses it, and the shared field is left untouched by this method.
    String[] CMP_TABL_HDR = { "Request Name", "ECID", "Current", "Baseline", "Difference" };
    CMP_TABL_HDR[0] = tableHeader[0];
    
    List<String[][]> tRows = new ArrayList<>();

    report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
    report.addPara();
    report.addPara();
    // Fetched after the first sub-header has been written.
    List<MergedRow> mregedModelRowList = (List<MergedRow>)MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);
    RequestInstanceRow current = null, base = null, diff = null;
    
    // First ranking: the JVM time difference, largest first.
    sortDescending(mregedModelRowList, "diff.jvmTime");

    for (MergedRow ob : mregedModelRowList)
    {
      // In the seven wait-time sections the cut-off runs before the casts, while the later
      // sections cast first. Either way the eleventh row or the first zero difference ends the
      // loop.
      if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime()))
        break;

      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          // Prefers the baseline's step name and falls back to the current one. A null baseline
          // name with current "checkout" shows "checkout".
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          // The ECID column follows the same rule, so an instance present only in the current run
          // still shows its ECID.
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          // The value cells sit in columns 2 to 4 because of the ECID column. The JVM times are
          // concatenated raw.
          arr[j][0] = ob.getCurrent().getJvmTime()+"";
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = ob.getBase().getJvmTime()+"";
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = (ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime()+"");
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }

    // The table gets the five local labels, matching the five cells of each row.
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);

    tRows.clear();
    
    report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);
    report.addPara();
    report.addPara();
    
    rowCount = 0;
    // DB wait section, re-sorted on diff.dbWaitTime with its label set just below.
    sortDescending(mregedModelRowList, "diff.dbWaitTime");
    
    tableHeader[1] = "DB Wait Time (sec)";
    
    for (MergedRow ob : mregedModelRowList)
    {
      if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getDbWaitTime()))
        break;

      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = ob.getCurrent().getDbWaitTime()+"";
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = ob.getBase().getDbWaitTime()+"";
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = (ob.getDiff() == null ? "0" : ob.getDiff().getDbWaitTime()+"");
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }

    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);

    tRows.clear();
    
    report.addLinkSubHeader(rptHeaders[2][1], rptHeaders[2][0]);
    report.addPara();
    report.addPara();
    
    rowCount = 0;
    // IO wait section, built like the DB wait table.
    sortDescending(mregedModelRowList, "diff.ioWaitTime");
    
    tableHeader[1] = "IO Wait Time (sec)";

    for (MergedRow ob : mregedModelRowList)
    {
      if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getIoWaitTime()))
      break;

      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = ob.getCurrent().getIoWaitTime()+"";
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = ob.getBase().getIoWaitTime()+"";
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = (ob.getDiff() == null ? "0" : ob.getDiff().getIoWaitTime()+"");
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }

    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);

    tRows.clear();
    
    report.addLinkSubHeader(rptHeaders[3][1], rptHeaders[3][0]);
    report.addPara();
    report.addPara();
    
    rowCount = 0;
    // Lock wait section, sorted on diff.lockTime.
    sortDescending(mregedModelRowList, "diff.lockTime");
    
    tableHeader[1] = "Lock Wait Time (sec)";

    for (MergedRow ob : mregedModelRowList)
    {
      if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getLockTime()))
        break;

      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = ob.getCurrent().getLockTime()+"";
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = ob.getBase().getLockTime()+"";
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = (ob.getDiff() == null ? "0" : ob.getDiff().getLockTime()+"");
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }

    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);

    tRows.clear();
    
    report.addLinkSubHeader(rptHeaders[4][1], rptHeaders[4][0]);
    report.addPara();
    report.addPara();
    
    rowCount = 0;
    // Network wait section.
    sortDescending(mregedModelRowList, "diff.networkWaitTime");
    tableHeader[1] = "Network Wait Time (sec)";

    for (MergedRow ob : mregedModelRowList)
    {
      if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getNetworkWaitTime()))
        break;

      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = ob.getCurrent().getNetworkWaitTime()+"";
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = ob.getBase().getNetworkWaitTime()+"";
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = (ob.getDiff() == null ? "0" : ob.getDiff().getNetworkWaitTime()+"");
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }

    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);

    tRows.clear();
    
    report.addLinkSubHeader(rptHeaders[5][1], rptHeaders[5][0]);
    report.addPara();
    report.addPara();
    
    rowCount = 0;
    // RMI wait section.
    sortDescending(mregedModelRowList, "diff.rmiWaitTime");
    tableHeader[1] = "RMI Wait Time (sec)";

    for (MergedRow ob : mregedModelRowList)
    {
      if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getRmiWaitTime()))
        break;

      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = ob.getCurrent().getRmiWaitTime()+"";
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = ob.getBase().getRmiWaitTime()+"";
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = (ob.getDiff() == null ? "0" : ob.getDiff().getRmiWaitTime()+"");
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }

    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);

    tRows.clear();
    
    report.addLinkSubHeader(rptHeaders[6][1], rptHeaders[6][0]);
    report.addPara();
    report.addPara();
    
    rowCount = 0;
    // Runnable wait section, the last raw-valued wait table of this method.
    sortDescending(mregedModelRowList, "diff.runnableTime");
    
    tableHeader[1] = "Runnable Wait Time (sec)";

    for (MergedRow ob : mregedModelRowList)
    {
      if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getRunnableTime()))
        break;

      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = ob.getCurrent().getRunnableTime()+"";
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = ob.getBase().getRunnableTime()+"";
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = (ob.getDiff() == null ? "0" : ob.getDiff().getRunnableTime()+"");
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    report.addLinkSubHeader(rptHeaders[7][1], rptHeaders[7][0]);
    report.addPara();
    report.addPara();

    rowCount = 0;
    // Duration section. It sorts on diff.actualDuration and formats all three value cells with
    // getDecimalFormatedVal.
    sortDescending(mregedModelRowList, "diff.actualDuration");
    tableHeader[1] = "Duration (ms)";

    for (MergedRow ob : mregedModelRowList)
    {
      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      // The casts precede the cut-off test from this section on.
      if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getActualDuration()))
        break;

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getActualDuration());
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getActualDuration());
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = (diff == null ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getActualDuration()));
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }

    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);

    tRows.clear();

    report.addLinkSubHeader(rptHeaders[8][1], rptHeaders[8][0]);
    report.addPara();
    report.addPara();

    rowCount = 0;
    // CPU section, sorted on diff.actualCpuUtilization with all cells formatted.
    sortDescending(mregedModelRowList, "diff.actualCpuUtilization");
    tableHeader[1] = "JVM CPU (sec)";

    for (MergedRow ob : mregedModelRowList)
    {
      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getActualCpuUtilization()))
        break;

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getActualCpuUtilization());
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getActualCpuUtilization());
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = (diff == null ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getActualCpuUtilization()));
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    report.addLinkSubHeader(rptHeaders[9][1], rptHeaders[9][0]);
    report.addPara();
    report.addPara();

    rowCount = 0;
    // Allocation section, sorted on diff.actualMemoryUtilization.
    sortDescending(mregedModelRowList, "diff.actualMemoryUtilization");
    tableHeader[1] = "Allocation (MB)";
 
    for (MergedRow ob : mregedModelRowList)
    {
      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getActualMemoryUtilization()))
        break;

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getActualMemoryUtilization());
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getActualMemoryUtilization());
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = (diff == null ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getActualMemoryUtilization()));
          arr[j][1] = "right";
        }                  
      }
      tRows.add(arr);
    }

    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    report.addLinkSubHeader(rptHeaders[10][1], rptHeaders[10][0]);
    report.addPara();
    report.addPara();

    rowCount = 0;
    // GC overhead section. Its three cells are concatenated raw, unlike the duration, CPU and
    // allocation cells above.
    sortDescending(mregedModelRowList, "diff.gcOverhead");
    tableHeader[1] = "GC Overhead (ms)";

    for (MergedRow ob : mregedModelRowList)
    {
      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getGcOverhead()))
        break;

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = current.getGcOverhead()+"";
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = base.getGcOverhead() +"";
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = (diff == null ? "0" : diff.getGcOverhead()+"");
          arr[j][1] = "right";
        }                  
      }
      tRows.add(arr);
    }
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    report.addLinkSubHeader(rptHeaders[11][1], rptHeaders[11][0]);
    report.addPara();
    report.addPara();

    rowCount = 0;
    // Major GC count section, sorted on diff.majorGCCount.
    sortDescending(mregedModelRowList, "diff.majorGCCount");
    tableHeader[1] = "Major GC Count";

    for (MergedRow ob : mregedModelRowList)
    {

      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getMajorGCCount()))
        break;

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = current.getMajorGCCount()+"";
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = base.getMajorGCCount()+"";
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = diff == null ? "0" : diff.getMajorGCCount()+"";
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }

    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    report.addLinkSubHeader(rptHeaders[12][1], rptHeaders[12][0]);
    report.addPara();
    report.addPara();

    rowCount = 0;
    // Minor GC count section.
    sortDescending(mregedModelRowList, "diff.minorGCCount");
    tableHeader[1] = "Minor GC Count";

    for (MergedRow ob : mregedModelRowList)
    {
      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getMinorGCCount()))
        break;

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = current.getMinorGCCount()+"";
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = base.getMinorGCCount()+"";
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = diff == null ? "0" : diff.getMinorGCCount()+"";
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }

    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    report.addLinkSubHeader(rptHeaders[13][1], rptHeaders[13][0]);
    report.addPara();
    report.addPara();

    rowCount = 0;
    // Major GC time section, in milliseconds per the label.
    sortDescending(mregedModelRowList, "diff.majorGCTime");
    tableHeader[1] = "Major GC Time (ms)";

    for (MergedRow ob : mregedModelRowList)
    {
      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getMajorGCTime()))
        break;

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = current.getMajorGCTime()+"";
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = base.getMajorGCTime()+"";
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = diff == null ? "0" : diff.getMajorGCTime()+"";
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }

    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

    report.addLinkSubHeader(rptHeaders[14][1], rptHeaders[14][0]);
    report.addPara();
    report.addPara();

    rowCount = 0;
    // Minor GC time section, the last one; rptHeaders[14] heads it.
    sortDescending(mregedModelRowList, "diff.minorGCTime");
    tableHeader[1] = "Minor GC Time (ms)";

    for (MergedRow ob : mregedModelRowList)
    {
      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getMinorGCTime()))
        break;

      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          arr[j][0] = current.getMinorGCTime()+"";
          arr[j][1] = "right";
        }
        if (j == 3)
        {
          arr[j][0] = base.getMinorGCTime()+"";
          arr[j][1] = "right";
        }
        if (j == 4)
        {
          arr[j][0] = diff == null ? "0" : diff.getMinorGCTime()+"";
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }

    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);
    tRows.clear();

  }



   /**
    * Writes the seven shared sections for sessions, then a request-count section under
    * rptHeaders[7], so rptHeaders needs at least eight pairs. There is no try block, so exceptions
    * reach the caller.
    */
   public void sessionCompareModeReports(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams,
         String[][] rptHeaders)
   {
      int rowCount = 0;
      String[] tableHeader = new String[] { "Session ID", "JVM Time (sec)" };
      // Set before the helper reads the shared labels.
      CMP_TABL_HDR[0] = tableHeader[0];
      List<String[][]> tRows = new ArrayList<String[][]>();

      /**
       * Sub-header1: Top 10 sessions in current target that has shifted
       * the most
       */
      report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
      report.addPara();
      report.addPara();

      List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

      //Report1
      baseRowCompareModeReports(mregedModelRowList, report, rptHeaders, tableHeader);

      /* Sub-header2: Top 10 sessions in current target that are the busiest */
      report.addLinkSubHeader(rptHeaders[7][1], rptHeaders[7][0]);
      report.addPara();
      report.addPara();

      rowCount = 0;
      // Ranks sessions by the change in request count, replacing the runnable-time order the
      // helper left.
      sortDescending(mregedModelRowList, "diff.requestCount");
      // Overwrites the label the helper left in this array.
      tableHeader[1] = "Number of Requests";
      SessionRow current = null, base = null, diff = null;
      for( MergedRow ob : mregedModelRowList )
      {
         current = (SessionRow) ob.getCurrent();
         base = (SessionRow) ob.getBase();
         diff = (SessionRow) ob.getDiff();
         // Ten rows at most; a zero request-count difference ends the table.
         if( rowCount++ >= 10 || MarGenerateReport.isZero(diff.getRequestCount()))
         {
            break;
         }
         String[][] arr = new String[CMP_TABL_HDR.length][2];

         for( int j = 0; j < CMP_TABL_HDR.length; j++ )
         {
            if( j == 0 )
            {
               arr[j][0] = ob.getKey();
               arr[j][1] = "left";
            }
            if( j == 1 )
            {
               arr[j][0] = current.getRequestCount() + "";
               arr[j][1] = "right";
            }
            if( j == 2 )
            {
               arr[j][0] = base.getRequestCount() + "";
               arr[j][1] = "right";
            }
            if( j == 3 )
            {
               arr[j][0] = diff == null ? "0" : diff.getRequestCount() + "";
               arr[j][1] = "right";
            }
         }
         tRows.add(arr);
      }
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

   }

   /**
    * Writes only the seven shared sections for applications, rptHeaders[0] to [6], with no try
    * block.
    */
   public void applicationCompareModeReports(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams,
         String[][] rptHeaders)
   {
      String[] tableHeader = new String[] { "Application Name", "JVM Time (sec)" };
      // The key label must be in the shared field before the helper builds its tables.
      CMP_TABL_HDR[0] = tableHeader[0];

      report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
      report.addPara();
      report.addPara();

      List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

      //Report1
      baseRowCompareModeReports(mregedModelRowList, report, rptHeaders, tableHeader);

   }

   /**
    * Writes only the seven shared sections for users, rptHeaders[0] to [6], with no try block.
    */
   public void userCompareModeReports(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams,
         String[][] rptHeaders)
   {
      String[] tableHeader = new String[] { "User Name", "JVM Time (sec)" };
      CMP_TABL_HDR[0] = tableHeader[0];

      /*
       * Sub-header1: Top 10 users in current target that has
       * shifted the most
       */
      report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
      report.addPara();
      report.addPara();

      List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

      //Report1
      baseRowCompareModeReports(mregedModelRowList, report, rptHeaders, tableHeader);

   }

   /**
    * Writes two plain tables of JVM details, one from the current parts and one from the baseline
    * parts. There is one row per merged row, in initParams order, with no sort and no ten-row
    * limit. Failures are logged, and the tables already written stay.
    */
   public void overviewCompareMode(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams)
   {

      try
      {
         List<String[][]> tRows = new ArrayList<String[][]>();
         // Eight column labels; each row array is sized from this length, and the switch fills the
         // eight columns by index.
         String[] tableHeader = new String[] { "JVM Target", "Host", "Min. Heap Size(GB)", "Max. Heap Size(GB)", "JVM Start Time", "JVM Vendor",
               "JVM Version", "Platform", };

         List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

         // Only current and base are read here; no difference column is shown.
         OviewJVMRow current = null, base = null;

         /* Report 1 target info */
         report.addHeader3("Current ");

         // One row per merged row, in the order initParams returned them.
         for( MergedRow ob : mregedModelRowList )
         {
            String[][] arr = new String[tableHeader.length][2];
            current = (OviewJVMRow) ob.getCurrent();
            for( int j = 0; j < tableHeader.length; j++ )
            {
               switch (j)
               {
               case 0:
               {
                  // Each missing value prints as "n/a".
                  arr[j][0] = current.getJvmName() == null ? "n/a" : current.getJvmName();
                  arr[j][1] = "left";
                  break;
               }
               case 1:
               {
                  arr[j][0] = current.getJvmHost() == null ? "n/a" : current.getJvmHost();
                  arr[j][1] = "left";
                  break;
               }
               case 2:
               {
                  // Heap sizes are divided by 1024.0 for the GB column: 2048 becomes 2.0 before
                  // getDecimalFormatedVal formats it.
                  arr[j][0] = current.getMinHeapSize() == null ? "n/a" : MarGenerateReport.getDecimalFormatedVal(current.getMinHeapSize() / 1024.0);
                  arr[j][1] = "right";
                  break;
               }
               case 3:
               {
                  arr[j][0] = current.getMaxHeapSize() == null ? "n/a" : MarGenerateReport.getDecimalFormatedVal(current.getMaxHeapSize() / 1024.0);
                  arr[j][1] = "right";
                  break;
               }
               case 4:
               {
                  // The start time is taken as epoch milliseconds for a Date.
                  // UIUtil.getStringFromDate formats it with a pattern giving day name, month
                  // name, day, year, 12-hour time with an AM/PM marker, and the time zone.
                  arr[j][0] = current.getJvmStartTime() == null ? "n/a" : UIUtil.getStringFromDate(new Date(current.getJvmStartTime()),
                                                                                                   "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
                  arr[j][1] = "left";
                  break;
               }
               case 5:
               {
                  arr[j][0] = current.getJvmVendor() == null ? "n/a" : current.getJvmVendor();
                  arr[j][1] = "left";
                  break;
               }
               case 6:
               {
                  arr[j][0] = current.getJvmVersion() == null ? "n/a" : current.getJvmVersion();
                  arr[j][1] = "left";
                  break;
               }
               case 7:
               {
                  arr[j][0] = current.getPlatform() == null ? "n/a" : current.getPlatform();
                  arr[j][1] = "left";
                  break;
               }
               }
            }
            tRows.add(arr);
         }
         // The first argument names this table; the baseline table gets its own name.
         report.addTable("marCurrentTargetReport", tableHeader, tRows);
         report.addPara();
         report.addPara();
         // Cleared so the baseline table does not repeat the current rows.
         tRows.clear();

         /* Report 2 target info */
         report.addHeader3("Baseline ");
         // Second pass over the same merged rows, reading getBase instead of getCurrent.
         for( MergedRow ob : mregedModelRowList )
         {
            String[][] arr = new String[tableHeader.length][2];
            base = (OviewJVMRow) ob.getBase();
            for( int j = 0; j < tableHeader.length; j++ )
            {
               switch (j)
               {
               case 0:
               {
                  arr[j][0] = base.getJvmName() == null ? "n/a" : base.getJvmName();
                  arr[j][1] = "left";
                  break;
               }
               case 1:
               {
                  arr[j][0] = base.getJvmHost() == null ? "n/a" : base.getJvmHost();
                  arr[j][1] = "left";
                  break;
               }
               case 2:
               {
                  arr[j][0] = base.getMinHeapSize() == null ? "n/a" : MarGenerateReport.getDecimalFormatedVal(base.getMinHeapSize() / 1024.0);
                  arr[j][1] = "right";
                  break;
               }
               case 3:
               {
                  arr[j][0] = base.getMaxHeapSize() == null ? "n/a" : MarGenerateReport.getDecimalFormatedVal(base.getMaxHeapSize() / 1024.0);
                  arr[j][1] = "right";
                  break;
               }
               case 4:
               {
                  arr[j][0] = base.getJvmStartTime() == null ? "n/a" : UIUtil.getStringFromDate(new Date(base.getJvmStartTime()),
                                                                                                "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
                  arr[j][1] = "left";
                  break;
               }
               case 5:
               {
                  arr[j][0] = base.getJvmVendor() == null ? "n/a" : base.getJvmVendor();
                  arr[j][1] = "left";
                  break;
               }
               case 6:
               {
                  arr[j][0] = base.getJvmVersion() == null ? "n/a" : base.getJvmVersion();
                  arr[j][1] = "left";
                  break;
               }
               case 7:
               {
                  arr[j][0] = base.getPlatform() == null ? "n/a" : base.getPlatform();
                  arr[j][1] = "left";
                  break;
               }
               }
            }
            tRows.add(arr);
         }
         // Adds the baseline table under its own name.
         report.addTable("marBaseTargetReport", tableHeader, tRows);
         report.addPara();
         report.addPara();
      }
      catch( Exception e )
      {
         logger.error("Exception in generate overviewCompareMode ", e);
      }
   }

   /**
    * Writes only the seven shared sections for JVMs, rptHeaders[0] to [6], with no try block.
    */
   public void overviewJvmCompareModeReports(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams,
         String[][] rptHeaders)
   {

      String[] tableHeader = new String[] { "JVM Name", "JVM Time (sec)" };
      CMP_TABL_HDR[0] = tableHeader[0];

      /*
       * Sub-header1: Top 10 JVMs in current target that has
       * shifted the most
       */
      report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
      report.addPara();
      report.addPara();

      List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

      //Report1
      baseRowCompareModeReports(mregedModelRowList, report, rptHeaders, tableHeader);

   }

   /**
    * Lists, for each JVM, the thresholds that either run exceeds. First comes a linked list of
    * per-JVM headers, then one table per JVM with the warning and critical limits and colour-coded
    * current and baseline values. rptHeaders is not read; the headers are built from the JVM keys.
    * Failures are logged.
    */
   public void jvmThresholdCompareModeReports(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams,
         String[][] rptHeaders)
   {

      try
      {
         report.addPara();
         report.addPara();

         // Five labels. Every cell here has three slots: text, alignment, and an inline style
         // string used to colour the Current and Baseline cells.
         String tableHeader[] = { "Threshold Name", "Warning Threshold", "Critical Threshold", "Current", "Baseline" };

         List<MergedRow> regionModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

         // One header pair per JVM, sized to the number of merged rows.
         int mapSize = regionModelRowList.size();

         /* store the JVM keys as anchors and headers */
         String THRESHOLD_REPORT_HEADERS[][] = new String[mapSize][2];

         int count = 0;
         for( MergedRow ob : regionModelRowList )
         {
            // Index 0 is the link id, built from the JVM key, and index 1 the visible title, so
            // the list item and the sub-header below point at each other.
            THRESHOLD_REPORT_HEADERS[count][0] = "threshold_" + ob.getKey();
            THRESHOLD_REPORT_HEADERS[count][1] = "Threshold Violations for JVM: " + ob.getKey();
            count++;
         }
         /* list of JVM headers printed as links */
         report.addListItems(THRESHOLD_REPORT_HEADERS);
         report.addPara();
         report.addPara();
         MarGenerateReport.addBackToTop(report);

         // Reset so the second loop walks the header pairs in the same order as the rows, one pair
         // per JVM table.
         count = 0;
         /* one table per JVM target */
         for( MergedRow mergedRow : regionModelRowList )
         {
            report.addLinkSubHeader(THRESHOLD_REPORT_HEADERS[count][1], THRESHOLD_REPORT_HEADERS[count][0]);
            report.addPara();
            report.addPara();

            OviewJVMRow current = (OviewJVMRow) mergedRow.getCurrent();
            // The baseline part supplies only its metric values; the threshold limits come from
            // the current part's map.
            OviewJVMRow base = (OviewJVMRow) mergedRow.getBase();

            // A new row list per JVM, so each table holds only that JVM's violations.
            List<String[][]> tRows = new ArrayList<String[][]>();

            /* Iterate each threshold metric */
            for( JVMDConstants.THRESHOLD_NAME thresholdName : JVMDConstants.THRESHOLD_NAME.values() )
            {
               // Walks the thresholds in the enum's declaration order. Each name keys both the
               // threshold map and the value lookup.
               String thresNameStr = thresholdName.name();
               // Read as the warning limit at [0] and the critical limit at [1].
               int[] thresholdVals = (int[]) current.getJvmThresholdValuesMap().get(thresNameStr);
               Number fieldValueCurrent = current.getFieldValueForThresholdMetric(thresNameStr);
               Number fieldValueBase = base.getFieldValueForThresholdMetric(thresNameStr);

               // A threshold gets a row when either run's value exceeds the warning limit; !(v <=
               // warning) is also true for a NaN value. With warning 70, current 65 and baseline
               // 72 give a row, while 65 and 70 do not, since equal is not over.
               if( (fieldValueCurrent != null && thresholdVals != null && thresholdVals.length != 0 && !(fieldValueCurrent.floatValue() <= thresholdVals[0])) ||
                   (fieldValueBase != null && thresholdVals != null && thresholdVals.length != 0 && !(fieldValueBase.floatValue() <= thresholdVals[0])) )
               {
                  String arr[][] = new String[tableHeader.length][3];

                  /* Threshold metric name */
                  arr[0][0] = ThresholdTree.getMetricName(thresNameStr);
                  // The name column and the two limit columns carry an empty style.
                  arr[0][1] = "left";
                  arr[0][2] = "";

                  /* warning threshold */
                  arr[1][0] = String.valueOf(thresholdVals[0]);
                  arr[1][1] = "right";
                  arr[1][2] = "";

                  /* Critical threshold */
                  arr[2][0] = String.valueOf(thresholdVals[1]);
                  arr[2][1] = "right";
                  arr[2][2] = "";

                  /* Column for current */
                  arr[3][0] = fieldValueCurrent != null ? String.valueOf(fieldValueCurrent.intValue()) : "";
                  // The displayed value is truncated by intValue, but the colour tests use
                  // floatValue. So 90.4 shows as 90 yet is coloured as over a critical limit of
                  // 90.
                  arr[3][1] = "right";
                  String fieldStyle = "";
                  // Colour rule for the current value: above the critical limit gives the red
                  // style; otherwise above the warning limit gives the yellow one. With limits 70
                  // and 90, 95 is red, 80 yellow, and 70 unstyled.
                  if( fieldValueCurrent != null && thresholdVals != null && thresholdVals.length >= 2 )
                  {
                     if( fieldValueCurrent.floatValue() > thresholdVals[1] )
                     {
                        fieldStyle = "background-color:#CC3333;";
                     }
                     else if( fieldValueCurrent.floatValue() > thresholdVals[0] )
                     {
                        fieldStyle = "background-color:#FFFF66;";
                     }
                  }
                  else
                  {
                     fieldStyle = "";
                  }
                  arr[3][2] = fieldStyle;

                  /* Column for baseline */
                  arr[4][0] = fieldValueBase != null ? String.valueOf(fieldValueBase.intValue()) : "";
                  arr[4][1] = "right";
                  // Reset so the baseline cell does not inherit the current cell's colour.
                  fieldStyle = "";
                  // Same colour rule for the baseline value, against the same limits taken from
                  // the current part.
                  if( fieldValueBase != null && thresholdVals != null && thresholdVals.length >= 2 )
                  {
                     if( fieldValueBase.floatValue() > thresholdVals[1] )
                     {
                        fieldStyle = "background-color:#CC3333;";
                     }
                     else if( fieldValueBase.floatValue() > thresholdVals[0] )
                     {
                        fieldStyle = "background-color:#FFFF66;";
                     }
                  }
                  else
                  {
                     fieldStyle = "";
                  }
                  arr[4][2] = fieldStyle;
                  tRows.add(arr);
               }
            }

            // Adds this JVM's table under its header title; this also happens when no threshold
            // was exceeded and tRows is empty.
            report.addTable(THRESHOLD_REPORT_HEADERS[count][1], false, tableHeader, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);
            tRows.clear();
            // Moves to the next JVM's header pair, keeping headers and tables aligned.
            count++;
            report.addPara();
            report.addPara();
         }
      }
      catch( Exception e )
      {
         logger.error("Exception in generate compare mode, jvmThresholdCompareModeReports ", e);
      }
   }

   /**
    * Writes two class sections: JVM time under rptHeaders[0] and JVM time percentage under
    * rptHeaders[1]. There is no try block.
    */
   public void classCompareModeReports(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams,
         String[][] rptHeaders)
   {

      int rowCount = 0;
      List<String[][]> tRows = new ArrayList<String[][]>();
      String[] tableHeader = new String[] { "Class", "JVM Time (sec)" };
      CMP_TABL_HDR[0] = tableHeader[0];

      /* Sub-header1: Top 10 classes in current target that has shifted the most */
      report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
      report.addPara();
      report.addPara();

      List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

      // Ranks classes by the JVM time difference.
      sortDescending(mregedModelRowList, "diff.jvmTime");
      ClassRow current = null, base = null, diff = null;

      for( MergedRow ob : mregedModelRowList )
      {
         // Ten rows at most, ending at the first zero difference.
         if( rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime()))
         {
            break;
         }
         String[][] arr = new String[CMP_TABL_HDR.length][2];

         for( int j = 0; j < CMP_TABL_HDR.length; j++ )
         {
            if( j == 0 )
            {
               arr[j][0] = ob.getKey();
               arr[j][1] = "left";
            }
            if( j == 1 )
            {
               // Seconds are concatenated raw.
               arr[j][0] = ob.getCurrent().getJvmTime() + "";
               arr[j][1] = "right";
            }
            if( j == 2 )
            {
               arr[j][0] = ob.getBase().getJvmTime() + "";
               arr[j][1] = "right";
            }
            if( j == 3 )
            {
               arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime() + "";
               arr[j][1] = "right";
            }
         }

         tRows.add(arr);
      }
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

      /* Sub-header2: Top 10 classes in current target that are busiest */
      report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);
      report.addPara();
      report.addPara();

      rowCount = 0;
      // Re-sorted by the percentage difference. The percentage cells are formatted, unlike the raw
      // seconds in the first table.
      sortDescending(mregedModelRowList, "diff.percentJvmTime");
      tableHeader[1] = "JVM Time (%)";

      for( MergedRow ob : mregedModelRowList )
      {
         current = (ClassRow) ob.getCurrent();
         base = (ClassRow) ob.getBase();
         diff = (ClassRow) ob.getDiff();
         // The casts come before the cut-off from this section on.
         if( rowCount++ >= 10 || MarGenerateReport.isZero(diff.getPercentJvmTime()))
         {
            break;
         }
         String[][] arr = new String[CMP_TABL_HDR.length][2];

         for( int j = 0; j < CMP_TABL_HDR.length; j++ )
         {
            if( j == 0 )
            {
               arr[j][0] = ob.getKey();
               arr[j][1] = "left";
            }
            if( j == 1 )
            {
               arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getPercentJvmTime());
               arr[j][1] = "right";
            }
            if( j == 2 )
            {
               arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getPercentJvmTime());
               arr[j][1] = "right";
            }
            if( j == 3 )
            {
               arr[j][0] = diff == null ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getPercentJvmTime());
               arr[j][1] = "right";
            }
         }
         tRows.add(arr);
      }
      report.addCmpModeTable(rptHeaders[1][1], tableHeader[1], CMP_TABL_HDR, tRows);

      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

   }

   /**
    * Writes two package sections, JVM time and JVM time percentage, in the same way as the class
    * report. There is no try block.
    */
   public void packagesCompareModeReports(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams,
         String[][] rptHeaders)
   {

      int rowCount = 0;
      List<String[][]> tRows = new ArrayList<String[][]>();
      String[] tableHeader = new String[] { "Package", "JVM Time (sec)" };
      CMP_TABL_HDR[0] = tableHeader[0];

      /* Sub-header1: Top 10 packages in current target that has shifted the most */
      report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
      report.addPara();
      report.addPara();

      List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);
      // Ranks packages by the JVM time difference.
      sortDescending(mregedModelRowList, "diff.jvmTime");
      PackageRow current = null, base = null, diff = null;

      for( MergedRow ob : mregedModelRowList )
      {
         if( rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime()))
         {
            break;
         }
         String[][] arr = new String[CMP_TABL_HDR.length][2];

         for( int j = 0; j < CMP_TABL_HDR.length; j++ )
         {
            if( j == 0 )
            {
               arr[j][0] = ob.getKey();
               arr[j][1] = "left";
            }
            if( j == 1 )
            {
               arr[j][0] = ob.getCurrent().getJvmTime() + "";
               arr[j][1] = "right";
            }
            if( j == 2 )
            {
               arr[j][0] = ob.getBase().getJvmTime() + "";
               arr[j][1] = "right";
            }
            if( j == 3 )
            {
               arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime() + "";
               arr[j][1] = "right";
            }
         }
         tRows.add(arr);
      }
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

      /* Sub-header2: Top 10 packages by change in JVM time percentage */
      report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);
      report.addPara();
      report.addPara();
      rowCount = 0;
      // Re-sorted by the percentage difference; the cells are formatted by getDecimalFormatedVal.
      sortDescending(mregedModelRowList, "diff.percentJvmTime");
      tableHeader[1] = "JVM Time (%)";

      for( MergedRow ob : mregedModelRowList )
      {
         current = (PackageRow) ob.getCurrent();
         base = (PackageRow) ob.getBase();
         diff = (PackageRow) ob.getDiff();
         if( rowCount++ >= 10 || MarGenerateReport.isZero(diff.getPercentJvmTime()))
         {
            break;
         }
         String[][] arr = new String[CMP_TABL_HDR.length][2];

         for( int j = 0; j < CMP_TABL_HDR.length; j++ )
         {
            if( j == 0 )
            {
               arr[j][0] = ob.getKey();
               arr[j][1] = "left";
            }
            if( j == 1 )
            {
               arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getPercentJvmTime());
               arr[j][1] = "right";
            }
            if( j == 2 )
            {
               arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getPercentJvmTime());
               arr[j][1] = "right";
            }
            if( j == 3 )
            {
               arr[j][0] = diff == null ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getPercentJvmTime());
               arr[j][1] = "right";
            }
         }

         tRows.add(arr);
      }
      report.addCmpModeTable(rptHeaders[1][1], tableHeader[1], CMP_TABL_HDR, tRows);

      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

   }

/**
 * Builds comparison-mode report sections for databases, SQL statements and
 * database schemas, each showing the top rows sorted by a difference metric.
 */


    public void databasesCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel regionPageModel,
            SortParams sortParams, String[][] rptHeaders)
    {
        // Writes four database sections for rptHeaders[0] to [3]: JVM time, SQL count, average
        // duration and maximum duration. There is no try block.
        int rowCount = 0;
        List<String[][]> tRows = new ArrayList<String[][]>();
        String[] tableHeader = { "Database", "JVM Time (sec)" };
        CMP_TABL_HDR[0] = tableHeader[0];
        report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
        report.addPara();
        report.addPara();

        List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

        sortDescending(mregedModelRowList, "diff.jvmTime");

        DatabaseRow current = null;
        DatabaseRow base = null;
        DatabaseRow diff = null;

        for (MergedRow ob : mregedModelRowList)
        {
            if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime()))
            {
                break;
            }
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    arr[j][0] = ob.getKey();
                    arr[j][1] = "left";
                }
                if (j == 1)
                {
                    arr[j][0] = ob.getCurrent().getJvmTime() + "";
                    arr[j][1] = "right";
                }
                if (j == 2)
                {
                    arr[j][0] = ob.getBase().getJvmTime() + "";
                    arr[j][1] = "right";
                }
                if (j == 3)
                {
                    arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime() + "";
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);

        tRows.clear();
        report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);
        report.addPara();
        report.addPara();
        rowCount = 0;
        // Ranks databases by the change in SQL count; the cells are raw counts.
        sortDescending(mregedModelRowList, "diff.sqlCount");
        tableHeader[1] = "Sql Count";

        for (MergedRow ob : mregedModelRowList)
        {
            current = (DatabaseRow) ob.getCurrent();
            base = (DatabaseRow) ob.getBase();
            diff = (DatabaseRow) ob.getDiff();
            if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getSqlCount()))
                break;
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    arr[j][0] = ob.getKey();
                    arr[j][1] = "left";
                }
                if (j == 1)
                {
                    arr[j][0] = current.getSqlCount() + "";
                    arr[j][1] = "right";
                }
                if (j == 2)
                {
                    arr[j][0] = base.getSqlCount() + "";
                    arr[j][1] = "right";
                }
                if (j == 3)
                {
                    arr[j][0] = diff == null ? "0" : diff.getSqlCount() + "";
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);

        tRows.clear();
        report.addLinkSubHeader(rptHeaders[2][1], rptHeaders[2][0]);
        report.addPara();
        report.addPara();
        rowCount = 0;
        // Average duration section; all three cells are formatted.
        sortDescending(mregedModelRowList, "diff.duration");
        tableHeader[1] = "Avg. Duration (ms)";

        for (MergedRow ob : mregedModelRowList)
        {
            current = (DatabaseRow) ob.getCurrent();
            base = (DatabaseRow) ob.getBase();
            diff = (DatabaseRow) ob.getDiff();
            if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getDuration()))
                break;
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    arr[j][0] = ob.getKey();
                    arr[j][1] = "left";
                }
                if (j == 1)
                {
                    arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getDuration());
                    arr[j][1] = "right";
                }
                if (j == 2)
                {
                    arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getDuration());
                    arr[j][1] = "right";
                }
                if (j == 3)
                {
                    arr[j][0] = diff == null ? "0" : MarGenerateReport.getDecimalFormatedVal(Double.valueOf(diff.getDuration()));
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();

        report.addLinkSubHeader(rptHeaders[3][1], rptHeaders[3][0]);

        report.addPara();
        report.addPara();

        rowCount = 0;
        // Maximum duration section, sorted on diff.maxDuration with formatted cells.
        sortDescending(mregedModelRowList, "diff.maxDuration");
        tableHeader[1] = "Max. Duration (ms)";

        for (MergedRow ob : mregedModelRowList)
        {
            current = (DatabaseRow) ob.getCurrent();
            base = (DatabaseRow) ob.getBase();
            diff = (DatabaseRow) ob.getDiff();
            if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getMaxDuration()))
                break;
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    arr[j][0] = ob.getKey();
                    arr[j][1] = "left";
                }
                if (j == 1)
                {
                    arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getMaxDuration());
                    arr[j][1] = "right";
                }
                if (j == 2)
                {
                    arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getMaxDuration());
                    arr[j][1] = "right";
                }
                if (j == 3)
                {
                    arr[j][0] = diff == null ? "0" : MarGenerateReport.getDecimalFormatedVal(Double.valueOf(diff.getMaxDuration()));
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();

    }

    /**
     * Writes four SQL sections keyed by SQL ID for rptHeaders[0] to [3]: JVM time, execution
     * count, average and maximum duration. There is no try block.
     */
    public void sqlCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel regionPageModel,
            SortParams sortParams, String[][] rptHeaders)
    {
        int rowCount = 0;
        List<String[][]> tRows = new ArrayList<String[][]>();
        String[] tableHeader = { "SQL IDs", "JVM Time (sec)" };
        CMP_TABL_HDR[0] = tableHeader[0];

        report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);

        report.addPara();
        report.addPara();

        List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

        sortDescending(mregedModelRowList, "diff.jvmTime");
        SQLRow current = null;
        SQLRow base = null;
        SQLRow diff = null;
        for (MergedRow ob : mregedModelRowList)
        {
            if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime()))
                break;
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    // Unlike the other key columns, this one holds report.getHyperlink built from
                    // the SQL ID, passed as both arguments.
                    arr[j][0] = report.getHyperlink(ob.getKey(), ob.getKey());
                    arr[j][1] = "left";
                }
                if (j == 1)
                {
                    arr[j][0] = ob.getCurrent().getJvmTime() + "";
                    arr[j][1] = "right";
                }
                if (j == 2)
                {
                    arr[j][0] = ob.getBase().getJvmTime() + "";
                    arr[j][1] = "right";
                }
                if (j == 3)
                {
                    arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime() + "";
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();

        report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);
        report.addPara();
        report.addPara();
        rowCount = 0;
        // Ranks statements by the change in execution count.
        sortDescending(mregedModelRowList, "diff.executionCount");
        tableHeader[1] = "Execution Count";

        for (MergedRow ob : mregedModelRowList)
        {
            current = (SQLRow) ob.getCurrent();
            base = (SQLRow) ob.getBase();
            diff = (SQLRow) ob.getDiff();
            if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getExecutionCount()))
                break;
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    arr[j][0] = report.getHyperlink(ob.getKey(), ob.getKey());
                    arr[j][1] = "left";
                }
                if (j == 1)
                {
                    arr[j][0] = current.getExecutionCount() + "";
                    arr[j][1] = "right";
                }
                if (j == 2)
                {
                    arr[j][0] = base.getExecutionCount() + "";
                    arr[j][1] = "right";
                }
                if (j == 3)
                {
                    arr[j][0] = diff == null ? "0" : diff.getExecutionCount() + "";
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();

        report.addLinkSubHeader(rptHeaders[2][1], rptHeaders[2][0]);
        report.addPara();
        report.addPara();
        rowCount = 0;
        // Average duration, with all three cells formatted.
        sortDescending(mregedModelRowList, "diff.duration");
        tableHeader[1] = "Avg. Duration (ms)";

        for (MergedRow ob : mregedModelRowList)
        {
            current = (SQLRow) ob.getCurrent();
            base = (SQLRow) ob.getBase();
            diff = (SQLRow) ob.getDiff();
            if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getDuration()))
                break;
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    arr[j][0] = report.getHyperlink(ob.getKey(), ob.getKey());
                    arr[j][1] = "left";
                }
                if (j == 1)
                {
                    arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getDuration());
                    arr[j][1] = "right";
                }
                if (j == 2)
                {
                    arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getDuration());
                    arr[j][1] = "right";
                }
                if (j == 3)
                {
                    arr[j][0] = diff == null ? "0" : MarGenerateReport.getDecimalFormatedVal(Double.valueOf(diff.getDuration()));
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();

        report.addLinkSubHeader(rptHeaders[3][1], rptHeaders[3][0]);

        report.addPara();
        report.addPara();

        rowCount = 0;
        // Maximum duration, the last SQL section.
        sortDescending(mregedModelRowList, "diff.maxDuration");
        tableHeader[1] = "Max. Duration (ms)";

        for (MergedRow ob : mregedModelRowList)
        {
            current = (SQLRow) ob.getCurrent();
            base = (SQLRow) ob.getBase();
            diff = (SQLRow) ob.getDiff();
            if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getMaxDuration()))
                break;
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    arr[j][0] = report.getHyperlink(ob.getKey(), ob.getKey());
                    arr[j][1] = "left";
                }
                if (j == 1)
                {
                    arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getMaxDuration());
                    arr[j][1] = "right";
                }
                if (j == 2)
                {
                    arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getMaxDuration());
                    arr[j][1] = "right";
                }
                if (j == 3)
                {
                    arr[j][0] = diff == null ? "0" : MarGenerateReport.getDecimalFormatedVal(Double.valueOf(diff.getMaxDuration()));
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();

    }

    public void dbSchemaCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel regionPageModel,
            SortParams sortParams, String[][] rptHeaders)
    {

        // Schema report: the same four sections as the database report (JVM time, SQL count,
        // average and maximum duration), keyed by schema.
        int rowCount = 0;
        List<String[][]> tRows = new ArrayList<String[][]>();
        String[] tableHeader = { "Database Schema", "JVM Time (sec)" };
        CMP_TABL_HDR[0] = tableHeader[0];

        report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);

        report.addPara();
        report.addPara();
        List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

        sortDescending(mregedModelRowList, "diff.jvmTime");
        DBSchemaRow current = null;
        DBSchemaRow base = null;
        DBSchemaRow diff = null;

        for (MergedRow ob : mregedModelRowList)
        {
            if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime()))
                break;
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    arr[j][0] = ob.getKey();
                    arr[j][1] = "left";
                }
                if (j == 1)
                {
                    arr[j][0] = ob.getCurrent().getJvmTime() + "";
                    arr[j][1] = "right";
                }
                if (j == 2)
                {
                    arr[j][0] = ob.getBase().getJvmTime() + "";
                    arr[j][1] = "right";
                }
                if (j == 3)
                {
                    arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime() + "";
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);

        tRows.clear();
        report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);
        report.addPara();
        report.addPara();
        rowCount = 0;
        // Ranks schemas by the change in SQL count.
        sortDescending(mregedModelRowList, "diff.sqlCount");
        tableHeader[1] = "Sql Count";

        for (MergedRow ob : mregedModelRowList)
        {
            current = (DBSchemaRow) ob.getCurrent();
            base = (DBSchemaRow) ob.getBase();
            diff = (DBSchemaRow) ob.getDiff();
            if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getSqlCount()))
                break;
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    arr[j][0] = ob.getKey();
                    arr[j][1] = "left";
                }
                if (j == 1)
                {
                    arr[j][0] = current.getSqlCount() + "";
                    arr[j][1] = "right";
                }
                if (j == 2)
                {
                    arr[j][0] = base.getSqlCount() + "";
                    arr[j][1] = "right";
                }
                if (j == 3)
                {
                    arr[j][0] = diff == null ? "0" : diff.getSqlCount() + "";
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();

        report.addLinkSubHeader(rptHeaders[2][1], rptHeaders[2][0]);
        report.addPara();
        report.addPara();
        rowCount = 0;
        // Average duration section for schemas.
        sortDescending(mregedModelRowList, "diff.duration");
        tableHeader[1] = "Avg. Duration (ms)";

        for (MergedRow ob : mregedModelRowList)
        {
            current = (DBSchemaRow) ob.getCurrent();
            base = (DBSchemaRow) ob.getBase();
            diff = (DBSchemaRow) ob.getDiff();
            if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getDuration()))
                break;
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    arr[j][0] = ob.getKey();
                    arr[j][1] = "left";
                }
                if (j == 1)
                {
                    arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getDuration());
                    arr[j][1] = "right";
                }
                if (j == 2)
                {
                    arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getDuration());
                    arr[j][1] = "right";
                }
                if (j == 3)
                {
                    arr[j][0] = diff == null ? "0" : MarGenerateReport.getDecimalFormatedVal(Double.valueOf(diff.getDuration()));
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();

        report.addLinkSubHeader(rptHeaders[3][1], rptHeaders[3][0]);

        report.addPara();
        report.addPara();

        rowCount = 0;
        // Maximum duration section for schemas.
        sortDescending(mregedModelRowList, "diff.maxDuration");
        tableHeader[1] = "Max. Duration (ms)";

        for (MergedRow ob : mregedModelRowList)
        {
            current = (DBSchemaRow) ob.getCurrent();
            base = (DBSchemaRow) ob.getBase();
            diff = (DBSchemaRow) ob.getDiff();
            if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getMaxDuration()))
                break;
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    arr[j][0] = ob.getKey();
                    arr[j][1] = "left";
                }
                if (j == 1)
                {
                    arr[j][0] = MarGenerateReport.getDecimalFormatedVal(current.getMaxDuration());
                    arr[j][1] = "right";
                }
                if (j == 2)
                {
                    arr[j][0] = MarGenerateReport.getDecimalFormatedVal(base.getMaxDuration());
                    arr[j][1] = "right";
                }
                if (j == 3)
                {
                    arr[j][0] = diff == null ? "0" : MarGenerateReport.getDecimalFormatedVal(Double.valueOf(diff.getMaxDuration()));
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();
    }

/**
 *  Generates Report based on User Selection.
 */


  /**
   * To get top 10 Database Events - Compare Mode.
   * 
   * @param regionPageModel
   * @param regionParams
   * @param report
   */
  public void dbEventsCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report,
    BaseRegionPageModel regionPageModel, SortParams sortParams, String rptHeaders[][]) {
    // Writes four database event sections for rptHeaders[0] to [3]: JVM time, SQL count, average
    // and maximum duration.
    int rowCount = 0;
    List<String[][]> tRows = new ArrayList<String[][]>();
    String tableHeader[] = { "Database Event", "JVM Time (sec)" };
    CMP_TABL_HDR[0] = tableHeader[0];
    // Top DataBase Events
    report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

    // Sort wrt diff jvm time.
    this.sortDescending(mregedModelRowList, "diff.jvmTime");
    String[][] arr;
    DBEventRow current, base, diff;
    // All three start as null and are set per row from the second section on.
    current = base = diff = null;

    // To print Jvm time of db events
    for (MergedRow ob : mregedModelRowList) {
      // Ten rows at most, stopping at a zero JVM time difference.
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

    // Top DataBase Events - Sql Count
    report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    // sort the mergedModelRowList wrt diff sql count.
    rowCount = 0;
    // Re-sorts by the SQL count difference; the counts are printed raw.
    this.sortDescending(mregedModelRowList, "diff.sqlCount");
    tableHeader[1] = "Sql Count";

    // To print sql count for db Events
    for (MergedRow ob : mregedModelRowList) {
      current = (DBEventRow) ob.getCurrent();
      base = (DBEventRow) ob.getBase();
      diff = (DBEventRow) ob.getDiff();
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

    // Top DataBase Events - Avg. Duration
    report.addLinkSubHeader(rptHeaders[2][1], rptHeaders[2][0]);

    // To create Extra space below the header
    report.addPara();
    report.addPara();

    // sort the mergedModelRowList wrt diff avg. duration
    rowCount = 0;
    // Average duration, formatted in all three cells.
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
    // The label is set before the sort here, which changes nothing because the label is not read
    // until the table is added.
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
    // Writes the same four sections as the event report, keyed by database module.
    int rowCount = 0;
    List<String[][]> tRows = new ArrayList<String[][]>();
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
    // Ranks modules by the change in SQL count.
    this.sortDescending(mregedModelRowList, "diff.sqlCount");
    tableHeader[1] = "Sql Count";

    // To print sql count for db Modules
    for (MergedRow ob : mregedModelRowList) {
      current = (DBModuleRow) ob.getCurrent();
      base = (DBModuleRow) ob.getBase();
      diff = (DBModuleRow) ob.getDiff();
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
    // Average duration section for modules.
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
    // Label before sort, as in the event report; the order has no effect.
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
    // Writes the same four sections as the event report, keyed by database action.
    int rowCount = 0;
    List<String[][]> tRows = new ArrayList<String[][]>();
    String tableHeader[] = { "Database Actions", "JVM Time (sec)" };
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
    // Ranks actions by the change in SQL count.
    this.sortDescending(mregedModelRowList, "diff.sqlCount");
    tableHeader[1] = "Sql Count";

    // To print sql count for db Actions
    for (MergedRow ob : mregedModelRowList) {
      current = (DBActionRow) ob.getCurrent();
      base = (DBActionRow) ob.getBase();
      diff = (DBActionRow) ob.getDiff();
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
    // Average duration section for actions.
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
    // Maximum duration section, the last action table.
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
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

    // Add Empty spaces after Max. Duration table.
    report.addPara();
    report.addPara();

    // To Add Back to Top link
    MarGenerateReport.addBackToTop(report);
    tRows.clear();
  }




    /**
     * Writes one external-resource section, JVM time under rptHeaders[0]. There is no try block.
     */
    public void otherExtRescCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report,
        BaseRegionPageModel regionPageModel, SortParams sortParams, String[][] rptHeaders) {

        int rowCount = 0;
        List<String[][]> tRows = new ArrayList<String[][]>();
        String [] tableHeader = {"External Resources","JVM Time (sec)"};
        CMP_TABL_HDR[0] = tableHeader[0];
        
        report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
        report.addPara();
        report.addPara();

        List <MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel,regionParams, sortParams);
        // The only sort in this method.
        this.sortDescending(mregedModelRowList, "diff.jvmTime");        
        
        OthExResourceRow current = null;
        OthExResourceRow base = null;
        OthExResourceRow diff = null;
        
        // Top 10 rows by JVM time difference; stops at the first zero difference
        for(MergedRow ob: mregedModelRowList) {
            if(rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime())) {
                break;
            }
            
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for(int j=0; j < CMP_TABL_HDR.length; j++) {
                if(j==0) {
                    arr[j][0] = ob.getKey(); arr[j][1] = "left";
                }
                if(j==1) {
                    arr[j][0] = ob.getCurrent().getJvmTime()+""; arr[j][1] = "right";
                }
                if(j==2) {
                    arr[j][0] = ob.getBase().getJvmTime()+""; arr[j][1] = "right";
                }
                if(j==3) {
                    arr[j][0] = (ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime())+""; arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();
    } 

    /**
     * Writes nine lock sections for rptHeaders[0] to [8]: JVM time, then held-lock JVM time,
     * average and maximum duration and thread count, then the same four wait-lock figures. There
     * is no try block. Each cell is concatenated raw.
     */
    public void locksCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report,
        BaseRegionPageModel regionPageModel, SortParams sortParams, String[][] rptHeaders) {

        int rowCount = 0;
        List<String[][]> tRows = new ArrayList<String[][]>();
        String [] tableHeader = {"Locks","JVM Time (sec)"};
        CMP_TABL_HDR[0] = tableHeader[0];
        
        
        report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
        report.addPara();
        report.addPara();

        List <MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel,regionParams, sortParams);
        // First ranking: the JVM time difference.
        this.sortDescending(mregedModelRowList, "diff.jvmTime");        
        
        LockRow current = null;
        LockRow base = null;
        LockRow diff = null;

        for(MergedRow ob: mregedModelRowList) {
            if(rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime())) {
                break;
            }
            
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for(int j=0; j < CMP_TABL_HDR.length; j++) {
                if(j==0) {
                    arr[j][0] = ob.getKey(); arr[j][1] = "left";
                }
                if(j==1) {
                    arr[j][0] = ob.getCurrent().getJvmTime()+""; arr[j][1] = "right";
                }
                if(j==2) {
                    arr[j][0] = ob.getBase().getJvmTime()+""; arr[j][1] = "right";
                }
                if(j==3) {
                    arr[j][0] = (ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime())+""; arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();
    
        report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);
        report.addPara();
        report.addPara();
        
        rowCount = 0;
        // Held-lock JVM time difference.
        this.sortDescending(mregedModelRowList, "diff.heldJvmTime");
        tableHeader[1] = "Held Locks JVM Time (sec)";
        
        for(MergedRow ob: mregedModelRowList) {
            current = (LockRow)ob.getCurrent();
            base = (LockRow)ob.getBase();
            diff = (LockRow)ob.getDiff();
            if(rowCount++>= 10 || MarGenerateReport.isZero(diff.getHeldJvmTime())) 
                break;

            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for(int j=0; j < CMP_TABL_HDR.length; j++) {
                if(j==0) {
                    arr[j][0] = ob.getKey(); arr[j][1] = "left";
                }
                if(j==1) {
                    arr[j][0] = current.getHeldJvmTime()+""; arr[j][1] = "right";
                }
                if(j==2) {
                    arr[j][0] = base.getHeldJvmTime()+""; arr[j][1] = "right";
                }
                if(j==3) {
                    arr[j][0] = (diff == null ? "0" : diff.getHeldJvmTime())+""; arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();
    
        report.addLinkSubHeader(rptHeaders[2][1], rptHeaders[2][0]);
        report.addPara();
        report.addPara();
        
        rowCount = 0;
        this.sortDescending(mregedModelRowList, "diff.heldJvmTime");
        tableHeader[1] = "Held Locks Avg. Duration (ms)";
        
        for(MergedRow ob: mregedModelRowList) {
            current = (LockRow)ob.getCurrent();
            base = (LockRow)ob.getBase();
            diff = (LockRow)ob.getDiff();
            if(rowCount++>= 10 || MarGenerateReport.isZero(diff.getHeldAverageDuration())) 
                break;

            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for(int j=0; j < CMP_TABL_HDR.length; j++) {
                if(j==0) {
                    arr[j][0] = ob.getKey(); arr[j][1] = "left";
                }
                if(j==1) {
                    arr[j][0] = current.getHeldAverageDuration()+""; arr[j][1] = "right";
                }
                if(j==2) {
                    arr[j][0] = base.getHeldAverageDuration()+""; arr[j][1] = "right";
                }
                if(j==3) {
                    arr[j][0] = (diff == null ? "0" : diff.getHeldAverageDuration())+""; arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();
    
        report.addLinkSubHeader(rptHeaders[3][1], rptHeaders[3][0]);
        report.addPara();
        report.addPara();
        
        rowCount = 0;
        // Maximum held duration difference.
        this.sortDescending(mregedModelRowList, "diff.maxHeldDuration");
        tableHeader[1] = "Held Locks Max Duration (ms)";
        
        for(MergedRow ob: mregedModelRowList) {
            current = (LockRow)ob.getCurrent();
            base = (LockRow)ob.getBase();
            diff = (LockRow)ob.getDiff();
            if(rowCount++ >= 10 || MarGenerateReport.isZero(diff.getMaxHeldDuration())) 
                break;

            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for(int j=0; j < CMP_TABL_HDR.length; j++) {
                if(j==0) {
                    arr[j][0] = ob.getKey(); arr[j][1] = "left";
                }
                if(j==1) {
                    arr[j][0] = current.getMaxHeldDuration()+""; arr[j][1] = "right";
                }
                if(j==2) {
                    arr[j][0] = base.getMaxHeldDuration()+""; arr[j][1] = "right";
                }
                if(j==3) {
                    arr[j][0] = (diff == null ? "0" : diff.getMaxHeldDuration())+""; arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();
    
        report.addLinkSubHeader(rptHeaders[4][1], rptHeaders[4][0]);
        report.addPara();
        report.addPara();
        
        rowCount = 0;
        // Held thread count difference; a count difference of 0 ends the table.
        this.sortDescending(mregedModelRowList, "diff.heldThreadCount");
        tableHeader[1] = "Held Locks Thread Count";
        
        for(MergedRow ob: mregedModelRowList) {
            current = (LockRow)ob.getCurrent();
            base = (LockRow)ob.getBase();
            diff = (LockRow)ob.getDiff();
            if(rowCount++ >= 10 || MarGenerateReport.isZero(diff.getHeldThreadCount())) 
                break;

            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for(int j=0; j < CMP_TABL_HDR.length; j++) {
                if(j==0) {
                    arr[j][0] = ob.getKey(); arr[j][1] = "left";
                }
                if(j==1) {
                    arr[j][0] = current.getHeldThreadCount()+""; arr[j][1] = "right";
                }
                if(j==2) {
                    arr[j][0] = base.getHeldThreadCount()+""; arr[j][1] = "right";
                }
                if(j==3) {
                    arr[j][0] = (diff == null ? "0" : diff.getHeldThreadCount())+""; arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();
    
    
        report.addLinkSubHeader(rptHeaders[5][1], rptHeaders[5][0]);
        report.addPara();
        report.addPara();
        
        rowCount = 0;
        // Wait-lock JVM time difference.
        this.sortDescending(mregedModelRowList, "diff.waitJvmTime");
        tableHeader[1] = "Wait Locks JVM Time (sec)";
        
        for(MergedRow ob: mregedModelRowList) {
            current = (LockRow)ob.getCurrent();
            base = (LockRow)ob.getBase();
            diff = (LockRow)ob.getDiff();
            if(rowCount++ >= 10 || MarGenerateReport.isZero(diff.getWaitJvmTime())) 
                break;

            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for(int j=0; j < CMP_TABL_HDR.length; j++) {
                if(j==0) {
                    arr[j][0] = ob.getKey(); arr[j][1] = "left";
                }
                if(j==1) {
                    arr[j][0] = current.getWaitJvmTime()+""; arr[j][1] = "right";
                }
                if(j==2) {
                    arr[j][0] = base.getWaitJvmTime()+""; arr[j][1] = "right";
                }
                if(j==3) {
                    arr[j][0] = (diff == null ? "0" : diff.getWaitJvmTime())+""; arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();
    
        report.addLinkSubHeader(rptHeaders[6][1], rptHeaders[6][0]);
        report.addPara();
        report.addPara();
        
        rowCount = 0;
        this.sortDescending(mregedModelRowList, "diff.waitDuration");
        tableHeader[1] = "Wait Locks Avg. Duration (ms)";
        
        for(MergedRow ob: mregedModelRowList) {
            current = (LockRow)ob.getCurrent();
            base = (LockRow)ob.getBase();
            diff = (LockRow)ob.getDiff();
            if(rowCount++ >= 10 || MarGenerateReport.isZero(diff.getWaitAverageDuration())) 
                break;

            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for(int j=0; j < CMP_TABL_HDR.length; j++) {
                if(j==0) {
                    arr[j][0] = ob.getKey(); arr[j][1] = "left";
                }
                if(j==1) {
                    arr[j][0] = current.getWaitAverageDuration()+""; arr[j][1] = "right";
                }
                if(j==2) {
                    arr[j][0] = base.getWaitAverageDuration()+""; arr[j][1] = "right";
                }
                if(j==3) {
                    arr[j][0] = (diff == null ? "0" : diff.getWaitAverageDuration())+""; arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();
    
        report.addLinkSubHeader(rptHeaders[7][1], rptHeaders[7][0]);
        report.addPara();
        report.addPara();
        
        rowCount = 0;
        // Maximum wait duration difference.
        this.sortDescending(mregedModelRowList, "diff.maxWaitDuration");
        tableHeader[1] = "Wait Locks Max. Duration (ms)";
        
        for(MergedRow ob: mregedModelRowList) {
            current = (LockRow)ob.getCurrent();
            base = (LockRow)ob.getBase();
            diff = (LockRow)ob.getDiff();
            if(rowCount++ >= 10 || MarGenerateReport.isZero(diff.getMaxWaitDuration())) 
                break;

            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for(int j=0; j < CMP_TABL_HDR.length; j++) {
                if(j==0) {
                    arr[j][0] = ob.getKey(); arr[j][1] = "left";
                }
                if(j==1) {
                    arr[j][0] = current.getMaxWaitDuration()+""; arr[j][1] = "right";
                }
                if(j==2) {
                    arr[j][0] = base.getMaxWaitDuration()+""; arr[j][1] = "right";
                }
                if(j==3) {
                    arr[j][0] = (diff == null ? "0" : diff.getMaxWaitDuration())+""; arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();
    
        report.addLinkSubHeader(rptHeaders[8][1], rptHeaders[8][0]);
        report.addPara();
        report.addPara();
        
        rowCount = 0;
        // Wait thread count difference, the last lock table.
        this.sortDescending(mregedModelRowList, "diff.waitThreadCount");
        tableHeader[1] = "Wait Locks Thread Count";
        
        for(MergedRow ob: mregedModelRowList) {
            current = (LockRow)ob.getCurrent();
            base = (LockRow)ob.getBase();
            diff = (LockRow)ob.getDiff();
            if(rowCount++ >= 10 || MarGenerateReport.isZero(diff.getWaitThreadCount())) 
                break;

            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for(int j=0; j < CMP_TABL_HDR.length; j++) {
                if(j==0) {
                    arr[j][0] = ob.getKey(); arr[j][1] = "left";
                }
                if(j==1) {
                    arr[j][0] = current.getWaitThreadCount()+""; arr[j][1] = "right";
                }
                if(j==2) {
                    arr[j][0] = base.getWaitThreadCount()+""; arr[j][1] = "right";
                }
                if(j==3) {
                    arr[j][0] = (diff == null ? "0" : diff.getWaitThreadCount())+""; arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();
    }

    /**
     * Writes one file operation section, JVM time under rptHeaders[0]. There is no try block.
     */
    public void filesCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report,
        BaseRegionPageModel regionPageModel, SortParams sortParams, String[][] rptHeaders) {

        int rowCount = 0;
        List<String[][]> tRows = new ArrayList<String[][]>();
        String [] tableHeader = {"I/O File Operation","JVM Time (sec)"};
        CMP_TABL_HDR[0] = tableHeader[0];
        
        report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
        report.addPara();
        report.addPara();

        List <MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel,regionParams, sortParams);
        // The only sort in this method.
        this.sortDescending(mregedModelRowList, "diff.jvmTime");        
        
        FileRow current = null;
        FileRow base = null;
        FileRow diff = null;
        
        for(MergedRow ob: mregedModelRowList) {
            if(rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime())) {
                break;
            }
            
            current = (FileRow)ob.getCurrent();
            base = (FileRow)ob.getBase();
            diff = (FileRow)ob.getDiff();
            
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for(int j=0; j < CMP_TABL_HDR.length; j++) {
                if(j==0) {
                    // The key passes through removeSpclChars before display.
                    arr[j][0] = MarGenerateReport.removeSpclChars(ob.getKey()); arr[j][1] = "left";
                }
                if(j==1) {
                    arr[j][0] = ob.getCurrent().getJvmTime()+""; arr[j][1] = "right";
                }
                if(j==2) {
                    arr[j][0] = ob.getBase().getJvmTime()+""; arr[j][1] = "right";
                }
                if(j==3) {
                    arr[j][0] = (ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime())+""; arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        tRows.clear();
    }
    
    /**
     * Fetches the merged rows once and lets the OS and GC helpers share them. Each helper re-sorts
     * the same list, so the GC tables do not depend on the OS ordering. The output ends with a
     * horizontal rule.
     */
    public void OsGCStatsCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report,
        BaseRegionPageModel regionPageModel, SortParams sortParams, String[][] OSRptHeaders, String[][] GCRptHeaders) {
        // One initParams call serves both helpers.
        List <MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel,regionParams, sortParams);
        // OS sections first, with OSRptHeaders.
        this.OsStatsCompareModeReports(mregedModelRowList, report, OSRptHeaders);
        // The GC part opens with its own rule, header and contents list before its tables.
        this.GCStatsCompareModeReports(mregedModelRowList, report, GCRptHeaders);
        report.addHR();
    }


  
  /**
   * Writes six OS sections from the given list and rptHeaders[0] to [5]: OSR, context switch rate,
   * swap space, open file descriptors, JVM CPU and host CPU. It does not call initParams itself,
   * so the caller decides which rows it sees.
   */
  public void OsStatsCompareModeReports(List<MergedRow> mregedModelRowList,HtmlReportGenerator report, String[][] rptHeaders){
    /*SUBHEADING 1*/ 
    int rowCount=0;
    List<String[][]> tRows = new ArrayList<String[][]>();
    String[] tableHeader={"JVM Name","OSR (ms)"};
    // Sets the key label this helper's rows and tables use.
    CMP_TABL_HDR[0]= tableHeader[0];
    OviewJVMRow current =null;
    OviewJVMRow base = null;
    OviewJVMRow diff = null;
    report.addLinkSubHeader(rptHeaders[0][1],rptHeaders[0][0]);
    report.addPara();
    report.addPara();
	
    // Ranks JVMs by the OSR difference.
    sortDescending(mregedModelRowList,"diff.osr");
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      // Ten rows at most, ending at a zero OSR difference.
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getOsr())) break;
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
        if(j == 1){ arr[j][0]=current.getOsr()+""; arr[j][1]="right";} 
        if(j == 2){ arr[j][0]=base.getOsr()+""; arr[j][1]="right";} 
        // Tests ob.getDiff() for null but prints through the local diff, which holds the same
        // object.
        if(j == 3){ arr[j][0]=ob.getDiff()==null?"0":diff.getOsr()+""; arr[j][1]="right";}
      }
      tRows.add(arr);
    }   
   report.addCmpModeTable(rptHeaders[0][1],tableHeader[1],CMP_TABL_HDR,tRows);
   report.addPara();
   report.addPara();
  MarGenerateReport.addBackToTop(report); 
  tRows.clear();
  
  /*SUBHEADING 2*/
  report.addLinkSubHeader(rptHeaders[1][1],rptHeaders[1][0]);
  report.addPara();
  report.addPara();
  rowCount=0;
  
  // Context switch rate, per second per the label.
  sortDescending(mregedModelRowList,"diff.contextSwitchRate");
  tableHeader[1]="Context Switch (per sec)";
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getContextSwitchRate()))break;
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
        if(j == 1){ arr[j][0]=current.getContextSwitchRate()+""; arr[j][1]="right";} 
        if(j == 2){ arr[j][0]=base.getContextSwitchRate()+""; arr[j][1]="right";} 
        if(j == 3){ arr[j][0]=diff==null?"0":diff.getContextSwitchRate()+""; arr[j][1]="right";}
      }
      tRows.add(arr);
    }        
   report.addCmpModeTable(rptHeaders[0][1],tableHeader[1],CMP_TABL_HDR,tRows);
   report.addPara();
   report.addPara();
  MarGenerateReport.addBackToTop(report); 
  tRows.clear();
  
  /*SUBHEADING 3*/
  report.addLinkSubHeader(rptHeaders[2][1],rptHeaders[2][0]);
  report.addPara();
  report.addPara();
  rowCount=0;
  
  // Average swap space used, as a percentage.
  sortDescending(mregedModelRowList,"diff.avgSwapSpaceUsedPerc");
  tableHeader[1]="Swap Space (%)";
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getAvgSwapSpaceUsedPerc()))break;
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
        if(j == 1){ arr[j][0]=current.getAvgSwapSpaceUsedPerc()+""; arr[j][1]="right";} 
        if(j == 2){ arr[j][0]=base.getAvgSwapSpaceUsedPerc()+""; arr[j][1]="right";} 
        if(j == 3){ arr[j][0]=diff==null?"0":diff.getAvgSwapSpaceUsedPerc()+""; arr[j][1]="right";}
      }
      tRows.add(arr);
    }   
   report.addCmpModeTable(rptHeaders[0][1],tableHeader[1],CMP_TABL_HDR,tRows);
   report.addPara();
   report.addPara();
  MarGenerateReport.addBackToTop(report);
  tRows.clear();
  
  /*SUBHEADING 4*/
  report.addLinkSubHeader(rptHeaders[3][1],rptHeaders[3][0]);
  report.addPara();
  report.addPara();
  rowCount=0;
 
  // Average open file descriptor percentage.
  sortDescending(mregedModelRowList,"diff.avgOpenFilePerc");
  tableHeader[1]="Avg. Open File Descriptor (%)";
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getAvgOpenFilePerc()))break;
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
        if(j == 1){ arr[j][0]=current.getAvgOpenFilePerc()+""; arr[j][1]="right";} 
        if(j == 2){ arr[j][0]=base.getAvgOpenFilePerc()+""; arr[j][1]="right";} 
        if(j == 3){ arr[j][0]=diff==null?"0":diff.getAvgOpenFilePerc()+""; arr[j][1]="right";}
      }
      tRows.add(arr);
    }   
   report.addCmpModeTable(rptHeaders[0][1],tableHeader[1],CMP_TABL_HDR,tRows);
   report.addPara();
   report.addPara();
  MarGenerateReport.addBackToTop(report);  
  tRows.clear();

  /*SUBHEADING 5*/
  report.addLinkSubHeader(rptHeaders[4][1],rptHeaders[4][0]);
  report.addPara();
  report.addPara();
  rowCount=0;

  // JVM CPU section, sorted on diff.jcpuTimeMillis.
  sortDescending(mregedModelRowList,"diff.jcpuTimeMillis");
  tableHeader[1]="CPU Time (%)";
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getJcpuTimeMillis()))break;
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
        // A missing value prints as "n/a"; a present one is formatted by getDecimalFormatedVal.
        if(j == 1){ arr[j][0]=current.getJcpuTimeMillis()==null?"n/a":MarGenerateReport.getDecimalFormatedVal(current.getJcpuTimeMillis()); arr[j][1]="right";} 
        if(j == 2){ arr[j][0]=base.getJcpuTimeMillis()==null?"n/a":MarGenerateReport.getDecimalFormatedVal(base.getJcpuTimeMillis()); arr[j][1]="right";} 
        if(j == 3){ arr[j][0]=diff==null?"0":MarGenerateReport.getDecimalFormatedVal(diff.getJcpuTimeMillis()); arr[j][1]="right";}
      }
      tRows.add(arr);
    }   
   report.addCmpModeTable(rptHeaders[0][1],tableHeader[1],CMP_TABL_HDR,tRows);
   report.addPara();
   report.addPara();
  MarGenerateReport.addBackToTop(report);
  tRows.clear();
  
  /*SUBHEADING 6*/
  report.addLinkSubHeader(rptHeaders[5][1],rptHeaders[5][0]);
  report.addPara();
  report.addPara();
  rowCount=0;
  
  // Host CPU section, the last OS table.
  sortDescending(mregedModelRowList,"diff.cpuTimeMillis");
  tableHeader[1]="Host CPU (%)";
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getCpuTimeMillis()))break;
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
        if(j == 1){ arr[j][0]=current.getCpuTimeMillis()==null?"n/a":MarGenerateReport.getDecimalFormatedVal(current.getCpuTimeMillis()); arr[j][1]="right";} 
        if(j == 2){ arr[j][0]=base.getCpuTimeMillis()==null?"n/a":MarGenerateReport.getDecimalFormatedVal(base.getCpuTimeMillis()); arr[j][1]="right";} 
        if(j == 3){ arr[j][0]=diff==null?"0":MarGenerateReport.getDecimalFormatedVal(diff.getCpuTimeMillis()); arr[j][1]="right";}
      }
      tRows.add(arr);
    }
   report.addCmpModeTable(rptHeaders[5][1],tableHeader[1],CMP_TABL_HDR,tRows);
   report.addPara();
   report.addPara();
  MarGenerateReport.addBackToTop(report);
  tRows.clear();
   
  }
  
  /**
   * Writes a horizontal rule, a linked header taken from MarGenerateReport.REPORT_HEADERS[1], a
   * linked list of the GC sub-headers, and then five GC sections: minor and major GC time, minor
   * and major GC count, and GC overhead.
   */
  public void GCStatsCompareModeReports(List<MergedRow> mregedModelRowList,HtmlReportGenerator report, String[][] rptHeaders){
    report.addHR();
    // Index 0 of that entry is passed as the link id and index 1 as the text, the same pairing the
    // sub-headers use.
    String header =  MarGenerateReport.REPORT_HEADERS[1][0];
    String headerText =  MarGenerateReport.REPORT_HEADERS[1][1];
    report.addLinkHeader(headerText,header);
    report.addPara();
    report.addPara();
    // Contents list of the five GC sub-headers, linking to the sections written below.
    report.addListItems(rptHeaders);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);
    int rowCount=0;
    List<String[][]> tRows = new ArrayList<String[][]>();
    String[] tableHeader={"JVM Name","Minor GC Time (ms)"};
    // Sets the key label this helper's rows and tables use.
    CMP_TABL_HDR[0]= tableHeader[0];
    OviewJVMRow current =null;
    OviewJVMRow base = null;
    OviewJVMRow diff = null;
    
    /*SUBHEADING 1*/ 
    report.addLinkSubHeader(rptHeaders[0][1],rptHeaders[0][0]);
    report.addPara();
    report.addPara();
    rowCount=0;
    // Ranks JVMs by the minor GC time difference.
    sortDescending(mregedModelRowList,"diff.minorGCTime");
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getMinorGCTime()))break;
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
        if(j == 1){ arr[j][0]=current.getMinorGCTime()+""; arr[j][1]="right";} 
        if(j == 2){ arr[j][0]=base.getMinorGCTime()+""; arr[j][1]="right";} 
        if(j == 3){ arr[j][0]=diff==null?"0":diff.getMinorGCTime()+""; arr[j][1]="right";}
      }
      tRows.add(arr);
    }      
      
   report.addCmpModeTable(rptHeaders[0][1],tableHeader[1],CMP_TABL_HDR,tRows);
   report.addPara();
   report.addPara();
  MarGenerateReport.addBackToTop(report);
  tRows.clear();

  /*SUBHEADING 2*/
  report.addLinkSubHeader(rptHeaders[1][1],rptHeaders[1][0]);
  report.addPara();
  report.addPara();
  rowCount=0;
  
  // Major GC time difference.
  sortDescending(mregedModelRowList,"diff.majorGCTime");
  tableHeader[1]="Major GC Time (ms)";
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getMajorGCTime()))break;
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
        if(j == 1){ arr[j][0]=current.getMajorGCTime()+""; arr[j][1]="right";} 
        if(j == 2){ arr[j][0]=base.getMajorGCTime()+""; arr[j][1]="right";} 
        if(j == 3){ arr[j][0]=diff==null?"0":diff.getMajorGCTime()+""; arr[j][1]="right";}
      }
      tRows.add(arr);
    }
    report.addCmpModeTable(rptHeaders[0][1],tableHeader[1],CMP_TABL_HDR,tRows);
    report.addPara();
    report.addPara();
   MarGenerateReport.addBackToTop(report);
   tRows.clear();
  
  /*SUBHEADING 3*/
  report.addLinkSubHeader(rptHeaders[2][1],rptHeaders[2][0]);
  report.addPara();
  report.addPara();
  rowCount=0;
  
  // Minor GC count difference.
  sortDescending(mregedModelRowList,"diff.minorGCCount");
  tableHeader[1]="Minor GC Count";
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getMinorGCCount()))break;
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
        if(j == 1){ arr[j][0]=current.getMinorGCCount()+""; arr[j][1]="right";} 
        if(j == 2){ arr[j][0]=base.getMinorGCCount()+""; arr[j][1]="right";} 
        if(j == 3){ arr[j][0]=diff==null?"0":diff.getMinorGCCount()+""; arr[j][1]="right";}
      }
      tRows.add(arr);
    }
    report.addCmpModeTable(rptHeaders[0][1],tableHeader[1],CMP_TABL_HDR,tRows);
    report.addPara();
    report.addPara();
   MarGenerateReport.addBackToTop(report); 
   tRows.clear();

  /*SUBHEADING 4*/
  report.addLinkSubHeader(rptHeaders[3][1],rptHeaders[3][0]);
  report.addPara();
  report.addPara();
  rowCount=0;

  // Major GC count difference.
  sortDescending(mregedModelRowList,"diff.majorGCCount");
  tableHeader[1]="Major GC Count";
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getMajorGCCount()))break;
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
        if(j == 1){ arr[j][0]=current.getMajorGCCount()+""; arr[j][1]="right";} 
        if(j == 2){ arr[j][0]=base.getMajorGCCount()+""; arr[j][1]="right";} 
        if(j == 3){ arr[j][0]=diff==null?"0":diff.getMajorGCCount()+""; arr[j][1]="right";}
      }
      tRows.add(arr);
    }
   report.addCmpModeTable(rptHeaders[0][1],tableHeader[1],CMP_TABL_HDR,tRows);
   report.addPara();
   report.addPara();
  MarGenerateReport.addBackToTop(report);
  tRows.clear();
  
  /*SUBHEADING 5*/
  report.addLinkSubHeader(rptHeaders[4][1],rptHeaders[4][0]);
  report.addPara();
  report.addPara();
  rowCount=0;
  
  sortDescending(mregedModelRowList,"diff.gcTimeMillis");
  tableHeader[1]="GC Overhead (%)";
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getPercentGCTime()))break;
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
        if(j == 1){ arr[j][0]=MarGenerateReport.getDecimalFormatedVal(current.getPercentGCTime()); arr[j][1]="right";} 
        if(j == 2){ arr[j][0]=MarGenerateReport.getDecimalFormatedVal(base.getPercentGCTime()); arr[j][1]="right";} 
        // The difference cell is not read from diff. It is computed by base.getDifferenceValue
        // from the current and baseline percentages as a Float, then formatted.
        if(j == 3){ arr[j][0]=diff==null?"0":MarGenerateReport.getDecimalFormatedVal((Float) base.getDifferenceValue(current.getPercentGCTime(),base.getPercentGCTime(),Float.class)); arr[j][1]="right";}
      }
      tRows.add(arr);
    }
   report.addCmpModeTable(rptHeaders[0][1],tableHeader[1],CMP_TABL_HDR,tRows);
   report.addPara();
   report.addPara();
  MarGenerateReport.addBackToTop(report);
  tRows.clear();
  
  }



    /**
     * Builds the comparison-mode report tables, one table per wait-time metric,
     * each listing up to ten rows sorted by descending difference and stopping
     * at the first row whose difference is zero.
     */
    private void baseRowCompareModeReports(List<MergedRow> mregedModelRowList,HtmlReportGenerator report, String[][] rptHeaders, String[] tableHeader) {
        // Counts rows per section. It is compared before incrementing, so the eleventh row takes
        // the else branch and stops the loop.
        int i=0;

        List<String[][]> tRows = new ArrayList<String[][]>();

        // The caller's list is sorted in place, and later sections re-sort it.
        sortDescending(mregedModelRowList, "diff.jvmTime");

        for(MergedRow ob : mregedModelRowList) {
            // Equivalent to the rowCount test in the other methods: ten rows at most.
            if(i++<10) {
                // A zero difference ends the table even within the first ten rows.
                if (MarGenerateReport.isZero(ob.getDiff().getJvmTime())) break;
                String[][] arr = new String[CMP_TABL_HDR.length][2];
                for (int j = 0; j < CMP_TABL_HDR.length; j++) {
                    if (j == 0) {
                        // Keys pass through removeSpclChars in every section of this helper.
                        arr[j][0] = MarGenerateReport.removeSpclChars(ob.getKey());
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
                        arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime() + "";
                        arr[j][1] = "right";
                    }
                }
                tRows.add(arr);
            }else{
                break;
            }
        }
        // Uses the caller's tableHeader[1], still the caller's JVM time label at this point.
        report.addCmpModeTable(rptHeaders[0][1],tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);

        tRows.clear();
        // Pairs 1 to 6 head the six wait-time sections.
        report.addLinkSubHeader(rptHeaders[1][1],rptHeaders[1][0]);
        report.addPara();
        report.addPara();
        i=0;
        // DB wait time difference.
        sortDescending(mregedModelRowList, "diff.dbWaitTime");
        // Writes into the caller's array, so the caller sees each of these labels after this
        // returns.
        tableHeader[1] = "DB Wait Time (sec)";
        for(MergedRow ob : mregedModelRowList) {
            if(i++<10) {
                if (MarGenerateReport.isZero(ob.getDiff().getDbWaitTime())) break;
                String[][] arr = new String[CMP_TABL_HDR.length][2];
                for (int j = 0; j < CMP_TABL_HDR.length; j++) {
                    if (j == 0) {
                        arr[j][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                        arr[j][1] = "left";
                    }
                    if (j == 1) {
                        arr[j][0] = ob.getCurrent().getDbWaitTime() + "";
                        arr[j][1] = "right";
                    }
                    if (j == 2) {
                        arr[j][0] = ob.getBase().getDbWaitTime() + "";
                        arr[j][1] = "right";
                    }
                    if (j == 3) {
                        arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getDbWaitTime() + "";
                        arr[j][1] = "right";
                    }
                }
                tRows.add(arr);
            }else{
                break;
            }
        }
        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);

        tRows.clear();
        report.addLinkSubHeader(rptHeaders[2][1],rptHeaders[2][0]);
        report.addPara();
        report.addPara();
        i=0;
        // IO wait time difference.
        sortDescending(mregedModelRowList, "diff.ioWaitTime");
        tableHeader[1] = "IO Wait Time (sec)";
        for(MergedRow ob : mregedModelRowList) {
            if(i++<10) {
                if (MarGenerateReport.isZero(ob.getDiff().getIoWaitTime())) break;
                String[][] arr = new String[CMP_TABL_HDR.length][2];
                for (int j = 0; j < CMP_TABL_HDR.length; j++) {
                    if (j == 0) {
                        arr[j][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                        arr[j][1] = "left";
                    }
                    if (j == 1) {
                        arr[j][0] = ob.getCurrent().getIoWaitTime() + "";
                        arr[j][1] = "right";
                    }
                    if (j == 2) {
                        arr[j][0] = ob.getBase().getIoWaitTime() + "";
                        arr[j][1] = "right";
                    }
                    if (j == 3) {
                        arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getIoWaitTime() + "";
                        arr[j][1] = "right";
                    }
                }
                tRows.add(arr);
            }else{
                break;
            }
        }
        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);

        tRows.clear();
        report.addLinkSubHeader(rptHeaders[3][1],rptHeaders[3][0]);
        report.addPara();
        report.addPara();
        i=0;
        // Lock wait time difference.
        sortDescending(mregedModelRowList, "diff.lockTime");
        tableHeader[1] = "Lock Wait Time (sec)";
        for(MergedRow ob : mregedModelRowList) {
            if(i++<10) {
                if (MarGenerateReport.isZero(ob.getDiff().getLockTime())) break;
                String[][] arr = new String[CMP_TABL_HDR.length][2];
                for (int j = 0; j < CMP_TABL_HDR.length; j++) {
                    if (j == 0) {
                        arr[j][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                        arr[j][1] = "left";
                    }
                    if (j == 1) {
                        arr[j][0] = ob.getCurrent().getLockTime() + "";
                        arr[j][1] = "right";
                    }
                    if (j == 2) {
                        arr[j][0] = ob.getBase().getLockTime() + "";
                        arr[j][1] = "right";
                    }
                    if (j == 3) {
                        arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getLockTime() + "";
                        arr[j][1] = "right";
                    }
                }
                tRows.add(arr);
            }else{
                break;
            }
        }
        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);

        tRows.clear();
        report.addLinkSubHeader(rptHeaders[4][1],rptHeaders[4][0]);
        report.addPara();
        report.addPara();
        i=0;
        // Network wait time difference.
        sortDescending(mregedModelRowList, "diff.networkWaitTime");
        tableHeader[1] = "Network Wait Time (sec)";
        for(MergedRow ob : mregedModelRowList) {
            if(i++<10) {
                if (MarGenerateReport.isZero(ob.getDiff().getNetworkWaitTime())) break;
                String[][] arr = new String[CMP_TABL_HDR.length][2];
                for (int j = 0; j < CMP_TABL_HDR.length; j++) {
                    if (j == 0) {
                        arr[j][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                        arr[j][1] = "left";
                    }
                    if (j == 1) {
                        arr[j][0] = ob.getCurrent().getNetworkWaitTime() + "";
                        arr[j][1] = "right";
                    }
                    if (j == 2) {
                        arr[j][0] = ob.getBase().getNetworkWaitTime() + "";
                        arr[j][1] = "right";
                    }
                    if (j == 3) {
                        arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getNetworkWaitTime() + "";
                        arr[j][1] = "right";
                    }
                }
                tRows.add(arr);
            }else{
                break;
            }
        }
        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);

        tRows.clear();
        report.addLinkSubHeader(rptHeaders[5][1],rptHeaders[5][0]);
        report.addPara();
        report.addPara();
        i=0;
        // RMI wait time difference.
        sortDescending(mregedModelRowList, "diff.rmiWaitTime");
        tableHeader[1] = "RMI Wait Time (sec)";
        for(MergedRow ob : mregedModelRowList) {
            if(i++<10) {
                if (MarGenerateReport.isZero(ob.getDiff().getRmiWaitTime())) break;
                String[][] arr = new String[CMP_TABL_HDR.length][2];
                for (int j = 0; j < CMP_TABL_HDR.length; j++) {
                    if (j == 0) {
                        arr[j][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                        arr[j][1] = "left";
                    }
                    if (j == 1) {
                        arr[j][0] = ob.getCurrent().getRmiWaitTime() + "";
                        arr[j][1] = "right";
                    }
                    if (j == 2) {
                        arr[j][0] = ob.getBase().getRmiWaitTime() + "";
                        arr[j][1] = "right";
                    }
                    if (j == 3) {
                        arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getRmiWaitTime() + "";
                        arr[j][1] = "right";
                    }
                }
                tRows.add(arr);
            }else{
                break;
            }
        }
        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);

        tRows.clear();
        report.addLinkSubHeader(rptHeaders[6][1],rptHeaders[6][0]);
        report.addPara();
        report.addPara();
        i=0;
        // Runnable wait time difference, the last sort, which the caller sees on return.
        sortDescending(mregedModelRowList, "diff.runnableTime");
        tableHeader[1] = "Runnable Wait Time (sec)";
        for(MergedRow ob : mregedModelRowList) {
            if(i++<10) {
                if (MarGenerateReport.isZero(ob.getDiff().getRunnableTime())) break;
                String[][] arr = new String[CMP_TABL_HDR.length][2];
                for (int j = 0; j < CMP_TABL_HDR.length; j++) {
                    if (j == 0) {
                        arr[j][0] = MarGenerateReport.removeSpclChars(ob.getKey());
                        arr[j][1] = "left";
                    }
                    if (j == 1) {
                        arr[j][0] = ob.getCurrent().getRunnableTime() + "";
                        arr[j][1] = "right";
                    }
                    if (j == 2) {
                        arr[j][0] = ob.getBase().getRunnableTime() + "";
                        arr[j][1] = "right";
                    }
                    if (j == 3) {
                        arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getRunnableTime() + "";
                        arr[j][1] = "right";
                    }
                }
                tRows.add(arr);
            }else{
                break;
            }
        }
        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        // Leaves the row list empty; the list is local to this helper.
        tRows.clear();
    }

}
