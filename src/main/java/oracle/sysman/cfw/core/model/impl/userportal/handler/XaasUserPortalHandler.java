/*
 * Supplies fixed, empty answers to the user portal: an empty task flow id and empty usage and
 * notification lists. It keeps no state and looks nothing up.
 */
package oracle.sysman.cfw.core.model.impl.userportal.handler;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.notification.CfwNotification;
import oracle.sysman.emInternalSDK.cfw.core.userportal.CfwUsageItem;
import oracle.sysman.emInternalSDK.cfw.core.userportal.handler.AbstractUserPortalHandler;

/**
 * Holds no fields, so one instance can serve any number of calls and return the same results each
 * time.
 */
public class XaasUserPortalHandler extends AbstractUserPortalHandler {
  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.userportal.handler.AbstractUserPortalHandler#getMyLibraryTaskFlowId()
   */
  public String getMyLibraryTaskFlowId() {
    // Returns the same empty string on every call, whatever the current user or request.
    return "";
  }

  

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.userportal.handler.AbstractUserPortalHandler#getServiceUsage()
   */
  public List<CfwUsageItem> getServiceUsage() {
    // returning empty list for XaaS
    return Collections.emptyList();
  }

  /**
   * @see oracle.sysman.emInternalSDK.cfw.core.userportal.handler.AbstractUserPortalHandler#getServiceNotifications()
   */
  public List<CfwNotification> getServiceNotifications() {
    // returning empty list for XaaS
    return Collections.emptyList();
  }
}
