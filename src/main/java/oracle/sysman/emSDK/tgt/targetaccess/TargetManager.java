package oracle.sysman.emSDK.tgt.targetaccess;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.common.server.Server;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/** This is a target management class that manages Targets. This manager manages repository and repository-less targets.
 *
 */
public class TargetManager
{
  private static TargetManager        m_instance        = null;
  private static Log4jLogger          s_log             = Log4jLogger.getLogger(TargetManager.class);
  private oracle.sysman.emSDK.repoless.TargetManager m_repolessManager = null;

  private static final String TARGETINSTANCE_CACHE = "targetaccess.TargetManager_TargetInstance_cache";

  /** 
   * Initialize repository-less manager when running on repository-less mode.
   */
  private TargetManager()
  {
    // The mode is read once here; if the mode reported later differs, the repository-less methods
    // find m_repolessManager still null.
    if (!isRepositoryMode())
    {
      m_repolessManager = oracle.sysman.emSDK.repoless.TargetManager.getInstance();
    }
  }

  /** This method is used to get an instance of TargetManager.
   *
   * @return TargetManager
   */
  public static synchronized TargetManager getInstance()
  {
    if (m_instance == null)
    {
      m_instance = new TargetManager();
    }

    return m_instance;
  }

  /**
   * The checker for repositoryless mode
   *
   * @return true if in repository mode. false if repositoryless mode.
   */
  public static boolean isRepositoryMode()
  {
    // Evaluated on every call rather than cached, so each operation picks its backend from the
    // current mode.
    boolean repoMode = !EMServletUtil.isEMRepositoryless();
    if (s_log.isDebugEnabled())
      s_log.debug("EM has repository ?" + repoMode);
    return repoMode;
  }

  /**
   * Returns all the target instances in repository-less mode.
   *
   * @return collection of all the target instances
   * @throws TargetException
   * @deprecated since 12.1.0.1.0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Collection<TargetInstance>  getAllTargetInstances() throws TargetException
  {
    return getAllTargetInstances(null);
  }

  /**
   *
   * @param conn - A temporary connection for this method.
   * @return collection of all the target instances
   * @throws TargetException
   * @deprecated since 12.1.0.1.0
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public Collection<TargetInstance>  getAllTargetInstances(Connection conn) throws TargetException
  {
    Collection<TargetInstance> targets = null;

    // Only the repository-less backend can list every target; repository mode fails fast instead
    // of querying.
    if (isRepositoryMode())
    {
      throw new IllegalStateException("getAllTargetInstances is not supported in repository mode");
    }

    targets = m_repolessManager.getTargets();

    // We should not encouraging performing this method for that might give 
    // a lot messages for a target rich env.
    if (s_log.isDebugEnabled())
    {
      s_log.debug("getAllTargetInstances returns " + targets.size() + " targets");
      for (TargetInstance instance : targets)
      {
        s_log.debug("Target " + instance.getName() + "/" + instance.getType() );
      }
    }

    return targets;
  }
  
  /** 
   * Gets the target on the basis of name and type.
   *
   * @param name   Name of the target.
   * @param type   Type of the target.
   * @return TargetInstance
   * @throws TargetException
   */
  public TargetInstance getTargetInstance(String name, String type) throws TargetException
  {
    return getTargetInstance(name, type, null);
  }
  
  /** 
   * Gets the target on the basis of name and type.
   *
   * @param name - Name of the target.
   * @param type - Type of the target.
   * @param conn - A temporary connection for this method.
   * @return TargetInstance
   * @throws TargetException
   */
  public TargetInstance getTargetInstance(String name, String type, Connection conn)
    throws TargetException
  {
    return getTargetInstance(null, name, type, conn);
  }

  /**
   * Shared uncached lookup; in repository mode it may return null for an unknown target, while in
   * repository-less mode an unknown target becomes TargetException NO_SUCH_TARGET.
   */
  private TargetInstance _getTargetInstance(String name, String type, Connection conn)
    throws TargetException
  {
    TargetInstance instance = null;

    if (isRepositoryMode())
    {
      instance = TargetDBHelper.getTargetInstance(name, type, conn);
    }
    else
    {
      try
      {
        instance = m_repolessManager.getTargetInfo(name, type);
      }
      catch (TargetNotFoundException ne)
      {
        throw new TargetException(TargetException.NO_SUCH_TARGET, "Target not found", ne);
      }
    }

    if(s_log.isInfoEnabled())
    {
      if (instance == null)
        s_log.debug("Did not get instance for target " + name + "/"+ type);
      else if (s_log.isDebugEnabled())
        s_log.debug("Got instance for " + name + "/"+ type);
    }

    return instance;
  }

