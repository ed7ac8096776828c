/*
 * Action handlers and a disabled-state check for the workload picker, all working on the
 * WorkloadSelectorModel kept in page flow scope. A search clears the selection and recomputes the
 * visible ids. It matches each workload's name and database name against SQL LIKE patterns built
 * from the filter text, then refreshes the select button. Cancel clears the selection, and the
 * select button stays disabled while no id is selected.
 */
package oracle.sysman.db.dbreplay.ui;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.faces.event.ActionEvent;

import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.ui.WorkloadSelectorModel.WorkloadData;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class WorkloadSelectorView 
{  
  public void searchButton(ActionEvent actionEvent)
  {
      // Clear the selection when searching
      WorkloadSelectorModel regionModel = getRegionModel();
      regionModel.getSelectedWorkloadIds().clear();

      Set<Number> wkldIds = processFilterForWkldIds();
      // Replaces the model's filtered set with the freshly built one.
      regionModel.setFilteredWorkloadIds(wkldIds);
      regionModel.refreshSelectButton();
  }
  
  public Set<Number> processFilterForWkldIds() 
  {
      WorkloadSelectorModel regionModel = getRegionModel();
      Map<Number, WorkloadData> wkldsData = regionModel.getWorkloadData();
      // Wrapping in % lets the text match anywhere when % is read as the LIKE wildcard, e.g. "abc"
      // becomes "%abc%" and an empty filter becomes "%%".
      String wkldName = "%" + regionModel.getWorkloadName() + "%";
      String wkldDBName = "%" + regionModel.getDatabaseName() + "%";
      
      Pattern wkldNamePattern = DbreplayUiUtil.generateSQLLikePattern(wkldName);
      Pattern dbNamePattern = DbreplayUiUtil.generateSQLLikePattern(wkldDBName);
          
      Set<Number> filteredWkldIds = new HashSet<Number>();
      
      if ( wkldName.isEmpty() && wkldDBName.isEmpty() )
      {
          return wkldsData.keySet();
      }
          
      for ( Map.Entry<Number, WorkloadData> wkld : wkldsData.entrySet() )
      {
          Number wkldId = wkld.getKey();
          WorkloadData wkldData = wkld.getValue();
          // A missing database name is matched as "", so the matcher never receives null.
          String dbName = ( wkldData.getDbName() != null ) ?  wkldData.getDbName() : "";
          // A workload is kept only when both its name and its database name match.
          if ( wkldNamePattern.matcher(wkldData.getName()).matches() && 
               dbNamePattern.matcher( dbName ).matches() )
          {
              filteredWkldIds.add(wkldId);
          }
      }
      
      return filteredWkldIds;
  }

  /**
   * This is to handle the case where a user selects a workload
   * then searches and doesn't select the workload.  
   * The workloads initially being selected need to be cleared.
   * @param ae
   */
  public void cancelWorkloadSelector(ActionEvent ae) {

      WorkloadSelectorModel regionModel = getRegionModel();
      regionModel.getSelectedWorkloadIds().clear();
  }
  
  private WorkloadSelectorModel getRegionModel()
  {
    // Looked up through an EL expression on every call, so each handler sees the model currently
    // in page flow scope.
    return (WorkloadSelectorModel) AdfUtil.resolveVariable("pageFlowScope.workload_selector_model");
  }
  
  public boolean isSelectButtonDisabled()
  {
    WorkloadSelectorModel regionModel = getRegionModel();
    // True exactly when the selected set is empty.
    return (regionModel.getSelectedWorkloadIds().size() <= 0);
  }
}
