/*
 * Declares the operations run against a metadata XML file for a plugin at a given SDK level:
 * registration, validation, documentation, resource generation and deletion of stored metadata.
 * Every method receives the caller's Logger and ProgressListener. EMMethodNotImplementedException
 * is unchecked, so an implementation may throw it from any method, including ones that do not
 * declare it.
 */
package oracle.sysman.emSDK.core.extensibility.metadata;

import java.io.File;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;

public interface EMMetadataService
{
	/**
	 * Takes the same inputs as the Connection variant below, except that the target is a
	 * SQLOutputContext, from which an OutputStream can be obtained for each SQLHeaderType.
	 */
	public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel, EMConfigMode mode, SQLOutputContext sqlOutCtx,
					Logger logger, ProgressListener progressListener) throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException;

	/**
	 * Works against a live Connection and reports registration and validation failures as separate
	 * checked exceptions.
	 */
	public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel, EMConfigMode mode, Connection dbConn,
					Logger logger, ProgressListener progressListener) throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException;

	/**
	 * Needs no Connection, and returns full EMMetadataInstance objects rather than IDs.
	 */
	public EMMetadataInstance[] getDoc(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel, Logger logger, ProgressListener progressListener) throws EMMetadataValidationFailureException, EMMethodNotImplementedException;

	/**
	 * Output goes to an OutputStream supplied by the caller.
	 */
	public void generateResource(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel, OutputStream resourcesFile, Logger logger, ProgressListener progressListener) throws EMMetadataValidationFailureException, EMMethodNotImplementedException;

	public Collection<EMMetadataInstanceID> validateXml(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel, Connection dbConn, Logger logger, ProgressListener progressListener)
				throws EMMetadataValidationFailureException, EMMethodNotImplementedException;

	/**
	 * Adds a map from EMPluginVersion to UpgradeValidationInfo, which carries for each version the
	 * MRS XML file, its id and whether the file was found.
	 */
	public Collection<EMMetadataInstanceID> validateXml(File xmlFile, EMPlugin plugin, EMSDKLevel sdkLevel, Connection dbConn,
                                                        Logger logger, ProgressListener progressListener,
                                                        Map<EMPluginVersion, UpgradeValidationInfo> upgradeValidationListMap)
			throws EMMetadataValidationFailureException, EMMethodNotImplementedException;

	/**
	 * This is the only method that declares SQLException, and it takes only the plugin, not an XML
	 * file.
	 */
	public void deleteMetadata(EMPlugin plugin, Connection dbConn, Logger logger, ProgressListener progressListener) throws SQLException;

	public boolean deleteMetadataInstance(File pluginLocation, File xmlFile, EMPlugin plugin, Connection dbConnection, Logger logger, ProgressListener progressListener)
			throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException;
}