  /** 
   * Gets whether a target is monitored by an agent or not.
   *
   * @param agentName
   * @param agentType
   * @return boolean
   * @throws TargetException
   */
  public boolean isAgentMonitored(String agentName, String agentType) throws TargetException
  {
    return isAgentMonitored(agentName, agentType, null);
  }

  /** 
   * Gets whether a target is monitored by an agent or not.
   *
   * @param agentName
   * @param agentType
   * @param conn - A temporary connection for this method.
   * @return boolean
   * @throws TargetException
   */
  public boolean isAgentMonitored(String agentName, String agentType, Connection conn)
    throws TargetException
  {
    String emdUrl = getAgentEmdUrl(agentName, agentType, conn);

    // A URL of only whitespace counts as not monitored.
    return (emdUrl != null) && (emdUrl.trim().length() != 0);
  }
  
  /** 
   * Gets the Emd Url of an agent.
   *
   * @param agentName
   * @param agentType
   * @return String
   * @throws TargetException
   */
  public String getAgentEmdUrl(String agentName, String agentType) throws TargetException
  {
    return getAgentEmdUrl(agentName, agentType, null);
  }

  /** 
   * Gets the Emd Url of an agent.
   *
   * @param agentName
   * @param agentType
   * @param conn - A temporary connection for this method.
   * @return String
   * @throws TargetException
   */
  public String getAgentEmdUrl(String agentName, String agentType, Connection conn)
    throws TargetException
  {
    // Goes through the request-cache path with a null request, so in the console server the
    // current Faces request cache may be used.
    TargetInstance target = getTargetInstance(agentName, agentType, conn);
    if (target == null)
      return null;
 
    if (s_log.isDebugEnabled())
      s_log.debug("agent emd url for target " +  agentName + "/"+ agentType + " is " + target.getEmdUrl());

    // An unknown target yields a null URL above.
    return target.getEmdUrl();
  }
  
  /** 
   * Gets the Host on the basis of a target.
   *
   * @param TargetName
   * @param TargetType
   * @return TargetInstance
   * @throws TargetException
   */
  public TargetInstance getHostForTarget(String TargetName, String TargetType)
    throws TargetException
  {
    return getHostForTarget(TargetName, TargetType, null);
  }

  /** 
   * Gets the Host on the basis of a target.
   *
   * @param targetName - Name of the target
   * @param targetType - Type of the target
   * @param conn - A temporary connection for this method.
   * @return TargetInstance
   * @throws TargetException
   */
  public TargetInstance getHostForTarget(String targetName, String targetType, Connection conn)
    throws TargetException
  {
    String hostType = "host";
    TargetInstance host = null;

    if (isRepositoryMode())
    {
      host = TargetDBHelper.getHostForTarget(targetName, targetType, conn);
    }
    else
    {
      try
      {
        TargetInstance theTarget = m_repolessManager.getTargetInfo(targetName, targetType);
        String hostName = theTarget.getHost();
        // A target without a host name yields null, not an exception; the host itself is looked up
        // with type "host".
        if (hostName == null)
          host = null;
        else
          host = m_repolessManager.getTargetInfo(hostName, hostType);
      }
      catch (TargetNotFoundException ne)
      {
        throw new TargetException(TargetException.NO_SUCH_TARGET, "Target not found", ne);
      }
    }

    if(s_log.isInfoEnabled())
    {
      if (host == null)
        s_log.debug("No host for target " + targetName + "/"+ targetType);
      else if (s_log.isDebugEnabled())
        s_log.debug("The host for target " + targetName + "/"+ targetType + " is " + host.getName());
    }

    return host;
  }
  
  /* 
   * Gets the members of a target.
   *
   * @param targetName
   * @param targetType
   * @return Collection of targets
   * @throws TargetException
   */
  public Collection<TargetInstance> getMembers(String targetName, String targetType)
    throws TargetException
  {
    return getMembers(targetName, targetType, null);
  }

