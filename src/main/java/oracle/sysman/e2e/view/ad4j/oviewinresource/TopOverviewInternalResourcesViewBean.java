package oracle.sysman.e2e.view.ad4j.oviewinresource;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;

/**
 * View bean for Top Overview Internal Resources page.
 */
public class TopOverviewInternalResourcesViewBean extends BaseRegionViewBean
{
}
