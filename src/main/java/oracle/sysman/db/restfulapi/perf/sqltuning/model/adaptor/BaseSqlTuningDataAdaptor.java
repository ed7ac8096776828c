/*
 * Shared base for SQL tuning adaptors. It turns a caller's parameter map into a submit context for
 * the query template named after the adaptor's query type, and leaves row and result conversion to
 * subclasses. createQueryContext first passes the map through convertedMap, which subclasses may
 * override, and then asks the template manager for the context.
 */
package oracle.sysman.db.restfulapi.perf.sqltuning.model.adaptor;

import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.common.adaptor.BaseDataAdaptor;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.exception.SqlExecException;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.pojo.SqlTuningQueryType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * A base data converter and SQL Tuning convert conversion helper that converts a QueryStatusResult to the target data pojo and
 * provide convert conversion helper methods.
 *
 * @param <D> Type of the target data pojo
 * @param <R> Type of the target row pojo
 */
public abstract class BaseSqlTuningDataAdaptor<D, R> extends BaseDataAdaptor implements SqlTuningDataAdaptor<D, R> {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(BaseSqlTuningDataAdaptor.class);
    protected GroupQueryManager templateManager;
    protected final SqlTuningQueryType sqlTuningQueryType;

    public BaseSqlTuningDataAdaptor(final GroupQueryManager templateManager, final SqlTuningQueryType sqlTuningQueryType) {
        this.templateManager = templateManager;
        this.sqlTuningQueryType = sqlTuningQueryType;
    }

    @Override
    public SqlTuningQueryType getSqlTuningQueryType() {
        return sqlTuningQueryType;
    }

    @Override
    public Map<String, Object> convertedMap(final TargetContext targetContext, Map<String, Object> originalMap) throws QueryException {
        // Entries with null values are dropped because Collectors.toMap throws on a null value, so
        // a key mapped to null reaches the template as absent, for example a missing total time
        // limit.
        return originalMap.entrySet().stream().filter(e -> e.getValue() != null).collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue()));
    }

    @Override
    public SubmitQueryCtx createQueryContext(final TargetContext targetContext, final Map<String, Object> paramValueMap) throws QueryException {
        try {
            Map<String, Object> map = convertedMap(targetContext, paramValueMap);
            // The enum constant's name, such as SQL_TUNING_TASK_CREATE_SOURCE_AWR, is the template
            // key.
            SubmitQueryCtx queryContext = templateManager.createSubmitQueryCtx(targetContext, getSqlTuningQueryType().name(), map);
            return queryContext;
        } catch (SqlExecException e) {
            // Only the message of the SqlExecException is carried into the QueryException.
            throw new QueryException(e.getMessage());
        }
    }

}
