package oracle.sysman.emSDK.core.discovery.target;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.core.disc.utils.RunDiscovery;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.PDPSettings;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.plugin.agentdeploy.AgentPluginDeploy;
import oracle.sysman.plugin.agentdeploy.AgentPluginDeployException;
import oracle.sysman.plugin.agentdeploy.PluginDeployInput;
import oracle.sysman.plugin.agentdeploy.PluginDeployOutput;

/**
 * Static helpers that optionally push a plugin's discovery content to an agent and then run
 * discovery for one category on that agent, filling the caller's target and warning vectors.
 */
public class DiscoveryUtils
{

  private static Logger      m_log                                  = Logger.getLogger(DiscoveryUtils.class
                                                                        .getName());
  final static String CANT_FIND_DISCOVERY_HOME = "Unable to find discovery home for plugin";
  /**
   * Seconds; used whenever a caller passes a timeout of zero or less.
   */
  private static int DEFAULT_REQ_TIMEOUT = (30*60); // 30 min.
  /**
   * Milliseconds added on top of the request timeout for the client read timeout.
   */
  private static int CLNT_GRACE_TIME = 30000;  // 30 sec.

  /**
   * @deprecated
   * This method is deprecated.
   * @param   secCtx Security context.
   * @param   pluginId Plugin Id whose discovery Jar we want
   * to make sure that it's deployed to the Agent.
   * @param   emdUrl   URL of the agent where discovery is run.
   * @param   foundTargets discovered targets
   * @param   warns    Vector of discovery warnings
   * @param   discCat  discovery category
   * @param   pushDiscContent if true then discovery content is pushed to
   *          agent before proceeding with actual discovery.
   * @throws  TargetDiscoveryException for any discovery-related errors
   * @throws  CommException for any communication-related errors
   * @throws  DeployDiscoveryPluginException for any error while trying to push
   *          discovery plugins to agent
   */
  @SuppressWarnings({"deprecation"})
  @Deprecated
  public static void discoverTargetsNow(EMSecurityContext secCtx,
                                        String pluginId, String emdUrl,
                                        Vector<TargetInstance> foundTargets,
                                        Vector<DiscoveryWarning> warns,
                                        DiscoveryCategory discCat,
                                        boolean pushDiscContent)
    throws  TargetDiscoveryException, CommException,
            DeployDiscoveryPluginException  
  {
    if(pluginId == null)
    {
      throw new IllegalArgumentException("Plugin Id can't be null");
    }

    if(emdUrl == null)
    {
      throw new IllegalArgumentException("emdUrl can't be null");
    }

    if (discCat == null)
    {
      throw new IllegalArgumentException("discovery category can't be null");
    }

    // The category is changed in place, so the caller's object carries this plugin id after the
    // call.
    discCat.setPluginId(pluginId);

    // Make sure that discovery content is uploaded to agent
    if (pushDiscContent)
    {
      // The security context is only required when content is pushed; with push off it may be
      // null.
      if (secCtx == null)
        throw new TargetDiscoveryException("Can not get security context to push discovery content to agent");

      // Deployment runs before the client is created, so a failed push aborts discovery and
      // surfaces as DeployDiscoveryPluginException rather than CommException.
      deployDiscoveryContentToAgent(secCtx, pluginId, emdUrl);
    }

    Vector<DiscoveryCategory> discCatV = new Vector<DiscoveryCategory>();
    discCatV.add(discCat);
    TMClient client = null;
    // Zero makes setDiscoveryTimeout fall back to DEFAULT_REQ_TIMEOUT, 1800 seconds.
    int timeout = 0; // non-positive selects the default timeout
    try
    {
      client = TMClientFactory.getTMClient(emdUrl);
      setDiscoveryTimeout(client, timeout);
      RunDiscovery rd = new RunDiscovery();
      rd.runDiscoveryMetric(client, foundTargets, warns, discCatV);
    } catch(Exception e)
    {
      String message = e.getMessage();
      if (message != null)
      {
        // Matched on message text, so a change in the agent's wording sends this case to the
        // generic CommException.
        if (message.contains("Unable to find discovery home for plugin id"))
        {
          throw new CommException(1, message, "130", null);
        }
        else if (message.contains("Host target is missing from agent"))
        {
          // The fixed text replaces the original message, so any detail after the matched phrase
          // is lost.
          throw new CommException(1, "Host target is missing from agent", "131", null);
        }
      }
      e.printStackTrace();
      // The cause is not chained, so only the message survives; a null message gives a
      // CommException with a null message.
      throw new CommException(e.getMessage());
    }
  }


