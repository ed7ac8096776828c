/*
 * Declares the operations for reading and changing job-service configuration. It covers listing
 * and fetching contexts; reading, setting and deleting parameters one at a time or in bulk;
 * fetching parameter metadata; and reloading contexts or metadata. Single-parameter writes take
 * the expected old value alongside the key. Bulk writes take a request body of items and return a
 * per-key result.
 */
package oracle.sysman.core.jobs.configuration.processor;

import java.util.Collection;

import oracle.sysman.core.jobs.configuration.data.JsonBulkResult;
import oracle.sysman.core.jobs.configuration.data.JsonBulkUpdateRequestBody;
import oracle.sysman.core.jobs.configuration.data.JsonParameterContext;
import oracle.sysman.core.jobs.configuration.data.JsonParameterKey;
import oracle.sysman.core.jobs.configuration.data.JsonParameterMetadata;
import oracle.sysman.core.jobs.configuration.data.JsonParameterValue;
import oracle.sysman.core.jobs.model.result.ResourceListResult;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterValue;

public interface JobsConfigurationProcessor {

    ResourceListResult<JsonParameterContext> listContexts();

    ParameterContext getContext(String ctxName);

    ResourceListResult<JsonParameterValue> listContextParams(String contextName, boolean withDetails);

    /**
     * withDetails is passed through as given, and the implementation forwards it to the backing
     * service unchanged.
     */
    ParameterValue getParam(String ctxName, String paramName, boolean withDetails);

    ParameterValue setParam(String ctxName, String paramName, Object oldValue, Object newValue);

    void deleteParam(String ctxName, String paramName, Object oldValue);

    JsonBulkResult<ParameterValue> getParams(Collection<JsonParameterKey> params, boolean withDetails);

    JsonBulkResult<ParameterValue> setParams(JsonBulkUpdateRequestBody params);

    JsonBulkResult<Void> deleteParams(JsonBulkUpdateRequestBody params);

    JsonParameterMetadata getMetadata(String paramName);
    
    /**
     * The reload methods return nothing and refresh separately the whole set, one named context,
     * or the metadata.
     */
    void reloadAllContexts();
    void reloadContext(String ctxName);
    void reloadMetadata();
}
