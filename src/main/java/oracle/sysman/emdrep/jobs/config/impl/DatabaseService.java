/*
 * Declares the repository reads that configuration code needs: the local and remote dispatchers,
 * all parameter metadata, and the values stored for one OMS id as a map with String keys. Each
 * read can fail with the checked SQLException, which callers must handle or declare, unlike the
 * unchecked JobsConfigException used by Context. The two nested classes are immutable holders,
 * with every field final and set once in the constructor, so rows returned from these reads cannot
 * be changed afterwards.
 */
package oracle.sysman.emdrep.jobs.config.impl;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import oracle.sysman.emdrep.jobs.config.api.ParameterMetadata;

public interface DatabaseService {
	/**
	 * As a member of an interface this class is implicitly public as well as static, so code
	 * outside the package can create and read it.
	 */
	static class LocalDispatcher {
		private final String hostURL;
		private final int omsId;
		private final int failoverId;

		public LocalDispatcher(String hostURL, int omsId, int failoverId) {
			super();

			this.hostURL = hostURL;
			this.omsId = omsId;
			this.failoverId = failoverId;
		}

		public String getHostURL() {
			return hostURL;
		}

		public int getOmsId() {
			return omsId;
		}

		public int getFailoverId() {
			return failoverId;
		}
	}

	/**
	 * Like LocalDispatcher, its getters return exactly the constructor arguments.
	 */
	static class RemoteDispatcher {
		private final String dispatcherName;
		private final int dispatcherId;
		private final int parentOmsId;
		private final int localId;
		private final String host;
		private final int port;
		private final String username;
		private final String password;

		/**
		 * Takes dispatcherId before dispatcherName, the reverse of the field order, so callers
		 * must follow the parameter list rather than the field declarations.
		 */
		public RemoteDispatcher(
			int dispatcherId,
			String dispatcherName,
			int parentOmsId, int localId,
			String host, int port,
			String username,
			String password
		) {
			this.dispatcherId = dispatcherId;
			this.dispatcherName = dispatcherName;
			this.parentOmsId = parentOmsId;
			this.localId = localId;
			this.host = host;
			this.port = port;
			this.username = username;
			this.password = password;
		}

		public String getDispatcherName() {
			return dispatcherName;
		}

		public int getDispatcherId() {
			return dispatcherId;
		}

		/**
		 * Gets the OMS on which the parent local dispatcher runs.
		 */
		public int getParentOmsId() {
			return parentOmsId;
		}

		public int getLocalId() {
			return localId;
		}

		public String getHost() {
			return host;
		}

		public int getPort() {
			return port;
		}

		public String getUsername() {
			return username;
		}

		public String getPassword() {
			return password;
		}
	}

	/**
	 * Gets a list of all LocalDispatchers.
	 */
	Collection<LocalDispatcher> getLocalDispatchers() throws SQLException;

	/**
	 * Gets a list of all RemoteDispatchers.
	 */
	Collection<RemoteDispatcher> getRemoteDispatchers() throws SQLException;

	/**
	 * Gets a list of all Metadata.
	 */
	Collection<ParameterMetadata> getMetadata() throws SQLException;

	/**
	 * Gets the parameter values for a specific OMS.
	 */
	Map<String, Object> getParamValuesForOMS(int omsId) throws SQLException;
}
