package oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.swb.drivers.core.CoreIncidentManager;

/**
 * The incident manager of a middleware target's support workbench driver: the core one, which a
 * product's manager extends to create incidents and add files to them through its server.
 */
public class FmwIncidentManager extends CoreIncidentManager
{
  public FmwIncidentManager(CoreDriver driver)
  {
    super(driver);
  }

  /**
   * Adds the file to the incident of the ADR home; the product's manager does it through its
   * server, and the core one can't.
   */
  public boolean addFileToIncident(String adrHome, long incidentId, String fileToAdd) throws DiagException
  {
    throw new UnsupportedOperationException("Adding a file to an incident needs the product's incident manager");
  }
}