  /* 
   * Gets the members of a target.
   *
   * @param targetName
   * @param targetType
   * @param conn - A temporary connection for this method.
   * @return Collection of targets
   * @throws TargetException
   */
  public Collection<TargetInstance> getMembers(String targetName, String targetType, Connection conn)
    throws TargetException
  {
    Collection<TargetInstance> members = null;

    if (isRepositoryMode())
    {
      members = TargetDBHelper.getMembers(targetName, targetType, conn);
    }
    else
    {
      try
      {
        members = m_repolessManager.getMembers(targetName, targetType);
      }
      catch (TargetNotFoundException ne)
      {
        throw new TargetException(TargetException.NO_SUCH_TARGET, "Target not found", ne);
      }
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("getMembers returns " + members.size() + " targets");
      for (TargetInstance instance : members)
      {
        s_log.debug("Target " + instance.getName() + "/" + instance.getType());
      }
    }
    
    return members;
  }

  /* 
   * Gets the list of associated targets
   *
   * @param name
   * @param type
   * @param associationName
   * @return Collection of target instances
   * @throws TargetException
   */
  public Collection<TargetInstance> getAssociatedTargets(String name
                                                         ,String type
                                                         ,String associationName)
    throws TargetException
  {
    return getAssociatedTargets(name, type, associationName, null);
  }

  /* 
   * Gets the list of associated targets
   *
   * @param name
   * @param type
   * @param associationName
   * @param conn - A temporary connection for this method.
   * @return Collection of target instances
   * @throws TargetException
   */
  public Collection<TargetInstance> getAssociatedTargets(String name
                                                         ,String type
                                                         ,String associationName
                                                         ,Connection conn)
    throws TargetException
  {
    Collection<TargetInstance> assocTargets = null;

    if (isRepositoryMode())
    {
      assocTargets = TargetDBHelper.getAssociatedTargets(name, type, associationName, conn);
    }
    else
    {
      try
      {
        assocTargets = m_repolessManager.getAssociatedTargets(name, type, associationName);
      }
      catch (TargetNotFoundException ne)
      {
        throw new TargetException(TargetException.NO_SUCH_TARGET, "Target not found", ne);
      }
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("getAssociatedTargets returns " + assocTargets.size() + " targets");
      for (TargetInstance instance : assocTargets)
      {
        s_log.debug("Target " + instance.getName() + "/" + instance.getType());
      }
    }

    return assocTargets;
  }

  /**
   * Gets the composites of a target.
   *
   * @param name
   * @param type
   * @return Collection of composite target instances.
   * @throws TargetException
   */
  public Collection<TargetInstance> getComposites(String name, String type)
    throws TargetException
  {
    return getComposites(name, type, null);
  }

  /**
   * Gets the composites of a target.
   *
   * @param name
   * @param type
   * @param conn - A temporary connection for this method.
   * @return Collection of composite target instances.
   * @throws TargetException
   */
  public Collection<TargetInstance> getComposites(String name, String type, Connection conn)
    throws TargetException
  {
    Collection<TargetInstance> composites = null;

    if (isRepositoryMode())
    {
      composites = TargetDBHelper.getComposites(name, type, conn);
    }
    else
    {
      try
      {
        composites = m_repolessManager.getComposites(name, type);
      }
      catch (TargetNotFoundException ne)
      {
        throw new TargetException(TargetException.NO_SUCH_TARGET, "Target not found", ne);
      }
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("getAllTargetInstances returns " + composites.size() + " targets");
      for (TargetInstance instance : composites)
      {
        s_log.debug("Target " + instance.getName() + "/" + instance.getType() );
      }
    }

    return composites;
  }

  /** 
   * Gets the Targets on the basis of a type
   *
   * @param type - Type of targets to be returned.
   * @return TargetInstances
   * @throws TargetException
   */
  public Collection<TargetInstance> getTargetsByType(String type) throws TargetException
  {
    return getTargetsByType(null, type);
  }

