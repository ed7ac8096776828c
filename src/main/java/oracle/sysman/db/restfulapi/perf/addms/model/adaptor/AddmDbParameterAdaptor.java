/*
 * Builds a list of initialisation parameters with their begin and end values over an ADDM period.
 * createQueryParamMap adds filter parameters to the common ones, and convertQueryResult takes the
 * first dataset. The overridden getItems walks its rows in order with a one-element array shared
 * across rows. Through that array, convertRow drops per-instance rows that follow a row already
 * covering all instances. Results sort by parameter name ascending by default.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryParam;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterAggregation;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbParameterAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AddmDbParameterAdaptor extends PaginatedAddmDataAdaptor<AddmDbParameterAggregationCollection, AddmDbParameterAggregation>
{
  /**
   * Each returned item is flagged high impact when its name is in this list, matched exactly and
   * case-sensitively.
   */
  public static final ImmutableList<String> HIGH_IMPACT_PARAMETERS = ImmutableList.of("cpu_count", "cpu_min_count", "pga_aggregate_limit", "pga_aggregate_target", "sga_max_size", "sga_target");

  public AddmDbParameterAdaptor(final GroupQueryManager templateManager, final AddmQueryType addmQueryType)
  {
    super(templateManager, addmQueryType, SortEnums.AddmDbParameterSortBy.class);
  }

  public Map<String, Object> createQueryParamMap(final String dbId, final Integer instNum, final Integer beginSnId, final Integer endSnId, final String beginTime,
                                                 final String endTime, final String hasRecommendations, final String nameOrValueContains, final String isChanged,
                                                 final String isDefault, final String valueModified, final String page, final Integer limit, final String sortBy,
                                                 final String sortOrder)
      throws QueryException
  {
    Map<String, Object> map = this.createQueryParamMap(dbId, instNum, beginSnId, endSnId, beginTime, endTime, page, limit, sortBy, sortOrder);
    // All five filters are optional strings added after the shared paging and range parameters.
    this.addQueryParam(map, AddmQueryParam.HAS_RECOMMENDATIONS.getName(), hasRecommendations, false);
    this.addQueryParam(map, AddmQueryParam.NAME_OR_VALUE_CONTAINS.getName(), nameOrValueContains, false);
    this.addQueryParam(map, AddmQueryParam.IS_CHANGED.getName(), isChanged, false);
    this.addQueryParam(map, AddmQueryParam.IS_DEFAULT.getName(), isDefault, false);
    this.addQueryParam(map, AddmQueryParam.VALUE_MODIFIED.getName(), valueModified, false);

    return (map);
  }

  @Override
  public AddmDbParameterAggregation convertRow(final List<Object> row)
  {
    return null;
  }

  /**
   * Column 1 holds the instance number, where 0 means the value is the same on all instances. The
   * array slot carries the name of the last all-instance parameter, so the following rows of that
   * same name are skipped. For example, rows (sga_target,0), (sga_target,1), (cpu_count,2) give
   * sga_target with instNum null, skip the second row, then give cpu_count with instNum 2, which
   * also clears the slot.
   */
  public AddmDbParameterAggregation convertRow(final List<Object> row, final String[] skipInstanceSpecificRowsForParameter)
  {
    final String name = this.getString(row, 0);
    final boolean isHighImpact = HIGH_IMPACT_PARAMETERS.contains(name);
    Integer instNum = this.getInteger(row, 1);
    // A null instance number drops the row without touching the slot, so a skip in progress
    // continues past it.
    if ((instNum == null) || ((skipInstanceSpecificRowsForParameter[0] != null) && skipInstanceSpecificRowsForParameter[0].equals(name)))
    {
      return (null);
    }

    final boolean isSameForAllInstances = instNum.intValue() == 0;
    // Only an emitted row changes the slot. The skip therefore works only on rows that directly
    // follow the all-instance row of the same name.
    skipInstanceSpecificRowsForParameter[0] = (isSameForAllInstances ? name : null);
    // A null instNum in the output marks a value common to all instances.
    instNum = isSameForAllInstances ? null : instNum;

    // Flag columns become true only for the exact text "TRUE"; null or any other text gives false.
    return (AddmDbParameterAggregation.builder().name(name).instNum(instNum).beginValue(this.getString(row, 2)).endValue(this.getString(row, 3))
        .isChanged("TRUE".equals(this.getString(row, 4))).isDefault("TRUE".equals(this.getString(row, 5))).valueModified(this.getString(row, 6)).isHighImpact(isHighImpact)
        .build());
  }

  @Override
  public List<AddmDbParameterAggregation> getItems(final QueryDataset dataset)
  {
    final List<AddmDbParameterAggregation> items = new ArrayList<>();
    // A fresh slot is made for each dataset, so skip state never carries over between calls. Null
    // rows are passed over and do not reset it.
    final String[] skipInstanceSpecificRowsForParameter = {null};
    for (final List<Object> row : dataset.getRows())
    {
      if (row != null)
      {
        final AddmDbParameterAggregation param = this.convertRow(row, skipInstanceSpecificRowsForParameter);
        if (param != null)
        {
          items.add(param);
        }
      }
    }
    return (items);
  }

  @Override
  public AddmDbParameterAggregationCollection convertQueryResult(final TargetContext targetContext, final QueryStatusResult queryStatusResult)
      throws QueryException
  {
    final QueryDataset dataset = this.getFirstDataset(targetContext, queryStatusResult);
    final List<AddmDbParameterAggregation> items = this.getItems(dataset);
    return (AddmDbParameterAggregationCollection.builder().items(items).dbQueryTimeInSecs(this.getQueryDbTime(dataset)).name(this.getDatasetName(dataset))
        .version(this.getDataVersion(dataset)).build());
  }

  @Override
  public String getDefaultSortColumn()
  {
    return (SortEnums.AddmDbParameterSortBy.NAME.getName());
  }

  @Override
  public String getDefaultSortOrder()
  {
    return (SortEnums.SortOrder.ASC.getName());
  }
}
