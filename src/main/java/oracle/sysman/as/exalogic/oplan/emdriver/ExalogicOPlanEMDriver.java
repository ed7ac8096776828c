/*
 * Builds a configuration graph for a set of targets and hands it back as a SystemInstance. The
 * constructor picks the component plugins for the given component and then initializes the data
 * provider. buildConfigGraph loads a base system instance keyed by the first target's GUID, passes
 * it with every target GUID to each plugin, and removes duplicate entities. The provider is
 * destroyed at the end of every build, whether it succeeds or fails.
 */
package oracle.sysman.as.exalogic.oplan.emdriver;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import model.BaseClass;
import model.SystemInstance;

import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExalogicOPlanEMDriver
{

  private static final Logger                      ms_logger = Logger.getLogger(ExalogicOPlanEMDriver.class.getName());

  private final ExalogicMetadata.Component          m_component;
  /**
   * Holds only the guest VM plugin when the component is GUEST_VM; for any other component it
   * stays empty, so a build just returns the deduplicated base instance.
   */
  private Set<ExalogicComponentPlugin>      m_exalogicComponentPluginImpls;
  private final ELSystemDataProvider               elSysDatProvider;

  public ExalogicOPlanEMDriver(ExalogicMetadata.Component p_component,
                               ELSystemDataProvider p_elSysDatProvider) throws ExalogicOPlanEmDriverException
  {
    this.m_component = p_component;
    this.elSysDatProvider = p_elSysDatProvider;

    // Plugins are created before init is called, and each one gets the same provider reference.
    setExalogicComponentPluginImpl();
    elSysDatProvider.init();
  }

  public SystemInstance buildConfigGraph(Set<Target> p_targetToPatchMapTargets) throws ExalogicOPlanEmDriverException
  {
    // The GUID comes from whichever target the set iterates first. An empty set throws here,
    // before the try block, so the failure is not logged or wrapped and destroy is not called.
    String l_GuidString = p_targetToPatchMapTargets.iterator().next().getGUID();
    try
    {
      SystemInstance l_exalogicSystemInstance = elSysDatProvider.getBaseSystemInstance(l_GuidString);

      Set<String> l_tgtToPatchMapTgtGuids = new HashSet<String>();

      // create set of target guids of component targets
      for (Iterator<Target> l_tgtIter = p_targetToPatchMapTargets.iterator(); l_tgtIter.hasNext();)
      {
        l_tgtToPatchMapTgtGuids.add(l_tgtIter.next().getGUID());
      }

      // invoke plugin for making relationships
      for (ExalogicComponentPlugin l_exalogicComponentPluginImpl : m_exalogicComponentPluginImpls)
      {
        l_exalogicComponentPluginImpl.processSystemInstance(l_exalogicSystemInstance, l_tgtToPatchMapTgtGuids);
      }

      //remove repetitions based on equals and hashcode of BaseClass
      List<BaseClass> l_exalogicSystemInstanceEntitiesList = l_exalogicSystemInstance.getEntities();
      // Duplicates are dropped using BaseClass equals and hashCode. The list returned by
      // getEntities is cleared and refilled, so entity order afterwards follows HashSet iteration.
      Set<BaseClass> temp = new HashSet<BaseClass>(l_exalogicSystemInstanceEntitiesList);
      l_exalogicSystemInstanceEntitiesList.clear();
      l_exalogicSystemInstanceEntitiesList.addAll(temp);

      return l_exalogicSystemInstance;
    }
    catch (ExalogicOPlanEmDriverException exception)
    {
      ms_logger.severe("Caught ExalogicOPlanEmDriverException while building system config for targetGuid: " + l_GuidString,
                       exception);
      // Rethrown unchanged so that it is not wrapped a second time by the general handler below.
      throw exception;
    }
    catch (Exception exception)
    {
      String errMsg = "Caught Exception while building system config for targetGuid: " + l_GuidString + ". ";
      ms_logger.severe(errMsg, exception);
      throw new ExalogicOPlanEmDriverException(errMsg, exception);
    }
    finally
    {
      elSysDatProvider.destroy();
    }
  }

  private void setExalogicComponentPluginImpl() throws ExalogicOPlanEmDriverException
  {
    if (null == m_component)
      throw new ExalogicOPlanEmDriverException("Context not provided."+ m_component);

    //clear old impl
    if (null == m_exalogicComponentPluginImpls)
    {
      m_exalogicComponentPluginImpls = new HashSet<ExalogicComponentPlugin>();
    }
    // Clearing stops plugins from piling up if this method runs again on the same instance.
    m_exalogicComponentPluginImpls.clear();

    // populate only appropriate impls based on context
    if (ExalogicMetadata.Component.GUEST_VM.equals(this.m_component))
    {
      m_exalogicComponentPluginImpls.add(new ExalogicGuestVServerPluginImpl(elSysDatProvider));
    }
  }
}
