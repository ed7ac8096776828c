/*
 * Hands out one data adaptor per ADDM query type, building it on first request and reusing it
 * afterwards. getDataAdaptor fetches the "addms" group query manager from the factory and looks up
 * the type's name in adaptorMap. On a miss it picks the adaptor class with a switch over the query
 * type and stores the new instance under that name. Several query types map to the same adaptor
 * class, but each still gets its own instance, built with its own query type.
 */
package oracle.sysman.db.restfulapi.perf.addms.model.adaptor;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.QueryManagerFactory;
import oracle.sysman.db.restfulapi.perf.addms.model.pojo.AddmQueryType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class AddmAdaptorManager
{
    private final static LoggerWrapper s_log = LoggerWrapper.getInstance(AddmAdaptorManager.class);

    /**
     * Supplies the group query manager that every new adaptor is built with.
     */
    private QueryManagerFactory queryManagerFactory;

    // Data adaptors cached by query type name
    private Map<String, AddmDataAdaptor> adaptorMap;

    /**
     * The map starts empty, and adaptors are created lazily by getDataAdaptor.
     */
    public AddmAdaptorManager(QueryManagerFactory queryManagerFactory)
    {
        this.queryManagerFactory = queryManagerFactory;

        adaptorMap = new HashMap<String, AddmDataAdaptor>();
    }

    public AddmDataAdaptor getDataAdaptor(AddmQueryType queryType)
    {
        // The manager is fetched on every call, before the cache lookup, so it is fetched even
        // when a cached adaptor is returned and it goes unused.
        GroupQueryManager groupQueryManager = queryManagerFactory.getQueryTemplateManager("addms");

        // Keys are enum constant names, so each query type has exactly one cache slot.
        AddmDataAdaptor addmDataAdaptor = adaptorMap.get(queryType.name());

        if (addmDataAdaptor == null) {
            switch(queryType)
            {
                case ADDM_DBS:
                    addmDataAdaptor = new AddmDbAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_INSTANCES:
                    addmDataAdaptor = new AddmDbInstanceAdaptor(groupQueryManager, queryType);
                    break;
                // The plain and aggregated findings time-series types use the same adaptor class;
                // the query type passed in is what tells the two instances apart.
                case ADDM_DB_FINDINGS_TIME_SERIES:
                case ADDM_DB_AGGREGATED_FINDINGS_TIME_SERIES:
                    addmDataAdaptor = new AddmDbFindingTimeSeriesAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_FINDINGS:
                    addmDataAdaptor = new AddmDbFindingAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_FINDING_RECOMS:
                    addmDataAdaptor = new AddmDbFindingRecomAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_FINDING_INSTANCES:
                    addmDataAdaptor = new AddmDbFindingInstanceAdaptor(groupQueryManager, queryType);
                    break;
                // All eight recommendation time-series types, plain and aggregated, share
                // AddmDbRecomTimeSeriesAdaptor.
                case ADDM_DB_RECOMS_ALL_TIME_SERIES:
                case ADDM_DB_AGGREGATED_RECOMS_ALL_TIME_SERIES:
                case ADDM_DB_AGGREGATED_RECOMS_SQL_STMTS_TIME_SERIES:
                case ADDM_DB_AGGREGATED_RECOMS_SCHEMA_OBJECTS_TIME_SERIES:
                case ADDM_DB_AGGREGATED_RECOMS_DB_PARAMETERS_TIME_SERIES:
                case ADDM_DB_RECOMS_SQL_STMTS_TIME_SERIES:
                case ADDM_DB_RECOMS_SCHEMA_OBJECTS_TIME_SERIES:
                case ADDM_DB_RECOMS_DB_PARAMETERS_TIME_SERIES:
                    addmDataAdaptor = new AddmDbRecomTimeSeriesAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_EVENTS_TIME_SERIES:
                    addmDataAdaptor = new AddmDbEventTimeSeriesAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_RECOMS_ALL:
                case ADDM_DB_RECOMS_SQL_STMTS:
                case ADDM_DB_RECOMS_SCHEMA_OBJECTS:
                case ADDM_DB_RECOMS_DB_PARAMETERS:
                    addmDataAdaptor = new AddmDbRecomAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_SQL_STMTS:
                    addmDataAdaptor = new AddmDbSqlStatementAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_PARAMS:
                    addmDataAdaptor = new AddmDbParameterAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_PARAM_CHANGES:
                    addmDataAdaptor = new AddmDbParameterChangeAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_FINDING_CATEGORIES:
                    addmDataAdaptor = new AddmDbFindingCategoryAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_RECOM_CATEGORIES:
                    addmDataAdaptor = new AddmDbRecomCategoryAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_EVENT_CATEGORIES:
                    addmDataAdaptor = new AddmDbEventCategoryAdaptor(groupQueryManager, queryType);
                    break;
                case ADDM_DB_TIME_AGGREGATION_TYPES:
                    addmDataAdaptor = new AddmDbTimeAggregationTypeAdaptor(groupQueryManager, queryType);
                    break;
                // For a type with no case the adaptor stays null, the error is logged, and null is
                // returned to the caller.
                default:
                    s_log.error("[ADDMS] Unexpected queryType: " + queryType.name());
                    break;
            }

            // A null adaptor is stored too, but the lookup treats null as a miss, so each later
            // request for that type runs the switch again and logs again.
            adaptorMap.put(queryType.name(), addmDataAdaptor);
        }

        return addmDataAdaptor;
    }
}
