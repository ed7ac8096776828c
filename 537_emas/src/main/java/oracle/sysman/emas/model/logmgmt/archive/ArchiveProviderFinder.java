/*
 * Builds the archive-log providers for a set of targets, starting from JMX log providers and
 * per-target property maps. init makes one LogTarget per distinct target and gives it an MBean
 * ObjectName, taken from a JMX provider, from the target properties, or built from the target's
 * name and type. It then loads host, credential and location settings from the repository. Targets
 * missing a host or location, or missing credentials, are listed as invalid with one shared error
 * per kind; the rest are grouped into one HostLogProvider per host and credential user. In
 * repoless mode every target is reported as non-related and no provider is built. The getters
 * return what the last init produced.
 */
package oracle.sysman.emas.model.logmgmt.archive;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.LogConfigUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWProviderFinder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.host.HostLogProvider;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.agent.LogTarget;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.logmgmt.MASUtil;
import oracle.sysman.emas.model.logmgmt.jmx.JMXLogProvider;

public class ArchiveProviderFinder extends FMWProviderFinder
{
  private static Logger                                                     m_log                 = Logger.getLogger("oracle.sysman.emas.model.logmgmt",
                                                                                                                     "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");
 
  /**
   * May be null; when present, it maps each target to properties read by init under the keys
   * "appName", "appObjectName" and "ObjectName".
   */
  private HashMap<TargetInstance, HashMap<String, String>>                  m_targetPropsMap ;       
  private List<FMWLogProvider>                                              m_mwrProviders        = new ArrayList<FMWLogProvider>();
  /**
   * The key is the host name joined directly to the credential user name, so targets on one host
   * that share a user go to one provider.
   */
  private Map<String, FMWLogProvider>                                       m_archiveProviderMap  = new HashMap<String, FMWLogProvider>();
  /**
   * This list and the two below are filled only by init, and the getters hand them out without
   * copying.
   */
  private List<TargetInstance>                                              m_nonRelatedTargets   = new ArrayList<TargetInstance>();
  private List<TargetInstance>                                              m_invalidTargets      = new ArrayList<TargetInstance>();
  private List<LogMgmtInvalidTargetError>                                   m_invalidTargetErrors = new ArrayList<LogMgmtInvalidTargetError>();

  public ArchiveProviderFinder(List<FMWLogProvider> mwrProviders, HashMap<TargetInstance, HashMap<String,String>> targetPropsMap)
  {
    // The elements are copied into this finder's own list, so later changes to the caller's list
    // do not reach it.
    m_mwrProviders.addAll(mwrProviders);
    m_targetPropsMap=targetPropsMap;
  }

