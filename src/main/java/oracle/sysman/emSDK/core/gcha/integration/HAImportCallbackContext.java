/*
 * Context handed to an import callback: the repository connection, a logger, home locations, OMS,
 * module and callback names, the elements to import, and additional parameters looked up by key.
 */
package oracle.sysman.emSDK.core.gcha.integration;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.emSDK.util.logging.Logger;

public interface HAImportCallbackContext 
{
    public Logger getLogger();
    public Connection getConnection();
    public String getOracleHomeLoc();
    public String getInstanceHomeLoc();
    public String getMwHomeLoc();
    public String getOMSName();
    public String getModuleName();
    public String getCallbackName();
    public ArrayList<HAImportElement> getImportElements();
    public String getAdditionalParams(String key);
}