  /**
   * Pushes discovery content to a target agent.
   * @param   secCtx  Security context of the caller.
   * @param   pluginId Plugin Id of the plugin whose discovery content
   * we need to push.
   * @param   emdUrl  Target agent where the discovery content is pushed to.
   * @throws  DeployDiscoveryPluginException
   */
  public static void deployDiscoveryContentToAgent(EMSecurityContext secCtx,
    String pluginId, String emdUrl) throws DeployDiscoveryPluginException
  {
    deployDiscoveryContent(secCtx, pluginId, emdUrl);     
  }

  /**
   * @deprecated
   * This method is deprecated.
   * @param   secCtx Security context.
   * @param   pluginId Plugin Id whose discovery Jar we want
   * to make sure that it's deployed to the Agent.
   * @param   emdUrl   URL of the agent where discovery is run.
   * @param   foundTargets discovered targets
   * @param   warns    Vector of discovery warnings
   * @param   discCat  discovery category
   * @param   username user name
   * @param   password user password
   * @param   invLoc   inventory location
   * @param   oracleHome oracle home
   * @param   pdpSettings PDP settings
   * @param   pdpRuntime PDP runtime
   * @param   pushDiscContent if set, then discovery content is pushed to agent
   * before proceeding with actual discovery.
   * @throws  TargetDiscoveryException for any discovery-related errors
   * @throws  CommException for any communication-related errors
   * @throws  RemoteOperationException
   * @throws  DeployDiscoveryPluginException for any error while trying to push
   *          discovery plugins to agent
   */
  @SuppressWarnings({"deprecation"})
  @Deprecated
  public static void discoverTargetsNow(EMSecurityContext secCtx,
    String pluginId, String emdUrl, Vector<TargetInstance> foundTargets,
    Vector<DiscoveryWarning> warns, DiscoveryCategory discCat,
    String username, String password, String invLoc, String oracleHome,
    PDPSettings pdpSettings, PDPRuntime pdpRuntime, boolean pushDiscContent)
    throws  TargetDiscoveryException, CommException, RemoteOperationException,
            DeployDiscoveryPluginException
  {
    if(pluginId == null)
    {
      throw new IllegalArgumentException("Plugin Id can't be null");
    }

    if(emdUrl == null)
    {
      throw new IllegalArgumentException("emdUrl can't be null");
    }

    if (discCat == null)
    {
      throw new IllegalArgumentException("discovery category can't be null");
    }

    if (username == null)
    {
      throw new IllegalArgumentException("user name can't be null");
    }

    if (password == null)
    {
      throw new IllegalArgumentException("password can't be null");
    }

    // Username and password are checked only for null; empty strings pass through to discovery.
    discCat.setPluginId(pluginId);

    // Make sure that discovery content is uploaded to agent
    if (pushDiscContent)
    {
      if (secCtx == null)
        throw new TargetDiscoveryException("Can not get security context to push discovery content to agent");

      deployDiscoveryContentToAgent(secCtx, pluginId, emdUrl);
    }

    Vector<DiscoveryCategory> discCatV = new Vector<DiscoveryCategory>();
    discCatV.add(discCat);
    TMClient client = null;
    // Zero makes setDiscoveryTimeout fall back to DEFAULT_REQ_TIMEOUT.
    int timeout = 0; // non-positive selects the default timeout
    try
    {
      client = TMClientFactory.getTMClient(emdUrl);
      setDiscoveryTimeout(client, timeout);
      RunDiscovery rd = new RunDiscovery();
      rd.runDiscoveryMetric(client, foundTargets, warns, discCatV, username,
                            password, invLoc, oracleHome, pdpSettings, pdpRuntime);
    } catch(Exception e)
    {
      String message = e.getMessage();
      
      if (message != null)
      {
        if (message.contains("Unable to find discovery home for plugin id"))
        {
          throw new CommException(1, message, "130", null);
        }
        else if (message.contains("Host target is missing from agent"))
        {
          throw new CommException(1, "Host target is missing from agent", "131", null);
        }
      }
      e.printStackTrace();
      throw new CommException(e.getMessage());
    }
  }

