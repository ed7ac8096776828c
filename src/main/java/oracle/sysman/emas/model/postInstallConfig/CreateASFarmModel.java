/*
 * Creates and starts an AS instance by running the asctl tool, either on this machine as two OS
 * commands or on a remote host over SSH with a generated asctl script. Results go into a
 * caller-supplied StringBuffer and, when set up, into progress messages. Both public entry points
 * build a script whose last step prints m_createSuccMsg, so callers can judge success by finding
 * that marker in the output. Remote work goes through runRemoteCmd, which polls the SSH exec
 * channel's streams once a second and feeds each chunk to showMessage. The progress fields are
 * per-object state: createRemoteASInstanceScript sets them up, and showMessage and setTotalStep
 * depend on them.
 */
package oracle.sysman.emas.model.postInstallConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.util.jdk.OSCommandExecutor;
import oracle.sysman.emSDK.util.jdk.TaskExecuteException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.postInstallConfig.core.OhsMModel;
import oracle.sysman.gcagent.common.SshdUtils;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.channel.ClientChannel;
import org.apache.sshd.client.session.ClientSession;

public class CreateASFarmModel extends EMASObject
{
    private static final Logger s_log = Logger.getLogger(
            "oracle.sysman.emas.postInstallConfig", "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");

    /**
     * Marker printed as the final step of each generated script and appended by hand after a
     * successful local run; CreateASInstanceModel treats output containing it as success, so
     * changing this text changes that check too.
     */
    public static final  String m_createSuccMsg = "PostInstallConfig:CreateASInsstance succeed";

    /**
     * Creates and starts an AS instance, locally when no host password is given,
     * otherwise through a remote asctl script.
     * 
     * @return 
     *    -1 - remote failure or the create command could not be executed,
     *    -2 - the create command failed,
     *    -3 - the start command could not be executed,
     *    -4 - the start command failed,
     *    0  - success,
     *    1  - test failure host.
     */
    @SuppressWarnings("nls")
    public int createRemoteASFarmScript(String oracleHome, String farm, int port, String instanceDir,
            String instanceName, String adminUser, String password, String hostname, String hostUser,
            String hostUserPwd, StringBuffer output)
    {
        s_log.info("createASInstanceLog" + "Prefixcreate" + "RemoteASInstanceScript() start", new Object[0]);

        int rc = -1;

        // See if we are running under JUnit
        if ("localhost4standalone_junit11234".equalsIgnoreCase(hostname))
        {
            // A hostname equal, ignoring case, to this fixed test value returns 1 before any
            // command is built or run.
            output.append("creating ASInstance Test Failure.");
            return 1;
        }

        StringBuilder createCMDStrb = new StringBuilder();
        // The script creates the instance with the given JMX port, then starts it, printing a
        // progress line between the steps. Each string value goes through scriptLiteral so that a
        // quote or backslash in a path or name cannot end the literal early; a name O'Brien
        // becomes 'O\'Brien' in the script.
        createCMDStrb.append("print 'Creating ...';")
                                 .append("createMASInstance(")
                                 .append("oraclehome='").append(scriptLiteral(oracleHome))
                                 .append("', farm='").append(scriptLiteral(farm))
                                 .append("', jmxPort=").append(port)
                                 .append(",oracleinstance='").append(scriptLiteral(instanceDir))
                                 .append("',name='").append(scriptLiteral(instanceName)).append("')")
				               .append(";print 'MASInstance created, starting ...';")
                               .append("startInstance(oraclehome='").append(scriptLiteral(oracleHome))
                               .append("', oracleinstance='").append(scriptLiteral(instanceDir)).append("')")
                               .append(";print '")
                               .append(CreateASFarmModel.m_createSuccMsg)
                               .append("';");
        
        String createASInstanceCmd = createCMDStrb.toString();
        //run locally if we don't have a password.
        if(hostUserPwd == null)
        {
            // With no host password the work runs on this machine as two separate asctl
            // invocations instead of the script above; the arguments are passed as an array, so no
            // shell quoting is needed.
            hostname = "localhost";
            //create instance.
            String[] cmd = {oracleHome + "/bin/asctl", "createMASInstance", "-oraclehome", oracleHome,
                    "-oracleInstance", instanceDir, "-name", instanceName, "-farm", farm,
                    "-jmxPort", String.valueOf(port)};
            OSCommandExecutor.ExecuteResult er = null;
            try
            {
                // A command that could not be executed returns -1, kept apart from -2 for a
                // command that ran and exited non-zero.
                er = OSCommandExecutor.executeTask(cmd);
            }
            catch (TaskExecuteException teex)
            {
                return -1;
            }
            String str = null;
            // Stdout is appended before stderr, so the caller sees both streams even when the step
            // fails.
            if (er.m_output != null)
            {
                str = new String(er.m_output);
                output.append(str);
            }
            if (er.m_error != null)
            {
                str = new String(er.m_error);
                output.append(str);
            }
            // A non-zero exit stops here with -2, so startInstance is never attempted for an
            // instance that failed to create.
            if (er.m_retCode != 0)
            {
                return -2;
            }
            
            //start Instance.
            cmd = new String[] {oracleHome + "/bin/asctl", "startInstance", "-oraclehome", oracleHome,
                    "-oracleInstance", instanceDir};
            try
            {
                // The start step uses its own codes: -3 when it cannot be executed and -4 for a
                // non-zero exit.
                er = OSCommandExecutor.executeTask(cmd);
            }
            catch (TaskExecuteException teex)
            {
                return -3;
            }
            str = null;
            if (er.m_output != null)
            {
                str = new String(er.m_output);
                output.append(str);
            }
            if (er.m_error != null)
            {
                str = new String(er.m_error);
                output.append(str);
            }
            if (er.m_retCode != 0)
            {
                return -4;
            }

            // The marker is appended by hand because the local path does not run the script that
            // would print it.
            output.append(CreateASFarmModel.m_createSuccMsg);
            return 0;
        }

        // The asctl path and the whole script are each shell-quoted into a single word, so the
        // remote shell hands the script to asctl intact. Inside the quotes the script is padded
        // with one space on each side.
        String taskString = shellQuote(oracleHome + "/bin/asctl") + "  script -c -- "
                + shellQuote(" " + createASInstanceCmd + " ");
        // The result is the remote exit status, -5 when none was reported, or -1 on any exception.
        // The bundle passed is null, so runRemoteCmd posts no localized status steps for this
        // call.
        rc = runRemoteCmd(hostname, hostUser, hostUserPwd, taskString, output,null);
        return rc;
    }

