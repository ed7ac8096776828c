package oracle.sysman.emSDK.repoless;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.CondState;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.emdrep.repoless.RepolessTargetManager;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.SAXException;

/**
 * Target management in a light weight agent.
 * Delegates to the <code>RepolessTargetManager</code> for local targets
 * and to the remote agent for agent managed targets.
 */
public class TargetManager
{
  /**
   * Lazily created singleton; the repoless manager is set only by the private constructor, so
   * every instance method depends on getInstance having run first.
   */
  private static TargetManager m_instance = null;
  private static RepolessTargetManager m_repolessManager = null;

  private static Log4jLogger   s_log;
              
  static
  {
    s_log = Log4jLogger.getLogger(TargetManager.class);
  }

  private TargetManager()
  {
    m_repolessManager = RepolessTargetManager.getInstance();
  }

  /**
   * Synchronized so concurrent first calls cannot build two instances and overwrite the shared
   * repoless manager.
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
   * Get the list of monitored target list, including all the secure target
   * 
   * @return 
   */
  public Collection<TargetInstance> getTargets()
  {
    return m_repolessManager.getTargets();
  }

  /**
   * Get the list of secure targets
   * 
   * @return The list of secure targets
   */
  public Collection<TargetInstance> getSecureTargets()
  {
    return m_repolessManager.getSecureTargets();
  }

  /**
   * Get the target info for the given name and type.
   * @param name
   * @param type
   * @return
   * @throws TargetNotFoundException 
   */
  public TargetInstance getTargetInfo(String name, String type)
  throws TargetNotFoundException
  {
    return m_repolessManager.getTargetInfo(name, type);
  }
  
  /**
   * 
   * @return The all the targets that are being monitored
   * by this agent.
   */
  public synchronized Map<TargetKey, TargetInstance> getAllEMTargets()
  {
    return m_repolessManager.getAllEMTargets();
  }
  
  /**
   * Invalidate the cache used by <code>getAllEMTargets()</code>
   */
  public final static void invalidateAllTargetsCache()
  {
    RepolessTargetManager.invalidateAllTargetsCache();
  }
  
  /**
   * Return the cached targets without refreshing
   * the target list
   * @return 
   */
  public final static Map<TargetKey, TargetInstance> getCachedAllTargets()
  {
    return RepolessTargetManager.getCachedAllTargets();
  }
  
  public static String getStateDirectory()
  {
    return RepolessTargetManager.getStateDirectory();
  }

  /**
   * Get the associated target list.
   * @param name Target name
   * @param type Target type.
   * @param assocName Associate name.
   * @return  Return the list of associated target instances.
   * @throws TargetNotFoundException 
   */
  public Collection<TargetInstance> getAssociatedTargets(String name, String type, String assocName) 
  throws TargetNotFoundException
  {
    return m_repolessManager.getAssociatedTargets(name, type, assocName);
  }

 /**
  * Get the secure target managing the given target through
  * the "managed_by" association.
  * @param name
  * @param type
  * @return The first associated target, or null if there is none.
 * @throws TargetNotFoundException 
  */
  public TargetInstance getManagingSecureTarget(String name, String type) throws TargetNotFoundException
  {
    
    final String MANAGED_BY = "managed_by";
    Collection<TargetInstance> targets = getAssociatedTargets(name, type, MANAGED_BY);
    // Returns null rather than throwing when there is no managed_by association; callers must
    // check for it.
    if(targets.size() == 0)
    {
      return null;
    }

    // Should be only one.
    Object [] targetArray = targets.toArray();
    return (TargetInstance)targetArray[0];
  }


  /**
   * Get the member targets of the given target.
   * @param name Target name
   * @param type Target type.
   * @return  Return the list of member target instances.
   * @throws TargetNotFoundException 
   */
  public Collection<TargetInstance> getMembers(String name, String type) 
  throws TargetNotFoundException
  {
    return m_repolessManager.getMembers(name, type);
  }

  /**
   * Get the composite targets of the given target.
   * @param name Target name
   * @param type Target type.
   * @return  Return the list of composite target instances.
   * @throws TargetNotFoundException 
   */
  public Collection<TargetInstance> getComposites(String name, String type) 
  throws TargetNotFoundException
  {
    return m_repolessManager.getComposites(name, type);
  }

