/*
 * Quota module contract adding one call that reports whether quota setup is done.
 */
package oracle.sysman.emas.mwc.common.model.quota.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface EmasMwcQuotaAM extends ApplicationModule 
  {
    Boolean isMwcQuotaSetupDone();
  }
