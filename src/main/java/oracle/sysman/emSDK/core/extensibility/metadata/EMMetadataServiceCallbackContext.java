/*
 * Supplies EMMetadataServiceCallbackHandler hooks with the plugin, config mode, logger,
 * connection, and the MRS run's status and failure exception.
 */
package oracle.sysman.emSDK.core.extensibility.metadata;

import java.sql.Connection;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.util.logging.Logger;

public interface EMMetadataServiceCallbackContext
{
	public static enum MRSExecutionStatus { SUCCESS, FAILED };

	public EMPlugin getPlugin();

	public EMConfigMode getConfigMode();

	public Logger getLogger();

	public Connection getConnection();

	public MRSExecutionStatus getMRSExecutionStatus();

	public EMMetadataRegistrationFailureException getMRSExecutionException();
}
