package oracle.sysman.emSDK.core.gcha.integration;

import java.sql.Connection;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Gives an HA export callback its environment and lets it create export elements.
 */
public interface HAExportCallbackContext 
{
    public Logger getLogger();
    public Connection getConnection();
    public String getOracleHomeLoc();
    public String getInstanceHomeLoc();
    public String getMwHomeLoc();
    public String getOMSName();
    public String getModuleName();
    public String getCallbackName();
    
    /**
     * Returns an instance of HAExportElement.
     * 
     * @param relativeDirInTar Relative directory in tar ball where the file will be copied.
     * @param additionalParam Additional parameters that you can use in order to communicate 
     *                      with the corresponding import callback.
     * @param binary If set to <code>true</code>, the file will be compressed before exporting to the tar file
     *               and will be uncompressed during the import.
     */
    public HAExportElement createExportElement(String relativeDirInTar, String additionalParam, boolean binary);
}
