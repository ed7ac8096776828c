/*
 * Feeds the JVM sessions table and its session-id search filter, and exports that table to CSV.
 * Both data-source factories wrap the current or compare-with source in SessionData.
 * toRegionModelRowList maps each raw result row to a SessionRow and, in the same pass, collects
 * the session ids passed to setSearchFieldValues. topSessionsExportToCsv reads the rows back
 * through getRegionModelRowList, expecting SessionRow objects normally and MergedRow pairs of
 * current and baseline rows in compare mode, and writes them under the matching header array.
 */
package oracle.sysman.e2e.pagemodel.ad4j.session;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.session.SessionData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

/**
 * Java class representing the Model for JVM Sessions Region view. Data is expected to
 * be populated to both rows as well as session drop-down.
 * 
 */
public class SessionRegionPageModel extends BaseRegionPageModel {

  public static final String BEAN_NAME = "emas_jvmd_topSessionsBean";

  private static final Ad4jLogger logger = Ad4jLogger.getInstance(SessionRegionPageModel.class);

  /**
   * Starts as false; this class only stores it for callers through its getter and setter.
   */
  private Boolean refreshTTG = false;  
  /**
   * Held for callers only; it stays null until setSessionIdFiltersList is called.
   */
  private List<String> sessionIdFiltersList;  

  /**
   * Create the region data source
   * 
   * @return region data source
   */
  @Override
  protected Base createRegionDataSource() {
    return new SessionData(this.getDataSource());
  }

  /**
   * Create the compare-with region data source
   * 
   * @return compare-with region data source
   */
  @Override
  protected Base createCompareRegionDataSource() {
    return new SessionData(this.getCompareWithDataSource());
  }

