/*
 * Defines the search form for decision faults. The constructor builds a QueryDefinition with five
 * filter attributes: fault message, fault id, a from/to time range and component instance id. It
 * labels each one from the application resource bundle in the client locale and hands the
 * definition to GenericQueryModel.init. A fault type choice, starting at showAllFaults, is kept
 * beside the filters. DecisionComponentView.getFaults reads the filter list and this choice and
 * sends both to the decision component's fault model, the choice as a fault_display_type entry.
 */
package oracle.sysman.emai.view.sca.composite.component;

import java.util.Date;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.composite.decision.DecisionComponent;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class DecisionFaultQueryModel extends GenericQueryModel
{
	public static final String BEAN_NAME = "decisionFaultQueryModel";
	private static final LoggerWrapper _log = LoggerWrapper.getLogger(DecisionFaultQueryModel.class);

	/**
	 * This default applies until setFaultTypeChoiceOption is called. The view reads it on every
	 * getFaults call, so a change takes effect on the next fetch.
	 */
	private String m_faultTypeChoice = "showAllFaults";
	
	public DecisionFaultQueryModel()
	{
		_debug("================>>>>>>>>>>>> DecisionFaultQueryModel() constructor...");

		// The decision component is looked up only for this call, and the locale it returns is
		// discarded. If the lookup yields null, the constructor throws NullPointerException.
		DecisionComponent decisionComponent = (DecisionComponent)EMObjectUtil.getEMObject("decisionComponent");
		decisionComponent.getLocale();		
		// ResourceBundle.getString throws MissingResourceException for any absent key, which would
		// abort construction of the bean.
		ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

		QueryDefinition qryDef = new QueryDefinition();
		/** Fault search attributes **/
		qryDef.addAttributeDefinition("fault_msg",						// name(s) to use as IDs
				                       rb.getString("FAULT_QUERY_MESSAGE"),		// label to display
				                       String.class,					// data type of filter
				                       AttributeDescriptor.ComponentType.inputText,	// HTML renderer
				                       "",								// initial value
				                       false,							// have input list of values
				                       null);							// list of values, if any
		qryDef.addAttributeDefinition("fault_id",
				                        rb.getString("FAULT_QUERY_ID"),
				                        String.class, 
				                        AttributeDescriptor.ComponentType.inputText,
				                        "", false, null);
		// date_from and date_to form a pair of Date filters that are entered through date pickers.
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
		
		// init runs once, after all five attributes are defined.
		super.init(qryDef);
	}
	

	
	/**
	 * set the option for the kind of faults to be displayed
	 * @param a_choice the fault type option
	 */
	public void setFaultTypeChoiceOption(String a_choice)
	{
		// No check is made: any string, including null, is stored and later sent as the
		// fault_display_type value.
		m_faultTypeChoice = a_choice;
	}

	public String getFaultTypeChoiceOption()
	{			
		return m_faultTypeChoice;
	}	

	
}
