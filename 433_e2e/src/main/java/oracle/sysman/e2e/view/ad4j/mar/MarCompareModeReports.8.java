package oracle.sysman.e2e.view.ad4j.mar;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.oviewjvm.OviewJVMRow;

/**
 * Builds comparison-mode report sections: each section sorts the merged rows by one metric's
 * difference and emits a table of at most ten rows with current, baseline and difference columns.
 */
public class MarCompareModeReports
{
  /**
   * Column labels of every comparison table; element 0 is overwritten per method, so this shared
   * field is mutated by each call and later calls see the last value written.
   */
  private String[] CMP_TABL_HDR  = {"","Current","Baseline","Difference"};
  
  /**
   * Writes six OS-level sections in a fixed order matching rows 0 to 5 of rptHeaders; each row
   * holds the anchor at index 0 and the display text at index 1, so rptHeaders needs at least six
   * rows.
   */
  public void OsStatsCompareModeReports(List<MergedRow> mregedModelRowList,HtmlReportGenerator report, String[][] rptHeaders){
    /*SUBHEADING 1*/ 
    int rowCount=0;
    List<String[][]> tRows = new ArrayList<String[][]>();
    String[] tableHeader={"JVM Name","OSR (ms)"};
    CMP_TABL_HDR[0]= tableHeader[0];
    OviewJVMRow current =null;
    OviewJVMRow base = null;
    OviewJVMRow diff = null;
    report.addLinkSubHeader(rptHeaders[0][1],rptHeaders[0][0]);
    report.addPara();
    report.addPara();
	
    // Sorting reorders the caller's list in place; each later section re-sorts it by its own key
    // before reading.
    sortDescending(mregedModelRowList,"diff.osr");
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      // Rows are sorted descending by difference, so the first zero difference ends the table;
      // diff is dereferenced here before the null check on the difference column, so that check
      // can only matter if getDiff returns different values across calls. rowCount is incremented
      // before the test, so at most ten rows are added.
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getOsr())) break;
      // One entry per column: slot 0 holds the cell text and slot 1 its alignment, names
      // left-aligned and numbers right-aligned.
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
        if(j == 1){ arr[j][0]=current.getOsr()+""; arr[j][1]="right";} 
        if(j == 2){ arr[j][0]=base.getOsr()+""; arr[j][1]="right";} 
        if(j == 3){ arr[j][0]=ob.getDiff()==null?"0":diff.getOsr()+""; arr[j][1]="right";}
      }
      tRows.add(arr);
    }   
   // The table title comes from the first heading entry in this and most later sections, while
   // each section's link subheader uses its own entry; only the Host CPU table uses its own entry.
   report.addCmpModeTable(rptHeaders[0][1],tableHeader[1],CMP_TABL_HDR,tRows);
   report.addPara();
   report.addPara();
  MarGenerateReport.addBackToTop(report); 
  // The same list is reused for every section, so it must be cleared after each table is handed to
  // the report, or the next table would repeat these rows.
  tRows.clear();
  
  /*SUBHEADING 2*/
  report.addLinkSubHeader(rptHeaders[1][1],rptHeaders[1][0]);
  report.addPara();
  report.addPara();
  // Counter must restart per section, otherwise the ten-row cap would carry over from the previous
  // table.
  rowCount=0;
  
  sortDescending(mregedModelRowList,"diff.contextSwitchRate");
  // The second header cell is the only label that changes between sections; the shared column
  // header array stays as set above.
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

  sortDescending(mregedModelRowList,"diff.jcpuTimeMillis");
  tableHeader[1]="CPU Time (%)";
  for(MergedRow ob:mregedModelRowList){
      current = (OviewJVMRow) ob.getCurrent()    ;
      base    = (OviewJVMRow) ob.getBase();
      diff    = (OviewJVMRow) ob.getDiff();
      // A current or baseline CPU value may be null and is shown as n/a; the difference value is
      // not null-guarded the same way, so the zero test above relies on isZero accepting it.
      if(rowCount++ >=10 || MarGenerateReport.isZero(diff.getJcpuTimeMillis()))break;
      String[][] arr = new String[CMP_TABL_HDR.length][2]; 
      for(int j=0;j<CMP_TABL_HDR.length;j++){
        if(j == 0){ arr[j][0]=ob.getKey();arr[j][1]="left";} 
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
   // Unlike the other OS sections, this table takes its title from its own heading entry.
   report.addCmpModeTable(rptHeaders[5][1],tableHeader[1],CMP_TABL_HDR,tRows);
   report.addPara();
   report.addPara();
  MarGenerateReport.addBackToTop(report);
  tRows.clear();
   
  }
  
  /**
   * Writes the GC part: a horizontal rule, a top-level linked header from the shared report
   * headers, a list of the subsection links, then five tables matching rows 0 to 4 of rptHeaders.
   */
  public void GCStatsCompareModeReports(List<MergedRow> mregedModelRowList,HtmlReportGenerator report, String[][] rptHeaders){
    report.addHR();
    String header =  MarGenerateReport.REPORT_HEADERS[1][0];
    String headerText =  MarGenerateReport.REPORT_HEADERS[1][1];
    report.addLinkHeader(headerText,header);
    report.addPara();
    report.addPara();
    // The subsection link list is drawn from the same rptHeaders rows whose anchors the subheaders
    // below create, so the two must stay in the same order.
    report.addListItems(rptHeaders);
    report.addPara();
    report.addPara();
    MarGenerateReport.addBackToTop(report);
    int rowCount=0;
    List<String[][]> tRows = new ArrayList<String[][]>();
    String[] tableHeader={"JVM Name","Minor GC Time (ms)"};
    // Resets the first column label, since the OS method may have run earlier on this same
    // instance.
    CMP_TABL_HDR[0]= tableHeader[0];
    OviewJVMRow current =null;
    OviewJVMRow base = null;
    OviewJVMRow diff = null;
    
    /*SUBHEADING 1*/ 
    report.addLinkSubHeader(rptHeaders[0][1],rptHeaders[0][0]);
    report.addPara();
    report.addPara();
    rowCount=0;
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
  
  // Rows are ordered by the difference of gcTimeMillis, but the zero cut-off and displayed values
  // use the GC time percentage, so the ordering and the break test follow different fields.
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
        // The difference is recomputed from the current and baseline percentages instead of being
        // read from diff, and is cast to Float because the call is asked for a Float result.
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

}
