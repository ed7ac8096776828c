/*
 * Declares the one method that both the server module and its remote client proxy expose.
 */
package oracle.sysman.core.gccompliance.model.observations.search.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface CCCReportingSearchAM  extends ApplicationModule{
  void initilizeSearchTaskflow();
}
