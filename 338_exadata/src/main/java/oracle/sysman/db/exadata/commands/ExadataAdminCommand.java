/*
 * Runs cell administration commands as an Enterprise Manager job command. executeCommand splits
 * the cellCliCmd parameter into separate commands. For each one it re-reads the target parameters
 * and credentials, validates them, and runs the command through one of three routes chosen by the
 * metric source. CellCLI wraps the command as cellcli -e and runs it over SSH on the management
 * address. ExaCLI wraps it as an exacli call run through expect on the agent host, and RESTAPI
 * hands it to a Perl script that DbMachineUtil builds and the agent runs. Validation and command
 * preparation share instance fields that executeCommand fills first, and all messages collect in
 * one buffer that is flushed to the job output through the CommandManager.
 */
package oracle.sysman.db.exadata.commands;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.exadata.rb.ExaAdminMsg;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperation;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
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

/** ExadataAdminCommand is a EM job UDC which will be used to execute various cellcli commands
 * which are administrative in nature. Examples: ListCell etc
 */

public class ExadataAdminCommand implements CommandExecutor
{
    private static Logger logger = Logger.getLogger(ExadataAdminCommand.class);
    /**
     * Loaded once when the class is initialized, using the locale of the execution context current
     * at that moment. Every getLocaleMessage overload reads from it, and a missing key makes
     * getString throw.
     */
    private static ResourceBundle m_exaAdminBundleClass = ResourceBundle.getBundle(ExaAdminMsg.class.getName(),
                                                                                    EMExecutionContext.getExecutionContext().getLocale());
    /**
     * Set from executeCommand's argument before anything is flushed. flushOutput dereferences it,
     * so the output helpers cannot be used before executeCommand has started.
     */
    private CommandManager m_manager = null;
    // credential ids defined in the Exadata Admin command definition xml 
    private static final String EXADATA_ADMIN_CREDS = "exaCreds";
    /**
     * Looked up only when the metric source is not CellCLI. It supplies the agent-side auth scheme
     * and the agent user name.
     */
    private static final String AGENT_CREDS = "agentCreds";
    // Credential reference for exaCreds credential 
    private EMCredentialReference m_credRef = null;
    // username and password will be retrieved from exaCreds via m_credRef
    private String m_userName = null;
    private String m_password = null;
    // command being executed on the target
    private String m_command = null;
    private String m_targetName = null;
    private String m_targetType = null;
    /**
     * Kept as text and parsed only after isPortNumber has accepted it. It is required on all three
     * routes, because isAllParamsReceived and isPortNumber run whatever the metric source.
     */
    private String m_sshPort = null;
    /**
     * Management address of the cell. It is the SSH host on the CellCLI route and is checked by
     * DbMachineUtil.isValidMgmtIpAddress on every route.
     */
    private String m_hostIpAddress = null;
    /**
     * Defaults to CellCLI and is overwritten only when the metricSource parameter names one of the
     * three recognized routes.
     */
    private String m_metricSource = "CellCLI";
    /**
     * Sent as TrustSelfSignedCert on the RESTAPI route. The text 1 is shown to the user as Yes,
     * and any other value as No.
     */
    private String m_trustSelfSignedCert = "1";
    /**
     * Default security protocol passed to the RESTAPI script unless a non-empty httpsProtocol
     * parameter replaces it.
     */
    private String m_httpsProtocol = "TLSv1.2";
    private boolean m_isExaCliSupport = false;

    // Specific to EXACLI support
    private String m_agentUserName = null;
    // Credential reference for agent credential
    private EMCredentialReference m_agentCredRef = null;

    /**
     * Read as a regex character class, it holds backslash, slash, pipe and semicolon. The doubled
     * escapes are needed because Java and the regex engine each consume one backslash.
     */
    private final String ILLEGAL_CHARS_IN_USERNAME = "\\\\/\\|;"; // \(backward slash) /(forward slash) |(pipe) ;(semicolon)
    /**
     * prepareCellCliCmd builds the command from this prefix and isValidCellCliCmd matches against
     * the same text, so both stay consistent only while they share it.
     */
    private final String CELLCLI_CMD_PATTERN = "cellcli -e";

