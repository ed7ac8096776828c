/*
 * Region view bean for the memory view with only an empty constructor.
 */
package oracle.sysman.e2e.view.ad4j.gcoverhead;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;

public class MemoryViewBean extends BaseRegionViewBean
{

    public MemoryViewBean()
    {
    }
    
}
