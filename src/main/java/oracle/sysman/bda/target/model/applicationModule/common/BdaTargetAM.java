/*
 * Declares the single client-callable operation this application module exposes.
 */
package oracle.sysman.bda.target.model.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface BdaTargetAM extends ApplicationModule {
  void longRunningProcess();
}
