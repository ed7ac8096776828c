/*
 * Holds the in-memory jobs configuration as a process-wide singleton: parameter metadata keyed by
 * name, every discovered context keyed by its name, and each context's current parameter values.
 * init must run before use; it loads metadata, then discovers the global, local dispatcher and
 * remote dispatcher contexts and reads their values, and only if all of that succeeds does
 * getSafeInstance stop throwing. Updates and deletes take the value the caller last read and use
 * the concurrent maps' compare-and-set operations, so a change made in between surfaces as
 * ConcurrencyViolationException. getContextForParameterName routes a backend parameter name back
 * to the context that claims it.
 */
package oracle.sysman.emdrep.jobs.config.impl;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata;
import oracle.sysman.emdrep.jobs.config.api.exception.ConcurrencyViolationException;
import oracle.sysman.emdrep.jobs.config.api.exception.ContextNotFoundException;
import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;
import oracle.sysman.emdrep.jobs.config.api.exception.MetadataNotFoundException;

public class Repository {

  private static final Logger logger = Logger.getLogger(Repository.class);

  private static final Repository instance = new Repository();

  /**
   * Volatile so that the flag set at the end of init is seen by other threads calling
   * getSafeInstance.
   */
  private volatile boolean initialised = false;

  private ServletContext servletContext;
  // map of contextName vs context
  // context name must be unique
  private ConcurrentMap<String, Context> contexts = new ConcurrentHashMap<>();
  // map of context vs map of parameterName vs parameterValue
  private ConcurrentMap<Context, ConcurrentMap<String, Object>> params = new ConcurrentHashMap<>();
  // map of parameterName vs parameterMetadata
  private volatile Map<String, ParameterMetadata> metadata = new HashMap<>();

  private Repository() {
    // singleton
  }

  /**
   * Returns the instance even before init has run or after it failed; getSafeInstance is the
   * checked variant.
   */
  public static Repository getInstance() {
    return instance;
  }

  public static Repository getSafeInstance() {
    if (!instance.initialised) {
      throw new IllegalStateException("Repository was not yet initialised");
    }
    return getInstance();
  }

  public static void init(ServletContext servletContext) {
    instance.initInstance(servletContext);
  }

  private void initInstance(ServletContext servletContext) {
    try {
      this.servletContext = servletContext;
      loadMetadata();
      discoverAllContexts();
      initialised = true;
    } catch (Exception ex) {
      logger.severe("Unable to initialize config param repository", ex);
    }
  }

  public Collection<Context> getContexts() {
    // A live view of the map's values, so contexts discovered later appear in it too.
    return contexts.values();
  }

  public Context getContext(String contextName) throws ContextNotFoundException {
    Context result = contexts.get(contextName);
    if (result == null) {
      throw new ContextNotFoundException("Unknown context: " + contextName);
    }
    return result;
  }

  public Object getParam(Context context, String name) throws ContextNotFoundException {
    Objects.requireNonNull(context, "Null context");
    Map<String, Object> contextParams = params.get(context);
    if (contextParams == null) {
      throw new ContextNotFoundException("Unknown context: " + context);
    }
    return contextParams.get(name);
  }

  public void setParam(Context context, String name, Object oldValue, Object newValue) throws JobsConfigException {
    ConcurrentMap<String, Object> contextParams = params.get(context);
    if (contextParams == null) {
      throw new ContextNotFoundException("Unknown context: " + context);
    }
    // A null oldValue means an unconditional write. Otherwise an absent name is simply inserted,
    // and a present one is replaced only if it still equals oldValue: with stored 5, replace(name,
    // 5, 7) succeeds, but if another thread already wrote 6 it fails and the exception is thrown.
    if (oldValue == null) {
      contextParams.put(name, newValue);
    } else if (contextParams.putIfAbsent(name, newValue) != null) {
      // parameter already present, apply optimistic update
      if (!contextParams.replace(name, oldValue, newValue)) {
        throw new ConcurrencyViolationException("Value changed between retrieve and update for " + context.getName() + "/" + name);
      }
    }
  }

  public void deleteParam(Context context, String name, Object oldValue) throws JobsConfigException {
    ConcurrentMap<String, Object> contextParams = params.get(context);
    if (contextParams == null) {
      throw new ContextNotFoundException("Unknown context: " + context);
    }
    // Same rule as setParam: a null oldValue removes unconditionally, otherwise removal happens
    // only while the stored value still equals oldValue, and a missing name also counts as
    // changed.
    if (oldValue == null) {
      contextParams.remove(name);
    } else if (!contextParams.remove(name, oldValue)) {
      throw new ConcurrencyViolationException("Value changed between retrieve and delete for " + context.getName() + "/" + name);
    }
  }

