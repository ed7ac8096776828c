package oracle.sysman.e2e.view.ad4j.mar;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.file.FileRow;
import oracle.sysman.e2e.pagemodel.ad4j.lockanalysis.toplocks.LockRow;
import oracle.sysman.e2e.pagemodel.ad4j.othexresource.OthExResourceRow;

/**
 * Builds compare-mode sections of the report. Each table shows a key column followed by the
 * current, baseline and difference values of one metric, taken from merged rows.
 */
public class MarCompareModeReports {

    /**
     * Shared header row for every compare table. Slot 0 is overwritten by each report method with
     * its own key-column title, so its contents depend on which method ran last on this instance.
     * Its length (4) also sets the number of cells in every row built below.
     */
    private String[] CMP_TABL_HDR = {"", "Current", "Baseline", "Difference"};

    /**
     * Writes one section: a linked sub-header, a table of up to 10 external resources ranked by
     * JVM time difference, and a back-to-top link. Uses only rptHeaders[0].
     */
    public void otherExtRescCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report,
        BaseRegionPageModel regionPageModel, SortParams sortParams, String[][] rptHeaders) {

        int rowCount = 0;
        List<String[][]> tRows = new ArrayList<String[][]>();
        String [] tableHeader = {"External Resources","JVM Time (sec)"};
        // Must run before the table is emitted, because the first column title comes from the
        // shared header array.
        CMP_TABL_HDR[0] = tableHeader[0];
        
        report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
        report.addPara();
        report.addPara();

        // The merged rows pair each key's current, baseline and difference values. This list is
        // sorted in place, so its order changes for any other holder of the same list.
        List <MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel,regionParams, sortParams);
        // Sorting by difference, largest first, is what lets the loop below stop at the first
        // zero. Any zero or negative differences sort after the positive ones and are never shown.
        this.sortDescending(mregedModelRowList, "diff.jvmTime");        
        
        OthExResourceRow current = null;
        OthExResourceRow base = null;
        OthExResourceRow diff = null;
        
        // Top 10 rows by JVM time difference; stops at the first zero difference
        for(MergedRow ob: mregedModelRowList) {
            // The post-increment tests the old count. Rows 0 through 9 pass, and the eleventh
            // iteration breaks, giving at most 10 rows.
            if(rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime())) {
                break;
            }
            
            // Each row is a 4x2 grid: [column][0] is the cell text, [column][1] is its alignment.
            // The key is left-aligned and the numbers right-aligned.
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
                    // A null difference renders as "0".
                    arr[j][0] = (ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime())+""; arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        // The table title comes from rptHeaders[0][1], and the value-column label from
        // tableHeader[1].
        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);
        // Empties the row list so it starts empty if a further table is built from it.
        tRows.clear();
    } 

    /**
     * Writes nine lock sections, one per metric. Each gets its own sub-header taken from
     * rptHeaders[0] through rptHeaders[8], so rptHeaders needs at least 9 entries. All sections
     * come from one merged row list, re-sorted before each table.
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
        
        // The counter must be reset before each table, or the limit of 10 would carry over from
        // the previous table.
        rowCount = 0;
        // Re-sorts the same list in place for this table's metric. The earlier tables are already
        // emitted, so their order is unaffected.
        this.sortDescending(mregedModelRowList, "diff.heldJvmTime");
        // tableHeader is a local array, so changing its value label here leaves the shared
        // key-column header alone.
        tableHeader[1] = "Held Locks JVM Time (sec)";
        
        for(MergedRow ob: mregedModelRowList) {
            // Rows are cast to LockRow to reach the lock-specific getters. The list is expected to
            // hold only lock rows.
            current = (LockRow)ob.getCurrent();
            base = (LockRow)ob.getBase();
            diff = (LockRow)ob.getDiff();
            // Stops after 10 rows, or at the first row whose held JVM time difference is zero.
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
            // The stop test here uses held average duration while the list order comes from the
            // previous sort key. Any row with a zero in this metric ends the table.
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
        // Each later table sorts by its own metric, so its zero-stop applies to a list ordered by
        // that same value.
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
     * Writes one section of up to 10 I/O file operations, ranked by JVM time difference.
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
        this.sortDescending(mregedModelRowList, "diff.jvmTime");        
        
        FileRow current = null;
        FileRow base = null;
        FileRow diff = null;
        
        for(MergedRow ob: mregedModelRowList) {
            if(rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime())) {
                break;
            }
            
            // These casts run on every row that is shown, so a row that is not a FileRow fails
            // here.
            current = (FileRow)ob.getCurrent();
            base = (FileRow)ob.getBase();
            diff = (FileRow)ob.getDiff();
            
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for(int j=0; j < CMP_TABL_HDR.length; j++) {
                if(j==0) {
                    // The file key goes through removeSpclChars before display. The other reports
                    // show their keys as they are.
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
     * Builds the merged rows once and passes the same list to both the OS and GC reports, then
     * closes the section with a horizontal rule.
     */
    public void OsGCStatsCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report,
        BaseRegionPageModel regionPageModel, SortParams sortParams, String[][] OSRptHeaders, String[][] GCRptHeaders) {
        List <MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel,regionParams, sortParams);
        // The OS report runs first. If it re-sorts the shared list, the GC report sees that order.
        this.OsStatsCompareModeReports(mregedModelRowList, report, OSRptHeaders);
        this.GCStatsCompareModeReports(mregedModelRowList, report, GCRptHeaders);
        report.addHR();
    }
    
}