    /**
     * Wraps a value in single quotes so that the remote shell passes it on as one literal word.
     */
    private static String shellQuote(String value)
    {
        // Each embedded quote becomes '\'' (close the quote, add an escaped quote, reopen). For
        // example, a'b yields 'a'\''b'. A null value is quoted as the text null through
        // String.valueOf.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Escapes a value so that it stays inside a single-quoted script literal.
     */
    private static String scriptLiteral(String value)
    {
        // Backslashes are doubled before quotes are escaped; in the other order, the backslash
        // added for each quote would itself be doubled. For example, C:\x'y becomes C:\\x\'y.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }
    
       /**
        * Posts one progress line and advances the step counter. If the counter passes the total,
        * m_totalStep is raised to match: a 31st message with a total of 30 makes it 31. The method
        * does nothing until m_progMsg has been created, and it posts the same message object to
        * the store each time.
        */
       private void showMessage(String message)
       {
   		// no progress reporting was set up for this call
   		if (m_progMsg == null)
   		{
   		    return;
   		}
   		m_progMsg.addInfo(message);
   		m_progMsg.setCurrentStep(++m_currentStep);
   		if (m_currentStep > m_totalStep)
   		{
   		    m_totalStep =m_currentStep;
   		}
   		m_messageStore.addMessage(m_progMsg);
       }
    
    /**
     * Progress state used by createRemoteASInstanceScript, showMessage and setTotalStep. It lives
     * on the object, so calls made on one object share these counters.
     */
    private ProgressMessage m_progMsg = null;
    private MessageStore m_messageStore = null;
    private int m_currentStep = 0;
    private int m_totalStep = 1;
    
    /**
     * Updates both the field and the current progress message, so m_progMsg must already exist;
     * createRemoteASInstanceScript calls this only after creating the message.
     */
    public void setTotalStep(int totalStep)
    {
    		m_totalStep = totalStep;
    		m_progMsg.setTotalSteps(m_totalStep);
    }
    
    public int getTotalStep()
    {
    		return m_totalStep;
    }
    
    
    /**
     * Connects to an admin server with the given credentials and URL, then creates and starts an
     * instance there through a remote asctl script. Output is streamed into progress messages
     * under messageStoreId. Progress state is reset first, with a provisional total of 30 steps
     * that showMessage raises if more lines arrive. Returns 1 for the fixed test hostname,
     * otherwise runRemoteCmd's result.
     */
    @SuppressWarnings("nls")
    public int createRemoteASInstanceScript(String oracleHome, String masServer,
            String instanceDir, String instanceName, String adminUser, String password,
            String hostname, String hostUser, String hostUserPwd, StringBuffer output,
            String messageStoreId,ResourceBundle bundle)
    {
        //For adding progress message
        s_log.fine("createASInstanceLog" + "Prefixcreate" + "RemoteASInstanceScript() start");
		// A fresh message and a zero step count are made on every call, so each run reports from
		// step zero.
		m_progMsg = new ProgressMessage();
		m_messageStore = MessageStore.getInstance();
		m_progMsg.setMessageStoreIdentifier(messageStoreId);   
		m_currentStep = 0;
		     
		setTotalStep(30);		

        int rc = -1;

        // See if we are running under JUnit
        if ("localhost4standalone_junit11234".equalsIgnoreCase(hostname))
        {
            // Unlike the farm variant, the progress state has already been set up when this test
            // exit is taken.
            output.append("creating ASInstance Test Failure.");
            return 1;
        }

        StringBuilder createCMDStrb = new StringBuilder();
        // The admin password is embedded in the script text through scriptLiteral, which is why
        // runRemoteCmd logs only the host and user, not the command.
        createCMDStrb.append("print 'connecting ...';")
                     .append("connect('")
                     .append(scriptLiteral(adminUser))
                     .append("', password='")
                     .append(scriptLiteral(password))
                     .append("', connURL='")
                     .append(scriptLiteral(masServer))
                     .append("');print 'connected, creating in progress ...';")
                     .append("createInstance(")
                     .append("oraclehome='").append(scriptLiteral(oracleHome))
                     .append("',oracleinstance='").append(scriptLiteral(instanceDir))
                     .append("',name='").append(scriptLiteral(instanceName)).append("')")
                     .append(";print 'instance created, starting ...';")
                     .append("startInstance(oraclehome='").append(scriptLiteral(oracleHome))
                     .append("', oracleinstance='").append(scriptLiteral(instanceDir)).append("')")
                     .append(";print '")
                     .append(CreateASFarmModel.m_createSuccMsg)
                     .append("';");
        String createASInstanceCmd = createCMDStrb.toString();

        // -vv goes after the quoted script as a separate asctl argument.
        String taskString = shellQuote(oracleHome + "/bin/asctl") + "  script -c -- "
                + shellQuote(createASInstanceCmd) + " -vv";
        rc = runRemoteCmd(hostname, hostUser, hostUserPwd, taskString, output,bundle);
        return rc;
    }

    /**
     * One SSH client shared by all instances, created on first use by getSshClient.
     */
    private static SshClient sshClnt = null;

    /**
     * Synchronized so that concurrent first calls create only one client.
     */
    private synchronized static SshClient getSshClient()
    {
        if (sshClnt == null)
        {
            sshClnt = SshdUtils.getDefaultClient();
        }
        return sshClnt;
    }

    /**
     * Runs command on hostname over SSH, using password authentication on port 22, and polls for
     * output until the channel closes. Every chunk of stdout or stderr is appended to output,
     * logged and passed to showMessage; localized status steps are posted only when bundle is
     * non-null. Returns the exit status, or -5 when the channel closed without one or the wait was
     * interrupted, or -1 for any exception, whose message is also appended to output.
     */
    private int runRemoteCmd(String hostname, String username, String password,
            String command, StringBuffer output,ResourceBundle bundle)
    {

        s_log.fine("createASInstanceLog" + "Prefix" + "runRemoteCmd() start");

        // Declared outside the try so that the finally block can close it on every path.
        ClientSession session = null;
        try
        {
            {
                // the command and the password carry credentials, so they are not logged
                String logMsg = hostname + " ," + username;
                s_log.fine(logMsg);
            }

            // See if we are running under JUnit
            if ("localhost_error_nouse_3456".equalsIgnoreCase(hostname))
            {
        		if(bundle != null){
        		    showMessage(MessageFormat.format(bundle.getString("createASInstance_ExcutingASCTL"),null));
        		}

                Runtime.getRuntime();
                Process proc = null;
                
                InputStream in = proc.getInputStream();
                InputStream err_in = proc.getErrorStream();

                byte[] tmp = new byte[1024];

                while (true)
                {
                    if (in.available() > 0)
                    {
                        int i = in.read(tmp, 0, 1024);
                        if (i < 0)
                        {
                            break;
                        }

                        String tmpStr = new String(tmp, 0, i);
                        s_log.fine(tmpStr);

                        output.append(tmpStr);
                        showMessage(tmpStr);
                        
                    }

                    if (err_in.available() > 0)
                    {
                        int i = err_in.read(tmp, 0, 1024);
                        if (i < 0)
                        {
                            break;
                        }

                        String tmpStr = new String(tmp, 0, i);
                        s_log.fine(tmpStr);

                        output.append("" + tmpStr);
                        showMessage(tmpStr);
                    }
                    try
                    {
                        Thread.sleep(1000L);
                    }
                    catch (Exception ee)
                    {
                        // no op
                    }
                }
                proc.waitFor();
                return 0;
            }

            SshClient ssh = getSshClient();

            ssh.start();
            // Connect and authentication are each awaited with verify(), so a failure surfaces as
            // an exception and is handled by the catch blocks below.
            session = ssh.connect(username, hostname, 22)
                    .verify().getSession();
            session.addPasswordIdentity(password);
            session.auth().verify();
            
    		if(bundle != null){
    		    showMessage(MessageFormat.format(bundle.getString("createASInstance_Connecting"),null));
    		}

            final ClientChannel channel = session.createExecChannel(command);

            channel.open().verify();
            // The inverted streams give the remote command's stdout and stderr as streams to read
            // from.
            InputStream in = channel.getInvertedOut();
            InputStream err_in = channel.getInvertedErr();

            // Stays -5 if the channel closes without reporting an exit status.
            int rc = -5;
            
    		if(bundle != null){
    		    showMessage(MessageFormat.format(bundle.getString("createASInstance_Connected"),null));
    		}
            

            byte[] tmp = new byte[1024];

            while (true)
            {
                // Each pass reads everything currently buffered, 1024 bytes at a time, first from
                // stdout and then from stderr, decoding each chunk with the platform default
                // charset.
                while (in.available() > 0)
                {
                    int i = in.read(tmp, 0, 1024);
                    if (i < 0)
                    {
                        break;
                    }

                    String tmpStr = new String(tmp, 0, i);
                    s_log.fine(tmpStr);

                    output.append(tmpStr);
                    showMessage(tmpStr);
                }

                while (err_in.available() > 0)
                {
                    int i = err_in.read(tmp, 0, 1024);
                    if (i < 0)
                    {
                        break;
                    }

                    String tmpStr = new String(tmp, 0, i);
                    s_log.fine(tmpStr);

                    output.append("" + tmpStr);
                    showMessage(tmpStr);
                }

                // The exit status is read only after the channel has closed; the channel and
                // session are closed before the loop ends.
                if (channel.isClosed())
                {
                    if (channel.getExitStatus() != null)
                    {
                        rc = channel.getExitStatus();
                    }
                    String tmpStr = "exit-status: " + rc;
                    s_log.fine(tmpStr);
                    output.append(tmpStr);

                    channel.close(true);
                    session.close(true);
                    break;
                }
                // Polls once a second. An interrupt restores the thread's interrupt flag and
                // returns rc, which is still -5 at that point because rc is set only on close.
                try
                {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException exee)
                {
                    Thread.currentThread().interrupt();
                    return rc;
                }
            }

            // The full accumulated output is logged once more when the command completes.
            s_log.fine(output.toString());
    		if(bundle != null){
    		    showMessage(MessageFormat.format(bundle.getString("createASInstance_CommandCompleted"),null));
    		}

            return rc;
        }

        catch (IOException ioe)
        {
            String msg = null;
            // An UnknownHostException cause gets a localized message naming the host, but only
            // when a bundle is present; otherwise the text comes from
            // OhsMModel.getMBeanExceptionMsg.
            if (bundle != null && ioe.getCause() != null && ioe.getCause() instanceof UnknownHostException)
            {
                Object[] args            = {hostname};
                msg = java.text.MessageFormat.format(bundle.getString("createASInstance_UnknownHost"),args);
            }
            else
            {
                msg = OhsMModel.getMBeanExceptionMsg(ioe);
                
            }
            s_log.severe(msg, ioe);
            output.append(msg);
            showMessage(msg);
            return -1;
        }
        catch (Exception e)
        {
            // Any other exception type is reported the same way, into the log, output and
            // progress, and also returns -1.
            String msg = OhsMModel.getMBeanExceptionMsg(e);
            s_log.severe(msg, e);
            output.append(msg);
            showMessage(msg);
            return -1;
        }
        finally
        {
            // Runs on every path, including after the normal close inside the loop; session is
            // still null only if connecting never returned.
            if (session != null)
            {
                session.close(true);
            }
        }
    }

    /**
     * Looks up the connection pool for the target through the current security context's target
     * login service and casts it to EMASConnectionFactory. Any failure, including a failed cast,
     * is logged and yields null.
     */
    public static EMASConnectionFactory getEMASConnectionFactory(String targetName,
            String targetType)
    {
        try
        {
            EMSecurityContext sec = EMSecurityContext.getSecurityContext();
            EMTargetLoginService tls = sec.getTargetLoginService();
            EMASConnectionFactory factory = null;
            factory = (EMASConnectionFactory) tls.getTargetConnectionPool(targetName,
                                                                                  targetType);
            return factory;
        }
        catch (Exception e)
        {
            s_log.severe(OhsMModel.getMBeanExceptionMsg(e), e);
        }

        return null;

    }
}
