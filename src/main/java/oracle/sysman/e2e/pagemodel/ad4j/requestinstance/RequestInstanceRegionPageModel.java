/*
 * Builds the top request instances table. It converts raw query rows into RequestInstanceRow
 * objects with unit conversions, records their ECIDs as search values and exports the table to
 * CSV. initializeData asks RequestInstanceUtil for a RUEI id and raises the ruei flag when one is
 * returned. Both data-source factories pass on groupByFieldName only when it is set, and its
 * setter turns an empty string into null. The CSV export reads the inherited region model row
 * list. It writes one column per metric, or paired current/baseline columns when compare mode is
 * on, in which case every entry must be a MergedRow.
 */
package oracle.sysman.e2e.pagemodel.ad4j.requestinstance;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.requestinstance.RequestInstanceData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.ocamm.rid.RequestInstanceUtil;

public class RequestInstanceRegionPageModel extends BaseRegionPageModel {

  public static final String BEAN_NAME = "emas_jvmd_topRequestInstancesBean";

  private static final Ad4jLogger logger = Ad4jLogger
          .getInstance(RequestInstanceRegionPageModel.class);

  /**
   * Only fetches the bean already stored in page flow scope under BEAN_NAME; it does not create
   * one.
   */
  public static RequestInstanceRegionPageModel getInstance() {
        return (RequestInstanceRegionPageModel) AdfFacesContext.getCurrentInstance().getPageFlowScope().get(BEAN_NAME);
  }

  /**
   * Starts false and is only stored and returned here.
   */
  private Boolean refreshTTG = false;
    private List ecidFilters;
    private boolean ruei;    
    private String rueiID;
    // Attribute used to group the data; null when no grouping is set
  private String groupByFieldName;

  @Override
  public void initializeData(){
          super.initializeData();   
          rueiID = RequestInstanceUtil.isRUEIInstalled();
          
          if(rueiID != null){
            ruei = true;                         
          }
  }

  @Override
  protected Base createRegionDataSource() {
          RequestInstanceData dataSource = new RequestInstanceData(
                          getDataSource());
          // When no grouping is set, the data source keeps its own default.
          if(null != groupByFieldName)
          dataSource.setGroupByFieldName(groupByFieldName);
          return dataSource;
  }

  @Override
  protected Base createCompareRegionDataSource() {
          RequestInstanceData dataSource = new RequestInstanceData(
                          getCompareWithDataSource());
          if(null != groupByFieldName)
          dataSource.setGroupByFieldName(groupByFieldName);
          return dataSource;
  }


