package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Locale;
import java.util.function.BiFunction;

import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * <p>
 * <b>Title:</b> JobOwnerSearchCriteria
 * </p>
 * 
 */
public class JobOwnerSearchCriteria extends SearchCriteria
{
	private String value = null;
	private EMExecutionContext executionContext;

	/**
	 * Default Constructor for {@link JobOwnerSearchCriteria}
	 */
	public JobOwnerSearchCriteria()
	{
		m_nodeType = CriteriaType.JOB_OWNER;
	}

	/**
	 * Constructor to get the criteria created for job owner. EMExecutionContext is needed for figuring out the actually owner name when the criteria
	 * is for {CURRENT_JOB_OWNER}
	 */
	public JobOwnerSearchCriteria(EMExecutionContext executionContext)
	{
		this();
		this.executionContext = executionContext;
	}

	/*
	 * Converts the owner criteria to the appropriately value to be used in the UI. Mainly involves converting {CURRENT_JOB_OWNER} value to actual
	 * @see oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria#convertInternalCriteriaToUiCriteria(java.lang.String)
	 */
	@Override
	public String convertInternalCriteriaToUiCriteria(String ownerInternalName)
	{
		// The match ignores case, so "{current_job_owner}" also resolves to the user.
		if ("{CURRENT_JOB_OWNER}".equalsIgnoreCase(ownerInternalName))
		{
			// User names are upper-cased with Locale.US so the result does not depend on the
			// default locale.
			ownerInternalName = getExecutionContext().getEMUser().toUpperCase(Locale.US);
		}
		return ownerInternalName;
	}

	/* when the criteria generates the prepared statement for the where clause it needs to handle the {CURRENT_JOB_OWNER} as well. Perform the replace
	 * of that special value with the actual user value and continue.
	 * 
	 * @see oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria#getWhereClauseCriteriaValue(java.sql.Connection, java.lang.String...)
	 */
	@Override
	public List<BiFunction<Integer, PreparedStatement, PreparedStatement>> getWhereClauseCriteriaValue(Connection conn, String... values)
	{
		// An explicit value is used only when exactly one is passed; zero or several values fall
		// back to the stored criteria value. If that value is null, contains throws
		// NullPointerException.
		String value = (values != null && values.length == 1) ? values[0] : getCriteriaValue();
		if (value.contains("{CURRENT_JOB_OWNER}"))
		{
			// Unlike the UI conversion, this replacement is case-sensitive and also replaces the
			// token where it appears inside a longer string.
			value = value.replace("{CURRENT_JOB_OWNER}", getExecutionContext().getEMUser().toUpperCase(Locale.US));
		}
		return super.getWhereClauseCriteriaValue(conn, value);
	}

	public void setExecutionContext(EMExecutionContext executionContext)
	{
		this.executionContext = executionContext;
	}

	public EMExecutionContext getExecutionContext()
	{
		// Without an injected context, the context is looked up on every call.
		if (executionContext == null)
		{
			return EMExecutionContext.getExecutionContext();
		}
		return executionContext;
	}
}
