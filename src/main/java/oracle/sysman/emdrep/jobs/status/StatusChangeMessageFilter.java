package oracle.sysman.emdrep.jobs.status;

import java.util.Set;

/**
 * Filters status change notifications from the DB notification system by providing the 
 * execution ids and (or) step ids.
 */
public class StatusChangeMessageFilter {

	/**
	 * A null set matches nothing, unlike an empty-set filter that merely has no members; both make
	 * every lookup return false.
	 */
	private Set<String> m_executionIds = null;
	private Set<Long> m_stepIds = null;

	public void setExecutionIds(Set<String> execIds) {
		m_executionIds = execIds;
	}

	public Set<String> getExecutionIds() {
		return m_executionIds;
	}

	public void setStepIds(Set<Long> stepIds) {
		m_stepIds = stepIds;
	}

	public Set<Long> getStepIds() {
		return m_stepIds;
	}

	/**
	 * Checks if the given execution id is present in the filter set.
	 * @param execId The execution id
	 * @return true if present, false otherwise
	 */
	public boolean isExecutionPresentInFilter(String execId) {
		// An unset filter rejects every id, so a filter with only step ids set never passes the
		// combined check.
		if (m_executionIds != null) {
			return m_executionIds.contains(execId);
		} else {
			return false;
		}
	}

	/**
	* Checks if the given step id is present in the filter set.
	* @param stepId The step id
	* @return true if present, false otherwise
	*/
	public boolean isStepPresentInFilter(Long stepId) {
		if (m_stepIds != null) {
			return m_stepIds.contains(stepId);
		} else {
			return false;
		}
	}

	/**
	* Checks if the given execution id AND the given step id is present in the filter sets.
	* @param execId The execution id
	* @param stepId The step id
	* @return true if BOTH are present in the filters, false otherwise
	* TODO: filter based on execids AND stepids or execids OR stepids ? Which is what for the status change listeners?
	*/
	public boolean isExecutionAndStepPresentInFilter(String execId, Long stepId) {
		// Both sets must be set and hold their id; a filter with only one set always returns false
		// here.
		return (isExecutionPresentInFilter(execId) && isStepPresentInFilter(stepId));
	}

}