  /**
   * @param   secCtx Security context.
   * @param   pluginId Plugin Id whose discovery Jar we want
   * to make sure that it's deployed to the Agent.
   * @param   emdUrl   URL of the agent where discovery is run.
   * @param   foundTargets discovered targets
   * @param   warns    Vector of discovery warnings
   * @param   discCat  discovery category
   * @param   pushDiscContent if true then discovery content is pushed to
   *          agent before proceeding with actual discovery.
   * @param timeout discovery request timeout in seconds.
   * @throws  TargetDiscoveryException for any discovery-related errors
   * @throws  CommException for any communication-related errors
   * @throws  IllegalAccessException
   * @throws  DeployDiscoveryPluginException for any error while trying to push
   *          discovery plugins to agent
   */
  public static void discoverTargetsNow(EMSecurityContext secCtx,
                                        String pluginId, String emdUrl,
                                        Vector<TargetInstance> foundTargets,
                                        Vector<DiscoveryWarning> warns,
                                        DiscoveryCategory discCat,
                                        boolean pushDiscContent, int timeout)
    throws  TargetDiscoveryException, CommException,
            IllegalAccessException, DeployDiscoveryPluginException  
  {
    if(pluginId == null)
    {
      throw new IllegalArgumentException("Plugin Id can't be null");
    }

    if(emdUrl == null)
    {
      throw new IllegalArgumentException("emdUrl can't be null");
    }

    if (discCat == null)
    {
      throw new IllegalArgumentException("discovery category can't be null");
    }

    discCat.setPluginId(pluginId);

    // Make sure that discovery content is uploaded to agent
    if (pushDiscContent)
    {
      if (secCtx == null)
        throw new TargetDiscoveryException("Can not get security context to push discovery content to agent");

      deployDiscoveryContentToAgent(secCtx, pluginId, emdUrl);
    }

    Vector<DiscoveryCategory> discCatV = new Vector<DiscoveryCategory>();
    discCatV.add(discCat);
    TMClient client = null;
    try
    {
      client = TMClientFactory.getTMClient(emdUrl);
      // A timeout of zero or less selects the 30 minute default.
      setDiscoveryTimeout(client, timeout);
      RunDiscovery rd = new RunDiscovery();
      rd.runDiscoveryMetric(client, foundTargets, warns, discCatV);
    } catch(Exception e)
    {
      String message = e.getMessage();
      if (message != null)
      {
        if (message.contains("Unable to find discovery home for plugin id"))
        {
          throw new CommException(1, message, "130", null);
        }
        else if (message.contains("Host target is missing from agent"))
        {
          throw new CommException(1, "Host target is missing from agent", "131", null);
        }
      }
      e.printStackTrace();
      throw new CommException(e.getMessage());
    }
  }


  /**
   * Runs the discovery through the agent of the given host.
   * @param   secCtx Security context.
   * @param   pluginId Plugin Id whose discovery Jar we want
   * to make sure that it's deployed to the Agent.
   * @param   hostName host name
   * @param   emdUrl   URL of the agent where discovery content is pushed to.
   * @param   foundTargets discovered targets
   * @param   warns    Vector of discovery warnings
   * @param   discCat  discovery category
   * @param   pushDiscContent if true then discovery content is pushed to
   *          agent before proceeding with actual discovery.
   * @param   timeout   discovery call time out in seconds.
   * @throws  TargetDiscoveryException for any discovery-related errors
   * @throws  CommException for any communication-related errors
   * @throws  DeployDiscoveryPluginException for any error while trying to push
   *          discovery plugins to agent
   */
  public static void discoverTargetsNow(EMSecurityContext secCtx,
                                        String pluginId, String hostName,
                                        String emdUrl,
                                        Vector<TargetInstance> foundTargets,
                                        Vector<DiscoveryWarning> warns,
                                        DiscoveryCategory discCat,
                                        boolean pushDiscContent, int timeout)
    throws  TargetDiscoveryException, CommException, IllegalAccessException,
            DeployDiscoveryPluginException
  {
    if(pluginId == null)
    {
      throw new IllegalArgumentException("Plugin Id can't be null");
    }

    if(emdUrl == null)
    {
      throw new IllegalArgumentException("emdUrl can't be null");
    }

    if (discCat == null)
    {
      throw new IllegalArgumentException("discovery category can't be null");
    }

    discCat.setPluginId(pluginId);

    // Make sure that discovery content is uploaded to agent
    if (pushDiscContent)
    {
      if (secCtx == null)
        throw new TargetDiscoveryException("Can not get security context to push discovery content to agent");

      deployDiscoveryContentToAgent(secCtx, pluginId, emdUrl);     
    }

    Vector<DiscoveryCategory> discCatV = new Vector<DiscoveryCategory>();
    discCatV.add(discCat);
    TMClient client = null;
    try
    {
      // The client is resolved from the host's target id, so emdUrl is used only for deploying
      // content; a null hostName is not rejected here.
      TargetID tgtID = TargetID.generateID("host", hostName);
      client = TMClientFactory.getTMClient(tgtID);
      setDiscoveryTimeout(client, timeout);
      RunDiscovery rd = new RunDiscovery();
      rd.runDiscoveryMetric(client, foundTargets, warns, discCatV);
    } catch(Exception e)
    {
      String message = e.getMessage();
      if (message != null)
      {
        if (message.contains("Unable to find discovery home for plugin id"))
        {
          throw new CommException(1, message, "130", null);
        }
        else if (message.contains("Host target is missing from agent"))
        {
          throw new CommException(1, "Host target is missing from agent", "131", null);
        }
      }
      e.printStackTrace();
      throw new CommException(e.getMessage());
    }
  }

