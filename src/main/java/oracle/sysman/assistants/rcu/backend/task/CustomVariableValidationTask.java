/*
 * Runs the validation actions declared in a component's custom-variable section for one operation.
 * initActions builds a variable map from the component's own variables plus the custom variables
 * of every other selected component. It then turns each action of each validation descriptor into
 * an executable Action bound to that map. The display name and progress units come from the
 * repository configuration's ComponentInfoBean for the id.
 */
package oracle.sysman.assistants.rcu.backend.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.assistants.common.task.Action;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.action.ActionFactory;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ActionBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ValidationDescriptorBean;

/**
 * Task to validate Custom Variables of a component. This task corresponds to
 * CustomVariablesBean and executes the actions of its ValidationDescriptorBeans.
 */

public class CustomVariableValidationTask extends AbstractCompTask {

	/**
	 * Stays null when the two-argument constructor is used, and is passed as-is to every variable
	 * and descriptor lookup.
	 */
	private String operation;

	public CustomVariableValidationTask(String id, RCUModel model, String op) {
		super(id, model);
		operation = op;
	}

	public CustomVariableValidationTask(String id, RCUModel model) {
		super(id, model);
	}

	public String getDisplayName() {
		return m_model.getRepConfigManager().getComponentInfoBean(m_componentId)
				.getNLSDisplay();
	}

	public void initActions() {
		HashMap<String, String> compVars = m_model.getRepConfigManager()
				.getComponentInfoBean(m_componentId)
				.getComponentVariables(operation);

		// Since the values could have variables from other components too

		String selectedCompIds[] = m_model.getOptionsModel()
				.getCompSelectionModel().getSelectedComponentIds();
		// Other selected components are merged in selection order with putAll, so on a duplicate
		// key the last component's value replaces earlier ones, including this component's own.
		for (int i = 0; i < selectedCompIds.length; i++) {
			if (selectedCompIds[i].equals(m_componentId))
				continue;
			else {
				ComponentInfoBean bean = m_model.getRepConfigManager()
						.getComponentInfoBean(selectedCompIds[i]);
				if (bean != null) {
					compVars.putAll(bean.getComponentCustomVariables(operation));
				}
			}
		}

		List<ActionBean> actionList = new ArrayList<ActionBean>();

		List<ValidationDescriptorBean> validationDescriptors = m_model
				.getRepConfigManager().getComponentInfoBean(m_componentId)
				.getCustomVariablesBean().getValidationDescriptors(operation);

		LoggingManager.getLogger().log(
				LoggingManager.LEVEL_TRACE,
				"Number of Validation Descriptors for " + m_componentId + " : "
						+ validationDescriptors.size());

		// Actions keep descriptor order and, within each descriptor, their listed order.
		for (ValidationDescriptorBean vdBean : validationDescriptors) {
			actionList.addAll(vdBean.getActionList());
		}

		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
				"Action size : " + actionList.size());
		m_actions = new Action[actionList.size()];
		for (int i = 0; i < actionList.size(); i++) {
			ActionBean action = actionList.get(i);
			m_actions[i] = ActionFactory.getAction(m_model, action, this,
					compVars);
		}
	}

	public int getProgressUnits() {
		// Throws NumberFormatException if the configured progress units are not a decimal integer.
		return new Integer(m_model.getRepConfigManager()
				.getComponentInfoBean(m_componentId).getProgressUnits())
				.intValue();
	}
}
