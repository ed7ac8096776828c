/*
 * Keeps the most recent sort criterion separately for the full and rollup views of the system
 * dashboard. onSort fetches the dashboard model from view scope and stores the first criterion of
 * the sort event in the field for the model's current view type, while the getters and setters
 * expose both fields for binding.
 */
package oracle.sysman.core.groups.ui;

import java.util.List;

import oracle.sysman.core.system.model.SysDashBoardModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;

import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class SortBean {
  private SortCriterion sortCriteriaFull;
  private SortCriterion sortCriteriaRollup;
  public static final String BEAN_NAME = "view_system_dashboard_sort";
  public SortBean() {
  }

  public void onSort(SortEvent sortEvent) {
    SysDashBoardModel model =null;
    model =(SysDashBoardModel) EMObjectUtil.getEMObject("viewScope.model_system_dashboard");
    List<SortCriterion> sortList = sortEvent.getSortCriteria();
    // view type 1 is the full view
    if ( model.getViewType()==1){
      // Only the first criterion is kept; an empty criteria list makes get(0) throw.
      sortCriteriaFull = sortList.get(0);  
    }
    else{
      sortCriteriaRollup = sortList.get(0);
    }
      
  }
  
  public void setSortCriteriaFull(SortCriterion sortCriteriaFull) {
    this.sortCriteriaFull = sortCriteriaFull;
  }

  public SortCriterion getSortCriteriaFull() {
    return sortCriteriaFull;
  }

  public void setSortCriteriaRollup(SortCriterion sortCriteriaRollup) {
    this.sortCriteriaRollup = sortCriteriaRollup;
  }

  public SortCriterion getSortCriteriaRollup() {
    return sortCriteriaRollup;
  }
}
