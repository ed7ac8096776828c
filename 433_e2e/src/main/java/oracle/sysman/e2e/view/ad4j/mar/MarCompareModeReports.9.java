package oracle.sysman.e2e.view.ad4j.mar;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

public class MarCompareModeReports
{
    /**
     * The four header labels fix each table's column count. The first, empty label sits over the
     * key column.
     */
    private String[]                CMP_TABL_HDR               = { "", "Current", "Baseline","Difference" };

    /**
     * Builds the comparison-mode report tables, one table per wait-time metric,
     * each listing up to ten rows sorted by descending difference and stopping
     * at the first row whose difference is zero.
     */
    private void baseRowCompareModeReports(List<MergedRow> mregedModelRowList,HtmlReportGenerator report, String[][] rptHeaders, String[] tableHeader) {
        int i=0;

        List<String[][]> tRows = new ArrayList<String[][]>();

        // Sorting reorders the caller's list in place, so after this method it is left sorted by
        // the last metric, runnableTime. Each section re-sorts before reading, so the sections
        // don't depend on one another's order.
        sortDescending(mregedModelRowList, "diff.jvmTime");

        for(MergedRow ob : mregedModelRowList) {
            // The counter is incremented before the zero check, so a breaking row still counts. It
            // caps a table at ten rows. For example, with 25 rows that all have positive
            // differences, only the first ten after sorting are emitted.
            if(i++<10) {
                // The loop stops at the first zero difference rather than skipping it. With a
                // descending sort, rows after it are zero or negative, so a table lists only
                // positive differences. If the first row's difference is zero, the table is empty.
                if (MarGenerateReport.isZero(ob.getDiff().getJvmTime())) break;
                // Each row is one {text, alignment} pair per header column. Index 0 holds the key,
                // aligned left, and indices 1 to 3 hold current, baseline and difference, aligned
                // right. The arrays are sized from CMP_TABL_HDR, so adding a header column without
                // a matching j branch leaves both slots of that cell null.
                String[][] arr = new String[CMP_TABL_HDR.length][2];
                for (int j = 0; j < CMP_TABL_HDR.length; j++) {
                    if (j == 0) {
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
                        // This null check comes after getDiff() was already dereferenced on line
                        // 28, so a row reaching here always has a non-null diff. The "0" branch is
                        // never taken.
                        arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime() + "";
                        arr[j][1] = "right";
                    }
                }
                tRows.add(arr);
            }else{
                break;
            }
        }
        // The first table is written without a preceding addLinkSubHeader, unlike the five that
        // follow. Its sub-header and tableHeader[1] label must already be in place before this
        // method runs. Every table passes rptHeaders[0][1] as its first argument, whatever its
        // metric.
        report.addCmpModeTable(rptHeaders[0][1],tableHeader[1], CMP_TABL_HDR, tRows);
        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);

        // tRows is reused across all six tables, so it is cleared only after addCmpModeTable has
        // consumed it. Clearing it earlier would empty the table if the generator keeps the list
        // reference rather than copying it.
        tRows.clear();
        // rptHeaders must have at least seven rows, indices 0 through 6, each with two entries.
        // Index 0 of a row is passed second and index 1 first here; for row 0 only index 1 is
        // read, on line 53.
        report.addLinkSubHeader(rptHeaders[1][1],rptHeaders[1][0]);
        report.addPara();
        report.addPara();
        i=0;
        // The sort key string must name a property path of MergedRow that matches the getter read
        // in the loop below. Otherwise the order and the zero cut-off apply to a different metric
        // than the one displayed.
        sortDescending(mregedModelRowList, "diff.dbWaitTime");
        // This overwrites the caller's tableHeader[1]. On return it holds "Runnable Wait Time
        // (sec)", not the value passed in.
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
        // Clearing here leaves the shared row list empty after the last table, matching the state
        // between sections.
        tRows.clear();
    }}
