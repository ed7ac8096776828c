/*
 * Finds the user the current session is signed into a target as, and counts the secure targets
 * that have such a login. The source depends on the target type. For the three unmonitored
 * database-style types it is the HTTP session attribute named target name + "_" + type. For every
 * other type it is the security context's target login service. A helper also performs a JSF
 * redirect with the URL encoded for the response.
 */
package oracle.sysman.core.model.repoless.util;

import java.io.IOException;
import java.util.Collection;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RepolessUtil {

	/**
	 * Returns null when no login is found or the lookup throws. For example, target "orcl" of type
	 * "oracle_database_unmonitored" reads the session attribute
	 * "orcl_oracle_database_unmonitored".
	 */
	public static String getLoggedUserName(String targetName, String targetType)
	{
		EMSecurityContext securityContext = getSecurityContext();
		
		EMTargetLoginService tls = securityContext.getTargetLoginService();
		String user = null;
		
		if( isDBRelatedTargetType(targetType) ) {
			// Get request using AdfUtil
			HttpSession session = ((HttpServletRequest)AdfUtil.servletRequest()).getSession();
			try {
				// A non-String attribute throws ClassCastException here, which is caught and
				// leaves user null.
				user = (String)session.getAttribute(targetName+"_"+targetType);
			}catch(Exception e) {
				// ignore and continue
			}
		} else {
			// The connection pool is requested only after the login service reports a login, and
			// any failure from it leaves user null.
			if (tls.isUserLoggedIntoTarget(targetName, targetType)) {
				try {
					EMTargetConnectionPool pool = tls.getTargetConnectionPool(targetName, targetType);
					user = pool.getUsername();
				}catch(Exception e) {
					// ignore and continue
				}		
			}
		} 

		return user;
	}
	
	public static EMSecurityContext getSecurityContext()
	{
		return EMSecurityContext.getSecurityContext();
	}

	public static void redirect(String url)
	{
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletResponse response = (HttpServletResponse) context.getExternalContext().getResponse();
		ExternalContext extContext = context.getExternalContext();
		
        try {
			// encodeRedirectUrl lets the container add the session id when cookies are off.
			// ExternalContext.redirect also marks the JSF response complete.
			extContext.redirect(response.encodeRedirectUrl(url));
		} catch (IOException e) {}
		
	}
	
	public static boolean isDBRelatedTargetType( String type )
	{
		// The type must match exactly, so a null type returns false.
		return "oracle_database_unmonitored".equals(type) ||
		"osm_instance_unmonitored".equals(type) ||
		"rac_database_unmonitored".equals(type);
	}
	

	/**
	 * Gives a total count of authenticated targets that can be seen 
	 * 
	 * @return totalAuthenticatedUsers
	 */
	public static int getAuthenticatedTargetsCount() {
		HttpServletRequest req = (HttpServletRequest)AdfUtil.servletRequest();
		// Uses the request of the current ADF call.
		return getAuthenticatedTargetsCount(req);
	}
	
	/**
	 * Gives a total count of authenticated targets that can be seen 
	 * 
	 * @param req HttpServletRequest
	 * @return totalAuthenticatedUsers
	 */
	public static int getAuthenticatedTargetsCount(HttpServletRequest req) {
		TargetManager tgtMgr = TargetManager.getInstance();
		Collection<TargetInstance> secureTargets = tgtMgr.getSecureTargets();
		String targetType = null;
		String targetName = null;
		String userName = null;
		int authenticatedUserCount = 0;
		
		EMSecurityContext securityContext = RepolessUtil.getSecurityContext();
		EMTargetLoginService tls = securityContext.getTargetLoginService();

		// The loop mirrors getLoggedUserName but only counts. Session-based types count when the
		// attribute is non-null, while other types count on the login check alone, without asking
		// for a pool. An empty collection gives 0.
		for( TargetInstance target: secureTargets ) {
			targetName = target.getName();
			targetType = target.getType();
			userName = null;
			if( RepolessUtil.isDBRelatedTargetType(targetType) ) {
				HttpSession session = req.getSession();
				try {
					userName = (String)session.getAttribute(targetName+"_"+targetType);
				}catch(Exception e) {
					// ignore and continue
				}
				if (userName != null){
					authenticatedUserCount++;
				}
			} else if (tls.isUserLoggedIntoTarget(targetName, targetType)) {
					authenticatedUserCount++;
			}
		}
		
		return authenticatedUserCount;
	}
	
}
