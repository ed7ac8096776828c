/*
 * Turns raw query result rows into DBEventRow objects for a table of top database events, each
 * with the database it came from, and writes that table out as CSV. The base class gets a
 * DBEventData source for the current data source and another for the compare-with data source, and
 * calls toRegionModelRowList on each result set. Event names collected during conversion become
 * the search values. topDBEventsExportToCsv reads the row list back, DBEventRow items normally and
 * MergedRow items in compare mode, and writes it under the matching header array.
 */
package oracle.sysman.e2e.pagemodel.ad4j.dbevent;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.dbevent.DBEventData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

/**
 * This bean provides data for the top database events region
 */
public class DBEventRegionPageModel extends BaseRegionPageModel {
  public static final String BEAN_NAME = "emas_jvmd_topDBEventsBean";
  private static final Ad4jLogger logger =
    Ad4jLogger.getInstance(DBEventRegionPageModel.class);

  // --------------------------------------------------------------------------
  // Methods
  // --------------------------------------------------------------------------
  @Override
  protected Base createRegionDataSource() {
    return new DBEventData(this.getDataSource());
  }

  @Override
  protected Base createCompareRegionDataSource() {
    return new DBEventData(this.getCompareWithDataSource());
  }

  @Override
  protected List<DBEventRow> toRegionModelRowList(List<Object[]> rawResultList,
                                                  Base data) {

    List<String> search_field_DBEventName = new ArrayList();
    List<DBEventRow> dbeventList = new ArrayList<DBEventRow>();
    for (Object[] row : rawResultList) {
      int col = 0;
      DBEventRow newRow = new DBEventRow();
      // Raw rows hold six cells in order: event name, database name, sample count, SQL count,
      // average duration, max duration; the numeric cells start at index two, one later than in
      // the action region.
      newRow.setDbeventName(String.valueOf(row[col++]));
      newRow.setDbName(String.valueOf(row[col++]));
      // A null or non-numeric numeric cell makes the parse throw NumberFormatException, so no list
      // is returned.
      newRow.setJvmTime(toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++]))));
      newRow.setSqlCount(Long.parseLong(String.valueOf(row[col++])));
      newRow.setDuration(addAvgPollInterval(Double.parseDouble(String.valueOf(row[col++]))));
      newRow.setMaxDuration(addAvgPollInterval(Double.parseDouble(String.valueOf(row[col++]))));
      dbeventList.add(newRow);
      search_field_DBEventName.add(newRow.getDbeventName());
    }
    // Only event names are published, not database names, with duplicates kept and in result
    // order.
    setSearchFieldValues(search_field_DBEventName);
    logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE,
               dbeventList.size() + " rows created in dbevent toRegionModelRowList.");
    return dbeventList;
  }

  @Override
  protected String getSearchFilterName() {
    return "DB_Wait_State";
  }
  
  /**
   * Export row arrays are sized from this length, six columns.
   */
  private final String[] HEADER_TEXT = { "Database Event", "Database", "JVM Time(Sec)", "Count", "Avg. Duration(ms)", "Max Duration(ms)" };

  /**
   * Event name once, then database and each metric as a current column followed by a baseline
   * column, eleven in all.
   */
  private final String[] HEADER_TEXT_COMPARE_MODE = {"Database Event", "Database Current", "Database Baseline", "JVM Time(Sec) Current",
    "JVM Time(Sec) Baseline", "Count Current", "Count Baseline", "Avg. Duration(ms) Current", "Avg. Duration(ms) Baseline", "Max Duration(ms) Current", "Max Duration(ms) Baseline"};
    
  public void topDBEventsExportToCsv(FacesContext context, OutputStream fileStream) {
        List lstOfDBEvents = this.getRegionModelRowList();
        List<String[]> lstRowWorksheet = new ArrayList<String[]>();
        // Read once so the row layout and the header choice agree.
        boolean isCompareMode = this.isCompareModeEnabled();
        for(Object objReq : lstOfDBEvents) {
            String[] strRow = null;
            int col = 0;            
            if(!isCompareMode) {
                DBEventRow req = (DBEventRow) objReq; 
                strRow = new String[HEADER_TEXT.length];
                strRow[col++] = req.getDbeventName();
                strRow[col++] = req.getDbName();
                strRow[col++] = valueOf(req.getJvmTime());
                strRow[col++] = valueOf(req.getSqlCount());
                strRow[col++] = valueOf(req.getDuration());
                strRow[col++] = valueOf(req.getMaxDuration());
            }
            else {
                MergedRow req = (MergedRow) objReq;
                strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                strRow[col++] = ((DBEventRow)req.getCurrent()).getDbeventName();
                // Unlike the event name, the database name is written from both the current and
                // the base side.
                strRow[col++] = ((DBEventRow)req.getCurrent()).getDbName();
                strRow[col++] = ((DBEventRow)req.getBase()).getDbName();
                strRow[col++] = valueOf(((DBEventRow)req.getCurrent()).getJvmTime());
                strRow[col++] = valueOf(((DBEventRow)req.getBase()).getJvmTime());
                strRow[col++] = valueOf(((DBEventRow)req.getCurrent()).getSqlCount());
                strRow[col++] = valueOf(((DBEventRow)req.getBase()).getSqlCount());
                strRow[col++] = valueOf(((DBEventRow)req.getCurrent()).getDuration());
                strRow[col++] = valueOf(((DBEventRow)req.getBase()).getDuration());
                strRow[col++] = valueOf(((DBEventRow)req.getCurrent()).getMaxDuration());
                strRow[col++] = valueOf(((DBEventRow)req.getBase()).getMaxDuration());             
            }
            lstRowWorksheet.add(strRow);
        }  
        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        // The same flag picks the header array, so header and row widths match.
        worksheet.processExportToCsv(context, fileStream, lstRowWorksheet, isCompareMode ? HEADER_TEXT_COMPARE_MODE : HEADER_TEXT);      
    }   
}
