/*
 * Base for JAX-RS resources that holds the request locale, an ObjectMapper and injected request
 * data. setContext binds the EM execution context into CfwContext and then lets the subclass set
 * up its manager, and removeContext clears that binding. The permission checks throw CfwException
 * with a localized message instead of returning a flag.
 */
package oracle.sysman.cfw.cloudapi.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class CfwBaseRestAPI {

  private static final Logger logger = Logger
          .getLogger(CfwBaseRestAPI.class);
  protected static final String metadata = "metadata";
  /**
   * Static and public, so one provider is shared by every subclass instance; nothing here adds
   * filters to it.
   */
  public static SimpleFilterProvider filterProvider = new SimpleFilterProvider();

  @Context
  protected UriInfo uriInfo;

  protected Locale locale;

  //The ObjectMapper maps POJO to JSON and vice versa
  protected ObjectMapper oMapper;
  @Context
  protected HttpServletRequest servletRequest;

  public CfwBaseRestAPI() {
    // Both fields are set in one try, so if reading the execution context throws, oMapper stays
    // null as well as locale and the error is only logged.
    try {
      locale = EMExecutionContext.getExecutionContext().getLocale();
      oMapper = new ObjectMapper();
    }
    catch (Exception ex) {
      logger.warning("Error occurred while getting  "
              + ex);
    }
  }

  public void setContext() throws CfwException {
    try {
      CfwContext.setContext(
              EMExecutionContext.getExecutionContext().getConnection(),
              EMExecutionContext.getExecutionContext().getLocale(),
              EMExecutionContext.getExecutionContext().getEMUser(),
              servletRequest);
      // initializeManager runs only after CfwContext is set, and any exception it throws is also
      // logged and rethrown as CfwException.
      initializeManager();
    }
    catch (Exception ex) {
      logger.warning("Error occured while setting context"
              + ex);
      throw new CfwException(ex);
    }

  }

  public abstract void initializeManager() throws CfwException;

  public void removeContext() {
    CfwContext.removeContext();
  }

  public void checkPermission(boolean isAdmin) throws CfwException {
    // If isAdmin is true, SSA admin access is required, otherwise SSA user access; the denial text
    // uses the locale captured at construction.
    if (isAdmin) {
      if (!PrivilegesUtil.hasSsaAdminAccess()) {
        String message = CfwAPIUtils.getResourceString(
                "INSUFFICIENT_PRIV_ADMIN_OP", locale);
        throw new CfwException(message);
      }
    }
    else if (!PrivilegesUtil.hasSsaUserAccess()) {
      String message = CfwAPIUtils.getResourceString(
              "INSUFFICIENT_PRIV_USER_OP", locale);
      throw new CfwException(message);
    }
  }

  public void checkCloudAdminAccess() throws CfwException {
    if (!PrivilegesUtil.hasCloudAdminAccess()) {
      String message = CfwAPIUtils.getResourceString(
              "INSUFFICIENT_PRIV_USER_OP", locale);
      throw new CfwException(message);
    }
  }
}
