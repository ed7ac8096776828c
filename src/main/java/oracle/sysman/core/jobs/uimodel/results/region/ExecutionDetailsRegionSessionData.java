/*
 * Holds the selected row keys and the execution ID for an execution details region. BEAN_NAME
 * fixes the string name used for this bean.
 */
package oracle.sysman.core.jobs.uimodel.results.region;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class ExecutionDetailsRegionSessionData {
  public static final String BEAN_NAME = "core_jobs_results_execution_details_session_data";
  private RowKeySet selectedRow;
  private String executionId;

  public void setSelectedRow(RowKeySet selectedRow) {
    this.selectedRow = selectedRow;
  }

  public RowKeySet getSelectedRow() {
    return selectedRow;
  }

  public void setExecutionId(String executionId) {
    this.executionId = executionId;
  }

  public String getExecutionId() {
    return executionId;
  }
}
