/*
 * Registers the fields by which the issues in a view can be filtered and sorted: two dates,
 * summary message, owner, severity, priority, resolution state and escalated level. Both the
 * request field names and the column names come from EventConstants, so renaming either one means
 * changing those constants rather than this file.
 */
package oracle.sysman.core.event.mobile.model.filters.view;

import oracle.sysman.core.event.mobile.util.EventConstants;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Sort;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterType;

/**
 * Filters for the issues listed in a view
 * 
 *
 */
public class ViewFilter extends Filters {

	public ViewFilter() {
		addFilters();
	}

	private final void addFilters() {
		// Every entry here passes null for both table and alias, unlike the other filter classes
		// above. Only this first entry passes a second true to Sort.
		addFilter(new Filter(EventConstants.ISSUE_SORT_LAST_UPDATED_DATE, ParameterType.TIMESTAMP, EventConstants.ISSUE_COLUMN_LAST_UPDATED_DATE, null, null, new Sort(true, true)));
		addFilter(new Filter(EventConstants.ISSUE_SORT_CREATION_DATE, ParameterType.TIMESTAMP, EventConstants.ISSUE_COLUMN_CREATION_DATE, null, null, new Sort(true)));
		addFilter(new Filter(EventConstants.ISSUE_SORT_SUMMARY_MSG, ParameterType.STRING, EventConstants.ISSUE_COLUMN_SUMMARY_MSG, null, null, new Sort(true)));
		addFilter(new Filter(EventConstants.ISSUE_SORT_OWNER, ParameterType.STRING, EventConstants.ISSUE_COLUMN_OWNER, null, null, new Sort(true)));
		addFilter(new Filter(EventConstants.ISSUE_SORT_SEVERITY, ParameterType.INT, EventConstants.ISSUE_COLUMN_SEVERITY, null, null, new Sort(true)));
		addFilter(new Filter(EventConstants.ISSUE_SORT_PRIORITY, ParameterType.INT, EventConstants.ISSUE_COLUMN_PRIORITY, null, null, new Sort(true)));
		addFilter(new Filter(EventConstants.ISSUE_SORT_RESOLUTION_STATE, ParameterType.INT, EventConstants.ISSUE_COLUMN_RESOLUTION_STATE, null, null, new Sort(true)));
		addFilter(new Filter(EventConstants.ISSUE_SORT_ESCALATED_LEVEL, ParameterType.INT, EventConstants.ISSUE_COLUMN_ESCALATED_LEVEL, null, null, new Sort(true)));

	}
}
