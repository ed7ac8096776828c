/*
 * Lists the history of value changes for one initialisation parameter across snapshots.
 * createQueryParamMap adds the parameter name and an optional value filter to the common
 * parameters. convertQueryResult converts each row of the first dataset with convertRow and wraps
 * the list with query time, name and version. The default order is ascending by begin snapshot id,
 * so the oldest change comes first.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterChangeAggregation;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterChangeAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AddmDbParameterChangeAdaptor
    extends PaginatedAddmDataAdaptor<AddmDbParameterChangeAggregationCollection, AddmDbParameterChangeAggregation>
{
  public AddmDbParameterChangeAdaptor(final GroupQueryManager templateManager, final AddmQueryType addmQueryType)
  {
    super(templateManager, addmQueryType, SortEnums.AddmDbParameterChangeSortBy.class);
  }

  public Map<String, Object> createQueryParamMap(final String dbId, final Integer instNum, final Integer beginSnId, final Integer endSnId, final String beginTime,
                                                 final String endTime, final String name, final String valueContains, final String page, final Integer limit,
                                                 final String sortBy, final String sortOrder)
      throws QueryException
  {
    Map<String, Object> map = this.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
    // Only the name is passed with the flag true here. valueContains, like the other adaptors'
    // optional filters, is passed with false.
    this.addQueryParam(map, AddmQueryParam.NAME.getName(), name, true);
    this.addQueryParam(map, AddmQueryParam.VALUE_CONTAINS.getName(), valueContains, false);
    return (map);
  }

  @Override
  public AddmDbParameterChangeAggregation convertRow(final List<Object> row)
  {
    // Columns are read by fixed position, and columns 0 and 3 are not read here, so the query's
    // select list must keep these positions. isDefault is true only for the exact text "TRUE";
    // null gives false.
    return (AddmDbParameterChangeAggregation.builder().instNum(this.getInteger(row, 1)).snapshotId(this.getInteger(row, 2)).timeBegin(this.getDate(row, 4))
        .timeEnd(this.getDate(row, 5)).previousValue(this.getString(row, 6)).value(this.getString(row, 7)).isDefault("TRUE".equals(this.getString(row, 8)))
        .valueModified(this.getString(row, 9)).build());
  }

  @Override
  public AddmDbParameterChangeAggregationCollection convertQueryResult(final TargetContext targetContext, final QueryStatusResult queryStatusResult)
      throws QueryException
  {
    final QueryDataset dataset = this.getFirstDataset(targetContext, queryStatusResult);
    final List<AddmDbParameterChangeAggregation> items = this.getItems(dataset);
    return (AddmDbParameterChangeAggregationCollection.builder().items(items).dbQueryTimeInSecs(this.getQueryDbTime(dataset)).name(this.getDatasetName(dataset))
        .version(this.getDataVersion(dataset)).build());
  }

  @Override
  public String getDefaultSortColumn()
  {
    // With ASC below, changes come out in snapshot order, earliest first.
    return (SortEnums.AddmDbParameterChangeSortBy.BEGIN_SNAP_ID.getName());
  }

  @Override
  public String getDefaultSortOrder()
  {
    return (SortEnums.SortOrder.ASC.getName());
  }
}
