package oracle.sysman.emSDK.sec.targetauth.emas;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeSet;

import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Resolves middleware administration connections for the current page's target and keeps
 * repository-less agent target lists in step.
 */
public class AppServerLogin
{

  private static final Logger m_log = Logger.getLogger(AppServerLogin.class.getName(),
      PicSDKMsg.class.getName()); //NOPMD

  static final String magicTarget = "magicTarget";

  static final String ORACLE_INSTANCE_HOME = "OracleInstance";

  static final String AGENT_INSTANCE_HOME = "AgentState";

  /**
   * Only a null name falls back to resolving the target from the current request; any non-null
   * name returns null, so a caller passing a name gets no factory.
   */
  public static EMASConnectionFactory getCurrentConnectionFactory(String p_masTargetName)
      throws Exception
  {
    if (p_masTargetName == null)
    {
      return getEMASConnectionFactory();
    }
    return null;
  }

  /**
   * Get a JMX connection based on a target name from cloud application pool
   * @param targetName
   * @param targetType
   * @return the MBean server connection, or null if none could be obtained
   */
  public static MBeanServerConnection getConnectionFromCloudPool(String targetName, String targetType)
  {
    // Check for null target and get target name and type from request param
    // Get it for cloud pool app as well
    FacesContext context = FacesContext.getCurrentInstance();
    // Requires a live JSF request; called outside one, getCurrentInstance returns null and this
    // line throws before the try block can catch it.
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext()
      .getRequest();

    try
    {
      // Lookup order when no name is passed: request parameters "target"/"type", then the
      // "sdk_ipmbean" parameter map, then the EM page context. Each later source runs only while
      // the name is still null or empty.
      if (targetName == null || targetName.length() == 0)
      {
        targetName = request.getParameter("target");
        targetType = request.getParameter("type");

        if (targetName == null || targetName.length() == 0)
        {
          InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
          if (ipmBean == null)
          {
            m_log.fine("ipmBean is null");
          }
          else
          {
            Map paras = ipmBean.getParams();
            if (paras == null)
            {
              m_log.fine("paras is null");
            }
            else
            {
              // Name and type are taken together from the same map, so a type from the request is
              // overwritten even when the map has no "target".
              targetName = (String) paras.get("target");
              targetType = (String) paras.get("type");
            }
          }
        }

        if (targetName == null || targetName.length() == 0)
        {
          EMContext emcontext = EMContext.getCurrentEMContext();
          ContextObject contextObject = emcontext.getPageContext();
          // Assumes a current EM context and page context exist; a null here throws and is turned
          // into a null return by the outer catch.
          targetType = contextObject.getType();
          targetName = contextObject.getName();
        }
      }
      EMASConnectionHandler handler = new EMASConnectionHandler();

      EMTargetInfo targetInfo = null;

      // get the target name and pass it to get middleware mbean server

      if ((targetName == null) || (targetName.length() <= 0))
      {
        return null;
      }

      String masTargetName = null;

      // The reserved name "magicTarget" selects the default farm instead of mapping the given
      // target to its farm.
      if (magicTarget.equals(targetName))
      {
        masTargetName = getDefaultMasID(request);
      }
      else
      {
        masTargetName = EMASConnectionHandler.getFarmID(targetName, targetType);
      }

      // If no farm was found, masTargetName is null here, and the resulting failure ends in the
      // outer catch.
      targetInfo = handler.getTargetInfo(masTargetName);

      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      EMTargetLoginService tls = securityContext.getTargetLoginService();

      EMASConnectionFactory factory = null;

      try
      {
        // Get the connection factory
        factory = (EMASConnectionFactory) tls.getTargetConnectionPool(targetInfo.getTargetName(),
            targetInfo.getTargetType());
      }
      catch (Exception e)
      {
        String msg = "Error getting ConnectionFactory for target=" + targetName + ", type=" +
            targetType;

        m_log.fine(msg, e);
        return null;
      }

      // Any failure opening the MBean connection is swallowed by the outer catch, so callers only
      // ever see null, never an exception.
      return factory.getMBeanServerConnection();
    }

    catch (Exception e)
    {
      String msg = "Error getting JMX Connection for target=" + targetName + ", type=" + targetType;
      m_log.fine(msg, e);
      return null;
    }
  }

  /**
   * Gets an EMASConnectionFactory instance for the targetName and type. The 
   * factory should be used to authenticate before use.
   * @return the connection factory, or null if none could be obtained
   */
  public static EMASConnectionFactory getEMASConnectionFactory()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext()
      .getRequest();

