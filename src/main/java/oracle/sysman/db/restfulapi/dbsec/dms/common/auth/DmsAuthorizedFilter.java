/*
 * Gates DMS REST requests by role: the filter checks the request path against fixed path fragments
 * and, if the current user lacks the matching role, aborts with the NotAuthorized status and an
 * ErrorMessage naming that role. The DmsAuthorized binding limits it to annotated resources, and
 * paths without "/dms" pass unchecked.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common.auth;

import java.io.IOException;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import oracle.sysman.db.restfulapi.dbsec.dms.common.ErrorMessage;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.AuthUtil;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * Priority 1 makes this filter run before request filters that have higher priority values.
 */
@Provider
@Priority(1)
@DmsAuthorized
public class DmsAuthorizedFilter implements ContainerRequestFilter {
  public void filter(ContainerRequestContext containerRequestContext) throws IOException {
    // getPath gives the decoded path without the query string, so query parameters cannot trigger
    // a match.
    String path = containerRequestContext.getUriInfo().getAbsolutePath().getPath();
    // Matching is by substring and the first branch that matches wins, so the specific fragments
    // must come before the generic "/dms" branch; otherwise every DMS path would get only the
    // either-role check.
    if(path.contains("/dms/sensitiveTypes")) {
      if(!AuthUtil.isAdmAdmin()) {
        // Only users with DB_ADM_ADMIN can execute sensitive type services
        containerRequestContext.abortWith(
            Response.status(NotAuthorizedException.STATUS_CODE)
                .entity(
                    new ErrorMessage("NotAuthorized", DMSUtils.getStringFromDmsResourceBundle("INSUFFICIENT_PRIVILEGES", "DB_ADM_ADMIN")))
                .build());
      }
    } else if(path.contains("/dms/formats")) {
      // A request without a role is aborted here; with the role, the method simply returns and the
      // request goes on.
      if(!AuthUtil.isMaskingAdmin()) {
        // Only users with DB_MASK_ADMIN can execute formats services
        containerRequestContext.abortWith(
            Response.status(NotAuthorizedException.STATUS_CODE)
                .entity(
                    new ErrorMessage("NotAuthorized", DMSUtils.getStringFromDmsResourceBundle("INSUFFICIENT_PRIVILEGES", "DB_MASK_ADMIN")))
                .build());
      }
    } else if(path.contains("/dms/adms")) {
      if(!AuthUtil.isAdmAdmin()) {
        // Only users with DB_ADM_ADMIN can execute ADM services
        containerRequestContext.abortWith(
            Response.status(NotAuthorizedException.STATUS_CODE)
                .entity(
                    new ErrorMessage("NotAuthorized", DMSUtils.getStringFromDmsResourceBundle("INSUFFICIENT_PRIVILEGES", "DB_ADM_ADMIN")))
                .build());
      }
    } else if(path.contains("/dms/maskingDefinitions")) {
      if(!AuthUtil.isMaskingAdmin()) {
        // Only users with DB_MASK_ADMIN can execute masking definition services
        containerRequestContext.abortWith(
            Response.status(NotAuthorizedException.STATUS_CODE)
                .entity(
                    new ErrorMessage("NotAuthorized", DMSUtils.getStringFromDmsResourceBundle("INSUFFICIENT_PRIVILEGES", "DB_MASK_ADMIN")))
                .build());
      }
    } else if (path.contains("/dms")) {
      // If we get here we require one of the roles
      if(!(AuthUtil.isAdmAdmin() || AuthUtil.isMaskingAdmin())) {
        // This is the fallback for DMS paths that match no fragment above, such as
        // ".../dms/other", and it accepts either role.
        containerRequestContext.abortWith(
          Response.status(NotAuthorizedException.STATUS_CODE)
            .entity(
              new ErrorMessage("NotAuthorized", DMSUtils.getStringFromDmsResourceBundle("INSUFFICIENT_PRIVILEGES", "'DB_ADM_ADMIN' OR 'DB_MASK_ADMIN'")))
            .build());
      }
    }
  }
}
