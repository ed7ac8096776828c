package oracle.sysman.as.exalogic.oplan.emdriver;

import java.util.Set;

import model.SystemInstance;
import model.exalogic.VServer;
import model.exalogic.VirtualServerList;

/**
 * Where the Exalogic plan driver reads an Exalogic system from: made ready by init, released by
 * destroy.
 */
public interface ELSystemDataProvider
{
  void init() throws ExalogicOPlanEmDriverException;

  SystemInstance getBaseSystemInstance(String p_exalogicSystemGUID) throws ExalogicOPlanEmDriverException;

  String getExalogicSystemGuid(String p_componentGuid, ExalogicMetadata.Component p_component) throws ExalogicOPlanEmDriverException;

  void destroy() throws ExalogicOPlanEmDriverException;

  VirtualServerList getExalogicVservers(Set<String> p_tgtToPatchMapTgtGuids, VServer vServerTemplate) throws ExalogicOPlanEmDriverException;

  String getExalogicType(String p_exalogicSystemGUID) throws ExalogicOPlanEmDriverException;
}
