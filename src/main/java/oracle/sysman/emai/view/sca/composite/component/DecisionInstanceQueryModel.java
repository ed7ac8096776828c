/*
 * Defines the search form for decision instances. The constructor builds six filter attributes:
 * instance id, creation and modification date ranges, and instance state. It labels them from the
 * application resource bundle in the client locale and passes the definition to
 * GenericQueryModel.init. DecisionComponentView.getInstances looks this bean up by BEAN_NAME and
 * passes its filter criteria list to the decision component's instance model.
 */
package oracle.sysman.emai.view.sca.composite.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.composite.decision.DecisionComponent;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class DecisionInstanceQueryModel extends GenericQueryModel
{
	public static final String BEAN_NAME = "decisionInstanceQueryModel";
	private static final LoggerWrapper _log = LoggerWrapper.getLogger(DecisionInstanceQueryModel.class);

	public DecisionInstanceQueryModel()
	{
		_debug("================>>>>>>>>>>>> DecisionInstanceQueryModel() constructor...");

		// Only the lookup matters here, since the returned locale is unused. A null lookup makes
		// the constructor throw NullPointerException.
		DecisionComponent decisionComponent = (DecisionComponent)EMObjectUtil.getEMObject("decisionComponent");
		decisionComponent.getLocale();		
		ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
		
		// The state choices are the values of Instance.STATES_MAP in its iteration order, with an
		// empty string inserted at index 0. For a map of three states the list has four entries,
		// with the blank one first.
		List<String> states = new ArrayList<String>();
		states.addAll(Instance.STATES_MAP.values());
		states.add(0,"");
		// The list is wrapped read-only, and toArray below hands the query definition its own
		// array copy.
		states = Collections.unmodifiableList(states);


		QueryDefinition qryDef = new QueryDefinition();
	
		qryDef.addAttributeDefinition("instance_id", rb.getString("INFRA_HOME_INSTANCE_ID"), String.class,
						AttributeDescriptor.ComponentType.inputText, "", false, null);
		
		qryDef.addAttributeDefinition("date_from", rb.getString("TASK_CREATION_DATE_FROM"), Date.class, 
						AttributeDescriptor.ComponentType.inputDate, "", false, null);

		qryDef.addAttributeDefinition("modified_date_from", rb.getString("TASK_MODIFIED_DATE_FROM"), Date.class, 
						AttributeDescriptor.ComponentType.inputDate, "", false, null);

		// state is the only attribute given a value list, so it is the only one rendered as a
		// selectOneChoice.
		qryDef.addAttributeDefinition("state", rb.getString("TASK_INSTANCE_STATE"), String.class,
						AttributeDescriptor.ComponentType.selectOneChoice, "", true, states.toArray());

		qryDef.addAttributeDefinition("date_to", rb.getString("TASK_CREATION_DATE_TO"), Date.class, 
						AttributeDescriptor.ComponentType.inputDate, "", false, null);
			
		qryDef.addAttributeDefinition("modified_date_to", rb.getString("TASK_MODIFIED_DATE_TO"), Date.class, 
						AttributeDescriptor.ComponentType.inputDate, "", false, null);

		super.init(qryDef);
	}
}
