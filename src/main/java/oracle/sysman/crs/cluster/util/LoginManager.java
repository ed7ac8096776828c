/*
 * Decides the navigation outcome for a target's cluster pages. It looks for a host credential
 * reference and checks it against the repository. If the reference verifies, it returns the
 * outcome for the requested facet; otherwise it returns the cluster login page outcome. A
 * reference is sought first through ClusterUiAdfUtil, then among the target type's preferred host
 * credential sets, then in the session. A verified reference is stored in the session under a key
 * built from name, type and a suffix. The target name, type and facet are kept in instance fields
 * across calls.
 */
package oracle.sysman.crs.cluster.util;

import java.util.List;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.crs.cluster.ui.policy.CrsPolicySetPageModel;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Used for login and already logged in sessions for CLUSTER pages
 *
 */
public class LoginManager {
  /**
   * Class name used as the logger name and as the source in entering and exiting trace calls.
   */
  private static String
    sourceClass = LoginManager.class.getName();
  private static Logger
    m_logger = Logger.getLogger(sourceClass);
  
  /**
   * These three fields are set only when the matching argument is non-null. A null argument
   * therefore keeps the value from an earlier call on the same instance, or null on the first
   * call.
   */
  private String m_facet;
  private String m_targetType;
  private String m_targetName;
  