  /** 
   * Gets the Targets on the basis of a type
   *
   * @param conn - A temporary connection for this method.
   * @param type - Type of targets to be returned.
   * @return TargetInstances
   * @throws TargetException
   */
  public Collection<TargetInstance> getTargetsByType(Connection conn, String type)
    throws TargetException
  {
    Collection<TargetInstance> targets = null;

    if (isRepositoryMode())
    {
      targets = TargetDBHelper.getTargetsByType(conn, type);
    }
    else
    {
      Collection<TargetInstance> temp = m_repolessManager.getTargets();
      ArrayList<TargetInstance> retTargets = new ArrayList<TargetInstance>(); 
      for (TargetInstance t : temp)
      {
        // Exact, case-sensitive type match; the result is a new list, so the repository-less
        // backend's collection is not modified.
        if (t.getType().equals(type))
          retTargets.add(t);
      }
      targets = retTargets;
    }

    if (s_log.isInfoEnabled())
    {
      s_log.debug("getTargetsByType returns " + targets.size() + " targets");
      for (TargetInstance instance : targets)
      {
        s_log.debug("Target " + instance.getName() + "/" + instance.getType());
      }
    }
    
    return targets;
  }

  /** 
   * Gets the Target on the basis of name and type, HttpServletRequest and connection.
   * Same logic as TargetManager.getTargetInstance(name, type, conn), but the targets found are cached
   * in the request so that subsequent calls target of the same name and type will be fast.
   *
   * @param request - Http request
   * @param name - Name of the target.
   * @param type - Type of the target.
   * @param conn - A connection for fetching the data.
   * @return TargetInstance with the specified name and type or null if the target cant be found.
   * @throws TargetException
   */
  public TargetInstance getTargetInstance(HttpServletRequest request, String name, String type, Connection conn) throws TargetException
  {
    // Fall back to the current Faces request when running in the console server
    if (request == null && "console".equals(Server.getServerName())) {
      try
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        if (fc != null) {
          ExternalContext ec = fc.getExternalContext();
          if (ec != null) {         
            request = (HttpServletRequest)ec.getRequest();
          }
        }
      }
      catch (Throwable t)
      {
        s_log.error("Error in fetching request from FacesContext", t);
      }
    }
    if (request == null)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("request is null!!. Fetching TargetInstance from db ...");

      return _getTargetInstance(name, type, conn);
    }
    else
    {
      // The cache lives in a request attribute, so it is scoped to one request and needs no
      // eviction; each request starts empty unless an attribute with this name is already set.
      ConcurrentHashMap<String, TargetInstance> cache = 
        (ConcurrentHashMap<String, TargetInstance>) request.getAttribute(TARGETINSTANCE_CACHE);
      if (cache == null)
      {
        cache = new ConcurrentHashMap<String, TargetInstance>();
        request.setAttribute(TARGETINSTANCE_CACHE, cache);
      }
  
      // Key example: name "db1" and type "oracle_database" give "db1:oracle_database". A name
      // containing ':' can collide with another name/type pair that joins to the same string.
      String key = name+":"+type;
      if (!cache.containsKey(key))
      {
        // We needn't lock here because it doesn't matter if the target is fetched twice (only performance will suffer).
        TargetInstance ti = _getTargetInstance(name, type, conn); // expensive!

        // Null results are not cached, because ConcurrentHashMap rejects null values; a missing
        // target is therefore looked up again on every call.
        if (ti != null)
        {
          // putIfAbsent keeps the first stored instance if another thread cached the same key
          // meanwhile, but this call still returns its own fetched copy.
          cache.putIfAbsent(key, ti);
        }
        return ti;
      }
      // Reached only when the key was present, so the cast is redundant and the value is non-null.
      return cache.get(key);
    }
  }

  /** 
   * Cleans the cache
   *
   * @param request - Http request
   */
  public void clearTargetCache(HttpServletRequest request)
  {
    // Fall back to the current Faces request
    if (request == null)
    {
      try
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        if (fc != null) {
          ExternalContext ec = fc.getExternalContext();
          if (ec != null) {         
            request = (HttpServletRequest)ec.getRequest();
          }
        }
      }
      catch (Throwable t)
      {
        s_log.error("Error in fetching request from FacesContext", t);
      }
    }
    if (request != null)
    {
      // Setting the attribute to null removes it, so the next getTargetInstance call on this
      // request builds a fresh empty cache.
      request.setAttribute(TARGETINSTANCE_CACHE, null);
    }
  }
}
