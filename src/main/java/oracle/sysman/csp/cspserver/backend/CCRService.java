/*
 * Reports the CCR backend as fully capable when a test query on the ccr datasource succeeds, and
 * as having no capability otherwise.
 */
package oracle.sysman.csp.cspserver.backend;

import oracle.sysman.csp.cspserver.BackendServiceImpl;
import oracle.sysman.csp.cspserver.ServiceCapability;
import oracle.sysman.csp.jdbc.DataSources;

public class CCRService
  extends BackendServiceImpl
{
  private static final String NAME = "CCR";

  public CCRService()
  {
    super(NAME);      
  }

  @Override
  public ServiceCapability getCapability()
  {
    return (DataSources.isCCRUp() ? ServiceCapability.FULL : ServiceCapability.NONE);
  }
}
