/*
 * Server-side ADF Business Components application module for the reporting search, implementing
 * the CCCReportingSearchAM contract on the framework's server base class.
 */
package oracle.sysman.core.gccompliance.model.observations.search.applicationModule;

import oracle.jbo.server.ApplicationModuleImpl;
import oracle.sysman.core.gccompliance.model.observations.search.applicationModule.common.CCCReportingSearchAM;

public class CCCReportingSearchAMImpl extends ApplicationModuleImpl implements CCCReportingSearchAM {
  public CCCReportingSearchAMImpl() {
  }

  @Override
  public void initilizeSearchTaskflow() {
  }

}
