/*
 * Backs the unassigned targets page. The chosen target-type filter lives in the view-scoped
 * UnassignedTargetsModel and is persisted as a count plus numbered entries in a customizer's
 * properties. On first read, the saved list is loaded and narrowed to types present among the
 * model's unassigned targets. On set, it is written back only when it differs as a set. The class
 * also caches the next job schedule and flattens the model's property-value map into name/value
 * pairs.
 */
package oracle.sysman.core.groups.ui.view;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.cust.EMCustomizationControl;
import oracle.sysman.core.groups.uimodel.UnassignedTarget;
import oracle.sysman.core.groups.uimodel.UnassignedTargetsModel;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.target.grps.adm.GroupAdminUtil;

public class UnassignedTargetsView {
	/**
	 * Both empty and null mean not yet loaded; getNextJobSchedule fills it on demand.
	 */
	private String nextjobSchedule  = "";
	private Logger m_logger = Logger.getLogger(UnassignedTargetsView.class);
	public void doSearch(ActionEvent actionEvent) {
      UnassignedTargetsModel model = (UnassignedTargetsModel)AdfUtil.resolveVariable("viewScope.core_admin_groups_unassigned_targets_model");
      // Clearing the model's unassigned target list is the only effect of a search in this class.
      model.setUnassignedTargets(null);
	}
	
	private List<String> readFromMDS() {
		List<String> selectedTypes = new ArrayList<String>();
		EMCustomizationFactory cust = EMCustomizationFactory.getFactory();
		Properties customizer = cust.getCustomizer("ADMIN_GROUPS_UNASSIGNED_TARGETS_CUSTOMIZER");
		// The count defaults to "0" when absent, so a never-saved customizer yields an empty list;
		// a non-numeric count throws NumberFormatException.
		int noOfSelected = 
			Integer.parseInt(customizer.getProperty("ADMIN_GROUPS_UNASSIGNED_TARGETS_CUSTOMIZER_COUNT", "0"));
		// Entries are numbered from 1 to the count, and missing entries are skipped; for example,
		// count 3 with entry 2 absent gives two types.
		for(int i = 1; i <= noOfSelected; i++) {
			String targetType = customizer.getProperty("ADMIN_GROUPS_UNASSIGNED_TARGETS_CUSTOMIZER_ENTRY_" + i, null);
			if(targetType != null)
				selectedTypes.add(targetType);
		}
          // When a saved count exists, the model's target list is cleared through doSearch before
          // the saved types are returned.
          if(noOfSelected > 0) doSearch(null);
		return selectedTypes;
	}
	
	public void setFilterTargetTypes(List<String> filterTargetTypes) {
      UnassignedTargetsModel model = getUnassignedTargetsModelBean();
      List <String> m_filterTargetTypes = model.getFilterTargetTypes();
      // Compares the two lists as sets in both directions, so order and duplicates are ignored;
      // for example, [a,b] against [b,a,a] causes no write.
      if(m_filterTargetTypes != null && filterTargetTypes != null) {
        if(!m_filterTargetTypes.containsAll(filterTargetTypes) || 
          !filterTargetTypes.containsAll(m_filterTargetTypes))
          writeToMDS(filterTargetTypes);
      } else {
        if(m_filterTargetTypes == null && filterTargetTypes != null && !filterTargetTypes.isEmpty())
          writeToMDS(filterTargetTypes);
      }
      model.setFilterTargetTypes(filterTargetTypes);
	}
	
