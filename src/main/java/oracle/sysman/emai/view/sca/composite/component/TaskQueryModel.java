/*
 * Builds the search form definition for task instances and hands it to GenericQueryModel.init from
 * the constructor. It has six attributes: instance id, a creation date range, a modified date
 * range and an instance state. Labels come from the application resource bundle for the client's
 * locale. The state attribute is a drop-down filled from Instance.STATES_MAP, with a blank entry
 * first.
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
import oracle.sysman.emai.model.sca.composite.task.TaskComponent;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class TaskQueryModel extends GenericQueryModel {
	public static final String BEAN_NAME = "taskQueryModel";
    private static final LoggerWrapper _log = LoggerWrapper.getLogger(TaskQueryModel.class);

	public TaskQueryModel()	{
		_debug("================>>>>>>>>>>>> TaskQueryModel() constructor...");
		
		TaskComponent taskComponent = (TaskComponent)EMObjectUtil.getEMObject("taskComponent");
        taskComponent.getLocale();
        // ResourceBundle.getBundle throws MissingResourceException if no bundle matches, and so
        // does each getString below when a key is absent, so construction fails on any missing
        // label.
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
		
		List<String> states = new ArrayList<String>();
		states.addAll(Instance.STATES_MAP.values());     
		// Index 0 gets the empty string, so the drop-down's first choice is blank: values [A, B]
		// become ["", A, B].
		states.add(0, "");
		// The wrapper blocks later changes; toArray below hands the query definition its own array
		// of these values.
		states = Collections.unmodifiableList(states);
		

		QueryDefinition qryDef = new QueryDefinition();		
		
		qryDef.addAttributeDefinition("instance_id",
		                              rb.getString("INFRA_HOME_INSTANCE_ID"),
		                              String.class, AttributeDescriptor.ComponentType.inputText, "",
		                              false, null);
		
		// Each date range is split into separate from and to attributes, so either end can be
		// filled alone.
		qryDef.addAttributeDefinition("date_from",
		                              rb.getString("TASK_CREATION_DATE_FROM"),
		                              Date.class, AttributeDescriptor.ComponentType.inputDate, "",
		                              false, null);

		qryDef.addAttributeDefinition("modified_date_from",
			                              rb.getString("TASK_MODIFIED_DATE_FROM"),
			                              Date.class, AttributeDescriptor.ComponentType.inputDate, "",
			                              false, null);
		
		// State is the only attribute given a selectOneChoice component, a true flag and a list of
		// choices; the rest pass false and null.
		qryDef.addAttributeDefinition("state",
		                              rb.getString("TASK_INSTANCE_STATE"),
		                              String.class, AttributeDescriptor.ComponentType.selectOneChoice,
		                              "", true, states.toArray());
		
		qryDef.addAttributeDefinition("date_to",
		                              rb.getString("TASK_CREATION_DATE_TO"),
		                              Date.class, AttributeDescriptor.ComponentType.inputDate, "",
		                              false, null);
		
		qryDef.addAttributeDefinition("modified_date_to",
			                              rb.getString("TASK_MODIFIED_DATE_TO"),
			                              Date.class, AttributeDescriptor.ComponentType.inputDate, "",
			                              false, null);

		// init runs only after all six attributes are in the definition, so the superclass
		// receives the finished set.
		super.init(qryDef);		
	}
    
}
