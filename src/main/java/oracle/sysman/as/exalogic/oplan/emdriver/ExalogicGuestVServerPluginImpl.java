package oracle.sysman.as.exalogic.oplan.emdriver;

import java.util.Set;

import model.SystemInstance;
import model.exalogic.ExalogicSystem;
import model.exalogic.GuestVServer;
import model.exalogic.VServer;
import model.exalogic.VirtualServerList;

/**
 * The guest vServers of the patch plan: read from the data provider (each with its IP, agent host
 * and compute node), given to the Exalogic system as its virtual server list, and added to the
 * system instance.
 */
public class ExalogicGuestVServerPluginImpl implements ExalogicComponentPlugin
{
  private final ELSystemDataProvider m_elSystemDataProvider;

  public ExalogicGuestVServerPluginImpl(ELSystemDataProvider p_elSystemDataProvider)
  {
    m_elSystemDataProvider = p_elSystemDataProvider;
  }

  @Override
  public void processSystemInstance(SystemInstance p_systemInstance, Set<String> p_targetGuids) throws ExalogicOPlanEmDriverException
  {
    VirtualServerList l_vServers = m_elSystemDataProvider.getExalogicVservers(p_targetGuids, new GuestVServer());
    for (ExalogicSystem l_system : p_systemInstance.getTargetsOfType(ExalogicSystem.class))
    {
      l_system.setVirtualServerList(l_vServers);
    }
    p_systemInstance.getEntities().add(l_vServers);
    for (VServer l_vServer : l_vServers.getVirtualServer())
    {
      p_systemInstance.getEntities().add(l_vServer);
    }
  }
}