  /**
   * @param tn Target Name
   * @param tp Target type
   * @param facetName
   */
  public String redirectIfLoginNotRequired(Object tn, Object tp, Object facetName) {
    
    m_logger.entering(sourceClass, "redirectIfLoginNotRequired", new Object[] { tn, tp, facetName });

    boolean loginRequired = true;
    boolean isValidCred = false;
    boolean isPrefCredSet = false;
    EMCredentialReference credRef = null;
    EMCredentialReferenceForCredSet prefCredRef = null;
    EMConnection reposConn = null;

    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext extContext = fc.getExternalContext();
    HttpServletRequest request = (HttpServletRequest) extContext.getRequest();

    HttpSession session = request.getSession();

    if (tn != null)
      m_targetName = tn.toString();

    if (tp != null)
      m_targetType = tp.toString();

    if (facetName != null)
      m_facet = facetName.toString();

    	Object hostCredsRefInSession = ClusterUiAdfUtil.getHostCredsRefInSession(m_targetName, m_targetType);
    	m_logger.finest("Creds in Session =>"+hostCredsRefInSession);
    	if (hostCredsRefInSession==null){
    		try {
    			
    			EMSecurityContext secureContext;
				secureContext = EMSecurityContext.getSecurityContext();
				
				
    			EMCredentialService credService = secureContext.getCredentialService();

    			// Only set names are listed here. A reference is built just for a name equal to
    			// "HostCredsPriv", ignoring case, and the loop stops at the first such match.
    			List list = credService.findCredSetNames(m_targetType, "host", EMCredentialService.CredSetType.Preferred);
    			

    			if (list != null && list.size() > 0){
    				for (int i = 0; i < list.size(); i++){
    					try{
    						
    						String sCredSetName = (String) list.get(i);                
    						
    						m_logger.finest("CredsetName sCredSetName =>"+sCredSetName);                     
    						if("HostCredsPriv".equalsIgnoreCase(sCredSetName)) {
    							prefCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(m_targetType,sCredSetName,null,null);

    							prefCredRef.setTargetName(m_targetName,m_targetType);

    							// The returned credential is not kept. If building or loading
    							// throws, the catch below logs it and the loop tries the next
    							// name, leaving isPrefCredSet false.
    							prefCredRef.getCredential();

    							m_logger.finest("redirectIfLoginNotRequired isPrefCred Set => true,"+prefCredRef);

    							isPrefCredSet = true;
    							hostCredsRefInSession = prefCredRef;
    							break;
    						}
    						
    					}  
    					catch (Exception e0){
    						m_logger.severe("There is no creds found in preferred cred set");
    					} 
    				}
    			}
    			
    		}
    		catch (Exception e) {
    			m_logger.severe("The exception while finding assocaited cred sets.", e);
    		}
    	}
    	// Falls back to the session attribute keyed as "hostCredsRef" plus target name plus type;
    	// the value is still null when no such attribute exists.
    	if(hostCredsRefInSession==null) {
    		hostCredsRefInSession = (EMCredentialReference) session.getAttribute("hostCredsRef" + m_targetName + m_targetType);
    	   

    	}

    	m_logger.fine("Preferred cred set ofr target"+m_targetName+"=isPrefCredSet>"+isPrefCredSet);
    	if (hostCredsRefInSession != null)
    	{
    		m_logger.fine(" cred already found for target" + m_targetName + ",credRef=>" + hostCredsRefInSession);
    		// next check if this host cred ref is currently valid ?
    		try
    		{
    			EMSecurityContext secureContext = EMSecurityContext.getSecurityContext();
    			reposConn = (EMConnection)secureContext.getConnection();
    			// Any exception from getting the connection or from verification counts as
    			// invalid, and the connection is closed in finally either way.
    			Utils.verifyCredentials(reposConn, (EMCredentialReference) hostCredsRefInSession, m_targetName, m_targetType, NLSUtil.getClientLocale());
    			m_logger.finer("Setting valid creds in session ..");
    			StringBuffer key1 = new StringBuffer();
				key1.append(m_targetName+"_"+m_targetType+"_clusterHostCreds");
				m_logger.finest("key = "+key1.toString());
				// Stored under name_type_clusterHostCreds, for example
				// "rac1_cluster_clusterHostCreds" for target rac1 of type cluster.
				session.setAttribute(key1.toString(), hostCredsRefInSession);
    			isValidCred = true;
    			m_logger.fine("Creds Validated Successfully" + hostCredsRefInSession);

    		} catch (Exception ex) {
    			m_logger.severe("Validation Failed "+ex.toString());
    			isValidCred = false;
    		} finally {
    			JDBCUtil.close(reposConn);
    		}

    	}
    	// When no reference is found, isValidCred stays false and a login is required.
    	loginRequired = !isValidCred;
    
    m_logger.exiting(sourceClass, "redirectIfLoginNotRequired",
                     new Object[] { m_targetName, m_targetType, loginRequired });

    // redirect to corresponding page
    if (!loginRequired) {
      // Facet names compare ignoring case. A valid credential with a facet other than sc, servers
      // or polset still falls through to the login page outcome.
      if("sc".equalsIgnoreCase(m_facet)) {
        return "goto-sc-list";
      } else if("servers".equalsIgnoreCase(m_facet)) 
        return "goto_member-servers";
      else if("polset".equalsIgnoreCase(m_facet)) { 
        //redirect to the qos enabled message page if qos is enabled
        if(isQOSEnabled()) {
            return "goto_wlm-enabled-msg";
        }
        return "goto-policyset-home";
      }
         
    }

    return "goto_cluster-login-page";
  }

  //loads the policy set page model into the request and reports whether qos is enabled
  private boolean isQOSEnabled() {
    m_logger.info(" In isQosEnabled =");
    CrsPolicySetPageModel pm = new CrsPolicySetPageModel();
    pm.initialiseData();
    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext extContext = fc.getExternalContext();
    HttpServletRequest request = (HttpServletRequest) extContext.getRequest();
    // The model is stored in the request before either answer is returned, so both polset outcomes
    // leave it there.
    request.setAttribute("crsPolSetPM", pm);
    m_logger.exiting(sourceClass, "isQOSEnabled",
                     new Object[] {pm.getCset().isQosEnabled() });
    return pm.getCset().isQosEnabled();
  }
  public LoginManager() {
    super();
      m_logger.fine("INSIDE constructor : LoginManager");
  }
}
