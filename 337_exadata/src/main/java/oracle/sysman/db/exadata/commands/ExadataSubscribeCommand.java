/*
 * Sets up SNMP or ASR subscriptions for a storage-cell target on a primary management agent and an
 * optional backup agent, run as a job command through executeCommand. The entry method reads the
 * job parameters into instance fields and picks a metric source with its matching admin credential
 * set. It then resolves SNMP v1 or v3 credentials and the agent credentials, and for CellCLI sets
 * up SSH from each agent to the cell. After that it calls DbMachineUtil once per requested
 * subscription and stores the SNMP engine ID as a target property. Progress text builds up in a
 * shared buffer and reaches the CommandManager in one flushOutput call per run.
 */
package oracle.sysman.db.exadata.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.rb.ExaAdminMsg;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.bda.discovery.model.applicationModule.AgentCommand;
import oracle.sysman.xa.common.DbMachineUtil;
import oracle.sysman.xa.common.TextUtil;

/**
 * This command sets up SNMP subscriptions between a Database cluster and CellCli
 * endpoints
 */
public class ExadataSubscribeCommand implements CommandExecutor
{

    private static Logger m_log = Logger.getLogger(ExadataSubscribeCommand.class);

    /**
     * Loaded once when the class initializes, using the locale of the execution context active at
     * that moment; the user-facing error messages below are looked up in it by key.
     */
    private static ResourceBundle m_exaAdminBundleClass = ResourceBundle.getBundle(ExaAdminMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());

    //command manager
    private CommandManager m_manager = null;

    //cred set name;
    private static final String EXADATA_ADMIN_CREDS = "exaCreds";
    /**
     * Credential set names passed to getCredentialReference; exacliCreds is used for any metric
     * source other than CellCLI, exaCreds for CellCLI.
     */
    private static final String EXACLI_CREDS        = "exacliCreds";
    private static final String AGENT_CREDS = "agentCreds";
    private static final String BK_AGENT_CREDS = "bkAgentCreds";
    private static final String SNMP_V1_CREDS = "snmpV1Creds";
    private static final String SNMP_V3_CREDS = "snmpV3Creds";

    /**
     * Job parameter keys read by executeCommand.
     */
    private static final String PARAM_CELL_HOST_MGMTIPADDR = "mgmtipaddr";
    private static final String PARAM_TARGET_TYPE = "targetType";
    private static final String PARAM_TARGET_NAME = "targetName";
    private static final String PARAM_SSH_PORT = "port";
    private static final String PARAM_CELL_CMD = "cellCliCmd";
    private static final String PARAM_EXACLI_SUPPORT = "exacliSupport";
    private static final String PARAM_AGENT_URL = "agentURL";
    private static final String PARAM_BK_AGENT_URL = "bkAgentURL";
    private static final String PARAM_METRIC_SOURCE = "metricSource";

    /**
     * Remote SSH account handed to setupSsh as the user to be granted access on the cell.
     */
    private static final String CELL_MONITOR_USER = "cellmonitor";

    /**
     * Values for the credType argument of setupSsh: SSH_PWD when the agent credential type is
     * HostCreds, SSH_KEY for any other type.
     */
    public static final int SSH_PWD = 0;
    public static final int SSH_KEY = 1;


    //Cred Arguments
    private EMCredentialReference m_credRef = null;
    private EMCredentialReference m_snmpV1CredRef = null;
    private EMCredentialReference m_snmpV3CredRef = null;
    private EMCredentialReference m_agentCredRef = null;
    private EMCredentialReference m_bkAgentCredRef = null;

    private String m_adminUserName = null;
    private String m_adminPassword = null;
    private String m_targetName = null;
    private String m_targetType = null;
    private String m_sshPort = null;
    private String m_hostIpAddress = null;
    private List<String> m_agentURLs = null;
    private String m_agentURL = null;
    private String m_bkAgentURL = null;

