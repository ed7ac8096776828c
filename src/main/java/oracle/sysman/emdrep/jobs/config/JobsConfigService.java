/*
 * Acts as the process-wide entry point for reading, updating and deleting named configuration
 * parameters held in contexts, delegating storage, metadata and context lookup to Repository and
 * backend writes to Context. Reads resolve a value by falling back from the requested context to
 * the GLOBAL context and then to the metadata default. Writes and deletes check scope, convert the
 * value with its metadata, optionally compare against the expected old value, write the backend
 * and then the repository, and report the outcome in a BulkResult rather than throwing. Externally
 * reported property changes are applied to the repository and pushed on to frontends. The instance
 * must be initialised through init before getSafeInstance will hand it out.
 */
package oracle.sysman.emdrep.jobs.config;

import static java.util.Objects.requireNonNull;
import static java.util.stream.Collectors.toList;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.adminmsg.AdminMsgListener;
import oracle.sysman.emdrep.jobs.config.api.Action;
import oracle.sysman.emdrep.jobs.config.api.BulkResult;
import oracle.sysman.emdrep.jobs.config.api.JobsConfig;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;
import oracle.sysman.emdrep.jobs.config.api.ParameterKey;
import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata;
import oracle.sysman.emdrep.jobs.config.api.ParameterValue;
import oracle.sysman.emdrep.jobs.config.api.ParameterValueForUpdate;
import oracle.sysman.emdrep.jobs.config.api.exception.ConcurrencyViolationException;
import oracle.sysman.emdrep.jobs.config.api.exception.ContextNotFoundException;
import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;
import oracle.sysman.emdrep.jobs.config.api.exception.MetadataNotFoundException;
import oracle.sysman.emdrep.jobs.config.impl.Context;
import oracle.sysman.emdrep.jobs.config.impl.Repository;

public class JobsConfigService implements Service, JobsConfig {

	private static final Logger logger = Logger.getLogger(JobsConfigService.class);

	/**
	 * Created eagerly at class load, so getInstance never returns null, but its state is only
	 * usable after init has run.
	 */
	private static final JobsConfigService instance = new JobsConfigService();

	/**
	 * Volatile so that a thread calling getSafeInstance sees the flag set by init; because it is
	 * written last in init, seeing true also guarantees that the earlier write of localOMSId is
	 * visible.
	 */
	private volatile boolean initialised = false;

	private int localOMSId;

	/**
	 * Protected rather than public, so callers outside the package or subclasses go through
	 * getInstance or getSafeInstance.
	 */
	protected JobsConfigService() {
	}

	@Override
	public void init(ServletContext sc) throws Exception {

		logger.entering("JobsConfigService", "init", new Object[] {});
		
		// Read before the repository is initialised and before the flag is raised; getLocalOMSId
		// returns 0 until this runs.
		this.localOMSId = AdminMsgListener.getOMSId();

		Repository.init(sc);

		// Must stay the last step: if Repository.init throws, the flag stays false and
		// getSafeInstance keeps refusing the instance.
		this.initialised = true;

	}

	@Override
	public void destroy() {

		logger.entering("JobsConfigService", "destroy", new Object[] {});

	}

	public static JobsConfigService getInstance() {

		return instance;

	}

	/**
	 * Unlike getInstance, this refuses to return the singleton until init has completed, throwing
	 * IllegalStateException instead.
	 */
	public static JobsConfigService getSafeInstance() {

		if (!instance.initialised) {

			logger.warning("Service was not yet initialised", new Object[] {});

			throw new IllegalStateException("Service was not yet initialised");

		}

		return getInstance();

	}

	@Override
	public Collection<ParameterContextDetails> listContexts() {

		logger.finer("Listing all contexts");

		// Builds a new list on each call, so callers cannot change the repository's own collection
		// through the result.
		return Repository.getSafeInstance().getContexts().stream()
			.map(Context::toParameterContextDetails)
			.collect(toList());

	}

	@Override
	public void createContext(ParameterContext context) {
	}

	@Override
	public ParameterContextDetails getContext(String contextName) {

		logger.finer("Retrieving context: " + contextName);

		final Context context = Repository.getSafeInstance().getContext(contextName);

		return context.toParameterContextDetails();

	}

