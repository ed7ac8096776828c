package oracle.sysman.db.restfulapi.perf.sqltuning.model.adaptor;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.pojo.QueryStatusResult;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.pojo.SqlTuningQueryType;

/**
 * A SQL Tuning data converter that converts a QueryStatusResult to the target data pojo and
 * provide convert conversion helper methods.
 * 
 * @param <D> Type of the target data pojo
 * @param <R> Type of the target row pojo
 */
public interface SqlTuningDataAdaptor<D, R> {

	/**
	 * Converts the parameters with convertedMap and builds the query context for this adaptor's
	 * query type.
	 */
	SubmitQueryCtx createQueryContext(TargetContext targetContext, Map<String, Object> paramValueMap) throws QueryException;

	/**
	 * Returns the parameter map to bind, in its final form.
	 */
	Map<String, Object> convertedMap(TargetContext targetContext, Map<String, Object> originalMap) throws QueryException;

	/**
	 * Returns null when the result has no rows, as the create adaptor shows.
	 */
	D convertQueryResult(final TargetContext targetContext, final QueryStatusResult queryStatusResult) throws QueryException;

	R convertRow(List<Object> row);

	SqlTuningQueryType getSqlTuningQueryType();

}