	private void writeToMDS(List<String> filterTargetTypes) {
		Properties customizer = 
			EMCustomizationFactory.getFactory().
				getCustomizer("ADMIN_GROUPS_UNASSIGNED_TARGETS_CUSTOMIZER");
		int noOfSelected = 
			Integer.parseInt(customizer.getProperty("ADMIN_GROUPS_UNASSIGNED_TARGETS_CUSTOMIZER_COUNT", "0"));
		// Removes the old numbered entries up to the old count before writing, so a shorter list
		// leaves no stale keys; for example, an old count of 3 and a new list of 2 removes entries
		// 1–3 and writes 1–2.
		for(int i = 1; i <= noOfSelected; i++)
			customizer.remove("ADMIN_GROUPS_UNASSIGNED_TARGETS_CUSTOMIZER_ENTRY_" + i);
		
		customizer.
			setProperty("ADMIN_GROUPS_UNASSIGNED_TARGETS_CUSTOMIZER_COUNT", String.valueOf(filterTargetTypes.size()));
		
		int counter = 1;
		for(String selectedTargetType: filterTargetTypes) {
			customizer.
				setProperty("ADMIN_GROUPS_UNASSIGNED_TARGETS_CUSTOMIZER_ENTRY_" + counter++, selectedTargetType);
		}
        // Commits the changed customizer properties; without this, the new selection is not saved.
        EMCustomizationControl.write();
	}
	
	public List<String> getFilterTargetTypes() {
      UnassignedTargetsModel model = getUnassignedTargetsModelBean();
      List <String> m_filterTargetTypes = model.getFilterTargetTypes();
      // Null means the filter has not been loaded for this view yet; later calls return the
      // model's list unchanged.
      if(m_filterTargetTypes == null) {
        m_filterTargetTypes = readFromMDS();
        model.setFilterTargetTypes(m_filterTargetTypes);
        List<UnassignedTarget> m_unassignedTargets = model.getUnassignedTargets();
        HashSet <String> values = new HashSet<String>();
        for(UnassignedTarget utgt: m_unassignedTargets) {
            values.add(utgt.getTargetType());
        }
        // With no saved selection, the filter defaults to every type present; otherwise saved
        // types absent from the targets are dropped, so saved [a,b] with present {b,c} gives [b].
        if(m_filterTargetTypes.isEmpty())
        	m_filterTargetTypes.addAll(values);
        else
        	m_filterTargetTypes.retainAll(values);
        model.setFilterTargetTypes(m_filterTargetTypes);
      }
	  return m_filterTargetTypes;
	}
	
	public static UnassignedTargetsModel getUnassignedTargetsModelBean(){
	  return (UnassignedTargetsModel)AdfUtil.resolveVariable("viewScope.core_admin_groups_unassigned_targets_model");
	}
	
  public String getNextJobSchedule(){
    // Fetched once and cached; the setter can clear it to force another fetch.
    if( nextjobSchedule == null || "".equals(nextjobSchedule) ){
      nextjobSchedule = GroupAdminUtil.getNextJobSchedule();
      return nextjobSchedule;
    }
    return nextjobSchedule;
  }	
 
  public void setNextjobSchedule(String nextjobSchedule) {
    this.nextjobSchedule = nextjobSchedule;
  }  
  public NVPair[] getAdminGroupCriteria(){
	  NVPair[] propsVals = null;
	  try{	  
		  Map<String,Set<String>> propsAndValues  =
			  getUnassignedTargetsModelBean().getPropertiesAndValues();
		  // Each property becomes one pair whose values are joined by ", " in the set's iteration
		  // order; for example, {os → {Linux, AIX}} gives (os, "Linux, AIX").
		  propsVals = new NVPair[propsAndValues.size()];
		  int i=0;
		  for(String prop: propsAndValues.keySet()){
			  Set<String> v = propsAndValues.get(prop);
			  StringBuilder buf = new StringBuilder();
			  for(String val: v){
				  buf.append(val);
				  buf.append(", ");
			  }
			  // Drops the trailing two-character separator appended after the last value.
			  String vals = buf.substring(0,buf.length()-2).toString();
			  NVPair p = new NVPair(prop,vals);
			  propsVals[i] = p;
			  i++;
		  }
	  }catch(Exception e){
		  // Exceptions are logged as warnings and not rethrown; the method then returns null if
		  // the array had not yet been allocated.
		  m_logger.warning("Exception occurred while getting Admin group criteria\n"+
				  e.getMessage(), new Object[0]);

	  }
	  return propsVals;
	  
  }


}
