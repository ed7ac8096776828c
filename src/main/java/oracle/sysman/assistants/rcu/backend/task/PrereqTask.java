package oracle.sysman.assistants.rcu.backend.task;

import oracle.sysman.assistants.common.task.TaskExecutionException;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.validation.PrereqEvaluator;
import oracle.sysman.assistants.rcu.backend.validation.PrereqException;

/**
 * Prereq task object represents the actions required for a prerequisite. A
 * Component task object is executed by tasks scheduler if created by the
 * AbstractTaskModel associated with a selected prereq.
 */
public class PrereqTask extends AbstractCompTask {
	/**
	 * Creates the PrerequisiteTask associated with the specified component and
	 * model.
	 * 
	 * @param id
	 *            the component id
	 * @param model
	 *            the data model.
	 */
	public PrereqTask(String id, RCUModel model) {
		super(id, model);
	}

	/**
	 * Returns diplay name used by status listeners.
	 * 
	 * @return the display name.
	 */
	public String getDisplayName() {
		return PrereqEvaluator.getPrereqDisplayName(m_componentId, m_model);
	}

	/**
	 * Initialize actions.
	 */
	public void initActions() {
		// no actions; the prereq is evaluated directly in execute.
	}

	/**
	 * Gets the progress units.
	 * 
	 * @return the value of the progress units.
	 */
	public int getProgressUnits() {
		return new Integer(PrereqEvaluator.getPrereqTaskUnits(m_componentId,
				m_model)).intValue();
	}

	/**
	 * Executes the prereq.
	 * 
	 * @exception TaskExecutionException
	 *                If any errors during execution.
	 */
	public void execute() throws TaskExecutionException {
		// A listener is optional; without one the prereq still runs and errors are still thrown.
		if (m_statusListener != null) {
			m_statusListener.startedTask(m_componentId, getDisplayName());
		}
		try {
			PrereqEvaluator.executePrereqTask(m_componentId, m_model);
			if (m_statusListener != null) {
				m_statusListener.completedTask(m_componentId, true, (String) null);
			}
		} catch (PrereqException e) {
			// The listener is told of the failure before the exception is rethrown, so it sees the
			// failure even if the caller swallows it.
			if (m_statusListener != null) {
				m_statusListener.completedTask(m_componentId, false, e);
			}
			LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,
					"Prereq Evaluation Failed", e);
			String message = e.getMessage();
			// The detail is joined only when present, so the message has no trailing blank line.
			if (StringUtil.isNotEmpty(e.getDetailedErrorMessage())) {
				message += "\n" + e.getDetailedErrorMessage();
			}
			throw new TaskExecutionException(message);
		}
	}
}
