/*
 * Decides which secure domain or farm target guards a requested console page and logs the user
 * into it, both with and without a management repository. A request's target and type come from
 * its parameters or, failing that, the page context. They are mapped to a secure target through an
 * association lookup whose results are cached in the session. The result is then returned as an
 * EMTargetInfo, or as a placeholder info carrying message parameters, or the request is redirected
 * to "/em". The login methods turn credential records or named credentials into a user name and
 * password. They then configure an EMASConnectionFactory and run authentication and authorization
 * provider classes, chosen by request context path from plugin registration XML files, auditing
 * the outcome. Static helpers run SQL against repository tables and lay out their results in a
 * fixed list format.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.security.auth.Subject;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.conf.ViewDef;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericUsernamePassword;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.CredRecord;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthPoolIntfc;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionHandler;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionPool;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.sec.targetauth.TargetTypeNotSupportedException;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.app.EMTargetAuthConfigService;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Has no instance fields: everything it shares across calls is either static or kept as
 * HttpSession attributes, so separate instances behave the same.
 */
public class EMASConnectionHandler extends EMTargetConnectionHandler implements EMTargetAuthPoolIntfc
{

	/**
	 * Association name passed to getAssociatedTargets in repositoryless mode; with a repository,
	 * _getFarmInstance uses "farm" instead.
	 */
	public static final String SECURE_TARGET_ASSOCIATION = "secureTarget";
	private static final Logger m_log = Logger.getLogger(EMASConnectionHandler.class.getName());

	/**
	 * Public, mutable static: getTargetInfo_old uses its current value as the target name in
	 * single-target mode.
	 */
	public static String defaultMasID = "defaultMasID";

	// Message map keys

	public static final String   m_AppServerLoginMsgName		   = "EMASConnectionHandler_m_AppServerLoginMsgName";
	/**
	 * These three keys name the entries of the property map given to the placeholder EMTargetInfo:
	 * the requested type, the requested name, and a Boolean indicator.
	 */
	public static final String   m_AppServerLoginMsgType		   = "EMASConnectionHandler_m_AppServerLoginMsgType";
	public static final String   m_AppServerLoginMsgIndicator	   = "EMASConnectionHandler_m_AppServerLoginMsgIndicator";
	public static final String   m_asCat1						   = "em/faces/as/cat1/";
	public static final String   m_asCat2						   = "em/faces/as/cat2/";
	public static final String   m_aiCat1						   = "em/faces/ai/cat1/";
	public static final String   m_aiCat2						   = "em/faces/ai/cat2/";

	private static final String  m_cat1String					   = "none";
	private static final String  m_cat2String					   = "ifAvailable";

	private static final String DEAFULT_SECURE_TGT = "weblogic_domain";

	/**
	 * Session attribute holding a HashMap from "target|type" keys to the secure TargetInstance
	 * found for that pair.
	 */
	private static final String FARM_ASSOC_MAPPING_CACHE_KEY = "farmAssocMappingCacheKey";
	public static final String s_OriginalUrlCache = "ASCache_OriginalUrlCache";
	static final String EM_CONTEXT_PAGE_CACHE_KEY = "EM_CONTEXT_PAGE_CACHE_KEY";

	/**
	 * Return true in repositoryless mode, if the current view requires target
	 * authentication, or if the force_login request parameter is set to true.
	 */
	@Override
	public boolean isAuthenticationRequired(String viewId, EMContext emcontext)
	{
		// In repositoryless mode every view needs target authentication, so neither argument is
		// consulted.
		if( EMServletUtil.isEMRepositoryless())
		{        
			return true;
		}
		else
		{
			// Needs a current FacesContext; the view id checked below is read from AdfUtil, not
			// taken from the viewId argument.
			FacesContext fcContext = FacesContext.getCurrentInstance();
			HttpServletRequest req = (HttpServletRequest)fcContext.getExternalContext().getRequest();
			// Get the current viewId
			String viewId2 = AdfUtil.viewId();
		
			// First check if the view requires target authentication
			int viewIDCat = getViewIDCat( viewId2);
			// Category 3 is what getViewIDCat returns for views whose definition says target
			// authentication is "required".
			if( viewIDCat == 3) return true;
		
			// Check if the force_login parameter is set to true
			String forceLogin = req.getParameter("force_login");

			// equalsIgnoreCase returns false for a null argument, so a missing parameter means no
			// forced login; "TRUE" or "True" both force it.
			if( "true".equalsIgnoreCase(forceLogin)) return true;
			return false;
		}

	}
	
	/**
	 * Return false for *my_server* unprotected and home URLs, true otherwise.
	 */
	@Override
	public boolean isAuthenticationRequired(HttpServletRequest request)
	{
		// getRequestURI excludes the query string, so "/em/my_server_home?x=1" still matches the
		// suffix test and skips authentication.
		String uri = request.getRequestURI();
		if (uri.endsWith("my_server_unprotected"))
		{
			return false;
		}
		if (uri.endsWith("my_server_home"))
		{
			return false;
		}
		return true;
	}

	/**
	 * Returns the name of the secure target for the pair, or null when either argument is null. An
	 * EMSystemException thrown by _getFarmInstance propagates after PerfLog.end has run. For a
	 * target that cannot be looked up, the name returned is the placeholder name.
	 */
	public static String getFarmID(String target, String type)
	{
		if (target == null || type == null) return null;
		// begin and end are paired through the finally block, so the timer is closed even when the
		// lookup throws.
		if (PerfLog.isEnabled()) PerfLog.begin("Time taken for getFarmID() for target: " + target + " of type: " + type);
		String farmID = "";
		try
		{
			TargetInstance inst = _getFarmInstance(target, type);
			farmID = inst.getName();
		}
		finally
		{
			if (PerfLog.isEnabled()) PerfLog.end();
		}
		return farmID;
	}
	
	/**
	 * Same lookup and null rules as getFarmID but returns the whole instance; the perf label
	 * reuses the getFarmID text.
	 */
	public static TargetInstance getFarmInstance(String target, String type)
	{
		if (target == null || type == null) return null;
		if (PerfLog.isEnabled()) PerfLog.begin("Time taken for getFarmID() for target: " + target + " of type: " + type);
		TargetInstance inst = null;
		try
		{
			inst = _getFarmInstance(target, type);
		}
		finally
		{
			if (PerfLog.isEnabled()) PerfLog.end();
		}
		return inst;
	}
	
	/**
	 * A static HashMap shared by every request and thread; setViewIDCat writes to it.
	 */
	private static Map m_viewIDCatMap = new HashMap();

	/**
	 * Default provider classes, loaded by reflection in login and getDefaultPageUrl when no plugin
	 * registration matches the request's context path.
	 */
	private static final String s_defaultEMASAuthenticationClassName = "oracle.sysman.emSDK.sec.targetauth.emas.EMASAuthenticationProviderJMX";
	private static final String s_defaultEMASAuthorizationClassName = "oracle.sysman.emSDK.sec.targetauth.emas.EMASAuthorizationProviderJMX";

	// Column type codes used in executeQuery results
	public static final int TYPE_TEXT = 0;
	public static final int TYPE_NUMBER = 1;
	public static final int TYPE_DATE = 2;
	// Index of the first data row in executeQuery results
	public static final int RESULT_ARRAYLIST_OFFSET = 3;
	/**
	 * Used as the query parameter name in the URL returned by getInsufficentPrivilegePage.
	 */
	public static final String INSUFFICENT = "Insufficent";
		
	/**
	 * The int is autoboxed to an Integer value, and a later call for the same view id replaces the
	 * earlier entry.
	 */
	public static void setViewIDCat( String viewID, int cat)
	{
		m_viewIDCatMap.put( viewID, cat);
	}

	public static int getViewIDCat( String viewID)
	{
		// A view whose definition marks target authentication as required is
		// category 3; every other view is category 1.

		ViewDef viewDef = ApplicationManager.getInstance().getViewDef( viewID);
		// An unknown view (no ViewDef) or a view without a targetAuthentication setting falls
		// through to category 1.
		if( viewDef != null)
		{
			String targetAuth = viewDef.getTargetAuthentication();
			if( targetAuth == null) return 1;
			// Trimming plus the case-insensitive test mean " Required " gives 3, while any other
			// value, such as "optional", gives 1.
			targetAuth = targetAuth.trim();
			if("required".equalsIgnoreCase( targetAuth))
				return 3;
		}

		return 1;
	}