    /**
     * Spliced inside [ ] by isVulnerableCommand. The pipe is escaped for the regex; the other
     * three characters are literal inside a class.
     */
    private final String AVOID_CHARS_IN_CMD = "\\|;`$";       // |(pipe) ;(semicolon) `(backtick) $(dollar)
    /**
     * Accumulates every message of the job and is never cleared. Each flush therefore writes the
     * whole text gathered so far, not just the newest message.
     */
    private StringBuffer outputMsg = new StringBuffer();
    /**
     * Line width handed to DbMachineUtil.addLinebreaks for every message added to the buffer.
     */
    private static final int MAX_LENGTH = 150;

    /**
     * Adds a message and writes the full buffer at once. It is used on paths that end the job
     * right after, so earlier buffered messages are written together with the final one.
     */
    private void appendAndFlush(String msg)
    {
        outputMsg.append("\n").append(DbMachineUtil.addLinebreaks(msg, MAX_LENGTH));
        flushOutput(outputMsg.toString());
    }

    /**
     * Buffers only. The text reaches the output table on the next appendAndFlush or flushOutput
     * call.
     */
    private void writeOutput(String msg)
    {
        outputMsg.append("\n").append(DbMachineUtil.addLinebreaks(msg, MAX_LENGTH));
    }

    /**
     * A SQLException from the manager is logged and turned into an AssertionError. A write failure
     * therefore ends the job with an Error instead of a status pair.
     */
    private void flushOutput(String msg)
    {
        try
        {
            // Flush message out to output table
            m_manager.writeOutput(msg);
        }
        catch (java.sql.SQLException sql)
        {
            String errMsg = "Output can't be written";
            logger.logp(Level.SEVERE, ExadataSubscribeCommand.class.getName(), "writeOutput", errMsg);
            throw new AssertionError("ExadataSubscribeCommand:writeOutput: Output cannot be written. " +  sql.getMessage());
        }
    }

    /**
     * Returns the trimmed value with its case unchanged when it names one of the three routes
     * ignoring case; for example, " restapi " gives "restapi", and later checks use
     * equalsIgnoreCase. Null, empty or unknown values give null, so the caller keeps the current
     * source. Only the unknown case adds a note to the buffer.
     */
    private String validateMetricSource(String s)
    {
        if (TextUtil.isNullOrEmpty(s)) {
            return null;
        }
        String src = s.trim();
        if ("CellCLI".equalsIgnoreCase(src) || "ExaCLI".equalsIgnoreCase(src) || "RESTAPI".equalsIgnoreCase(src)) {
            return  src;
        } else {
            writeOutput("Unrecognized metric source, using default value : " + m_metricSource);
        }
        return null;
    }
    
