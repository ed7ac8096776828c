/*
 * Remote client proxy class that adds no members beyond its ApplicationModuleImpl base.
 */
package oracle.sysman.core.discovery.uimodel.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;

public class UnmanagedTargetsAMClient 
  extends ApplicationModuleImpl {

  public UnmanagedTargetsAMClient() {
  }
}