    try
    {
      // Get target name and type from request param
      String targetName = request.getParameter("target");
      String targetType = request.getParameter("type");

      if (targetName == null || targetName.length() == 0)
      {
        InterPageMessageBean ipmBean = (InterPageMessageBean) AdfUtil.resolveVariable("sdk_ipmbean");
        if (ipmBean == null)
        {
          m_log.fine("ipmBean is null");
        }
        else
        {
          Map paras = ipmBean.getParams();
          if (paras == null)
          {
            m_log.fine("paras is null");
          }
          else
          {
            targetName = (String) paras.get("target");
            targetType = (String) paras.get("type");
          }
        }
      }

      // Get target name and type from context
      if (targetName == null || targetName.length() == 0)
      {
        EMContext emcontext = EMContext.getCurrentEMContext();
        ContextObject contextObject = emcontext.getPageContext();
        targetType = contextObject.getType();
        targetName = contextObject.getName();
      }

      EMASConnectionHandler handler = new EMASConnectionHandler();

      EMTargetInfo targetInfo = null;

      // get the target name and pass it to get middleware mbean server

      if ((targetName == null) || (targetName.length() <= 0))
      {
        return null;
      }

      String masTargetName = null;

      if (magicTarget.equals(targetName))
      {
        masTargetName = getDefaultMasID(request);
      }
      else
      {
        masTargetName = EMASConnectionHandler.getFarmID(targetName, targetType);
      }

      targetInfo = handler.getTargetInfo(masTargetName);

      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      EMTargetLoginService tls = securityContext.getTargetLoginService();

      EMASConnectionFactory factory = null;

      try
      {
        // Get the connection factory
        factory = (EMASConnectionFactory) tls.getTargetConnectionPool(targetInfo.getTargetName(),
            targetInfo.getTargetType());
        // The factory is returned as the pool hands it over; whether it has been authenticated is
        // left to the caller.
        return factory;
      }
      catch (Exception e)
      {
        String msg = "Error getting factory";
        m_log.fine(msg, e);

        return null;
      }
    }
    catch (Exception e)
    {
      String msg = "Encounter Exception while getting Connection.";
      m_log.finest(msg, e);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),
          new LocalizedMessage(msg), e);
    }
  }

  /**
   * Check if a given masID is a valid target either stored in repository
   * (repository case), or discoverable in agent (repository-less case).
   * @param masID , middleware target name to validate. [NOT NULL]
   * @param request 
   * @return true if valid false otherwise.
   */
  public static boolean isMasIDValid(String masID, HttpServletRequest request)
  {
    if (masID == null)
    {
      return false;
    }

    HttpSession session = request.getSession();
    // One cache per HTTP session, keyed by this class's simple name, so every caller in the
    // session shares the same cache.
    String sessionKey = AppServerLogin.class.getSimpleName() + "_MasIDCache";

    TreeSet masIdSet = (TreeSet) session.getAttribute(sessionKey);
    // Only IDs that passed validation are cached; invalid IDs are checked again on every call and
    // are never stored.
    if ((masIdSet != null) && (masIdSet.contains(masID)))
    {
      return true;
    }

    boolean isValid = _isMasIDValid(masID, request);

    if (isValid)
    {
      // put the masID into the session cache
      if (masIdSet == null)
      {
        masIdSet = new TreeSet();
      }
      masIdSet.add(masID);
      // The attribute is set again even when the set already existed, so the session sees the
      // change in containers that only track setAttribute calls.
      session.setAttribute(sessionKey, masIdSet);
    }

    return isValid;
  }

  /**
   * An internal implementation of the operation
   * @param masID , middleware target name to validate
   * @param request
   * @return true if valid false otherwise.
   */
  private static boolean _isMasIDValid(String masID, HttpServletRequest request)
  {
    if ((masID == null) || (masID.length() == 0))
    {
      return false;
    }
    // Repository-less validation accepts any farm, domain or cell name the agent reports;
    // repository validation accepts only weblogic_domain targets.
    if (EMServletUtil.isEMRepositoryless())
    {
      //* Repository LESS implementation for MAS_ID validation.
      List<String> masList = getMasFarms4Repoless();
      for (String masName : masList)
      {
        if (masID.equals(masName))
        {
          return true;
        }
      }
      return false;
    }
    //* Repository implementation for MAS_ID validation.
    TargetManager manager = TargetManager.getInstance();
    Collection<TargetInstance> collection = null;
    try
    {

      collection = manager.getTargetsByType("weblogic_domain");
    }
    catch (Exception e)
    {
      // Any failure reading the repository counts as an invalid ID rather than an error.
      return false;
    }

    for (TargetInstance inst : collection)
    {
      if (masID.equals(inst.getName()))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Get the first mas ID from agent list in case of repository less.
   * @return the mas Id
   */
  public static String getMasID4Repoless()
  {
    oracle.sysman.emSDK.repoless.TargetManager manager = oracle.sysman.emSDK.repoless.TargetManager.getInstance();
    Collection<TargetInstance> c = manager.getTargets();
    String targetName;
    for (TargetInstance inst : c)
    {
      // Returns the first mas or ias farm in the agent's iteration order; other domain types are
      // not considered, unlike in getMasFarms4Repoless.
      if (("oracle_mas_farm".equals(inst.getType()))
          || ("oracle_ias_farm".equals(inst.getType())))
      {
        targetName = inst.getName();
        return targetName;
      }
    }
    return null; // no target providing a mas name was found
  }

  /**
   * Get the list of MAS from agent in case of repository less.
   * @return the mas ids
   */
  public static List<String> getMasFarms4Repoless()
  {
    oracle.sysman.emSDK.repoless.TargetManager manager = oracle.sysman.emSDK.repoless.TargetManager.getInstance();
    Collection<TargetInstance> c = manager.getTargets();
    String targetName;
    // An empty list means no supported middleware target is known; null is never returned.
    ArrayList<String> masList = new ArrayList<String>();
    for (TargetInstance inst : c)
    {
      if (("oracle_mas_farm".equals(inst.getType()))
          || ("oracle_ias_farm".equals(inst.getType()))
          || ("weblogic_domain".equals(inst.getType()))
          || ("websphere_cell".equals(inst.getType()))
          || "jboss_domain".equals(inst.getType()))
      {
        targetName = inst.getName();
        masList.add(targetName);
      }
    }
    return masList;
  }

  /**
   * Gets the default mas id that can be used for repository/repository-less case.
   * @param request - the http servlet request
   * @return - the MAS ID or null if there is none.
   */
  public static String getDefaultMasID(HttpServletRequest request)
  {
    if (EMServletUtil.isEMRepositoryless())
    {
      return getMasID4Repoless();
    }
    else
    {
      return getFirstMasID4Repo(request);
    }
  }

  /**
   * Returns the first name column of the first farm row, or null when there are no farms. If
   * getting a connection fails the SQLException is ignored and a null connection is passed to
   * getFarms.
   */
  public static String getFirstMasID4Repo(HttpServletRequest request)
  {

    final ServletContext ctxt = request.getSession().getServletContext();
    final ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(ctxt,
        ConnectionService.class.getName());

    Connection c = null;
    try
    {
      c = connSrv.getConnection(request);
    }
    catch (SQLException e)
    {
      //ignored
    }

    List<String[]> farms = EMASConnectionHandler.getFarms(c);
    if (farms.size() == 0)
    {
      return null;
    }

    // return the fist entry of the farms list
    String[] rowInfo = farms.get(0);
    return rowInfo[0];
  }

  /**
   * In the repository-less case, assigns every agent-monitored target that has
   * no agent URL yet to a matching oracle_emd agent and saves it to that agent.
   */
  public static void saveTargetsToAgent()
  {
    if (EMServletUtil.isEMRepositoryless())
    {
      oracle.sysman.emSDK.repoless.TargetManager repolessTargetManager = oracle.sysman.emSDK.repoless.TargetManager.getInstance();

      //List of the "oracle_emd" target instances
      List<TargetInstance> agentList = new ArrayList<TargetInstance>();

      // Get the list of targets already on agent
      Collection<TargetInstance> coll = oracle.sysman.emSDK.repoless.TargetManager.getInstance()
        .getTargets();
      // we need to find out if there is only one agent discovered on the machine or multiple.
      Iterator agiter = coll.iterator();
      while (agiter.hasNext())
      {
        TargetInstance tgt = (TargetInstance) agiter.next();
        if ("oracle_emd".equals(tgt.getType()))
        {
          agentList.add(tgt);
        }

      }

      // Nothing is assigned when no oracle_emd agent is known.
      if (agentList.size() > 0)
      {

        // With exactly one agent, every target that needs an agent is assigned to it regardless of
        // instance home.
        int lAgentCount = agentList.size();
        // for each of the target instances check if it needs to be added to agent
        Iterator iter = coll.iterator();
        while (iter.hasNext())
        {
          TargetInstance tgt = (TargetInstance) iter.next();

          // get the property that identifies whether the target is
          // monitored by agent or not.
          boolean isAgentRequired = false;
          if (tgt != null)
          {
            // set the flag if the AgentMonitored property is set
            String agentRequired = tgt.getProperty("AgentMonitored");
            isAgentRequired = "TRUE".equalsIgnoreCase(agentRequired); //NOPMD
          }

          // Targets that already have an agent URL are left untouched, so running this again does
          // not reassign them.
          if ((isAgentRequired) &&
              ((tgt.getEmdUrl() == null) || ("".equals(tgt.getEmdUrl()))))
          {
            //get the value of the property ORACLE_INSTANCE_HOME in the case of system components
            String tgtInstHome = tgt.getProperty(ORACLE_INSTANCE_HOME);

            boolean match = false;
            //get the agent instance for this target
            Iterator agIter = agentList.iterator();
            while (agIter.hasNext())
            {
              TargetInstance agentTgt = (TargetInstance) agIter.next();
              //get the value of the property AGENT_INSTANCE_HOME in the case of the target oracle_emd
              String agentInstHome = agentTgt.getProperty(AGENT_INSTANCE_HOME);

              //check to see if there is only one agent on the machine for this host
              if ((lAgentCount == 1) ||
                  //or check to see whether this target belongs to the same Oracle Instants as that of the agent
                  ((tgtInstHome != null) && (agentInstHome != null) &&
                  //a compare has to be done considering the fact that the paths could have different platform
                  //specific file separators
                  isPathStartWith(agentInstHome, tgtInstHome)))
              {
                //this target belongs to the same Oracle Instants as that of the agent
                // or there is only one agent on the machine for this host
                match = true;

                // yes the agent to which the target needs to be added is found out.
                tgt.setEmdUrl(agentTgt.getEmdUrl());
                try
                {
                  repolessTargetManager.addTarget(tgt);
                }
                catch (Exception ex)
                {
                  m_log.severe("Failed Saving Target to agent " + tgt.getName() + ":" +
                      tgt.getType() + " Agent=" + tgt.getEmdUrl() + " Reason=" + ex.getMessage(),
                      ex);

                  Object[] args =
                  { tgt.getName(), tgt.getType() };
                  ResourceBundle bundleLog = ResourceBundle.getBundle(
                      PicSDKMsg.class.getName(), NLSUtil.getClientLocale());
                  String msg = MessageFormat.format(bundleLog.getString("EM_00852"), args);
                  m_log.severe(msg, new Object[]
                  { });
                }
                // The first matching agent wins; later agents are not checked.
                break;
              }
            }
            // If there is no match try to check if the target can be related to the
            // host by check if the target machine is same as the host for the
            // agent.
            if (!match)
            {
              // Fallback match: same host name as an agent, compared exactly and case-sensitively.
              agIter = agentList.iterator();
              while (agIter.hasNext())
              {
                TargetInstance agentTgt = (TargetInstance) agIter.next();

                // check if this is the target that we are interested in
                String tgtHost = tgt.getHost();
                String agentHost = agentTgt.getHost();
                if ((tgtHost != null) && (agentHost != null) && (tgtHost.equals(agentHost)))
                {
                  match = true;

                  // yes the agent to which the target needs to be added is found out.
                  tgt.setEmdUrl(agentTgt.getEmdUrl());
                  try
                  {
                    repolessTargetManager.addTarget(tgt);
                  }
                  catch (Exception ex)
                  {
                    m_log.severe("Failed Saving Target to agent " + tgt.getName() + ":" +
                        tgt.getType() + " Agent=" + tgt.getEmdUrl() + " Reason=" + ex.getMessage(),
                        ex);

                    Object[] args =
                    { tgt.getName(), tgt.getType() };
                    ResourceBundle bundleLog = ResourceBundle.getBundle(
                        PicSDKMsg.class.getName(), NLSUtil.getClientLocale());
                    String msg = MessageFormat.format(bundleLog.getString("EM_00852"),
                        args);
                    m_log.severe(msg, new Object[]
                    { });
                  }
                  break;
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Check if AgentInstanceHome contains TgtInstanceHome, ignoring differences
   * between back and forward slashes.
   * @param agentInstHome
   * @param tgtInstHome
   * @return true if the agent home contains the target home
   */
  private static boolean isPathStartWith(String agentInstHome, String tgtInstHome)
  {
    boolean retu = false;
    if ((agentInstHome == null) || (tgtInstHome == null))
    {
      return retu;
    }
    //1st check without replace.
    if (agentInstHome.indexOf(tgtInstHome) >= 0)
    {
      retu = true;
    }
    else
    {
      //check with replace
      char lbackWard = '\\';
      char lForward = '/';
      String lAgentInstHome = agentInstHome.replace(lbackWard, lForward);
      String lTgtInstHome = tgtInstHome.replace(lbackWard, lForward);
      if (lAgentInstHome.indexOf(lTgtInstHome) >= 0)
      {
        retu = true;
      }
    }
    return retu;
  }
}
