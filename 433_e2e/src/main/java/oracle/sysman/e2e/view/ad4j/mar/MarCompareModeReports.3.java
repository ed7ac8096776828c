package oracle.sysman.e2e.view.ad4j.mar;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.requestinstance.RequestInstanceRow;

/**
 * Builds the compare-mode sections of the request-instance report, one table per metric, each
 * holding the same merged rows compared across current and baseline runs.
 */
public class MarCompareModeReports
{
  /**
   * This field is shadowed by the local array of the same name inside
   * requestInstancesCompareModeReports, so that method's tables always have five columns rather
   * than these four.
   */
  private String[] CMP_TABL_HDR = { "", "Current", "Baseline", "Difference" };
  
  /**
   * Generates the Request Instances Compare Mode reports
   */
  public void requestInstancesCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel regionPageModel, SortParams sortParams, String[][] rptHeaders)
  {

    int rowCount = 0;
    String[] tableHeader = { "Request Name", "JVM Time (sec)" };
    // Five columns: name, ECID, current, baseline, difference. The cell loops below index 0 to 4
    // against this length, so adding or removing a header means changing every cell loop.
    String[] CMP_TABL_HDR = { "Request Name", "ECID", "Current", "Baseline", "Difference" };
    // Keeps the first column title in step with tableHeader[0]. tableHeader[1] is reassigned
    // before each section and passed separately as the metric label.
    CMP_TABL_HDR[0] = tableHeader[0];
    
    // Reused across all sections. It is cleared after each table is handed to the report, so the
    // next section starts empty.
    List<String[][]> tRows = new ArrayList<>();

    report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
    report.addPara();
    report.addPara();
    // The returned list is cast unchecked to List<MergedRow>. Each element is expected to carry
    // current, base and diff rows that cast to RequestInstanceRow.
    List<MergedRow> mregedModelRowList = (List<MergedRow>)MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);
    RequestInstanceRow current = null, base = null, diff = null;
    
    // Largest differences come first, so the "top 10" cut below picks the biggest regressions for
    // this metric.
    sortDescending(mregedModelRowList, "diff.jvmTime");

    for (MergedRow ob : mregedModelRowList)
    {
      // The count check comes first, so it limits each table to at most 10 rows. The zero check
      // ends the section at the first row whose difference is zero; after a descending sort, later
      // rows are zero or negative and are never shown. With differences 5, 3, 0 and -2, only two
      // rows are emitted. The difference is read here before the null check in the difference
      // column, so a null diff fails at this point.
      if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime()))
        break;

      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      // One entry per column, each holding the cell text at [0] and its alignment at [1].
      String[][] arr = new String[CMP_TABL_HDR.length][2];

      for (int j =0; j<CMP_TABL_HDR.length; j++)
      {
        if (j == 0)
        {
          // The baseline name is preferred, falling back to the current one when the baseline has
          // none. An instance present in only one run still gets a label this way, as long as both
          // row objects exist.
          arr[j][0] = base.getStepName() == null ? current.getStepName() : base.getStepName();
          arr[j][1] = "left";
        }
        if (j == 1)
        {
          // Uses the same baseline-first fallback as the name column, so the ECID and the name can
          // come from different sides.
          arr[j][0] = base.getEcid() == null ? current.getEcid() : base.getEcid();
          arr[j][1] = "left";
        }
        if (j == 2)
        {
          // Raw numbers are turned into text with string concatenation, so formatting follows the
          // default toString of the value.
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
          // The "0" fallback applies only when diff is null. That is never reached in practice,
          // because the break check above has already called a method on the diff row.
          arr[j][0] = (ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime()+"");
          arr[j][1] = "right";
        }
      }
      tRows.add(arr);
    }

    // Called even when no rows passed the checks, so a section with no nonzero differences still
    // gets its header and an empty table.
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);

    // Must run before the next section's rows are added, or the next table would also contain this
    // section's rows.
    tRows.clear();
    
    report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);
    report.addPara();
    report.addPara();
    
    // Every section has to reset this count; otherwise, after ten rows, the next section would
    // break at once and show nothing.
    rowCount = 0;
    sortDescending(mregedModelRowList, "diff.dbWaitTime");
    
    // Set after the sort and before the table is emitted. Only the value at the time
    // addCmpModeTable is called matters.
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

    // The title argument is rptHeaders[0][1] here too, not rptHeaders[1][1]; only the metric label
    // changes between sections.
    report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);

    tRows.clear();
    
    report.addLinkSubHeader(rptHeaders[2][1], rptHeaders[2][0]);
    report.addPara();
    report.addPara();
    
    rowCount = 0;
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
    sortDescending(mregedModelRowList, "diff.actualDuration");
    tableHeader[1] = "Duration (ms)";

    for (MergedRow ob : mregedModelRowList)
    {
      // From this section on, the three rows are cast before the break check, and the check uses
      // the local diff directly. A null diff still fails in the check before the "0" fallback
      // could apply.
      current = (RequestInstanceRow)ob.getCurrent();
      base = (RequestInstanceRow)ob.getBase();
      diff = (RequestInstanceRow)ob.getDiff();

      // Durations are in milliseconds according to the label set just above. The zero test goes
      // through MarGenerateReport.isZero, the same helper the seconds-based sections use.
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
          // Unlike the seconds-based sections above, duration, CPU and allocation cells go through
          // MarGenerateReport.getDecimalFormatedVal rather than plain concatenation, so their text
          // format differs from the earlier tables.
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
    // Sorts on the difference of actualCpuUtilization, while the column label reads as JVM CPU in
    // seconds.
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
    // Sorts on the difference of actualMemoryUtilization, shown under an allocation label in MB.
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
    // GC overhead and the GC count and time sections below go back to plain concatenation for cell
    // text.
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
    // For counts, the zero check drops instances whose count did not change between runs, and also
    // every instance sorted after one that did not change.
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
          // The conditional binds looser than the concatenation, so this yields "0" for a null
          // diff and the count as text otherwise, the same as the bracketed form used in earlier
          // sections.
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
    sortDescending(mregedModelRowList, "diff.majorGCTime");
    // Major and minor GC time sections follow the same pattern as the count sections, with the
    // label carrying milliseconds.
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
    // Leaves tRows empty and the list sorted by the minor GC time difference, because the method
    // sorts the caller's list in place.
    tRows.clear();

  }  
}
