package oracle.sysman.core.patch.job.swlib;

import java.io.InputStream;

import oracle.sysman.emInternalSDK.agent.client.ClientAPITranslator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Patch Upload Utilities
 */
public class PatchUploadUtils
{
    // Logger
    private static final Logger LOGGER = Logger.getLogger(PatchUploadUtils.class);

    /** Resource bundle name. */
    public static final String  PATCH_JOB_SWLIB_MSG =
                                                        "oracle.sysman.core.patch.job.swlib.resource.PatchJobSwlibMsg";

    /** String used when patch metadata is not provided */
    public static final String NO_PATCH_METADATA = "Not Provided";

    /**
     * Gets InputStream for a file in remote destination.
     *
     * @param emdURL  - agent URL
     * @param targetName  - name of the target
     * @param targetType  - type of the target
     * @param credRef  - target credential reference
     * @param filePath  - remote file path
     * @return InputStream
     * @throws Exception if the agent provides no API translator
     */
    public static InputStream getRemoteFile( String emdURL, String targetName, String targetType,
                                            EMCredentialReference credRef, String filePath )
        throws Exception
    {
        // A target name and type together take precedence; emdURL is used only when either of them
        // is null.
        EMDClient emdClient = null;
        if ( targetName != null && targetType != null ) {
            emdClient = EMDClient.createRemoteEMDClient( targetName, targetType );
        } else {
            emdClient = EMDClient.createRemoteEMDClient( emdURL );
        }
        ClientAPITranslator translator = emdClient.getAPITranslator();
        // Without a translator the agent cannot serve remote reads, so the call fails rather than
        // returning null.
        if ( null != translator ) {
            // credRef must be non-null here; its authentication scheme is what the agent uses to
            // read filePath.
            return translator.remoteGet( credRef.getTMAuthScheme(), filePath,
                                         false );
        } else {
            throw new Exception( "The given agent \"" + emdURL
                    + "\" cannot be used for fetching file from agent site by your Oracle Management Server (OMS), specify another agent to retry it." );
        }
    }

}
