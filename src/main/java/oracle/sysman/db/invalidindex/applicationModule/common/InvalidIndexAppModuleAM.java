/*
 * Client interface of the invalid-index application module, exposing setMonitoringUserQuery to
 * callers.
 */
package oracle.sysman.db.invalidindex.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface InvalidIndexAppModuleAM extends ApplicationModule
{
  
  public String setMonitoringUserQuery(String targetName, String targetType);
}