    /**
     * Every progress line goes here through writeOutput, each prefixed with a newline, so the text
     * starts with a blank line; nothing reaches the manager until flushOutput.
     */
    private StringBuffer outputMsg = new StringBuffer();
    private boolean m_isExaCliSupport = false;
    /**
     * Default source, replaced by the exacliSupport parameter and then by the metricSource
     * parameter; the later one wins.
     */
    private String m_metricSource = "CellCLI";
    /**
     * These defaults go into cellProps even when the matching job parameters are absent.
     */
    private String m_trustSelfSignedCert = "1";
    private String m_httpsProtocol="TLSv1.2";

    /**
     * for debugging
     */
    private static void printMap(Map mp, Logger logger)
    {
        // Logs every job parameter value at info level as received.
        Iterator it = mp.entrySet().iterator();

        while (it.hasNext())
        {
            Map.Entry pair = (Map.Entry) it.next();
            logger.info(pair.getKey() + " = " + pair.getValue(), new Object[0]);
        }
    }

    /**
     * write to output
     * @param msg
     */
    private void writeOutput(String msg)
    {
        outputMsg.append("\n").append(msg);
    }

    /** flush the output
     * @param msg
     */
    private void flushOutput(String msg)
    {
        try
        {
            // A SQLException becomes an AssertionError; when this runs from the catch block or the
            // final flush of executeCommand, nothing there catches it.
            m_manager.writeOutput(msg);
        } catch (SQLException sql)
        {
            m_log.logp(Level.SEVERE, ExadataSubscribeCommand.class.getName(), "writeOutput", "Output can't be written");
            throw new AssertionError("ExadataSubscribeCommand:writeOutput: Output cannot be written. " + sql.getMessage());
        }
    }

    /**
     * Main method that is the entry point to the command. Sets up the
     * requested subscriptions on the target.
     *
     * @param commandName
     * @param commandParameters
     * @param manager
     * @return int array of cmd return code
     */
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        m_log.info("ExadataSubscribeCommand: execute command with following params:", new Object[0]);
        printMap(commandParameters, m_log);

        m_manager = manager;
        String cmdsInString = (String) commandParameters.get(PARAM_CELL_CMD);
        m_log.info("cmdInString is " + cmdsInString, new Object[0]);

        writeOutput("Subscription type: " + cmdsInString);

        // Returns before any flush, so the buffered "Subscription type" line is never sent; the
        // code is the same one used for a general failure.
        if (cmdsInString == null)
        { // missing parm cellCliCmd
            return new int[]{4, 4};
        }

        // Split on commas without trimming: "snmp,asr" gives two valid entries, but "snmp, asr"
        // gives " asr", which matches neither name and is skipped.
        String[] cmds = cmdsInString.split(",");
        // Holds the entry being processed so the failure message can name it; it stays empty if
        // the failure happens before the loop.
        String currentSub = "";

        m_targetName = (String) commandParameters.get(PARAM_TARGET_NAME);
        m_targetType = (String) commandParameters.get(PARAM_TARGET_TYPE);
        m_sshPort = (String) commandParameters.get(PARAM_SSH_PORT);
        if (commandParameters.get(PARAM_EXACLI_SUPPORT) != null)
        {
            m_log.info(" m_isExaCliSupport is provided from input: " + commandParameters.get(PARAM_EXACLI_SUPPORT), new Object[0]);
            // parseBoolean yields true only for "true" in any case, so any other text selects
            // CellCLI.
            m_isExaCliSupport = Boolean.parseBoolean((String) commandParameters.get(PARAM_EXACLI_SUPPORT));

            if (m_isExaCliSupport)
            {
                m_metricSource = "ExaCLI";
            } else
            {
                m_metricSource = "CellCLI";
            }
            m_log.info("m_metricSource is now set to " + m_metricSource, new Object[0]);
        }

        // Overrides the exacliSupport choice: exacliSupport=true with metricSource=" RESTAPI "
        // ends as "RESTAPI".
        String input_metricSource = (String) commandParameters.get(PARAM_METRIC_SOURCE);
        if (input_metricSource != null && input_metricSource.trim().length() > 0)
        {
            m_metricSource = input_metricSource.trim();
            m_log.info("m_metricSource is now set to " + m_metricSource + " from metric source input param", new Object[0]);
        }

        writeOutput("Connection method : " + m_metricSource);

