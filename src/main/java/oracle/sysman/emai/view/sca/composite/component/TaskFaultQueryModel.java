/*
 * Defines the search form for task faults with four filter attributes: fault id, a from/to time
 * range and component instance id. Each is labelled from the application resource bundle in the
 * client locale, and the definition is passed to GenericQueryModel.init.
 * TaskComponentView.getFaults looks this bean up by BEAN_NAME and hands its filter criteria list
 * to the task component's fault model. Unlike the decision fault form, it has no fault message
 * filter and keeps no fault type choice.
 */
package oracle.sysman.emai.view.sca.composite.component;

import java.util.Date;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.composite.task.TaskComponent;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class TaskFaultQueryModel extends GenericQueryModel
{
	public static final String BEAN_NAME = "taskFaultQueryModel";
	private static final LoggerWrapper _log = LoggerWrapper.getLogger(TaskFaultQueryModel.class);

	public TaskFaultQueryModel()
	{
		_debug("================>>>>>>>>>>>> TaskFaultQueryModel() constructor...");

		// The task component is looked up only for this call, and the locale it returns is
		// discarded. A null lookup throws NullPointerException.
		TaskComponent taskComponent = (TaskComponent)EMObjectUtil.getEMObject("taskComponent");
		taskComponent.getLocale();		
		// Labels follow the client locale, and a missing key makes getString throw
		// MissingResourceException.
		ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
		

		QueryDefinition qryDef = new QueryDefinition();
		/** Task Fault search attributes **/
		qryDef.addAttributeDefinition("fault_id",					// name(s) to use as IDs
				                        rb.getString("FAULT_QUERY_ID"),				// label to display
				                        String.class, 					// data type of filter
				                        AttributeDescriptor.ComponentType.inputText,	// HTML renderer
				                        "", 							// initial value
				                        false, 							// have input list of values
				                        null);							// list of values, if any
		// date_from and date_to bound the fault time range as Date values entered through date
		// pickers.
		qryDef.addAttributeDefinition("date_from", 
				                        rb.getString("FAULT_QUERY_TIME_FROM"),
				                        Date.class, 
				                        AttributeDescriptor.ComponentType.inputDate,
				                        "", false, null);
		qryDef.addAttributeDefinition("date_to", 
				                        rb.getString("FAULT_QUERY_TIME_TO"),
				                        Date.class, 
				                        AttributeDescriptor.ComponentType.inputDate,
				                        "", false, null);	

		qryDef.addAttributeDefinition("component_instance_id", rb.getString("FAULT_QUERY_COMPONENT_INSTANCE_ID"),
				String.class, 
                AttributeDescriptor.ComponentType.inputText,
                "", false, null);
	
		// init is called once, after all four attributes are defined.
		super.init(qryDef);
	}
}
