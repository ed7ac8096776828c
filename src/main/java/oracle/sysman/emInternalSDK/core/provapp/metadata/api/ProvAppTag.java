package oracle.sysman.emInternalSDK.core.provapp.metadata.api;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

/**
 * Provisioning Application metadata(Provisioning Application Type/Subtypes)
 * interface.
 * 
 */
public interface ProvAppTag {

	/**
	 * Returns a list of properties for this tag if any.
	 * 
	 * @return list of {@link ProvAppMetadataProperty} objects
	 * @throws SQLException SQL Exception 
	 */
	public List<ProvAppMetadataProperty> getProvAppTagProperties() throws SQLException;

	/**
	 * Returns the name of the tag.
	 * 
	 * @return String tag name
	 */
	public String getTagName();

	/**
	 * Returns the description of the tag.
	 * @return String description of tag
	 */
	public String getTagDescription();
	
	/**
	 * Returns the property that matches the key.
	 * 
	 * @param key
	 * @return Property associated with key
	 * @throws SQLException SQL Exception
	 * @throws ProvAppMetadataNotFoundException Meta data not found
	 */
	public ProvAppMetadataProperty getProvAppTagProperty(String key) throws SQLException, ProvAppMetadataNotFoundException;
}
