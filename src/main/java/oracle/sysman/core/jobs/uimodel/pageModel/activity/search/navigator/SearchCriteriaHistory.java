package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.navigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Keeps the visited search criteria lists and the current one, mirroring both into the HTTP
 * session under "jobSearchCriteriaHistory" and "jobSearchCriteria".
 */
public class SearchCriteriaHistory {

	private List<List<SearchCriteria>> m_historyList = null;
	private List<SearchCriteria> m_currentHistoryItem = null;

	public SearchCriteriaHistory(List<SearchCriteria> historyItem, List<List<SearchCriteria>> history) {
		setCurrentHistoryItem(historyItem);
		m_historyList = history;
		
		// The history list object itself is stored in the session, so later changes to
		// m_historyList show there too, until setHistoryList replaces the reference.
		final HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
		final HttpSession session = request.getSession();
		session.setAttribute("jobSearchCriteriaHistory", m_historyList);
	}

	private void setCurrentHistoryItem(final List<SearchCriteria> historyItem) {
		final HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
		final HttpSession session = request.getSession();
		session.setAttribute("jobSearchCriteria", historyItem);
		m_currentHistoryItem = historyItem;
	}

	/**
	 * Lists that are already equal to an entry are not added again, but still become current.
	 */
	public void addHistoryItem(final List<SearchCriteria> historyItem) {
		if (!containsHistoryItem(historyItem)) {
			m_historyList.add(historyItem);
		}
		setCurrentHistoryItem(historyItem);
	}

	public boolean containsHistoryItem(List<SearchCriteria> historyItem) {
		return m_historyList.contains(historyItem);
	}

	/**
	 * Steps back by the index of the first entry equal to the current one. At index 0, or when the
	 * current item is not found, get throws IndexOutOfBoundsException.
	 */
	public void setPreviousHistoryItem() {
		int presentItemIndex = m_historyList.indexOf(getCurrentHistoryItem());
		setCurrentHistoryItem(m_historyList.get(presentItemIndex - 1));
	}

	/**
	 * Steps forward. On the last entry, get throws IndexOutOfBoundsException.
	 */
	public void setNextHistoryItem() {
		int presentItemIndex = m_historyList.indexOf(getCurrentHistoryItem());
		setCurrentHistoryItem(m_historyList.get(presentItemIndex + 1));
	}

	/**
	 * Builds a new current list without the named criterion. If both values are given and the
	 * criterion holds more than one value, a clone keeps the remaining values instead. A
	 * single-valued match is always dropped.
	 */
	public void removeCriteriaFromCurrentHistory(final String criteriaNameToRemove, final String criteriaUiValueToRemove, final String criteriaInternalValueToRemove) {
		final List<SearchCriteria> resetCriteriaList = new ArrayList<SearchCriteria>();

		for (SearchCriteria criteria : m_currentHistoryItem) {
			if (!criteria.getInternalName().equalsIgnoreCase(criteriaNameToRemove)) {
				//Add the criteria to be not removed to a newly reset list.
				resetCriteriaList.add(criteria);
			} else { //criteria equaling criteria to be reset is found
				if (criteriaUiValueToRemove != null && criteriaInternalValueToRemove != null) {
					String[] criteriaInternalValues = null;
					String[] criteriaUiValues = null;

					if (criteria.getNodeType().isMultiValuedCriteria()) {
						// Multi-valued criteria store values joined by ", ", so splitting on that
						// exact separator restores the items. A value that itself contains ", "
						// splits wrongly.
						criteriaInternalValues = criteria.getCriteriaValue().split(", ");
						criteriaUiValues = criteria.getUiCriteriaValue().split(", ");
					} else {
						criteriaInternalValues = new String[] { criteria.getCriteriaValue() };
						criteriaUiValues = new String[] { criteria.getUiCriteriaValue() };
					}

					if (criteriaInternalValues.length > 1 && criteriaUiValues.length > 1) {
						SearchCriteria clonedCriteria = null;
						try {
							//Clone the criteria to be considered for reset
							clonedCriteria = (SearchCriteria) criteria.clone();
						} catch (CloneNotSupportedException exception) {
						}

						/*Create a List from the criteria InternalValues to reset criteria.
						 * [a, b, c] --> For this example all operations have been discussed w.r.t. this example
						 * This is to facilitate removing the value to be cut from criteria.
						 */
						List<String> criteriaList = new ArrayList<String>(Arrays.asList(criteriaInternalValues));

						//Remove the criteria value to be cut. For the criteria list example [a, b, c] remove a...
						criteriaList.remove(criteriaInternalValueToRemove);

						/*Get string from list
						 * [b, c]
						* The list to string function prints the criteria list in the format "[LIST VALUES]"
						* The reset list string will yield --> "[b, c]"
						 */
						String truncatedCriteriaValue = criteriaList.toString();

						/*Retain the inner substring "b, c" from the string "[b, c]". 
						 * Please note the truncated values will get separated again by a ", " which has to
						 * get added to the clone criteria.
						 */
						clonedCriteria.setCriteriaValue(truncatedCriteriaValue.substring(1,
								truncatedCriteriaValue.length() - 1));

						//Perform the same operations as the previous block with the criteria UiValues
						criteriaList = new ArrayList<String>(Arrays.asList(criteriaUiValues));
						// Removes only the first equal entry. If no entry matches, the rejoined
						// value is unchanged.
						criteriaList.remove(criteriaUiValueToRemove);
						truncatedCriteriaValue = criteriaList.toString();

						clonedCriteria.setUiCriteriaValue(truncatedCriteriaValue.substring(1,
								truncatedCriteriaValue.length() - 1));

						resetCriteriaList.add(clonedCriteria);
					}
				}
			}
		}

		//If the reset list is equal to an earlier list present, overwriting the current list isn't necessary.
		if (containsHistoryItem(resetCriteriaList)) {
			// The new list duplicates an existing entry, so the current entry is dropped rather
			// than creating a duplicate.
			m_historyList.remove(m_currentHistoryItem);
		} else { //Replace the old list with the new list.
			// indexOf returns -1 if the current list is no longer in history, and set then throws
			// IndexOutOfBoundsException.
			m_historyList.set(m_historyList.indexOf(m_currentHistoryItem), resetCriteriaList);
		}

		//Set the reset list to the session parameter as the current criteria
		setCurrentHistoryItem(resetCriteriaList);
	}

	/**
	 * Clears every criterion. An empty list already in history makes the current entry be removed
	 * instead of replaced.
	 */
	public void removeAllCriteriaFromCurrentHistory() {
		final List<SearchCriteria> resetCriteriaList = new ArrayList<SearchCriteria>();

		//If the reset list is equal to an earlier list present, overwriting the current list isn't necessary.
		if (containsHistoryItem(resetCriteriaList)) {
			m_historyList.remove(m_currentHistoryItem);
		} else { //Replace the old list with the new list.
			m_historyList.set(m_historyList.indexOf(m_currentHistoryItem), resetCriteriaList);
		}

		//Overwrite the new criteria to set to the session parameter as the current criteria
		setCurrentHistoryItem(resetCriteriaList);
	}

	public void setHistoryList(List<List<SearchCriteria>> historyList) {
		m_historyList = historyList;
	}

	public List<List<SearchCriteria>> getHistoryList() {
		return m_historyList;
	}

	public List<SearchCriteria> getCurrentHistoryItem() {
		return m_currentHistoryItem;
	}

}
