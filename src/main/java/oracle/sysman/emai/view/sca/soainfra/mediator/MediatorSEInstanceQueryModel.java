/*
 * Builds the search form definition for mediator engine instance queries and records whether only
 * running instances should be shown. The constructor fetches the shared MediatorEngineModel bean
 * and loads labels from the application resource bundle for the client locale. It then declares
 * seven attributes (creation and modified date ranges, component name, instance id and a state
 * drop-down) and hands the definition to GenericQueryModel.init. Changing the running-only flag
 * through its setter also empties the engine model's list of recently queried instances.
 */
package oracle.sysman.emai.view.sca.soainfra.mediator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.mediator.MediatorEngineModel;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

/**
 * MediatorSEInstanceQueryModel
 */
public class MediatorSEInstanceQueryModel extends GenericQueryModel

{
    /**
     * Lookup key for this query model, of the same kind as MediatorEngineModel.BEAN_NAME, which is
     * passed to EMObjectUtil.getEMObject below.
     */
    public static final String BEAN_NAME =
      "mediatorEngineInstancesQueryModel";

    private static final LoggerWrapper _log =
      LoggerWrapper.getLogger(MediatorSEInstanceQueryModel.class);
    
    /**
     * Starts as true, so isShowRunningInstancesOnly reports running-only filtering until the
     * setter is called with false.
     */
    private boolean showRunningInstancesOnly = true;


    public MediatorSEInstanceQueryModel()
    {
        _debug("================>>>>>>>>>>>> MediatorSEInstanceQueryModel() constructor...");
        
        // retrieve handle to our current engine instance the 
        // manages UI logic
        MediatorEngineModel engineModel =
            (MediatorEngineModel)EMObjectUtil.getEMObject(MediatorEngineModel.BEAN_NAME);

        // determine current locale
        engineModel.getLocale();

        // retrieve meaningful names for composite and instance query attributes
        ResourceBundle rb =
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

		/*  THE INSTANCE STATES ARE TAKEN FROM THE COMMON INSTANCE MODEL CLASS,
	        WITH AN EMPTY CHOICE IN FRONT
		 */
	    
		List<String> states = new ArrayList<String>();
		// The drop-down choices are the values of the shared state map, taken in that map's
		// iteration order.
		states.addAll(Instance.STATES_MAP.values());
		// Inserting the empty string at index 0 puts a blank entry first, so two map values v1 and
		// v2 become "", v1, v2.
		states.add(0, "");
		// The list is wrapped read-only; it is only read once more, through toArray for the state
		// attribute.
		states = Collections.unmodifiableList(states);
	 
        QueryDefinition qryDef = new QueryDefinition();

		// Note : need to provide the translated names AND the attribute type as part of
		// the metadata
 
        
                qryDef.addAttributeDefinition("date_from",
                                              rb.getString("TASK_CREATION_DATE_FROM"),
                                              Date.class,
                                              AttributeDescriptor.ComponentType.inputDate, "",
                                              false, null);
                qryDef.addAttributeDefinition("modified_date_from",
                                              rb.getString("TASK_MODIFIED_DATE_FROM"),
                                              Date.class,
                                              AttributeDescriptor.ComponentType.inputDate, "",
                                              false, null);
         
                qryDef.addAttributeDefinition("component",
                                              rb.getString("TASK_ENGINE_COMPONENT_NAME"),
                                              String.class, AttributeDescriptor.ComponentType.inputText,
                                              "",
                                              false, null);
                qryDef.addAttributeDefinition("instance_id",
                                              rb.getString("INFRA_HOME_INSTANCE_ID"),
                                              String.class, AttributeDescriptor.ComponentType.inputText,       
                                              "", 
                                              false, null);
                
                // Pairs with date_from above to bound the creation date from both ends, just as
                // modified_date_to pairs with modified_date_from.
                qryDef.addAttributeDefinition("date_to",
                                              rb.getString("TASK_CREATION_DATE_TO"),
                                              Date.class,
                                              AttributeDescriptor.ComponentType.inputDate, "", false,
                                              null);          
                qryDef.addAttributeDefinition("modified_date_to",
                                              rb.getString("TASK_MODIFIED_DATE_TO"),
                                              Date.class,
                                              AttributeDescriptor.ComponentType.inputDate, "", false,
                                              null);
                     
                // The state attribute alone is a selectOneChoice; it also alone passes true as the
                // sixth argument and a non-null choice array, while every other attribute passes
                // false and null.
                qryDef.addAttributeDefinition("state",
                                              rb.getString("TASK_INSTANCE_STATE"), String.class,
                                              AttributeDescriptor.ComponentType.selectOneChoice, "",
                                              true, states.toArray());
            
         
         

        // now perform common invariant query model configuration
        super.init(qryDef);      
    }

    /**
     * Each call clears the engine model's recent instances, even when the new value equals the old
     * one.
     */
    public void setShowRunningInstancesOnly(boolean a_showRunningInstancesOnly)
    {
        this.showRunningInstancesOnly = a_showRunningInstancesOnly;
        System.out.println("\n\n\n\n =========== INSTANCE QUERY MODEL : showRunningInstancesOnly = " +
                           this.showRunningInstancesOnly);
        
        // The engine model is looked up again here rather than kept from the constructor, so the
        // call goes to whatever bean EMObjectUtil returns at this point.
        MediatorEngineModel engineModel = (MediatorEngineModel)EMObjectUtil.getEMObject(MediatorEngineModel.BEAN_NAME);
        // clear all previously queried instances
        System.out.println("\n\n\n\n =========== FAULTS QUERY MODEL ... clearing recent instances....");
        engineModel.clearRecentInstances();
    }

    public boolean isShowRunningInstancesOnly()
    {
        return this.showRunningInstancesOnly;
    }
}
