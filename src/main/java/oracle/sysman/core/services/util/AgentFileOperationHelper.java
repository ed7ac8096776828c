/*
 * Reads data from a management agent through an EMDClient built for the given URL. getRemoteFile
 * asks the agent at emdUrl to run its "fetchBeaconLogs" operation for a fetchlet and file path and
 * returns the resulting stream. getRemoteAgentFileSeperator works out the agent's path separator
 * by taking the character just before the fetchlet id in the agent's fetchlet state directory
 * path. Failures in that second method become AslmException with a localized message from
 * ServicesUiModelUtil.
 */
package oracle.sysman.core.services.util;

import java.io.IOException;
import java.io.InputStream;

import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class has utility methods to do operation involves reading remote
 * file on agent side.
 */
public class AgentFileOperationHelper
{
    private static final Logger s_log    = Logger.getLogger(AgentFileOperationHelper.class);

    /**
     * This method is responsible for reading a file in agent side.
     *
     * @param fetchletId
     * @param emdUrl
     * @param filePath
     * @return input stream
     */
    public static InputStream getRemoteFile(String fetchletId, String emdUrl,
                                            String filePath)
            throws RemoteOperationException, IOException, CommException
    {
        RemoteOperationInputStream stream = null;
        // If any of the three arguments is null, no remote call is made and null is returned, so
        // callers must check for it.
        if (fetchletId != null && emdUrl != null && filePath != null)
        {
            EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
            // The remote operation receives the fetchlet id first and the file path second.
            String[] args = {fetchletId, filePath};
            stream = emdClient.remoteOperation(
                    "<agent>", "<agent>", "fetchBeaconLogs", args, null,
                    false, false);
        }
        return (InputStream) stream;
    }

    /**
     * This method, return remote agent state directory file seperator.
     * 
     * @param fetchletId
     * @param emdUrl
     * @return file seperator
     */
    public static String getRemoteAgentFileSeperator(String fetchletId,
                                                     String emdUrl)
            throws AslmException
    {
        String remoteAgentFileSeperator = null;

        try
        {
            EMDClient emdClient = EMDClient.createRemoteEMDClient(emdUrl);
            String agentFetchletStateDir = emdClient.getTMClient().getAgentFetchletStateDir(
                                                                                            fetchletId);
            // The separator is the character just before the fetchlet id. For example, with the
            // state directory "/u01/agent/state/f1" and fetchlet id "f1", the index is 17 and the
            // substring from 16 to 17 is "/".
            int indexOfFetchelet = agentFetchletStateDir.indexOf(fetchletId);
            if (indexOfFetchelet > -1)
            {
                remoteAgentFileSeperator = agentFetchletStateDir.substring(
                        indexOfFetchelet - 1, indexOfFetchelet);
            }
            if (remoteAgentFileSeperator.equals("\\"))
                remoteAgentFileSeperator = "\\";
        }
        catch (Exception ex)
        {
            // Any exception, from the remote call or the string handling, is logged at fine level
            // and rethrown as AslmException with the cause attached.
            s_log.fine("Error:Unable to get agent state location for the emd url "
                               + emdUrl, ex);
            String msg = ServicesUiModelUtil.getLocalizedMessage(
                    "AGENT_STATE_DIR_ERR", new Object[]{emdUrl});
            throw new AslmException(msg, ex);
        }

        // Covers the case where no separator was found; it uses the same localized message but has
        // no cause.
        if (remoteAgentFileSeperator == null)
        {
            s_log.fine("Error:Unable to get agent state location for the emd url "
                               + emdUrl);
            String msg = ServicesUiModelUtil.getLocalizedMessage(
                    "AGENT_STATE_DIR_ERR", new Object[]{emdUrl});
            throw new AslmException(msg);
        }

        return remoteAgentFileSeperator;
    }
}
