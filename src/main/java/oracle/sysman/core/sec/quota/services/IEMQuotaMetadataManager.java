package oracle.sysman.core.sec.quota.services;

import java.sql.Connection;

import oracle.sysman.core.sec.quota.beans.EMQuotaComponent;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;

/**
 * Metadata side of quota: components must be registered here before evaluator and collector
 * factories can resolve them from the cache.
 */
public interface IEMQuotaMetadataManager
{
	/**
	 * Register a new component.
	 * @param conn : Repository connection.
	 * @param cObj : Component object as described by the bean object.
	 * @param pluginId : EMPlugin id information.
	 
	 * @throws : In case of any error throw an exception with localized error message and error code.
	 */

	public void registerComponent(Connection conn, EMQuotaComponent cObj, EMPluginId pluginId) throws EMSecLocalizedException;
	
}
