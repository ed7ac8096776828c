/*
 * Creates and starts an application-server instance, either on the local machine through the asctl
 * command or on a remote host by running an asctl script over SSH, and collects all command output
 * in a caller-supplied StringBuffer. The public create methods build a script from escaped
 * parameters: scriptLiteral escapes values inside the script and shellQuote protects the whole
 * script from the shell. They then hand it to runRemoteCmd, which opens a password-authenticated
 * SSH session from a shared client, polls the remote streams and returns the exit status. Progress
 * goes through showMessage, which does nothing until createRemoteASInstanceScript has set the
 * ProgressMessage and MessageStore fields, so the step counters are per-object state carried
 * across calls.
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

public class CreateASFarmModel extends EMASObject{

  /**
   * Static logger shared by all instances; the command text is deliberately kept out of its
   * messages because it can carry credentials.
   */
  private static final Logger s_log=Logger.getLogger("oracle.sysman.emas.postInstallConfig",  "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");
  /**
   * Marker text printed as the last script statement, and appended directly on the local path, so
   * a caller can search the output for it to detect success.
   */
  public static final String m_createSuccMsg="PostInstallConfig:CreateASInsstance succeed";

  /**
   * With a null hostUserPwd, runs createMASInstance and then startInstance locally as two
   * processes and returns 0, or -1/-3 if launching create/start throws, or -2/-4 if create/start
   * exits non-zero; otherwise returns the remote script's exit status from runRemoteCmd.
   */
  public int createRemoteASFarmScript(String oracleHome, String farm, int port, String instanceDir, 
                                      String instanceName, String adminUser, String password, String hostname,
                                      String hostUser, String hostUserPwd, StringBuffer output){ 
    
    
    
    s_log.info("createASInstanceLogPrefix"+"createRemoteASInstanceScript() start");
    int returnCode=-1;
    //-------  Testing only ----
    final String testUnknown="localhost4standalone_junit11234";
    // A hostname equal to this value, ignoring case, skips all work and returns 1 with a failure
    // text, so no command runs for it.
    if(testUnknown.equalsIgnoreCase(hostname)){
      output.append("creating ASInstance Test Failure.");
      return 1;
    } 
    //-------
    String createASInstanceCmd="print 'Creating ...';createMASInstance(oraclehome='"+scriptLiteral(oracleHome)+"', farm='"+scriptLiteral(farm)+"'," +
                               " jmxPort="+port+
                               ",oracleinstance='"+scriptLiteral(instanceDir)+
                               "',name='"+scriptLiteral(instanceName)+
                               "');print 'MASInstance created, starting ...';startInstance(oraclehome='"+scriptLiteral(oracleHome)+
                               "', oracleinstance='"+scriptLiteral(instanceDir)+
                               "');print '"+m_createSuccMsg+"';";


    
    // A null host password selects local execution; the hostname is overwritten, so the host
    // argument is ignored on this path.
    if(hostUserPwd==null){
      hostname="localhost";
      String[] command={oracleHome+"/bin/asctl", "createMASInstance", "-oraclehome", oracleHome, "-oracleInstance", instanceDir,
                     "-name", instanceName, "-farm", farm, "-jmxPort", String.valueOf(port)};

      OSCommandExecutor.ExecuteResult result=null;
      String resultStr=null;
      try{
        result=OSCommandExecutor.executeTask(command);

      }catch (TaskExecuteException e) {
        return -1;
      }
      
      // Standard output is appended before standard error, so the two streams are not interleaved
      // in their real order.
      if(result.m_output!=null){
        resultStr=new String(result.m_output);
        output.append(resultStr);
      }
      if(result.m_error!=null){
        resultStr=new String(result.m_error);
        output.append(resultStr);
      }
      if(result.m_retCode!=0){
        return -2;
      }
      
      // Start runs only after create exited with 0; any earlier failure has already returned.
      command=new String[]{oracleHome+"/bin/asctl", "startInstance", "-oraclehome", oracleHome, "-oracleInstance", instanceDir};
      try{
        result=OSCommandExecutor.executeTask(command);

      }catch (TaskExecuteException e) {
        return -3;
      }
      resultStr=null;
      if(result.m_output!=null){
        resultStr=new String(result.m_output);
        output.append(resultStr);
      }
      if(result.m_error!=null){
        resultStr=new String(result.m_error);
        output.append(resultStr);
      }
      if(result.m_retCode!=0){
        return -4;
      }
      output.append(m_createSuccMsg);
      return 0;
    }
    // The script is padded with spaces and single-quoted as one shell word, so the remote shell
    // passes it to asctl unsplit.
    String taskString=shellQuote(oracleHome+"/bin/asctl")+"  script -c -- "+shellQuote(" "+createASInstanceCmd+" ");
    returnCode = runRemoteCmd(hostname,  hostUser, hostUserPwd, taskString,  output,null);
    return returnCode;
  }

  /**
   * Backslashes are doubled before quotes are escaped; in the reverse order the backslash added
   * before each quote would be doubled again. Example: a'b\ becomes a\'b\\. A null value becomes
   * the text null.
   */
  private static String scriptLiteral(String value){
    return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * Each single quote becomes '\'' (close, escaped quote, reopen). Example: it's becomes
   * 'it'\''s'.
   */
  private static String shellQuote(String value){
    return "'"+String.valueOf(value).replace("'", "'\\''")+"'";
  }

  /**
   * Advances the step counter for each message and raises the total when the counter passes it, so
   * the step never exceeds the total; the same ProgressMessage is re-added to the store each time.
   */
  private void showMessage(String msg){
    if(m_progMsg==null){
      return;
    }
    m_progMsg.addInfo(msg);
    m_progMsg.setCurrentStep(++m_currentStep);
    if(m_currentStep > m_totalStep){
      m_totalStep=m_currentStep;
    }
    m_messageStore.addMessage(m_progMsg);
  }
  
  private ProgressMessage m_progMsg = null;
  private MessageStore m_messageStore = null;
  private int m_currentStep = 0;
  /**
   * Starts at 1 rather than 0 so a fresh object already has a positive total before setTotalStep
   * is called.
   */
  private int m_totalStep = 1;// do not set = 0;
  /**
   * Requires m_progMsg to be set first, as createRemoteASInstanceScript does before calling it.
   */
  public void setTotalStep(int totalStep) {
    m_totalStep = totalStep;
    m_progMsg.setTotalSteps(m_totalStep);
  }

  public int getTotalStep() {
    return m_totalStep;
  }

  /**
   * Resets the progress state to step 0 of 30 under the given store id, then runs a remote script
   * that connects to masServer, creates the instance and starts it; the return value is
   * runRemoteCmd's result.
   */
  public int createRemoteASInstanceScript(String oracleHome, String masServer, 
                                     String instanceDir, String instanceName,
                                     String adminUser, String password,
                                     String hostname, String hostUser, String hostUserPwd, 
                                     StringBuffer output,String messageStoreId,ResourceBundle bundle){ 

    s_log.fine("createASInstanceLogPrefixcreateRemoteASInstanceScript() start");
    
    m_progMsg = new ProgressMessage();
    m_messageStore = MessageStore.getInstance();
    m_progMsg.setMessageStoreIdentifier(messageStoreId);
    m_currentStep = 0;
    setTotalStep(30);// do not set = 0;
    
    int returnCode=-1;
    //-------  Testing only ----
    final String testUnknown="localhost4standalone_junit11234";
    if(testUnknown.equalsIgnoreCase(hostname)){
      output.append("creating ASInstance Test Failure.");
      return 1;
    } 
    //-------
    String createASInstanceCmd="print 'connecting ...';connect('"+scriptLiteral(adminUser)+"', password='"+scriptLiteral(password)+"', connURL='"+scriptLiteral(masServer)+
                               "');print 'connected, creating in progress ...';createInstance(oraclehome='"+scriptLiteral(oracleHome)+
                               "',oracleinstance='"+scriptLiteral(instanceDir)+
                               "',name='"+scriptLiteral(instanceName)+
                               "');print 'instance created, starting ...';startInstance(oraclehome='"+scriptLiteral(oracleHome)+
                               "', oracleinstance='"+scriptLiteral(instanceDir)+
                               "');print '"+m_createSuccMsg+"';";

    // The trailing -vv sits outside the quoted script, so asctl receives it as a separate option.
    String taskString=shellQuote(oracleHome+"/bin/asctl")+"  script -c -- "+shellQuote(createASInstanceCmd)+" -vv";
    returnCode = runRemoteCmd(hostname,  hostUser, hostUserPwd, taskString,  output,bundle);
    return returnCode;
  }
  /**
   * Lazily created client shared by all instances; access goes through the synchronized getter so
   * concurrent first calls create only one.
   */
  private static SshClient sshClnt=null;
  private static synchronized SshClient getSshClient()
  {
    if(sshClnt==null){
      sshClnt = SshdUtils.getDefaultClient();
    }
    return sshClnt;
  }
  
  /**
   * Returns the remote exit status, -5 if the channel closes without reporting one or the wait is
   * interrupted, and -1 on any exception; stdout and stderr are streamed into output and progress
   * messages as they arrive.
   */
  private int runRemoteCmd (String hostname, String username , String password, String command,  StringBuffer output,ResourceBundle bundle){
    s_log.fine("createASInstanceLogPrefixrunRemoteCmd() start");
    ClientSession session = null;
    ClientChannel channel = null;
    try {

      // the command and the password may contain credentials, so they are not logged
      String logMsg=hostname+" ,"+username;
      s_log.fine(logMsg);


      String testUnknown="localhost_error_nouse_3456";
      if(testUnknown.equalsIgnoreCase(hostname)){
        
        // show message
        if(bundle!=null){
          Object [] args = null;
          showMessage(MessageFormat.format(bundle.getString("createASInstance_ExcutingASCTL"), args)); 
        }

        Runtime.getRuntime();
        Process proc = null; 
        
        InputStream in=proc.getInputStream();
        InputStream errIS=proc.getErrorStream();
        byte tmp[]=new byte[1024];
        while(true){
          if(in.available()>0){
            int i=in.read(tmp, 0, 1024);
            if(i<0)break;
            String tmpStr=new String(tmp, 0, i);
            s_log.fine(tmpStr);
            output.append(tmpStr);
            showMessage(tmpStr); 
          }
          if(errIS.available()>0){
            int i=errIS.read(tmp, 0, 1024);
            if(i<0)break;
            String tmpStr=new String(tmp, 0, i);
            s_log.fine(tmpStr);
            output.append(""+tmpStr);
            showMessage(tmpStr);  
          }
          try{
            Thread.sleep(1000);
          }catch(Exception e){}
        }
        proc.waitFor();
        return 0;
      }
      
   
      SshClient ssh=null;
      ssh=getSshClient();
      ssh.start();
      
      // Connects to SSH port 22, waits for the connection, then authenticates with the password,
      // blocking until each step is verified.
      session = (ClientSession) ssh.connect(username, hostname, 22).verify().getSession();
      session.addPasswordIdentity(password);
      session.auth().verify();
      
      // show message
       if(bundle!=null){
         Object [] args = null;
         showMessage(MessageFormat.format(bundle.getString("createASInstance_Connecting"), args)); 
       }

      channel = session.createExecChannel(command);
      channel.open().verify();
      
      // The inverted streams are the remote command's stdout and stderr as seen from the client
      // side.
      InputStream in=channel.getInvertedOut();
      InputStream errIS=channel.getInvertedErr();
      int returnCode=-5;
      
      // show message
      if(bundle!=null){
        Object [] args = null;
        showMessage(MessageFormat.format(bundle.getString("createASInstance_Connected"), args)); 
      }

    // Polls once a second: it drains whatever bytes are available on both streams, then checks
    // whether the channel has closed; output that arrives after the final drain and before the
    // close check is not read.
    while(true){
      byte tmp[]=new byte[1024];
      while(in.available()>0){
        int i=in.read(tmp, 0, 1024);
        if(i<0)break;
        String tmpStr=new String(tmp, 0, i);
        s_log.fine(tmpStr);
        output.append(tmpStr);
        showMessage(tmpStr); 
      }
      while(errIS.available()>0){
        int i=errIS.read(tmp, 0, 1024);
        if(i<0)break;
        String tmpStr=new String(tmp, 0, i);
        s_log.fine(tmpStr);
        output.append(""+tmpStr);
        showMessage(tmpStr); 
      }
      // The exit status is read only after close; for example, a script that ends with status 2
      // returns 2 and appends exit-status: 2.
      if(channel.isClosed()){
        if(channel.getExitStatus()!=null){
          returnCode=channel.getExitStatus();
        }
        String tmpStr="exit-status: "+returnCode;
        s_log.fine(tmpStr);
        output.append(tmpStr);
        channel.close(true);
        session.close(true);
        s_log.fine(output.toString());
        
        // show message
        if(bundle!=null){
          Object [] args = null;
          showMessage(MessageFormat.format(bundle.getString("createASInstance_CommandCompleted"), args)); 
        }

        return returnCode;
      }
      try{
        Thread.sleep(1000);
      }catch(InterruptedException e){
        Thread.currentThread().interrupt();
        return returnCode;
      }
    }
    } catch (IOException e) {
      String msg=null;
      // Only an IOException caused by UnknownHostException, with a bundle available, gets the
      // localized unknown-host text; every other case uses the generic exception message.
      if (bundle != null && e.getCause() != null && e.getCause() instanceof UnknownHostException) {
        Object [] args = {hostname};
        msg=MessageFormat.format(bundle.getString("createASInstance_UnknownHost"), args);        
      }else {
        msg=OhsMModel.getMBeanExceptionMsg(e);
      }
      s_log.severe(msg,e);
      output.append(msg);
      showMessage(msg); 
      return -1;
    }catch(Exception e){
      String msg=OhsMModel.getMBeanExceptionMsg(e);
      s_log.severe(msg,e);
      output.append(msg);
      showMessage(msg); 
      return -1;
    }finally{
      // Runs on every exit path, including the early returns, so the channel and session are
      // closed even after an exception.
      if(channel!=null){
        channel.close(true);
      }
      if(session!=null){
        session.close(true);
      }
    }
    
  }
  
 
  /**
   * Looks up the target's connection pool through the current security context and casts it to the
   * AS factory type; any exception, including a failed cast, yields null.
   */
  public static EMASConnectionFactory getEMASConnectionFactory(String targetName, String targetType){
         try{ 
            EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
            EMTargetLoginService tls = securityContext.getTargetLoginService();
            EMASConnectionFactory factory = null;
            factory = (EMASConnectionFactory)tls.getTargetConnectionPool(targetName, targetType);
            return factory;
        } catch (Exception e) {
          return null;
        }
  }  
  
}
