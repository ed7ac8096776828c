/*
 * Builds the top-databases table from raw query rows and exports it to CSV. The inherited base
 * uses the two factory methods to get DatabaseData sources. toRegionModelRowList then maps each
 * raw row to a DatabaseRow, fills the More Information text and records the names as search-field
 * values. topDatabasesExportToCsv reads the rows back through getRegionModelRowList, flattens each
 * to strings in header order and writes them with WorkbenchTableToWorksheet. It expects plain
 * DatabaseRow entries normally and MergedRow pairs of current and baseline rows in compare mode.
 */
package oracle.sysman.e2e.pagemodel.ad4j.database;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.database.DatabaseData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.view.ad4j.filtersUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;

public class DatabaseRegionPageModel extends BaseRegionPageModel {

    public static final String BEAN_NAME = "emas_jvmd_topDatabasesBean";

    private static final Ad4jLogger logger =
        Ad4jLogger.getInstance(DatabaseRegionPageModel.class);

    @Override
    protected Base createRegionDataSource() {
        return new DatabaseData(getDataSource());
    }

    @Override
    protected Base createCompareRegionDataSource() {
        return new DatabaseData(getCompareWithDataSource());
    }

    @Override
    protected List<DatabaseRow> toRegionModelRowList(List<Object[]> rawResultList,
                                                     Base data) {
        List<String> search_field_DatabaseName = new ArrayList<String>();
        List<DatabaseRow> databaseList = new ArrayList<DatabaseRow>();

        for (Object[] row : rawResultList) {
            int col = 0;

            DatabaseRow newRow = new DatabaseRow();

            // Columns are read as name, host-port id, JVM sample count, SQL count, average
            // duration and maximum duration. String.valueOf turns a null name into the text
            // "null", so setDatabaseName never receives null.
            String databaseName = String.valueOf(row[col++]);
            // col stays on the host-port column here; the col++ after the reason block steps past
            // it.
            String hostPortId = row[col] == null ? null : String.valueOf(row[col]);

            String dbReason = null;

            // For example, name "Not Defined" with host-port "h1:1521" gives the generated reason
            // followed by " (h1:1521)". With a null host-port it gives only the generated reason.
            if ("Not Defined".equals(databaseName)) {
                dbReason =
                        filtersUtil.generateReason(databaseName, hostPortId, null, null);
                UIUtil.getNLSString("NOT_DEFINED");
                dbReason =
                        ((databaseName.equals("Not Defined")) ? dbReason : "") +
                        (hostPortId == null ? "" : (" (" + hostPortId + ")"));
            } else if (!databaseName.contains(DatabaseRow.DB_TYPE_SUFFIX)) {
                // Reached only for names lacking DB_TYPE_SUFFIX, such as "mydb". A name such as
                // "orcl-oracle_database cur" skips both branches and keeps a null info.
                dbReason = UIUtil.getNLSString("CUSTOM_DATABASE");
                newRow.setCustomDatabase(true);
            }
            col++;
            // The setter strips the type suffix, so both the stored name and the search-field
            // value below become "orcl", not the raw text.
            newRow.setDatabaseName(databaseName);
            newRow.setInfo(dbReason);

            newRow.setHostPortSid(hostPortId);
            // The remaining four columns go through String.valueOf and are then parsed. A null or
            // non-numeric cell therefore throws NumberFormatException rather than yielding zero.
            newRow.setJvmTime(toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++]))));
            newRow.setSqlCount(Long.parseLong(String.valueOf(row[col++])));
            // Both durations are adjusted by the inherited addAvgPollInterval before storing, and
            // the CSV export writes these adjusted values.
            newRow.setDuration(addAvgPollInterval(Double.parseDouble(String.valueOf(row[col++]))));
            newRow.setMaxDuration(addAvgPollInterval(Double.parseDouble(String.valueOf(row[col++]))));
            databaseList.add(newRow);
            //Generating a search-field for database !
            search_field_DatabaseName.add(newRow.getDatabaseName());
        }

        // Hands the collected names to the inherited search-field store, in row order and with
        // duplicates kept.
        setSearchFieldValues(search_field_DatabaseName);

        logger
            .log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE,
                 databaseList.size() + " rows created in database toRegionModelRowList.");
        return databaseList;
    }

    @Override
    protected String getSearchFilterName() {
        return "Database";
    }

    //Extract to CSV
    private final String[] HEADER_TEXT =
    { "Database", "More Information", "JVM Time(Sec)",
      "Count", "Avg. Duration(ms)", "Max Duration(ms)", "Host Port SID" };

    /**
     * Each figure appears twice, current then baseline, while the Database name appears once. The
     * export loop fills the 13 cells in exactly this order, so the two must change together.
     */
    private final String[] HEADER_TEXT_COMPARE_MODE =
    {   "Database", "More Information Current", "More Information Baseline",
        "JVM Time(Sec) Current", "JVM Time(Sec) Baseline",
        "Count Current", "Count Baseline",
        "Avg. Duration(ms) Current", "Avg. Duration(ms) Baseline",
        "Max Duration(ms) Current", "Max Duration(ms) Baseline",
        "Host Port SID -Current", "Host Port SID -Baseline" };


    /**
     * Each row is cast to DatabaseRow or MergedRow depending only on isCompareModeEnabled. The row
     * list must therefore match the current mode, or the cast throws ClassCastException.
     */
    public void topDatabasesExportToCsv(FacesContext context,
                                        OutputStream fileStream) {

        //Databases table(original or merged) model
        List lstOfDatabases = getRegionModelRowList();

        //Databases table in a simple format for worksheet exporting or CSV file exporting
        List<String[]> lstRowWorksheet = new ArrayList<String[]>();

        String[] strRow;

        boolean isCompareMode = isCompareModeEnabled();

        //Extracting databases table rows
        for (Object objReq : lstOfDatabases) {
            strRow = null;
            int col = 0;

            if (!isCompareMode) {
                DatabaseRow req = (DatabaseRow)objReq;
                // Cell order must match HEADER_TEXT; host-port goes last here although it is
                // parsed second.
                strRow = new String[HEADER_TEXT.length];
                strRow[col++] = req.getDatabaseName();
                strRow[col++] = req.getInfo();
                strRow[col++] = valueOf(req.getJvmTime());
                strRow[col++] = valueOf(req.getSqlCount());
                strRow[col++] = valueOf(req.getDuration());
                strRow[col++] = valueOf(req.getMaxDuration());
                strRow[col++] = valueOf(req.getHostPortSid());
            } else {
                MergedRow req = (MergedRow)objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                // The name comes from the current row alone, and no baseline name is exported.
                strRow[col++] = ((DatabaseRow)req.getCurrent()).getDatabaseName();
                strRow[col++] = ((DatabaseRow)req.getCurrent()).getInfo();
                strRow[col++] = (((DatabaseRow)req.getBase()).getInfo());
                strRow[col++] = valueOf(((DatabaseRow)req.getCurrent()).getJvmTime());
                strRow[col++] = valueOf(((DatabaseRow)req.getBase()).getJvmTime());
                strRow[col++] = valueOf(((DatabaseRow)req.getCurrent()).getSqlCount());
                strRow[col++] = valueOf(((DatabaseRow)req.getBase()).getSqlCount());
                strRow[col++] = valueOf(((DatabaseRow)req.getCurrent()).getDuration());
                strRow[col++] = valueOf(((DatabaseRow)req.getBase()).getDuration());
                strRow[col++] = valueOf(((DatabaseRow)req.getCurrent()).getMaxDuration());
                strRow[col++] = valueOf(((DatabaseRow)req.getBase()).getMaxDuration());
                strRow[col++] = valueOf(((DatabaseRow)req.getCurrent()).getHostPortSid());
                strRow[col++] = valueOf(((DatabaseRow)req.getBase()).getHostPortSid());
            }
            lstRowWorksheet.add(strRow);
        }
        WorkbenchTableToWorksheet worksheet =
            new WorkbenchTableToWorksheet();
        // The header array is chosen by the same flag as the row layout, so the column counts
        // agree at 7 or 13.
        worksheet.processExportToCsv(context, fileStream,
                                    lstRowWorksheet, isCompareMode ? HEADER_TEXT_COMPARE_MODE : HEADER_TEXT);
    }
}
