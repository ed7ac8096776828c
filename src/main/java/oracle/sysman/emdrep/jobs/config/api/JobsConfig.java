package oracle.sysman.emdrep.jobs.config.api;

import java.util.Collection;
import java.util.Objects;

import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;

public interface JobsConfig {

  /**
   * Context name used by ParameterValue for values that come from the default rather than a
   * context.
   */
  public static final String DEFAULT_VALUE = "DEFAULT";

  /**
   * Get list of availale contexts.
   * 
   * @return list of availale contexts
   */
  Collection<ParameterContextDetails> listContexts();

  /**
   * Create context. Type of the context cannot be changed afterwards.
   * 
   * @param context context name to be created, cannot be null
   */
  void createContext(ParameterContext context);

  /**
   * Get context with all the parameters.
   * 
   * @param contextName context to be returned, cannot be null
   * @return specified context or null if no such context
   */
  ParameterContextDetails getContext(String contextName);

  /**
   * List parameters for a specific context.
   * 
   * @param context context to retrieve parameters for, cannot be null
   * @param withDetails if true also get inherited parameters
   * @return list of parameters for the context
   */
  Collection<ParameterValue> listContextParams(ParameterContext context, boolean withDetails);

  /**
   * List parameters for a specific context by name.
   * 
   * @param contextName context to retrieve parameters for, cannot be null
   * @param withDetails if true also get inherited parameters
   * @return list of parameters for the context
   */
  default Collection<ParameterValue> listContextParams(String contextName, boolean withDetails) {
    // A missing context makes getContext return null, which is then passed on to
    // listContextParams.
    ParameterContext context = getContext(contextName);
    return listContextParams(context, withDetails);
  }

  /**
   * Get parameter value for a specific parameter key.
   * 
   * @param key key to retrieve value for, cannot be null
   * @param withDetails if true also get inherited parameters
   * @return parameter value for a specific parameter key
   */
  ParameterValue getParam(ParameterKey key, boolean withDetails);

  /**
   * Get parameter value for a specific parameter key.
   * 
   * @param contextName context to retrieve value for, cannot be null
   * @param paramName parameter name to retrieve value for, cannot be null
   * @param withDetails if true also get inherited parameters
   * @return parameter value for a specific parameter name
   */
  default ParameterValue getParam(String contextName, String paramName, boolean withDetails) {
    Objects.requireNonNull(contextName, "Null context name");
    Objects.requireNonNull(paramName, "Null parameter name");
    return getParam(new ParameterKey(contextName, paramName), withDetails);
  }

  /**
   * Get parameter values for specified keys.
   * 
   * @param paramKeys keys to retrieve value for, cannot be null but can be empty
   * @param withDetails if true also get inherited parameters
   * @return parameter values for the specified keys
   */
  default <K extends ParameterKey> BulkResult<ParameterValue> getParams(Collection<K> paramKeys, boolean withDetails) {
    // Keys are looked up one at a time; a failure on one key is recorded and the rest still run.
    Objects.requireNonNull(paramKeys, "Null set of parameters");

    BulkResult<ParameterValue> result = new BulkResult<ParameterValue>();
    for (K key : paramKeys) {
      try {
        ParameterValue value = getParam(key.getContextName(), key.getParameterName(), withDetails);
        result.addSuccess(key, value);
      } catch (JobsConfigException ex) {
        // JobsConfigException is kept as is so its message stays intact; any other exception is
        // wrapped so every problem carries a JobsConfigException.
        result.addProblem(key, new BulkResult.Problem(ex));
      } catch (Exception ex) {
        result.addProblem(key, new BulkResult.Problem(new JobsConfigException(ex)));
      }
    }

    return result;
  }

  /**
   * Set parameter value for a specific parameter value for update. Only update where oldValue matches old value in DB would be affected.
   * 
   * @param update update to be applied, cannot be null
   * @return result with success if the single value was updated, or failure otherwise
   */
  BulkResult<ParameterValue> setParam(ParameterValueForUpdate update);

  /**
   * Set parameter value for a specific parameter and context. Only update where oldValue matches old value in DB would be affected.
   * 
   * @param contextName context to set value for, cannot be null
   * @param parameterName name of parameter to update, cannot be null
   * @param oldValue value that should match old value of parameter in DB, if null this check will not be performed
   * @param newValue new value to be used as parameter value
   * @return result with success if the single value was updated
   */
  default BulkResult<ParameterValue> setParam(String contextName, String parameterName, Object oldValue, Object newValue) {
    Objects.requireNonNull(contextName, "Null context name");
    Objects.requireNonNull(parameterName, "Null parameter name");
    return setParam(new ParameterValueForUpdate(contextName, parameterName, oldValue, newValue));
  }

