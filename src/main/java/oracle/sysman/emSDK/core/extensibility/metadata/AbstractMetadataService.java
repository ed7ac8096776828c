/*
 * Gives every EMMetadataService operation a default that fails with
 * EMMethodNotImplementedException, so a subclass overrides only what it supports. The two-file
 * deleteMetadataInstance is the one method that does not throw directly: it forwards to a
 * protected single-file variant, whose default throws, and does not pass on the old file.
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

/**
 * Default no-op implementation of the EMMetadataService interface.
 *
 * Plugin developers can extend this class and only override what they need
 * to implement.
 */
public abstract class AbstractMetadataService implements
    EMMetadataService
{
    /**
     * Both parse overloads fail by default, one writing through a SQL output context and one using
     * a live connection, so a subclass that supports registration must override the one its caller
     * uses.
     */
    @Override
    public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, EMConfigMode mode,
            SQLOutputContext sqlContext, Logger logger, ProgressListener pl) 
            throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
    {
        throw new EMMethodNotImplementedException();
    }

    @Override
    public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, EMConfigMode mode, 
            Connection conn, Logger logger, ProgressListener pl) 
            throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
    {
        throw new EMMethodNotImplementedException();
    }
    
    /**
     * Reading the file into metadata instances is unsupported by default, so no array is ever
     * returned here.
     */
    @Override
    public EMMetadataInstance[] getDoc(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, 
            Logger logger, ProgressListener pl)   
            throws EMMetadataValidationFailureException, EMMethodNotImplementedException
    {
        throw new EMMethodNotImplementedException();
    }

    /**
     * Nothing is written to the given stream before the throw.
     */
    @Override
    public void generateResource(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel,
            OutputStream outFileStream, Logger logger, ProgressListener pl)
            throws EMMetadataValidationFailureException, EMMethodNotImplementedException
    {
        throw new EMMethodNotImplementedException();
    }

    /**
     * Both validateXml overloads throw by default, and the second also receives a map from earlier
     * plugin versions to upgrade validation data, so overriding one leaves the other unsupported.
     */
    @Override
    public Collection<EMMetadataInstanceID> validateXml(File xmlFile, EMPlugin plugin,
            EMSDKLevel instanceSdkLevel, Connection conn, Logger logger, 
            ProgressListener pl) throws EMMetadataValidationFailureException, EMMethodNotImplementedException
    {
        throw new EMMethodNotImplementedException();
    }
    
    @Override
    public Collection<EMMetadataInstanceID> validateXml(File xmlFile,EMPlugin plugin, 
            EMSDKLevel instanceSdkLevel,  Connection conn, Logger logger,
            ProgressListener pl, Map<EMPluginVersion,UpgradeValidationInfo> prePluginVerMap) 
    throws EMMetadataValidationFailureException, EMMethodNotImplementedException
    {
        throw new EMMethodNotImplementedException();
    }

    /**
     * Only SQLException is declared, so for this to compile the thrown exception is unchecked or a
     * SQLException subtype.
     */
    @Override
    public void deleteMetadata(EMPlugin plugin, Connection conn, Logger logger,
            ProgressListener pl) throws SQLException
    {
        throw new EMMethodNotImplementedException();
    }
    
    /**
     * @see oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataService#deleteMetadataInstance(java.io.File, java.io.File, oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin, java.sql.Connection, oracle.sysman.emSDK.util.logging.Logger, oracle.sysman.emSDK.core.extensibility.util.ProgressListener)
     */
    @Override
    public boolean deleteMetadataInstance(File xmlFile, File oldXmlFile, EMPlugin plugin, 
            Connection conn, Logger logger, ProgressListener pl)
            throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
    {
        // Any exception from the single-file variant propagates, and false is returned only after
        // that variant completes normally.
        deleteMetadataInstance(xmlFile, plugin, conn, logger, pl);
        return false;
    }
    
    /**
     * Hook used by the two-file method above; overriding it is enough to support deletion, while
     * the default throws.
     */
    protected void deleteMetadataInstance(File xmlFile, EMPlugin plugin, 
            Connection conn, Logger logger, ProgressListener pl)
    throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException, EMMethodNotImplementedException
    {
      throw new EMMethodNotImplementedException();
    }


}
