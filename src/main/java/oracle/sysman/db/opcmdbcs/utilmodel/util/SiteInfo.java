/*
 * Reads the repository's oracle_nimbula_site targets and pairs each one with its service manager
 * URL and its stored admin credentials. getSiteInfos runs SITES_QUERY on the given connection and
 * gets each site's named credential through getPreferredCredentialInfo and the credential service.
 * It splits the stored alias into identity domain and user name, then returns one SiteInfo per
 * usable site, keyed by target name. getExceptionMessage reduces an exception chain to a single
 * message.
 */
package oracle.sysman.db.opcmdbcs.utilmodel.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.uifwk.pojo.util.SDKUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SiteInfo {
  /**
   * Returns one row per site with its name and its ServiceManagerEndpointUrl property, sorted by
   * name.
   */
  private static final String SITES_QUERY =
      "SELECT t.rsc_prov_name, p.property_value " +
      "FROM gp_cfw_rsc_prov t, SYSMAN.mgmt$target_properties p " +
      "WHERE t.rsc_prov_type = 'oracle_nimbula_site' " +
      "AND p.target_guid = t.rsc_prov_tgt_guid " +
      "AND p.property_name = 'ServiceManagerEndpointUrl'" +
      "ORDER BY t.rsc_prov_name";

  private static final String NIMBULA_SITE_TARGET_TYPE = "oracle_nimbula_site";
  private static final String NIMBULA_ADMIN_CRED_SET_NAME = "NimbulaCredsAdmin";
  private static final String NIMBULA_CRED_USER_ATTR = "Alias";
  private static final String NIMBULA_CRED_PASS_ATTR = "Password";

  private String targetName;
  private String serviceManagerUrl;
  /**
   * Set only when the stored alias does not yield both a domain and a user name; otherwise it
   * stays null.
   */
  private String badSiteUserNameMsg;
  private String userName;
  private String password;
  private String identityDomain;

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setServiceManagerUrl(String serviceManagerUrl) {
    this.serviceManagerUrl = serviceManagerUrl;
  }

  public String getServiceManagerUrl() {
    return serviceManagerUrl;
  }

  public void setBadSiteUserNameMsg(String badSiteUserNameMsg) {
    this.badSiteUserNameMsg = badSiteUserNameMsg;
  }

  public String getBadSiteUserNameMsg() {
    return badSiteUserNameMsg;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return userName;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getPassword() {
    return password;
  }

  public void setIdentityDomain(String identityDomain) {
    this.identityDomain = identityDomain;
  }

  public String getIdentityDomain() {
    return identityDomain;
  }

  public SiteInfo(String siteTargetName) {
    this.targetName = siteTargetName;
  }

  /**
   * Logger
   */
  private static Logger s_log = Logger.getLogger(SiteInfo.class);

  /**
   * Never returns null. A SQL failure is logged at fine level and the sites collected so far are
   * returned, and a failure while reading one site's credentials skips only that site.
   */
  public static Map<String, SiteInfo> getSiteInfos(Connection conn) {
    // LinkedHashMap keeps the query's name order, and a repeated site name replaces the earlier
    // entry.
    Map<String, SiteInfo> siteInfos = new LinkedHashMap<String, SiteInfo>();

    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;

    //Get all Existing sites
    try {
      stmt = (OraclePreparedStatement) conn.prepareStatement(SITES_QUERY);
      result = (OracleResultSet) stmt.executeQuery();
      while (result.next()) {
        String siteTargetName = result.getString(1);
        String smURL = result.getString(2);
        if (SDKUtil.isEmpty(smURL)) {
          // Sites without a service manager URL are skipped.
          continue;
        }
        // A site with no named credential in the admin set is left out of the result.
        EMCredentialInfo emCredInfo = getPreferredCredentialInfo(siteTargetName);
        if (emCredInfo == null || emCredInfo.getCredentialGuid() == null) {
          continue;
        }

        try {
          EMCredentialReference credRef =
            EMSecurityContext.getCredentialService().getCredentialReference(emCredInfo.getCredentialGuid());
          if (credRef == null)
            continue;
          EMCredential nimCred = credRef.getCredential();
          if (nimCred == null)
            continue;

          /* The user name is expected in the format
           * /<identity domain>/<user name>
           * If so it is parsed into identity domain and user name,
           * otherwise a warning message is set.
           */
          String userName = new String(nimCred.getAttributeValue(NIMBULA_CRED_USER_ATTR));
          String password = new String(nimCred.getAttributeValue(NIMBULA_CRED_PASS_ATTR));
          // An empty alias or password drops the site entirely, whereas a malformed alias still
          // produces an entry.
          if (SDKUtil.isEmpty(userName) || SDKUtil.isEmpty(password)) {
            continue;
          }
          String identityDomain = null;
          boolean isValidSiteCreds = false;
          // For example, "/dom1/alice" splits into "", "dom1" and "alice", which gives domain dom1
          // and user alice. "alice" or "a/b" gives another length, so the domain stays null and
          // the user name is kept whole.
          String[] parsedUserNameArray = userName.split("/");
          if (parsedUserNameArray.length == 3) {
            identityDomain = parsedUserNameArray[1];
            userName = parsedUserNameArray[2];
            if (!SDKUtil.isEmpty(identityDomain) && !SDKUtil.isEmpty(userName)) {
              isValidSiteCreds = true;
            }
          }
          SiteInfo info = new SiteInfo(siteTargetName);
          // The entry is still stored, carrying a localized warning built from the user name and
          // the site name.
          if (!isValidSiteCreds) {
            ResourceBundle bundle =
              ResourceBundle.getBundle("oracle.sysman.emas.mwc.epc.ui.MwcEpcUiMsg", NLSUtil.getClientLocale());
            info.setBadSiteUserNameMsg(MessageFormat.format(bundle.getString("ERROR_BAD_SITE_USERNAME"), userName,
                                                            siteTargetName));
          }
          info.setServiceManagerUrl(smURL);
          info.setUserName(userName);
          info.setPassword(password);
          info.setIdentityDomain(identityDomain);
          siteInfos.put(siteTargetName, info);
        } catch (Exception e) {
          if (s_log.isFineEnabled()) {
            s_log.fine("Error getting Nimbula site credentials for site: " + siteTargetName, e);
          }
        }
      }
    } catch (SQLException ex) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error getting Exalogic sites", ex);
      }
    } finally {
      // Runs on every path and passes the statement and the result set to JDBCUtil.close.
      JDBCUtil.close(stmt, result);
    }

    return siteInfos;
  }

  /**
   * Find the preferred credentials which were set for the Nimbula sites
   */
  private static EMCredentialInfo getPreferredCredentialInfo(String siteTargetName) {
    EMCredentialInfo returnCred = null;
    String credSetName = NIMBULA_ADMIN_CRED_SET_NAME;

    try {
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();

      // Finds the NimbulaCredsAdmin set for the site target type, then reads the credential info
      // of the named credential associated with this site.
      EMCredentialReferenceForCredSet credRefForCredSet =
        EMCredentialObjectFactory.createCredentialReferenceUsingSetName(NIMBULA_SITE_TARGET_TYPE, credSetName, null,
                                                                        activity);

      // Now set target
      credRefForCredSet.setTargetName(siteTargetName);
      if (credRefForCredSet != null) {
        returnCred =
            credRefForCredSet.getAssociatedNamedCredentialReference(siteTargetName, NIMBULA_SITE_TARGET_TYPE).getCredentialInfo();
      }
    } catch (EMCredentialException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error getting credentials for Nimbula site: " + siteTargetName);
      }
    }
    return returnCred;
  }

  /**
   * When the exception's own message is empty, falls back to the innermost non-null message in its
   * cause chain.
   */
  static String getExceptionMessage(Exception e) {

    String result = e.getMessage();
    if (SDKUtil.isEmpty(result)) {
      result = getNestedMessage(e);
    }

    return result;
  }

  /**
   * Walks e and its causes, keeping the last non-null message seen, and returns e.toString() if
   * none of them has a message. For example, a wrapper with no message around a cause whose
   * message is "timeout" yields "timeout".
   */
  private static String getNestedMessage(Exception e) {
    List exceptions = new ArrayList();
    Throwable c = e;
    String nestedMessage = e.toString();
    do {
      exceptions.add(c);
      if (c.getMessage() != null)
        nestedMessage = c.getMessage();
      c = c.getCause();
    } while (c != null && !exceptions.contains(c));
    return nestedMessage;
  }
}
