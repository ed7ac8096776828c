package oracle.sysman.db.restfulapi.perf.segmenttuning.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.segmenttuning.model.pojo.SegmentTuningQueryType;

/**
 * Adaptor interface for segment tuning operations.
 *
 * @param<D> a datatype of the output object from a result of query template
 * @param<R> a datatype of a row of the result data set without query template
 */
public interface SegmentTuningDataAdaptor<D, R> {
    /**
     * Create a query context that can be submitted via the query template manager.
     *
     * @param targetContext A target context to be passed into emlib API for any EM context validation purpose.
     * @param paramValueMap A map of (key, value) pairs to be used to fill in the template.
     * @return A query context
     * @throws QueryException An exception during parameter injection
     */
    SubmitQueryCtx createQueryContext(final TargetContext targetContext,
                                      final Map<String, Object> paramValueMap) throws QueryException;

    /**
     * Perform any necessary conversion from raw query parameter values to template-friendly values and filter out any optional parameter values if missing.
     *
     * @param targetContext An EM target context required by the template query manager
     * @param originalMap A map of zero or more entries containing raw query parameters with possible null values
     * @return A filtered map from which all null values are removed
     * @throws QueryException If the conversion fails
     */
    Map<String, Object> convertedMap(final TargetContext targetContext,
                                     final Map<String, Object> originalMap) throws QueryException;

    /**
     * Convert a query status result from a SQL execution to a data object. The result can be
     * anything from a single value to a collection of data in any format.
     *
     * @param targetContext An EM target context required by the template query manager
     * @param queryStatusResult  A query status result from the query execution
     * @return A new data object extracted from the query status result
     * @throws QueryException If the result cannot be converted
     */
    D convertQueryResult(final TargetContext targetContext,
                         final QueryStatusResult queryStatusResult) throws QueryException;

    /**
     * Convert a single row from the query result to an object of the specified type R.
     *
     * @param row A row of the query result data
     * @return A POJO object produced by converting
     */
    R convertRow(final List<Object> row);

    /**
     * Used by the base adaptor to pick the query template by this type's name.
     */
    SegmentTuningQueryType getSegmentTuningQueryType();
}
