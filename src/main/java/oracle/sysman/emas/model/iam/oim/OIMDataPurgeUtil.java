/*
 * Static helpers that prepare and submit an OIM data purge job. getDBConnection supplies the
 * execution context's database connection, which getCredentialReference uses to save a newly
 * entered credential before reloading it by GUID. getAgentDetails walks a target's oracle_oim
 * members and their managed servers and writes host, protocol and port into public static fields,
 * so callers must run it before reading those fields. submitJobWithMap builds and submits the job
 * on a connection from its caller, and formJobName names it from a millisecond timestamp string.
 */
package oracle.sysman.emas.model.iam.oim;

import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.management.remote.JMXServiceURL;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OIMMsg;

public class OIMDataPurgeUtil
{
  private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OIMDataPurgeUtil.class);
  
  /**
   * Resolved once when the class loads, with the client locale of that moment, so every later
   * message uses that locale.
   */
  private static ResourceBundle m_bundle = ResourceBundle.getBundle(
    OIMMsg.class.getName(),
    NLSUtil.getClientLocale());
  
  // Get the database Connection
  public static Connection getDBConnection()
  {
    Connection connection = null;
    try
    {
      // An SQLException is logged with its cause and rethrown as an EMSystemException of type INFO
      // that carries the localized DB_CONNECTION_ERROR text.
      connection = EMExecutionContext.getExecutionContext()
                                     .getConnection();
      return connection;
    }
    catch (SQLException e)
    {
      String errorMessage = m_bundle.getString("DB_CONNECTION_ERROR");
      m_log.error(errorMessage, e);
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
      throw new EMSystemException(MessageType.INFO, conciseMesage,
                                                                        null);
    }
  }
  /**
   * Shared results of getAgentDetails. They start null and keep their previous values when a call
   * finds no managed server or fails partway.
   */
  public static String     agentHost = null;
  public static String     protocol  = null;
  public static String     port      = null;

  /**
   * Fills agentHost, protocol and port from the managed servers associated with the oracle_oim
   * members of the given target.
   */
  public static void getAgentDetails(String target_name,
                                      String target_type)
  {
    try
    {
      Collection<TargetInstance> instances = TargetManager.getInstance()
                                                          .getMembers(target_name, target_type);
      Iterator iter = instances.iterator();
      while (iter.hasNext())
      {
        TargetInstance memberInstance = (TargetInstance)iter.next();
        // Members of any other type are skipped.
        if (memberInstance.getType().equals("oracle_oim"))
        {
          Collection<TargetInstance> servers = TargetManager.getInstance()
                                                            .getAssociatedTargets(memberInstance.getName(),
                                                                                  memberInstance.getType(),
                                                                                  "managedServer");
          if (servers != null)
          {
            Iterator iter2 = servers.iterator();
            while (iter2.hasNext())
            {
              // Each server overwrites all three fields, so after several servers only the last
              // one iterated is kept.
              TargetInstance serverInstance = (TargetInstance)iter2.next();
              // Host
              agentHost = serverInstance.getHost();
              // serviceURL
              String serviceURL = serverInstance.getProperty("serviceURL");
              if(serviceURL!=null) serviceURL = serviceURL.trim();

              // A malformed serviceURL throws MalformedURLException before protocol and port are
              // set, but agentHost has already been overwritten for this server.
              JMXServiceURL url = new JMXServiceURL(serviceURL);

              // protocol
              protocol = url.getProtocol();

              // Port
              int portNumber = url.getPort();
              // JMXServiceURL reports 0 when the URL gives no port, so port becomes "0". A URL
              // with protocol t3 and port 7001 yields protocol "t3" and port "7001".
              port = String.valueOf(portNumber);


            }
          }
        }
      }
    }
    catch (TargetException e)
    {
      // Errors are only logged, so the caller gets no signal and must check the fields itself.
      m_log.error(e);
    }
    catch (MalformedURLException me)
    {
      m_log.error(me);
    }
  }
  
  /**
   * Returns the reference to use for targetName. A credential-set reference is checked against the
   * target and returned as is. A newly entered credential is first saved and then reloaded by its
   * GUID. Any other kind is returned unchanged.
   */
  public static EMCredentialReference getCredentialReference(EMCredsSegmentBean credBean, String targetName)
  {
    try
    {
    // The reference types are compared by their numeric values.
    if (credBean.getCredentialReference().getCredReferenceType().getValue() ==
        EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue())
    {
        EMCredentialReferenceForCredSet ref = (EMCredentialReferenceForCredSet)credBean.getCredentialReference();
        // Any EMCredentialException raised here is handled by the first catch below.
        ref.getCredential(targetName);
        return ref;
    }
    else if (credBean.getCredentialReference()
                     .getCredReferenceType()
                     .getValue() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue())
    {
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      EMCredentialReference ref = credBean.getCredentialReference();
      
      Connection conn = getDBConnection();
      // The commit makes the saved reference durable before createReferenceUsingCredGuid reads it
      // back by its GUID.
      String refguid = cs.saveCredentialReference(conn, ref);
      conn.commit();
      return createReferenceUsingCredGuid(refguid);
    }
    else
    {
      return credBean.getCredentialReference();
    }
    }
    catch (EMCredentialException e)
    {
      String errorMessage = e.getMessage();
      // These two codes are still rethrown but are not logged.
      if (e.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet &&
          e.getErrorCode() != EMCredentialException.ErrorCode.NoSelectionDone)
        m_log.error(errorMessage, e);
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);

      throw new EMApplicationException(MessageType.INFO, null, conciseMesage);
    }
    catch (Exception e)
    {
      String errorMessage = e.getMessage();
      m_log.error(errorMessage, e);
      LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);

      throw new EMApplicationException(MessageType.ERROR, null, conciseMesage);
    }
  }
  
  public static EMCredentialReference createReferenceUsingCredGuid(String credguid) throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference ecr = cs.getCredentialReference(credguid);
    return ecr;
  }
  
  /**
   * Builds an OIMDataPurge job on jobTarget and submits it through JobManager on the caller's
   * connection. Host credentials are bound to hostTarget as agentHostCreds, and OIM credentials to
   * jobTarget as OIMCreds.
   */
  public static void submitJobWithMap(Connection conn, String jobName,
                                            String jobTargetType, Parameter[] params,
                                            Target jobTarget, Target hostTarget,
                                            EMCredentialReference hostCredsReference, EMCredentialReference oimCredsReference)
    throws SQLException
  {
    String job_type = "OIMDataPurge";
    String desc = m_bundle.getString("OIM_DATA_PURGE");
    Job job = new Job(jobName, job_type, desc);
    job.addTarget(jobTarget);
    job.setTargetType(jobTargetType);
    // The parameters become the job's variables.
    job.addVariables((Variable[])(Object)params);
    job.addJobCredential(hostTarget, "agentHostCreds", hostCredsReference);
    job.addJobCredential(jobTarget, "OIMCreds", oimCredsReference);

    JobManager.instance()
              .submitJob(conn, job);
  }

  /**
   * strKey must be epoch milliseconds in decimal, or Long.parseLong throws NumberFormatException.
   * The result is "OIM_Data_Purge_" followed by that instant in MM-dd-yyyy HH:mm:ss form, in the
   * JVM default time zone.
   */
  public static String formJobName(String strKey)
  {
    String purge = "OIM_Data_Purge";
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", NLSUtil.getClientLocale());
    return purge + "_" +  sdf.format(new Date(Long.parseLong(strKey)));
  }
}
