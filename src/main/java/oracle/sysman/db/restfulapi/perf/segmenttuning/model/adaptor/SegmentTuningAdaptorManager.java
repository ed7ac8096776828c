package oracle.sysman.db.restfulapi.perf.segmenttuning.model.adaptor;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.QueryManagerFactory;
import oracle.sysman.db.restfulapi.perf.segmenttuning.model.pojo.SegmentTuningQueryType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Manager class that provides 'getDataAdaptor(queryType)' method to easily instantiate a data adaptor based on a query type
 */
public class SegmentTuningAdaptorManager {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SegmentTuningAdaptorManager.class);
    private QueryManagerFactory queryManagerFactory;
    private Map<String, SegmentTuningDataAdaptor> adaptorMap;

    public SegmentTuningAdaptorManager(QueryManagerFactory queryManagerFactory) {
        this.queryManagerFactory = queryManagerFactory;
        this.adaptorMap = new HashMap<>();
    }

    /**
     * Get the appropriate data adaptor product based on the given query type.
     *
     * @param queryType A query type among predefined types
     * @return The caller should cast the return value based on the given query type
     */
    public SegmentTuningDataAdaptor getDataAdaptor(SegmentTuningQueryType queryType) {
        // The factory lookup runs on every call, even when a cached adaptor is returned. Only the
        // first lookup for each type is passed into a new adaptor.
        GroupQueryManager groupQueryManager = queryManagerFactory.getQueryTemplateManager("segmenttuning");
        // Adaptors are cached by query type name in a plain HashMap with no synchronization, so
        // one instance is reused per type.
        SegmentTuningDataAdaptor adaptor = adaptorMap.get(queryType.name());
        if (adaptor == null) {
            switch (queryType) {
                case SEGMENT_TUNING_TASK_CREATE:
                    adaptor = new SegmentTuningCreateAdaptor(groupQueryManager, queryType);
                    break;
                default:
                    // An unhandled type is only logged. The adaptor stays null, and that null is
                    // cached and returned to the caller.
                    s_log.error("[SEGMENTTUNING] Unexpected queryType: " + queryType.name());
            }
            adaptorMap.put(queryType.name(), adaptor);
        }
        return adaptor;
    }

}
