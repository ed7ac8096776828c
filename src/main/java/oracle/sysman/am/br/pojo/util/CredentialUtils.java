package oracle.sysman.am.br.pojo.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CredentialUtils {
  protected static Logger mLogger = Logger.getLogger(CredentialUtils.class);

  public static final String TNS_TARGET_PROP_SQL =
    "select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where " +
    " tgt.target_name = ? and tgt.target_type = ? and " + " tgt.target_guid = prop.target_guid and " +
    " prop.property_name in ('MachineName','Port','SID', 'ServiceName')";
  public static final String COMP_TARGET_SQL =
    "SELECT MEMBER_TARGET_NAME\n" + "     , MEMBER_TARGET_TYPE\n" +
    "  FROM MGMT$TARGET_MEMBERS\n" + " WHERE AGGREGATE_TARGET_NAME = ?\n" +
    "   AND AGGREGATE_TARGET_TYPE = ?\n";
  public static final String TARGET_PROP_SQL =
    "select prop.property_name, prop.property_value from " + "mgmt_target_properties prop, mgmt_targets tgt where " +
    "tgt.target_name =? and tgt.target_type=? and " + "tgt.target_guid=prop.target_guid";
  public static final String AM_CREDS_TYPE = "AMCreds";
  public static final String AM_CREDS_SET = "AMCreds";
  public static final String AM_MONITORING_CREDS_SET = "AMCredsMonitoring";
  public static final String CREDS_SET_AM_CREDS_NORMAL = "AMCredsNormal";
  public static final String USERNAME = "UserName";
  public static final String PASSWORD = "password";
  public static final String CREDS_ROLE_NORMAL = "Normal";

  /**
   * Get Credential Reference based on given Crdential GUID
   * @param credentialGuid
   * @return Credential Reference
   * @throws EMCredentialException
   */
  public static EMCredentialReference createCredentialReference(final String credentialGuid) throws EMCredentialException {
    if (credentialGuid == null) {
      throw new IllegalArgumentException("Illegal Argument - " + " credentialGuid: " + credentialGuid);
    }
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference credRef = cs.getCredentialReference(credentialGuid);

    return (credRef);
  }

  /**
   * check if the logged in user has permission to read credential
   * 
   * @param credentialGuid
   * @return true if logged in user has permission to read credential
   */
  public static boolean checkPermission(final String credentialGuid) {
    try {
      // Permission is inferred from whether the reference lookup throws; a lookup that returns
      // normally counts as permitted even if it returns null.
      getCredRef(credentialGuid);

      return (true);
    }
    catch (EMCredentialException e) {
      mLogger.severe("Unable to access credential: " + credentialGuid, e);
    }

    return (false);
  }
  
  /**
   * Get credential reference based on given Crdential GUID
   * @param credentialGuid
   * @return Credential Reference
   * @throws EMCredentialException
   */
  public static EMCredentialReference getCredRef(final String credentialGuid) throws EMCredentialException {
    if (credentialGuid == null) {
      throw new IllegalArgumentException("Illegal Argument - " + " credentialGuid: " + credentialGuid);
    }
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference credRef = cs.getCredentialReference(credentialGuid);

    return (credRef);
  }
  /**
   * Retrieve the AMCredsNormal preferred credentials for the given oracle_dblra target
   * @param raTargetName 
   * @return Preferred credential reference, or null if none is set
   * 
   */
  public static EMCredentialReference retrievePreferredCreds(String raTargetName) {

    return retrievePreferredCreds(raTargetName, "oracle_dblra", "AMCredsNormal");

  }

  /**
   * Retrieve Preferred credentials for target from target
   * @param raTargetName 
   * @param targetType
   * @param credType
   * @return Preferred credential reference, or null if none is set
   * 
   */
  public static EMCredentialReference retrievePreferredCreds(String raTargetName, String targetType, String credType) {
    EMCredentialReferenceForCredSet refSet = null;
    try {
      HashMap<String, String> map = new HashMap<String, String>();
      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      refSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credType, extraInfo, activity);
      refSet.setTargetName(raTargetName);
      // setTargetName has already been called on refSet, so this null check cannot stop a null
      // from failing there; it only turns a missing credential into a null return.
      if (refSet == null || refSet.getCredential() == null) {
        return null;
      }
    }
    catch (EMCredentialException e) {
      mLogger.severe("Error while retrieving Preferred credential detail for the " + raTargetName, e);
      // Any credential lookup failure is logged and reported as null, the same as no preferred
      // credential being set.
      refSet = null;
    }
    return refSet;
  }
  /**
   * Get the attribute from the CredentialGuid
   * @param credentialGuid : The Credential Guid
   * @param attributeName : Name of the attribute
   * @param targetName : Target name, applied when the reference is a credential set
   * @param targetType : Target type, applied when the reference is a credential set
   *
   * @return attribute value in String
   *
   * @throws EMCredentialException
   */
  public static String getAttributeValueFromCredGuid(final String credentialGuid, final String attributeName, final String targetName,
                                                    final String targetType) throws EMCredentialException {
    if (credentialGuid == null || attributeName == null || targetName == null || targetType == null) {
      throw new IllegalArgumentException("Illegal Argument - " + " credentialGuid: " + credentialGuid + " attributeName: " +
                                         attributeName + " targetName: " + targetName + " targetType: " + targetType);
    }
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference credRef = cs.getCredentialReference(credentialGuid);
    // Only a credential-set reference needs to be bound to a target before its attributes can be
    // resolved; other reference types are used as returned.
    if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
      EMCredentialReferenceForCredSet dbCredSet = (EMCredentialReferenceForCredSet)credRef;
      dbCredSet.setTargetName(targetName, targetType);
    }
    return (getAttributeValueFromCredRef(credRef, attributeName));
  }

  /**
   * Gets the value for a attribute name
   *
   * @param cred:    EMCredential instance
   * @param attributeName: attribute name
   *
   * @return value against attributeName
   *
   * @throws EMCredentialException
   */
  public static String getAttributeValueFromCred(EMCredential cred, String attributeName) throws EMCredentialException {
    if (cred == null || attributeName == null) {
      throw new IllegalArgumentException("Illegal argument: Cred: " + cred + " attribute name: " + attributeName);
    }

    // As in getAttributeValueFromCredRef, a missing attribute yields null rather than an empty
    // string.
    char[] attribValue = cred.getAttributeValue(attributeName);
    String value = (attribValue != null) ? new String(attribValue) : null;

    return (value);
  }

  /**
   * Gets the value for a attribute name
   *
   * @param credRef:    Credential Reference
   * @param attributeName: attribute name
   *
   * @return value against attributeName
   *
   * @throws EMCredentialException
   */
  public static String getAttributeValueFromCredRef(EMCredentialReference credRef, String attributeName) throws EMCredentialException {
    if (credRef == null || attributeName == null) {
      throw new IllegalArgumentException("Illegal Argument - " + " credRef: " + credRef + " attributeName: " + attributeName);
    }

    char[] attribValue = credRef.getCredential().getAttributeValue(attributeName);

    // A missing attribute yields null rather than an empty string.
    if (attribValue != null) {
      return (new String(attribValue));
    } else {
      return(null);
    }
  }

  /**
   * Gets the servicename for a given database
   *
   * @param conn
   * @param target
   * @return: Either null or the service name
   *
   * @throws SQLException
   */
  public static final String getServiceName(Connection conn, String target) throws SQLException {

    PreparedStatement pstmt = null;
    ResultSet result = null;
    try {
      String sql = TARGET_PROP_SQL;

      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, target);
      // The target type is always rac_database here, so a target registered under any other type
      // yields no rows and a null result.
      String type = "rac_database";
      pstmt.setString(2, type);
      result = pstmt.executeQuery();
      String servicename = null;
      String dbname = null;
      String dbdomain = null;

      // TARGET_PROP_SQL returns every property of the target, and only ServiceName, DBName and
      // DBDomain affect the result.
      while (result.next()) {
        String prop = result.getString(1);
        String val = result.getString(2);
        if (prop != null && prop.equals("ServiceName")) {
          servicename = val;
        } else if (prop != null && prop.equals("DBName")) {
          dbname = val;
        } else if (prop != null && prop.equals("DBDomain")) {
          dbdomain = val;
        }
        // The service name is recomputed after every row, so the result does not depend on row
        // order: a non-empty ServiceName keeps only its text before the first comma, otherwise
        // DBName is used. For example "orcl,orcl2" becomes "orcl".
        if (servicename != null && !servicename.equals("")) {
          int ind = servicename.indexOf(",");
          if (ind != -1) servicename = servicename.substring(0, ind);
        } else {
          servicename = dbname;
        }
        // A domain is appended only when the name has no dot yet, so "orcl" with DBDomain
        // "example.com" gives "orcl.example.com", while repeated rows never append the domain
        // twice.
        if (servicename != null && dbdomain != null) {
          if (!servicename.contains(".")) {
            servicename = servicename + "." + dbdomain;
          }
        }
      }
      // Null when the target has neither a non-empty ServiceName nor a DBName.
      return (servicename);
    } finally {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(result);
    }
  }

  /**
   * Check wheather preferred credentials are set for the
   * given credentials set
   *
   * @param credType
   * @param targetName
   * @param targetType
   * @return boolean
   */
  public static boolean isPrefCredsSet(String credType, String targetName, String targetType) {
    mLogger.info("CredentialsUtil.isPrefCredsSet: credType - " + credType + ", targetName - " + targetName + ", targetType - " +
                 targetType);
    if ((targetName == null) || (credType == null) || (targetType == null)) return false;

    HashMap<String, String> map = new HashMap<String, String>();
    EMCredential cred = null;
    boolean isPrefCredsSet = false;
    try {
      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
      EMCredentialReferenceForCredSet ref =
        EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credType, extraInfo, activity);
      ref.setTargetName(targetName);
      // A credential counts as set only when this call returns non-null; any exception, including
      // non-credential errors caught below as Throwable, is logged at info level and yields false.
      cred = ref.getCredential();
    }
    catch (EMCredentialException e) {
      if (e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet) {
        mLogger.info("CredentialsUtil.isPrefCredsSet: Preferred Credentials " + credType + " is not set for targetName=" +
                     targetName + " and targetType=" + targetType);
      } else {
        mLogger.info("CredentialsUtil.isPrefCredsSet: Error occured while fetching " + credType +
                     " preferred credentials. " + e.getMessage());
      }
    }
    catch (Throwable t) {
      mLogger.info("CredentialsUtil.isPrefCredsSet: Error occured while fetching " + credType +
                   " preferred credentials. " + t.getMessage());
    }
    if (cred != null) {
      mLogger.info("CredentialsUtil.isPrefCredsSet: Got a not null EMCredential instance.");
      isPrefCredsSet = true;
    } else {
      mLogger.info("CredentialsUtil.isPrefCredsSet: Got a null EMCredential instance.");
    }
    return isPrefCredsSet;
  }

  /**
   * Gets the monitor credentials for the given target
   *
   * @param repConn: Repository connection instance
   * @param target : Target name
   * @param type : Target type
   * @return instance of EMCredential
   * @throws Exception
   */
  public static EMCredential getTargetMonitorCredentail(Connection repConn, String target, String type) throws Exception {
    EMCredential cred = null;
    /* Get the credentials for the given monitor */
    EMCredentialService service = EMSecurityContext.getCredentialService();
    cred = service.getMonitoringCredential(repConn, target, type, AM_MONITORING_CREDS_SET);

    return (cred);
  }
 /**
   * Saves the credential
   *
   * @param credRef -- Credential Reference to be saved
   * @param targetName -- Target name, used in the error log
   * @param targetType -- Target type, used in the error log
   * @return valid Credential guid associated with the saved Credential Reference
   * @throws EMCredentialException
   * @throws SQLException
   */
  public static String saveCredential(EMCredentialReference credRef, String targetName, String targetType) throws EMCredentialException, SQLException  {

    if(credRef==null)
      throw new IllegalArgumentException("Cred ref is null");

    String credGuid = credRef.getReferenceGuid();
    // A reference that already has a GUID is treated as saved and returned unchanged; otherwise it
    // is saved and committed on the execution context connection.
    if( credGuid == null) {
      try {
        EMConnection conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
       EMSecurityContext.getSecurityContext();
       EMCredentialService cs = EMSecurityContext.getCredentialService();
       credGuid = cs.saveCredentialReference(conn, credRef);
       // The commit makes the new GUID persistent before it is returned to the caller.
       conn.commit();
      } catch(SQLException e) {
        mLogger.severe("AmCredentialBean.saveLoggedInDbUser(): Credential GUID fetch failed for target name: " 
                       +targetName+" and type: "+targetType, e);
        throw e;
      }
    } 

    return credGuid;
  }
  /**
   * Saves the credential reference held by the given bean if it has no GUID yet
   * @param credsBean
   * @return the saved credential reference, or null if it could not be saved
   * @throws SQLException
   * @throws EMCredentialException
   */
  public static EMCredentialReference saveCredential(EMCredsSegmentBean credsBean) throws SQLException,
                                                                                          EMCredentialException {
    if (credsBean==null) {
      mLogger.severe("CredentialUtils.saveCredentials: No CredsBean:");
      return null;
    } 
      // getCredentialReference(true) is called again for saving, so the reference whose GUID was
      // checked is fetched a second time.
      String guid = credsBean.getCredentialReference(true).getReferenceGuid();
      if (guid==null) {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      // A missing security context or credential service yields null instead of an exception,
      // matching the documented null return.
      if ( sc == null ) return null;
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      if( cs == null) return null;
      Connection repConn = EMSecurityContext.getConnection();
      guid = cs.saveCredentialReference(repConn, credsBean.getCredentialReference(true));
      repConn.commit();
      // The saved reference is looked up again by its new GUID rather than returning the bean's
      // reference.
      return createCredentialReference(guid);
     } else{
       return credsBean.getCredentialReference();
     }
   }


  /**
   * Gets the named credential of the given EM user
   * @param credName
   * @param emUser
   * @return the credential reference, or null if not found
   */
  public static EMCredentialReference retrieveNamedCreds(String credName, String emUser) {
    // Blank or whitespace-only names return null without calling the credential factory.
    if (credName == null || credName.trim().equals(""))
      return null;
    EMCredentialReference credRef = null;
    try { 
         credRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(emUser, credName, null, null);
        return credRef;
    } catch (Exception e) {
      mLogger.severe(credName + " credential not found for the user " + emUser + e.getMessage());
      return null;
    }
  }
  /**
   * Looks up a named credential for the given target by name (case-insensitive)
   * @param targetName
   * @param targetType
   * @param authenticatingTargetType
   * @param credTypes
   * @param credName
   * @return EMCredentialReference, or null if no matching credential exists
   * @throws EMCredentialException
   */
  public static EMCredentialReference getCredReferenceByName(String targetName, String targetType,
                                                             String authenticatingTargetType, List<String> credTypes,
                                                             String credName) throws EMCredentialException {

    if ((null == targetName) || (null == targetType) || (null == authenticatingTargetType) || (null == credTypes) ||
        (null == credName))
      throw new IllegalArgumentException("Illegal Argument: either targetName,targetType, authenticatingTargetType, credTypes or credName parameters haven't been provided.");

    List<EMCredentialInfo> credList = null;
    String credGuid = null;
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();

    credList =
        cs.searchNamedCredentials("TARGETS", targetName, targetType, authenticatingTargetType, credTypes, credName);

    // The search result is filtered again by exact name ignoring case, and the first match wins
    // when several credentials differ only in case.
    Optional<EMCredentialInfo> credInfo =
      credList.stream().filter(e -> e.getCredName().equalsIgnoreCase(credName)).findFirst();
  
    credGuid = credInfo.map(info -> info.getCredentialGuid()).orElse(null);

    return (null != credGuid) ? createCredentialReference(credGuid) : null;

  }

}