  public void checkOldValue(Context context, String name, Object oldValue) throws JobsConfigException {
    if (oldValue == null) {
      // nothing to do
      return;
    }
    ConcurrentMap<String, Object> contextParams = params.get(context);
    if (contextParams == null) {
      throw new ContextNotFoundException("Unknown context: " + context);
    }
    // Checks without modifying anything; a missing name compares as null and so also raises the
    // exception.
    if (!oldValue.equals(contextParams.get(name))) {
      throw new ConcurrencyViolationException("Value changed between retrieve and delete for " + context.getName() + "/" + name);
    }
  }

  public ParameterMetadata getMetadata(String paramName) throws MetadataNotFoundException {
    ParameterMetadata result = metadata.get(paramName);
    if (result == null) {
      throw new MetadataNotFoundException("Unknown parameter: " + paramName);
    }
    return result;
  }

  public Map<String, ParameterMetadata> getAllMetadata() {
    // The read-only wrapper is bound to the map current at this call; a later loadMetadata
    // replaces the field, not this map.
    return Collections.unmodifiableMap(metadata);
  }

  public void loadMetadata() {
    try {
      DatabaseService dbService = new DatabaseServiceImpl(servletContext);
      Collection<ParameterMetadata> loadedMetadata = dbService.getMetadata();
      // Metadata rows sharing a name are merged into the first one by adding the later row's
      // context types and backend names to it, so a parameter that appears for two context types
      // ends up as one entry listing both.
      Map<String, ParameterMetadata> result = loadedMetadata.stream()
          .map(Context::fixMetadata)
          .collect(Collectors.toMap(ParameterMetadata::getName, m -> m, (m1, m2) -> {
            m1.getContextTypes().addAll(m2.getContextTypes());
            m1.getBackendParameterNames().addAll(m2.getBackendParameterNames());
            return m1;
          }));
      metadata = result;
    } catch (SQLException ex) {
      // Inside init this exception is caught and logged, which leaves the repository
      // uninitialised.
      throw new JobsConfigException("Unable to load metadata", ex);
    }
  }

  private void discoverGlobalContext() {
    Context global = GlobalContext.discover(servletContext);
    discoverParams(global);
  }

  private void discoverLocalDispatchers() {
    Collection<Context> localDispatchers = LocalDispatcherContext.discover(servletContext);
    discoverParams(localDispatchers);
  }

  private void discoverRemoteDispatchers() {
    Collection<Context> localDispatchers = RemoteDispatcherContext.discover(servletContext);
    discoverParams(localDispatchers);
  }

  private void discoverParams(Collection<Context> contexts) {
    for (Context context : contexts) {
      discoverParams(context);
    }
  }

  public void discoverAllContexts() {
    // Global context first, then local dispatchers, then remote dispatchers; a context whose name
    // was already registered is replaced by the later one.
    discoverGlobalContext();
    discoverLocalDispatchers();
    discoverRemoteDispatchers();
  }

  public void discoverParams(Context context) throws JobsConfigException {
    // Values are read before the name is registered; if reading fails, the context is still
    // registered but has no params entry, so getParam and setParam on it throw
    // ContextNotFoundException.
    discoverAndStoreParams(context);
    contexts.put(context.getName(), context);
  }

  /**
   *
   * @param omsId omsId (omsId is not part of backendParameterName!)
   * @param backendParameterName parameter name
   * @return Context
   */
  public Context getContextForParameterName(int omsId, String backendParameterName) {
    // Asks every registered context through isApplicable; if several claim the name, any one of
    // them may be returned.
    return contexts.values()
        .stream()
        .filter(c -> c.isApplicable(omsId, backendParameterName))
        .findAny()
        .orElseThrow(() -> new ContextNotFoundException("Unable to find context for parameter [" + omsId + "," + backendParameterName + "]"));
  }

  private void discoverAndStoreParams(Context context) {
    try {
      Map<String, Object> newParams = context.discoverParams();
      // Copied into a ConcurrentHashMap so setParam and deleteParam can use its atomic
      // putIfAbsent, replace and remove on it.
      params.put(context, new ConcurrentHashMap<>(newParams));
    } catch (JobsConfigException ex) {
      logger.warning("Unable to load parameters for context: " + context.getName(), ex);
    }
  }

}
