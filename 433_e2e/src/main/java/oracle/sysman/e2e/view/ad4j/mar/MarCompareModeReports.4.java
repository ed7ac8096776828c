package oracle.sysman.e2e.view.ad4j.mar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.ad4j.view.ThresholdTree;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.klass.ClassRow;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRow;
import oracle.sysman.e2e.pagemodel.ad4j.pkg.PackageRow;
import oracle.sysman.e2e.pagemodel.ad4j.session.SessionRow;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

/**
 * Each public method renders one region's compare-mode section into the shared report. Most of
 * them emit Current, Baseline and Difference columns, one row per merged key.
 */
public class MarCompareModeReports
{
   private static final Ad4jLogger logger                  = Ad4jLogger.getInstance(MarCompareModeReports.class);
   /**
    * Column 0 is overwritten by every report method with its own key label, such as "Session ID"
    * or "Class". The header therefore reflects whichever method ran last on this instance, and
    * calls that overlap on one instance see each other's label.
    */
   private String[]                CMP_TABL_HDR            = new String[] { "", "Current", "Baseline", "Difference" };

   public void sessionCompareModeReports(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams,
         String[][] rptHeaders)
   {
      int rowCount = 0;
      String[] tableHeader = new String[] { "Session ID", "JVM Time (sec)" };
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
      // The list is re-sorted by request-count difference for this second table. The first table
      // was built by the shared helper from the order returned by initParams.
      sortDescending(mregedModelRowList, "diff.requestCount");
      // tableHeader[1] becomes the value label passed to addCmpModeTable, so it must change before
      // the second table is added.
      tableHeader[1] = "Number of Requests";
      SessionRow current = null, base = null, diff = null;
      for( MergedRow ob : mregedModelRowList )
      {
         current = (SessionRow) ob.getCurrent();
         base = (SessionRow) ob.getBase();
         diff = (SessionRow) ob.getDiff();
         // rowCount is incremented before the comparison, so iterations 0 to 9 add rows and the
         // eleventh stops the loop: at most 10 rows. The loop also ends at the first row whose
         // request-count difference is zero. It is run after sorting by "diff.requestCount", so
         // later rows are not examined.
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
      // Rows are cleared after the table is added, so the list is never reused with stale rows.
      report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
      report.addPara();
      report.addPara();
      MarGenerateReport.addBackToTop(report);
      tRows.clear();

   }

   public void applicationCompareModeReports(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams,
         String[][] rptHeaders)
   {
      // Applications get only the first table, built by the shared helper; there is no second
      // ranking.
      String[] tableHeader = new String[] { "Application Name", "JVM Time (sec)" };
      CMP_TABL_HDR[0] = tableHeader[0];

      report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
      report.addPara();
      report.addPara();

      List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

      //Report1
      baseRowCompareModeReports(mregedModelRowList, report, rptHeaders, tableHeader);

   }

   public void userCompareModeReports(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams,
         String[][] rptHeaders)
   {
      // Users get only the first table, built by the shared helper.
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

   public void overviewCompareMode(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams)
   {

      try
      {
         List<String[][]> tRows = new ArrayList<String[][]>();
         String[] tableHeader = new String[] { "JVM Target", "Host", "Min. Heap Size(GB)", "Max. Heap Size(GB)", "JVM Start Time", "JVM Vendor",
               "JVM Version", "Platform", };

         List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

         OviewJVMRow current = null, base = null;

         /* Report 1 target info */
         report.addHeader3("Current ");

         // One row is built per merged entry from its current side only; the baseline table below
         // repeats this from the base side.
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
                  // Heap sizes are divided by 1024 to fill the GB column; for example, 4096
                  // becomes 4.0 before formatting. A null size shows "n/a" instead of failing on
                  // unboxing.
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
                  // The start time is read as epoch milliseconds and shown with the full weekday,
                  // date, 12-hour time and zone pattern.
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
         report.addTable("marCurrentTargetReport", tableHeader, tRows);
         report.addPara();
         report.addPara();
         // Cleared so the baseline table starts without the current rows.
         tRows.clear();

         /* Report 2 target info */
         report.addHeader3("Baseline ");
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
         report.addTable("marBaseTargetReport", tableHeader, tRows);
         report.addPara();
         report.addPara();
      }
      catch( Exception e )
      {
         logger.error("Exception in generate overviewCompareMode ", e);
      }
   }

   public void overviewJvmCompareModeReports(
         RegionInputParams regionParams,
         HtmlReportGenerator report,
         BaseRegionPageModel regionPageModel,
         SortParams sortParams,
         String[][] rptHeaders)
   {

      // JVMs get only the first table, built by the shared helper; thresholds are reported
      // separately.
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

         String tableHeader[] = { "Threshold Name", "Warning Threshold", "Critical Threshold", "Current", "Baseline" };

         List<MergedRow> regionModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

         int mapSize = regionModelRowList.size();

         /* store the JVM keys as anchors and headers */
         String THRESHOLD_REPORT_HEADERS[][] = new String[mapSize][2];

         int count = 0;
         for( MergedRow ob : regionModelRowList )
         {
            THRESHOLD_REPORT_HEADERS[count][0] = "threshold_" + ob.getKey();
            THRESHOLD_REPORT_HEADERS[count][1] = "Threshold Violations for JVM: " + ob.getKey();
            count++;
         }
         /* list of JVM headers printed as links */
         report.addListItems(THRESHOLD_REPORT_HEADERS);
         report.addPara();
         report.addPara();
         MarGenerateReport.addBackToTop(report);

         // count is reset so the section loop indexes the same header rows the link list used.
         count = 0;
         /* one table per JVM target */
         for( MergedRow mergedRow : regionModelRowList )
         {
            report.addLinkSubHeader(THRESHOLD_REPORT_HEADERS[count][1], THRESHOLD_REPORT_HEADERS[count][0]);
            report.addPara();
            report.addPara();

            OviewJVMRow current = (OviewJVMRow) mergedRow.getCurrent();
            OviewJVMRow base = (OviewJVMRow) mergedRow.getBase();

            List<String[][]> tRows = new ArrayList<String[][]>();

            /* Iterate each threshold metric */
            for( JVMDConstants.THRESHOLD_NAME thresholdName : JVMDConstants.THRESHOLD_NAME.values() )
            {
               String thresNameStr = thresholdName.name();
               // The map holds an int[] per threshold name: warning at index 0, critical at index
               // 1. The array is null when the metric has no thresholds, and such metrics are
               // skipped by the check below.
               int[] thresholdVals = (int[]) current.getJvmThresholdValuesMap().get(thresNameStr);
               Number fieldValueCurrent = current.getFieldValueForThresholdMetric(thresNameStr);
               Number fieldValueBase = base.getFieldValueForThresholdMetric(thresNameStr);

               // A threshold row is emitted only when the current or baseline value exceeds the
               // warning threshold, index 0. Writing it as !(v <= warning) also lets a NaN value
               // through. Example: warning 80, current 75, baseline 90 gives a row. Both sides are
               // judged against thresholds read from the current row only.
               if( (fieldValueCurrent != null && thresholdVals != null && thresholdVals.length != 0 && !(fieldValueCurrent.floatValue() <= thresholdVals[0])) ||
                   (fieldValueBase != null && thresholdVals != null && thresholdVals.length != 0 && !(fieldValueBase.floatValue() <= thresholdVals[0])) )
               {
                  // The third slot of each cell carries an inline CSS style. That is why these
                  // rows are three wide while other tables use two.
                  String arr[][] = new String[tableHeader.length][3];

                  /* Threshold metric name */
                  arr[0][0] = ThresholdTree.getMetricName(thresNameStr);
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
                  arr[3][1] = "right";
                  String fieldStyle = "";
                  if( fieldValueCurrent != null && thresholdVals != null && thresholdVals.length >= 2 )
                  {
                     // The critical threshold is checked first so that a value above both gets
                     // red, not yellow. Example: warning 80, critical 90, value 95 gives red; 85
                     // gives yellow; 80 gets no style, because the comparison is strictly greater
                     // than.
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
                  fieldStyle = "";
                  // The baseline cell uses the same thresholds and colouring as the current cell,
                  // so both columns are coloured on one scale.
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

            // A JVM with no exceeded thresholds still gets a section and an empty table.
            report.addTable(THRESHOLD_REPORT_HEADERS[count][1], false, tableHeader, tRows);
            report.addPara();
            report.addPara();
            MarGenerateReport.addBackToTop(report);
            tRows.clear();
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

      sortDescending(mregedModelRowList, "diff.jvmTime");
      ClassRow current = null, base = null, diff = null;

      for( MergedRow ob : mregedModelRowList )
      {
         // The first table is capped at 10 rows and stops at the first class whose JVM-time
         // difference is zero, after sorting by "diff.jvmTime".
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

      /* Sub-header2: Top 10 classes in current target that are busiest */
      report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);
      report.addPara();
      report.addPara();

      rowCount = 0;
      // The second table re-sorts the same list by percent-of-JVM-time difference and restarts the
      // 10-row count.
      sortDescending(mregedModelRowList, "diff.percentJvmTime");
      // This switches the value label to percent before the second addCmpModeTable call.
      tableHeader[1] = "JVM Time (%)";

      for( MergedRow ob : mregedModelRowList )
      {
         current = (ClassRow) ob.getCurrent();
         base = (ClassRow) ob.getBase();
         diff = (ClassRow) ob.getDiff();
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
               // Percent values go through the decimal formatter, while the JVM-time columns above
               // are printed with plain string concatenation.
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
      sortDescending(mregedModelRowList, "diff.jvmTime");
      PackageRow current = null, base = null, diff = null;

      for( MergedRow ob : mregedModelRowList )
      {
         // This uses the same 10-row cap and zero-difference stop as the class report, applied to
         // packages sorted by "diff.jvmTime".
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
      // This is re-sorted by percent-of-JVM-time difference for the second package table; rowCount
      // was reset just above.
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

}