  /**
   * Force a refresh of the targets.
   */
  public Collection<TargetInstance> refreshTargets(String emdUrl) throws CommException
  {
    return m_repolessManager.refreshTargets(emdUrl);
  }

  /**
   * Add a new target. A target without emd url is added locally,
   * otherwise it is saved to the remote agent.
   * @param target
   * @throws IOException
   * @throws SecurityException
   * @throws TargetSaveFailureException
   * @throws CommException 
   * @throws OperationException 
   */
  public void addTarget(TargetInstance target) 
    throws IOException,
      SecurityException,
      DuplicateTargetException,
      TargetSaveFailureException, OperationException, CommException
  {
    // A null URL selects the local store; an empty string is not treated as local here, unlike the
    // metadata and availability lookups.
    String emdUrl = target.getEmdUrl();

    if (emdUrl == null)  // Make sure for OMS
    {
      m_repolessManager.addTarget(target);
    }
    else
    {
      EMDClient emdClient =  EMDClient.createRemoteEMDClient(emdUrl);
      emdClient.saveTarget(target, true);
      // The remote save changes the agent's target list, so it is refreshed before the shared
      // cache is dropped.
      refreshTargets(emdUrl);
    }

    // Runs on both paths so the next getAllEMTargets rebuilds from current data; it is skipped if
    // any save above throws.
    RepolessTargetManager.invalidateAllTargetsCache();
  }

  /**
   * Update the target
   * @param target
   * @throws IOException
   * @throws SecurityException
   * @throws TargetNotFoundException
   * @throws TargetSaveFailureException
   * @throws CommException 
   * @throws OperationException 
   */
  public void updateTarget(TargetInstance target) 
    throws IOException,
      SecurityException,
      TargetNotFoundException,
      TargetSaveFailureException, OperationException, CommException
  {
    String emdUrl = target.getEmdUrl();

    if (emdUrl == null)  // Make sure for OMS
    {
      m_repolessManager.updateTarget(target);
    }
    else
    {
      EMDClient emdClient =  EMDClient.createRemoteEMDClient(emdUrl);
      emdClient.saveTarget(target, true);
      refreshTargets(emdUrl);
    }

    RepolessTargetManager.invalidateAllTargetsCache();
  }


  /**
   * Delete the target
   * 
   * @param target For the same type and name of the passed target
   *               would be removed
   * @throws IOException
   * @throws SecurityException
   * @throws TargetSaveFailureException
   * @throws TargetDeletionException if the target is the base secure
   *             target.
   * @throws CommException 
   * @throws OperationException 
   */
  public void deleteTarget(TargetInstance target) 
    throws IOException,
      SecurityException,
      TargetSaveFailureException, TargetDeletionException, OperationException, CommException
  {
    // Checked before any removal so the base secure target is never deleted, locally or remotely;
    // matching is by name and type only.
    TargetInstance baseSecureTarget = getBaseSecureTarget();
    if (baseSecureTarget != null && 
         baseSecureTarget.getName().equals(target.getName()) &&
         baseSecureTarget.getType().equals(target.getType()))
    {
      throw new TargetDeletionException("Can not delete base secure arget");
    }

    String emdUrl = target.getEmdUrl();

    if (emdUrl == null)  // Make sure for OMS
    {
      m_repolessManager.deleteTarget(target.getName(), target.getType());
    }
    else
    {
      EMDClient emdClient =  EMDClient.createRemoteEMDClient(emdUrl);
      // The remote call takes type before name, the reverse of the local call.
      emdClient.removeTarget(target.getType(), target.getName());
      refreshTargets(emdUrl);
    }

    RepolessTargetManager.invalidateAllTargetsCache();
  }
  
  /**
   * Get the base secure target if it is exsiting.
   * @return The base secure target, if no such secure target exsists,
   *         return null.
   */
  public TargetInstance getBaseSecureTarget()
  {
    return m_repolessManager.getBaseSecureTarget();
  }
  
