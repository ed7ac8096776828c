package oracle.sysman.core.event.mobile.model.filters.issue;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Sort;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterType;

/**
 * Filter to find all Events related to an Incident
 * 
 *
 */

public class IssueEventFilter extends Filters {

	public IssueEventFilter() {
		addFilters();
	}

	/**
	 * Filters span two tables under separate aliases: E for EM_EVENT_RAW and T for
	 * EM_MANAGEABLE_ENTITIES. Apart from reportedDate, each one uses the constructor form with an
	 * extra name after the column.
	 */
	private final void addFilters() {
		// Filter Event's reportedDate with datatype Timestamp
		addFilter(new Filter("reportedDate", ParameterType.TIMESTAMP, "EVENT_REPORTED_DATE", "EM_EVENT_RAW", "E", new Sort(true, true)));
		// Filter Event's severity with datatype Int
		addFilter(new Filter("severity", ParameterType.INT, "EVENT_SEVERITY", "SEVERITY", "EM_EVENT_RAW", "E", new Sort(true)));
		// Filter Event's targetDisplayName with datatype String
		addFilter(new Filter("targetDisplayName", ParameterType.STRING, "ENTITY_NAME", "TARGET_NAME", "EM_MANAGEABLE_ENTITIES", "T", new Sort(true)));
		// Filter Event's targetType with datatype String
		addFilter(new Filter("targetType", ParameterType.STRING, "ENTITY_TYPE", "TARGET_TYPE", "EM_MANAGEABLE_ENTITIES", "T", new Sort(true)));
	}
}
