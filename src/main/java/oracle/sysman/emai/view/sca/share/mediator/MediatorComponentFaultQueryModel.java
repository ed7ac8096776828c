/*
 * Builds the search form and the fault filter for the mediator component fault query. Composite
 * and component instance id text fields are always added. A resequence group id field is added
 * only when the shared mediator component model says the component is resequenced. When a search
 * runs, readAdditionalFilters copies the submitted values of these fields into the
 * MediatorComponentFaultFilter that getFaultFilterObj creates.
 */
package oracle.sysman.emai.view.sca.share.mediator;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.mediator.MediatorComponentFaultFilter;
import oracle.sysman.emai.model.sca.share.mediator.MediatorComponentModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

import org.apache.log4j.Logger;

public class MediatorComponentFaultQueryModel extends FaultQueryModel {
    public static final String BEAN_NAME = "engine_fault_query_model";
	private static final Logger   _log       		= Logger.getLogger(MediatorComponentFaultQueryModel.class);	   
	private boolean	_resequencerFlag = false;
	
	public MediatorComponentFaultQueryModel() {
        super ();
	}
	
	
	public MediatorComponentFaultQueryModel(short[] queryCriteria){
		super (queryCriteria);
	}
	
	

    @Override
	protected void addAdditionalFilters(
			QueryDefinition qryDef,
			ResourceBundle   rb) {
		// Labels come from getString, which throws MissingResourceException when a key is absent
		// from the bundle.
		qryDef.addAttributeDefinition("composite_instance_id", 
                rb.getString("FAULT_QUERY_COMPOSITE_INSTANCE_ID"), 
                String.class, 
                AttributeDescriptor.ComponentType.inputText, 
                "", 
                false, 
               null);
		qryDef.addAttributeDefinition("component_instance_id", 
                rb.getString("FAULT_QUERY_COMPONENT_INSTANCE_ID"), 
                String.class, 
                AttributeDescriptor.ComponentType.inputText, 
                "", 
                false, 
               null);	
		 if (isComponentResequenced()) {
			// Display the resequencer related search fields
				qryDef.addAttributeDefinition("resequence_group_id", 
		             rb.getString("MEDIATOR_RESEQUENCE_GROUP_SEARCHFIELD_LABEL"), 
		             String.class, 
		             AttributeDescriptor.ComponentType.inputText, 
		             "", 
		             false, 
		            null);
		 }	
	}

    @Override
	protected IFaultFilter getFaultFilterObj() {
		return new MediatorComponentFaultFilter();
	}
	

	
    @Override
	protected void readAdditionalFilters(List<Map> filterCriteriaMap, IFaultFilter faultFilter) {
    	// The cast relies on the filter being the MediatorComponentFaultFilter built by
    	// getFaultFilterObj.
    	MediatorComponentFaultFilter componentFaultFilter	= (MediatorComponentFaultFilter) faultFilter;
        if (filterCriteriaMap!=null) {
        	// Each criterion map carries a name and a value. Entries with a null value are
        	// skipped, names other than the three fields are ignored, and other values are cast to
        	// String. For example, composite_instance_id with 200 plus resequence_group_id with
        	// null set only the composite instance id.
        	for (Map map : filterCriteriaMap) {
            	String name = (String) map.get("name");
        		Object value = map.get("value");
        		_log.debug(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
        		if (value!=null) {
        			if (name.equals("composite_instance_id"))
        				componentFaultFilter.setCompositeInstanceId((String)value);	
        			else if (name.equals("component_instance_id"))
        				componentFaultFilter.setComponentInstanceId((String)value);
        			else if (name.equals("resequence_group_id")){
        				componentFaultFilter.setResequenceGroupId((String)value);
        			}
        		}
        	}
        }	
	}
    
    private boolean isComponentResequenced() {
    	try {
    		// A missing model and any exception during lookup both give false, so the resequence
    		// field is left out of the form.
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
