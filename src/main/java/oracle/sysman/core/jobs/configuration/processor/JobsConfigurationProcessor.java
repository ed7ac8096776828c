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

/**
 * Interface for all functions for working with job system configuration parameters.
 */
public interface JobsConfigurationProcessor {

    /**
     * Gets a list of all known context
     *
     * @return list of configuration contexts
     * @see JsonParameterContext for details
     */
    ResourceListResult<JsonParameterContext> listContexts();

    /**
     * Gets description of one specific context
     *
     * @param ctxName context name
     * @return specific context description
     * @see JsonParameterContext for details
     */
    ParameterContext getContext(String ctxName);

    /**
     * Gets a list of all parameter values defined in the specific context
     *
     * @param ctxName context name
     * @param withDispatcherValues true if the detailed listing is requested
     * @return list of all parameters values for specific context
     * @see JsonParameterValue for details
     */
    ResourceListResult<JsonParameterValue> listContextParams(String ctxName, boolean withDispatcherValues);
    /**
     * Gets value and other details of one parameter from given context
     *
     * @param ctxName context name
     * @param paramName parameter name
     * @param withDispatcherValues true if the detailed result is requested
     * @return parameter value and other details of one parameter from given context
     * @see JsonParameterValue for details
     * @see #getParams(Collection, boolean)
     */
    ParameterValue getParam(String ctxName, String paramName, boolean withDispatcherValues);
    /**
     * Gets value and other details of many parameters.
     *
     * @param params list of wanted parameter keys
     * @param withDispatcherValues true if the detailed result is requested
     * @return (json) list of values and other details (exceptions) for requested parameters.
     * @see JsonBulkResult for details of the envelope with list of values
     */
    JsonBulkResult<ParameterValue> getParams(Collection<JsonParameterKey> params, boolean withDispatcherValues);
    /**
     * Sets new value for one parameter
     * @param ctxName context name of the parameter
     * @param paramName parameter name
     * @param oldValue previous value of the parameter used for validation before the change is allowed, or null to skip the check
     * @param newValue new value to be set
     * @return parameter definition with new value and metadata
     */
    ParameterValue setParam(String ctxName, String paramName, Object oldValue, Object newValue);
    /**
     * Sets new values for a list of parameters
     * @param params list of param name value pairs
     * @return bulk result with parameter definitions with new value and metadata
     * @see JsonBulkUpdateRequestBody
     * @see #setParam(String, String, Object, Object)
     */
    JsonBulkResult<ParameterValue> setParams(JsonBulkUpdateRequestBody params);
    /**
     * Deletes one parameter value from a context; throws an exception if the delete fails
     * @param ctxName parameter context
     * @param paramName parameter name
     * @param oldValue current value used to avoid unintentional delete, or null to skip the check
     */
    void deleteParam(String ctxName, String paramName, Object oldValue);

    /**
     * Deletes many parameter values from a context and return result item only for tried parameters.
     *
     * @param params json object with list of parameter names and old values that are wanted to be deleted from the context
     * @return result item only for tried parameters
     * @see #deleteParam(String, String, Object)
     */
    JsonBulkResult<Void> deleteParams(JsonBulkUpdateRequestBody params);

    /**
     * gets a list of metadata for all known parameters
     * @return List of Metadata for recognized parameters
     * @see JsonParameterMetadata for the list of fields available in ParameterMetadata
     */
    ResourceListResult<JsonParameterMetadata> listMetadata();

    /**
     * Gets a metadata for a specific parameter name.
     *
     * @param paramName parameter name
     * @return metadata for that parameter name
     * @see JsonParameterMetadata for the list of fields available in ParameterMetadata
     */
    JsonParameterMetadata getMetadata(String paramName);

    /**
     * Reloads all contexts
     */
    void reloadAllContexts();
    /**
     * Reloads specific context
     *
     * @param ctxName name of context
     */
    void reloadContext(String ctxName);
    /**
     * Reloads metadata
     */
    void reloadMetadata();

}
