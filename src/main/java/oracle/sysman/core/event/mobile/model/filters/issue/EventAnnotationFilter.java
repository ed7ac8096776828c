package oracle.sysman.core.event.mobile.model.filters.issue;

import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filter;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Filters;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.filter.Sort;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.model.sql.ParameterType;

/**
 * Each filter maps a client key to a column of em_event_annotations under alias "a". The keys
 * match IssueAnnotationFilter, but the column names differ.
 */
public class EventAnnotationFilter extends Filters {

	public EventAnnotationFilter() {
		addFilters();
	}

	/**
	 * Private, so a subclass cannot override what the constructor runs. Only createdDate is given
	 * the two-argument Sort.
	 */
	private final void addFilters() {
		// Filter Annotation createdDate with datatype Timestamp
		addFilter(new Filter("createdDate", ParameterType.TIMESTAMP, "annotation_date", "em_event_annotations", "a", new Sort(true, true)));
		// Filter Annotation message with datatype String
		addFilter(new Filter("message", ParameterType.STRING, "annotation_msg", "em_event_annotations", "a", new Sort(true)));
		// Filter Annotation type with datatype Int
		addFilter(new Filter("type", ParameterType.INT, "annotation_type", "em_event_annotations", "a", new Sort(true)));
		// Filter Annotation user with datatype String
		addFilter(new Filter("user", ParameterType.STRING, "annotation_user", "em_event_annotations", "a", new Sort(true)));
		// Filter Annotation order with datatype Int
		addFilter(new Filter("order", ParameterType.INT, "annotation_seq_num", "em_event_annotations", "a", new Sort(true)));
	}

}
