package oracle.sysman.emas.mwc.common.model.quota.applicationModule;

import oracle.jbo.ViewObject;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emas.mwc.common.model.quota.applicationModule.common.EmasMwcQuotaAM;

/**
 * Server-side module holding the quota view object.
 */
public class EmasMwcQuotaAMImpl extends EMApplicationModuleImpl implements EmasMwcQuotaAM
  {

    /** This is the default constructor */
    public EmasMwcQuotaAMImpl()
    {
    }

    /**
     * Container's getter for EmasMwcQuota1.
     * @return EmasMwcQuota1
     */
    public EMViewObjectImpl getEmasMwcQuota1()
    {
      return (EMViewObjectImpl) findViewObject("EmasMwcQuota1");
    }

    /**
     * This method checks whether any quota row is configured by returning true/false.
     * @return Boolean
     */
    public Boolean isMwcQuotaSetupDone()
    {
      // Counts rows of the view as currently queried. If a where clause was set earlier on this
      // view, only matching rows count.
      ViewObject mwcQuotaViewObj = this.getEmasMwcQuota1();
      int quotaRowCount = mwcQuotaViewObj.getRowCount();
      return (quotaRowCount > 0);
    }
  }
