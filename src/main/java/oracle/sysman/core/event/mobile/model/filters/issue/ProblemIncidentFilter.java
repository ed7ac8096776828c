/*
 * Registers three incident fields: creation date, severity and incident number. Each is tied to a
 * column of EM_ISSUES_INTERNAL under alias I, with a parameter type and a Sort.
 */
package oracle.sysman.core.event.mobile.model.filters.issue;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Sort;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterType;

/**
 * Filters for all Incidents mapping to a particular Problem
 * 
 *
 */
public class ProblemIncidentFilter extends Filters {

	public ProblemIncidentFilter() {
		addFilters();
	}

	private final void addFilters() {
		addFilter(new Filter("createdDate", ParameterType.TIMESTAMP, "CREATION_DATE", "EM_ISSUES_INTERNAL", "I", new Sort(true, true)));
		addFilter(new Filter("severity", ParameterType.INT, "SEVERITY", "EM_ISSUES_INTERNAL", "I", new Sort(true)));
		// Unlike the two lines above, this uses the six-argument Filter constructor, which takes
		// two name strings before the table.
		addFilter(new Filter("incidentNum", ParameterType.INT, "issue_num", "INCIDENT_NUM", "EM_ISSUES_INTERNAL", "I", new Sort(true)));

	}
}