	@Override
	public Collection<ParameterValue> listContextParams(ParameterContext paramContext, boolean withDetails) {

		requireNonNull(paramContext, "Null parameter context");

		logger.finer("Retrieving all values for context " + paramContext);
		logger.finer("withDetails = " + withDetails);

		final Repository repository = Repository.getSafeInstance();

		final String contextName = paramContext.getName();
		final Context context = repository.getContext(contextName);

		final ParameterContext.Type contextType = context.getType();

		// Selects every parameter whose metadata lists this context's type, then resolves each
		// through getParam, so the list holds effective values with any fallback applied. For
		// example, a parameter whose metadata names only the GLOBAL type is left out when the
		// context is a remote dispatcher.
		return repository.getAllMetadata().entrySet().stream()
			.filter(e -> e.getValue().getContextTypes().contains(contextType))
			.map(e -> new ParameterKey(contextName, e.getKey()))
			.map(k -> getParam(k, withDetails))
			.collect(toList());

	}

	@Override
	public ParameterValue getParam(ParameterKey key, boolean withDetails) {

		requireNonNull(key, "Null parameter key");

		logger.finer("Retrieving value for " + key);
		logger.finer("withDetails = " + withDetails);

		// The two branches agree on the effective value; the detailed one also attaches the
		// per-level values it consulted.
		return withDetails ?
			this.getParamWithContextValues(key) :
			this.getParamWithoutContextValues(key);

	}

	/**
	 * Resolves in order: the context's own value, then the GLOBAL context's value, then the
	 * metadata default. The GLOBAL step is used only for a non-GLOBAL context whose parameter
	 * scope is LOCAL_OVERRIDES_GLOBAL. For example, with no local value, a GLOBAL value of 5 and a
	 * default of 1, the result is 5; with a LOCAL scope the GLOBAL value is skipped and the result
	 * is 1.
	 */
	private ParameterValue getParamWithoutContextValues(ParameterKey key) {

		final Repository repository = Repository.getSafeInstance();
		final Context context = repository.getContext(key.getContextName());
		final String paramName = key.getParameterName();

		// Throws JobsConfigException before any lookup when the parameter's scope forbids this
		// context type.
		checkScope(context, paramName);

		final ParameterMetadata metadata = repository.getMetadata(paramName);

		Object value = repository.getParam(context, paramName);
		logger.finest("Value for given context is: " + value);

		if (value == null) {

			if (
				(context.getType() != ParameterContext.Type.GLOBAL)
					&&
					(metadata.getScope() == ParameterMetadata.Scope.LOCAL_OVERRIDES_GLOBAL)
			) {

				final Context globalContext = repository.getContext("GLOBAL");

				value = repository.getParam(globalContext, paramName);
				logger.finest("Value for global context is: " + value);

			}

			// Reached both when the GLOBAL lookup also found nothing and when it was skipped; the
			// default may itself be null.
			if (value == null) {

				value = metadata.getDefaultValue();
				logger.finest("The default value is: " + value);

			}

		}

		return new ParameterValue(key, value);

	}

	/**
	 * Uses the same precedence as getParamWithoutContextValues, but records every level it
	 * consulted under the context name, "GLOBAL" and "DEFAULT". Entries may hold null, and the
	 * "GLOBAL" entry exists only when the GLOBAL lookup ran. When the requested context is itself
	 * named "GLOBAL", its value shares the "GLOBAL" key.
	 */
	private ParameterValue getParamWithContextValues(ParameterKey key) {

		final Repository repository = Repository.getSafeInstance();
		final Context context = repository.getContext(key.getContextName());
		final String paramName = key.getParameterName();

		checkScope(context, paramName);

		final ParameterMetadata metadata = repository.getMetadata(paramName);

		final Map<String, Object> contextValues = new HashMap<>();

		final Object contextValue = repository.getParam(context, paramName);
		contextValues.put(key.getContextName(), contextValue);
		logger.finest("Value for given context is: " + contextValue);

		Object globalValue = null;
		if (
			(context.getType() != ParameterContext.Type.GLOBAL)
				&&
				(metadata.getScope() == ParameterMetadata.Scope.LOCAL_OVERRIDES_GLOBAL)
		) {

			final Context globalContext = repository.getContext("GLOBAL");

			globalValue = repository.getParam(globalContext, paramName);
			contextValues.put("GLOBAL", globalValue);
			logger.finest("Value for global context is: " + globalValue);

		}

		final Object defaultValue = metadata.getDefaultValue();
		contextValues.put("DEFAULT", defaultValue);
		logger.finest("The default value is: " + defaultValue);

		// globalValue stays null whenever the GLOBAL lookup was skipped, so the chain falls
		// straight to the default in that case.
		final Object returnValue;
		if (contextValue != null) {
			returnValue = contextValue;
		} else if (globalValue != null) {
			returnValue = globalValue;
		} else {
			returnValue = defaultValue;
		}

		final ParameterValue returnParamValue = new ParameterValue(key, returnValue);
		returnParamValue.setContextValues(contextValues);

		return returnParamValue;

	}

