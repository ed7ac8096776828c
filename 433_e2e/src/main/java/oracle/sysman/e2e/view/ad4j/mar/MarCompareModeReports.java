package oracle.sysman.e2e.view.ad4j.mar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.thread.ThreadRow;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.comparators.ComparableComparator;
import org.apache.commons.collections.comparators.ReverseComparator;

public class MarCompareModeReports {
  private static final Ad4jLogger logger = Ad4jLogger.getInstance(MarCompareModeReports.class);

  /**
   * Slot 0 is overwritten by each report method with its name-column title. The array belongs to
   * the instance, so the last title set stays for later calls on the same object.
   */
  private String[] CMP_TABL_HDR = {"", "Current", "Baseline", "Difference"};

  // Sorts the rows by the given bean property path, largest value first.
  private void sortDescending(List<MergedRow> mregedModelRowList, String cmpInst) {
    try {
      BeanComparator beanComparator =
        new BeanComparator(cmpInst, new ReverseComparator(new ComparableComparator()));
      Collections.sort(mregedModelRowList, beanComparator);
    } catch (Exception e) {
      logger.error("Exception in sortDescending " , e);
    }
  }

  /**
   * Writes the shared baseline section, then seven top-10 tables. Each table ranks threads by the
   * change in one metric, largest increase first. rptHeaders must hold entries 0 and 7 through 14,
   * each with at least two elements.
   */
  public void threadCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel regionPageModel, SortParams sortParams, String[][] rptHeaders) {
    int rowCount = 0;
    List<MergedRow> mregedModelRowList;
    ThreadRow current = null;
    ThreadRow base = null;
    ThreadRow diff = null;
    String[] tableHeader = {"Thread Name", "JVM Time (sec)"};
    // This must be set before any table is written, because every table below reads CMP_TABL_HDR
    // as its column headers.
    CMP_TABL_HDR[0] = tableHeader[0];

    List<String[][]> tRows = new ArrayList<String[][]>();
    try {
      report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
      report.addPara();
      report.addPara();

      mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

      // This runs while tableHeader[1] still reads "JVM Time (sec)". The sections below overwrite
      // that slot, so this call must stay before them.
      baseRowCompareModeReports(mregedModelRowList, report, rptHeaders, tableHeader);

      // Each section uses the pair at its own rptHeaders index: [1] first, [0] second, as in the
      // opening section.
      report.addLinkSubHeader(rptHeaders[7][1], rptHeaders[7][0]);
      report.addPara();
      report.addPara();
      rowCount = 0;
      // Sorting reorders the shared list in place. Every section therefore re-sorts by its own
      // metric before taking its top rows.
      sortDescending(mregedModelRowList, "diff.cpuUsedRate");
      // Slot 1 serves as the title of the table built below. It is reassigned before each section.
      tableHeader[1] = "JVM CPU (per minute)";
      for (MergedRow ob : mregedModelRowList) {
        current = (ThreadRow) ob.getCurrent();
        base = (ThreadRow) ob.getBase();
        diff = (ThreadRow) ob.getDiff();

        // The loop stops after 10 rows or at the first zero difference, whichever comes first.
        // Because the list is sorted descending, zero and negative differences both fall after
        // that point. For example, differences 5, 3, 0, -2 yield two rows. The counter is
        // incremented even on the breaking row, but that row is never added.
        if (rowCount++ >= 10 || MarGenerateReport.isZero(diff.getCpuUsedRate()))
          break;

        // Each cell is a pair: [0] is the display text and [1] is the alignment. The name column
        // is left-aligned and the numeric columns are right-aligned. Cell order follows
        // CMP_TABL_HDR: name, current, baseline, difference.
        String[][] arr = new String[CMP_TABL_HDR.length][2];
        for (int j = 0; j < CMP_TABL_HDR.length; j++) {
          if (j == 0) {
            arr[j][0] = ob.getKey();
            arr[j][1] = "left";
          }
          if (j == 1) {
            // Current and baseline values are printed through plain string concatenation, while
            // the difference goes through the decimal formatter.
            arr[j][0] = current.getCpuUsedRate() + "";
            arr[j][1] = "right";
          }
          if (j == 2) {
            arr[j][0] = base.getCpuUsedRate() + "";
            arr[j][1] = "right";
          }
          if (j == 3) {
            arr[j][0] =
              (diff == null) ? "0" : MarGenerateReport.getDecimalFormatedVal(diff.getCpuUsedRate());
            arr[j][1] = "right";
          }
        }
        tRows.add(arr);
      }
      // Every table receives rptHeaders[0][1] as its first argument. Only the second argument
      // changes from section to section.
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      // The row list is reused, so it must be emptied before the next section starts filling it.
      tRows.clear();

      report.addLinkSubHeader(rptHeaders[8][1], rptHeaders[8][0]);
      report.addPara();
      report.addPara();
      rowCount = 0;
      // The memory allocation table follows the same rules: re-sort, at most 10 rows, and stop at
      // the first zero difference.
      sortDescending(mregedModelRowList, "diff.memoryAllocationRate");
      tableHeader[1] = "Allocation (MB per sec)";
      for (MergedRow ob : mregedModelRowList) {
        current = (ThreadRow) ob.getCurrent();
        base = (ThreadRow) ob.getBase();
        diff = (ThreadRow) ob.getDiff();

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
      // Stuck-thread ranking uses the percentage difference. Its cutoff works the same way as in
      // the other sections.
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
      // Hogger-thread ranking likewise uses the percentage difference, with the same 10-row limit.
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
      // The count-based sections (blocked, waited) use the same cutoff. A zero count difference
      // ends the table.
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
      // Blocked time is ranked by the difference in milliseconds, as the header says.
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
      // Wait time is ranked by the difference in seconds.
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
      logger.error("Exception in generate threadCompareModeReports " , e);
    }
  }

  /**
   * Writes only the opening section and the shared baseline rows for methods. There is no try
   * block here, so exceptions from report or initParams reach the caller.
   */
  public void methodCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel regionPageModel, SortParams sortParams, String[][] rptHeaders) {
    List<MergedRow> mregedModelRowList;
    String[] tableHeader = {"Method Name", "JVM Time (sec)"};
    // The title is set before the baseline section so that its tables head the name column "Method
    // Name".
    CMP_TABL_HDR[0] = tableHeader[0];

    report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
    report.addPara();
    report.addPara();

    mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

    // tableHeader[1] stays at "JVM Time (sec)" for the whole call, because no further sections
    // follow.
    baseRowCompareModeReports(mregedModelRowList, report, rptHeaders, tableHeader);
  }

}
