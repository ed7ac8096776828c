package oracle.sysman.db.restfulapi.perf.sqltuning.model.adaptor;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.QueryManagerFactory;
import oracle.sysman.db.restfulapi.perf.sqltuning.model.pojo.SqlTuningQueryType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Creates and caches the SQL tuning data adaptor based on the query type.
 *
 */

public class SqlTuningAdaptorManager {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SqlTuningAdaptorManager.class);

    private QueryManagerFactory queryManagerFactory;
    private Map<String, SqlTuningDataAdaptor> adaptorMap;

    /**
     * Creates the SqlTuningAdaptorManager with the query manager factory.
     * 
     * @param queryManagerFactory The factory providing the query template managers
     */
    public SqlTuningAdaptorManager(final QueryManagerFactory queryManagerFactory) {
        this.queryManagerFactory = queryManagerFactory;
        adaptorMap = new HashMap<>();
    }

    /**
     * Creates the data converter based on the query type.
     * 
     * @param queryType The query type
     * @return The appropriate data converter
     */
    public SqlTuningDataAdaptor getDataAdaptor(final SqlTuningQueryType queryType) {
        // The query manager is fetched on every call, but it is only used when a new adaptor has
        // to be built.
        GroupQueryManager groupQueryManager = queryManagerFactory.getQueryTemplateManager("sqltuning");
        // Adaptors are cached by query type name, so there is one shared instance per type. The
        // HashMap has no synchronization.
        SqlTuningDataAdaptor sqlTuningDataAdaptor = adaptorMap.get(queryType.name());
        if (sqlTuningDataAdaptor == null) {
            switch (queryType) {
                case SQL_TUNING_TASK_CREATE_SOURCE_AWR:
                    sqlTuningDataAdaptor = new SqlTuningCreateAdaptor(groupQueryManager, queryType);
                    break;
                default:
                    // An unknown type is only logged; null is then cached for that name and
                    // returned on this and every later call.
                    s_log.error("[SQLTUNING] Unexpected queryType: " + queryType.name());
            }
            adaptorMap.put(queryType.name(), sqlTuningDataAdaptor);
        }
        return sqlTuningDataAdaptor;
    }

}