  /**
   * Convert row model from database representation to view representation
   * for region view and search filter.
   * 
   * @param rawResultList result set directly from the database
   * @return converted result set
   */
  @Override
  protected List<SessionRow> toRegionModelRowList(final List<Object[]> rawResultList, final Base data) {

      List<String> search_field_SessionID = new ArrayList<String>();
      List<SessionRow> sessionList = new ArrayList<SessionRow>();
      // A null or empty result skips the loop, yet setSearchFieldValues is still called below with
      // an empty list and an empty row list is returned.
      if(rawResultList != null && !rawResultList.isEmpty()){
          for(Object[] row : rawResultList) {
              int col = 0;

              Object sessionIdObj = row[col++];                    

              // A row with a null session id is dropped whole: none of its other columns are read,
              // and its id never reaches the search list.
              if(sessionIdObj != null) {
                SessionRow newRow = new SessionRow();
                newRow.setSessionID(String.valueOf(sessionIdObj));


                // Column 1 is a sample count converted to JVM time; it and the request count below
                // go through Long.parseLong outside any try, so non-numeric text there throws out
                // of this method.
                newRow.setJvmTime(toJvmTimeFromSampleCount(Long.parseLong(String.valueOf(row[col++]))));
                // Columns 2 to 4 are skipped so that the user name is read from column 5; removing
                // a skip shifts every later column.
                col++; // skip metric col values
                col++; // skip metric col values
                col++; // skip metric col values
                // A null cell becomes the text "null", which setUserName ignores along with empty
                // text, leaving the name null.
                newRow.setUserName(String.valueOf(row[col++]));
                newRow.setRequestCount(Long.parseLong(String.valueOf(row[col++])));

                // Columns 7 to 13 are wait and thread-state times, each converted by getJVMTime in
                // this exact order.
                newRow.setDbWaitTime(getJVMTime(row[col++]));
                newRow.setIoWaitTime(getJVMTime(row[col++]));
                newRow.setLockTime(getJVMTime(row[col++]));
                newRow.setNetworkWaitTime(getJVMTime(row[col++]));
                newRow.setRmiWaitTime(getJVMTime(row[col++]));

                newRow.setRunnableTime(getJVMTime(row[col++]));
                newRow.setOtherTime(getJVMTime(row[col++]));

                // GC values come as "majorCount:majorTime,minorCount:minorTime"
                String gcVals = String.valueOf(row[col++]);
                // For example "3:120,10:45" sets major count 3, major time 120, minor count 10 and
                // minor time 45; because the major setters run first, a malformed minor part still
                // leaves the major values set.
                try {
                  String[] gcValArr = gcVals.split(",");
                  String majorGCVals = gcValArr[0];
                  String minorGCVals = gcValArr[1];
                  String[] majorGCValArr = majorGCVals.split(":");
                  String majorGCCount = majorGCValArr[0];
                  String majorGCTime = majorGCValArr[1];
                  newRow.setMajorGCCount(getLong(majorGCCount));
                  newRow.setMajorGCTime(getLong(majorGCTime));
                  String[] minorGCValArr = minorGCVals.split(":");
                  String minorGCCount = minorGCValArr[0];
                  String minorGCTime = minorGCValArr[1];
                  newRow.setMinorGCCount(getLong(minorGCCount));
                  newRow.setMinorGCTime(getLong(minorGCTime));
                } catch(Exception ex) {
                  // Bad GC text is only logged; the row is still added below, with any GC fields
                  // not yet set left null.
                  logger.log(Ad4jLogger.LOG_LEVEL_AD4J.WARN, " UserSessions query returned bad GC values " + gcVals);
                }
                sessionList.add(newRow);
                search_field_SessionID.add(newRow.getSessionID());

              }
          }
      }

      // The search values are the ids of exactly the rows returned, in the same order.
      setSearchFieldValues(search_field_SessionID);
      
      logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, sessionList.size() + " rows created in session toRegionModelRowList.");
    return sessionList;
  }

  @Override
  protected String getSearchFilterName() {
    return "Session_Id";
  }

  /**
   * @param refreshTTG - refreshTTG
   */
  public void setRefreshTTG(final Boolean refreshTTG) {
    this.refreshTTG= refreshTTG;      
  }

  /**
   * @return refreshTTG
   */
  public Boolean getRefreshTTG() {
    return this.refreshTTG;      
  }

  /**
   * @param sessionIdFiltersList - session id filters
   */
  public void setSessionIdFiltersList(final List<String> sessionIdFiltersList) {
    this.sessionIdFiltersList = sessionIdFiltersList;      
  }

  /**
   * @return session id filters
   */
  public List<String> getSessionIdFiltersList() {
    return this.sessionIdFiltersList;
  }

    /**
     * Nine export columns; their order must match the strRow assignments in the non-compare branch
     * below.
     */
    private final String[] HEADER_TEXT = new String[]{"Session ID", "User", "Thread State", "Number of Requests", "JVM Time(Sec)", "Major GC Count", "Major GC Time(ms)", "Minor GC Count", "Minor GC Time(ms)"};    
    /**
     * Session ID once, then each of the other eight columns as a Current and Baseline pair, giving
     * seventeen; the order must match the compare branch's assignments.
     */
    private final String[] HEADER_TEXT_COMPARE_MODE = new String[]{"Session ID", "User Current", "User Baseline", "Thread State Current", "Thread State Baseline", "Number of Requests Current", "Number of Requests Baseline", "JVM Time(Sec) Current", "JVM Time(Sec) Baseline", "Major GC Count Current", "Major GC Count Baseline", "Major GC Time(ms) Current", "Major GC Time(ms) Baseline", "Minor GC Count Current", "Minor GC Count Baseline", "Minor GC Time(ms) Current", "Minor GC Time(ms) Baseline"};
    
    /**
     * Export to csv
     * @param context
     * @param fileStream
     */    
    public void topSessionsExportToCsv(final FacesContext context, final OutputStream fileStream) {
            final List lstOfSessions = this.getRegionModelRowList();
            final List<String[]>  lstRowWorksheet = new ArrayList<String[]> ();
            // Read once so that the cast chosen for every row and the header passed at the end
            // agree.
            boolean isCompareMode = this.isCompareModeEnabled();
            for(final Object objReq : lstOfSessions) {     
                  String[] strRow = null;
                  int col = 0;
                  if (!isCompareMode) {
                      SessionRow req = (SessionRow)objReq;                      
                      strRow = new String[HEADER_TEXT.length];
                      strRow[col++] = req.getSessionID();
                      strRow[col++] = req.getUserName();
                      strRow[col++] = getThreadState(req);
                      strRow[col++] = valueOf(req.getRequestCount());
                      strRow[col++] = valueOf(req.getJvmTime());
                      strRow[col++] = valueOf(req.getMajorGCCount());
                      strRow[col++] = valueOf(req.getMajorGCTime());
                      strRow[col++] = valueOf(req.getMinorGCCount());
                      strRow[col++] = valueOf(req.getMinorGCTime());
                  }
                  else {
                      // In compare mode each row is a MergedRow; the session id comes from the
                      // current side only, and every other value is written current first, then
                      // baseline.
                      MergedRow req = (MergedRow)objReq;
                      strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
                      strRow[col++] = ((SessionRow)req.getCurrent()).getSessionID();
                      strRow[col++] = ((SessionRow)req.getCurrent()).getUserName();
                      strRow[col++] = ((SessionRow)req.getBase()).getUserName();
                      strRow[col++] = getThreadState(((SessionRow)req.getCurrent()));
                      strRow[col++] = getThreadState(((SessionRow)req.getBase()));                      
                      strRow[col++] = valueOf(((SessionRow)req.getCurrent()).getRequestCount());
                      strRow[col++] = valueOf(((SessionRow)req.getBase()).getRequestCount());
                      strRow[col++] = valueOf(((SessionRow)req.getCurrent()).getJvmTime());
                      strRow[col++] = valueOf(((SessionRow)req.getBase()).getJvmTime());
                      strRow[col++] = valueOf(((SessionRow)req.getCurrent()).getMajorGCCount());
                      strRow[col++] = valueOf(((SessionRow)req.getBase()).getMajorGCCount());
                      strRow[col++] = valueOf(((SessionRow)req.getCurrent()).getMajorGCTime());
                      strRow[col++] = valueOf(((SessionRow)req.getBase()).getMajorGCTime());
                      strRow[col++] = valueOf(((SessionRow)req.getCurrent()).getMinorGCCount());
                      strRow[col++] = valueOf(((SessionRow)req.getBase()).getMinorGCCount());
                      strRow[col++] = valueOf(((SessionRow)req.getCurrent()).getMinorGCTime());
                      strRow[col++] = valueOf(((SessionRow)req.getBase()).getMinorGCTime());
                  }
                  lstRowWorksheet.add(strRow);
            } 
           final WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
           // The header array is picked by the same flag used to build the rows, so header and row
           // lengths line up.
           worksheet.processExportToCsv(context, fileStream, lstRowWorksheet, isCompareMode?HEADER_TEXT_COMPARE_MODE:HEADER_TEXT);
    } 
}
