/*
 * Context handed to a resync callback: the EMDClient and EMD URL, the repository connection, the
 * resync name, a logger, and writeOutput for text output.
 */
package oracle.sysman.emSDK.core.gcha.integration;

import java.sql.Connection;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.util.logging.Logger;

public interface HAResyncCallbackContext 
{
    public EMDClient getEMDClient();
    public String getEMDUrl();
    public Connection getConnection();
    public String getResyncName();
    public void writeOutput(String text);
    public Logger getLogger();
}
