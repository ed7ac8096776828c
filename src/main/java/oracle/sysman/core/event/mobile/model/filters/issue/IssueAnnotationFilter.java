/*
 * Declares the fields that issue annotations can be filtered and sorted by. Each field is tied to
 * a column of the EM_ISSUES_ANNOTATIONS table under alias a, with a parameter type and a Sort.
 */
package oracle.sysman.core.event.mobile.model.filters.issue;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Sort;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterType;

public class IssueAnnotationFilter extends Filters {

	public IssueAnnotationFilter() {
		addFilters();
	}

	/**
	 * Called only from the constructor. Because it is private, a subclass cannot override it to
	 * change these entries. Only createdDate passes a second true to Sort.
	 */
	private final void addFilters() {

		addFilter(new Filter("createdDate", ParameterType.TIMESTAMP, "ANNOTATION_DATE", "EM_ISSUES_ANNOTATIONS", "a", new Sort(true, true)));
		addFilter(new Filter("message", ParameterType.STRING, "ANNOTATION_MSG", "EM_ISSUES_ANNOTATIONS", "a", new Sort(true)));
		addFilter(new Filter("type", ParameterType.INT, "ANNOTATION_TYPE", "EM_ISSUES_ANNOTATIONS", "a", new Sort(true)));
		addFilter(new Filter("user", ParameterType.STRING, "ANNOTATION_USER", "EM_ISSUES_ANNOTATIONS", "a", new Sort(true)));
		addFilter(new Filter("order", ParameterType.INT, "ANNOTATION_SEQ", "EM_ISSUES_ANNOTATIONS", "a", new Sort(true)));
	}
}
