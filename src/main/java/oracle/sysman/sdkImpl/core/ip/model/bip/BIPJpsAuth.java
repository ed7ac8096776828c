/*
 * Decides whether an EM user may use the BI Publisher tree or a named EM BIP role. Both public
 * checks first call userIsSSOUser, which reads MGMT_CREATED_USERS through the supplied connection
 * and then closes it. A non-SSO user whose request LoginUtil reports as privileged is admitted at
 * once. Otherwise the current JPS subject is checked with JpsAuth.checkBulkAuthorization against
 * permission entries in the obi stripe, each requesting the _all_ action. Because userIsSSOUser
 * closes the connection, a caller cannot reuse it after either check.
 */
package oracle.sysman.sdkImpl.core.ip.model.bip;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

import oracle.security.jps.service.policystore.info.InfoFactory;
import oracle.security.jps.service.policystore.info.resource.ResourceActionsEntry;
import oracle.security.jps.util.JpsAuth;
import oracle.security.jps.util.SubjectUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class BIPJpsAuth {

  /**
   * These values are the arguments to InfoFactory.newResourceActionsEntry: a shared permission
   * type string, one name for each permission, the action set and the stripe.
   */
  private static final String OBI_STRIPE_NAME = "obi";
  private static final String OBI_STRIPE_ACTIONS = "_all_";
  private static final String OBI_STRIPE_PERMISSION = "oracle.bi.publisher.permission";
  private static final String OBI_STRIPE_RUN_REPORT_PERMISSION = "oracle.bi.publisher.runReportOnline";
  private static final String OBI_STRIPE_DEVELOP_REPORT_PERMISSION = "oracle.bi.publisher.developReport";
  private static final String OBI_STRIPE_DEVELOP_DATAMODEL_PERMISSION = "oracle.bi.publisher.developDataModel";
  private static final String OBI_STRIPE_ADMINISTER_SERVER_PERMISSION = "oracle.bi.publisher.administerServer";
  private static final String OBI_STRIPE_SCHEDULE_REPORT_PERMISSION = "oracle.bi.publisher.scheduleReport";
  private static final String OBI_STRIPE_ACCESS_REPORTOUTPUT_PERMISSION = "oracle.bi.publisher.accessReportOutput";
  private static final String OBI_STRIPE_ACCESS_EXCELREPORT_PERMISSION = "oracle.bi.publisher.accessExcelReportAnalyzer";  
  private static final String OBI_STRIPE_ACCESS_ONLINEREPORT_PERMISSION = "oracle.bi.publisher.accessOnlineReportAnalyzer";
  
  /**
   * These are the role names that isUserEnabledForBIPPriv accepts. The priv argument must equal
   * one of them exactly, including the spelling of the viewer value, or the check returns false.
   */
  public static final String EM_BIP_ADMINISTRATOR = "EMBIPAdministrator";
  public static final String EM_BIP_AUTHOR = "EMBIPAuthor";
  public static final String EM_BIP_SCHEDULER = "EMBIPScheduler";
  public static final String EM_BIP_VIEWER = "EMBIPViwer";
  
  // log
  private static Logger s_log = Logger.getLogger(BIPRegistration.class);

  /**
   * userIsSSOUser
   * 
   * Determines whether the given user is an SSO EM user
   * 
   * @param conn - An already connected database connection; it is closed on return
   * @param user the user who is making the request
   * @return returns whether the current user is an SSO EM User
   * 
   */
  private static boolean userIsSSOUser(Connection conn, String user)
  {
    // The statement and result set start as null so the finally block can close whatever was
    // opened before a failure.
    PreparedStatement stmt = null;
    ResultSet         result = null;
    
    boolean ret = false;
    StringBuffer query = new StringBuffer(2000);
    
    // Db stores user names in upper case
    final String uUser = user.toUpperCase(Locale.getDefault()).trim();
      
    try
    {
      // With a null connection no query runs and the result stays false, so the caller treats the
      // user as non-SSO.
      if(conn != null)
      {
        query.append( " SELECT user_name, system_user "); 
        query.append( "   FROM MGMT_CREATED_USERS");
        query.append( "  WHERE user_name = ?");  
        //  Only the first matching row is needed
        query.append("    AND rownum < 2");
            
        stmt = conn.prepareStatement(query.toString());
        stmt.clearParameters();
        stmt.setString(1, uUser);
            
        result = stmt.executeQuery();
             
        // Only the system_user column decides the outcome; a user with no matching row keeps ret
        // false, meaning not SSO.
        if(result.next())
        {
        
        result.getString(1);
        String systemUser  = result.getString(2);
            
        // system_user value 2 marks an EM SSO user
           
        if ("2".equals(systemUser))
          ret = true;
        else 
          ret = false;
        }
        if (s_log.isFineEnabled())  
          s_log.fine( "user :" + uUser + (ret == true ? ": is" : ": IS NOT" ) + " an EM SSO User");
      }
    }
    catch(SQLException e)
    {
        s_log.info("Failed to determine if user :" + uUser + ": is a SSO USER :" + e);
        // Unknown status: treat as SSO so the policy check still applies
        ret = true;
    }
    catch(Exception e)
    {
        s_log.info("Unknown Exception in order to determine if user is a SSO USER :" +uUser +": " + e);
        // Any other failure is handled the same way as an SQL error and returns true.
        ret = true;
    }
    finally
    {
      // Free resources
      JDBCUtil.close(conn, stmt, result);
    }
    return ret;
  }

	
  /* Utility Method
   * Check if the User has access to EM BIP Tree
   * 
   * This method will be called where the logged in user is not a Super Admin
   * but wants to see if the permissions allow access to EM BIP Tree
   * If the JPS call fails a LoginException is thrown
   * 
   */
	public static boolean isUserEnabledForBIP(Connection conn, HttpServletRequest request, String emUser) throws LoginException {
		
		boolean found = false;		
		// A non-SSO, privileged request returns true at once without any JPS call. An SSO user, or
		// one whose status could not be read, always goes to the policy check even if privileged.
		if (userIsSSOUser(conn, emUser) == false && LoginUtil.isUserPrivileged(request)) {
		  if (s_log.isFineEnabled()) { s_log.fine( "user :" + emUser + ": is an EM Super Administrator and IS authorized for EM BIP Tree"); }
		  return true;
		}
		else {
      try {
        
        // The subject comes from the current security context rather than from emUser, which is
        // used only for the SSO lookup and the log text.
        final Subject subject = SubjectUtil.getCurrentSubject();
        final Set<String> actions = new HashSet<String>();
        final Set<ResourceActionsEntry> requestedResources = new HashSet<ResourceActionsEntry>();
        
        actions.add(OBI_STRIPE_ACTIONS);
        // Access to the tree is judged by the single run-report-online permission in the obi
        // stripe.
        ResourceActionsEntry actionsEntry = InfoFactory.newResourceActionsEntry(OBI_STRIPE_PERMISSION, OBI_STRIPE_RUN_REPORT_PERMISSION, actions, OBI_STRIPE_NAME);
        requestedResources.add(actionsEntry);

        final Set<ResourceActionsEntry> allowedResources = JpsAuth.checkBulkAuthorization(subject, requestedResources);
        // Exactly one entry is requested, so anything other than a one-element allowed set,
        // including null, denies access.
        if (allowedResources == null || allowedResources.size() != 1) {
          if (s_log.isFineEnabled()) { s_log.fine( "user :" + emUser + ": is an EM Administrator who is NOT authorized for the EM BIP Tree"); }
          return false;
        }
        else {
          if (s_log.isFineEnabled()) { s_log.fine( "user :" + emUser + ": is an EM Administrator who IS authorized for the EM BIP Tree"); }
          return true;
        }        
        
       }
       catch(Exception e) {
         // A failure in the JPS calls becomes a LoginException rather than false, which lets
         // callers tell a failed check apart from a denial.
         String errMsg= "Exception determining if user :" + emUser + ": is authorized for EM BIP Tree :"  + e;         
         s_log.info(errMsg);
         throw new LoginException(errMsg);   
       }       
		}		
	}
	
  /* Utility Method
   * Check if the User has specified privilege to EM BIP Tree
   * 
   */

  public static boolean isUserEnabledForBIPPriv(Connection conn, HttpServletRequest request, String emUser, String priv) throws LoginException {
    
    // This is the same super-administrator shortcut as in isUserEnabledForBIP. It grants every
    // role, even an undefined priv name, before the name is examined.
    if (userIsSSOUser(conn, emUser) == false && LoginUtil.isUserPrivileged(request)) {
      if (s_log.isFineEnabled()) { s_log.fine( "user :" + emUser + ": is an EM Super Administrator and IS authorized for EM BIP privilege: " + priv); }
      return true;
    }
    else {
      try {

        final Subject subject = SubjectUtil.getCurrentSubject();
        final Set<String> actions = new HashSet<String>();
        final Set<ResourceActionsEntry> requestedResources = new HashSet<ResourceActionsEntry>();

        actions.add(OBI_STRIPE_ACTIONS);
        
        Set<ResourceActionsEntry> allowedResources = null;
        // Each role maps to a fixed set of permissions: administrator needs one, scheduler two,
        // author two, and viewer three, including run-report-online. A compareTo result of zero
        // means the strings are exactly equal. A null priv throws here, and the catch below turns
        // that into a LoginException.
        if (EM_BIP_ADMINISTRATOR.compareTo(priv) == 0) {
          final ResourceActionsEntry adminActionsEntry = InfoFactory.newResourceActionsEntry(OBI_STRIPE_PERMISSION, OBI_STRIPE_ADMINISTER_SERVER_PERMISSION, actions, OBI_STRIPE_NAME);
          requestedResources.add(adminActionsEntry);
        }      
        else if (EM_BIP_SCHEDULER.compareTo(priv) == 0) {
          final ResourceActionsEntry scheduleReportActionsEntry = InfoFactory.newResourceActionsEntry(OBI_STRIPE_PERMISSION, OBI_STRIPE_SCHEDULE_REPORT_PERMISSION, actions, OBI_STRIPE_NAME);
          final ResourceActionsEntry accessReportActionsEntry = InfoFactory.newResourceActionsEntry(OBI_STRIPE_PERMISSION, OBI_STRIPE_ACCESS_REPORTOUTPUT_PERMISSION, actions, OBI_STRIPE_NAME);
          requestedResources.add(scheduleReportActionsEntry);
          requestedResources.add(accessReportActionsEntry);
        }      
        else if (EM_BIP_AUTHOR.compareTo(priv) == 0) {
          final ResourceActionsEntry developReportActionsEntry = InfoFactory.newResourceActionsEntry(OBI_STRIPE_PERMISSION, OBI_STRIPE_DEVELOP_REPORT_PERMISSION, actions, OBI_STRIPE_NAME);
          final ResourceActionsEntry developDataModelActionsEntry = InfoFactory.newResourceActionsEntry(OBI_STRIPE_PERMISSION, OBI_STRIPE_DEVELOP_DATAMODEL_PERMISSION, actions, OBI_STRIPE_NAME);
          requestedResources.add(developReportActionsEntry);
          requestedResources.add(developDataModelActionsEntry);
        }
        else if (EM_BIP_VIEWER.compareTo(priv) == 0) {
          final ResourceActionsEntry accessExcelReportActionsEntry = InfoFactory.newResourceActionsEntry(OBI_STRIPE_PERMISSION, OBI_STRIPE_ACCESS_EXCELREPORT_PERMISSION, actions, OBI_STRIPE_NAME);
          final ResourceActionsEntry accessOnlineReportActionsEntry = InfoFactory.newResourceActionsEntry(OBI_STRIPE_PERMISSION, OBI_STRIPE_ACCESS_ONLINEREPORT_PERMISSION, actions, OBI_STRIPE_NAME);
          final ResourceActionsEntry runOnlineReportActionsEntry = InfoFactory.newResourceActionsEntry(OBI_STRIPE_PERMISSION, OBI_STRIPE_RUN_REPORT_PERMISSION, actions, OBI_STRIPE_NAME);
          requestedResources.add(accessExcelReportActionsEntry);
          requestedResources.add(accessOnlineReportActionsEntry);
          requestedResources.add(runOnlineReportActionsEntry);
        }
        else {
          // An unknown role is denied without asking JPS.
          if (s_log.isFineEnabled()) { s_log.fine( "privilege :" + priv + " is not defined"); }
          return false;
        }

        // every requested resource must be allowed
        allowedResources = JpsAuth.checkBulkAuthorization(subject, requestedResources);
        // Example: for EMBIPScheduler two entries are requested. If only schedule-report comes
        // back, the sizes are 1 and 2 and access is denied.
        if (allowedResources == null || allowedResources.size() != requestedResources.size()) {
          if (s_log.isFineEnabled()) { s_log.fine( "user :" + emUser + ": is an EM Administrator who is NOT authorized for the EM BIP privilege: " + priv); }
          return false;
        }
        else {
          // Matching sizes could still hide a different entry, so each allowed entry must also be
          // found in the requested set, using ResourceActionsEntry equality through
          // HashSet.contains.
          for (ResourceActionsEntry resource: allowedResources) {
            if (!requestedResources.contains(resource)) {
              if (s_log.isFineEnabled()) { s_log.fine( "user :" + emUser + ": is an EM Administrator who is NOT authorized for the EM BIP privilege: " + priv); }
              return false;
            }
          }
          if (s_log.isFineEnabled()) { s_log.fine( "user :" + emUser + ": is an EM Administrator who IS authorized for the EM BIP privilege: " + priv); }
          return true;
        }        

      }
      catch(Exception e) {
        // As in isUserEnabledForBIP, the failure is logged at info level and rethrown as a
        // LoginException, with the role included in the message.
        String errMsg= "Exception determining if user :" + emUser + ": is authorized for EM BIP privilege :" + priv + " : "  + e;         
        s_log.info(errMsg);
        throw new LoginException(errMsg);   
      }       
    }   
  }

}
