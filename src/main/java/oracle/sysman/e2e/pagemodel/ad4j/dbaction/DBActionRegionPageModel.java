/*
 * Turns raw query result rows into DBActionRow objects for a table of top database actions, and
 * writes that table out as CSV. The base class gets two DBActionData sources, one on the current
 * data source and one on the compare-with data source, and calls toRegionModelRowList to turn each
 * result set into rows. During conversion the action names are collected and passed to
 * setSearchFieldValues. topDBActionExportToCsv reads the row list back, holding DBActionRow items
 * normally and MergedRow items in compare mode, and writes it under the matching header array.
 */
package oracle.sysman.e2e.pagemodel.ad4j.dbaction;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.dbaction.DBActionData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

/**
 * This bean provides data for the top database actions region
 */
public class DBActionRegionPageModel extends BaseRegionPageModel {
  public static final String BEAN_NAME = "emas_jvmd_topDBActionsBean";
  private static final Ad4jLogger logger =
    Ad4jLogger.getInstance(DBActionRegionPageModel.class);

  // --------------------------------------------------------------------------
  // Methods
  // --------------------------------------------------------------------------
  @Override
  protected Base createRegionDataSource() {
    return new DBActionData(this.getDataSource());
  }

  @Override
  protected Base createCompareRegionDataSource() {
    // Same query type as the current side but on the compare-with data source, so both sides yield
    // rows of one shape.
    return new DBActionData(this.getCompareWithDataSource());
  }

  @Override
  protected List<DBActionRow> toRegionModelRowList(List<Object[]> rawResultList,
                                                   Base data) {

    List<String> search_field_DBActionName = new ArrayList();
    List<DBActionRow> dbactionList = new ArrayList<DBActionRow>();
    for (Object[] row : rawResultList) {
      // Each raw row must hold, in order, action name, sample count, SQL count, average duration
      // and maximum duration; col moves one cell per setter.
      int col = 0;
      DBActionRow newRow = new DBActionRow();
      newRow.setDbactionName(String.valueOf(row[col++]));
      // Cells are parsed through their text form, so a null or non-numeric cell throws
      // NumberFormatException and no list is returned.
      newRow.setJvmTime(toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++]))));
      newRow.setSqlCount(Long.parseLong(String.valueOf(row[col++])));
      // Both duration cells go through addAvgPollInterval before being stored.
      newRow.setDuration(addAvgPollInterval(Double.parseDouble(String.valueOf(row[col++]))));
      newRow.setMaxDuration(addAvgPollInterval(Double.parseDouble(String.valueOf(row[col++]))));
      dbactionList.add(newRow);
      search_field_DBActionName.add(newRow.getDbactionName());
    }
    // Names are published once after the loop, in result order with duplicates kept; an empty
    // result publishes an empty list.
    setSearchFieldValues(search_field_DBActionName);
    logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE,
               dbactionList.size() + " rows created in dbaction toRegionModelRowList.");
    return dbactionList;
  }

  @Override
  protected String getSearchFilterName() {
    return "DB_Action";
  }
  
  /**
   * Row arrays in the export are sized from this length, so each header matches one written
   * column.
   */
  private final String[] HEADER_TEXT = { "Database Action", "JVM Time(Sec)", "Count", "Avg. Duration(ms)", "Max Duration(ms)" };

  /**
   * Action name once, then each metric as a current column followed by a baseline column.
   */
  private final String[] HEADER_TEXT_COMPARE_MODE = {"Database Action", "JVM Time(Sec) Current", "JVM Time(Sec) Baseline",
    "Count Current", "Count Baseline", "Avg. Duration(ms) Current", "Avg. Duration(ms) Baseline", "Max Duration(ms) Current", "Max Duration(ms) Baseline"};
    
  public void topDBActionExportToCsv(FacesContext context, OutputStream fileStream) {
        List lstOfDBActions = this.getRegionModelRowList();
        List<String[]> lstRowWorksheet = new ArrayList<String[]>();
        // Read once so the row layout and the header choice below agree.
        boolean isCompareMode = this.isCompareModeEnabled();
        for(Object objReq : lstOfDBActions) {
            String[] strRow = null;
            int col = 0;  
            if(!isCompareMode) {
                DBActionRow req = (DBActionRow) objReq; 
                strRow = new String[HEADER_TEXT.length];
                strRow[col++] = req.getDbactionName();
                strRow[col++] = valueOf(req.getJvmTime());
                strRow[col++] = valueOf(req.getSqlCount());
                strRow[col++] = valueOf(req.getDuration());
                strRow[col++] = valueOf(req.getMaxDuration());
            }
            else {
                // Current and base sides are cast to DBActionRow; the name comes from the current
                // side only.
                MergedRow req = (MergedRow) objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                strRow[col++] = ((DBActionRow)req.getCurrent()).getDbactionName();
                strRow[col++] = valueOf(((DBActionRow)req.getCurrent()).getJvmTime());
                strRow[col++] = valueOf(((DBActionRow)req.getBase()).getJvmTime());
                strRow[col++] = valueOf(((DBActionRow)req.getCurrent()).getSqlCount());
                strRow[col++] = valueOf(((DBActionRow)req.getBase()).getSqlCount());
                strRow[col++] = valueOf(((DBActionRow)req.getCurrent()).getDuration());
                strRow[col++] = valueOf(((DBActionRow)req.getBase()).getDuration());
                strRow[col++] = valueOf(((DBActionRow)req.getCurrent()).getMaxDuration());
                strRow[col++] = valueOf(((DBActionRow)req.getBase()).getMaxDuration());                                                
            }
            lstRowWorksheet.add(strRow);
        }  
        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        // The same flag picks the header array, so header and row widths match (5 or 9).
        worksheet.processExportToCsv(context, fileStream, lstRowWorksheet, isCompareMode ? HEADER_TEXT_COMPARE_MODE : HEADER_TEXT);      
    }  
}
