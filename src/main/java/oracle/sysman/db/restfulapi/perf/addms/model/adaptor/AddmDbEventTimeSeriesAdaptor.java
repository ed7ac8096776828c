/*
 * Maps ADDM database event rows, such as instance startups and parameter updates, into a time
 * series for the API. createQueryParamMap adds an optional aggregation type to the common window,
 * paging and sort parameters. convertQueryResult then takes the first dataset and wraps its items
 * with query time, name and version. convertRow reads 16 positional columns and, through the
 * private helpers, derives the message, category display name, state-change, config-change and
 * interval details. Results default to the newest timestamp first.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmAggregationType;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmEventCategory;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbEventTimeSeriesSummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.ChangeDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.EventIntervalDetails;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.addms.pojo.StateChangeDetails;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.rsc.inst.AwrMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AddmDbEventTimeSeriesAdaptor extends PaginatedAddmDataAdaptor<AddmDbEventTimeSeriesCollection, AddmDbEventTimeSeriesSummary> {
	
	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(AddmDbEventTimeSeriesAdaptor.class);


	public AddmDbEventTimeSeriesAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType) {
		super(templateManager, addmQueryType, SortEnums.AddmDbEventTimeSeriesSortBy.class);
	}

	/* ------------------------------------------------------------------------------------
	 * Map Creation
	 * ------------------------------------------------------------------------------------
	 */
	

	public Map<String, Object> createQueryParamMap(String dbId, Integer instNum, Integer beginSnId, Integer endSnId,
			String beginTime, String endTime, AddmAggregationType aggregationType, 
			String page, Integer limit, String sortBy, String sortOrder) throws QueryException {

		Map<String, Object> map = createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
		// A null aggregation type is stored as a null value instead of calling getValue on null.
		// The false flag contrasts with the finding id, which the finding adaptors add as true.
		addQueryParam(map, AddmQueryParam.AGGREGATION_TYPE.getName(), aggregationType == null ? null : aggregationType.getValue(), false);
		return map;
	}
	
	/* ------------------------------------------------------------------------------------
	 * Data Conversion
	 * ------------------------------------------------------------------------------------
	 */
	
	@Override
	public AddmDbEventTimeSeriesSummary convertRow(List<Object> row) {
		// Columns are read strictly by position. The 16 reads must match the query's select order,
		// and any reorder shifts every later field.
		int idx = 0;
		Date   timestamp    = getDate(row, idx++);
		Date   actualTimestamp    = getDate(row, idx++);
		String typeName     = getString(row, idx++); 
		String messageName  = getString(row, idx++);
		String categoryName  = getString(row, idx++);
		Integer instNum  = getInteger(row, idx++);
		String attr1  = getString(row, idx++);
		String attr2  = getString(row, idx++);
		String attr3  = getString(row, idx++);
		String attr4  = getString(row, idx++);
		String param_value  = getString(row, idx++);
		String beforeValue  = getString(row, idx++);
		String afterValue  = getString(row, idx++);
		Date   timeBegin = getDate(row, idx++);
		Date   timeEnd = getDate(row, idx++);
		Integer snapshotId = getInteger(row, idx++);

		// A message supplied by the query wins. Only when that column is null is a message built
		// from the resource bundle, using the event type and attr1.
		if (messageName == null) {
			messageName = getEventMessage(typeName, attr1);
		}
		// When the category cannot be resolved it becomes null. That leaves the display name,
		// state change and config change all null for the row.
		AddmEventCategory categoryEnum = getEventCategory(categoryName);
		String categoryDisplayName = categoryEnum == null ? null : categoryEnum.getDisplayName();
		// State-change details exist only for STATE_CHANGE events. They carry the second date
		// column, actualTimestamp, rather than the timestamp column.
		StateChangeDetails stateChange =
			((categoryEnum == AddmEventCategory.STATE_CHANGE) ? 
				getStateChangeDetails(typeName, actualTimestamp) : null);

		// Config-change details exist only for CONFIG_CHANGE events. Even then they are null when
		// both the before and after values are null.
		ChangeDetails change =
			((categoryEnum == AddmEventCategory.CONFIG_CHANGE) ? 
				getChangeDetails(beforeValue, afterValue) : null);

		// The interval is built for every category. It is null only when all three of its columns
		// are null.
		EventIntervalDetails eventInterval = getEventIntervalDetails(timeBegin, timeEnd, snapshotId);

		return AddmDbEventTimeSeriesSummary.builder()
				.timestamp(timestamp)
				.message(messageName)
				.eventType(typeName)
				.categoryName(categoryName)
				.categoryDisplayName(categoryDisplayName)
				.instNum(instNum)
				.stateChange(stateChange)
				.change(change)
				.eventInterval(eventInterval)
			.build();
	}
	
	@Override
	public AddmDbEventTimeSeriesCollection convertQueryResult(TargetContext targetContext, QueryStatusResult queryStatusResult) throws QueryException {

		QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);
		List<AddmDbEventTimeSeriesSummary> items = getItems(dataset);

		return AddmDbEventTimeSeriesCollection.builder()
				.items(items)
				.dbQueryTimeInSecs(getQueryDbTime(dataset))
				.name(getDatasetName(dataset))
				.version(getDataVersion(dataset))
			.build();
	}
	
	@Override
	public String getDefaultSortColumn() {
		// Sorting by default on timestamp, together with the DESC order below, puts the latest
		// events first.
		return SortEnums.AddmDbEventTimeSeriesSortBy.TIMESTAMP.getName();
	}
	
	@Override
	public String getDefaultSortOrder() {
		return SortEnums.SortOrder.DESC.getName();
	}

       /*
        * Helper Methods
        *
        */
        private String getEventMessage(String typeName, String attr1) {
                // Only StartupInstance and UpdateParameter have message keys, and attr1 is passed
                // as the message argument. Any other type logs a warning and returns null, so the
                // summary ends up with no message.
                String eventMessage = null;
                switch(typeName) {
                        case "StartupInstance":
                                eventMessage = PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), "STARTUP_INSTANCE", attr1);
                                break;
                        case "UpdateParameter":
                                eventMessage = PerfUtils.getMessageForKeyFromRb(AwrMsg.class.getName(), "UPDATE_PARAMETER", attr1);
                                break;
                        default:
                                s_log.warn(MessageFormat.format("Unexpected eventType: {0}", typeName));
                                break;
                }
                return eventMessage;
        }

	/**
	 * Any exception thrown by fromInternalValue is swallowed and reported as null. A category that
	 * cannot be mapped therefore never fails the whole row.
	 */
	private AddmEventCategory getEventCategory(String eventCategoryName) {
		AddmEventCategory eventCategory = null;
		try {
			eventCategory = AddmEventCategory.fromInternalValue(eventCategoryName);
		} catch (Exception e) {
			// Ignore
		}
		return eventCategory;
	}

	/**
	 * Only StartupInstance maps to a change type, STARTED. Other types log a warning but still get
	 * a details object, with a null change type and the given time.
	 */
	private StateChangeDetails getStateChangeDetails(String typeName, Date actualTimestamp) {
		String changeType = null;
		switch(typeName) {
			case "StartupInstance":
				changeType = "STARTED";
				break;
			default:
				s_log.warn(MessageFormat.format("Unexpected eventType: {0}", typeName));
				break;
		}
		return StateChangeDetails.builder()
			.changeType(changeType)
			.timeChanged(actualTimestamp)
		.build();
	}

	private ChangeDetails getChangeDetails(String beforeValue, String afterValue) {
		// Returning null when both values are missing keeps an empty change object out of the
		// summary. One non-null value is enough to build it.
		if (beforeValue == null && afterValue == null) {
			return null;
		} else {
			return ChangeDetails.builder()
				.beforeValue(beforeValue)
				.afterValue(afterValue)
			.build();
		}
	}

	private EventIntervalDetails getEventIntervalDetails(Date timeBegin, Date timeEnd, Integer snapshotId) {
		// A details object is built as soon as any one of the three values is present. For
		// example, a snapshot id with no begin or end time still yields an interval.
		if (timeBegin == null && timeEnd == null && snapshotId == null) {
			return null;
		}
		return EventIntervalDetails.builder()
			.timeBegin(timeBegin)
			.timeEnd(timeEnd)
			.snapshotId(snapshotId)
		.build();
	}
}