  /**
   * @param   secCtx Security context.
   * @param   pluginId Plugin Id whose discovery Jar we want
   * to make sure that it's deployed to the Agent.
   * @param   emdUrl   URL of the agent where discovery is run.
   * @param   foundTargets discovered targets
   * @param   warns    Vector of discovery warnings
   * @param   discCat  discovery category
   * @param   username user name
   * @param   pubKey   user public key
   * @param   pvtKey   user private key
   * @param   invLoc   inventory location
   * @param   oracleHome oracle home
   * @param   pdpSettings PDP settings
   * @param   pdpRuntime PDP runtime
   * @param   pushDiscContent if set, then discovery content is pushed to agent
   * before proceeding with actual discovery.
   * @param timeout discovery request timeout in seconds.
   * @throws  TargetDiscoveryException for any discovery-related errors
   * @throws  CommException for any communication-related errors
   * @throws  RemoteOperationException
   * @throws  DeployDiscoveryPluginException for any error while trying to push
   *          discovery plugins to agent
   * @throws  IllegalAccessException
   */
  public static void discoverTargetsNow(EMSecurityContext secCtx,
                                        String pluginId, String emdUrl,
                                        Vector<TargetInstance> foundTargets,
                                        Vector<DiscoveryWarning> warns,
                                        DiscoveryCategory discCat,
                                        String username, String pubKey,
                                        String pvtKey, String invLoc,
                                        String oracleHome,
                                        PDPSettings pdpSettings,
                                        PDPRuntime pdpRuntime,
                                        boolean pushDiscContent,int timeout )
    throws  TargetDiscoveryException, CommException,
      RemoteOperationException, DeployDiscoveryPluginException, IllegalAccessException
  {
    if(pluginId == null)
    {
      throw new IllegalArgumentException("Plugin Id can't be null");
    }

    if(emdUrl == null)
    {
      throw new IllegalArgumentException("emdUrl can't be null");
    }

    if (discCat == null)
    {
      throw new IllegalArgumentException("discovery category can't be null");
    }

    if (username == null)
    {
      throw new IllegalArgumentException("user name can't be null");
    }
    
    // Null keys are rejected but empty ones pass through to discovery.
    if (pubKey == null)
    {
      throw new IllegalArgumentException("ssh public key can't be null");
    }

    if (pvtKey == null)
    {
      throw new IllegalArgumentException("ssh private key can't be null");
    }


    discCat.setPluginId(pluginId);

    // Make sure that discovery content is uploaded to agent
    if (pushDiscContent)
    {
      if (secCtx == null)
        throw new TargetDiscoveryException("Can not get security context to push discovery content to agent");

      deployDiscoveryContentToAgent(secCtx, pluginId, emdUrl);
    }

    Vector<DiscoveryCategory> discCatV = new Vector<DiscoveryCategory>();
    discCatV.add(discCat);
    TMClient client = null;
    try
    {
      client = TMClientFactory.getTMClient(emdUrl);
      setDiscoveryTimeout(client, timeout);
      RunDiscovery rd = new RunDiscovery();
      rd.runDiscoveryMetric(client, foundTargets, warns, discCatV, username,
                            pubKey, pvtKey, invLoc, oracleHome, pdpSettings,
                            pdpRuntime);
    } catch(Exception e)
    {
      String message = e.getMessage();
      if (message != null)
      {
        if (message.contains("Unable to find discovery home for plugin id"))
        {
          throw new CommException(1, message, "130", null);
        }
        else if (message.contains("Host target is missing from agent"))
        {
          throw new CommException(1, "Host target is missing from agent", "131", null);
        }
      }
      e.printStackTrace();
      throw new CommException(e.getMessage());
    }
  }

