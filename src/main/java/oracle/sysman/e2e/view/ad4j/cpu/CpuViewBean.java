/*
 * View bean for the CPU region, adding nothing to the base region bean.
 */
package oracle.sysman.e2e.view.ad4j.cpu;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;

public class CpuViewBean extends BaseRegionViewBean {
    public CpuViewBean() {
        super();
    }
}
