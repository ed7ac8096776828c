/*
 * Remote client proxy for the quota application module; its one custom call forwards by method
 * name to the server-side implementation and casts the result to Boolean.
 */
package oracle.sysman.emas.mwc.common.model.quota.applicationModule.client;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.emas.mwc.common.model.quota.applicationModule.common.EmasMwcQuotaAM;

public class EmasMwcQuotaAMClient extends ApplicationModuleImpl implements EmasMwcQuotaAM
  {
    /**This is the default constructor
     */
    public EmasMwcQuotaAMClient()
    {
    }

    public Boolean isMwcQuotaSetupDone()
    {
      Object _ret = riInvokeExportedMethod(this, "isMwcQuotaSetupDone", null, null);
      return (Boolean) _ret;
    }
  }
