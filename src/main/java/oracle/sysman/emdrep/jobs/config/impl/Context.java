package oracle.sysman.emdrep.jobs.config.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.Action;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext.Type;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;
import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata;
import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata.Scope;
import oracle.sysman.emdrep.jobs.config.api.ParameterValueForUpdate;
import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;

public abstract class Context {
	private static final Logger logger = Logger.getLogger(Context.class);

	/**
	 * Null until init runs; each backend method hands it to DatabaseServiceImpl.getConnection.
	 */
	protected ServletContext servletContext;
	protected String name;
	/**
	 * Never assigned in this class, so it stays 0 unless a subclass sets it; it scopes every
	 * backend write and delete.
	 */
	protected int omsId;

	/**
	 * Package-private, so subclasses must live in this package.
	 */
	Context(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getOmsId() {
		return omsId;
	}

	public void init(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	public void saveParameterOnBackend(ParameterMetadata metadata, Object value) {
		Objects.requireNonNull(metadata, "Null metadata");

		logger.finer("Entering saveParameterOnBackend: " + value);

		// The connection closes even if a save throws; a SQLException from opening, saving or
		// closing is rethrown as JobsConfigException with the cause attached.
		try (Connection connection = DatabaseServiceImpl.getConnection(servletContext)) {
			Collection<String> paramNameOnBackend = getParameterNamesOnBackend(metadata);
			// A failure on one name ends the loop, so the names after it are not saved.
			for (String name : paramNameOnBackend) {
				logger.finest("Updating value " + value + " on backend: " + name);

				ManagedPropertyUtils.saveParameterOnBackend(connection, omsId, name, value);
			}
		} catch (SQLException ex) {
			logger.warning("Unable to save parameter on backend", ex);

			throw new JobsConfigException("Unable to save parameter on backend: " + metadata.getName() + " -> " + value, ex);
		}
	}

	/**
	 * Uses the backend name as given and bypasses getParameterNamesOnBackend, so subclass name
	 * mapping does not apply.
	 */
	public void saveParameterOnBackend(String paramNameOnBackend, Object value) {
		Objects.requireNonNull(paramNameOnBackend, "Null parameterName");

		logger.finer("Entering saveParameterOnBackend: " + value);

		try (Connection connection = DatabaseServiceImpl.getConnection(servletContext)) {
			logger.finest("Updating value " + value + " on backend: " + paramNameOnBackend);

			ManagedPropertyUtils.saveParameterOnBackend(connection, omsId, paramNameOnBackend, value);
		} catch (SQLException ex) {
			logger.warning("Unable to save parameter on backend", ex);

			throw new JobsConfigException("Unable to save parameter on backend: " + paramNameOnBackend + " -> " + value, ex);
		}
	}

	public void deleteParameterOnBackend(ParameterMetadata metadata) {
		Objects.requireNonNull(metadata, "Null metadata");

		try (Connection connection = DatabaseServiceImpl.getConnection(servletContext)) {
			Collection<String> paramNameOnBackend = getParameterNamesOnBackend(metadata);
			for (String name : paramNameOnBackend) {
				logger.finest("Deleting value on backend: " + name);

				ManagedPropertyUtils.deleteParameterOnBackend(connection, omsId, name);
			}
		} catch (SQLException ex) {
			logger.warning("Unable to delete parameter on backend", ex);

			throw new JobsConfigException("Unable to delete parameter on backend: " + metadata.getName(), ex);
		}	
	}

	/**
	 * The default mapping is one to one: metadata named X yields the immutable list [X].
	 */
	protected Collection<String> getParameterNamesOnBackend(ParameterMetadata metadata) {
		return Collections.singletonList(metadata.getName());
	}

	public String getParameterNameFromBackendName(String parameterName) {
		return parameterName;
	}

	public void propagateParameterToFrontend(Action action, ParameterValueForUpdate value) {
		// Do nothing
	}

	public abstract ParameterContext.Type getType();

	public abstract Map<String, Object> discoverParams();

	public abstract ParameterContextDetails toParameterContextDetails();

	public abstract boolean isApplicable(int omsId, String parameterName);

	public ParameterContext toParameterContext() {
		return new ParameterContext(name, getType());
	}

	/**
	 * Mutates and returns the same metadata. LOCAL yields a dispatcher type, GLOBAL yields GLOBAL,
	 * LOCAL_OVERRIDES_GLOBAL yields both, and a scope outside these three yields an empty set. For
	 * example, LOCAL_OVERRIDES_GLOBAL with the RemoteDispatcher prefix gives {REMOTE_DISPATCHER,
	 * GLOBAL} and the name with the prefix removed.
	 */
	public static ParameterMetadata fixMetadata(ParameterMetadata metadata) {
		Set<ParameterContext.Type> types = EnumSet.noneOf(ParameterContext.Type.class);

		String name = metadata.getName();
		// Recorded before the prefix is stripped, so the backend names keep the full key; each
		// call adds it again.
		metadata.getBackendParameterNames().add(name);

		Scope scope = metadata.getScope();
		if (scope == Scope.LOCAL || scope == Scope.LOCAL_OVERRIDES_GLOBAL) {
			// Only checked for local scopes, so a GLOBAL-only name keeps its prefix.
			if (name.startsWith("oracle.sysman.emdrep.jobs.RemoteDispatcher")) {
				types.add(Type.REMOTE_DISPATCHER);

				name = RemoteDispatcherContext.removePrefixFromBackendName(name);
				metadata.setName(name);
			} else {
				types.add(Type.LOCAL_DISPATCHER);
			}
		}

		if (scope == Scope.GLOBAL || scope == Scope.LOCAL_OVERRIDES_GLOBAL) {
			types.add(Type.GLOBAL);
		}

		metadata.setContextTypes(types);

		return metadata;
	}

	/**
	 * Compares names only and ignores type and omsId, so contexts of different subclasses that
	 * share a name are equal; name must be non-null here and in hashCode.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}

		if ((object instanceof Context) == false) {
			return false;
		}

		Context other = (Context)object;
		if (name.equals(other.name) == false) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		return 37 + name.hashCode();
	}

	@Override
	public String toString() {
		return "Context[name=" + name + ",type=" + getType() + "]";
	}
}
