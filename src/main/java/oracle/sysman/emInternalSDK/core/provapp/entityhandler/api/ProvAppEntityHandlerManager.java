package oracle.sysman.emInternalSDK.core.provapp.entityhandler.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;

/**
 * Implementations deploy the named plugin to every target in the list and report progress through
 * the listener.
 */
public interface ProvAppEntityHandlerManager {
	/**
	 * Push plugin On targets
	 * 
	 * @param connection database connecton
	 * @param pluginName   
	 * @param targetList  list of targets
	 * @param listener progress listener
	 * @throws EMPluginDeploymentException 
	 * @throws SQLException 
	 */
	public abstract void pushPlugin(Connection connection, String pluginName, List<String> targetList, ProgressListener listener)
			throws EMPluginDeploymentException, SQLException;
}
