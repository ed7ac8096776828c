package oracle.sysman.emInternalSDK.core.provapp.metadata.api;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

/**
 * Provisioning Application metadata(Provisioning Application Type/Subtypes)
 * interface.
 * 
 */
public interface ProvAppMetadataDetails {
	
	/**
	 * 
	 * Returns the Application type
	 * 
	 * @return String application type
	 */
	public String getApplicationType();

	/**
	 * 
	 * Returns the Application subtype
	 * 
	 * @return String Application subtype
	 * 
	 */
	public String getSubType();

	/**
	 * Get All the versions of an application
	 * 
	 * @return List<ProvAppVersionProperties> list of ProvAppVersionProperties objects
	 * @throws SQLException SQL exception
	 */
	public List<ProvAppVersionProperties> getVersions() throws SQLException;

	/**
	 * Get the ProvAppVersionProperties object based on the versionName
	 * 
	 * @param versionName version of the application type/subtype
	 * @return ProvAppVersionProperties object
	 * @throws ProvAppMetadataNotFoundException subtype meta data can be missing
	 * @throws SQLException SQL exception
	 */
	public ProvAppVersionProperties getVersion(String versionName) throws SQLException, ProvAppMetadataNotFoundException;

}
