/*
 * Builds the parameters for a RAC installation clone job on top of HomeCloneJob, whose m_cho,
 * m_hmJobParams and helper methods it uses. The constructor fixes the job type, and setParams
 * publishes the required and optional parameter names. buildParams fills m_hmJobParams in order:
 * source details from either a software library or an existing home, space needs, destination
 * details, the FTP copy flag, and finally the RAC-specific entries from getRACParams.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.sql.Connection;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.eml.mntr.Constants;

public class RACCloneJob extends HomeCloneJob implements Constants
{
    // =====================================================================================
    // Constants
    // =====================================================================================

    public static final String CLONE_RAC_INSTALLATION_JOB_TYPE = "CloneRACInstallationNG";

    /**
     * The last four names are the keys that getRACParams writes through RACParamNames.
     */
    protected static final String[] s_sReqParams =
        {
            // Job Params.
            "homeSpaceReq", "homeArchSpaceReq", "isSwLib", "someDestsRemote", "listExcludedFiles",
            "runPreScript", "runPostScript", "runRootScript", "tryFtpCopy", "addNodes",
            "clusterNodes", "extendMode", "isVersion101",};

    /**
     * destNodeNames is the same key as RACParamNames.DEST_NODE_NAMES.
     */
    protected static final String[] s_saReqParams =
        {
            // Step Params.
            "destIsRemoteFlags", "destHomeNames", "destHomeLocations", "destScratchLocations",
            "destNodeNames"};

    /**
     * Some of these, such as topLevelComp, are put only on certain branches of buildParams;
     * topLevelComp, for example, is set only for sources that are not a software library.
     */
    protected static final String[] s_sOptParams =
        {
            "destParams", "destParamsSecure", "sourceTargetName", "sourceTargetType",
            "sourceHomeLocation", "sourceHomeName", "sourceScratchLocation", "sourceExcludes",
            "entityID", "entityRev", "preScripts", "preScriptsArgs", "postScripts",
            "postScriptsArgs", "rootScripts", "rootScriptsArgs", "spaceCheckFactor",
            "topLevelComp"};

    // =====================================================================================
    // Constructors
    // =====================================================================================

    /**
     * Constructor
     * 
     * @param conn - Database connection.
     * @param session - HttpSession.
     * @param cho - A CloneHomeObject that has at least been initialized. The job is considered
     *            to be of type "CloneRACInstallationNG".
     */
    public RACCloneJob(Connection conn, HttpSession session, CloneHomeObject cho)
    {
        super(conn, session, cho);
        // Runs after the superclass constructor, so this job type replaces whatever that
        // constructor set.
        m_jobType = CLONE_RAC_INSTALLATION_JOB_TYPE;
    }

    // =====================================================================================
    // Protected Methods
    // =====================================================================================

    protected void setParams()
    {
        // These assign the shared static arrays themselves, so changing an element of one would
        // affect every RACCloneJob.
        m_sReqParams = s_sReqParams;
        m_saReqParams = s_saReqParams;
        m_sOptParams = s_sOptParams;
    }

    protected void buildParams()
    {
        boolean isSwLib;
        String platform = null;

        // Only the exact text "SoftwareLibrary" selects the library path; any other source type is
        // treated as an existing home.
        isSwLib = m_cho.getSourceType().equals("SoftwareLibrary");
        m_hmJobParams.put("isSwLib", isSwLib ? "true" : "false");

        if (!isSwLib)
        {
            CloneFromObject cfo = m_cho.getCloneFrom();
            getSourceInfo(cfo);
            // This platform value, or the library platform id on the other branch, is what
            // getDestsInfo receives.
            platform = cfo.getOuiPlatform();
            m_hmJobParams.put("topLevelComp", m_cho.getInternalNames());
        }
        else
        {
            CloneFromSwLib cfsl = m_cho.getCloneFromSwLib();
            getSourceInfo(cfsl);
            platform = cfsl.getPlatformId();

            // locations for an extend cluster install is on
            if (m_cho.getRacMode() == 2)
            {
                // Runs only when racMode is 2, the same value that getRACParams reports as
                // extendMode "true". In that case the source is recorded as the source host, with
                // target type "host" and the clone-to location as its home.
                m_hmJobParams.put("sourceTargetName", m_cho.getSourceHost());
                m_hmJobParams.put("sourceTargetType", "host");
                m_hmJobParams.put("sourceHomeLocation", m_cho.getCloneToLoc());
            }
        }

        m_hmJobParams.put("homeArchSpaceReq", String.valueOf(m_cho
                                                                             .getCloneArchiveSpaceReq()));
        m_hmJobParams.put("homeSpaceReq", String.valueOf(m_cho.getCloneHomeSpaceReq()));

        // Read after both branches, so getDestsInfo sees whatever was stored by getSourceInfo or
        // by the extend-mode block. Either value may be null.
        String sourceTarget = (String)m_hmJobParams.get("sourceTargetName");
        String sourceLocation = (String)m_hmJobParams.get("sourceHomeLocation");

        getDestsInfo(sourceTarget, sourceLocation, platform);

        if (m_httpSession != null)
        {
            ConfigManager cm = ConfigManager.getInstance(m_httpSession.getServletContext());
            String tryFtp = cm.getProperty("oracle.sysman.eml.ecm.clone.tryFtpCopy", "true");

            // Any configured value other than "true" is treated as "false", which turns the copy
            // attempt off.
            if (!tryFtp.equals("true"))
                tryFtp = "false";

            m_hmJobParams.put("tryFtpCopy", tryFtp);
        }
        else
        {
            // Without a session there is no servlet context to read configuration from, so the
            // value comes from the m_TryFtp field instead.
            m_hmJobParams.put("tryFtpCopy", m_TryFtp);
        }

        // Called last, after the source and destination entries are already in the map.
        getRACParams();
    }

    protected void getRACParams()
    {
        /* job params */
        // this is dependent on the entered configuration for the extend cluster
        // option
        String extendMode = (m_cho.getRacMode() == 2) ? "true"
            : "false";
        String isVersion101 = (m_cho.getVersion().startsWith("10.1")) ? "true" : "false";

        // Node lists are stored exactly as the CloneHomeObject returns them, null included.
        m_hmJobParams.put(RACParamNames.ADD_NODES, m_cho.getAddNodes());
        m_hmJobParams.put(RACParamNames.CLUSTER_NODES, m_cho.getClusterNodes());
        m_hmJobParams.put(RACParamNames.EXTEND_MODE, extendMode);
        m_hmJobParams.put(RACParamNames.IS_VERSION_101, isVersion101);

    }

    // ==============================================================================
    // RAC Params list
    // ==============================================================================

    public interface RACParamNames
    {
        /**
         * These key strings match entries in s_sReqParams and s_saReqParams, so a
         * required-parameter check by name finds the values written in getRACParams.
         */
        String EXTEND_MODE = "extendMode";

        String CLUSTER_NODES = "clusterNodes";

        String ADD_NODES = "addNodes";

        /**
         * No method shown here writes this key.
         */
        String DEST_NODE_NAMES = "destNodeNames";

        String IS_VERSION_101 = "isVersion101";

    }

}