	@Override
	public BulkResult<ParameterValue> setParam(ParameterValueForUpdate value) {

		requireNonNull(value, "Null parameter value to update");

		logger.finer("Entering setParam: " + value);

		// Failures are recorded in the result, not thrown, apart from the null check above.
		final BulkResult<ParameterValue> result = new BulkResult<>();

		try {

			final Repository repository = Repository.getSafeInstance();

			final Context context = repository.getContext(value.getContextName());
			final String paramName = value.getParameterName();

			logger.finest("Checking parameter scope");
			checkScope(context, paramName);

			logger.finest("Checking & converting data type");
			final ParameterMetadata metadata = repository.getMetadata(paramName);
			// Converts the old and new values to the parameter's data type, so the comparisons and
			// writes below work with typed values.
			value.checkAndConvert(metadata);

			final Object oldValue = value.getOldValue();
			final Object newValue = value.getNewValue();

			// A null old value skips the optimistic check entirely and, further down, also
			// disables rollback.
			if (oldValue != null) {
				logger.finest("Checking against the current value in repository");
				repository.checkOldValue(context, paramName, oldValue);
			}

			try {

				logger.finest("Updating the value on backend / repository");

				// The backend is written before the repository, so a failure in either step leaves
				// the backend possibly changed; the catch below tries to restore the old value.
				context.saveParameterOnBackend(metadata, newValue);
				repository.setParam(context, paramName, oldValue, newValue);

				logger.finest("Adding success to results");
				final String contextName = context.getName();
				result.addSuccess(contextName, paramName, new ParameterValue(contextName, paramName, newValue));

			} catch (Exception ex) {

				// Rollback is only possible when the caller supplied the old value; the rollback
				// writes pass a null expected value, so they are not checked against the current
				// repository value. An exception thrown by the rollback replaces the original one.
				if (oldValue != null) {
					logger.fine("A problem occured, trying to roll back changes");
					context.saveParameterOnBackend(metadata, oldValue);
					repository.setParam(context, paramName, null, oldValue);
				}

				throw ex;

			}

		} catch (JobsConfigException ex) {

			// Checked failures keep their original exception; any other exception is wrapped in a
			// JobsConfigException below so every problem has the same type.
			logger.warning("Unable to update value " + value, ex);

			result.addProblem(value.getContextName(), value.getParameterName(), ex);

		} catch (Exception ex) {

			logger.warning("Unable to update value " + value, ex);

			result.addProblem(
				value.getContextName(),
				value.getParameterName(),
				new JobsConfigException(
					"Unable to update value " + value,
					ex
				)
			);

		}

		return result;

	}

	@Override
	public BulkResult<Void> deleteParam(ParameterValueForUpdate value) {

		requireNonNull(value, "Null parameter value to delete");

		logger.finer("Entering deleteParam: " + value);

		final BulkResult<Void> result = new BulkResult<>();

		try {

			final Repository repository = Repository.getSafeInstance();

			final Context context = repository.getContext(value.getContextName());
			final String paramName = value.getParameterName();

			logger.finest("Checking parameter scope");
			checkScope(context, paramName);

			logger.finest("Checking & converting data type");
			final ParameterMetadata metadata = repository.getMetadata(paramName);
			value.checkAndConvert(metadata);

			// As in setParam, a null old value means no concurrency check and no restore on
			// failure.
			final Object oldValue = value.getOldValue();

			if (oldValue != null) {
				logger.finest("Checking against the current value in repository");
				repository.checkOldValue(context, paramName, oldValue);
			}

			try {

				logger.finest("Deleting the value on backend / repository");

				context.deleteParameterOnBackend(metadata);
				repository.deleteParam(context, paramName, oldValue);

				logger.finest("Adding success to results");
				result.addSuccess(value.getContextName(), value.getParameterName(), null);

			} catch (Exception ex) {

				// A failed delete is undone by saving the old value back, not by a second delete.
				if (oldValue != null) {
					logger.fine("A problem occured, trying to roll back changes");
					context.saveParameterOnBackend(metadata, oldValue);
					repository.setParam(context, paramName, null, oldValue);
				}

				throw ex;

			}

		} catch (JobsConfigException ex) {

			logger.warning("Unable to delete value " + value, ex);

			result.addProblem(value.getContextName(), value.getParameterName(), ex);

		} catch (Exception ex) {

			logger.warning("Unable to delete value " + value, ex);

			result.addProblem(
				value.getContextName(),
				value.getParameterName(),
				new JobsConfigException(
					"Unable to delete value " + value,
					ex
				)
			);

		}

		return result;

	}