        String input_trustSelfSigned = (String) commandParameters.get("trustSelfSignedCert");
        if(!TextUtil.isNullOrEmpty(input_trustSelfSigned)) {
            // The trimmed value is stored for every source but reported only for RESTAPI; the
            // report shows Yes only for exactly "1".
            m_trustSelfSignedCert = input_trustSelfSigned.trim();
            if(m_metricSource.equalsIgnoreCase("RESTAPI")) {
                m_log.info("m_trustSelfSignedCert is now set to "+ m_trustSelfSignedCert + " from input param", new Object[0]);
                writeOutput("Trust Self Signed Certificate:  " + (m_trustSelfSignedCert.equals("1") ? "Yes" :"No"));
            }
        }

        String input_httpsProtocol = (String) commandParameters.get("httpsProtocol");
        if(!TextUtil.isNullOrEmpty(input_httpsProtocol)) {
            m_httpsProtocol = input_httpsProtocol.trim();
            if(m_metricSource.equalsIgnoreCase("RESTAPI")) {
                m_log.info("m_httpsProtocol is now set to "+ m_httpsProtocol + " from input param", new Object[0]);
                writeOutput("Https Protocol: " + m_httpsProtocol);
            }
        }

        m_hostIpAddress = (String) commandParameters.get(PARAM_CELL_HOST_MGMTIPADDR);
        m_agentURL = (String) commandParameters.get(PARAM_AGENT_URL);
        m_bkAgentURL = (String) commandParameters.get(PARAM_BK_AGENT_URL);

        // The same property map goes unchanged to both setupSubscriptionOnTarget and
        // getSNMPEngineId.
        Map cellProps = new HashMap();
        cellProps.put("MetricSource", m_metricSource);
        cellProps.put("TrustSelfSignedCert", m_trustSelfSignedCert);
        cellProps.put("SecurityProtocol", m_httpsProtocol);

        // The primary agent URL is required and produces {3, 3} when missing; the backup URL below
        // is optional.
        if (m_agentURL == null || m_agentURL.length() == 0 )
        {
            writeOutput(m_exaAdminBundleClass.getString("NO_AGENT_PROVIDED"));
            flushOutput(outputMsg.toString());
            return new int[]{3, 3};
        }

        writeOutput("Subscrption will be setup for " + m_agentURL);

        // Primary URL first, then the backup URL if given.
        m_agentURLs = new ArrayList<String>();
        m_agentURLs.add(m_agentURL);

        if (m_bkAgentURL != null && m_bkAgentURL.length() > 0 )
        {
            m_agentURLs.add(m_bkAgentURL);
            writeOutput("Subscrption will be setup for " + m_bkAgentURL);
        }else
        {
            writeOutput("Optioal backup agent url is not provided. ");
        }

        // Creating the subscription
        Target target = new Target(m_targetName, m_targetType);

        m_log.logp(Level.INFO, ExadataSubscribeCommand.class.getName(), "executeCommand", "incoming job params: agentURL : " + m_agentURL + "; m_isExaCliSupport : " + m_isExaCliSupport + "; m_hostIpAddress : " + m_hostIpAddress + "; m_targetName : " + m_targetName + "; m_targetType" + m_targetType);

