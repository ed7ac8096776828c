/*
 * Turns one query result of ADDM findings over time into a paged collection. convertQueryResult
 * takes the first dataset for the target, has each row mapped by convertRow into a summary, and
 * wraps the list with the dataset's query time, name and version. The constructor hands the base
 * class the sort enum for this query type. The two default-sort methods put the newest timestamp
 * first when the caller gives no order.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.Date;
import java.util.List;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingTimeSeriesCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingTimeSeriesSummary;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AddmDbFindingTimeSeriesAdaptor extends PaginatedAddmDataAdaptor<AddmDbFindingTimeSeriesCollection, AddmDbFindingTimeSeriesSummary>
{
  public AddmDbFindingTimeSeriesAdaptor(final GroupQueryManager templateManager, final AddmQueryType addmQueryType)
  {
    super(templateManager, addmQueryType, SortEnums.AddmDbFindingTimeSeriesSortBy.class);
  }

  @Override
  public AddmDbFindingTimeSeriesSummary convertRow(final List<Object> row)
  {
    // Columns are read by position with a running index, so the order of these reads must match
    // the query's select list exactly. Inserting a column means shifting every read after it. Of
    // the fourteen columns, the first seven describe the analysis task and the last seven the
    // finding.
    int idx = 0;
    final Date timestamp = this.getDate(row, idx++);
    final Integer taskId = this.getInteger(row, idx++);
    final String taskName = this.getString(row, idx++);
    final Date timeAnalysisStarted = this.getDate(row, idx++);
    final Date timeAnalysisEnded = this.getDate(row, idx++);
    final Double analysisDbTimeInSecs = this.getDouble(row, idx++);
    final Double analysisAvgActiveSessions = this.getDouble(row, idx++);

    final String findingId = this.getString(row, idx++);
    final String categoryName = this.getString(row, idx++);
    final String name = this.getString(row, idx++);
    final String message = this.getString(row, idx++);
    final Double impactPercent = this.getDouble(row, idx++);
    final Double impactDbTimeInSecs = this.getDouble(row, idx++);
    final Double impactAvgActiveSessions = this.getDouble(row, idx++);
    // The display name is not a column. It is derived from the raw category name by an inherited
    // lookup, so it changes only when categoryName does.
    final String categoryDisplayName = this.getFindingCategoryDisplayName(categoryName);

    return (AddmDbFindingTimeSeriesSummary.builder().timestamp(timestamp).taskId(taskId).taskName(taskName)
        .timeAnalysisStarted(timeAnalysisStarted).timeAnalysisEnded(timeAnalysisEnded).analysisDbTimeInSecs(analysisDbTimeInSecs)
        .analysisAvgActiveSessions(analysisAvgActiveSessions).findingId(findingId).categoryName(categoryName).categoryDisplayName(categoryDisplayName)
        .name(name).message(message).impactPercent(impactPercent).impactDbTimeInSecs(impactDbTimeInSecs).impactAvgActiveSessions(impactAvgActiveSessions)
        .build());
  }

  @Override
  public AddmDbFindingTimeSeriesCollection convertQueryResult(final TargetContext targetContext, final QueryStatusResult queryStatusResult)
      throws QueryException
  {
    final QueryDataset dataset = this.getFirstDataset(targetContext, queryStatusResult);
    final List<AddmDbFindingTimeSeriesSummary> items = this.getItems(dataset);
    return (AddmDbFindingTimeSeriesCollection.builder().items(items).dbQueryTimeInSecs(this.getQueryDbTime(dataset)).name(this.getDatasetName(dataset))
        .version(this.getDataVersion(dataset)).build());
  }

  @Override
  public String getDefaultSortColumn()
  {
    // Timestamp descending puts the latest analysis periods on the first page.
    return (SortEnums.AddmDbFindingTimeSeriesSortBy.TIMESTAMP.getName());
  }

  @Override
  public String getDefaultSortOrder()
  {
    return (SortEnums.SortOrder.DESC.getName());
  }
}
