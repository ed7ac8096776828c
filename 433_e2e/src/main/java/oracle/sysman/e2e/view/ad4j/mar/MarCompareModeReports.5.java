package oracle.sysman.e2e.view.ad4j.mar;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.view.HtmlReportGenerator;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.pagemodel.ad4j.database.DatabaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.dbschema.DBSchemaRow;
import oracle.sysman.e2e.pagemodel.ad4j.sql.SQLRow;

/**
 * Builds comparison-mode report sections for databases, SQL statements and
 * database schemas, each showing the top rows sorted by a difference metric.
 */
public class MarCompareModeReports
{
    /**
     * Column headers for every comparison table. Only the first cell changes: each report method
     * sets it to its own entity label before building rows, so it holds the label of the most
     * recent report built on this instance.
     */
    private String[]                             CMP_TABL_HDR               = new String[] { "", "Current", "Baseline", "Difference" };

    /**
     * Writes four sections for databases, each a table of at most 10 rows ranked by the difference
     * in JVM time, SQL count, average duration and maximum duration. rptHeaders needs at least
     * four rows; row i supplies the link sub-header for section i.
     */
    public void databasesCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel regionPageModel,
            SortParams sortParams, String[][] rptHeaders)
    {
        int rowCount = 0;
        List<String[][]> tRows = new ArrayList<String[][]>();
        // Index 0 is the entity column label and index 1 is the metric label. Index 1 is
        // overwritten before each later section.
        String[] tableHeader = { "Database", "JVM Time (sec)" };
        CMP_TABL_HDR[0] = tableHeader[0];
        report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);
        report.addPara();
        report.addPara();

        // All four sections share this one list. Each section sorts it in place, so the order left
        // by one section never carries over to the next.
        List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

        sortDescending(mregedModelRowList, "diff.jvmTime");

        DatabaseRow current = null;
        DatabaseRow base = null;
        DatabaseRow diff = null;

        for (MergedRow ob : mregedModelRowList)
        {
            // The counter is tested before it is incremented, so at most 10 rows are added. The
            // list is sorted by difference in descending order, so the loop stops at the first row
            // whose difference is zero. Rows ranked below that one are never shown, even if their
            // difference is non-zero.
            if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime()))
            {
                break;
            }
            // There is one entry per header column. Each entry holds the cell text at [0] and its
            // alignment at [1]. The key is left-aligned and the numbers are right-aligned.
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
                    // A missing difference row shows as "0" in the difference column.
                    arr[j][0] = ob.getDiff() == null ? "0" : ob.getDiff().getJvmTime() + "";
                    arr[j][1] = "right";
                }
            }
            tRows.add(arr);
        }

        // The table is written before tRows is cleared, so the same list can be reused for the
        // next section.
        report.addCmpModeTable(rptHeaders[0][1], tableHeader[1], CMP_TABL_HDR, tRows);

        report.addPara();
        report.addPara();
        MarGenerateReport.addBackToTop(report);

        // The list is reused for the next section, so the rows already written must be removed
        // first.
        tRows.clear();
        report.addLinkSubHeader(rptHeaders[1][1], rptHeaders[1][0]);
        report.addPara();
        report.addPara();
        // The row limit of 10 applies to each section separately, so the counter is reset for each
        // new metric.
        rowCount = 0;
        // The list is sorted again by this section's metric, replacing the JVM time order used
        // above.
        sortDescending(mregedModelRowList, "diff.sqlCount");
        tableHeader[1] = "Sql Count";

        for (MergedRow ob : mregedModelRowList)
        {
            // The rows are cast to DatabaseRow because the SQL count and duration getters are read
            // from that type.
            current = (DatabaseRow) ob.getCurrent();
            base = (DatabaseRow) ob.getBase();
            diff = (DatabaseRow) ob.getDiff();
            // The same rules as the first section apply: at most 10 rows, stopping at the first
            // zero difference in SQL count.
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
        // The list is sorted by average duration difference for the third section.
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
                    // Durations are passed through the shared decimal formatter, whereas JVM time
                    // and counts are printed using plain string conversion.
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
        // The list is sorted by maximum duration difference for the fourth and last section.
        sortDescending(mregedModelRowList, "diff.maxDuration");
        tableHeader[1] = "Max. Duration (ms)";

        for (MergedRow ob : mregedModelRowList)
        {
            current = (DatabaseRow) ob.getCurrent();
            base = (DatabaseRow) ob.getBase();
            diff = (DatabaseRow) ob.getDiff();
            // At most 10 rows are added, stopping at the first zero difference in maximum
            // duration.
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
     * Writes four sections for SQL statements, ranked by the difference in JVM time, execution
     * count, average duration and maximum duration. The structure matches the database report, but
     * each key is shown as a hyperlink. rptHeaders needs at least four rows.
     */
    public void sqlCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel regionPageModel,
            SortParams sortParams, String[][] rptHeaders)
    {
        int rowCount = 0;
        List<String[][]> tRows = new ArrayList<String[][]>();
        String[] tableHeader = { "SQL IDs", "JVM Time (sec)" };
        // This overwrites the shared first header cell, so tables built afterwards on this
        // instance use this label.
        CMP_TABL_HDR[0] = tableHeader[0];

        report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);

        report.addPara();
        report.addPara();

        // The four sections share this list and each one re-sorts it in place.
        List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

        sortDescending(mregedModelRowList, "diff.jvmTime");
        SQLRow current = null;
        SQLRow base = null;
        SQLRow diff = null;
        for (MergedRow ob : mregedModelRowList)
        {
            // The loop stops after 10 rows or at the first zero JVM time difference, whichever
            // comes first.
            if (rowCount++ >= 10 || MarGenerateReport.isZero(ob.getDiff().getJvmTime()))
                break;
            String[][] arr = new String[CMP_TABL_HDR.length][2];
            for (int j = 0; j < CMP_TABL_HDR.length; j++)
            {
                if (j == 0)
                {
                    // The SQL ID is used as both the link text and the link target.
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
        // Execution count replaces the SQL count metric used in the database and schema reports.
        sortDescending(mregedModelRowList, "diff.executionCount");
        tableHeader[1] = "Execution Count";

        for (MergedRow ob : mregedModelRowList)
        {
            current = (SQLRow) ob.getCurrent();
            base = (SQLRow) ob.getBase();
            // The rows are cast to SQLRow for the execution count and duration getters.
            diff = (SQLRow) ob.getDiff();
            // At most 10 rows are added, stopping at the first zero difference in execution count.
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
        // The list is sorted again by average duration difference. The counter was reset above, so
        // this section can also show 10 rows.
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
        // The list is sorted by maximum duration difference for the last section.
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

    /**
     * Writes four sections for database schemas, ranked by the difference in JVM time, SQL count,
     * average duration and maximum duration. The keys are plain text, and rptHeaders needs at
     * least four rows.
     */
    public void dbSchemaCompareModeReports(RegionInputParams regionParams, HtmlReportGenerator report, BaseRegionPageModel regionPageModel,
            SortParams sortParams, String[][] rptHeaders)
    {

        int rowCount = 0;
        List<String[][]> tRows = new ArrayList<String[][]>();
        String[] tableHeader = { "Database Schema", "JVM Time (sec)" };
        // This sets the shared first header cell to the schema label before any rows are built.
        CMP_TABL_HDR[0] = tableHeader[0];

        report.addLinkSubHeader(rptHeaders[0][1], rptHeaders[0][0]);

        report.addPara();
        report.addPara();
        // The four sections share this list, and each one sorts it in place by its own metric.
        List<MergedRow> mregedModelRowList = (List<MergedRow>) MarGenerateReport.initParams(regionPageModel, regionParams, sortParams);

        sortDescending(mregedModelRowList, "diff.jvmTime");
        DBSchemaRow current = null;
        DBSchemaRow base = null;
        DBSchemaRow diff = null;

        for (MergedRow ob : mregedModelRowList)
        {
            // The loop stops after 10 rows or at the first zero JVM time difference.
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
        // The list is sorted again by SQL count difference, and the counter was reset just above.
        sortDescending(mregedModelRowList, "diff.sqlCount");
        tableHeader[1] = "Sql Count";

        for (MergedRow ob : mregedModelRowList)
        {
            // The rows are cast to DBSchemaRow for the SQL count and duration getters.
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
        // The list is sorted by average duration difference for the third section.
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
        // The list is sorted by maximum duration difference for the final section.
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
        // The list is left empty after the last table, as it is after every section.
        tRows.clear();
    }

}