	/**
	 * The view root is read before the mode check, so a current faces context with a view root is
	 * needed even in repositoryless mode, where the result is always 3.
	 */
	public static int getRequestCategory()
	{
		UIViewRoot root = AdfUtil.facesContext().getViewRoot();
		String viewId = root.getViewId();
		if(EMServletUtil.isEMRepositoryless())
		{        
			return 3;
		}
		else
		{
			return getViewIDCat(viewId);
		}
	}

	/**
	 * Resolves the target info from the current faces request.
	 */
	@Override
	public EMTargetInfo getTargetInfo(EMContext emcontext)
	{
		// The EMContext argument is not consulted; the request is taken from the current faces
		// context.
		FacesContext fcContext = FacesContext.getCurrentInstance();
		HttpServletRequest req = (HttpServletRequest)fcContext.getExternalContext().getRequest();
		return getTargetInfo( req);
	}

	/**
	 * Gets the target information for the given request, basically
	 * looking up a particular MAS Farm.
	 * @param p_request
	 * 		The request object whose data is to use for things
	 * like the context variables
	 * @return the target info for the given Request
	 */
	@Override
	public EMTargetInfo getTargetInfo(HttpServletRequest p_request)
	{
		// Needs a current FacesContext: the response used for redirects comes from it, and the
		// target login service comes from the security context.
		FacesContext fcContext = FacesContext.getCurrentInstance();
		EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
		EMTargetLoginService tls = securityContext.getTargetLoginService();		
		HttpServletResponse response = (HttpServletResponse)fcContext.getExternalContext().getResponse();
		// The "target" and "type" request parameters take precedence; the page context is
		// consulted only when "target" is missing or empty.
		String targetType = p_request.getParameter("type");
		String targetName = p_request.getParameter("target");

		if (targetName == null || targetName.length() == 0)
		{// fall back to the page context of the current EM context

			// The fallback replaces both values, so a "type" parameter given without a "target" is
			// discarded.
			EMContext emcontext = EMContext.getCurrentEMContext();
			ContextObject contextObject = emcontext.getPageContext();
			targetType = contextObject.getType();
			targetName = contextObject.getName();

			if (targetName == null || targetName.length() == 0)
			{
				m_log.fine("targetName is empty for " + p_request.getRequestURI() + " : " + p_request.getQueryString());
				//if there's no target and user isn't logged in to any secure target,
				//send them back to the start page
				TargetManager manager = TargetManager.getInstance();
				// When the user is already logged into any secure target, null is returned without
				// redirecting, so the page renders with no target.
				Collection<TargetInstance> c = manager.getSecureTargets();

				for (TargetInstance secureTarget : c)
				{
					if(tls.isUserLoggedIntoTarget(secureTarget.getName(), secureTarget.getType()))
					{
						m_log.fine("User is logged in for secureTarget : " + secureTarget.getName() + " : " + secureTarget.getType());
						return null;
					}
				}
				m_log.info("targetName is empty and User is not logged in : " + p_request.getRequestURI() + " : " + p_request.getQueryString(), new Object[0]);
				// The stored target URL is cleared before the redirect, and responseComplete stops
				// the JSF lifecycle from rendering the view. A failed redirect is only logged, and
				// null is returned either way.
				tls.setTargetUrl(null);
				try
				{
					response.sendRedirect(response.encodeRedirectUrl( "/em"));
					FacesContext.getCurrentInstance().responseComplete();
				}
				catch (IOException e)
				{
					m_log.info("Error in Redirecting ", new Object[]{e});
				}
				return null;
			}
		}

		String url = p_request.getRequestURI();
		m_log.finest("targetInfo is:"+targetName+", "+targetType + ", " + url);

		Connection connection = null;
		String masTargetName = null;

		if (targetName == null || targetName.length() == 0)
		{
			// Means target can't be obtained here
			return null;
		} 
		else if ("magicTarget".equals(targetName)) {
			// "magicTarget" resolves to the default MAS id held by AppServerLogin. Any other name
			// goes through getFarmID, whose EMSystemException escapes this method uncaught.
			masTargetName = AppServerLogin.getDefaultMasID(p_request);
		} else masTargetName = getFarmID(targetName, targetType);

		// Failures to obtain the current connection factory are only logged.
		EMASConnectionFactory factory = null;
		// A null factory, whether left by a failed lookup or returned, skips both the subject
		// reconciliation and the server-stopped check below.
		try
		{
			factory = AppServerLogin.getCurrentConnectionFactory(null);
		}catch(Exception ex)
		{
			m_log.fine(ex.getLocalizedMessage());
		}

		// When the server is local and the factory's current subject has no principals, runAs is
		// called with the factory's stored subject. When it is remote and the current subject has
		// principals, done is called. Otherwise nothing changes.
		if(p_request != null && factory != null &&
				factory.getSubject() != null && factory.getSubject().getPrincipals() != null &&
				factory.getSubject().getPrincipals().size() > 0)
		{
			String host = factory.getMasServerName();
			String port = factory.getMasPort();
			boolean isServerLocal = EMASConnectionFactory.isServerLocal( host,port);

			Subject subject = factory.getCurrentSubject();
			if(isServerLocal && (subject == null || subject.getPrincipals() == null || subject.getPrincipals().size() == 0))
			{
				EMASConnectionFactory.logFine("server is local and subject is empty, calling runAS() ");
				factory.runAs(factory.getSubject(), p_request);
			}
			if(!isServerLocal && subject != null && subject.getPrincipals() != null && subject.getPrincipals().size() > 0 )
			{
				EMASConnectionFactory.logFine("server is remote and subject is not empty, calling done() ");
				factory.done(p_request);		
			}
		}

		// The target server has stopped: log out and send the user back
		// to the start page.
		if (factory != null && factory.isServerStopped())
		{
			EMASConnectionFactory.logFine("Server stopped, logging out.");
			// The logout uses the session-cached info for the resolved secure name, which can be
			// null if that target is not found.
			EMTargetInfo targetInfo = getTargetInfo(masTargetName);
			tls.doTargetLogout(p_request, response, targetInfo);
			tls.setTargetUrl(null);
			try
			{
				response.sendRedirect(response.encodeRedirectUrl( "/em"));
				FacesContext.getCurrentInstance().responseComplete();
			}
			catch (IOException e)
			{
				m_log.info("Error in Redirecting ", new Object[]{e});
			}
			return null;
		}

		// For "oracle_mas_farm", an invalid MAS id is replaced by the placeholder name. The
		// request then goes down the placeholder path, which renders the page, instead of the
		// redirect path for invalid ids further down.
		if("oracle_mas_farm".equals(targetType) && !AppServerLogin.isMasIDValid(masTargetName, p_request))
		{
			masTargetName = "m_SpecialTargetName123_#!Imporssible345987";
		}

		// The placeholder name reaches here either from the substitution above or from getFarmID,
		// because _getFarmInstance returns a placeholder instance for targets it cannot look up.
		if("m_SpecialTargetName123_#!Imporssible345987".equals(masTargetName))
		{
			String msg;
			m_log.fine("can't find associated farm for the target : " + targetName+", "+ targetType);
			Map paras = new HashMap();
			msg = "";
			// Only farms the user is logged into as "weblogic_domain" are counted; for example,
			// with three farms listed and one logged in, the count is 1.
			int loggedInFarmCount = 0;

			// count the logged in targets only
			List<String> farmList = AppServerLogin.getMasFarms4Repoless();

			for (String farm : farmList)
			{
				if(tls.isUserLoggedIntoTarget(farm, "weblogic_domain"))
				{
					loggedInFarmCount++;
				}
			}

			if (loggedInFarmCount > 0 )
			{
				paras.put(m_AppServerLoginMsgType, targetType);
				paras.put(m_AppServerLoginMsgName, targetName);
				paras.put(m_AppServerLoginMsgIndicator, true);
				//target home page login workflow condition should be different than other 
				//in that case only 1 target is supplied and should be entered into
				if(EMServletUtil.isEMRepositoryless() && p_request.getRequestURI().contains("as/sdk/gotoTargetHome"))
				{
					TargetManager managerRepoless = TargetManager.getInstance();
					Collection<TargetInstance> collection = managerRepoless.getSecureTargets();
					Object[] arrayTarget = collection.toArray();
					TargetInstance targetInstance = (TargetInstance)arrayTarget[0];

					ServletContext servletContext = p_request.getSession().getServletContext();
					String newUrl = getDefaultPageUrl(servletContext, p_request, targetInstance.getName(), targetInstance.getType());                
					try
					{
						FacesContext.getCurrentInstance().getExternalContext().redirect(newUrl);
						FacesContext.getCurrentInstance().responseComplete();
					} 
					catch(IOException e)
					{
						m_log.info("Error in Redirecting ", new Object[]{e});
					}
					return null;
				}
				else if(EMServletUtil.isEMRepositoryless() && p_request.getRequestURI().contains("as/sdk/gotoTargetHome"))
				{
					TargetManager managerRepoless = TargetManager.getInstance();
					Collection<TargetInstance> collection = managerRepoless.getSecureTargets();
					Object[] arrayTarget = collection.toArray();
					TargetInstance targetInstance = (TargetInstance)arrayTarget[0];
					
					ServletContext servletContext = p_request.getSession().getServletContext();
					String newUrl = getDefaultPageUrl(servletContext, p_request, targetInstance.getName(), targetInstance.getType());
					try
					{
						FacesContext.getCurrentInstance().getExternalContext().redirect(newUrl);
						FacesContext.getCurrentInstance().responseComplete();
					} 
					catch(IOException e)
					{
						m_log.info("Error in Redirecting ", new Object[]{e});
					}
					return null;
				}
			}
			else
			{
				// With no logged-in farm, the indicator is true only for "oracle_mas_farm" targets
				// and false for every other type.
				m_log.fine("Logged in farm count is zero");
				paras.put(m_AppServerLoginMsgType, targetType);
				paras.put(m_AppServerLoginMsgName, targetName);

				if ("oracle_mas_farm".equals(targetType)) {
					paras.put(m_AppServerLoginMsgIndicator, true);
				} else {
					paras.put(m_AppServerLoginMsgIndicator, false);
				}
			}
			// We do not want to change masTargetName or anything here,
			// we want the page to be rendered, but at the same time, we
			// do not want anything to break.
			EMTargetInfo targetInfo =	new EMTargetInfo("m_SpecialTargetName123_#!Imporssible345987",
					"weblogic_domain",
					"m_SpecialTargetName123_#!Imporssible345987",
					"weblogic_domain",
					paras);
			// If that file exists, null is returned instead of the placeholder info; any exception
			// from the check is ignored, and the placeholder is returned.
			try {
				File testFile = new File("/tmp/workaroundfile4adfissue_234567");
				if(testFile.exists()) return null;
			} catch (Exception ex) { }
			// Both the target and secure target fields carry the placeholder name with type
			// "weblogic_domain", and the message parameters travel as the target properties.
			return targetInfo;
		}

		// Here, an invalid id is always a non-farm type, because farm types were turned into the
		// placeholder above. The user is redirected to "/em"; only if the redirect itself fails is
		// an EMSystemException naming the id thrown.
		if( !AppServerLogin.isMasIDValid(masTargetName, p_request))
		{
			EMASConnectionFactory.logFine("invalid farmID:" + masTargetName);
			String msg;
			msg = "MasID is invalid, value = " + masTargetName; 
			tls.setTargetUrl(null);
			try
			{
				response.sendRedirect(response.encodeRedirectUrl( "/em"));
				FacesContext.getCurrentInstance().responseComplete();
				return null;
			}
			catch (IOException e)
			{
				m_log.info("Error in Redirecting ", new Object[]{e});
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),new LocalizedMessage(msg) );
			}
		}
		else
		{
			m_log.fine("masID="+masTargetName);
			// The result keeps the requested target name and type, while the secure fields come
			// from the resolved instance.
			return getTargetInfo(masTargetName, targetName, targetType);
		}
	}

	/**
	 * Gets the target information for the given request, basically
	 * looking up a particular MAS Farm.
	 * @param p_request The request object whose data is to use for things
	 * like the context variables
	 * @return the target info for the given Request
	 */
	public EMTargetInfo getTargetInfo_old(HttpServletRequest p_request)
	{
		// Reads the "masID" parameter with the type fixed to "weblogic_domain". If it is absent,
		// it falls back to defaultMasID in single-target mode, or else to the first
		// "oracle_mas_farm" name in the repository.
		String targetType = "weblogic_domain";

		String targetName = p_request.getParameter("masID");

		Connection connection = null;

		if (targetName == null || targetName.length() == 0 )
		{
			if(isSingleTargetMode()) targetName = defaultMasID;
			else
			{
				try {
					connection = getConnection( p_request );
				} catch (Exception e) {
					m_log.fine("getConnection Error", e);
				}
				targetName = getFarmTargetName(connection);
			}
		}

		m_log.fine("masID="+targetName);

		// targetType is a non-null literal here, so only a missing name returns null, for instance
		// when the repository query fails.
		if( (targetName==null)||(targetType==null)) return null;
		// In single-target mode the result comes from getTargetInfoForSingleTargetMode, which in
		// this class returns null.
		if( isSingleTargetMode())
			return getTargetInfoForSingleTargetMode( targetName, targetType);
		else
		{   
			EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, connection);
			return targetInfo;
		}
	}

	/**
	 * Gets the target information for the given request, basically
	 * looking up a particular MAS Farm.
	 * @param masID the mas id to find the target info for
	 * @param p_request The request object whose data is to use for things
	 * like the context variables
	 * @return the target info for the given Request
	 */
	@Deprecated
	public EMTargetInfo getTargetInfo(String masID, HttpServletRequest p_request)
	{
		// The secure type is fixed to "oracle_mas_farm". A null connection is passed to the helper
		// in repositoryless mode, and also when getConnection fails, since that failure is only
		// logged.
		String targetType = "oracle_mas_farm";
		String targetName = masID;

		if(EMServletUtil.isEMRepositoryless())
		{
			EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, null);
			return targetInfo;
		}
		Connection c = null;
		try
		{
			c = getConnection(p_request);
		}
		catch(Exception e)
		{
			m_log.fine("getConnection Error", e);
		}

		EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, c);
		return targetInfo;
	}
		
	/**
	 * Returns the target info for the given secure target name, cached in the
	 * current session.
	 * @param masID name of the secure target
	 * @return the target info, or null if there is no faces request or the target is not found
	 */
	public EMTargetInfo getTargetInfo(String masID)
	{
		// Returns null outside a faces request, as well as when the target cannot be found.
		FacesContext context = FacesContext.getCurrentInstance();
		if (context == null){
			return null;
		}
		HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();

		if (request == null) return null;
		HttpSession session = request.getSession();

		String SessionKey = "EMASConnectionHandler_TargetInfoCache";
		HashMap targetInfoMap = (HashMap)session.getAttribute(SessionKey);
		// The cache is a per-session HashMap keyed by the secure target name; a cached entry is
		// returned unchanged for the rest of the session.
		if (targetInfoMap != null && targetInfoMap.containsKey(masID)) return (EMTargetInfo)targetInfoMap.get(masID);

		EMTargetInfo targetInfo = _getTargetInfo(masID);

		// Only successful lookups are cached, so a name that is not found is looked up again on
		// every call.
		if( targetInfo != null)
		{
			if (targetInfoMap == null) targetInfoMap = new HashMap();
			targetInfoMap.put(masID, targetInfo);
			// Storing the map again makes the session hold the newly created map on first use;
			// later calls update the same object.
			session.setAttribute(SessionKey, targetInfoMap);
		}
		return targetInfo;
	}

	// Builds the target info for the given target, secured by the secure target masID.

	private EMTargetInfo getTargetInfo(String masID, String target, String type)
	{
		// In repositoryless mode the first instance whose name equals masID wins. The search order
		// is farms, then ias farms, websphere cells, jboss domains and weblogic domains, so an
		// "oracle_mas_farm" wins over a domain with the same name. A null masID matches nothing.
		oracle.sysman.emSDK.tgt.targetaccess.TargetManager manager =
			oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance();
		try 
		{
			TargetInstance instance = null;
			if(EMServletUtil.isEMRepositoryless())
			{
				Collection<TargetInstance> instances0 = manager.getTargetsByType("weblogic_domain");
				Collection<TargetInstance> instances1 = manager.getTargetsByType("oracle_mas_farm");
				Collection<TargetInstance> instances2 = manager.getTargetsByType("oracle_ias_farm");
				Collection<TargetInstance> instances3 = manager.getTargetsByType("websphere_cell");
				Collection<TargetInstance> instances4 = manager.getTargetsByType("jboss_domain");

				instances1.addAll(instances2);
				instances1.addAll(instances3);
				instances1.addAll(instances4);
				instances1.addAll(instances0);

				for(TargetInstance inst : instances1)
				{
					if(masID != null && masID.equals(inst.getName()))
					{
						instance = inst;
						break;
					}
				}
			}
			else
			{
				// With a repository, the type is looked up by name; if that lookup fails, a null
				// type is passed to getTargetInstance.
				String masType = getTypeFromName(masID);
				instance = manager.getTargetInstance(masID, masType);
			}

			if(instance == null)
			{
				return null;
			}
			// Properties are copied into a plain map; if two properties share a name, the later
			// one in the enumeration wins.
			TargetProperties props = instance.getProperties();
			HashMap<String, String> map = new HashMap<String, String>();
			Enumeration e = props.elements();
			TargetProperty tp;
			String k,v;
			while(e.hasMoreElements())
			{
				tp = (TargetProperty)e.nextElement();
				k = tp.getName();
				v = tp.getValue();
				map.put(k,v);
			}
			// The target and type fields are the caller's, and the secure target fields are the
			// found instance's name and type.
			EMTargetInfo targetInfo = new EMTargetInfo(target,
					type,
					instance.getName(),
					instance.getType(),
					map);
			return targetInfo;
		} catch (TargetException e) {
			return null;
		}
	}

	private String getTypeFromName(String masID)
	{
		// Needs a current faces request for the session's ConnectionService. Any failure,
		// including the absence of a faces context, yields null, as does a name with no matching
		// row.
		String dbQuery2 =  "select target_type from mgmt$target where target_name=?";
		try
		{
			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
			ServletContext ctxt = request.getSession().getServletContext();
			ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(ctxt, ConnectionService.class.getName());
			Connection c = connSrv.getConnection(request);
			// Only the first row is read, so a name registered under several types yields
			// whichever type the database returns first.
			String type = queryStringFromDB(dbQuery2, masID, c);
			return type;
		}catch(Exception ex)
		{
			return null;
		}
	}

	/*
     * Returns the first column of the first row of the query, bound with one parameter.
     */
	private String queryStringFromDB(String dbQuery, String para1, Connection conn)
	throws SQLException
	{
		// Binds the single string parameter at position 1. Returns null when there are no rows.
		// The statement and result set are closed in finally, and the connection is left to the
		// caller.
		java.sql.PreparedStatement preparedStatement = null;
		ResultSet rs = null;
		String returnStr = null;

		try
		{
			preparedStatement = conn.prepareStatement(dbQuery);

			preparedStatement.setString(1, para1);

			rs = preparedStatement.executeQuery();

			if (rs.next()) returnStr = rs.getString(1);
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			JDBCUtil.close(preparedStatement, rs);
		} // end finally
		return returnStr;
	}

	/**
	 * Returns the EMTargetInfo of the given secure target, using the
	 * target itself as both the target and the secure target.
	 * 
	 * @param p_secureTargetName
	 * Name of the secure target
	 * @return the constructed EMTargetInfo object, which may be null (to indicate 
	 * there is no target info found)
	 */
	public EMTargetInfo _getTargetInfo( String p_secureTargetName)
	{
		// Uses the same search order and property copy as the private three-argument
		// getTargetInfo, but reports the found instance as both the target and the secure target.
		oracle.sysman.emSDK.tgt.targetaccess.TargetManager manager =
			oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance();

		try {
			TargetInstance instance = null;
			if(EMServletUtil.isEMRepositoryless())
			{
				Collection<TargetInstance> instances0 = manager.getTargetsByType("weblogic_domain");
				Collection<TargetInstance> instances1 = manager.getTargetsByType("oracle_mas_farm");
				Collection<TargetInstance> instances2 = manager.getTargetsByType("oracle_ias_farm");
				Collection<TargetInstance> instances3 = manager.getTargetsByType("websphere_cell");
				Collection<TargetInstance> instances4 = manager.getTargetsByType("jboss_domain");
				
				instances1.addAll(instances2);
				instances1.addAll(instances3);
				instances1.addAll(instances4);
				instances1.addAll(instances0);

				for(TargetInstance inst : instances1)
				{
					String targetName = inst.getName();
					if(p_secureTargetName != null && p_secureTargetName.equals(targetName))
					{
						instance = inst;
						break;
					}
				}
			}
			else
			{
				String masType = getTypeFromName(p_secureTargetName);
				instance = manager.getTargetInstance(p_secureTargetName, masType);
			}

			if(instance == null)
			{
				return null;
			}

			TargetProperties props = instance.getProperties();
			HashMap<String, String> map = new HashMap<String, String>();
			Enumeration e = props.elements();
			TargetProperty tp;
			String k,v;
			while(e.hasMoreElements())
			{
				tp = (TargetProperty)e.nextElement();
				k = tp.getName();
				v = tp.getValue();
				map.put(k,v);
			}
			EMTargetInfo targetInfo = new EMTargetInfo(instance.getName(), instance.getType(),
					instance.getName(), instance.getType(), map);
			return targetInfo;
		}
		catch (TargetException e)
		{
			return null;
		}
	}

	/**
	 * Authenticates with the user name and password held in the first two
	 * rows of the credential record.
	 * 
	 * @param targetInfo target info about the entity against which authentication is performed
	 * @param cred the credentials
	 * @param extraInfo extra information
	 * 
	 * @return the authenticated connection
	 */
	public EMTargetConnection authenticate( EMTargetInfo targetInfo, 
			CredRecord cred, 
			Map extraInfo) throws Exception
	{
		// Reads by position: row 0 is the user name and row 1 the password. A record with fewer
		// than two rows throws ArrayIndexOutOfBoundsException.
		CredRowRecord[] credRowRecord = cred.getValues();
		String username = credRowRecord[0].getCredentialValue();
		String password = credRowRecord[1].getCredentialValue();

		EMASConnection c = new EMASConnection();
		c.authenticate(username, password);
		return c;
	}

	/**
	 * Token based authentication; the token is not used.
	 *  
	 * @param p_targetInfo - target info about the entity against which authentication is performed. 
	 * @param p_ssoToken The byte array containing token or session id
	 * 
	 * @return resultant EMTargetConnection object
	 */
	public EMTargetConnection authenticate( EMTargetInfo p_targetInfo, 
			byte[] p_ssoToken, 
			Map extraInfo) throws Exception
	{
		EMASConnection c = new EMASConnection();
		c.authenticate("a", "b");
		return c;
	}

	@Override
	public EMTargetInfo getTargetInfoForSingleTargetMode( String targetName, String targetType)
	{
		// Always null; this is the value getTargetInfo_old returns in single-target mode.
		return null;
	}


	/**
	 * Finds and reads the paramters from the request and attempts to authenticates 
	 * with the given target.
	 * @param p_targetInfo
	 * 		The target to log in to
	 * @param p_credentials
	 * 		the credentials used to log in
	 * @return 
	 * 		The resultant EMTargetConnectionPool object. An exception is thrown
	 * 		in case of authentication failure
	 */
	@Override
	public EMTargetConnectionPool login( EMTargetInfo p_targetInfo, CredRecord p_credentials, Map extraInfo)
	throws Exception
	{
		// Rows are matched by credential set column name, ignoring case. A missing row gives an
		// empty string rather than null, and the empty string is passed on to the login.
		CredRowRecord[] credRowRecord = p_credentials.getValues();
		String username = getCredRowRecordValue(credRowRecord, "UserName");
		String password = getCredRowRecordValue(credRowRecord, "password");
		return login( p_targetInfo, username, password, extraInfo);
	}

	/**
	 * Logs into the target using the given parameter credentials in the named
	 * credential format as opposed to a CredRecord. 
	 * @param p_targetInfo
	 * 		The target to log in to
	 * @param p_credRef
	 * 		the named credential to log in with
	 * @param extraInfo
	 * 		A Map that may contain extra information needed by the implementation
	 * @return 
	 * 		The resultant EMTargetConnectionPool object. An exception is thrown
	 * 		in case of authentication failure
	 */
	@Override
	public EMTargetConnectionPool login( EMTargetInfo p_targetInfo, 
			EMCredentialReference p_credRef, 
			Map extraInfo) throws Exception
	{
		// The "WLPassword" attribute is preferred. When it is missing or empty, the credential
		// must be a GenericUsernamePassword, or the cast throws ClassCastException, and its own
		// user name replaces the target user name.
		EMCredential credential = p_credRef.getCredential();
		String username = credential.getTargetUsername();
		char[] password = (char[]) credential.getAttributeValue("WLPassword");

		if ((password == null) || (password.length == 0))
		{
			GenericUsernamePassword genericUsernamePassword = (GenericUsernamePassword) credential;
			String username2 = genericUsernamePassword.getUsername();
			String password2 = genericUsernamePassword.getPassword();

			return login(p_targetInfo, username2, password2, extraInfo);
		}
		else
		{        
			return login(p_targetInfo, username, new String(password), extraInfo);
		}
	}

	private static String getConfigDir(String oh)
	{
		// A null home is treated as empty, so on Unix null gives "/sysman/config/" and "/home"
		// gives "/home/sysman/config/".
		if (oh == null) oh = "";
		return oh + File.separator + "sysman"+ File.separator + "config" + File.separator;
	}

	/**
	 * Collects one map per EMASAuthPlugInRegistration*.xml file in the configuration directory.
	 * Any Throwable is logged at severe and the maps gathered so far are returned.
	 */
	public static List<Map> getPluginInfo()
	{
		List<Map>  pluginInfoList = new ArrayList<Map>();
		try
		{
			String configDir = ConfigManager.getConfigDirInOracleHome();
			File directory = new File(configDir);
			String[] configFiles = directory.list(new FilenameFilter(){
				@Override
				public boolean accept(File dir, String name)
				{
					if (name != null && name.startsWith("EMASAuthPlugInRegistration") && name.endsWith(".xml"))
					{
						return true;
					}
					else
					{
						return false;
					}
				}
			});

			// File.list returns null when the path is not a readable directory; in that case, the
			// empty list is returned.
			if (configFiles != null)
			{
				for (String config: configFiles)
				{
					String stdXMLFile = configDir + File.separator + config;
					Map<String, String> configMap = readOneConfigFile(stdXMLFile);
					boolean alreadyIn = false;
					// Duplicates are dropped by Name, keeping the first file listed. File.list has
					// no defined order, so which duplicate survives is not fixed. Maps without a
					// Name never count as duplicates and are always added.
					String name = configMap.get("Name");

					for (Map configMap2: pluginInfoList)
					{
						if (name != null && name.equals(configMap2.get("Name")))
						{
							alreadyIn = true;
							break;
						}
					}
					if (!alreadyIn) pluginInfoList.add(configMap);
				}
			}
			return pluginInfoList;
		}
		catch (Throwable th)
		{
			m_log.severe(th.getLocalizedMessage(), th);
			return pluginInfoList;
		}
	}

	/**
	 * For each plugin map, the value under the "ClassName" key is taken; maps where that value is
	 * missing or empty add nothing, so the list may be shorter than the plugin list.
	 */
	public static List<String> getPluginClassList()
	{
		List<String> classList = new ArrayList<String>();
		List<Map> mapList = getPluginInfo();
		if (mapList != null)
		{
			for (Map configMap: mapList)
			{
				String className = null;
				Iterator iter = configMap.keySet().iterator();

				while (iter.hasNext())
				{
					Object key = iter.next();
					String value = (String)configMap.get(key);

					if ("ClassName".equals(key))
					{
						className = value;
					}
				}

				if ( className != null && className.length() > 0) 
					classList.add(className);
			}
		}
		return classList;
	}


	/**
	 * Reads the direct children of the first EMASAuthPlugInRegistration element; if an element
	 * repeats, its last occurrence wins.
	 */
	private static Map<String, String> readOneConfigFile(String stdXMLFile)
	{
		Map<String, String> configMap = new HashMap<String, String>();
		try
		{
			String name = null;
			String classNameAuthentication = null;
			String classNameAuthorization    = null;
			String comments = null;
			String contextPath = null;
			File file = new File(stdXMLFile);
			// Do not resolve external entities in the registration file
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setExpandEntityReferences(false);
			Document doc = builderFactory.newDocumentBuilder().parse(file);
			NodeList nodelist = doc.getElementsByTagName("EMASAuthPlugInRegistration");
			Node root = nodelist.item(0);
			nodelist = root.getChildNodes(); 

			// The map is filled only after the loop, so any exception here yields an empty map.
			// Examples are a missing root element (item(0) is null) or an empty child element
			// (getFirstChild is null).
			for (int i = 0; i < nodelist.getLength(); i++)
			{
				Node node = nodelist.item(i);

				if ("Name".equals(node.getNodeName()))
				{
					name = node.getFirstChild().getNodeValue();
				}

				if ("AuthenticationClassName".equals(node.getNodeName()))
				{
					classNameAuthentication = node.getFirstChild().getNodeValue();
				}

				if ("AuthorizationClassName".equals(node.getNodeName()))
				{
					classNameAuthorization = node.getFirstChild().getNodeValue();
				}

				if ("Comments".equals(node.getNodeName()))
				{
					comments = node.getFirstChild().getNodeValue();
				}   
				
				if ("ContextPath".equals(node.getNodeName()))
				{
					contextPath = node.getFirstChild().getNodeValue();
				}   				
			}

			if (name != null) configMap.put("Name" , name);
			if (classNameAuthentication != null) configMap.put("AuthenticationClassName" , classNameAuthentication);
			if (classNameAuthorization != null) configMap.put("AuthorizationClassName" , classNameAuthorization);
			if (comments != null) configMap.put("Comments", comments);
			if (contextPath != null) configMap.put("ContextPath", contextPath);
		}
		catch (Exception ex)
		{
			m_log.severe(ex.getLocalizedMessage(), ex);
		}

		return configMap;
	}

	/**
	 * Builds a new factory for the secure target and fills it from the "MachineName", "Port" and
	 * "Protocol" properties plus the given credentials. Authentication runs before authorization,
	 * and either one throwing makes the login fail. On success, the factory itself is returned as
	 * the connection pool.
	 */
	private EMTargetConnectionPool login( EMTargetInfo p_targetInfo, 
			String username, 
			String password, 
			Map extraInfo) throws Exception
	{
		EMASConnectionFactory factory = new EMASConnectionFactory(p_targetInfo.getSecureTargetName(), p_targetInfo.getSecureTargetType());
		m_log.fine("p_targetInfo.getSecureTargetName()=" + p_targetInfo.getSecureTargetName() + "  p_targetInfo.getSecureTargetPwd()=" +
				p_targetInfo.getSecureTargetType());
		try
		{
			factory.setMasServerName( (String) p_targetInfo.getTargetProperties().get("MachineName"));
			factory.setMasPort((String) p_targetInfo.getTargetProperties().get("Port"));
			factory.setConnectionProtocol( (String) p_targetInfo.getTargetProperties().get("Protocol"));
			factory.setAdminUser( username);
			factory.setAdminPw( password);
			String classNameEMASAuthenticationProvider = s_defaultEMASAuthenticationClassName;
			String classNameEMASAuthorizationProvider = s_defaultEMASAuthorizationClassName;

			FacesContext context = FacesContext.getCurrentInstance();

			// Without a faces context, the default providers are used. Otherwise, the last plugin
			// whose ContextPath equals the request's context path, ignoring case, supplies both
			// class names.
			if (context != null)
			{
				HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();

				List<Map> pluginList = getPluginInfo();

				if (pluginList != null)
				{
					for (Map plugin: pluginList)
					{
						String contextPath = request.getContextPath();
						if (contextPath != null && contextPath.equalsIgnoreCase((String)plugin.get("ContextPath")))
						{
							classNameEMASAuthenticationProvider = (String)plugin.get("AuthenticationClassName");
							classNameEMASAuthorizationProvider = (String)plugin.get("AuthorizationClassName");
						}
					}
				}
			}

			// Each provider is loaded and instantiated by reflection. A missing class, a failed
			// instantiation, or a null class name from a matching plugin that lacks the entry
			// throws into the catch below.
			Class classEMASAuthenticationProviderJMX = Class.forName(classNameEMASAuthenticationProvider);
			EMASAuthenticationProviderInterface providerAuthentication = (EMASAuthenticationProviderInterface)classEMASAuthenticationProviderJMX.newInstance();
			providerAuthentication.authenticate(factory);

			Class classEMASAuthorizationProviderJMX = Class.forName(classNameEMASAuthorizationProvider);
			EMASAuthorizationProviderInterface providerAuthorization = (EMASAuthorizationProviderInterface)classEMASAuthorizationProviderJMX.newInstance();
			providerAuthorization.authorize(factory);

		    // Success is audited only with a repository, only for the weblogic secure type, and
		    // only when the "WEBLOGIC_DOMAIN_LOGIN" event is switched on.
		    if(!EMServletUtil.isEMRepositoryless() && EMASConnectionFactory.getWebLogicSecureType().equals(factory.getSecureTargetType()))
		    {
		    	if(isAuditEnabled("WEBLOGIC_DOMAIN_LOGIN"))
		    	{
		    		AuditRecord audRecord = null;
					audRecord = new AuditRecord("WEBLOGIC_DOMAIN_LOGIN", "SUCCESS");
					audRecord.setPrimaryObject(null, factory.getSecureTargetName(), null);	
					audRecord.setOperationMessage(""+factory.getAdminUser() + " logged in successfully");
					audRecord.setTargetName(factory.getSecureTargetName());
					audRecord.setTargetType(factory.getSecureTargetType());
					auditLog("WEBLOGIC_DOMAIN_LOGIN", audRecord);
		    	}
		    }

			return factory;
		}
		catch ( Exception ex)
		{            
			m_log.severe("Failed to Login", ex);

			// Failures are audited under the same conditions as success, and the original
			// exception is then rethrown to the caller.
			if(!EMServletUtil.isEMRepositoryless() && EMASConnectionFactory.getWebLogicSecureType().equals(factory.getSecureTargetType()))
			{
				if(isAuditEnabled("WEBLOGIC_DOMAIN_LOGIN"))
		    	{
		    		AuditRecord audRecord = null;	
					audRecord = new AuditRecord("WEBLOGIC_DOMAIN_LOGIN", "FAILURE");
					audRecord.setPrimaryObject(null, factory.getSecureTargetName(), null);		
					audRecord.setOperationMessage("Login failed for "+factory.getAdminUser());
					audRecord.setTargetName(factory.getSecureTargetName());
					audRecord.setTargetType(factory.getSecureTargetType());
					auditLog("WEBLOGIC_DOMAIN_LOGIN", audRecord);
		    	}
			}
			throw ex;
		}
	}
	
	/**
	 * Returns false when there is no security context, the event is null or empty, there is no
	 * audit service, or the event is off; an exception is logged at fine and also gives false.
	 */
	private boolean isAuditEnabled(String auditEvent)
	{
		try{
			AuditService auditSvc = null;
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			if(sc==null || auditEvent==null || auditEvent.equals(""))
				return false;
			auditSvc = sc.getAuditService();
			if(auditSvc==null)
				return false;
			if(!auditSvc.isAuditOn(auditEvent))
				return false;
			return true;
		} 
		catch(Exception e)
		{
			m_log.fine("The exception while performing EM audit operation is ",e);
		}
		return false;
	}

	/**
	 * Repeats the same guards as isAuditEnabled, so it does nothing when auditing is off, and any
	 * exception is only logged at fine.
	 */
	private void auditLog(String auditEvent, AuditRecord audRecord)
	{
		try{
			AuditService auditSvc = null;
			EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			if(sc!=null && auditEvent!=null && !auditEvent.equals("") && audRecord!=null)
			{
				auditSvc = sc.getAuditService();
				if(auditSvc!=null && auditSvc.isAuditOn(auditEvent))
				{
					if(audRecord!=null) auditSvc.auditLog(audRecord, 1);
				}	
			}							
		} 
		catch(Exception e)
		{
			m_log.fine("The exception while performing EM audit operation is ",e);
		}
	}

	/**
	 * SSO token based login is not supported.
	 * 
	 * @param p_targetInfo - target info about the entity against which authentication is performed.
	 * @param ssoToken - the SSO token
	 * @param extraInfo - extra information
	 * 
	 * @throws Exception always
	 */
	@Override
	public EMTargetConnectionPool login( EMTargetInfo p_targetInfo, 
			byte[] ssoToken, 
			Map extraInfo) throws Exception
	{
		throw new Exception("authenticate:SSO based authentication not supported");
	}

	@Override
	public EMTargetConnectionPool login( EMTargetInfo p_targetInfo,
			Subject subject,
			Map extraInfo) throws Exception
	{        
		// Subject-based login yields no pool from this handler.
		return null;
	}
	/**
	 * Gets the credential value of the row whose credential set column
	 * matches the given name, ignoring case.
	 * @param credRowRecord
	 * 		The credential rows to search.
	 * @param prop
	 * 		the column name to look for
	 * @return String
	 * 		the value found, or an empty string if there is none.
	 */

	private String getCredRowRecordValue
	(CredRowRecord[] credRowRecord,String prop)
	{
		// A linear scan in which the first matching row wins; each row's column name, but not its
		// value, is logged at fine.
		for(int i=0;i<credRowRecord.length;i++)
		{
			m_log.fine("i="+i+ " credRowRecord[i].getCredentialSetColumn()="  + credRowRecord[i].getCredentialSetColumn());
			if(credRowRecord[i].getCredentialSetColumn().equalsIgnoreCase(prop))
			{
				return credRowRecord[i].getCredentialValue();
			}
		}
		return "";
	}

	/**
	 * Returns a list laid out as: index 0 is a list name (an empty string), index 1 the column
	 * names, index 2 the type codes, and from RESULT_ARRAYLIST_OFFSET onwards one String array per
	 * row. Bind variables are set at 1-based positions, and a null array binds nothing.
	 */
	private static ArrayList executeQuery(Connection conn, String sql, String[] bindingVariables) throws InterruptedException, SQLException {
		     PreparedStatement stmt = null;
		     ResultSet result = null;
		     ResultSetMetaData metadata = null;
		     ArrayList rows = new ArrayList();
		     try {
		          stmt = conn.prepareStatement(sql);
		          if (bindingVariables != null ) {
		              for (int i = 0; i < bindingVariables.length; i++) {
		                  stmt.setString(i+1, bindingVariables[i]);
		              }
		          }
		          result = stmt.executeQuery();
		          metadata = result.getMetaData();
		          int columnCount = metadata.getColumnCount();
		
		          String[] columnNames = new String[columnCount];
		          int[] columnTypes = new int[columnCount];
		
		          for (int i = 0; i < columnCount; i++) {
		              columnNames[i] = metadata.getColumnName(i+1);
		              int columnType = metadata.getColumnType(i+1);
		              // NUMERIC becomes TYPE_NUMBER, DATE and TIMESTAMP become TYPE_DATE, and
		              // everything else, including INTEGER and VARCHAR, becomes TYPE_TEXT.
		              if ( columnType == java.sql.Types.NUMERIC ) {
		                  columnTypes[i] = TYPE_NUMBER;
		              } else if ( columnType == java.sql.Types.DATE ||
		                      columnType == java.sql.Types.TIMESTAMP ) {
		                  columnTypes[i] = TYPE_DATE;
		              } else {
		                  columnTypes[i] = TYPE_TEXT;
		              }
		          }
		
		          String listName = "";
		          rows.add(listName);
		          rows.add(columnNames);
		          rows.add(columnTypes);
		
		          String[] row = null;
		          int i = 0;
		          while (result.next()) {
		              row = new String[columnCount];
		              for (i = 0; i < columnCount; i++) {
		                  // Every value is read with getString, so numbers and dates arrive as
		                  // text whatever their type code.
		                  row[i] = result.getString(i+1);
		              }
		              rows.add(row);
		          }
		     }
		     catch ( SQLException e ) {
		         // Assuming that this will be caught by the caller.
		          throw e;
		     }
		     finally {
		          // The result set and statement are closed here, but the connection stays open
		          // for the caller.
		          if ( result != null ) {
		              result.close();
		          }
		          if ( stmt != null ) {
		              stmt.close();
		          }
		     }
		     return rows;
		}
	
	private static Connection connect(String user, String password, String role, String host, String port, String sid) throws SQLException
		{
			try
			{
				// The driver is registered again on every call, before the connection is opened.
				DriverManager.registerDriver(
		            new oracle.jdbc.driver.OracleDriver()
			        );
				Properties props = new Properties();
			    props.put("user", user);
			    props.put("password", password);
			    // The "internal_logon" property is added only for a non-empty role.
			    if( role != null && role.length() > 0) props.put( "internal_logon", role);
				// Builds the host:port:sid form; for example, "db", "1521" and "orcl" give
				// "jdbc:oracle:thin:@db:1521:orcl".
				String url = "jdbc:oracle:thin:@" + host + ":" + port + ":" + sid;
				Connection conn = DriverManager.getConnection( url, props);
				return conn;
			}
			catch (SQLException e)
			{
				throw e;
			}
		}

	/**
	 * Returns the first column of the first data row, or null when the query throws or returns no
	 * rows.
	 */
	public static String getFarmTargetName( Connection conn)
	{
		String [] row = null;
		ArrayList tempList;
		try
		{
			tempList = executeQuery( conn, "\nSELECT target_name FROM mgmt_targets where target_type = 'oracle_mas_farm' \n", null);
		}
        catch (Exception e)
        {
        	return null;
        }

		// A list of size 3 holds only the three header entries and no data rows, so null is
		// returned.
		if(tempList.size() > EMASConnectionHandler.RESULT_ARRAYLIST_OFFSET )
		{
			row = ((String [])(tempList.get( EMASConnectionHandler.RESULT_ARRAYLIST_OFFSET)));
			if( row == null || row.length <= 0) return null;
			return row[0];
		}
		else
		{
			return null;
		}
	}

	/**
	 * Removing index 0 three times strips the header entries, leaving one {target_name,
	 * display_name} array per farm; any exception gives null.
	 */
	public static List<String[]> getFarms( Connection conn)
	{
		try {
            ArrayList tempList = executeQuery( conn, "\nSELECT target_name, display_name FROM mgmt_targets where target_type" +
            		" = 'oracle_mas_farm' \n", null);
            tempList.remove(0); //listName
            tempList.remove(0); //columnNames
            tempList.remove(0); //columnTypes

            List<String[]> masFarms = tempList;

            return masFarms;
	} catch (Exception e) {
            return null;
        }
	}

	@Override
	public EMTargetInfo getTargetInfoNoRepos(String targetName, String targetType)
		throws TargetTypeNotSupportedException 
	{
		// The requested target must exist in the repositoryless TargetManager; a
		// TargetNotFoundException becomes a TargetTypeNotSupportedException.
		TargetInstance instance = null;
		String secureTargetName;
		try {
			instance = TargetManager.getInstance().getTargetInfo(targetName, targetType);
				secureTargetName = null;
		} catch (TargetNotFoundException e) {
			throw new TargetTypeNotSupportedException(targetName, targetType);
		}

		try {
			secureTargetName = getFarmID(targetName, targetType);
		} catch (EMSystemException se) {
			throw new TargetTypeNotSupportedException(targetName, targetType);
		}
		
		// The secure type comes from the session-cached info. It defaults to "weblogic_domain"
		// when that info is null, which also happens when there is no faces context.
		EMTargetInfo targetInfo = getTargetInfo(secureTargetName);
		m_log.fine("Secure Target Name=" + secureTargetName);
		String secureTargetType;
		if (targetInfo == null) 
		{
			m_log.fine("Defaulting to weblogic_domain");
			secureTargetType = "weblogic_domain";
		} 
		else 
		{
			secureTargetType = targetInfo.getSecureTargetType();
		}
		// The properties copied are the requested target's own, not the secure target's.
		TargetProperties props = instance.getProperties();
		
		HashMap<String, String> map = new HashMap<String, String>();
		Enumeration e = props.elements();
		TargetProperty tp;
		String k,v;
		while(e.hasMoreElements())
		{
			tp = (TargetProperty)e.nextElement();
			k = tp.getName();
			v = tp.getValue();
			map.put(k,v);
		}
		EMTargetInfo retObj = 
			new EMTargetInfo(targetName, targetType, secureTargetName, 
				secureTargetType, map);		
		return retObj;
	}

	/**
	 * "oracle_mas_farm" is not in this set, so farms are resolved through the association lookup
	 * in _getFarmInstance.
	 */
	private static boolean isTargetTypeSecure(String type)
	{
		if ("weblogic_domain".equals(type) ||
			"websphere_cell".equals(type) ||
			"jboss_domain".equals(type))
			return true;
		return false;
	}
	
	private static TargetInstance _getFarmInstance(String target, String type)
	{
		String msg = "EMASConnectionHandler:_getFarmID(), target = " + target + " , type = " + type;
		m_log.fine(msg);
		oracle.sysman.emSDK.tgt.targetaccess.TargetManager manager =
			oracle.sysman.emSDK.tgt.targetaccess.TargetManager.getInstance();

		// A secure type resolves to its own instance; a TargetException is turned into an
		// EMSystemException.
		if (isTargetTypeSecure(type))
		{
			// The target is itself a secure target
			TargetInstance inst = null;
			try
			{
				inst = manager.getTargetInstance(target, type);
				return inst;
			}
			catch (TargetException e)
			{
				msg = "TargetException caught in _getFarmInstance for : target = " + target +
					" , type = " +type;
				m_log.fine(msg);
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),new LocalizedMessage(msg) );
			}
		}
		else
		{
			// try to get farm id directly from the cache first.
			TargetInstance cachedFarmInstance = getFarmInstanceFromCache(target, type);                
			if (cachedFarmInstance != null) {
				if (m_log.isFinestEnabled()) {
					m_log.finest("got farm id from session cache for target: " + target + " of type: " + type + " -> " + cachedFarmInstance);
				}
                		return cachedFarmInstance;
			}

            Collection<TargetInstance> collection = null;
			// The association name is "secureTarget" without a repository and "farm" with one.
			String lAssocName = SECURE_TARGET_ASSOCIATION;
			
			if( !EMServletUtil.isEMRepositoryless())
			{
				lAssocName = "farm";
			}
            try
            {
                collection = manager.getAssociatedTargets(target, type, lAssocName);
            }
            catch (TargetException e)
            {
                collection = null;
                msg = "exception for getAssociatedTargets() , target = " + target + " , type = " + type +
						", assoc Name=" + lAssocName;
                m_log.fine(msg, e);
            }

            // Exactly one associated target is required; for example, two associated farms give
            // size 2 and fall through to the branch below.
            if (collection != null && collection.size() == 1)
            {
                Object arrayTarget [] = collection.toArray();

                TargetInstance targetInstance = (TargetInstance)arrayTarget[0];
                String farmTarget = 	targetInstance.getName();

                if (farmTarget != null && farmTarget.length() > 0)
                {
			    	// Only successful associations are cached; failures and placeholders are
			    	// looked up again on the next call.
			    	setFarmInstanceToCache(target, type, targetInstance);
					return targetInstance;
                }
                else
                {
                    msg = "farmTarget is null or empty, target = " + target + " , type = " + type;
                    m_log.fine(msg);
                    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),new LocalizedMessage(msg));
                }
            }
			// No single association found: a target that cannot be looked up
			// gets the special placeholder instance, otherwise fail.
            else
            {
                msg = "_getFarmID:getAssociatedTargets , collection is null or size is not 1, target = " + target +
					  " , type = " + type; 
                m_log.fine(msg);
				TargetInstance targetInstance = null;
            	try
				{
            		// If the target itself cannot be found, the placeholder instance of the
            		// requested type is returned. If it is found, it has no single association,
            		// and an EMSystemException is thrown.
            		targetInstance = manager.getTargetInstance(target, type);
				}
				catch (TargetException e)
				{
					targetInstance = null;
					msg = manager.getClass().getName() + ":getTargetInstance() does not find targetInstance, target = " + target +
						  " , type = " + type;
					m_log.fine(msg, e);
					TargetInstance specialInstance = new TargetInstance(type, "m_SpecialTargetName123_#!Imporssible345987");
					return specialInstance;
				}
                msg = "oracle_ias_farm is null or empty, target = " + target +
                " , type = " + type;
                m_log.fine(msg);
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),new LocalizedMessage(msg));
            }
		}
	}

	//***************** Session cache of target to farm mappings **********************/
	
    private static TargetInstance getFarmInstanceFromCache(String target, String type) {
        // The key joins the pair with "|"; for example, target "t1" and type "x" give "t1|x". Any
        // Throwable is logged at finest and treated as a cache miss.
        String key = target + "|" + type;
        TargetInstance value = null;
        try {
        FacesContext context = FacesContext.getCurrentInstance();
		
		if (context == null) return null;
		
            HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
            
            if (request == null) return null;
            HttpSession session = request.getSession();
            
            if (session == null) return null;
            
            HashMap map = (HashMap)session.getAttribute(FARM_ASSOC_MAPPING_CACHE_KEY);
            if (map == null || map.size() == 0) return null;
            
            value = (TargetInstance)map.get(key);
            if (value == null) return null;
            
            return value;
        } catch (Throwable t) {
            if (m_log.isFinestEnabled()) m_log.finest("Exception occurred while getting farm id from cache: " + t);
            return null;
        }
    }

    private static void setFarmInstanceToCache(String target, String type, TargetInstance farmInstance) {
        // Uses the same key format as the reader. The map is stored back so that a newly created
        // map reaches the session; failures are only logged at finest.
        String key = target + "|" + type;
        
        try {
            FacesContext context = FacesContext.getCurrentInstance();
            
		if (context == null) return;
		
            HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
            if (request == null) return;
            
            HttpSession session = request.getSession();
            if (session == null) return;

            HashMap map = (HashMap)session.getAttribute(FARM_ASSOC_MAPPING_CACHE_KEY);
            if (map == null) map = new HashMap();
            
            map.put(key, farmInstance);   
            session.setAttribute(FARM_ASSOC_MAPPING_CACHE_KEY, map);
        } catch (Throwable t) {
            if (m_log.isFinestEnabled()) m_log.finest("Exception occurred while setting farm id to cache: " + t);
        }
    }

    public static boolean isASSecureTarget(String targetType)
    {
        // Only "weblogic_domain" counts here, a narrower set than isTargetTypeSecure.
        if("weblogic_domain".equals(targetType))
            return true;
        else
            return false;
    }

	/**
	 * Tries three sources in turn, moving on whenever a URL is null or empty. First is the first
	 * discovery plugin class's LoginInterface default page, where any exception skips this step.
	 * Next is the default page of the authentication provider matched by context path. Last is the
	 * integration manager's home page URL for the target.
	 */
	public static String getDefaultPageUrl(ServletContext context, ServletRequest request, String targetName, String targetType)
	{
		HashMap targetInfoMap = new HashMap();
		targetInfoMap.put("target", targetName);
		targetInfoMap.put("type", targetType);
		
		String url = null;
		
		try
		{
			Class discoveryPlugInFrameworkBaseClass = Class.forName("oracle.sysman.emInternalSDK.sdkas.general.pojo.model.mas.DiscoveryPlugInFrameworkBase");
			// Passing null as both the parameter types and the arguments invokes the static
			// no-argument method.
			List<String> classList = (List<String>) discoveryPlugInFrameworkBaseClass.getMethod("getPluginClassList", null).invoke(null, null);
			
			if(classList != null && classList.size() > 0)
			{
				String className = classList.get(0);
				Class pluginClass = Class.forName(className);
				LoginInterface loginInterface = (LoginInterface)pluginClass.newInstance();
				String defaultPage = loginInterface.getDefaultPage();
				
				if(defaultPage != null && defaultPage.length() != 0)
					url = defaultPage;
				else
					url = null;
			}
		}
		catch (Exception ex)
		{
			url = null;
		}
		
		if (url == null || url.length() == 0)
		{
			String classNameEMASAuthenticationProvider = s_defaultEMASAuthenticationClassName;
			List<Map> pluginList = getPluginInfo();
			
			if (pluginList != null)
			{
				for (Map plugin: pluginList)
				{
					// This step needs a current FacesContext, but only when there is at least one
					// plugin map to check.
					FacesContext contextFaces = FacesContext.getCurrentInstance();
					HttpServletRequest requestHttp = (HttpServletRequest)contextFaces.getExternalContext().getRequest();
					String contextPath = requestHttp.getContextPath();
					if (contextPath != null && contextPath.equalsIgnoreCase((String)plugin.get("ContextPath")))
					{
						classNameEMASAuthenticationProvider = (String)plugin.get("AuthenticationClassName");
					}
				}
			}

			Class classEMASAuthenticationProvider = null;
			EMASAuthenticationProviderInterface providerAuthentication = null;

			try
			{
				// A class that cannot be loaded or instantiated leaves the provider null, so the
				// integration manager's URL is used.
				classEMASAuthenticationProvider = Class.forName(classNameEMASAuthenticationProvider);
				providerAuthentication = (EMASAuthenticationProviderInterface)classEMASAuthenticationProvider.newInstance();
			}
			catch (ClassNotFoundException e)
			{
				classEMASAuthenticationProvider = null;           
			}
			catch (InstantiationException e)
			{
				classEMASAuthenticationProvider = null;
			}
			catch (IllegalAccessException e)
			{
				classEMASAuthenticationProvider = null;
			}

			url = providerAuthentication != null ? providerAuthentication.getDefaultPage() : null;
		}

		if(url == null || url.length() == 0)
		{
			url = IntegrationManager.getTargetHomepageURL(context, request, targetType, targetInfoMap);
		}
		
		return url;
	}
	
  /**
   * Redirects the user to the login page configured for the type of the given
   * secure target, passing the target name and type as request parameters.
   *
   * @param target - the secure target to log in to
   * @param res - the response to send the redirect on
   * @throws IOException - if any errors occur in sending a redirect back
   */
    public static void redirectToSingleTargetLoginPage(TargetInstance target, HttpServletResponse res)
                                                    throws IOException {
        // The login page comes from the handler configuration of the secure target's type. For
        // example, "/em/login" with domain "d1" gives
        // "/em/login?target=d1&type=weblogic_domain&FromContextInitFilter=true".
        String secureTargetName = target.getName();
        String secureTargetType = target.getType();
        EMTargetAuthConfigService tacs = EMTargetAuthConfigService.getInstance();
        EMTargetAuthConfigInfo taci = tacs.getTargetHandlerConfigInfo(secureTargetType);
        String url = taci.getLoginPage();

        StringBuffer sb = new StringBuffer(256);

        sb.append(url);

        if (url.indexOf("?") < 0) sb.append("?");

        sb.append("target=" + secureTargetName);

        sb.append("&");

        sb.append("type=" + secureTargetType);

        sb.append("&FromContextInitFilter=true");

        url = sb.toString();

        res.sendRedirect(res.encodeRedirectURL(url));
    }
	
	@Override
	public boolean isHandlerSupportingURLBasedProtection () 
	{
		// Always true for this handler.
		return true;	
	}
	
	@Override
	public boolean isUserPrivilegedForConnect(EMTargetInfo p_targetInfo)
	{
		// Without a repository, connect is always allowed. Otherwise the user needs
		// "OPERATOR_TARGET" on the secure target, as checked by the EM authorization service.
		boolean bReturnValue = false;
		if(EMServletUtil.isEMRepositoryless())
		{
			return true;
		}

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();

		TargetPermission tp = new TargetPermission(p_targetInfo.getSecureTargetType(),
				p_targetInfo.getSecureTargetName(),
				"OPERATOR_TARGET");
		EMAuthzService authzSvc = sc.getEMAuthzService();
		bReturnValue = authzSvc.checkEMPermission(tp);
		return bReturnValue;
	}
	
	@Override
	public String getInsufficentPrivilegePage(HttpServletRequest p_request)
	{
		// A fixed URL ending in "?Insufficent=true"; the request is not consulted.
		return "/em/faces/as_postInstallConfig_asLoginRepo?" + INSUFFICENT + "=true";        
	}
}
