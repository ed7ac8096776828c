/*
 * Holds the state of a workbench view: the selected workbench set, search criteria, whether set
 * action items show, and the summary levels of the current and compared graphs. Two lookups turn a
 * trace or set name into its id by querying the database through the connection of the current
 * execution context. Both lookups return null instead of throwing.
 */
package oracle.sysman.e2e.model.ad4j.params;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.workbench.WorkbenchSet;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class WorkbenchParams {
   /**
    * Starts non-null, and setWorkbenchSet ignores null, so compareWithCurrentSet and
    * compareWithBaseline can read its fields without a null check.
    */
   private WorkbenchSet workbenchSet = new WorkbenchSet();
   private Criteria searchCriteria = null;
   private Boolean showSetActionItems = Boolean.valueOf(false);

   private Integer  currentGraphSummaryLevel;
   private Integer  compareWithGraphSummaryLevel;

   public  void setCompareWithGraphSummaryLevel(Integer compareWithGraphSummaryLevel) {
          this.compareWithGraphSummaryLevel = compareWithGraphSummaryLevel;
  }

   public  Integer getCompareWithGraphSummaryLevel() {
          return compareWithGraphSummaryLevel;
   }


   public  void setCurrentGraphSummaryLevel(Integer currentGraphSummaryLevel) {
          this.currentGraphSummaryLevel = currentGraphSummaryLevel;
  }

   public  Integer getCurrentGraphSummaryLevel() {
          return currentGraphSummaryLevel;
   }

   /**
    * An empty name counts the same as a missing one, so "" gives false.
    */
   public boolean compareWithCurrentSet()
   {
            return  (workbenchSet.currentSetName != null && !workbenchSet.currentSetName.isEmpty());
   }

   public boolean compareWithBaseline()
   {
           return  (workbenchSet.baselineName != null && !workbenchSet.baselineName.isEmpty());
   }

 /**
  * Looks only at rows whose trace_type is 'baseline' and returns the first column of the first
  * row. Every failure gives null, so callers cannot tell "not found" from a database error: no
  * matching row makes get(0) throw, and a non-String id fails the cast.
  */
 public String getTraceID(String traceName)
 {
    if (traceName == null || traceName.isEmpty()) return null;
    try {
   
      String traceSql = "select trace_id from jam_trace where trace_name = ? and trace_type='baseline'";
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      List<Object[]> executeQuery = DbDAL.executeQuery(conn, traceSql, new Object[] { traceName });
      return (String) executeQuery.get(0)[0];
    } catch (Exception exp) {
      return null;
    }
 }

  public void setSearchCriteria(Criteria searchCriteria) {
    this.searchCriteria = searchCriteria;
  }

  public Criteria getSearchCriteria() {
    return this.searchCriteria;
  }

  /**
   * Same pattern as getTraceID but with no type filter; if several sets share a name, the first
   * row the database returns wins.
   */
  public String getSetId(String setName) {
    if (setName == null || setName.isEmpty()) {
      return null;
    }

    try {
      String traceIdSql = "select set_id from jam_sets where set_name = ? ";
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      List<Object[]> executeQuery = DbDAL.executeQuery(conn, traceIdSql, new Object[] { setName });
      return (String) executeQuery.get(0)[0];
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * A null argument keeps the previous value, so the getter never returns null.
   */
  public void setShowSetActionItems(Boolean showSetActionItems) {
    if (showSetActionItems != null)
      this.showSetActionItems = showSetActionItems;
  }

  public Boolean getShowSetActionItems() {
    return this.showSetActionItems;
  }

  public void setWorkbenchSet(WorkbenchSet workbenchSet) {
    if (workbenchSet != null)
      this.workbenchSet = workbenchSet;
  }

  public WorkbenchSet getWorkbenchSet() {
    return this.workbenchSet;
  }

}