	@Override
	public ParameterMetadata getParameterMetadata(String paramName) throws JobsConfigException {

		requireNonNull(paramName, "Null parameter name");

		logger.finer("Getting metadata for " + paramName);

		// Unlike the other lookups this declares JobsConfigException; it is unchecked, since
		// checkScope throws it without a throws clause.
		return Repository.getSafeInstance().getMetadata(paramName);

	}

	@Override
	public Collection<ParameterMetadata> listParameterMetadata() {

		// Returns the repository's own values view rather than a copy.
		return Repository.getSafeInstance().getAllMetadata().values();

	}

	/**
	 * Enforces that LOCAL parameters are never used in the GLOBAL context and GLOBAL parameters
	 * only there; LOCAL_OVERRIDES_GLOBAL passes in both. Used by reads, writes, deletes and
	 * property-change handling alike.
	 */
	private static void checkScope(Context context, String paramName) {

		final Repository repository = Repository.getSafeInstance();

		final ParameterMetadata metadata = repository.getMetadata(paramName);

		if (
			(metadata.getScope() == ParameterMetadata.Scope.LOCAL)
				&& (context.getType() == ParameterContext.Type.GLOBAL)
		) {

			throw new JobsConfigException(
				"Unable to get/set LOCAL parameter in GLOBAL context: "
					+ context.getName() + "/" + paramName
			);

		}

		if (
			(metadata.getScope() == ParameterMetadata.Scope.GLOBAL)
				&& (context.getType() != ParameterContext.Type.GLOBAL)
		) {

			throw new JobsConfigException(
				"Unable to get/set GLOBAL parameter in non-GLOBAL context: "
					+ context.getName() + "/" + paramName
			);

		}

	}

	@Override
	public int getLocalOMSId() {
		return this.localOMSId;
	}

