package oracle.sysman.e2e.view.ad4j.requeststate;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;

/**
 * Region bean for state info within a request
 *
 */
public class TopRequestStatesViewBean extends BaseRegionViewBean {
}