  /**
   * Get the target metadata. For a target with an emd url the
   * metadata is queried from the remote agent.
   * 
   * @param targetName Name
   * @param targetType Type
   * @return target metadata
   * @throws TargetNotFoundException 
   * @throws NoSuchTargetException 
   * @throws CommException 
   */
  public TargetMetadata getTargetMetadata(String targetName, String targetType)
  throws TargetNotFoundException, NoSuchTargetException, CommException
  {
     // Resolves the target first, so an unknown target throws TargetNotFoundException before any
     // agent is contacted.
     TargetInstance target = getTargetInfo(targetName, targetType);
     String emdUrl = target.getEmdUrl();
     TargetMetadata metadata = null;

     // Null or blank URL both count as local.
     if (emdUrl == null || emdUrl.trim().length() == 0)
     {
       // Local target
       metadata = m_repolessManager.getTargetMetadata(target);
     }
     else
     {
       EMDClient client = EMDClient.createRemoteEMDClient(emdUrl);
       metadata = client.getTargetMetadata(targetType, targetName);
     }
     
     return metadata;
  }
  
  /**
   * The other version of the <code>getTargetMetadata</code>
   * if this is a client side interface, please use the <code>
   * getTargetMetadata(String targetName, String targetType)
   * </code>
   * @param pInst 
   * @return 
   * @throws CommException 
   * @throws NoSuchTargetException 
   * @throws TargetNotFoundException 
   */
  public TargetMetadata getTargetMetadata(TargetInstance pInst)
     throws TargetNotFoundException, NoSuchTargetException, CommException
  {
    return m_repolessManager.getTargetMetadata(pInst);
  }
  
  /**
   * Get the newly deployed metadata
    * @param type
    * @return The metadata holding information for
    *         the type.
    */
  public TargetMetadata getNewestTargetMetadata(String type)
  {
    return m_repolessManager.getNewestTargetMetadata(type);
  }
  
  /**
   * 
   * @param metadataFiles
   * @throws IOException
   * @throws SAXException 
   */
  public void newTypesDeployed(List<String> metadataFiles)
     throws IOException, SAXException
  {
    m_repolessManager.newTypesDeployed(metadataFiles);
  }
  
  /**
   * Invalidate the cache entries of the given secure target.
   *  
   * @param secureTargetName
   * @param secureTargetType
   */
  public void invalidateCacheEntries(String secureTargetName, String secureTargetType)
  {
    m_repolessManager.invalidateCacheEntries(secureTargetName, secureTargetType);
  }
  
  /**
   * Register transient target provider.
   * @param p
   */
  public void registerTransientTargetProvider(TransientTargetProvider p)
  {
    m_repolessManager.registerTransientTargetProvider(p);
  }
  
  /**
   * Get the availability for a target.
   *  
   * @param targetName
   * @param targetType
   * @return The availability code,
   *         For unknown status, return 6;
   *         For undefined avail, return -9;
   * @throws NoSuchTargetException 
   * @throws TargetNotFoundException 
   */
  public int getAvailability(String targetName, String targetType) 
  throws TargetNotFoundException, NoSuchTargetException
  {
    TargetInstance target = getTargetInfo(targetName, targetType);

    // Types with no Response metric get -9 without querying any status; the lookup above still
    // runs, so unknown targets throw first.
    if (!isAvailDefined(targetType))
    {
      return -9; // UNDEFINED AVAIL
    }
    String emdUrl = target.getEmdUrl();
    
    if (emdUrl == null || emdUrl.trim().length() == 0)
    {
      // Local target
      return m_repolessManager.getStatusForAgentlessTarget(targetName, targetType);
    }
    else
    {
      // Maps the agent's severity code to an availability code: 15 gives 1, 25 gives 0, 125 gives
      // 4, 325 gives 2. Anything else, including -1 and 515 from getStatusAgentMode, gives 6.
      int severityCode = getStatusAgentMode(targetName, targetType);

      int availCode = 6;

      // Map the severity code to the availability code
      switch(severityCode)
      {
        case 15:
        {
          availCode = 1;
          break;
        }
        case 25:
        {
          availCode = 0;
          break;
        }
        case 125:
        {
          availCode = 4;
          break;
        }
        case 325:
        {
          availCode = 2;
          break;
        }
        default:
        {
          availCode = 6;
          break;
        }
      }

      return availCode;
    }
  }