    /**
     * Each separated command is validated and run in order. The first failure returns at once
     * after flushing, so messages from commands already run are written along with the error.
     * Credential and parameter problems and an unreachable agent return {3, 3}. Command and
     * exchange failures, and a null cellCliCmd, return {4, 4}. {5, 5} follows only when every
     * element has run.
     */
    @Override
    public int[] executeCommand(String commandName,
                               HashMap commandParameters,
                               CommandManager manager)
    {
        m_manager = manager;
        // Only a missing parameter is rejected here. An empty string passes and splits into one
        // empty command.
        String cmdsInString = (String)commandParameters.get("cellCliCmd");
        if (cmdsInString == null) {
        	appendAndFlush("Commamnd is empty, skip the job.");
            return new int []{4, 4};
        } else {
        	writeOutput("Command to execute: " );
        	writeOutput(cmdsInString);
        }
        	
        // each element separated by /=SEP=/ is validated and executed on its own
        String[] cmds = cmdsInString.split("/=SEP=/");
        String cmdOutput = "";
        
        // Example: "list cell/=SEP=/list griddisk" gives two elements that run in turn. The
        // parameters and credentials are re-read for every element, and m_command is rebuilt from
        // the element each time.
        for (String cmd : cmds) {
            try
            {
                m_command = cmd;
                m_targetName = (String) commandParameters.get("targetName");
                m_targetType = (String) commandParameters.get("targetType");
                m_sshPort = (String) commandParameters.get("port");
                String input_mtrSrc = validateMetricSource((String) commandParameters.get("metricSource"));
                if (!TextUtil.isNullOrEmpty(input_mtrSrc)) {
                    m_metricSource = input_mtrSrc;
                }
                writeOutput("Connection method: " + m_metricSource);
                
                String input_trustSelfSigned = (String) commandParameters.get("trustSelfSignedCert");
                if (!TextUtil.isNullOrEmpty(input_trustSelfSigned)) {
                    m_trustSelfSignedCert = input_trustSelfSigned.trim();
                }
                
                String input_httpsProtocol = (String) commandParameters.get("httpsProtocol");
                if (!TextUtil.isNullOrEmpty(input_httpsProtocol)) {
                    m_httpsProtocol = input_httpsProtocol.trim();
                }
                
                m_hostIpAddress = (String) commandParameters.get("mgmtipaddr");
                // get the credentials
                Target target = new Target(m_targetName, m_targetType);
                // The exaCreds credential is resolved for this target. Any failure in this block
                // returns {3, 3} before anything runs.
                m_credRef = manager.getCredentialReference(EXADATA_ADMIN_CREDS, target);
                // m_credRef should not be null , but to be on the safer side check for null
                if (m_credRef == null) {
                    appendAndFlush(m_exaAdminBundleClass.getString("CRED_REF_NOT_AVAIL"));
                    return new int []{3, 3};
                }
                EMCredential creds = m_credRef.getCredential();
                if (creds == null) {
                    appendAndFlush(m_exaAdminBundleClass.getString("CREDS_NOT_AVAIL"));
                    return new int []{3, 3};
                }
                // The ExaCreds type supplies the ExaUserName and ExaPassword attributes. Any other
                // type is read through the ExaCLI attribute names.
                if (creds.getCredTypeName().equals("ExaCreds")) {
                    m_userName = String.valueOf(creds.getAttributeValue("ExaUserName"));
                    m_password = String.valueOf(creds.getAttributeValue("ExaPassword"));
                } else {
                    m_userName = String.valueOf(creds.getAttributeValue("ExaCLIUserName"));
                    m_password = String.valueOf(creds.getAttributeValue("ExaCLIPassword"));
                }
                logger.logp(Level.INFO, ExadataAdminCommand.class.getName(), "executeCommand", "Received parameters: " +
                            "Command - " + m_command + ", targetName - " + m_targetName
                            + ", targetType - " + m_targetType + ", sshPort - " + m_sshPort
                            + ", hostIpAddress - " + m_hostIpAddress + ", cred usage - " + EXADATA_ADMIN_CREDS
                                                + ", username - " + m_userName
                        );

                // ExaCLI and RESTAPI both need the agent credential. It is used later for the
                // agent auth scheme and now for the user name that isValidAgentUserName checks.
                if (!m_metricSource.equalsIgnoreCase("CellCLI")) {
                    m_agentCredRef = manager.getCredentialReference(AGENT_CREDS, target);
                    if (m_agentCredRef == null) {
                        appendAndFlush(m_exaAdminBundleClass.getString("AGENT_CRED_REF_NOT_AVAIL"));
                        return new int []{3, 3};
                    }
                    m_agentUserName = m_agentCredRef.getCredential().getTargetUsername();
                    logger.logp(Level.INFO, ExadataAdminCommand.class.getName(), "executeCommand", "Received ExaCLI parameters: " +
                                "agent cred usage - " + AGENT_CREDS + ", username -" + m_agentUserName);
                }

                // Validation also rewrites m_command into the form its route runs. It must
                // therefore come after m_command and the credentials are set, and before any
                // execution.
                if (!(verfiyAndValidateParams())) {
                    flushOutput(outputMsg.toString()); // flusing the messages
                    return new int []{3, 3};
                }
            }
            catch (SQLException sqlEx)
            {
                logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "executeCommand", "SQLException occured", sqlEx.getCause());
                appendAndFlush(getLocaleMessage("EXC_OCCURED") + "\n" +  sqlEx.getMessage());

                return new int []{3, 3};
            } catch (EMCredentialException emcEx) {
                logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "executeCommand", "Exception while retriveing credentials", emcEx.getCause());
                appendAndFlush(getLocaleMessage("EXC_RETREIVING_CREDS") + "\n" +  emcEx.getMessage());
                return new int []{3, 3};
            } catch (CredentialException credEx) {
                appendAndFlush(getLocaleMessage("EXC_RETREIVING_CREDS") + "\n" +  credEx.getMessage());
                logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "executeCommand", "Exception while retriveing credentials", credEx.getCause());
                return new int []{3, 3};
            }

            // Exceptions from creating the client, or from the CellCLI and RESTAPI routes, reach
            // the catch clauses at the end of this block. The ExaCLI route has its own catch.
            try
            {
                // Get the TM client for targetType and targetName
                TMClientFactory factory = TMClientFactory.getDefaultTMClientFactory();
                // The client is bound to the job target's ID. It provides the agent URL and
                // performs the operations.
                TMClient tmClient = factory.createTMClient(TargetID.generateID(m_targetType, m_targetName));
                TMAuthScheme authScheme = null;

                // ---------------------
                // Perform the operation
                // ---------------------

                if (!m_metricSource.equalsIgnoreCase("CellCLI")) {
                    // Needed by both the ExaCLI and RESTAPI routes. On the CellCLI route
                    // authScheme stays null and the SSH password scheme is used instead.
                    authScheme = m_agentCredRef.getTMAuthScheme(tmClient.getAgentURL());
                    if (authScheme == null) {
                        logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "executeCommand", "Exception while retriveing credentials", "agent authScheme is null");
                        appendAndFlush("Not able to fetch Agent credentia, job will be aborted. Please check log for details.");
                        return new int []{3, 3};
                    }
                }

                // On the RESTAPI route each element is handled here and the loop continues, so the
                // branches below never run for this source.
                if (m_metricSource.equalsIgnoreCase("RESTAPI"))
                {
                    writeOutput("Trust Self Signed Certificate:  " + ("1".equals(m_trustSelfSignedCert) ? "Yes" : "No"));
                    writeOutput("Https Protocol: " + m_httpsProtocol);
                    Map cellProps = new HashMap();
                    cellProps.put("MetricSource", m_metricSource);
                    cellProps.put("TrustSelfSignedCert", m_trustSelfSignedCert);
                    cellProps.put("SecurityProtocol", m_httpsProtocol);
                    String monAgEmdUrl = tmClient.getAgentURL();
                    
                    // Receives the element cmd as it came from the split, not m_command as
                    // validation rewrote it.
                    String perlScript = DbMachineUtil.constructRestfulCallOnAgent(m_userName, m_password, m_targetName, cmd, true, monAgEmdUrl, cellProps);
                    // The operation runs the Perl interpreter at this agent-side path and feeds it
                    // perlScript as input.
                    String input = "%perlbin%/perl";
                    TMUserDefinedOperation operation = new TMUserDefinedOperation(input, null);
                    operation.setInput(perlScript);
                    TMOperationInput opInput = operation.input();
                    TMOperationOutput opOutput = operation.output();
                    TMOperationStatus status = tmClient.performOperation(operation, authScheme, opInput, opOutput);
                    // the script's exit status is read from its output text
                    int exitCode = 0;
                    // Example: output containing "Exit code 1" anywhere sets exitCode to 1. That
                    // sends the job to the failure branch even when the status is SUCCEEDED.
                    if (opOutput.getOutput() != null && opOutput.getOutput().contains("Exit code 1"))
                    {
                        exitCode = 1;
                    }
                    logger.logp(Level.INFO, ExadataAdminCommand.class.getName(), "executeCommand", "Ouptput from tmClient.performantion is " + "status : " + status.toString() + "Error: " + opOutput.getError() + "Exit Code: " + exitCode);

                    if (status == TMOperationStatus.SUCCEEDED && exitCode == 0)
                    {
                        // A success status can still carry a cell error in the text. If
                        // DbMachineUtil.getCellCmdErrMsg extracts a non-empty message, the job
                        // ends with {4, 4}.
                        String cellCmdErrMsg = DbMachineUtil.getCellCmdErrMsg(opOutput.getOutput());
                        if (!TextUtil.isNullOrEmpty(cellCmdErrMsg))
                        {
                            writeOutput(getLocaleMessage("CMD_EXECUTION_FAILED"));
                            writeOutput(cellCmdErrMsg);
                            flushOutput(outputMsg.toString()); // flusing the messages
                            return new int []{4, 4};
                        }
                        String restOutput = opOutput.getOutput();
                        // A 401 response code in the text means the cell rejected the request. The
                        // message tells the user to check the cell credential.
                        if (restOutput.indexOf("HTTP response code: 401")  > -1)
                        {
                            appendAndFlush(getLocaleMessage("CMD_EXECUTION_FAILED") + "\n" + getLocaleMessage("CHECK_CELL_CRED"));
                            logger.severe(restOutput);
                            return new int[] {4, 4};
                        }
                        
                        writeOutput(getLocaleMessage("CMD_EXECUTION_COMPLETED") + "\n" + restOutput);
                    }
                    else
                    {
                        writeOutput(opOutput.getError());
                        String dispOutput = null;
                        // output may be null
                        if (opOutput.getOutput() != null) 
                        {
                            // The marker text is removed so the user sees only the script's own
                            // output.
                            dispOutput = opOutput.getOutput().replace("Exit code 1", "");
                        }

                        if (!TextUtil.isNullOrEmpty(DbMachineUtil.getCellCmdErrMsg(dispOutput)))
                        {
                            writeOutput(DbMachineUtil.getCellCmdErrMsg(dispOutput));
                        }
                        else
                        {
                            writeOutput(dispOutput);
                        }

                        flushOutput(outputMsg.toString()); // flusing the messages
                        logger.severe(opOutput.getError());
                        return new int []{4, 4};
                    }
                    continue;
                }

                // Valid commands should be executed using ssh process running 'cellcli -e <cellCmd>
                if (!m_metricSource.equalsIgnoreCase("ExaCLI")) {
                    // Reached only for CellCLI: RESTAPI has already continued, and ExaCLI is
                    // excluded by the condition above. m_command here is the full cellcli -e line
                    // built during validation.
                    TMOperationStatus status = null;
                    TMOperationInput input = null;
                    TMOperationOutput output = null;
                    TMSSHPasswordAuthScheme sshAuthScheme = new TMSSHPasswordAuthScheme();
                    sshAuthScheme.setUsername(m_userName);
                    sshAuthScheme.setPassword(m_password);
                    // parseInt cannot fail here because isPortNumber already accepted the same
                    // text. That check is numeric only, so any int value arrives here.
                    TMSSHHostInfo hostInfo = new TMSSHHostInfo(m_hostIpAddress, Integer.parseInt(m_sshPort));
                    hostInfo.setWrapForbidden(true);
                    sshAuthScheme.setSshHostInfo(hostInfo);
                    // create operation and perform the operation
                    TMOperation operation = new TMUserDefinedOperation(m_command);
                    input = operation.input();
                    output = operation.output();
                    status = tmClient.performOperation(operation, sshAuthScheme, input, output);
                    // if operation didn't succeed, return formatted error
                    if (status != TMOperationStatus.SUCCEEDED)
                    {
                        writeOutput(output.getError());
                        // cellCliCmd maybe a wrong command, so dump the CLI output to help clarify the issue
                        writeOutput(output.getOutput());
                        flushOutput(outputMsg.toString()); // flusing the messages
                        logger.severe(output.getError());
                        return new int []{4, 4};
                    }
                    // Even when the status is SUCCEEDED, any text on the error stream fails the
                    // command with {4, 4}.
                    if (!TextUtil.isNullOrEmpty(output.getError()))
                    {
                        writeOutput(output.getError());
                        flushOutput(outputMsg.toString()); // flusing the messages
                        logger.severe(output.getError());
                        return new int []{4, 4};
                    }

                    // trim the output to get the actual result and skip what is appended before actual result
                    String cmdExcOutput = output.getOutput();
                    // Example: a login banner followed by "<?xml ..." keeps only the part from
                    // "<?xml" on. Output without that marker is written whole.
                    int xmlTagIndex = cmdExcOutput.indexOf("<?xml");
                    if (xmlTagIndex != -1)
                    {
                        cmdExcOutput = cmdExcOutput.substring(xmlTagIndex);
                    }
                    writeOutput(getLocaleMessage("CMD_EXECUTION_COMPLETED") + "\n" + cmdExcOutput);
                    continue;
                }

                // ---------------------------------------------------------------------------------
                // Run the command through exacli via expect on the agent host
                // ---------------------------------------------------------------------------------
                EMCredential cred = m_credRef.getCredential();
                // ExaCLI route. The password is re-read from the credential, keyed on the
                // ExaCLICred type name, rather than taken from m_password.
                String pwd = "";
                if (cred.getCredTypeName().equals("ExaCLICred"))
                {
                    pwd = String.valueOf(cred.getAttributeValue("ExaCLIPassword"));
                } else
                {
                    pwd = String.valueOf(cred.getAttributeValue("ExaPassword"));
                }

                // DbMachineUtil combines the prepared exacli line and the password into a script
                // for expect. It runs on the agent host under the agent's auth scheme.
                String expectCmd = DbMachineUtil.constructAgentExaCLICommand(m_command, pwd);
                try
                {
                    AgentCommand agentCmd = new AgentCommand(tmClient.getAgentURL());
                    String exacliOutput = "";
                    exacliOutput = agentCmd.runCommand(authScheme, "/usr/bin/expect", expectCmd);

                    // Everything before the first "<" is dropped, keeping the XML that --xml asks
                    // for. Output without "<" is kept whole.
                    if (exacliOutput.indexOf("<") != -1) {
                        exacliOutput = exacliOutput.substring(exacliOutput.indexOf("<"));
                    }
                    String cmdError = DbMachineUtil.getCellCmdErrMsg(exacliOutput);

                    if (!TextUtil.isNullOrEmpty(cmdError)) {
                        appendAndFlush(cmdError);
                        logger.severe("Error occurred while executing cell admin command via exacli: " + cmdError);
                        return new int []{4, 4};
                    }

                    writeOutput(getLocaleMessage("CMD_EXECUTION_COMPLETED") + "\n" + exacliOutput);
                    continue;
                }
                catch (Exception exc) {
                    // Any failure from the agent command lands here rather than in the outer
                    // catches, agent exchange errors included, and returns {4, 4}.
                    appendAndFlush(exc.getMessage());
                    logger.severe(exc.getMessage(), exc);
                    return new int []{4, 4};
                } 

            } catch (TMExchangeException exchangeEx) {
                // The message adds a hint to check the agent credential after the exchange error
                // text.
                appendAndFlush(getLocaleMessage("EXC_OCCURED") + "\n" +  exchangeEx.getMessage() + "\n" + getLocaleMessage("CHECK_AGENT_CRED"));
                logger.severe("Exception occured while executing command", exchangeEx);
                return new int []{4, 4};
            } catch (TMCommException commEx) {
                   // An unreachable agent is reported with {3, 3}, the same pair as a parameter
                   // failure, not {4, 4}.
                   appendAndFlush(getLocaleMessage("AGENT_NOT_AVAIL"));
                logger.severe("Agent is not available", commEx);
                return new int []{3, 3};
            } catch (Exception exc) {
                appendAndFlush(getLocaleMessage("EXC_OCCURED_CHECK_LOGS"));
                logger.severe(exc.getMessage(), exc);
                return new int []{4, 4};
            }
        }
        // Reached only when every element ended with continue. The buffer holding all the outputs
        // is written once.
        flushOutput(outputMsg.toString());
        return new int []{5, 5};
    }

    /**
     * This function will verify and validate all the params received from the system.
     * @return
     */
    private boolean verfiyAndValidateParams()
    {
        // Presence is checked before content, so the content checks can dereference every field
        // they read.
        if (!(isAllParamsReceived())) {
            return false;
        }
        if (!(isValidParams())) {
            return false;
        }
        return true;
    }

    /**
     * The metric source is not consulted here, so the SSH port and management address are required
     * even for ExaCLI and RESTAPI. m_agentUserName is not part of this check.
     */
    private boolean isAllParamsReceived()
    {
        if (m_command == null || m_sshPort == null || m_targetName == null || m_targetType == null 
            || m_userName == null || m_hostIpAddress == null)
        {
            writeOutput(getLocaleMessage("PARAMS_NOT_RECEIVED"));
            logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "executeCommand", "Parameters not receieved.");
            return false;
        }
        return true;
    }

    /**
     * The port, address and user name are checked first. For ExaCLI and RESTAPI, the agent user
     * name and the bare command are checked before the exacli prefix is added. For CellCLI, the
     * cellcli wrapper is added first and the wrapped line is checked. Each failing check writes
     * its own message.
     */
    private boolean isValidParams()
    {
        if (!(isPortNumber())) {
            return false;
        }
        if (!(isValidMgmtIpAddress())) {
            return false;
        }
        if (!(isValidUserName())) {
            return false;
        }

        if (!m_metricSource.equalsIgnoreCase("CellCLI")) {
            if (!isValidAgentUserName()) {
                return false;
            }
            convertDoubleQuotesToSingleQuotes();
            // Runs on the bare command after double quotes have become single quotes, so quotes of
            // both kinds count toward the balance check.
            if (!isVulnerableCommand()) {
                return false;
            }
            prepareExaCliCmd();
        } else {
            // The wrapper is added before checking, so isValidCellCliCmd sees the full cellcli
            // line.
            prepareCellCliCmd();
            if (!(isValidCellCliCmd())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the command passes both checks: none of the four forbidden characters
     * appears anywhere (newlines included, through (?s)), and the count of single quotes is even.
     * Example: list cell where name='a' has two quotes and passes; name='a has one and fails.
     */
    private boolean isVulnerableCommand()
    {
        String cmdWrongQuotesErrMsg = "ERROR - The user input commandis - " + m_command + ". Single quotes are not matching in the command.";
        if (m_command.matches("(?s).*[" + AVOID_CHARS_IN_CMD + "].*"))
        {
            writeOutput(getLocaleMessage("ILLEGAL_CHARS_CMD", m_command));
            logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "isVulnerableCommand",
                        "ERROR - The user input command is - " + m_command + ". Command should not contain any of these illegal characters " +
                        " |(pipe) ;(semicolon) `(backtick) $(dollar)");
            return false;
        }

        // reject commands whose single quotes are not balanced
        int singleQuotesCount = 0;
        char singleQuote = 39; // 39 is ASCII code for single quote in decimal.
        for (char c : m_command.toCharArray())
        {
            if (c == singleQuote)
            {
                singleQuotesCount ++;
            }
        }
        if (singleQuotesCount%2 == 1) // odd number of single quotes 
        {
            writeOutput(getLocaleMessage("ODD_SINGLE_QUOTES", m_command));
            logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "isVulnerableCommand",
                        "ERROR - The user input commandis - " + m_command + ". Single quotes are not matching in the command.");
            return false;
        }
        return true;
    }

    /**
     * A single forbidden character from ILLEGAL_CHARS_IN_USERNAME anywhere in the cell user name
     * rejects it and writes a localized message.
     */
    private boolean isValidUserName()
    {
        if (m_userName.matches(".*[" + ILLEGAL_CHARS_IN_USERNAME + "].*"))
        {
            writeOutput(getLocaleMessage("ILLEGAL_CHARS_USER_NAME", m_userName));
            logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "isValidUserName",
                        "ERROR OCCURED - The User name param value is " + m_userName + ". The user name should not contain \\(backward slash) " +
                        "/(forward slash) |(pipe) ;(semicolon)");
            return false;
        }
        return true;
    }

    /**
     * Same check as isValidUserName, applied to the agent credential's user name. It is called
     * only on the ExaCLI and RESTAPI routes, where m_agentUserName has been set.
     */
    private boolean isValidAgentUserName()
    {
        if (m_agentUserName.matches(".*[" + ILLEGAL_CHARS_IN_USERNAME + "].*"))
        {
            writeOutput(getLocaleMessage("ILLEGAL_CHARS_USER_NAME", m_agentUserName));
            logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "isValidAgentUserName",
                        "ERROR OCCURED - The User name param value is " + m_agentUserName + ". The user name should not contain \\(backward slash) " +
                        "/(forward slash) |(pipe) ;(semicolon)");
            return false;
        }
        return true;
    }

    /**
     * Only the numeric form is checked. Any text parseInt accepts passes, such as 0 or -1.
     */
    private boolean isPortNumber()
    {
        try {
            Integer.parseInt(m_sshPort);
        } catch (NumberFormatException num)
        {
            logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "isPortNumber", "SSH port - " + m_sshPort + " is not a numeric value");
            writeOutput(getLocaleMessage("NOT_VALID_SSH_PORT", m_sshPort));
            return false;
        }
        return true;
    }

    /**
     * Every double quote becomes a single quote; for example, name="a" turns into name='a'. The
     * command can then sit inside the double quotes the prepare methods add around it.
     */
    private void convertDoubleQuotesToSingleQuotes()
    {
        char doubleQuote = 34;  // 34 is ASCII code for double quote in decimal
        char singleQuote = 39;
        m_command = m_command.replace(doubleQuote, singleQuote);
    }

    /**
     * Example: list cell becomes cellcli -e "list cell", and name="a" inside it becomes name='a'
     * first.
     */
    private void prepareCellCliCmd()
    {
        logger.logp(Level.INFO, ExadataAdminCommand.class.getName(), "prepareCellCliCmd", "Command - before calling convertDoubleQuotesToSingleQuotes- " + m_command);
        convertDoubleQuotesToSingleQuotes();
        logger.logp(Level.INFO, ExadataAdminCommand.class.getName(), "prepareCellCliCmd", "Command - After calling convertDoubleQuotesToSingleQuotes- " + m_command);
        m_command = CELLCLI_CMD_PATTERN + " \"" + m_command + "\"";
        logger.logp(Level.INFO, ExadataAdminCommand.class.getName(), "prepareCellCliCmd", "After preparing the cell command- " + m_command);
    }

    /**
     * Example: user u, target t and list cell become exacli -l u -c t --xml -e  "list cell". The
     * user name and target name are inserted as they are.
     */
    private void prepareExaCliCmd()
    {
        logger.logp(Level.INFO, ExadataAdminCommand.class.getName(), "prepareExaCliCmd", "Command - before calling convertDoubleQuotesToSingleQuotes- " + m_command);
        convertDoubleQuotesToSingleQuotes();
        logger.logp(Level.INFO, ExadataAdminCommand.class.getName(), "prepareExaCliCmd", "Command - After calling convertDoubleQuotesToSingleQuotes- " + m_command);
        m_command = "exacli -l " + m_userName + " -c " + m_targetName + " --xml -e  \"" + m_command + "\"";
        logger.logp(Level.INFO, ExadataAdminCommand.class.getName(), "prepareExaCliCmd", "After preparing the cell command- " + m_command);
    }

    /**
     * The address format rule lives in DbMachineUtil. On failure, invalidIpAddress logs and writes
     * the message.
     */
    private boolean isValidMgmtIpAddress()
    {
        if (!(DbMachineUtil.isValidMgmtIpAddress(m_hostIpAddress))) {
            invalidIpAddress();
            return false;
        }
        return true;
    }

    /**
     * Applied to the wrapped line. The pattern must match the whole string, and its dot excludes
     * line breaks, so a command containing a newline fails here even though isVulnerableCommand
     * allows it. Example: cellcli -e "list cell" matches.
     */
    private boolean isValidCellCliCmd()
    {
        String m_cellCmdPattern = CELLCLI_CMD_PATTERN + " \"(.*)\"$"; 
        if (!isVulnerableCommand())
        {
            logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "isValidCellCliCmd", "Command is not a valid cellcli command -" + m_command);
            writeOutput(getLocaleMessage("NOT_VALID_CELLCLI_CMD", m_command));
            return false;
        }
        Pattern prn = Pattern.compile(m_cellCmdPattern);
        Matcher matcher = prn.matcher(m_command);
        if (!matcher.matches()) {
            logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "isValidCellCliCmd", "Command is not a valid cellcli command -" + m_command);
            writeOutput(getLocaleMessage("NOT_VALID_CELLCLI_CMD", m_command));
            return false;
        }
        return true;
    }

    /**
     * Plain lookup with no formatting, so message text containing placeholders is returned as it
     * is.
     */
    private String getLocaleMessage(String msgID)
    {
        return m_exaAdminBundleClass.getString(msgID);
    }

    /**
     * Fills placeholder {0} of the bundle text with param1, such as the command or user name being
     * reported.
     */
    private String getLocaleMessage(String msgID, String param1)
    {
        MessageFormat msg = getMessage(msgID);
        return msg.format(new Object[] {param1});
    }

    /**
     * Fills placeholders {0} and {1} in order with the two parameters.
     */
    private String getLocaleMessage(String msgID, String param1, String param2)
    {
        MessageFormat msg = getMessage(msgID);
        return msg.format(new Object[] {param1, param2});
    }

    /**
     * Fills placeholders {0}, {1} and {2} in order with the three parameters.
     */
    private String getLocaleMessage(String msgID, String param1, String param2, String param3)
    {
        MessageFormat msg = getMessage(msgID);
        return msg.format(new Object[] {param1, param2, param3});
    }

    /**
     * Builds a new MessageFormat from the bundle text on every call. The one-argument constructor
     * formats with the default locale, not the bundle's.
     */
    private MessageFormat getMessage(String msgID)
    {
        return new MessageFormat(m_exaAdminBundleClass.getString(msgID));
    }

    /**
     * Logs under the method name isValidMgmtIpAddress and writes the localized message with the
     * rejected address.
     */
    private void invalidIpAddress()
    {
        logger.logp(Level.SEVERE, ExadataAdminCommand.class.getName(), "isValidMgmtIpAddress",
                                                "ERROR - Exadata Cell MgmtIpAddress is not an ipaddress. User input MgmtIpAddress is - " + m_hostIpAddress);
        writeOutput(getLocaleMessage("NOT_VALID_MGMTIPADDRESS", m_hostIpAddress));
    }
}
