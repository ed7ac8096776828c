package oracle.sysman.emInternalSDK.core.provapp.metadata.api;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

/**
 * Provisioning Application metadata(Provisioning Application Type/Subtypes)
 * interface. This handler would contain all the meta data of the types and subtypes
 * in the repository
 * 
 */
public interface ProvAppMetadataHandlerManager {

	/**
	 * 
	 * Returns the ProvAppMetadataDetails object
	 * 
	 * @param applicationType type of the application
	 * @param applicationSubType subType of the application
	 * @return ProvAppMetadataDetails object
	 * @throws ProvAppMetadataNotFoundException thrown when the subType meta data is missing
	 * @throws SQLException
	 */
	public ProvAppMetadataDetails getApplicationMetadata(String applicationType, String applicationSubType) throws SQLException, ProvAppMetadataNotFoundException;

	/**
	 * Returns a list of the provisioning metadata available in the repository.
	 * @return list of ProAppMetaDataDetails objects
	 * @throws SQLException
	 */
	public List<ProvAppMetadataDetails> getAllProvisioningAppMetadata() throws SQLException;
}