  /**
   * Get the status for a target.
   * 
   * @param targetName
   * @param targetType
   * @return The status code,
   *         For undefined avail, return -1;
   * @throws NoSuchTargetException 
   * @throws TargetNotFoundException 
   */
  public int getStatus(String targetName, String targetType) 
  throws TargetNotFoundException, NoSuchTargetException
  {
    TargetInstance target = getTargetInfo(targetName, targetType);
    // Here undefined availability is -1, not the -9 used by getAvailability.
    if (!isAvailDefined(targetType))
    {
      return -1; // UNDEFINED AVAIL
    }
    String emdUrl = target.getEmdUrl();

    if (emdUrl == null || emdUrl.trim().length() == 0)
    {
      // Local target
      return m_repolessManager.getStatusForAgentlessTarget(targetName, targetType);
    }
    else
    {
      // Remote targets return the raw severity code, unmapped, so results follow
      // getStatusAgentMode's codes.
      int severityCode = getStatusAgentMode(targetName, targetType);

      return severityCode;
    }
  }

  /**
   * Forces a Response collection on the target's agent, then reads its severity. A communication
   * failure returns 125, an invalid-parameter error (24) returns -1, other operation errors return
   * 325, and no severity returns 515. The connection is returned on every path.
   */
  public int getStatusAgentMode(String targetName, String targetType)
  throws NoSuchTargetException
  {
      // Collect the Response metric through the agent and read its severity state
      EMDClient emdClient;
      try
      {
        emdClient = EMDClient.createRemoteEMDClient(getTargetInfo(targetName, targetType).getEmdUrl());
      }
      catch (TargetNotFoundException ex)
      {
        throw new NoSuchTargetException(targetType, targetName);
      }
      List sevStates = null;

      final String METRIC_NAME = "Response";
      try
      {
        try
        {
          if (s_log.isInfoEnabled()) 
            s_log.info("Force a collection before get availability.");

          Vector<MetricQuery> queries = new Vector<MetricQuery>();
          queries.add(new MetricQuery(targetType, targetName, METRIC_NAME));
          emdClient.collectDefinedColls(queries);

          sevStates = emdClient.getSevState(targetType, targetName, null, METRIC_NAME);
        }
        catch (CommException ex)
        {
          return 125; 
        }
        catch (OperationException ex)
        {
          int errCode = ex.getErrCode();
          // Error code 24 means invalid parameter
          if (errCode == 24)
          {
            if (s_log.isInfoEnabled()) 
              s_log.info("Get R/S severity failed withinvalid paramete error");

            return -1;
          }
          return 325;
        }
      }
      finally
      {
        emdClient.returnConnection();
      }

      int availability;
      // Only the first severity state is read; an empty list falls through to 515.
      if(sevStates != null && sevStates.size() != 0)
      {
        availability =
          ((CondState) (sevStates.get(0))).getState();
      }
      else
      {
        // Unable to get the state of response metric, returning 515
        availability = 515;
      }

      return availability;    
  }
  
  /**
   * Check if the type has avail defined for the status
   * @param type
   * @return 
   */
  public boolean isAvailDefined(String type)
  {
    boolean hasAvail = false;
    // Uses the newest deployed metadata for the type, so a type with no metadata reports false.
    TargetMetadata meta = getNewestTargetMetadata(type);
    if(meta !=  null)
    {
      Metric avail = meta.getMetric("Response");
      if(avail != null)
        hasAvail = true;
    }

    if (s_log.isInfoEnabled())
    {
      s_log.info("Type " + type + " has Response metric defined " + hasAvail);
    }

    return hasAvail;
  }
  
  /**
   * Check if the target is having avail defined.
   *
   * @param target
   * @return
   */
  public boolean isAvailDefined(TargetInstance target)
  {
    boolean isAvail = m_repolessManager.isAvailDefined(target);
    return isAvail;
  }

}
