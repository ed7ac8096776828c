package oracle.sysman.e2e.view.ad4j.oviewexresource;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;

/**
 * View bean for Top Overview External Resources page.
 */
public class TopOverviewExternalResourcesViewBean extends BaseRegionViewBean
{
}
