package oracle.sysman.db.restfulapi.perf.segmenttuning.model.adaptor;

import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.db.restfulapi.common.querytemplate.GroupQueryManager;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.SubmitQueryCtx;
import oracle.sysman.db.restfulapi.common.querytemplate.pojo.TargetContext;
import oracle.sysman.db.restfulapi.perf.common.adaptor.BaseDataAdaptor;
import oracle.sysman.db.restfulapi.perf.common.exception.QueryException;
import oracle.sysman.db.restfulapi.perf.common.exception.SqlExecException;
import oracle.sysman.db.restfulapi.perf.segmenttuning.model.pojo.SegmentTuningQueryType;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Base data adaptor class for segment tuning operations. In case of any common behavior implementation
 * put that into the base data adaptor. Each subclass implements the SegmentTuningDataAdaptor interface.
 *
 * @param <D> a datatype of the output object from a result of query template
 * @param <R> a datatype of a row of the result data set without query template 
 */
public abstract class BaseSegmentTuningDataAdaptor<D, R> extends BaseDataAdaptor implements SegmentTuningDataAdaptor<D, R> {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(BaseSegmentTuningDataAdaptor.class);

    protected GroupQueryManager templateManager;

    protected final SegmentTuningQueryType segmentTuningQueryType;

    public BaseSegmentTuningDataAdaptor(final GroupQueryManager templateManager,
                                   final SegmentTuningQueryType segmentTuningQueryType) {
        this.templateManager = templateManager;
        this.segmentTuningQueryType = segmentTuningQueryType;
    }

    /**
     * Get the query type supported by this data adaptor
     */
    @Override
    public SegmentTuningQueryType getSegmentTuningQueryType() {
        return this.segmentTuningQueryType;
    }

    /**
     * Remove entries with null values.
     * @param targetContext An EM target context required by the template query manager
     * @param originalMap A map of zero or more entries containing raw query parameters with possible null values
     * @return A filtered map from which all null values are removed
     * @throws QueryException If the conversion fails
     */
    @Override
    public Map<String, Object> convertedMap(final TargetContext targetContext, final Map<String, Object> originalMap) throws QueryException {
        // Values are dropped, not keys, so a caller can put every optional parameter and let this
        // filter remove the unset ones. Collectors.toMap would throw on a null value, so the
        // filter must come first. An empty input gives an empty map, and a null originalMap throws
        // NullPointerException.
        return originalMap.entrySet()
                          .stream()
                          .filter(e -> e.getValue() != null)
                          .collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue()));
    }

    /**
     * Create a query context that can be submitted via the query template manager.
     * @param targetContext A target context to be passed into emlib API for any EM context validation purpose.
     * @param paramValueMap A map of (key, value) pairs to be used to fill in the template.
     * @return A query context
     * @throws QueryException An exception during parameter injection
     */
    @Override
    public SubmitQueryCtx createQueryContext(final TargetContext targetContext,
                                             final Map<String, Object> paramValueMap) throws QueryException {
        try {
            // Nulls are stripped before the template sees the map, so a missing optional parameter
            // is simply absent rather than bound as null.
            Map<String, Object> map = convertedMap(targetContext, paramValueMap);
            // The template is looked up by the enum constant name, so renaming a
            // SegmentTuningQueryType constant also changes which template is used.
            SubmitQueryCtx queryContext = templateManager.createSubmitQueryCtx(targetContext,
                                                                               getSegmentTuningQueryType().name(),
                                                                               map);
            return queryContext;
        } catch (SqlExecException e) {
            // Only the message is carried over. The SqlExecException cause and its stack trace are
            // not attached to the QueryException.
            throw new QueryException(e.getMessage());
        }
    }

}
