/*
 * Registers the fields of event console views, such as display order, label, owner, identifier,
 * name and shared flag. Each is mapped to a column of EM_EV_CONSOLE_CUST_VIEWS with a parameter
 * type and a Sort.
 */
package oracle.sysman.core.event.mobile.model.filters.view;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Sort;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterType;

/**
 * Filter for the event console views
 * 
 */
public class ViewsFilter extends Filters {

	public ViewsFilter() {
		addFilters();
	}

	private final void addFilters() {
		// All eight entries name the table but pass a null alias. Order is the only INT field and
		// the only one that passes a second true to Sort.
		addFilter(new Filter("order", ParameterType.INT, "DISPLAY_ORDER", "EM_EV_CONSOLE_CUST_VIEWS", null, new Sort(true, true)));
		addFilter(new Filter("displayName", ParameterType.STRING, "VIEW_LABEL", "EM_EV_CONSOLE_CUST_VIEWS", null, new Sort(true)));
		// Category maps to VIEW_LABEL_NLSID, a different column from the VIEW_LABEL used by
		// displayName.
		addFilter(new Filter("category", ParameterType.STRING, "VIEW_LABEL_NLSID", "EM_EV_CONSOLE_CUST_VIEWS", null, new Sort(true)));
		addFilter(new Filter("issueType", ParameterType.STRING, "ISSUE_TYPE", "EM_EV_CONSOLE_CUST_VIEWS", null, new Sort(true)));
		addFilter(new Filter("owner", ParameterType.STRING, "USER_NAME", "EM_EV_CONSOLE_CUST_VIEWS", null, new Sort(true)));
		addFilter(new Filter("id", ParameterType.STRING, "VIEW_ID", "EM_EV_CONSOLE_CUST_VIEWS", null, new Sort(true)));
		addFilter(new Filter("name", ParameterType.STRING, "VIEW_NAME", "EM_EV_CONSOLE_CUST_VIEWS", null, new Sort(true)));
		addFilter(new Filter("shared", ParameterType.STRING, "IS_SHARED", "EM_EV_CONSOLE_CUST_VIEWS", null, new Sort(true)));
	}
}