  @Override
  public void init(List<TargetInstance> targets, Connection conn)
  {
    // No repository is available here, so there is nothing to query for archive settings; the
    // targets are passed back as non-related.
    if( MASUtil.isRepolessMode()) {
      m_nonRelatedTargets.addAll(targets);
      return;
    }
    
    List<LogTarget> archiveTargets = new ArrayList<LogTarget>();
    Map<TargetInstance, LogTarget> archiveTargetMap = new HashMap<TargetInstance, LogTarget>();

    // Create log targets
    for (TargetInstance target : targets)
    {
      // A target listed twice gets one LogTarget, and archiveTargets keeps the order in which each
      // target first appears.
      if (!archiveTargetMap.containsKey(target))
      {
        LogTarget archiveTarget = new LogTarget(target);
        archiveTargets.add(archiveTarget);
        archiveTargetMap.put(target, archiveTarget);
      }
    }

    // Take the ObjectNames and archive file metadata from the JMX log
    // providers for the targets they know.

    for (FMWLogProvider mwrLogProvider : m_mwrProviders)
    {
      // Only JMX providers know ObjectNames and archive file metadata; other provider types are
      // skipped.
      if (!(mwrLogProvider instanceof JMXLogProvider))
        continue;

      JMXLogProvider jmxProvider = (JMXLogProvider) mwrLogProvider;
      Map<TargetInstance, ObjectName> targetObjectMap = jmxProvider.getValidTargetMap();

      for (TargetInstance target : targetObjectMap.keySet())
      {
        // Each target the provider knows is looked up in the map built above, and its ObjectName
        // is copied onto that LogTarget.
        LogTarget archiveTarget = archiveTargetMap.get(target);
        archiveTarget.setTargetObjectName(targetObjectMap.get(target));
      }

      // If metadata lookup fails for one provider, the failure is logged and the loop moves on;
      // ObjectNames already set stay in place.
      try
      {
        Map<TargetInstance, List<LogTarget.FileNameMetadata>> targetLogFileMetadataMap = jmxProvider.getLogFileMetadataForArchiveLogs();
        for (TargetInstance target : targetLogFileMetadataMap.keySet())
        {
          LogTarget archiveTarget = archiveTargetMap.get(target);
          archiveTarget.setPredefinedFileNameMetadata(targetLogFileMetadataMap.get(target));
        }
      }
      catch (Exception ex)
      {
        m_log.severe("Failed to get the file metadata",ex);
      }
    }

    for (Iterator<TargetInstance> targetIt = archiveTargetMap.keySet().iterator(); targetIt.hasNext();)
    {
      TargetInstance target = targetIt.next();
      LogTarget archiveTarget = archiveTargetMap.get(target);
      // A target that already has an ObjectName from a JMX provider keeps it and skips both
      // fallbacks.
      if (archiveTarget.getTargetObjectName() != null) {
          continue;
      }
      
      HashMap<String,String> props = m_targetPropsMap!=null ? m_targetPropsMap.get(target) : null;
      if(props!=null) {
        String topologyNodeID=null;
        String appName = props.get("appName");
        
        // "appObjectName" is used only when "appName" is non-empty; if it is missing or blank,
        // "ObjectName" is used instead.
        if(appName!=null && !appName.equals("")) {
          topologyNodeID= props.get("appObjectName");
        }
        
        if(topologyNodeID==null || topologyNodeID.trim().equals(""))
          topologyNodeID = props.get("ObjectName");
        
        if(topologyNodeID!=null) {
          // A malformed name is silently dropped, leaving the ObjectName null so the synthetic
          // name below is tried.
          try {
            archiveTarget.setTargetObjectName(new ObjectName(topologyNodeID));
          }
          catch(Exception e) {            
          }
        }
      }
        
      if (archiveTarget.getTargetObjectName() == null)                       
      {
        // Example: a target named soa1 of type t1 becomes
        // com.oracle.em.logviewer.archive:Name=soa1,Type=t1. If the name or type holds characters
        // such as a comma, the ObjectName constructor throws, and the ObjectName stays null.
        String topologyNodeID = "com.oracle.em.logviewer.archive" + ":Name=" + target.getName() + ",Type=" + target.getType();
        try
        {
          archiveTarget.setTargetObjectName(new ObjectName(topologyNodeID));
        }
        catch (Exception e)
        {          
        }
      }
    }

    // Get the target configuration properties.
    try
    {   
      // This fills each LogTarget's host, credential and location settings from the repository. If
      // it fails, the failure is only logged, and targets left without settings are reported below
      // as having no configuration.
      LogConfigUtil.queryTargetConfiguration(archiveTargets, conn, true);
    }
    catch (Exception t)
    {       
      m_log.severe("Failed to get the archive target configuration from repo",t);
    }

    // The same navigation text is passed as the message argument to both kinds of error.
    String navBundleMsg = MASUtil.getResourceBundleMsg("NAV_CONF_ARCHIVE_LOG_SETTINGS_PAGE", null);
    LogMgmtInvalidTargetError archiveNoConfigError = null;
    LogMgmtInvalidTargetError archiveInvalidCredsError = null;

    // Create Providers for targets with configurations.
    for (LogTarget target : archiveTargets)
    {
      String hostName = target.getHostName();
      EMCredential hostCreds = target.getHostCreds();
      String userName = target.getHostCredUserName();
      String location = target.getLogLocation();
      // Host and location are checked before credentials, so a target lacking both is reported
      // only under the no-configuration error.
      if (hostName == null || hostName.length() <= 0 || location == null || location.length() <= 0)
      {
        // At most one error per kind is created; later targets are added to it, so the error list
        // holds at most two entries.
        if (archiveNoConfigError == null)
        {          
          archiveNoConfigError = MASUtil.createInvalidTargetError(target.getTargetInstance(),                                  
                                                                  LogMgmtInvalidTargetError.ERROR_TYPE.ARCHIVE_LOGS,
                                                                  "ARCHIVE_NO_CONFIG", 
                                                                  new String[] { navBundleMsg });          
          m_invalidTargetErrors.add(archiveNoConfigError);
        }
        else
          archiveNoConfigError.addTarget(target.getTargetInstance());

        m_invalidTargets.add(target.getTargetInstance());
      }
      else if (hostCreds == null || userName == null || userName.length() <= 0)
      {
        if (archiveInvalidCredsError == null)
        {          
          archiveInvalidCredsError = MASUtil.createInvalidTargetError(target.getTargetInstance(),   
                                                                      LogMgmtInvalidTargetError.ERROR_TYPE.ARCHIVE_LOGS,
                                                                      "ARCHIVE_INVALID_CREDS", 
                                                                      new String[] { navBundleMsg });
          m_invalidTargetErrors.add(archiveInvalidCredsError);
        }
        else
          archiveInvalidCredsError.addTarget(target.getTargetInstance());
          
        m_invalidTargets.add(target.getTargetInstance());
      }
      else
      {
        // Example: host h1 and user oracle give the key "h1oracle". The cast holds because only
        // HostLogProvider instances are put into this map.
        HostLogProvider archiveLogProvider = (HostLogProvider) m_archiveProviderMap.get(hostName + userName);
        if (archiveLogProvider == null)
        {
          archiveLogProvider = new HostLogProvider(hostName, 
                                                   target.getHostCredsReference(), 
                                                   LogProvider.PROVIDER_TYPE.ARCHIVE_LOGS);
          m_archiveProviderMap.put(hostName + userName, archiveLogProvider);
        }
        archiveLogProvider.addLogTarget(target);
      }
    }
  }

  @Override
  public List<FMWLogProvider> getProviders()
  {    
    // A new list is built on each call; its order follows the HashMap and is not fixed.
    return new ArrayList<FMWLogProvider>(m_archiveProviderMap.values());
  }

  @Override
  public List<TargetInstance> getNonRelatedTargets()
  {   
    return m_nonRelatedTargets;
  }

  @Override
  public List<TargetInstance> getInvalidTargets()
  {
    return m_invalidTargets;
  }

  @Override
  public List<LogMgmtInvalidTargetError> getInvalidTargetErrors()
  {
    return m_invalidTargetErrors;
  }
}