  /**
   * Bulk set parameter values for a number of parameters.
   * 
   * @param params collection of parameters to be set, cannot be null
   * @return result with status for all parameters being set
   */
  default BulkResult<ParameterValue> setParams(Collection<? extends ParameterValueForUpdate> params) {
    Objects.requireNonNull(params, "Null parameter values collection");
    // Null entries are skipped without a result. Each single-parameter result is merged in order,
    // so if the same key appears twice, the later outcome wins.
    return params.stream().filter(Objects::nonNull).map(this::setParam).collect(BulkResult::new, BulkResult::add, BulkResult::add);
  }

  /**
   * Delete parameter overriden in DB. Only delete where oldValue matches old value in DB would be affected. If after the deletion the parameter is still
   * overriden in DB by another OMS, it keeps that value.
   * 
   * @param update parameter update object represeting parameter and optionally old value in DB to be checked
   * @return result with success if parameter was deleted
   */
  BulkResult<Void> deleteParam(ParameterValueForUpdate update);

  /**
   * Delete parameter overriden in DB. Only delete where oldValue matches old value in DB would be affected. If after the deletion the parameter is still
   * overriden in DB by another OMS, it keeps that value.
   * 
   * @param contextName context to delete value for, cannot be null
   * @param parameterName name of parameter to delete, cannot be null
   * @param oldValue value that should match old value of parameter in DB, if null this check will not be performed
   * @return result with success if the parameter was deleted
   */
  default BulkResult<Void> deleteParam(String contextName, String parameterName, Object oldValue) {
    Objects.requireNonNull(contextName, "Null context name");
    Objects.requireNonNull(parameterName, "Null parameter name");
    // The new value is null because a delete carries only the optional old value to check.
    return deleteParam(new ParameterValueForUpdate(contextName, parameterName, oldValue, null));
  }

  /**
   * Bulk delete parameters for a number of parameters.
   * 
   * @param params collection of parameters to be deleted, cannot be null
   * @return result with status for all parameters being deleted
   */
  default BulkResult<Void> deleteParams(Collection<? extends ParameterValueForUpdate> params) {
    Objects.requireNonNull(params, "Null parameter collection");
    // Null entries are skipped, and duplicates resolve to the last outcome, the same as in
    // setParams.
    return params.stream().filter(Objects::nonNull).map(this::deleteParam).collect(BulkResult::new, BulkResult::add, BulkResult::add);
  }

  /**
   * Get metadata for a specific parameter.
   * 
   * @param parameterName name of parameter to retrieve metadata for, cannot be null
   * @return metadata for the parameter or null if not available
   */
  ParameterMetadata getParameterMetadata(String parameterName);

  /**
   * List the metadata of every known parameter.
   * 
   * @return metadata of all parameters
   */
  Collection<ParameterMetadata> listParameterMetadata();

  /**
   * Get the ID of local OMS (return 0 for single-OMS mode).
   * 
   * @return ID of local OMS.
   */
  int getLocalOMSId();

  /**
   * Handle property change notification for the given OMS.
   * 
   * @param omsId Id of the OMS for which change is notified
   * @param contextName context that has changed, cannot be null
   * @param parameterName name of parameter that has changed, cannot be null
   * @param value value of the parameter that has changed
   * @param action action that was executed on this property, cannot be null
   */
  void handlePropertyChange(int omsId, String contextName, String parameterName, String value, Action action);

  /**
   * Get current value for a specific parameter that is in use at the moment but will not return inherited values.
   * 
   * @param parameterName parameter name to get value for, cannot be null
   * @return value currently in use or null if no such value
   */
  Object getCurrentValueInUse(String parameterName);

  /**
   * Reload all parameter metadata.
   */
  void reloadMetadata();

  /**
   * Reload all parameter values.
   */
  void reloadAllContexts();

  /**
   * Reload parameter values for a specified context.
   * 
   * @param context context to be reloaded, cannot be null
   */
  void reloadContext(ParameterContext context);

  /**
   * Reload parameter values for a specified context by name.
   * 
   * @param contextName context to be reloaded, cannot be null
   */
  default void reloadContext(String contextName) {
    Objects.requireNonNull(contextName, "Null context name");
    // An unknown context name makes getContext return null, which is passed on to reloadContext
    // unchecked.
    ParameterContext context = getContext(contextName);
    reloadContext(context);
  }
}
