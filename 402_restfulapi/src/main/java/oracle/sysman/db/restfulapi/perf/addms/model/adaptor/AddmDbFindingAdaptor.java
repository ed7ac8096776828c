/*
 * Turns rows of the ADDM findings query into AddmDbFindingAggregation items and wraps them in a
 * collection, using the column and dataset helpers of PaginatedAddmDataAdaptor. convertQueryResult
 * takes the first dataset of a finished query, and getItems maps each of its rows through
 * convertRow. The collection carries those rows along with the dataset's query time, name and
 * version. Unless the caller sets a sort, findings are ordered by overall impact, largest first.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.List;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingAggregation;
import oracle.sysman.db.restfulapi.perf.addms.pojo.AddmDbFindingAggregationCollection;
import oracle.sysman.db.restfulapi.perf.addms.pojo.SortEnums;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.pojo.QueryDataset;

public class AddmDbFindingAdaptor
        extends PaginatedAddmDataAdaptor<AddmDbFindingAggregationCollection, AddmDbFindingAggregation>
{
    public AddmDbFindingAdaptor(GroupQueryManager templateManager, AddmQueryType addmQueryType)
    {
        super(templateManager, addmQueryType, SortEnums.AddmDbFindingSortBy.class);
    }

    @Override
    public AddmDbFindingAggregation convertRow(List<Object> row)
    {
        // Columns are read strictly by position, so the nine reads below (indexes 0 to 8) must
        // follow the column order of the findings dataset; adding a read in the middle shifts
        // every later field.
        int idx = 0;
        String findingId = getString(row, idx++);
        String categoryName = getString(row, idx++);
        String name = getString(row, idx++);
        String message = getString(row, idx++);
        Double impactOverallPercent = getDouble(row, idx++);
        Double impactMaxPercent = getDouble(row, idx++);
        Double impactAvgActiveSessions = getDouble(row, idx++);
        Long frequencyCount = getLong(row, idx++);
        Long recommendationCount = getLong(row, idx++);

        // The display name is derived from the raw category value rather than read from the row,
        // so the dataset needs no column for it.
        String categoryDisplayName = getFindingCategoryDisplayName(categoryName);

        return AddmDbFindingAggregation.builder()
                                       .findingId(findingId)
                                       .categoryName(categoryName)
                                       .categoryDisplayName(categoryDisplayName)
                                       .name(name)
                                       .message(message)
                                       .impactOverallPercent(impactOverallPercent)
                                       .impactMaxPercent(impactMaxPercent)
                                       .impactAvgActiveSessions(impactAvgActiveSessions)
                                       .frequencyCount(frequencyCount)
                                       .recommendationCount(recommendationCount)
                                       .build();
    }

    @Override
    public AddmDbFindingAggregationCollection convertQueryResult(TargetContext targetContext,
                                                                 QueryStatusResult queryStatusResult) throws QueryException
    {
        // Only the first dataset of the query result is read; the items and the metadata below all
        // come from that one dataset.
        QueryDataset dataset = getFirstDataset(targetContext, queryStatusResult);

        List<AddmDbFindingAggregation> items = getItems(dataset);

        return AddmDbFindingAggregationCollection.builder()
                                                 .items(items)
                                                 .dbQueryTimeInSecs(getQueryDbTime(dataset))
                                                 .name(getDatasetName(dataset))
                                                 .version(getDataVersion(dataset))
                                                 .build();
    }

    @Override
    public String getDefaultSortColumn()
    {
        // This is the default when the caller gives no sort column, so together with DESC below
        // the findings with the largest overall impact come first.
        return SortEnums.AddmDbFindingSortBy.IMPACT_OVERALL_PERCENT.getName();
    }

    @Override
    public String getDefaultSortOrder()
    {
        return SortEnums.SortOrder.DESC.getName();
    }
}
