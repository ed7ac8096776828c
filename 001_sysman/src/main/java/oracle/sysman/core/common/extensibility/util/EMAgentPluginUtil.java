package oracle.sysman.core.common.extensibility.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.core.common.extensibility.plugin.EMPluginConstants;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.PluginArchiveType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMAgentDetails;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.plugindeploy.AgentPluginDeployParam;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.plugindeploy.TaskUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentContext;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentContextState;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentDestinationType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStep;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.agent.client.TMFileInput;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMOutputContent;
import oracle.sysman.emSDK.agent.client.TMPrivilegedClient;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.exception.AgentNotReadyException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginIdentifier;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class EMAgentPluginUtil
{
	private static Logger logger = Logger.getLogger(EMAgentPluginUtil.class);

	private static final String ACTION_FL = "-action";

    private static final String PRINT_PLUGIN_LIST = "printPluginList";

    private static final String AGT_STATE_DIR_ARG = "-agentStateDir";

    private static final String DEFAULT_PLG_REVISION = "0";

    private static final String DEFAULT_PLG_RET_REVISION = "#";

    private static final String DOT_SEPARATOR = ".";

    private static final String FILE_NAME_SEPARATOR = "_";

    private static final String ZIP_FILE_SUFFIX = ".zip";

    private static final String FARB_FILE_SUFFIX = ".farb";

    private static final int DEFAULT_RETRIES_CNT = 5;

    private static final String DATE_FORMAT = "yyyy-MM-dd hh:mm:ss";

    private static final String CHECK_RW_ACCESS = "checkRWAcess";

    private static final String AGT_ORACLE_HOME = "-agentOracleHome";

    private static final String AGT_OUTPUT_ROW_DELIMITER = "###";

    /**
     * The "?" binds only to the third "#", so a row needs at least "##" at the start and "###" at
     * the end. For example "###p:13.1:#:1###" matches, and "p:13.1" alone does not.
     */
    private static final String AGT_OUTPUT_ROW_REGEX = AGT_OUTPUT_ROW_DELIMITER + "?.*"
            + AGT_OUTPUT_ROW_DELIMITER;

    /**
     * Compiled once and shared. A compiled Pattern is immutable, so concurrent callers can use it
     * safely.
     */
    private static final Pattern AGT_OUTPUT_ROW_PATTERN = Pattern.compile(AGT_OUTPUT_ROW_REGEX);

    /**
     * This API will return the list of plugins already deployed on an agent
     * @param agentDetails
     *            To get the location of agentStateDir and agentUrl
     * @param depIds
     *            DeploymentIds for filtering out the correct plugins list
     * @param authScheme
     * 			  authscheme for invoking tmclient.
     * @return Returns list of plugins.
     */
    public static List<String> getCurrentDeployedPluginsFromAgent(EMAgentDetails agentDetails, List<String> depIds, TMAuthScheme authScheme) throws Exception
    {
        String fileNameLoc = agentDetails.getAgentOrclHome() + "/" + EMPluginConstants.AGT_PLG_DATA_REL_PATH;
        return getCurrentDeployedPluginsFromAgent(agentDetails, fileNameLoc, depIds, authScheme);
    }

    /**
     * This API will return the list of plugins already deployed on an agent
     * @param agentDetails
     *            To get the location of agentStateDir and agentUrl
     * @param fileNameLoc
     *            Location of the file which will return the list of plugins
     * @param depIds
     *            DeploymentIds for filtering out the correct plugins list
     * @param authScheme
     * 			  authscheme for invoking tmclient.
     * @return Returns list of plugins.
     */
    public static List<String> getCurrentDeployedPluginsFromAgent(EMAgentDetails agentDetails, String fileNameLoc, List<String> depIds, TMAuthScheme authScheme) throws Exception
    {
        List<String> pluginList = new ArrayList<String>();
        String depId = "";
        if (depIds != null)
        {
            // With null depIds, an empty deployment id is still passed, so the argument count
            // stays fixed.
            depId = TaskUtil.getModifiedDepId(depIds);
        }
        String[] cmdArray =
            new String[] { fileNameLoc, ACTION_FL, PRINT_PLUGIN_LIST, "-deploymentId", depId, AGT_STATE_DIR_ARG, agentDetails.getAgentStateDir() };

        TMOperationOutput out = new TMStreamingOutput();
        TMOperationStatus status = TMOperationStatus.FAILED;
        // The stream is read line by line after the call returns, which is why the output is
        // streamed, unconverted and synchronous.
        out.setStreamed(true);
        out.setConverted(false);
        out.setSynchronous(true);
        try
        {
           status = performAgentSideOperation("%perlBin%/perl", cmdArray, agentDetails.getAgentUrl(), authScheme, DEFAULT_RETRIES_CNT, out);
        }
        catch (Exception e)
        {
            logger.warning("Error while executing command " + cmdArray + " on agent : " + agentDetails.getAgentName());
            throw e;
        }
        // All three must hold: a zero exit code, a non-null stream and SUCCEEDED status. Otherwise
        // the method throws, even when some output exists.
        if (out.getExitCode() == 0 && out.getStream() != null && status == TMOperationStatus.SUCCEEDED)
        {
            InputStreamReader streamReader = new InputStreamReader(out.getStream(), "UTF-8");
            BufferedReader br = new BufferedReader(streamReader);
            String line = null;
            while ((line = br.readLine()) != null)
            {
            	// Only rows wrapped in the delimiter count as plugin entries. Any other line the
            	// script prints is skipped.
            	line = extractAgentOutputRowText(line);
                if(line == null)
                {
                	continue;
                }
                // Every "#" in the row becomes "0". For example "p:13.1:#:1" becomes "p:13.1:0:1",
                // which gives the default revision.
                line = line.replace(DEFAULT_PLG_RET_REVISION, DEFAULT_PLG_REVISION);
                pluginList.add(line);
            }
            streamReader.close();
            logger.info("List of plugins deployed on agent :" + agentDetails.getAgentName() + " are " + pluginList);
            return pluginList;
        }
        else
        {
            logger.warning("Unable to retieve the list of plugins deployed on agent " + agentDetails.getAgentName() + " with reason "
                    + getStringFromStream(out.getStream()));
            throw new Exception("Unable to retieve the list of plugins deployed on agent.");
        }
    }

    public static List<String> getCurrentDeployedPluginsOnAgtFromRepos(String agentGuid, Connection conn) throws Exception, SQLException
    {
        List<String> pluginsList = new ArrayList<String>();
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try
        {
            // Destination type 3 limits the rows to agent destinations. The GUID is bound as hex
            // text and converted with HEXTORAW.
            stmt = conn.prepareCall(" select pv.plugin_id, pv.version, pv.display_name, pv.rev_version, dp.plugin_bits_type from  em_plugin_version pv, em_current_deployed_plugin dp  where  pv.plugin_version_id = dp.plugin_version_id and dest_type = 3 and dest_id = HEXTORAW(?)  and plugin_bits_type = NVL(?, plugin_bits_type)");
            stmt.setString(1, agentGuid);
            // Binding null makes NVL fall back to the column itself, so rows of every plugin bits
            // type are returned.
            stmt.setNull(2, Types.INTEGER);
            rset = stmt.executeQuery();
            while (rset.next())
            {
                String pluginId = rset.getString(1);
                String plgVersion = rset.getString(2);
                String plgRevision = rset.getString(4);
                int contentType = rset.getInt(5);
                logger.info("Obtained plg details: " + pluginId + ":" + plgVersion + ":" + plgRevision + ":" + contentType);
                // Each entry has the form id:version:revision:contentType, for example
                // "p:13.1:0:1".
                String plgStr = pluginId + ":" + plgVersion + ":" + plgRevision + ":" + contentType;
                pluginsList.add(plgStr);
            }
        }
        catch (SQLException sqle)
        {
            logger.warning("Exception while fetching PLA inventory for agent: ", new Object[] { sqle.toString() });
            throw sqle;
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
        return pluginsList;
    }

    public static List<String> getCurrentDeployedPluginsFromRegistryXml(EMAgentDetails agentDetails, String fileNameLoc, TMAuthScheme authScheme) throws Exception
    {
        List<String> pluginList = new ArrayList<String>();
        String[] cmdArray = new String[] { fileNameLoc, ACTION_FL, "getRegistryXml", AGT_STATE_DIR_ARG, agentDetails.getAgentStateDir() };
        TMOperationOutput out = new TMStreamingOutput();
        TMOperationStatus status = TMOperationStatus.FAILED;
        out.setStreamed(true);
        out.setConverted(false);
        out.setSynchronous(true);
        try
        {
       		status = performAgentSideOperation("%perlBin%/perl", cmdArray, agentDetails.getAgentUrl(), authScheme, DEFAULT_RETRIES_CNT, out);
        }
        catch (Exception e)
        {
            logger.warning("Error while executing command " + cmdArray + " on agent : " + agentDetails.getAgentName());
            throw e;
        }
        if (out.getExitCode() == 0 && out.getStream() != null && status == TMOperationStatus.SUCCEEDED)
        {
            InputStreamReader streamReader = new InputStreamReader(out.getStream(), "UTF-8");
            BufferedReader br = new BufferedReader(streamReader);
            String line = null;
            while ((line = br.readLine()) != null)
            {
                // Unlike the printPluginList path, every line is kept with no delimiter filtering.
                // Any "#" becomes "0".
                line = line.replace(DEFAULT_PLG_RET_REVISION, DEFAULT_PLG_REVISION);
                pluginList.add(line);
            }
            streamReader.close();
            logger.info("List of plugins deployed on agent :" + agentDetails.getAgentName() + " are " + pluginList);
            return pluginList;
        }
        else
        {
            logger.warning("Unable to retieve the list of plugins deployed on agent " + agentDetails.getAgentName() + " with reason "
                    + getStringFromStream(out.getStream()));
            throw new Exception("Unable to retieve the list of plugins deployed on agent.");
        }
    }

    /*
     * Checks that the version reported by the agent through emctl matches the version in agentDetails
     */
    public static boolean validateAgentVersion(EMAgentDetails agentDetails, TMAuthScheme authScheme)
    {
        String[] cmdArray = new String[] { "getproperty", "agent", "-name", "agentVersion" };
        TMOutputContent outContent = null;
        TMOperationOutput out = new TMOutputContent();
        TMOperationStatus status = TMOperationStatus.FAILED;
        out.setConverted(false);
        out.setSynchronous(true);

        try
        {
            // Windows agents run emctl.bat rather than emctl, chosen from the ARU id.
            status = performAgentSideOperation(getAgentEmctlLocation(agentDetails.getAgentStateDir(), isWindows(agentDetails.getAgentAruId())),
                    cmdArray, agentDetails.getAgentUrl(), authScheme, DEFAULT_RETRIES_CNT, out);
        }
        catch (Exception e)
        {
            logger.warning("Error while executing command " + cmdArray + " on agent : " + agentDetails.getAgentName());
            // Returning true here means an agent that cannot be queried passes the check. Only a
            // readable, differing version returns false.
            return true; // Best effort check; a failure to check does not fail the validation.
        }
        if (out.getExitCode() == 0 && status == TMOperationStatus.SUCCEEDED)
        {
            String outputText = out.getOutput();
            String agentVersion = extractAgentVersionFromEmctlOutput(outputText);
            if (agentVersion == null)
            {
                logger.warning("Unable to retieve the agent version. Cmd (emctl getproperty agent -name agentversion) output: " + outputText);
                return true; // Best effort check; a failure to check does not fail the validation.
            }
            logger.info("Agent version of agent :" + agentDetails.getAgentName() + " is " + agentVersion);
            // The comparison ignores case and surrounding whitespace in the reported value.
            return agentVersion.trim().equalsIgnoreCase(agentDetails.getAgentVersion());
        }
        else
        {
            String errMsg = "Unable to retieve the agent version Agent: " + agentDetails.getAgentName() + "\nCmd executed: emctl getproperty agent -name agentVersion\n"
                + "Cmd Output: " + out.getOutput() + "\nError: " + out.getError();
            logger.warning(errMsg);
            
            return true; // Best effort check; a failure to check does not fail the validation.
        }
    }

    /**
     * This method puts a file on the agent through the TM client
     * @param agentUrl
     *            agent specific url to which the connection should be made
     * @param srcLocation
     *            Local location of the file which need to put on agent's file system
     * @param destLocation
     *            Destination location on agent's file system
     * @return TMOperationStatus
     *         status of the perform operation
     */
    public static TMOperationStatus putFileOnAgent(final String agentUrl, final String srcLocation, final String destLocation, final TMAuthScheme authScheme) throws Exception
    {
        return putFileOnAgent(agentUrl, new TMFileInput(srcLocation), destLocation, authScheme);
    }

    /**
     * This method puts a file on the agent through the TM client
     * @param agentUrl
     *            agent specific url to which the connection should be made
     * @param fileInput
     *            Local file which need to put on agent's file system
     * @param destLocation
     *            Destination location on agent's file system
     * @return TMOperationStatus
     *         status of the perform operation
     */
    public static TMOperationStatus putFileOnAgent(final String agentUrl, final TMFileInput fileInput, final String destLocation, final TMAuthScheme authScheme) throws Exception
    {
        // Any URL without "https" is treated as unsecured and needs an explicit auth scheme.
        // Secured agents use the privileged client and ignore the scheme.
        boolean isUnsecuredAgent = isUnsecuredAgent(agentUrl);
        if(isUnsecuredAgent && authScheme == null)
        {
            throw new Exception("Auth scheme is passed null for unsecure agent : " + agentUrl
                    + " during put file operation on agent.");
        }

        TMClient tmClient = null;
        TMOperationStatus retStatus = null;
        try
        {
            if (!isUnsecuredAgent)
            {
                tmClient = TMClientFactory.getDefaultTMClientFactory().createTMPrivilegedClient(TMClientFactory.getAgentTargetID(agentUrl));
            }
            else
            {
                tmClient = TMClientFactory.getDefaultTMClientFactory().createTMClient(TMClientFactory.getAgentTargetID(agentUrl));
            }
            final TMClient tmClientVar = tmClient;

            // Runs in a privileged block so the client call uses this code's permissions rather
            // than those of its callers.
            retStatus = AccessController.doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>()
            {
            	TMOperationStatus operStatus = TMOperationStatus.FAILED; 
			
				@Override
				public TMOperationStatus run() throws Exception 
				{
                    // Only AgentNotReadyException is retried, up to 5 tries with 60 seconds
                    // between them, so the worst case is about 5 minutes. Any other error ends the
                    // loop at once.
                    int noOfTries = DEFAULT_RETRIES_CNT;
                    boolean tryAgain = true;

                    while (noOfTries > 0 && tryAgain)
                    {
                        try
                        {
                            if (!isUnsecuredAgent)
                            {
                                operStatus = ((oracle.sysman.emSDK.agent.client.TMPrivilegedClient) tmClientVar).putFileAsAgent(fileInput, destLocation);
                            }
                            else
                            {
                                operStatus = tmClientVar.putFile(fileInput, destLocation, authScheme);
                            }
                            tryAgain = false;
                            noOfTries--;
                        }
                        catch (AgentNotReadyException anre)
                        {
                            //If agent is not ready wait for for sometime to retry once again. 
                            logger.warning("Agent not ready exception occurred while putting file on agent : " + agentUrl
                                    + " with reason:" + anre.getMessage());
                            logger.warning("", anre);

                            logger.warning("Encountered a AgentNotReadyException during putFile, so sleeping "
                                    + "  for "
                                    + 60
                                    + " secs for time "
                                    + noOfTries);
                            Thread.sleep(60 * 1000);
                            noOfTries--;
                        }
                        catch (Throwable e1)
                        {
                            noOfTries--;
                            throw e1;
                        }
                    }
                    // If every try hit AgentNotReadyException, this is still FAILED.
                    return operStatus;
                }
            });
        }
        catch (Exception e)
        {
            // Failures are logged, not rethrown. Callers get null back when the client could not
            // be created or the put threw.
            logger.warning("putFile Operation failed for agent : " + agentUrl + " with reason :", e);
        }

        return retStatus; 
    }

    /**
     * This method will perform the cmd operation specified by cmd through the TM client. The specified
     * cmd will be invoked on the agent via TM client 
     * @param cmd
     * 			Absolute path of the cmd
     * @param args
     * 			Cmd arguments
     * @param agentUrl
     *            agent specific url to which the connection should be made
     * @param authScheme
     * 			  authscheme for invoking tmclient.
     * @param noOfTrails
     * 			  No of times to retry if an operation fails.
     * @return TMOperationStatus
     *         status of the perform operation
     */
    @SuppressWarnings("finally")
    public static TMOperationStatus performAgentSideOperation(final String cmd, final String[] args, final String agentUrl, final TMAuthScheme authScheme,
            final int noOfTrails, final TMOperationOutput operOutput) throws Exception
    {
        boolean tryAgain = true;
        // Counts attempts already made. The finally block increments it on both success and
        // failure.
        int noOfAttempts = 0; 

        boolean isUnsecAgent = isUnsecuredAgent(agentUrl);
        if(authScheme == null && isUnsecAgent)
        {
            logger.warning("authScheme :  is passed null for a unsecured agent :" + agentUrl);
            throw new Exception("authScheme cannot be passed null for unsecured agent : " + agentUrl);
        }

        TMClient tmClient = null;
        TMOperationStatus retStatus = TMOperationStatus.FAILED;
        if(!isUnsecAgent)
        {
            tmClient = TMClientFactory.getDefaultTMClientFactory().createTMPrivilegedClient(TMClientFactory.getAgentTargetID(agentUrl));
        }
        else
        {
            tmClient = TMClientFactory.getDefaultTMClientFactory().createTMClient(TMClientFactory.getAgentTargetID(agentUrl));
        }
        final TMClient tmClientVar = tmClient;

        // With noOfTrails of 0 or less, no attempt is made and FAILED is returned.
        while (noOfAttempts < noOfTrails && tryAgain)
        {
            try
            {
                retStatus = AccessController.doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>()
                {
                    public TMOperationStatus run() throws ClientException
                    {
                        TMUserDefinedOperation op = new TMUserDefinedOperation(cmd, Arrays.asList(args));
                        TMOperationInput in = op.input();
                        TMEnvironment env = op.environment();
                        // The connection is kept alive across the operation.
                        op.setKeptAlive(true);
                        if(!isUnsecAgent)
                        {
                            return ((TMPrivilegedClient) tmClientVar).performOperationAsAgent(op, env, in, operOutput);
                        }
                        return tmClientVar.performOperation(op, authScheme, env, in, operOutput);
                    }
                });
                // Any status other than SUCCEEDED collapses to FAILED and is not retried. Only
                // thrown exceptions cause another attempt.
                if(retStatus != TMOperationStatus.SUCCEEDED)
                {
                	retStatus = TMOperationStatus.FAILED;
                }
                tryAgain = false;
            }
            catch (Exception e)
            {
                // On failure wait for sometime before retrying, unless this was the last attempt.
                logger.warning("Exception occurred while performing action on agent : " + agentUrl
                        + " with reason:" + e.toString());
                logger.warning("Encountered a Exception during performOperation, so sleeping "
                        + "  for "
                        + 60
                        + " secs for time "
                        + noOfAttempts);

                // The wait is 30 seconds, although the log text says 60. With 5 trials there are
                // at most 4 waits (about 2 minutes), and the last exception is rethrown to the
                // caller.
                if(noOfAttempts < noOfTrails - 1 )
                {
                    Thread.sleep(30 * 1000);
                }
                else
                {
                    throw e;
                }
            }
            finally
            {
                noOfAttempts++;
            }
        }
        return retStatus;
    }

    public static boolean isUnsecuredAgent(String agentUrl)
    {
        // Matches "https" anywhere in the string, not only as the scheme.
        return !(agentUrl.indexOf("https") >= 0);
    } 

    /**
     * This API will generate the string content from an input stream 
     * @param input
     * 		   Input stream from which data needs to be retrieved
     * @return String 
     */
    public static String getStringFromStream(InputStream input)
    {
        StringBuffer strBuf = new StringBuffer();
        // A null stream yields an empty string, so log messages can append it without a null
        // check.
        if (input == null)
        {
            return strBuf.toString();
        }
        try
        {
            // Marking and resetting let the caller read the stream again afterwards. If the stream
            // does not support this, the IOException is caught and whatever text was read so far
            // is returned.
            input.mark(0);
            // Uses the platform default charset, unlike the UTF-8 reads of successful output.
            InputStreamReader streamReader = new InputStreamReader(input);
            BufferedReader br = new BufferedReader(streamReader);
            String line = null;
            while ((line = br.readLine()) != null)
            {
                strBuf.append(line + "\n");
            }
            input.reset();
        }
        catch (IOException ioe)
        {
            logger.info("Error while generating the string out of buffer.");
        }
        return strBuf.toString();

    }

    /**
     * This API will return the plugin home on the agent. 
     * @param agentBaseDir
     * 			Agent base dir
     * @param agentOracleHome
     *            Agent oracle home
     * @param agentVersion
     *            Agent version
     * @param pluginId
     *            plugin id
     * @param pluginVersion
     *            Plugin version
     * @return String 
     */
    public static String getAgentPluginHome(String agentBaseDir, String agentOracleHome, EMPluginVersion agentVersion, EMPluginId pluginId, EMPluginVersion pluginVersion, EMPluginContentType cntType)
    {
        // FARB-archive agents keep plugins under the agent Oracle home, and others under the agent
        // base dir. The result is pluginDir/plugins/<plugin home name>.
        PluginArchiveType archiveType = EMPluginUtil.getPluginArchive(agentVersion);
        String pluginDir = (archiveType == PluginArchiveType.FARB) ? agentOracleHome : agentBaseDir;
        return EMPluginConstants.connectDirs(new String[] { pluginDir, "plugins", getPluginOrclHomeOnAgt(pluginId, pluginVersion, cntType) });
    }

    /**
     * This API will return the all the deployment context states of a particular agent. 
     * @param deploymentId
     * 			  Deployment id of the plugin.
     * @param agentGuid
     *            guid of the agent
     * @param conn
     *            database connection
     * @return List<EMPluginDeploymentContextState> 
     */
    public static List<EMPluginDeploymentContextState> getAllCntxStates(String deploymentId, String agentGuid, Connection conn) throws SQLException
    {
        List<EMPluginDeploymentContextState> agtCxtStates = new ArrayList<EMPluginDeploymentContextState>();
        // The deployment id must be a decimal integer, or parseInt throws NumberFormatException.
        List<EMPluginDeploymentContextState> cxtStates = EMPluginDeploymentStatusHelper.getDeploymentStatus(Integer.parseInt(deploymentId), agentGuid, conn);

        for (EMPluginDeploymentContextState cxtState : cxtStates)
        {
            // Only contexts whose destination equals this agent's GUID are kept. The match is
            // exact and case-sensitive.
            if (cxtState.getDeploymentContext().getDestId().equals(agentGuid))
            {
                agtCxtStates.add(cxtState);
            }
        }
        return agtCxtStates;
    }

    /**
     * This API will set the status of a particular step.  
     * @param step
     * 			Step which needs to be set. 
     * @param state
     *            Status to which the step needs to be set. 
     * @param startTime
     *            Start time of the step. 
     * @param endTime
     *            End time of the step. 
     * @param logFile
     *            Log file location of the step. 
     * @param trcFile
     *            Trace location of the step.
     * @param errMsg
     *            Error message of the step. 
     * @param mngr
     *            Job mnager object.
     */
    public static void setStepStatus(EMPluginDeploymentStep step, EMPluginDeploymentStep.State state, Date startTime, Date endTime, String logFile, String trcFile, String errMsg, CommandManager mngr)
    {
        logger.warning("Input step : " + step); 

        // A null step makes the whole call a no-op, with only a log entry.
        if (step == null)
        {
            logger.severe("Input step " + step + " is null ans hence returning.");
            return;
        }

        // Each null argument leaves the matching field of the step unchanged. Callers can
        // therefore update a single field without clearing the others.
        if (state != null)
        {
            step.setCurrentState(state);
        }

        if (startTime != null)
        {
            step.setStartTime(startTime);
        }

        if (endTime != null)
        {
            step.setEndTime(endTime);
        }

        if (logFile != null)
        {
            step.setLogFile(logFile);
        }

        if (trcFile != null)
        {

            step.setTrcFile(trcFile);
        }

        if (errMsg != null)
        {

            step.setErrorMsg(errMsg);
        }

        if (mngr != null)
        {

            // Job, execution and step ids are taken together from the same manager, so they stay
            // consistent.
            step.setJobId(mngr.getJobId());
            step.setJobExecutionId(mngr.getExecutionId());
            step.setJobStepId(String.valueOf(mngr.getStepId()));
        }
    }

    /**
     * This API will set the context status of a particular agent with a particular plugin.  
     * @param plgIdentifier
     * 			Plugin identifer of the plugin which needs to be set.
     * @param cntType
     *            Component type for which context needs to the set. 
     * @param inputStep
     *            Step which needs to be set.
     * @param depStatus
     *            Deployment status.
     * @param deploymentId
     *            Deployment id of the plugin.
     * @param agentGuid
     *            guid of the agent
     * @param conn
     *            database connection
     */
    public static void setCtxtStatus(EMPluginIdentifier plgIdentifier, EMPluginContentType cntType, EMPluginDeploymentStep inputStep, EMPluginDeploymentStatus depStatus, String deploymentId, String agentGuid, Connection conn) throws Exception
    {
        // The context is keyed by agent destination, GUID, plugin id/version/revision and content
        // type. That tuple decides which stored status row is updated.
        EMPluginDeploymentContext deployCxt = new EMPluginDeploymentContext(EMPluginDeploymentDestinationType.AGENT, agentGuid, new EMPlugin(plgIdentifier.getPluginId(), plgIdentifier.getPluginVersion(), plgIdentifier
                .getPluginRevision()), cntType);

        EMPluginDeploymentContextState cxtState = new EMPluginDeploymentContextState(deployCxt, inputStep);
        cxtState.setDeploymentStatus(depStatus);
        // The deployment id must parse as an int.
        EMPluginDeploymentStatusHelper.updateDeploymentStatus(Integer.parseInt(deploymentId), cxtState, conn);
    }

    /**
     * This API will convert date to a string.  
     * @param date
     *            Date.
     * @return String
     */
    public static String formatDate(Date date)
    {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    public static EMPluginContentType getCompTypeFromInt(int sqlId)
    {
        // 1 maps to AGENT and 2 to DISCOVERY. Any other value gives null.
        return (sqlId == 2) ? EMPluginContentType.DISCOVERY : (sqlId == 1) ? EMPluginContentType.AGENT : null;
    }

    public static String getPluginOrclHomeOnAgt(EMPluginId pluginId, EMPluginVersion pluginVersion, EMPluginContentType cntType)
    {
        // Any content type other than AGENT is named "discovery". A null cntType throws
        // NullPointerException.
        String compName = (cntType.equals(EMPluginContentType.AGENT)) ? "agent" : "discovery";
        // For example, id "p", AGENT and version "13.1" give "p.agent.plugin_13.1".
        return new StringBuilder().append(pluginId.getId()).append(DOT_SEPARATOR).append(compName).append(DOT_SEPARATOR).append(
                "plugin_").append(pluginVersion.getVersion()).toString();
    }

    public static String getPayloadDestFileOnAgt(EMPluginIdentifier plgObj, EMPluginContentType cntType, String deploymentId, PluginArchiveType archiveType)
    {
        String compName = null;
        if (cntType.equals(EMPluginContentType.AGENT))
        {
            compName = "Agent".toLowerCase();
        }
        else if (cntType.equals(EMPluginContentType.DISCOVERY))
        {
            compName = "Discovery".toLowerCase();
        }
        // For example, id "p", version "13.1", revision "0", AGENT, deployment "42" and a non-FARB
        // archive give "p_13.1_0_agent_42.zip".
        return new StringBuilder(plgObj.getPluginId().getId()).append(FILE_NAME_SEPARATOR).append(plgObj.getPluginVersion().getVersion()).append(FILE_NAME_SEPARATOR).append(
                plgObj.getPluginRevision().getRevision()).append(FILE_NAME_SEPARATOR).append(compName).append(FILE_NAME_SEPARATOR).append(deploymentId).append(
                		(archiveType == PluginArchiveType.FARB) ? FARB_FILE_SUFFIX : ZIP_FILE_SUFFIX).toString();
    }
    
    public static boolean checkRWOnOracleHome(EMAgentDetails agentDetails, String fileNameLoc, AgentPluginDeployParam apdP, TMAuthScheme authScheme)throws Exception 
    {
        boolean agentRWStatus = false; 
		String[] cmdArray = new String[] { fileNameLoc, ACTION_FL, CHECK_RW_ACCESS, "-deploymentId", TaskUtil.getModifiedDepId(apdP.getDepIds()), AGT_STATE_DIR_ARG, agentDetails.getAgentStateDir(), AGT_ORACLE_HOME,
                agentDetails.getAgentOrclHome() };
        TMOperationOutput out = new TMOutputContent();
        TMOperationStatus status = TMOperationStatus.FAILED;
        out.setConverted(false);
        out.setSynchronous(true);
        try
        {
        	status = performAgentSideOperation("%perlBin%/perl", cmdArray, agentDetails.getAgentUrl(), authScheme, DEFAULT_RETRIES_CNT, out);            
        }
        catch (Exception e)
        {
            logger.warning("Error while executing command " + cmdArray + " on agent : " + agentDetails.getAgentName());
            throw e;
        }

        // The result stays false on a non-zero exit, a failed status, or output with no
        // "RWStatus=true|false" token.
        if (out.getExitCode() == 0 && status == TMOperationStatus.SUCCEEDED)
        {
            String text = out.getOutput();
            logger.fine("Check RW access Cmd output: " + text);
            String tokenPattern = "RWStatus=";
            String valuePattern = "(true|false)";
            String result = extractTextViaPattern(text, tokenPattern, valuePattern);
            logger.fine("Check RW access result : "+result );
            // A null result from a missing token parses as false.
            agentRWStatus = Boolean.parseBoolean(result);
        }
        else
        {
            logger.warning("Unable to retieve RW access of agent " + agentDetails.getAgentName() + " with reason " + out.getOutput());
        }
        logger.info("Does agent have RW accees to oracle home : " + agentRWStatus);
    	return agentRWStatus; 
    }

    public static boolean isWindows(int aruId)
    {
        // Only these three ARU ids are treated as Windows. Every other id gets the Unix emctl
        // path.
        return aruId == 208 || aruId == 233 || aruId == 912;
    }

    public static String getAgentEmctlLocation(String agentStateDir, boolean isWindows)
    {
        String emctlCmd = "emctl";
        if (isWindows)
        {
            emctlCmd = emctlCmd + ".bat";
        }
        // For example, "/st" on Windows gives "/st/bin/emctl.bat".
        String ret = new StringBuilder().append(agentStateDir).append("/").append("bin").append("/").append(emctlCmd).toString();
        return ret;
    }

    private static String extractAgentVersionFromEmctlOutput(String text)
    {
        String agtVersionPropertyPattern = "agentVersion=";
        // Requires exactly five dot-separated numeric parts after the token, for example
        // "agentVersion=13.5.0.0.0". A shorter version gives null.
        String versionPattern = "\\d+(\\.\\d+){4}";
        return extractTextViaPattern(text, agtVersionPropertyPattern, versionPattern);
    }

    private static String extractTextViaPattern(String text, String tokenPattern, String valuePattern)
    {
        // Both arguments are regular expressions, so regex metacharacters in the token are not
        // literal. Only the first match in the text is used.
        Pattern pattern = Pattern.compile(tokenPattern + valuePattern);
        Matcher matcher = pattern.matcher(text);
        /*
         * Finds the token followed by its value, e.g. propertyName=value
         */
        if (matcher.find())
        {
            pattern = Pattern.compile(valuePattern);
            // Re-matching on the matched text strips the token and keeps just the value.
            matcher = pattern.matcher(matcher.group());
            if (matcher.find())
            {
                return matcher.group(); // return the value part
            }
        }
        return null;
    }

    public static String extractAgentOutputRowText(String input) 
    { 
    	Matcher matcher = AGT_OUTPUT_ROW_PATTERN.matcher(input); 
    	// The whole line must match, not just part of it. Every "###" is then removed, so for
    	// example "###a:b###" yields "a:b".
    	if (matcher.matches()) 
    	{
    		return input.replace(AGT_OUTPUT_ROW_DELIMITER, "");
     	}
    	return null; 
    }
}
