/*
 * Merges the middle-tier artifacts of non-service plugins into the EM application and web
 * application homes. run gathers the plugins to merge into one map keyed by plugin id, builds an
 * exclude list when deconfiguring, and hands both to ArtifactMerger. Failures are recorded through
 * setError rather than thrown, and the step's start and end times are added to the context either
 * way.
 */
package oracle.sysman.core.common.extensibility.pluginca;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import oracle.sysman.core.common.extensibility.plugin.EMPluginInt;
import oracle.sysman.core.common.extensibility.plugin.util.DateUtil;
import oracle.sysman.core.common.extensibility.pluginca.artifact.ArtifactMerger;
import oracle.sysman.core.common.extensibility.pluginca.conditions.MidtierConfigStepRunConditionBase;
import oracle.sysman.core.common.extensibility.util.EMExtServerSideError;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This will perform the merging of the middle-tier artifacts of the plugins.
 */
public class MidtierMergeStep extends PluginCARunnable
{

  /**
   * Refers to a shared PluginCAStep constant, so the times set in run are written onto that one
   * object rather than onto a per-instance copy.
   */
  private final PluginCAStep m_currentStep = PluginCAStep.MIDTIER_CONFIG_MERGE;

  public MidtierMergeStep(PluginCAContext p_pluginCAContext, ProgressListener progressListener, Logger p_logger)
  {
    super(p_pluginCAContext, progressListener, p_logger);

    setRunCondition(new MidtierConfigStepRunConditionBase(p_pluginCAContext,false));
    // These are the plugins this run acts on: they are always merged and, for a deconfiguration
    // action, also excluded.
    m_plugins = p_pluginCAContext.getNonServicePlugins();
  }

   public void run()
  {
    // The app home needs the domain name as well as the Oracle home; the web app home needs only
    // the Oracle home.
    ArtifactMerger l_merger = new ArtifactMerger(PluginCAHelper.getEMAppHome(m_context.getDomainName(), new File(m_context.getOracleHomeStr())),
                                                 PluginCAHelper.getEMWebAppHome(new File(m_context.getOracleHomeStr())));
    Iterator<EMPluginInt> l_pluginIter = null;
    EMPluginInt l_currentPlugin = null;
    // Keyed by the plugin id string, so each id is merged once, and a later put for the same id
    // replaces the earlier plugin.
    HashMap<String,EMPluginInt> l_pluginsToMerge = new HashMap<String,EMPluginInt>();
    List<EMPluginInt> l_pluginsToExclude = new ArrayList<EMPluginInt>();
    
    // Unless this is an out-of-place upgrade, the non-service plugins from the repository are merged too
    if (!m_context.isOutOfPlaceUpgrade())
    {
    	// Service plugins from the repository are left out, just as they are left out of
    	// m_plugins.
    	final List<EMPluginInt> nonServicePlugins = m_context.getPluginsFromRepos().stream()
						                                   .filter(p -> !p.isService())
						                                   .collect(Collectors.toList());		
	    l_pluginIter = nonServicePlugins.iterator();				                                   
      while (l_pluginIter.hasNext())
      {
        l_currentPlugin = l_pluginIter.next();	
        l_pluginsToMerge.put(l_currentPlugin.getPluginId().toString(), l_currentPlugin);		
      }
    }
		
    // These are added after the repository plugins, so when both hold the same id, the context's
    // plugin replaces the repository one in the map.
    l_pluginIter = m_plugins.iterator();				                                   
    while (l_pluginIter.hasNext())
    {
      l_currentPlugin = l_pluginIter.next();
      l_pluginsToMerge.put(l_currentPlugin.getPluginId().toString(), l_currentPlugin);	
    }
    if(m_context.getAction().isDeconfigurationAction())
    {
      // Deconfigured plugins also stay in the merge map, so the merger receives each of them in
      // both collections.
      l_pluginsToExclude.addAll(m_plugins);
    }
    
    //Printing debug/info.
    m_logger.info("Plugins to merge:", new Object[]{});
    l_pluginIter = l_pluginsToMerge.values().iterator();
    while (l_pluginIter.hasNext())
    {
      l_currentPlugin = l_pluginIter.next();
      m_logger.info(l_currentPlugin.getPluginId().toString() + ":" + l_currentPlugin.getPluginVersion().toString() + " from " + l_currentPlugin.getPluginRoot().getAbsolutePath(), new Object[]{});	
    }
    m_logger.info("Plugins to exclude:", new Object[]{});
    l_pluginIter = l_pluginsToExclude.iterator();
    while (l_pluginIter.hasNext())
    {
      l_currentPlugin = l_pluginIter.next();
      m_logger.info(l_currentPlugin.getPluginId().toString() + ":" + l_currentPlugin.getPluginVersion().toString() + " from " + l_currentPlugin.getPluginRoot().getAbsolutePath(), new Object[]{});	
    }
    m_logger.fine("Performing Midt-tier merge .. EM App Home: " + l_merger.getEmAppHome() + " EM Web app Home: " +
                   l_merger.getEmWebAppHome());
    m_currentStep.setStartTime(new Date()); 
    m_logger.fine(getClass().getName() + " - start - " + DateUtil.getCurrentFormattedTime());
    try
    {
    l_merger.merge(m_context, l_pluginsToMerge.values() , l_pluginsToExclude, false); 
    }
    catch(Throwable ame)
    {
      // Throwable, not just Exception, is caught so that every failure is reported through
      // setError. The undeploy error code is chosen only when the action equals DECONFIG; any
      // other action gets the deploy code.
      setError(ame,null,m_context.getAction() == PluginCAAction.DECONFIG ?
                                                       EMExtServerSideError.UNDEP_FAILED_UNEXPECTED_ERROR:
                                                       EMExtServerSideError.DEP_FAILED_UNEXPECTED_ERROR,
            new String[]{"Error occurred while merging middle-tier artifacts: " + ame.getMessage()},PluginCAError.ERROR_STEP_MIDTIER_CONFIG_MERGE );
    }
    m_logger.fine(getClass().getName() + " - end   - " + DateUtil.getCurrentFormattedTime());
		m_currentStep.setEndTime(new Date());
		m_context.addStepInfo(m_currentStep);
	}
	
}
