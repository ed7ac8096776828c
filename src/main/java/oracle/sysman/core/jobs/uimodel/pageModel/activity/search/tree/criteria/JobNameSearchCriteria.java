/*
 * Binds the job name criterion to JOB_NAME and sets its comparison operator to IN.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria;

public class JobNameSearchCriteria extends SearchCriteria
{
	public JobNameSearchCriteria()
	{
		m_nodeType = CriteriaType.JOB_NAME;
		setEquivalenceOperator(" IN ");
	}
}