	/**
	 * Applies a change reported for an OMS and backend parameter name to the repository, then
	 * pushes it to frontends. Unknown contexts or parameters are ignored after a finer log, while
	 * scope and conversion errors are not caught and reach the caller.
	 */
	@Override
	public void handlePropertyChange(int omsId, String parameterName, String oldStrValue, String newStrValue, Action action) {

		requireNonNull(parameterName, "Null parameter name");
		requireNonNull(action, "Null action");

		if (logger.isFinerEnabled()) {
			logger.finer("handlePropertyChange: " + omsId + "," + parameterName + "," + oldStrValue + "," + newStrValue + "," + action);
		}

		final Repository repository = Repository.getSafeInstance();

		final Context context;
		try {
			context = repository.getContextForParameterName(omsId, parameterName);
		} catch (ContextNotFoundException ex) {

			logger.finer("Unable to find context for [" + omsId + "," + parameterName +"]", ex);
			return;

		}

		final String contextName = context.getName();
		// The incoming name is a backend name; from here on the converted name is used for
		// metadata lookup and keys.
		parameterName = context.getParameterNameFromBackendName(parameterName);

		logger.finest("Converted parameter name: " + parameterName);

		final ParameterMetadata metadata;
		try {
			metadata = repository.getMetadata(parameterName);
		} catch (MetadataNotFoundException ex) {

			logger.finer("Unable to load metadata for " + parameterName, ex);
			return;

		}

		logger.finest("Checking parameter scope");
		checkScope(context, parameterName);

		logger.finest("Checking & converting data type");
		final ParameterValueForUpdate valueForUpdate = new ParameterValueForUpdate(contextName, parameterName, oldStrValue, newStrValue);
		valueForUpdate.checkAndConvert(metadata);

		try {

			// Any action other than SET or DELETE leaves the repository untouched but still goes
			// through propagation below.
			if (action == Action.SET) {

				logger.fine("Updating the value on repository / frontend");
				repository.setParam(context, parameterName, valueForUpdate.getOldValue(), valueForUpdate.getNewValue());

			} else if (action == Action.DELETE) {

				logger.fine("Deleting the value on repository / frontend");
				// Passes no expected old value, so the delete is not compared against the current
				// value.
				repository.deleteParam(context, parameterName, null);

			}

		} catch (ConcurrencyViolationException ex) {

			// The repository already differs from the reported old value; this is only logged, and
			// propagation still runs.
			logger.finer("Value was already changed for " + valueForUpdate);

		} catch (JobsConfigException ex) {

			logger.warning("Can not perform " + action + " on repository", ex);

		}

		// for GLOBAL changes, propagate to the remote dispatcher contexts,
		// unless the parameter is LOCAL_OVERRIDES_GLOBAL and the context
		// has its own value overriding the GLOBAL value

		if (context.getType() == ParameterContext.Type.GLOBAL) {

			final String finalParameterName = parameterName;
			// GLOBAL-scoped parameters reach every remote dispatcher; LOCAL_OVERRIDES_GLOBAL ones
			// only reach dispatchers without their own value.
			final boolean isGlobalScope = metadata.getScope() == ParameterMetadata.Scope.GLOBAL;
			repository.getContexts().stream()
				.filter(c -> c.getType() == ParameterContext.Type.REMOTE_DISPATCHER)
				.filter(c -> isGlobalScope || (repository.getParam(c, finalParameterName) == null))
				.forEach(c -> {
					final ParameterValueForUpdate valueForNotification;
					// After a GLOBAL delete, a dispatcher without a local value falls back to the
					// default, so that is what it is sent.
					if (action == Action.DELETE) {
						valueForNotification = new ParameterValueForUpdate(
							c.getName(),
							finalParameterName,
							oldStrValue,
							metadata.getDefaultValue()
						);
					} else {
						// For SET the same object goes to every dispatcher, still carrying the
						// GLOBAL context name.
						valueForNotification = valueForUpdate;
					}
					c.propagateParameterToFrontend(action, valueForNotification);
				});

		} else {

			final ParameterValueForUpdate valueForNotification;
			if (action == Action.DELETE) {

				// get now the actual value to propagate to front-end
				final ParameterKey key = new ParameterKey(contextName, parameterName);
				// Resolved after the repository delete, so for a LOCAL_OVERRIDES_GLOBAL parameter
				// this yields the GLOBAL value or the default that now applies.
				final ParameterValue actualValue = this.getParam(key, false);

				valueForNotification = new ParameterValueForUpdate(
					contextName,
					parameterName,
					oldStrValue,
					actualValue.getValue()
				);

			} else {
				valueForNotification = valueForUpdate;
			}

			context.propagateParameterToFrontend(action, valueForNotification);

		}

	}

	@Override
	public Object getCurrentValueInUse(String parameterName) {

		requireNonNull(parameterName, "Null parameter name");

		logger.finer("Getting current value for " + parameterName);

		final Repository repository = Repository.getSafeInstance();

		// Looks up with this OMS's own id; unlike handlePropertyChange, a missing context is not
		// caught here.
		final Context context = repository.getContextForParameterName(this.getLocalOMSId(), parameterName);
		parameterName = context.getParameterNameFromBackendName(parameterName);

		final ParameterKey key = new ParameterKey(context.getName(), parameterName);
		final ParameterValue value = this.getParam(key, false);

		return value.getValue();

	}

	@Override
	public void reloadAllContexts() {

		logger.finer("Reloading all contexts");

		// Rediscovers the contexts and leaves metadata as it is; reloadMetadata is separate.
		Repository.getSafeInstance().discoverAllContexts();

	}

	@Override
	public void reloadContext(ParameterContext parameterContext) {

		requireNonNull(parameterContext, "Null parameter context");

		logger.finer("Reloading context: " + parameterContext);

		final Repository repository = Repository.getSafeInstance();
		final Context context = repository.getContext(parameterContext.getName());

		// Refreshes parameter values of one existing context; the name must already resolve
		// through getContext.
		repository.discoverParams(context);

	}

	@Override
	public void reloadMetadata() {

		logger.finer("Reloading all metadata");

		Repository.getSafeInstance().loadMetadata();

	}

}