  /**
   * Raw columns are read by position: ECID, sample count, step name, duration, CPU, memory, start
   * time and user, then seven wait-time columns, four GC columns, one skipped column, and finally
   * the actual duration, CPU and memory. Changing the query's column order shifts every later
   * field.
   */
  @Override
  protected List<RequestInstanceRow> toRegionModelRowList(
                  List<Object[]> rawResultList, Base data) {

          List<String> search_field_ECID = new ArrayList<String>();
          List<RequestInstanceRow> requestInstanceList = new ArrayList<RequestInstanceRow>();

          if (rawResultList != null && !rawResultList.isEmpty())
          {
                  for (Object[] row : rawResultList) {
                          int col = 0;

                          RequestInstanceRow newRow = new RequestInstanceRow();
                          newRow.setEcid(String.valueOf(row[col++]));

                          // The sample count is parsed through its string form, so it must be
                          // numeric text, and is then converted by the inherited
                          // toJvmTimeFromSampleCount.
                          newRow.setJvmTime(toJvmTimeFromSampleCount(Double
                                          .parseDouble(String.valueOf(row[col++]))));
                          newRow.setStepName(String.valueOf(row[col++]));
                          String duration = String.valueOf(row[col++]);
                          // Blank duration, CPU and memory cells are skipped, and the row keeps
                          // its defaults for them.
                          if (duration != null && !duration.trim().isEmpty()) {
                                  newRow.setDuration(getDouble(duration));
                          }
                          String cpuUtil = String.valueOf(row[col++]);
                          if (cpuUtil != null && !cpuUtil.trim().isEmpty()) {
                                  // CPU is divided by 1,000,000,000, so a raw 2500000000 becomes
                                  // 2.5.
                                  newRow.setCpuUtilization((double) getDouble(cpuUtil) / 1000000000.0);
                          }
                          String memUtil = String.valueOf(row[col++]);
                          if (memUtil != null && !memUtil.trim().isEmpty()) {
                                  // Memory is divided by 1024*1024, so a raw 3145728 gives 3.
                                  newRow.setMemoryUtilization((double) getDouble(memUtil) / (1024*1024));
                          }

                          String startTime = String.valueOf(row[col++]);
                          if (startTime != null && !startTime.trim().isEmpty()) {
                                  long startTimeLong = getLong(startTime);
                                  // Both the numeric and the formatted start time are set only for
                                  // a positive value, so zero or a negative value leaves them
                                  // unset. The text form is a full weekday and month date with a
                                  // 12-hour time and zone.
                                  if (startTimeLong > 0) {
                                          newRow.setStartTimeInLong(startTimeLong);
                                          String date = UIUtil.getStringFromDate(
                                                          new Date(getLong(startTime)),
                                                          "EEEE, MMMM dd, yyyy hh:mm:ss aa z");
                                          newRow.setStartTime(date);
                                  }
                          }

                          newRow.setUser(String.valueOf(row[col++]));
                          // The seven wait-time columns all go through the inherited getJVMTime
                          // conversion.
                          newRow.setDbWaitTime(getJVMTime(row[col++]));
                          newRow.setIoWaitTime(getJVMTime(row[col++]));
                          newRow.setLockTime(getJVMTime(row[col++]));
                          newRow.setNetworkWaitTime(getJVMTime(row[col++]));
                          newRow.setRmiWaitTime(getJVMTime(row[col++]));
                          newRow.setRunnableTime(getJVMTime(row[col++]));
                          newRow.setOtherTime(getJVMTime(row[col++]));                          
                          // GC counts and times are parsed from the cell's string form.
                          newRow.setMajorGCCount(getLong(String.valueOf(row[col++])));
                          newRow.setMajorGCTime(getLong(String.valueOf(row[col++])));
                          newRow.setMinorGCCount(getLong(String.valueOf(row[col++])));
                          newRow.setMinorGCTime(getLong(String.valueOf(row[col++])));
                          // This raw column is not mapped, but the increment is needed so that the
                          // actual values below line up with their columns.
                          col++;

                          // The actual values are null-checked on the cell itself. Actual duration
                          // and CPU are stored unscaled, while actual memory is divided down the
                          // same way as memory above.
                          Object actualDuration = row[col++];
                          if (actualDuration != null && !String.valueOf(actualDuration).trim().isEmpty()) {
                            newRow.setActualDuration(getDouble(actualDuration));                     
                          }
                          Object actualCpuUtil = row[col++];
                          if (actualCpuUtil != null && !String.valueOf(actualCpuUtil).trim().isEmpty()) {
                            newRow.setActualCpuUtilization(getDouble(actualCpuUtil));                     
                          }
                          Object actualMemUtil = row[col++];
                          if (actualMemUtil != null && !String.valueOf(actualMemUtil).trim().isEmpty()) {
                                  newRow.setActualMemoryUtilization(getDouble(actualMemUtil) / (1024*1024));
                          }
                          if(null != groupByFieldName) {
                            
                          } 
                          // ECIDs are collected in row order, duplicates included.
                          search_field_ECID.add(newRow.getEcid());
                          requestInstanceList.add(newRow);
                  }
          }
          // Runs even when the input is null or empty, in which case it passes an empty list.
          setSearchFieldValues(search_field_ECID);

          logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE, requestInstanceList.size() + " rows created in requestinstance toRegionModelRowList.");

