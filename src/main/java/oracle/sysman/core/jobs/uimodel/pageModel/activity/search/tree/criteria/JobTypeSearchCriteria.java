/*
 * Handles the job-type criterion: turns comma-space-separated internal job type names into labels
 * localized for the client locale, and adds a job type category condition when any typed value is
 * a prefix of the localized multi-task label.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

public class JobTypeSearchCriteria extends SearchCriteria
{

	public JobTypeSearchCriteria()
	{
		m_nodeType = CriteriaType.JOB_TYPE;
	}

	@Override
	public String convertInternalCriteriaToUiCriteria(String jobTypeInternalName)
	{
		StringBuffer uiCriteriaValue = new StringBuffer();
		if (jobTypeInternalName != null) {
			String internalNames[] = jobTypeInternalName.split(", ");
			int i = 0;
			for (String internalName : internalNames) {
				uiCriteriaValue.append(JobUIUtil.getLocalizedJobTypeLabel(AdfUtil.getClientLocale(), internalName));
				// The separator goes only between entries, never after the last.
				if (i < internalNames.length - 1) {
					uiCriteriaValue.append(", ");
				}
				i++;
			}
		}

		return uiCriteriaValue.toString();
	}

	@Override
	public String getAdditionalWhereClausePairs()
	{
		String additionalWhereClausePairs = null;

		String criteriaValues[] = getUiCriteriaValue().split(", ");

		for (String criteriaValue : criteriaValues) {
			// Wildcards become spaces and are trimmed, so a typed value like "Abc*" is compared as
			// its bare prefix; an entry made only of wildcards trims to empty, and since every
			// label starts with the empty string it always matches.
			criteriaValue = criteriaValue.replace('*', ' ');
			criteriaValue = criteriaValue.replace('%', ' ');
			criteriaValue = criteriaValue.trim();

			ResourceBundle jtbundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());
			String multiTask = jtbundle.getString("MULTI_TASK_JOB_TYPE");

			if (multiTask.toUpperCase().startsWith(criteriaValue.toUpperCase())) {
				// The fragment ends in OR, so it has to come before another condition; the method
				// returns null when no entry matches.
				additionalWhereClausePairs = " JOB_TYPE_CATEGORY = 3 OR ";
				break;
			}
		}
		return additionalWhereClausePairs;
	}
}
