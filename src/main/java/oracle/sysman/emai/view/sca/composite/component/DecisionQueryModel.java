/*
 * Builds an instance search form for decision components from QueryCriteriaItem entries instead of
 * a QueryDefinition. It creates seven criteria: instance id, state, fault count, and the modified
 * and creation date ranges. Each label comes from ResourceUtils.getAppMessage in the decision
 * component's own locale, not the client locale used by the other query models. The finished list
 * is handed to GenericQueryModel.init.
 */
package oracle.sysman.emai.view.sca.composite.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.composite.decision.DecisionComponent;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryCriteriaItem;

public class DecisionQueryModel extends GenericQueryModel
{
	public static final String BEAN_NAME = "decisionQueryModel";
	private static final LoggerWrapper _log = LoggerWrapper.getLogger(DecisionQueryModel.class);

	private List<QueryCriteriaItem> qcItems = new ArrayList<QueryCriteriaItem>();

	public DecisionQueryModel()
	{
		_debug("================>>>>>>>>>>>> DecisionQueryModel() constructor...");

		// The component is required for its locale, so a null lookup throws NullPointerException
		// here.
		DecisionComponent decisionComponent = (DecisionComponent)EMObjectUtil.getEMObject("decisionComponent");
		Locale locale = decisionComponent.getLocale();

		// Unlike DecisionInstanceQueryModel, no blank entry is prepended, so the state list holds
		// exactly the STATES_MAP values.
		List<String> states = new ArrayList<String>();
		states.addAll(Instance.STATES_MAP.values());
		states = Collections.unmodifiableList(states);

		QueryCriteriaItem instId = new QueryCriteriaItem(ResourceUtils.getAppMessage("INFRA_HOME_INSTANCE_ID", locale), String.class, false, "");
		// state is the only criterion given a list of allowed values, and its type is List rather
		// than String.
		QueryCriteriaItem state = new QueryCriteriaItem(ResourceUtils.getAppMessage("TASK_INSTANCE_STATE", locale), List.class, false, "", states);
		QueryCriteriaItem faults = new QueryCriteriaItem(ResourceUtils.getAppMessage("TASK_FAULTS", locale), Integer.class, false, "");
		QueryCriteriaItem modifiedDateFrom = new QueryCriteriaItem(ResourceUtils.getAppMessage("TASK_MODIFIED_DATE_FROM", locale), Date.class, false, "");
		QueryCriteriaItem modifiedDateTo = new QueryCriteriaItem(ResourceUtils.getAppMessage("TASK_MODIFIED_DATE_TO", locale), Date.class, false, "");
		QueryCriteriaItem creationDateFrom = new QueryCriteriaItem(ResourceUtils.getAppMessage("TASK_CREATION_DATE_FROM", locale), Date.class, false, "");
		QueryCriteriaItem creationDateTo = new QueryCriteriaItem(ResourceUtils.getAppMessage("TASK_CREATION_DATE_TO", locale), Date.class, false, "");

		List<QueryCriteriaItem> qcItems = new ArrayList<QueryCriteriaItem>();
		qcItems.add(instId);
		qcItems.add(state);
		qcItems.add(faults);
		qcItems.add(modifiedDateFrom);
		qcItems.add(modifiedDateTo);
		qcItems.add(creationDateFrom);
		qcItems.add(creationDateTo);
		// The items reach init in insertion order: instance id, state, faults, modified from,
		// modified to, creation from, creation to.
		super.init(qcItems);
	}
}
