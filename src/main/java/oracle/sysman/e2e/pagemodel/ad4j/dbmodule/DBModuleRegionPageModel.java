/*
 * Builds the rows of a table of database modules and exports them as CSV. The base class supplies
 * the data sources, and the two create methods wrap each one in a DBModuleData.
 * toRegionModelRowList turns the raw query result into DBModuleRow objects and records the module
 * names as search field values. topDBModulesExportToCsv reads back the row list kept by the base
 * class. It writes either a five-column table or, in compare mode, a nine-column table of current
 * versus baseline values.
 */
package oracle.sysman.e2e.pagemodel.ad4j.dbmodule;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.dbmodule.DBModuleData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

public class DBModuleRegionPageModel extends BaseRegionPageModel
{
    public static final String BEAN_NAME = "emas_jvmd_topDBModulesBean";
    private static final Ad4jLogger logger = Ad4jLogger.getInstance(DBModuleRegionPageModel.class);
    @Override
    protected Base createRegionDataSource(){
        return new DBModuleData(getDataSource());
    }
    @Override
    protected Base createCompareRegionDataSource(){
        return new DBModuleData(getCompareWithDataSource());
    }
    @Override
    protected List<DBModuleRow> toRegionModelRowList(final List<Object[]> rawResultList,Base data)
    {
        // Names are collected in row order with duplicates kept; an empty result still sets an
        // empty list.
        List<String> search_field_DBModuleName=new ArrayList<String>();
        final List<DBModuleRow> dbmoduleList=new ArrayList<>();
        for(final Object[] row:rawResultList) {
            int col=0;
            DBModuleRow newRow=new DBModuleRow();
            newRow.setDbmoduleName(String.valueOf(row[col++]));
            newRow.setJvmTime(toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++]))));
            newRow.setSqlCount(Long.parseLong(String.valueOf(row[col++])));
            newRow.setDuration(addAvgPollInterval(Double.parseDouble(String.valueOf(row[col++]))));
            newRow.setMaxDuration(addAvgPollInterval(Double.parseDouble(String.valueOf(row[col++]))));
            dbmoduleList.add(newRow);
            search_field_DBModuleName.add(newRow.getDbmoduleName());
        }
        setSearchFieldValues(search_field_DBModuleName);
        logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE,dbmoduleList.size()+" rows created in dbmodule toRegionModelRowList.");
        return dbmoduleList;
    }

    @Override
    protected String getSearchFilterName() {
        return "DB_Module";
    }

    /**
     * Column order here must match the order in which the export loop fills each row. The compare
     * headers put the current value before the baseline value for each measure.
     */
    private final String[] HEADER_TEXT = {"Database Module", "JVM Time(Sec)", "Count", "Avg. Duration(ms)", "Max Duration(ms)"};
    private final String[] HEADER_TEXT_COMPARE_MODE = {"Database Module", "JVM Time(Sec) Current", "JVM Time(Sec) Baseline", "Count Current", "Count Baseline", "Avg. Duration(ms) Current", "Avg. Duration(ms) Baseline", "Max Duration(ms) Current", "Max Duration(ms) Baseline"};

    public void topDBModulesExportToCsv( final FacesContext context, final OutputStream fileStream )
    {
        final List lstOfDBModules = getRegionModelRowList();
        final List<String[]> lstRowWorksheet = new ArrayList<String[]>();

        // Read once so that every row and the header choice below use the same mode.
        boolean isCompareMode =   isCompareModeEnabled();
        for (final Object objReq : lstOfDBModules) {

            String[] strRow = null;
            int col = 0;
            if ( !isCompareMode ) { DBModuleRow req = (DBModuleRow)objReq;
                strRow = new String[HEADER_TEXT.length];
                strRow[col++] = req.getDbmoduleName();
                strRow[col++] = valueOf(req.getJvmTime());
                strRow[col++] = valueOf(req.getSqlCount());
                strRow[col++] = valueOf(req.getDuration());
                strRow[col++] = valueOf(req.getMaxDuration());
            }
            else { MergedRow req= (MergedRow)objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                // The module name comes only from the current row; the baseline row supplies only
                // the numbers.
                strRow[col++] = ((DBModuleRow) req.getCurrent()).getDbmoduleName();
                strRow[col++] = valueOf(((DBModuleRow) req.getCurrent()).getJvmTime());
                strRow[col++] = valueOf(((DBModuleRow) req.getBase()).getJvmTime());
                strRow[col++] = valueOf(((DBModuleRow) req.getCurrent()).getSqlCount());
                strRow[col++] = valueOf(((DBModuleRow) req.getBase()).getSqlCount());
                strRow[col++] = valueOf(((DBModuleRow) req.getCurrent()).getDuration());
                strRow[col++] = valueOf(((DBModuleRow) req.getBase()).getDuration());
                strRow[col++] = valueOf(((DBModuleRow) req.getCurrent()).getMaxDuration());
                strRow[col++] = valueOf(((DBModuleRow) req.getBase()).getMaxDuration());
            }
            lstRowWorksheet.add(strRow);

        } // end for-loop

        //Pass all appropriate parameters to processExportToCsv
        //of the class WorkbenchTableToWorksheet
        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        // The header array passed here must be the one whose length sized each row above.
        worksheet.processExportToCsv( context
                , fileStream
                , lstRowWorksheet
                , isCompareMode ? HEADER_TEXT_COMPARE_MODE : HEADER_TEXT
        );
    }

}
