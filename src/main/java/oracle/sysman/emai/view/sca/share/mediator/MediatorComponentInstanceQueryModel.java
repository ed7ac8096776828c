/*
 * Builds the search form and reads the filters for mediator component instances. For a resequenced
 * component the form gets an instance state choice and a resequence group id field. Otherwise the
 * fields from ComponentInstanceQueryModel are used unchanged. readAdditionalFilters copies the
 * resequence group id from the submitted criteria into the MediatorComponentInstanceFilter.
 */
package oracle.sysman.emai.view.sca.share.mediator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.mediator.MediatorComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.mediator.MediatorComponentModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

import org.apache.log4j.Logger;

public class MediatorComponentInstanceQueryModel extends ComponentInstanceQueryModel{
	public static String BEAN_NAME = "mediator_component_instance_query_model"; 
	private static final Logger _log = Logger.getLogger(MediatorComponentFaultQueryModel.class);	

	@Override
	protected void addAdditionalFilters(QueryDefinition qryDef,
			ResourceBundle rb) {
		if (isComponentResequenced()) {

			List<SelectItem> selectItems = new ArrayList<SelectItem>();

			// Add resequencer search fields to component instance query
			Collection keys = Instance.STATES_MAP.keySet();
			// one select item per instance state
			for (Object key : keys) {
				String valString = Instance.STATES_MAP.get(key);
				SelectItem selItem = new SelectItem();
				selItem.setValue(valString);
				selItem.setLabel(rb.getString(valString));
				selectItems.add(selItem);
			}
			// Prepend the "any state" option
			selectItems.add(0, new SelectItem("", rb
					.getString("SHOW_ANY_INSTANCES_LABEL")));
			// Insert state search field
			qryDef.addAttributeDefinition("state", rb
					.getString("COMPONENT_INSTANCE_STATE"), String.class,
					AttributeDescriptor.ComponentType.selectOneChoice, "",
					true,selectItems.toArray());
			// Insert resequence_group_id search field
			qryDef.addAttributeDefinition("resequence_group_id", rb
					.getString("MEDIATOR_RESEQUENCE_GROUP_SEARCHFIELD_LABEL"),
					String.class,
					AttributeDescriptor.ComponentType.inputText, "", false,
					null);

		} else {
			// Without resequencing the parent's fields are added instead, so this method never
			// adds the resequencer fields and the parent's fields together.
			super.addAdditionalFilters(qryDef,rb);
		}
	}
	
    @Override
	protected IComponentInstanceFilter getComponentInstanceFilterObj() {
		return new MediatorComponentInstanceFilter();
	}	

    @Override
	protected void readAdditionalFilters(List<Map> filterCriteriaMap, IComponentInstanceFilter instanceFilter) {
    	// The cast relies on the filter coming from getComponentInstanceFilterObj.
    	MediatorComponentInstanceFilter componentInstanceFilter	= (MediatorComponentInstanceFilter) instanceFilter;
        if (filterCriteriaMap!=null) {
        	for (Map map : filterCriteriaMap) {
            	String name = (String) map.get("name");
        		Object value = map.get("value");
        		// Entries with a null value and names other than resequence_group_id are skipped,
        		// and the kept value is cast to String.
        		if (value!=null) {
        			if (name.equals("resequence_group_id"))
        				componentInstanceFilter.setResequenceGroupId((String)value);	
        		}
        	}
        }	
	}    
    
    private boolean isComponentResequenced() {
    	try {
    		// A missing model or any exception during lookup yields false, which selects the
    		// parent's filters.
    		MediatorComponentModel componentModel = (MediatorComponentModel)(Object)AppModelUtil.getModel("viewScope.mediator_component_model_new").getSharedModel();
    		if (componentModel == null)
        	return false;
    		else
    			return componentModel.isComponentResequenced();
        } catch (Exception e) {
            return false;
        }
    }
}