        try
        {
            // Case-insensitive test: "cellcli" reads exaCreds, while "ExaCLI" or "RESTAPI" read
            // exacliCreds.
            if (!m_metricSource.equalsIgnoreCase("CellCLI"))
            {
                m_credRef = manager.getCredentialReference(EXACLI_CREDS, target);
            } else
            {
                m_credRef = manager.getCredentialReference(EXADATA_ADMIN_CREDS, target);
            }

            if (m_credRef == null)
            {
                writeOutput(m_exaAdminBundleClass.getString("CRED_REF_NOT_AVAIL"));
                flushOutput(outputMsg.toString());
                return new int[]{3, 3};
            }

            // The credential must be readable here because getAdminUser and getAdminPwd call
            // getCredential again and use the result without a null check.
            EMCredential creds = m_credRef.getCredential();
            if (creds == null)
            {
                writeOutput(m_exaAdminBundleClass.getString("CREDS_NOT_AVAIL"));
                flushOutput(outputMsg.toString());
                return new int[]{3, 3};
            }

            m_adminUserName = getAdminUser(m_credRef);
            m_adminPassword = getAdminPwd(m_credRef);

            // Starts as v1 and changes only when a v3 credential is actually read; the ASR check
            // in the loop depends on it.
            String snmpCredType = SNMP_V1_CREDS;
            m_snmpV1CredRef = manager.getCredentialReference(SNMP_V1_CREDS, target);
            m_snmpV3CredRef = manager.getCredentialReference(SNMP_V3_CREDS, target);

            // At least one of the two SNMP references must exist; either one alone is enough to
            // continue.
            if (m_snmpV1CredRef == null && m_snmpV3CredRef == null )
            {
                writeOutput(m_exaAdminBundleClass.getString("SNMP_CREDS_NOT_AVAIL"));
                flushOutput(outputMsg.toString());
                return new int[]{3, 3};
            }

            EMCredential snmpCredential = null;

            // The v3 credential is read when reading the v1 credential throws, or when there is no
            // v1 reference at all.
            if (m_snmpV1CredRef != null)
            {
                try
                {
                    // If this read throws and there is no v3 reference, snmpCredential stays null,
                    // the type stays v1, and processing continues.
                    snmpCredential = m_snmpV1CredRef.getCredential();
                }catch(EMCredentialException ece)
                {
                    // assuming this No SNMP Privielge, continue ...
                    if (snmpCredential == null && m_snmpV3CredRef != null )
                    {
                        try
                        {
                            snmpCredential = m_snmpV3CredRef.getCredential();
                            snmpCredType = "snmpV3Creds";
                        }catch(EMCredentialException ece2)
                        {
                            // assuming this No SNMP Privielge
                            writeOutput(m_exaAdminBundleClass.getString("SNMP_CREDS_NOT_AVAIL"));
                            flushOutput(outputMsg.toString());
                            return new int[]{3, 3};
                        }
                    }
                }
            } else
            {
                // The v3 reference cannot be null here because of the check above that requires at
                // least one reference.
                snmpCredential = m_snmpV3CredRef.getCredential();
                snmpCredType = SNMP_V3_CREDS;
            }

            // The backup agent credential may be missing; setupSSHForAgent then only notes that
            // SSH is skipped for that agent.
            m_agentCredRef = manager.getCredentialReference(AGENT_CREDS, target);
            m_bkAgentCredRef = manager.getCredentialReference(BK_AGENT_CREDS, target);

            if (m_agentCredRef == null)
            {
                writeOutput(m_exaAdminBundleClass.getString("AGENT_CRED_REF_NOT_AVAIL"));
                flushOutput(outputMsg.toString());
                return new int[]{3, 3};
            }

            // SSH setup runs only for CellCLI; setupSSHForAgent returns at once for an empty
            // backup URL.
            if (m_metricSource.equalsIgnoreCase("CellCLI"))
            {
                writeOutput("Setting up SSH for agent... ");
                setupSSHForAgent(m_agentURL, m_agentCredRef);
                setupSSHForAgent(m_bkAgentURL, m_bkAgentCredRef);
                writeOutput("Setting up SSH for agent completed. ");
            }

            m_log.fine("SNMP/ASR Subscription: Calling getCellSubscribersAfterOp on cell " + m_targetName);
            List<String> list = null;

            TMAuthScheme authScheme = null;
            // Non-null here because of the earlier return; the scheme is for the primary agent URL
            // and is used for both the subscriptions and the engine ID lookup.
            if (m_agentCredRef != null)
            {
                authScheme = m_agentCredRef.getTMAuthScheme(m_agentURL);
            }

            // then iterate through each subscription and set it up on the target
            for (String subCmds : cmds)
            {
                currentSub = subCmds;
                // ASR needs an SNMP v3 credential; without one, a message is written and the loop
                // goes on to the next entry instead of failing the command.
                if ("asr".equalsIgnoreCase(currentSub) && !snmpCredType.equals(SNMP_V3_CREDS))
                {
                    writeOutput(m_exaAdminBundleClass.getString("ASR_SNMPV3_CRED_REQUIRED") + "\n" + subCmds + ":" + m_targetName);
                } else
                {
                    // Entries other than snmp or asr give 0 and are skipped without output.
                    int subscription = getSubscribeCode(subCmds);

                    if (subscription != 0)
                    {

                        HashSet<String> agentUrls = new HashSet<String>();
                        for (String a : m_agentURLs)
                        {
                            agentUrls.add(a);
                        }

                        // Runs once per valid entry, so "snmp,snmp" calls it twice; both agent
                        // URLs are passed in one call.
                        DbMachineUtil.setupSubscriptionOnTarget(m_targetName,
                                m_agentURL, m_bkAgentURL, subscription, 
                                m_metricSource, m_adminUserName, m_adminPassword, 
                                snmpCredential, authScheme, cellProps);
                    }
                }
            }

            writeOutput("SNMP subscription setup is completed.");

            writeOutput("Setting SNMP Engine ID... ");
            // The engine ID is fetched from the primary agent after the subscriptions and stored
            // as an INSTANCE property only when it is non-empty.
            Connection repConn = manager.getContextConnection();

            String snmpEngineeringId = DbMachineUtil.getSNMPEngineId(repConn, m_targetName, m_adminUserName, m_adminPassword, m_agentURL, authScheme, m_metricSource, cellProps);

            if (snmpEngineeringId != null && snmpEngineeringId.length() > 0 )
            {
                DbMachineUtil.addTargetProperty(repConn, m_targetName, m_targetType, "SNMPEngineId", "INSTANCE", snmpEngineeringId);
                writeOutput("Setting SNMP Engine ID is successfully set to "+snmpEngineeringId);
            }else
            {
                writeOutput(" Not able to fetch SNMP Engine Id, Skip setting SNMP Engined ID ");
            }
        } catch (Exception | AssertionError e)
        {
            writeOutput(m_exaAdminBundleClass.getString("SUBSCRIPTION_FAILED") + "\n" + currentSub + ":" + m_targetName + "\n" + e.getLocalizedMessage());
            m_log.severe("subscription for " + cmdsInString + " to " + m_targetName + "  for failed\n" + e.getLocalizedMessage(), new Object[0]);

            flushOutput(outputMsg.toString());
            return new int[]{4, 4};
        }

