/*
 * A process-wide registry maps query group keys to GroupQueryManager objects, creating each one
 * from a registration file path the first time its group is registered. Callers must register a
 * group before looking it up. Registration and lookup share one HashMap, guarded by a lock on the
 * map itself, which is separate from the class lock that getInstance uses.
 */
package oracle.sysman.db.restfulapi.common.querytemplate;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.restfulapi.perf.common.exception.SqlExecConfigException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class QueryManagerFactory {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(QueryManagerFactory.class);

    /**
     * These group keys are offered to callers, but neither registerQueryGroup nor
     * getQueryTemplateManager checks keys against them.
     */
    public static final String AWRVIEWER_QUERY_GROUP = "awrv";
    public static final String ADDMSPOTLIGHT_QUERY_GROUP = "addms";
    public static final String SQLTUNING_QUERY_GROUP = "sqltuning";
    public static final String SEGMENTTUNING_QUERY_GROUP = "segmenttuning";

    /**
     * getInstance is synchronized, so only one instance is created even on concurrent first calls.
     */
    private static QueryManagerFactory singletonInstance = null;

    /**
     * Each group name keeps one manager for the lifetime of the singleton, since no entry is ever
     * removed.
     */
    private Map<String, GroupQueryManager> queryTemplateManagerMap = new HashMap<String, GroupQueryManager>();

    private QueryManagerFactory() {}

    public static synchronized QueryManagerFactory getInstance() {
        if(singletonInstance == null)
            singletonInstance = new QueryManagerFactory();
        return singletonInstance;
     }

    public void registerQueryGroup(String queryGroup, String registrationFilePath) throws SqlExecConfigException {
        // Registration and getQueryTemplateManager both access the HashMap under the same
        // lock.
        synchronized (queryTemplateManagerMap) {
            GroupQueryManager queryTemplateManager = queryTemplateManagerMap.get(queryGroup);
            // A second registration of the same group is ignored, even with a different file path.
            if(queryTemplateManager == null) {
                // If construction throws, the put is skipped and the group stays unregistered, so
                // a later call can retry it.
                queryTemplateManager = new GroupQueryManager(queryGroup, registrationFilePath);
                queryTemplateManagerMap.put(queryGroup, queryTemplateManager);
            } else {
                s_log.warn(MessageFormat.format("[QUERYTEMPLATE] Query group {0} was already registered.", queryGroup));
            }
        }
    }

    /**
     * Returns null for a group that was never registered, or whose registration failed.
     */
    public GroupQueryManager getQueryTemplateManager(String queryGroup) {
        synchronized (queryTemplateManagerMap) {
            return queryTemplateManagerMap.get(queryGroup);
        }
    }

}
