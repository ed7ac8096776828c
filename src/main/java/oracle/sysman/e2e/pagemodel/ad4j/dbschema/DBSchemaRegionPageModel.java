/*
 * Builds the rows of a table of database schemas and exports them as CSV. The base class supplies
 * the primary and comparison data sources, and each is wrapped in a DBSchemaData.
 * toRegionModelRowList maps the raw query result to DBSchemaRow objects and stores the schema
 * names as search field values. topDBSchemasExportToCsv reads back the row list held by the base
 * class. It writes five columns, or nine columns of current and baseline values when compare mode
 * is on.
 */
package oracle.sysman.e2e.pagemodel.ad4j.dbschema;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.dbschema.DBSchemaData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

public class DBSchemaRegionPageModel extends BaseRegionPageModel
{
    public static final String BEAN_NAME = "emas_jvmd_topDBSchemasBean";
    private static final Ad4jLogger logger = Ad4jLogger.getInstance(DBSchemaRegionPageModel.class);
    @Override
    protected Base createRegionDataSource(){
        return new DBSchemaData(getDataSource());
    }
    @Override
    protected Base createCompareRegionDataSource(){
        return new DBSchemaData(getCompareWithDataSource());
    }
    @Override
    protected List<DBSchemaRow> toRegionModelRowList(final List<Object[]> rawResultList,Base data)
    {
        // Schema names in row order with duplicates kept; an empty result still sets an empty
        // list.
        List<String> search_field_DBSchema=new ArrayList<String>();
        final List<DBSchemaRow> dbschemaList=new ArrayList<>();
        for(final Object[] row:rawResultList) {
            int col=0;
            DBSchemaRow newRow=new DBSchemaRow();
            newRow.setDbschemaName(String.valueOf(row[col++]));
            newRow.setJvmTime(toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++]))));
            newRow.setSqlCount(Long.parseLong(String.valueOf(row[col++])));
            newRow.setDuration(addAvgPollInterval(Double.parseDouble(String.valueOf(row[col++]))));
            newRow.setMaxDuration(addAvgPollInterval(Double.parseDouble(String.valueOf(row[col++]))));
            dbschemaList.add(newRow);
            search_field_DBSchema.add(newRow.getDbschemaName());
        }
        setSearchFieldValues(search_field_DBSchema);
        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE,dbschemaList.size()+" rows created in dbschema toRegionModelRowList.");
        return dbschemaList;
    }
    @Override
    protected String getSearchFilterName() {
        return "SCHEMANAME";
    }

    /**
     * Column order must match the order in which the export loop fills each row, and each measure
     * lists its current value before its baseline value in compare mode.
     */
    private final String[] HEADER_TEXT = {"Database Schemas", "JVM Time(Sec)", "Count", "Avg. Duration(ms)", "Max Duration(ms)"};
    private final String[] HEADER_TEXT_COMPARE_MODE = {"Database Schemas", "JVM Time(Sec) Current", "JVM Time(Sec) Baseline", "Count Current", "Count Baseline", "Avg. Duration(ms) Current", "Avg. Duration(ms) Baseline", "Max Duration(ms) Current", "Max Duration(ms) Baseline"};

    public void topDBSchemasExportToCsv( final FacesContext context, final OutputStream fileStream )
    {
        final List lstOfDBSchemas = getRegionModelRowList();
        final List<String[]> lstRowWorksheet = new ArrayList<String[]>();

        // Read once so that every row and the header choice below use the same mode.
        boolean isCompareMode =   isCompareModeEnabled();
        for (final Object objReq : lstOfDBSchemas) {

            String[] strRow = null;
            int col = 0;
            if ( !isCompareMode ) { DBSchemaRow req = (DBSchemaRow)objReq;
                strRow = new String[HEADER_TEXT.length];
                strRow[col++] = req.getDbschemaName();
                strRow[col++] = valueOf(req.getJvmTime());
                strRow[col++] = valueOf(req.getSqlCount());
                strRow[col++] = valueOf(req.getDuration());
                strRow[col++] = valueOf(req.getMaxDuration());
            }
            else { MergedRow req= (MergedRow)objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                // Only the current row supplies the schema name; the baseline row supplies only
                // numbers.
                strRow[col++] = ((DBSchemaRow) req.getCurrent()).getDbschemaName();
                strRow[col++] = valueOf(((DBSchemaRow) req.getCurrent()).getJvmTime());
                strRow[col++] = valueOf(((DBSchemaRow) req.getBase()).getJvmTime());
                strRow[col++] = valueOf(((DBSchemaRow) req.getCurrent()).getSqlCount());
                strRow[col++] = valueOf(((DBSchemaRow) req.getBase()).getSqlCount());
                strRow[col++] = valueOf(((DBSchemaRow) req.getCurrent()).getDuration());
                strRow[col++] = valueOf(((DBSchemaRow) req.getBase()).getDuration());
                strRow[col++] = valueOf(((DBSchemaRow) req.getCurrent()).getMaxDuration());
                strRow[col++] = valueOf(((DBSchemaRow) req.getBase()).getMaxDuration());
            }
            lstRowWorksheet.add(strRow);

        } // end for-loop

        //Pass all appropriate parameters to processExportToCsv
        //of the class WorkbenchTableToWorksheet
        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        // The chosen header array must be the one whose length sized each row above.
        worksheet.processExportToCsv( context
                , fileStream
                , lstRowWorksheet
                , isCompareMode ? HEADER_TEXT_COMPARE_MODE : HEADER_TEXT
        );
    }
}