        // {5, 5} is returned even when entries were skipped or no engine ID was found.
        flushOutput(outputMsg.toString());
        return new int[]{5, 5};
    }

    /**
     * Get the admin creds
     * @param m_credRef
     * @return
     * @throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException
     */
    private String getAdminUser(EMCredentialReference m_credRef) throws EMCredentialException
    {
        String user = null;
        EMCredential cred = m_credRef.getCredential();
        boolean isExacliCred = false;

        // Case-insensitive type test: an ExaCLICred credential reads ExaCLIUserName, any other
        // type reads ExaUserName.
        if (cred.getCredTypeName().equalsIgnoreCase("ExaCLICred"))
        {
            isExacliCred = true;
        }

        String userAttr = isExacliCred ? "ExaCLIUserName" : "ExaUserName";

        user = new String(cred.getAttributeValue(userAttr));

        return user;
    }

    /**
     * Get the admin creds
     * @param m_credRef
     * @return
     * @throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException
     */
    private String getAdminPwd(EMCredentialReference m_credRef) throws EMCredentialException
    {
        String pwd = null;
        EMCredential cred = m_credRef.getCredential();
        boolean isExacliCred = false;

        if (cred.getCredTypeName().equalsIgnoreCase("ExaCLICred"))
        {
            isExacliCred = true;
        }

        // Same choice as getAdminUser, applied to the password attributes.
        String userAttr = isExacliCred ? "ExaCLIPassword" : "ExaPassword";

        pwd = new String(cred.getAttributeValue(userAttr));

        return pwd;
    }

    /**
     * Maps an entry to the code passed to setupSubscriptionOnTarget, case-insensitive and
     * untrimmed: snmp gives 1, asr gives 3, anything else gives 0.
     */
    private int getSubscribeCode(String subMethod)
    {
        if ("snmp".equalsIgnoreCase(subMethod))
        {
            return 1;
        } else if ("asr".equalsIgnoreCase(subMethod))
        {
            return 3;
        }
        m_log.finer("SNMP/ASR Subscription: unexpected subscription method: only snmp and asr are supported. ");
        return 0;
    }

    /**
     * AssertionError is not an Exception, so this passes through the catch in setupSsh and reaches
     * the catch in executeCommand.
     */
    private void fail(String message)
    {
        m_log.severe(message, new Object[0]);
        writeOutput(message);
        throw new AssertionError(message);
    }

    private void setupSsh(String emdUrl, EMCredentialReference m_agentCredRef, String remoteHost, String remoteUser, String remotePassword, String remoteSshUser, int credType)
    {
        try
        {
            // fail throws, so execution never goes on with an empty URL.
            if (emdUrl == null || emdUrl == "")
            {
                fail("ExadataSubscribeCommand: emdurl is null in setupSsh");
            }

            AgentCommand ac = new AgentCommand(emdUrl);
            // setupSSHForAgent calls this only with a non-null reference, so this branch runs and
            // credType is consulted only on the other branch.
            if (m_agentCredRef != null)
            {
                ac.setupSsh(m_agentCredRef, remoteHost, remoteUser, remotePassword, remoteSshUser);
            } else
            {
                String agentHostUser = getAgentUser(m_agentCredRef);
                if (credType == SSH_PWD)
                {
                    String agentHostPassword = getAgentUserPassword(m_agentCredRef);
                    ac.setupSsh(agentHostUser, agentHostPassword, remoteHost, remoteUser, remotePassword, remoteSshUser);
                } else
                {
                    TMAuthScheme authScheme;
                    authScheme = (TMSSHKeysAuthScheme) m_agentCredRef.getTMAuthScheme(emdUrl);
                    ac.setupSsh(agentHostUser, (TMSSHKeysAuthScheme)authScheme, remoteHost, remoteUser, remotePassword, remoteSshUser);
                }
            }
            m_log.finer("SNMP/ASR Subscription:  setupSSH completed successfully ");
        } catch (Exception ex)
        {
            m_log.severe("SNMP/ASR Subscription: error during setupSSH " + ex.getLocalizedMessage(), ex);
            // Any Exception from AgentCommand is logged and rethrown through fail as an
            // AssertionError that carries its message.
            fail("SNMP/ASR Subscription: error during setupSSH" + ex.getMessage());
        }
    }

    private String getAgentUser(EMCredentialReference m_agentCredRef) throws EMCredentialException
    {
        EMCredential agentCred = m_agentCredRef.getCredential();
        return new String(agentCred.getAttributeValue("HostUserName"));
    }

    private String getAgentUserPassword(EMCredentialReference m_agentCredRef) throws EMCredentialException
    {
        EMCredential agentCred = m_agentCredRef.getCredential();
        return new String(agentCred.getAttributeValue("HostPassword"));
    }

    private void setupSSHForAgent(String agentURL, EMCredentialReference agentCredRef) throws EMCredentialException
    {
        // An empty URL is the normal case for a missing backup agent, and nothing is written for
        // it.
        if(agentURL == null || agentURL.length() == 0)
        {
            return;
        }
        // A missing credential is not an error here; notes are written and the command continues.
        if (agentCredRef == null)
        {
            writeOutput("Nocredential provided for agent : " + agentURL);
            writeOutput("SSH setup will be skipped. ");
            return ;
        }

        TMAuthScheme authScheme = null;
        if (agentCredRef != null)
        {
            authScheme = agentCredRef.getTMAuthScheme(agentURL);
        }
        // Case-sensitive test: exactly "HostCreds" selects password mode, any other type name
        // selects key mode.
        String agentCredentialType = agentCredRef.getCredential().getCredTypeName();

        int credType = SSH_PWD;
        if (agentCredentialType.equals("HostCreds"))
        {
            credType = SSH_PWD;
        } else
        {
            // SSH key
            credType = SSH_KEY;
        }

        // Set up ssh access from the agent to the cell
        writeOutput("Begin setting up SSH access for agent " + agentURL);
        // Connects as the cell admin user from the admin credential set, with cellmonitor as the
        // remote SSH user; this relies on executeCommand having set m_hostIpAddress and
        // m_adminUserName first.
        setupSsh(agentURL, agentCredRef, m_hostIpAddress, m_adminUserName, m_adminPassword, CELL_MONITOR_USER, credType);

    }
}
