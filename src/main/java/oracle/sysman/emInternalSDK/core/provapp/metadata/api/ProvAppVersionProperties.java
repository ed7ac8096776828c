package oracle.sysman.emInternalSDK.core.provapp.metadata.api;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

/**
 * ProvApp metadata(Provisioning Application Type/Subtypes) interface.
 * 
 */
public interface ProvAppVersionProperties  {

	/**
	 * Get list of tags
	 * 
	 * @return List<ProvAppTag> list of tags
	 * @throws SQLException SQL exception
	 */
	public List<ProvAppTag> getTags() throws SQLException;

	/**
	 * Get the tag based on the tag name.
	 * 
	 * @param tag tag name
	 * @return ProvAppTag that has the name tag name
	 * @throws ProvAppMetadataNotFoundException Thrown when the meta data is missing
	 * @throws SQLException SQL Exception
	 */
	public ProvAppTag getTag(String tag) throws SQLException, ProvAppMetadataNotFoundException;

	/**
	 * Returns list of properties for this version/environment type combination.
	 * 
	 * @return List<ProvAppMetadataProperty> list of properties
	 * @throws SQLException SQL Exception
	 */
	public List<ProvAppMetadataProperty> getVersionProperties() throws SQLException;
	
	/**
	 * Returns the requested end property
	 * @param property 
	 * @return End property
	 * @throws SQLException SQL Exception
	 * @throws ProvAppMetadataNotFoundException Thrown when the meta data is missing
	 */
	public ProvAppMetadataProperty getProperty(String property) throws SQLException, ProvAppMetadataNotFoundException;
	
	/**
	 * Returns the plugin name
	 * @return plugin name
	 */
	public String getPluginName();

	/**
	 * Returns the plugin version
	 * @return plugin version
	 */
	public String getPluginVersion();
}
