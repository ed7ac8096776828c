/*
 * Turns a job-status search selection into SQL criteria values, translating between displayed
 * status names and numeric internal codes. Name and code lookups walk the status tree from
 * JobStatusChildren depth first, so nested child statuses are found as well as top-level ones.
 * Before a where-clause string or bind list is built, the stored UI value is split on comma-space
 * and each bucket entry (active or problem) is expanded into its member codes, with the operator
 * switched to IN. When a value is set, adjustStatuses keeps a bucket and its own members from
 * being listed together by removing the side that was not just chosen.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children.JobStatusChildren;

public class JobStatusSearchCriteria extends SearchCriteria
{

	public JobStatusSearchCriteria()
	{
		m_nodeType = CriteriaType.JOB_STATUS;
	}

	@Override
	public List<BiFunction<Integer, PreparedStatement, PreparedStatement>> getWhereClauseCriteriaValue(Connection conn, String... criteriaValues)
	{
		// The criteriaValues argument is not used; the bind values always come from the expanded
		// UI value held by this object.
		return super.getWhereClauseCriteriaValue(conn, replaceBucketStatusCodes());
	}

	@Override
	public String getWhereClauseCriteriaString()
	{
		// Delegates to the overload below, which also ignores its arguments, so both paths build
		// the clause from the same expanded codes.
		return getWhereClauseCriteriaString(replaceBucketStatusCodes());
	}

	@Override
	public String getWhereClauseCriteriaString(String... criteriaValues)
	{
		return super.getWhereClauseCriteriaString(replaceBucketStatusCodes());
	}

	private String[] replaceBucketStatusCodes()
	{
		// A set, so a bucket plus one of its members selected together yield each code once;
		// HashSet iteration means the codes come out in no fixed order.
		Set<String> list = new HashSet<>();
		String uiValue = getUiCriteriaValue();

		if (uiValue != null) {
			// Entries are split on comma-space, the same separator that setUiCriteriaValue and
			// adjustStatuses use when joining or removing entries.
			String statuses[] = uiValue.split(", ");

			for (String status : statuses) {

				// Substring match rather than equality, and the problem bucket is tested before
				// the active one, so an entry containing both labels expands as problem.
				if (status.contains(CriteriaType.STATUS_PROBLEM.getString())) {
					list.add(String.valueOf(CriteriaType.STATUS_PROBLEM_ERROR.getInternalCode()));
					list.add(String.valueOf(CriteriaType.STATUS_PROBLEM_FAILED.getInternalCode()));
					list.add(String.valueOf(CriteriaType.STATUS_PROBLEM_STOPPED.getInternalCode()));
					list.add(String.valueOf(CriteriaType.STATUS_PROBLEM_SKIPPED.getInternalCode()));
					list.add(String.valueOf(CriteriaType.STATUS_PROBLEM_MISSING_CREDS.getInternalCode()));
					list.add(String.valueOf(CriteriaType.STATUS_PROBLEM_REASSIGNED.getInternalCode()));
					// IN is needed because the bucket now stands for several codes; an entry
					// naming a single status leaves the operator as it was.
					setEquivalenceOperator(" IN ");
				}
				else if (status.contains(CriteriaType.STATUS_ACTIVE.getString())) {
					list.add(String.valueOf(CriteriaType.STATUS_ACTIVE_SCHEDULED.getInternalCode()));
					list.add(String.valueOf(CriteriaType.STATUS_ACTIVE_RUNNING.getInternalCode()));
					list.add(String.valueOf(CriteriaType.STATUS_ACTIVE_ACTION_REQUIRED.getInternalCode()));
					list.add(String.valueOf(CriteriaType.STATUS_ACTIVE_SUSPENDED.getInternalCode()));
					setEquivalenceOperator(" IN ");
				}
				else {
					// A name not found anywhere in the status tree adds null to the set.
					list.add(getStatusCodeUsingStatusName(status));
				}

			}

		}
		// Returns an empty array when no UI value is set.
		return list.toArray(new String[0]);
	}

	/**
	 * Prunes both stored strings by plain text replacement, removing an entry together with one
	 * adjacent separator, so it disappears whether it sits first, in the middle or last; a sole
	 * entry has no separator and is kept. For example, choosing the active bucket when the display
	 * value is "R, A" with R the running label and A the active label turns it into "A".
	 */
	private void adjustStatuses(String uiStatus)
	{
		String currentUiStatus = getUiCriteriaValue();
		String currentInternalStatus = getCriteriaValue();

		/** Remove the bucket entries here****/
		if (uiStatus.equalsIgnoreCase(CriteriaType.STATUS_ACTIVE.getString())) {
			// This pass removes a member followed by a separator and the pass below removes one
			// preceded by it; both are needed to cover every position.
			currentUiStatus = currentUiStatus.replace(CriteriaType.STATUS_ACTIVE_SCHEDULED.getString() + ", ", "");
			currentUiStatus = currentUiStatus.replace(CriteriaType.STATUS_ACTIVE_RUNNING.getString() + ", ", "");
			currentUiStatus = currentUiStatus.replace(CriteriaType.STATUS_ACTIVE_ACTION_REQUIRED.getString() + ", ", "");
			currentUiStatus = currentUiStatus.replace(CriteriaType.STATUS_ACTIVE_SUSPENDED.getString() + ", ", "");

			currentUiStatus = currentUiStatus.replace(", " + CriteriaType.STATUS_ACTIVE_SCHEDULED.getString(), "");
			currentUiStatus = currentUiStatus.replace(", " + CriteriaType.STATUS_ACTIVE_RUNNING.getString(), "");
			currentUiStatus = currentUiStatus.replace(", " + CriteriaType.STATUS_ACTIVE_ACTION_REQUIRED.getString(), "");
			currentUiStatus = currentUiStatus.replace(", " + CriteriaType.STATUS_ACTIVE_SUSPENDED.getString(), "");

			// The internal codes are pruned the same way so the code string stays parallel to the
			// display string.
			currentInternalStatus = currentInternalStatus.replace(String.valueOf(CriteriaType.STATUS_ACTIVE_SCHEDULED.getInternalCode()) + ", ", "");
			currentInternalStatus = currentInternalStatus.replace(String.valueOf(CriteriaType.STATUS_ACTIVE_RUNNING.getInternalCode()) + ", ", "");
			currentInternalStatus = currentInternalStatus.replace(String.valueOf(CriteriaType.STATUS_ACTIVE_ACTION_REQUIRED.getInternalCode()) + ", ", "");
			currentInternalStatus = currentInternalStatus.replace(String.valueOf(CriteriaType.STATUS_ACTIVE_SUSPENDED.getInternalCode()) + ", ", "");

			currentInternalStatus = currentInternalStatus.replace(", " + String.valueOf(CriteriaType.STATUS_ACTIVE_SCHEDULED.getInternalCode()), "");
			currentInternalStatus = currentInternalStatus.replace(", " + String.valueOf(CriteriaType.STATUS_ACTIVE_RUNNING.getInternalCode()), "");
			currentInternalStatus = currentInternalStatus.replace(", " + String.valueOf(CriteriaType.STATUS_ACTIVE_ACTION_REQUIRED.getInternalCode()), "");
			currentInternalStatus = currentInternalStatus.replace(", " + String.valueOf(CriteriaType.STATUS_ACTIVE_SUSPENDED.getInternalCode()), "");
		}
		// The problem-bucket branch removes every member entry, missing-credentials included.
		if (uiStatus.equalsIgnoreCase(CriteriaType.STATUS_PROBLEM.getString())) {
			currentUiStatus = currentUiStatus.replace(CriteriaType.STATUS_PROBLEM_ERROR.getString() + ", ", "");
			currentUiStatus = currentUiStatus.replace(CriteriaType.STATUS_PROBLEM_FAILED.getString() + ", ", "");
			currentUiStatus = currentUiStatus.replace(CriteriaType.STATUS_PROBLEM_STOPPED.getString() + ", ", "");
			currentUiStatus = currentUiStatus.replace(CriteriaType.STATUS_PROBLEM_SKIPPED.getString() + ", ", "");
			currentUiStatus = currentUiStatus.replace(CriteriaType.STATUS_PROBLEM_REASSIGNED.getString() + ", ", "");
			currentUiStatus = currentUiStatus.replace(CriteriaType.STATUS_PROBLEM_MISSING_CREDS.getString() + ", ", "");

			currentUiStatus = currentUiStatus.replace(", " + CriteriaType.STATUS_PROBLEM_ERROR.getString(), "");
			currentUiStatus = currentUiStatus.replace(", " + CriteriaType.STATUS_PROBLEM_FAILED.getString(), "");
			currentUiStatus = currentUiStatus.replace(", " + CriteriaType.STATUS_PROBLEM_STOPPED.getString(), "");
			currentUiStatus = currentUiStatus.replace(", " + CriteriaType.STATUS_PROBLEM_SKIPPED.getString(), "");
			currentUiStatus = currentUiStatus.replace(", " + CriteriaType.STATUS_PROBLEM_REASSIGNED.getString(), "");
			currentUiStatus = currentUiStatus.replace(", " + CriteriaType.STATUS_PROBLEM_MISSING_CREDS.getString(), "");

			currentInternalStatus = currentInternalStatus.replace(String.valueOf(CriteriaType.STATUS_PROBLEM_ERROR.getInternalCode()) + ", ", "");
			currentInternalStatus = currentInternalStatus.replace(String.valueOf(CriteriaType.STATUS_PROBLEM_FAILED.getInternalCode()) + ", ", "");
			currentInternalStatus = currentInternalStatus.replace(String.valueOf(CriteriaType.STATUS_PROBLEM_STOPPED.getInternalCode()) + ", ", "");
			currentInternalStatus = currentInternalStatus.replace(String.valueOf(CriteriaType.STATUS_PROBLEM_SKIPPED.getInternalCode()) + ", ", "");
			currentInternalStatus = currentInternalStatus.replace(String.valueOf(CriteriaType.STATUS_PROBLEM_REASSIGNED.getInternalCode()) + ", ", "");
			currentInternalStatus = currentInternalStatus.replace(String.valueOf(CriteriaType.STATUS_PROBLEM_MISSING_CREDS.getInternalCode()) + ", ", "");

			currentInternalStatus = currentInternalStatus.replace(", " + String.valueOf(CriteriaType.STATUS_PROBLEM_ERROR.getInternalCode()), "");
			currentInternalStatus = currentInternalStatus.replace(", " + String.valueOf(CriteriaType.STATUS_PROBLEM_FAILED.getInternalCode()), "");
			currentInternalStatus = currentInternalStatus.replace(", " + String.valueOf(CriteriaType.STATUS_PROBLEM_STOPPED.getInternalCode()), "");
			currentInternalStatus = currentInternalStatus.replace(", " + String.valueOf(CriteriaType.STATUS_PROBLEM_SKIPPED.getInternalCode()), "");
			currentInternalStatus = currentInternalStatus.replace(", " + String.valueOf(CriteriaType.STATUS_PROBLEM_REASSIGNED.getInternalCode()), "");
			currentInternalStatus = currentInternalStatus.replace(", " + String.valueOf(CriteriaType.STATUS_PROBLEM_MISSING_CREDS.getInternalCode()), "");
		}
		/** Remove the parent bucket entries here****/
		if (uiStatus.equalsIgnoreCase(CriteriaType.STATUS_ACTIVE_SCHEDULED.getString()) || uiStatus.equalsIgnoreCase(CriteriaType.STATUS_ACTIVE_RUNNING.getString())
				|| uiStatus.equalsIgnoreCase(CriteriaType.STATUS_ACTIVE_ACTION_REQUIRED.getString()) || uiStatus.equalsIgnoreCase(CriteriaType.STATUS_ACTIVE_SUSPENDED.getString())) {
			// Choosing one active member drops the active bucket, otherwise
			// replaceBucketStatusCodes would expand it and widen the search back to every active
			// status.
			currentUiStatus = currentUiStatus.replace(CriteriaType.STATUS_ACTIVE.getString() + ", ", "");
			currentUiStatus = currentUiStatus.replace(", " + CriteriaType.STATUS_ACTIVE.getString(), "");
			currentInternalStatus = currentInternalStatus.replace(", " + String.valueOf(CriteriaType.STATUS_ACTIVE.getInternalCode()), "");
			currentInternalStatus = currentInternalStatus.replace(String.valueOf(CriteriaType.STATUS_ACTIVE.getInternalCode()) + ", ", "");
		}
		if (uiStatus.equalsIgnoreCase(CriteriaType.STATUS_PROBLEM_ERROR.getString())
				|| uiStatus.equalsIgnoreCase(CriteriaType.STATUS_PROBLEM_FAILED.getString())
				|| uiStatus.equalsIgnoreCase(CriteriaType.STATUS_PROBLEM_STOPPED.getString())
				|| uiStatus.equalsIgnoreCase(CriteriaType.STATUS_PROBLEM_SKIPPED.getString())
				|| uiStatus.equalsIgnoreCase(CriteriaType.STATUS_PROBLEM_REASSIGNED.getString())
				|| uiStatus.equalsIgnoreCase(CriteriaType.STATUS_PROBLEM_MISSING_CREDS.getString())) {
			// Same as for the active bucket: picking one problem member removes the problem bucket
			// entry so the narrower choice is what gets searched.
			currentUiStatus = currentUiStatus.replace(CriteriaType.STATUS_PROBLEM.getString() + ", ", "");
			currentUiStatus = currentUiStatus.replace(", " + CriteriaType.STATUS_PROBLEM.getString(), "");
			currentInternalStatus = currentInternalStatus.replace(String.valueOf(CriteriaType.STATUS_PROBLEM.getInternalCode()) + ", ", "");
			currentInternalStatus = currentInternalStatus.replace(", " + String.valueOf(CriteriaType.STATUS_PROBLEM.getInternalCode()), "");
		}

		// Fields are written directly rather than through setUiCriteriaValue, so the pruned
		// strings are not parsed and converted again.
		m_uiCriteriaValue = currentUiStatus;
		m_criteriaValue = currentInternalStatus;
	}

	@Override
	public void setSearchCriteriaValue(String uiCriteriaValue, String internalCriteriaValue, boolean appendToPreviousValue)
	{
		// Runs after the base setter so the pruning reads back the values it stored;
		// uiCriteriaValue is compared whole against single labels, so a value holding several
		// entries matches none of the branches and nothing is removed.
		super.setSearchCriteriaValue(uiCriteriaValue, internalCriteriaValue, appendToPreviousValue);
		adjustStatuses(uiCriteriaValue);
	}

	@Override
	public void setUiCriteriaValue(String statusCode)
	{
		String uiStatusString = null;
		String collatedStatus = null;
		if (statusCode != null) {
			String[] statusCodes = statusCode.split(", ");

			try {
				int i = 1;
				for (String code : statusCodes) {
					// parseInt only probes whether each entry is numeric; the first non-number
					// jumps to the catch, which discards any names already built and restarts from
					// the whole input.
					Integer.parseInt(code);

					if (uiStatusString == null) {
						uiStatusString = getStatusNameUsingStatusCode(code);
					}
					else {
						uiStatusString += ", " + getStatusNameUsingStatusCode(code);
					}
					i++;

				}
			}
			catch (NumberFormatException e) {
				// Convert the passed in value into the internal values
				uiStatusString = statusCode;
				int i = 1;
				for (String code : statusCodes) {
					if (collatedStatus == null) {
						collatedStatus = getStatusCodeUsingStatusName(code);
					}
					else {
						collatedStatus += ", " + getStatusCodeUsingStatusName(code);
					}
					i++;

				}
			}

			// Only the names path sets collatedStatus, so for numeric input such as "1, 2" the
			// internal value stays "1, 2" while the display value becomes the matching names.
			if (collatedStatus != null) {
				statusCode = collatedStatus;
			}
		}
		// A null input leaves both fields null.
		m_uiCriteriaValue = uiStatusString;
		m_criteriaValue = statusCode;
	}

	/**
	 * Get the status name for the passed in status code
	 * 
	 * @param statusCode
	 * @return
	 */
	public static String getStatusNameUsingStatusCode(String statusCode)
	{
		// Starts the search from the full status tree supplied by JobStatusChildren.
		EnumSet<CriteriaType> statusChildren = JobStatusChildren.getStatusChildren();

		return getStatusNameUsingStatusCode(statusCode, statusChildren);
	}

	/**
	 * Get the status name for the passed in status code
	 * 
	 * @param code
	 * @param statusChildren
	 * @return
	 */
	public static String getStatusNameUsingStatusCode(String code, EnumSet<CriteriaType> statusChildren)
	{
		String statusName = null;
		if (statusChildren != null) {
			// Parsing happens before the walk, so a non-numeric code throws NumberFormatException
			// even when the tree is empty; convertInternalCriteriaToUiCriteria relies on that
			// exception to tell names from codes.
			int statusCode = Integer.parseInt(code);
			for (CriteriaType status : statusChildren) {
				if (status.getInternalCode() == statusCode) {
					statusName = status.getString();
					break;
				}
				else {
					// A null result means the code is not in that subtree, so the loop moves on to
					// the next sibling; a null child set returns null and ends the descent.
					statusName = getStatusNameUsingStatusCode(code, status.getChildCriteriaTypes());
					if (statusName != null) {
						break;
					}
				}

			}
		}
		return statusName;
	}

	/**
	 * Get the status code for the passed in status name
	 * 
	 * @param uiStatusString
	 * @return
	 */
	public static String getStatusCodeUsingStatusName(String uiStatusString)
	{
		EnumSet<CriteriaType> statusChildren = JobStatusChildren.getStatusChildren();
		return getStatusCodeUsingStatusName(uiStatusString, statusChildren);
	}

	/**
	 * Get the status code for the passed in status name
	 * 
	 * @param uiStatusString
	 * @param statusChildren
	 * @return
	 */
	public static String getStatusCodeUsingStatusName(String uiStatusString, EnumSet<CriteriaType> statusChildren)
	{
		String statusCode = null;
		if (statusChildren != null) {
			for (CriteriaType status : statusChildren) {
				// Case-insensitive match; the first hit in depth-first order wins, with each
				// EnumSet visited in enum declaration order.
				if (status.getString().equalsIgnoreCase(uiStatusString)) {
					statusCode = String.valueOf(status.getInternalCode());
					break;
				}
				else {
					statusCode = getStatusCodeUsingStatusName(uiStatusString, status.getChildCriteriaTypes());
					if (statusCode != null) {
						break;
					}
				}

			}
		}
		return statusCode;
	}

	@Override
	public String convertInternalCriteriaToUiCriteria(String statusInternalName)
	{
		try {
			// A numeric code becomes its status name, and a number that matches no status becomes
			// null instead of being returned unchanged.
			statusInternalName = getStatusNameUsingStatusCode(statusInternalName);
		}
		catch (NumberFormatException nfe) {
			// If it's not a number, we assume it is already the name
		}
		return statusInternalName;
	}

}