  /**
   * @param   secCtx Security context.
   * @param   pluginId Plugin Id whose discovery Jar we want
   * to make sure that it's deployed to the Agent.
   * @param   emdUrl   URL of the agent where discovery is run.
   * @param   foundTargets discovered targets
   * @param   warns    Vector of discovery warnings
   * @param   discCat  discovery category
   * @param   username user name
   * @param   password user password
   * @param   invLoc   inventory location
   * @param   oracleHome oracle home
   * @param   pdpSettings PDP settings
   * @param   pdpRuntime PDP runtime
   * @param   pushDiscContent if set, then discovery content is pushed to agent
   * before proceeding with actual discovery.
   * @param timeout discovery request timeout in seconds.
   * @throws  TargetDiscoveryException for any discovery-related errors
   * @throws  CommException for any communication-related errors
   * @throws  RemoteOperationException
   * @throws  DeployDiscoveryPluginException for any error while trying to push
   *          discovery plugins to agent
   * @throws  IllegalAccessException
   */
  public static void discoverTargetsNow(EMSecurityContext secCtx,
                                        String pluginId, String emdUrl,
                                        Vector<TargetInstance> foundTargets,
                                        Vector<DiscoveryWarning> warns,
                                        DiscoveryCategory discCat,
                                        String username, String password,
                                        String invLoc, String oracleHome,
                                        PDPSettings pdpSettings,PDPRuntime pdpRuntime,
                                        boolean pushDiscContent, int timeout)
    throws  TargetDiscoveryException, CommException,
            RemoteOperationException, DeployDiscoveryPluginException, IllegalAccessException
  {
    if(pluginId == null)
    {
      throw new IllegalArgumentException("Plugin Id can't be null");
    }

    if(emdUrl == null)
    {
      throw new IllegalArgumentException("emdUrl can't be null");
    }

    if (discCat == null)
    {
      throw new IllegalArgumentException("discovery category can't be null");
    }

    if (username == null)
    {
      throw new IllegalArgumentException("user name can't be null");
    }
    
    if (password == null)
    {
      throw new IllegalArgumentException("password can't be null");
    }

    discCat.setPluginId(pluginId);

    // Make sure that discovery content is uploaded to agent
    if (pushDiscContent)
    {
      if (secCtx == null)
        throw new TargetDiscoveryException("Can not get security context to push discovery content to agent");

      deployDiscoveryContentToAgent(secCtx, pluginId, emdUrl);
    }

    Vector<DiscoveryCategory> discCatV = new Vector<DiscoveryCategory>();
    discCatV.add(discCat);
    TMClient client = null;
    try
    {
      client = TMClientFactory.getTMClient(emdUrl);
      setDiscoveryTimeout(client, timeout);
      RunDiscovery rd = new RunDiscovery();
      rd.runDiscoveryMetric(client, foundTargets, warns, discCatV, username,
                            password, invLoc, oracleHome, pdpSettings,pdpRuntime);
    } catch(Exception e)
    {
      String message = e.getMessage();
      if (message != null)
      {
        if (message.contains("Unable to find discovery home for plugin id"))
        {
          throw new CommException(1, message, "130", null);
        }
        else if (message.contains("Host target is missing from agent"))
        {
          throw new CommException(1, "Host target is missing from agent", "131", null);
        }
      }
      e.printStackTrace();
      throw new CommException(e.getMessage());
    }
  }