          return requestInstanceList;
  }

  @Override
  protected String getSearchFilterName() {
          return "Request_Instance";
  }
  
  public void setGroupByFieldName(String groupByFieldName) {
    // A null or empty name is stored as null, which the data-source factories treat as no
    // grouping.
    this.groupByFieldName = (groupByFieldName == null || groupByFieldName.isEmpty()) ? null : groupByFieldName;
  }

  public String getGroupByFieldName() {
    return groupByFieldName;
  }

  public void setRefreshTTG(Boolean refreshTTG) {
    this.refreshTTG = refreshTTG;
  }

  public Boolean getRefreshTTG() {
    return refreshTTG;
  }
  
    public void setEcidFilters(List ecidFilters) {
        this.ecidFilters = ecidFilters;
    }

    public List getEcidFilters() {
        return ecidFilters;
    }
    
    public void setRuei(boolean ruei){
        this.ruei = ruei;
    }

    public boolean isRuei(){
          return ruei;    
    }
    
    public void setRueiID(String rueiID){
          this.rueiID = rueiID;
    }

    public String getRueiID(){
          return rueiID;
    }
   
    /**
     * The order of these headers must match the order in which the non-compare export fills its
     * cells.
     */
    private final String[] HEADER_TEXT = {"ECID", "Request",    "User",	"Start Time",	"Thread State",	"JVM Time(Sec)",
    "Duration (ms)",	"JVM CPU(Sec)",	"Allocation(MB)",	"GC Overhead(ms)",	"Major GC Count",	"Major GC Time(ms)",	"Minor GC Count",
    "Minor GC Time(ms)"};

    
    /**
     * Each metric has a current column followed by its baseline column, and this order must match
     * the fill order in the compare branch.
     */
    private final String[] HEADER_TEXT_COMPARE_MODE = {"ECID", 
                                                       "Request",	
                                                       "User",
                                                       "Start Time",
                                                       "Thread State Current",
                                                       "Thread State Baseline",
                                                       "JVM Time(Sec) Current",
                                                       "JVM Time(Sec) BaseLine",
                                                       "Duration (ms) Current",
                                                       "Duration (ms) BaseLine",
                                                       "JVM CPU(Sec) Current",
                                                       "JVM CPU(Sec) Baseline",
                                                       "Allocation(MB) Current",
                                                       "Allocation(MB) Baseline",
                                                       "GC Overhead(ms) Current", 
                                                       "GC Overhead(ms) Baseline",
                                                       "Major GC Count Current", 
                                                       "Major GC Count Baseline",
                                                       "Major GC Time(ms) Current", 
                                                       "Major GC Time(ms) Baseline",
                                                       "Minor GC Count Current", 
                                                       "Minor GC Count Baseline",
                                                       "Minor GC Time(ms) Current", 
                                                       "Minor GC Time(ms) Baseline" };
    
    /**
     * Reads each row already loaded into the region model, builds a string array per row and hands
     * the arrays to WorkbenchTableToWorksheet with the header set that matches the mode.
     */
    public void topRequestInstancesExportToCsv(FacesContext context, OutputStream fileStream) {
        List lstOfRequestInstances = getRegionModelRowList();
        List<String[]> lstRowWorksheet = new ArrayList<String[]>();
        String[] strRow = null;
        // The mode is read once before the loop, so every entry is cast the same way and the
        // header choice below matches the rows.
        boolean isCompareMode = isCompareModeEnabled();
        for (Object objReq : lstOfRequestInstances) {
            strRow = null;
            int col = 0;
            if(!isCompareMode){
              RequestInstanceRow req = (RequestInstanceRow) objReq;
              strRow = new String[HEADER_TEXT.length];
              strRow[col++] = req.getEcid();       
              strRow[col++] = req.getStepName();
              // A user whose text form is "null" is written as an empty cell.
              strRow[col++] = (!"null".equals(valueOf(req.getUser()))?valueOf(req.getUser()):"");
              strRow[col++] = wrappedStringValue(req.getStartTime());
              strRow[col++] = getThreadState(req);
              strRow[col++] =  valueOf(req.getJvmTime());
              // The export writes the actual duration, CPU and memory values rather than the
              // scaled ones.
              strRow[col++] = valueOf(req.getActualDuration());
              strRow[col++] = valueOf(req.getActualCpuUtilization());
              strRow[col++] = valueOf(req.getActualMemoryUtilization());
              strRow[col++] = valueOf(req.getGcOverhead());
              strRow[col++] = valueOf(req.getMajorGCCount());
              strRow[col++] = valueOf(req.getMajorGCTime());
              strRow[col++] = valueOf(req.getMinorGCCount());
              strRow[col++] = valueOf(req.getMinorGCTime());
            }
            else{
              // In compare mode each entry pairs a current row with a baseline row, and the export
              // reads both sides.
              MergedRow req = (MergedRow) objReq;
              strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
              strRow[col++] = ((RequestInstanceRow)req.getCurrent()).getEcid();
              // The step name comes from the current row, and falls back to the baseline row when
              // the current one is null or empty.
              strRow[col++] = (((RequestInstanceRow)req.getCurrent()).getStepName() != null && 
                                                                                              !((RequestInstanceRow)req.getCurrent()).getStepName().isEmpty())?
                                                                                                                                                               (((RequestInstanceRow)req.getCurrent()).getStepName()):(((RequestInstanceRow)req.getBase()).getStepName());
              String user = valueOf(((RequestInstanceRow)req.getCurrent()).getUser());
           // The current user is used unless its text is "null" or blank. Otherwise the baseline
           // user is used, and a single space is written if that is also "null".
           strRow[col++] = (!"null".equals(user) && !user.trim().isEmpty())?user:("null".equals(valueOf(((RequestInstanceRow)req.getBase()).getUser()))?" ":valueOf(((RequestInstanceRow)req.getBase()).getUser()));
           // The start time falls back to the baseline row when the current one is null or empty.
           strRow[col++] = ((((RequestInstanceRow)req.getCurrent()).getStartTime() != null && 
                                        !((RequestInstanceRow)req.getCurrent()).getStartTime().isEmpty())?
                                                                                                              wrappedStringValue((((RequestInstanceRow)req.getCurrent()).getStartTime())):
                                                                                                                                                                                        wrappedStringValue(((RequestInstanceRow)req.getBase()).getStartTime()));
           strRow[col++] = getThreadState((RequestInstanceRow)req.getCurrent());
           strRow[col++] = getThreadState((RequestInstanceRow)req.getBase());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getCurrent()).getJvmTime());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getBase()).getJvmTime());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getCurrent()).getActualDuration());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getBase()).getActualDuration());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getCurrent()).getActualCpuUtilization());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getBase()).getActualCpuUtilization());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getCurrent()).getActualMemoryUtilization());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getBase()).getActualMemoryUtilization());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getCurrent()).getGcOverhead());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getBase()).getGcOverhead());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getCurrent()).getMajorGCCount());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getBase()).getMajorGCCount());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getCurrent()).getMajorGCTime()); 
           strRow[col++] = valueOf(((RequestInstanceRow)req.getBase()).getMajorGCTime());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getCurrent()).getMinorGCCount());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getBase()).getMinorGCCount());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getCurrent()).getMinorGCTime());
           strRow[col++] = valueOf(((RequestInstanceRow)req.getBase()).getMinorGCTime());
            }
            lstRowWorksheet.add(strRow);
            
        }
        WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
        // The same isCompareMode flag picks the header array, so the header width matches each row
        // array.
        worksheet.processExportToCsv(context, fileStream, lstRowWorksheet, isCompareMode?HEADER_TEXT_COMPARE_MODE:HEADER_TEXT);
    }
}
