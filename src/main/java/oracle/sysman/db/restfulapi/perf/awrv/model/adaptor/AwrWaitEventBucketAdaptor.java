/*
 * Builds the parameter map for a wait-event bucket query and turns its result rows into a
 * collection of bucket summaries. The parameter builder starts from the base AWR map and adds a
 * required name plus optional max, min and bucket-count values. Paging is added to that map by the
 * inherited convertedMap before the query runs. Each row becomes one summary from columns 0 and 2,
 * and column 1 of the first row supplies the collection's total wait count.
 */
package oracle.sysman.db.restfulapi.perf.awrv.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.awrv.model.config.AwrViewerConfig;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryParam;
import oracle.sysman.db.restfulapi.perf.awrv.model.pojo.AwrQueryType;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbWaitEventBucketCollection;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.AwrDbWaitEventBucketSummary;
import oracle.sysman.db.restfulapi.perf.awrv.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AwrWaitEventBucketAdaptor extends PaginatedAwrDataAdaptor<AwrDbWaitEventBucketCollection, AwrDbWaitEventBucketSummary> {

	public AwrWaitEventBucketAdaptor(GroupQueryManager templateManager, AwrViewerConfig awrViewerConfig,
			AwrQueryType awrQueryType) {
		// Passing the sort enum class fills sortByMap, so incoming sortBy codes can be turned into
		// column names.
		super(templateManager, awrViewerConfig, awrQueryType, SortEnums.AwrWaitEventBucketSortBy.class);
	}

    public Map<String, Object> createQueryParaMap(final String dbId, final String instNum, final Integer beginSnId, final Integer endSnId,
                                                  final String beginTime, final String endTime, final Double maxValue, final Double minValue,
                                                  final Integer numBucket, final String name, final Integer containerId, final String page,
                                                  final Integer limit, final String sortBy, final String sortOrder) throws QueryException {

        // The base list of names is passed as null because this query takes a single NAME value
        // instead of a NAMES list.
        final Map<String, Object> map = super.createQueryParaMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, null, containerId, page, limit, sortBy, sortOrder);

        // Name is required, so a null name makes addQueryParam throw QueryException; the optional
        // bounds and bucket count are left out of the map when null.
        addQueryParam(map, AwrQueryParam.NAME.getName(), name, true);
        addQueryParam(map, AwrQueryParam.MAX_VALUE.getName(), maxValue, false);
        addQueryParam(map, AwrQueryParam.MIN_VALUE.getName(), minValue, false);
        addQueryParam(map, AwrQueryParam.NUM_BUCKET.getName(), numBucket, false);

        return map;
    }

	@Override
	public AwrDbWaitEventBucketSummary convertRow(List<Object> row) {
		// Category is column 0 read as a double and turned into text, so a bucket bound of 8
		// becomes "8.0"; percentage comes from column 2, and column 1 is not used per row.
		return AwrDbWaitEventBucketSummary.builder()
                .category(String.valueOf(getDouble(row, 0)))
				.percentage(getDouble(row, 2))
				.build();
	}

    @Override
    public AwrDbWaitEventBucketCollection convertQueryResult(final TargetContext targetContext, final QueryStatusResult queryStatusResult, final Map<String, Object> paraMap) throws QueryException {
        QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);

	    List<AwrDbWaitEventBucketSummary> items = getItems(dataset);
        // Total waits stays null for a dataset with no rows; otherwise it is read only from column
        // 1 of the first row.
        Long totalWaits = null;
        if (dataset.getRows() != null && dataset.getRows().size() > 0) {
			totalWaits = getLong(dataset.getRows().get(0), 1);
		}

		return AwrDbWaitEventBucketCollection.builder()
                .items(items)
				.dbQueryTimeInSecs(getQueryDbTime(dataset))
                .name(getDatasetName(dataset))
				.version(dataset.getVersion())
				.totalWaits(totalWaits)
				.build();
    }

	@Override
	public String getDefaultSortColumn() {
		// This column is used when the caller gives no sortBy and when an unknown sort code is
		// passed.
		return SortEnums.AwrWaitEventBucketSortBy.CATEGORY.name();
	}
}