  /**
   * Sets discovery timeout to a client.
   * 
   * @param clnt   Target manager client
   * @param timeout Timeout in seconds
   * @throws IllegalAccessException
   * @throws CommException
   */
  private static void setDiscoveryTimeout(TMClient clnt, int timeout)
    throws IllegalAccessException, CommException
  {
    // Example: timeout 0 gives 1800 s, so the request timeout is 1800 and the read timeout is
    // 1800*1000+30000 = 1,830,000 ms.
    if (timeout <= 0)
      timeout = DEFAULT_REQ_TIMEOUT;

    // The request timeout is in seconds, while the read timeout below is in milliseconds, hence
    // the multiplication by 1000.
    clnt.setRequestTimeout(timeout);
    // Add an extra grace time.
    clnt.getClientTerminus().setReadTimeout((timeout * 1000) + CLNT_GRACE_TIME);

    // The guard keeps the message string from being built when fine logging is off.
    if (m_log.isFineEnabled())
    {
      m_log.fine("Running discovery with a time out of:" + timeout + " sec.");
    }
  }


  /**
   * Deploy the discovery plugin Jar file to an agent so that we can perform 
   * discovery.
   * @param   secCtx Security context; it must grant CREATE_TARGET.
   * @param   pluginId Plugin Id whose discovery Jar we want
   * to make sure that it's deployed to the Agent.
   * @param   emdUrl   URL of the agent to which we want to deploy the Jar file.
   * @throws  DeployDiscoveryPluginException
   */
  private static void deployDiscoveryContent(EMSecurityContext secCtx,
    String pluginId, String emdUrl) throws DeployDiscoveryPluginException
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("Entering deployDiscoveryContent.");
    }

    if (pluginId == null)
    {
      throw new IllegalArgumentException("Plugin id can't be null.");
    }

    if (emdUrl == null)
    {
      throw new IllegalArgumentException("agent url  can't be null.");
    }

    // Unlike the callers, this rejects a null context with IllegalArgumentException instead of
    // TargetDiscoveryException.
    if (secCtx == null)
    {
      throw new IllegalArgumentException("Security context can't be null.");
    }

    PluginDeployOutput output  = null;

    try
    {
      EMAuthzService authzSvc = secCtx.getEMAuthzService();
      TargetPermission tgtPerm = new TargetPermission("CREATE_TARGET");
      // The caller must hold CREATE_TARGET before anything is sent to the agent.
      Boolean check = authzSvc.checkEMPermission(tgtPerm);

      // Unboxing: a null result from the check throws NullPointerException rather than a
      // deployment exception.
      if(check == false)
        throw new DeployDiscoveryPluginException("Insufficient Privileges to perform the operation");

      // setup the list of plugins to be deployed
      List<PluginDeployInput> plugInfo = new Vector<PluginDeployInput>();

      // Only dis jar and no ums jar needs to be uploaded in this case
      PluginDeployInput pInput = new PluginDeployInput(pluginId, null);
      plugInfo.add(pInput);

      AgentPluginDeploy agtPlugDep = new AgentPluginDeploy(emdUrl, plugInfo);

      // A null output is treated as a failed deployment with a fixed error id; a nonzero exit code
      // is treated as failure using the agent's own status text.
      output = agtPlugDep.deployDiscoveryPlugins(false, secCtx);

      if (output == null)
      {
        // Indicates unsuccessful deployment to the specified host
        throw new DeployDiscoveryPluginException("Unable to deploy discovery content",
                        "UNABLE_TO_DEPLOY_DISC_CONTENT");
      }

      // Look for errors in exit code
      if (output.getExitCode() != 0)
      {
        // Get the error details
        Locale locale = null;
        // Locale lookup is best effort; any failure leaves it null and the status is fetched with
        // a null locale.
        try{
          locale = EMExecutionContext.getExecutionContext().getLocale();
        }catch(Throwable t){
        }
        List<String> errors = output.getAgentPluginStatus(locale);
        // The whole status list becomes one string, which is both logged and used as the exception
        // message.
        String errorMessage = errors.toString();
        m_log.warning("Unable to deploy discovery content for: " + pluginId +
                      " on:" +  emdUrl + "," + errorMessage);
        throw new DeployDiscoveryPluginException(errorMessage);
      }

    } catch (AgentPluginDeployException ape)
    {
      m_log.warning("Unable to deploy discovery content for: " + pluginId +
                    " on: " + emdUrl + ", " + ape.getMessage(), ape);
      throw new DeployDiscoveryPluginException(ape.getMessage(), ape);
    }                        
  }
}
