/*
 * Static helpers behind the named-credential create and edit screens: they check form input, build
 * an EMCredentialInfo from it, and then either test the unsaved credential against one target or
 * save it through the credential service. Both the test path and the save path call isBadInput
 * first and makeCredentialInfo second. They report back to the page through return strings
 * (BAD_INPUT, ADF_MESSAGE, "goto_mycreds") and through text appended to a StringBuilder the caller
 * supplies. Saving a new credential also saves its access grants through an AccessPageBean on the
 * same connection, before a single commit. A separate query finds the OS platform name of the host
 * behind a target.
 */
package oracle.sysman.core.sec.credstore.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.core.sec.access.AccessPageBean;
import oracle.sysman.emSDK.core.sec.access.AccessPageObjectFactory;
import oracle.sysman.emSDK.core.sec.access.EMAccessPageException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMUICredTypeHandler;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Util class with the populate methods used by UI tiers like ADF. The
 * methods in this class facilitate the population of the aspects in
 * EMUICredTypeHandler.
 **/
public class EMCredentialUIUtil
{
  private static final Logger s_log = LogManager.getLogger(EMCredentialUIUtil.class);
  
  /**
   * Scope value compared by makeCredentialInfo and isBadInput; a scope that is neither this nor
   * INSTANCE_SCOPE maps to one-task scope.
   */
  public final static String GLOBAL_SCOPE = "global";

  /**
   * Only this scope carries a target name and type, and only this scope lets
   * doTestNewNamedCredFromUI run a live test.
   */
  public final static String INSTANCE_SCOPE = "instance";

  /**
   * Security class and privilege passed to AccessPageObjectFactory whenever getAccessPageBean has
   * to build a bean.
   */
  public final static String SECURITY_CLASS_NAME = "NAMED_CREDENTIALS";

  public final static String DEFAULT_PRIVILEGE = "GET_CREDENTIAL";

  /**
   * Any mode other than this one is treated as editing an existing credential identified by its
   * guid.
   */
  public static final String NEW_MODE = "new";

  /**
   * Returned when input checks or the test fail; the reasons have already been appended to the
   * caller's message builder.
   */
  public static final String BAD_INPUT = "BAD_INPUT";

  /**
   * Returned when message holds a popup call string such as "showpopup_testresult();" rather than
   * plain error text.
   */
  public static final String ADF_MESSAGE = "ADF_MESSAGE";
  
  /**
   * Passed as the third argument of the localized lookup in makeCredentialInfo for an unexpected
   * handler class.
   */
  private static final String INTERNAL_ERROR_REVIEW_EM_LOGS = "Internal error. Please review EM logs.";

  /**
   * Test a non-saved credential. The input Text fields for target name are used
   * to perform the test.
   *
   * @param credentialName
   * @param storageTargetType
   * @param credentialType
   * @param credentialScope
   * @param instTargetType
   * @param targetName
   * @param credentialDescription
   * @param updateError
   * @param message
   * @param credTypeHandler
   * @param accessPageBean
   * @param testCredentialObj
   * @param testResultList
   * @param ec
   * @return
   * @throws EMCredentialException 
   */
  public static String doTestNewNamedCredFromUI(String credentialName, String storageTargetType,
      String credentialType, String credentialScope, String instTargetType, String targetName,
      String credentialDescription, String updateError, StringBuilder message, EMUICredTypeHandler credTypeHandler,
      AccessPageBean accessPageBean, EMTestCredentials testCredentialObj, List<EMTestResult> testResultList,
      EMCredential ec) throws EMCredentialException
  {
    // Non-null only after PAM provider attributes have been added, so the finally block restores
    // attributes only in that case.
    List<EMCredentialAttribute> originalAtts = null;
    // The cast requires ec to be an EMCredentialImpl; a null ec passes the cast and is reported by
    // isBadInput instead.
    EMCredentialImpl credImpl = (EMCredentialImpl) ec;
    try {
      //First Bad Input Checks
      if (isBadInput(credentialName, storageTargetType, credentialType, credentialScope, instTargetType, targetName,
          credTypeHandler, message, ec)) {
        return BAD_INPUT;
      }
      
      //add provider attributes temporarily; they are reset in the finally block
      EMDefaultCredTypeHandler hndlr = (EMDefaultCredTypeHandler) credTypeHandler;
      // Provider attributes are merged in only for PAM-backed credentials; other repositories test
      // ec with its own attributes.
      if (hndlr.isPAMRepositoryType() == true) {
        try {
          List<EMCredentialAttribute> providerAtts = hndlr.getPamAttributes();
          // addProviderAttributes returns the attribute list that was in place before, which
          // finally hands back to resetAttributes.
          originalAtts = credImpl.addProviderAttributes(providerAtts);
        }
        catch (EMCredentialException e) {
          message.append(e.getMessage());
          // The outer catch receives this InvalidInput and, because message is now non-empty,
          // rethrows it with the message text.
          throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
              e.getMessage(), e);
        }
      }
      
      EMCredentialInfo info = makeCredentialInfo(credentialName, credentialScope, instTargetType, targetName,
          credentialDescription, credTypeHandler);
      //Validate before you test.
      ec.validateCredential(info);
      // For this storage type the method returns right after validation without running a test,
      // and the caller branches on the returned string.
      if ("oracle_cloud_infrastructure".equals(storageTargetType)) {
        return "oracle_cloud_infrastructure";
      }
      // Only an instance-scoped credential names a target to test against, so any other scope asks
      // the page for test input through a popup.
      if (!credentialScope.equals(INSTANCE_SCOPE)) {
        message.append("showpopup_testinput()");
        return ADF_MESSAGE;
      }
      String tn = targetName;
      String tt = instTargetType;
      if (tn == null || tn.length() == 0) {
        // For instance scope isBadInput has already rejected an empty target name, so this check
        // repeats that guard just before the test call.
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "", "TARGET_NAME_NOT_SET");
      }
      EMTestResult testResult = testCredentialObj.testCredential(tn, tt, ec);
      testResultList.add(testResult);
      // A non-zero exit code means the test failed; the result stays in testResultList so the
      // result popup can show it.
      if (testResult.getExitCode() != 0) {
        message.append("showpopup_testresult();");
        return ADF_MESSAGE;
      }
    }//end try
    catch (EMCredentialException e) {
      if( s_log.isDebugEnabled() ){
        s_log.debug("Error", e);
      }
      // Callback failures open popup p3 rather than failing the action.
      if (e.getErrorCode() == EMCredentialException.ErrorCode.CallBackFailed) {
        updateError = e.getMessage();
        message.append("showpopup_p3();");
        return ADF_MESSAGE;
      }
      else if(e.getErrorCode() == EMCredentialException.ErrorCode.InvalidInput){
        // InvalidInput is rethrown carrying the text accumulated in message; when message is empty
        // the original exception is rethrown. The PAM branch above appends its error to message before throwing, so
        // that text reaches the caller.
        if (message.length() == 0) {
          throw e;
        }
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
            message.toString(), message.toString());
      }
      else {
        // Any other error code becomes BAD_INPUT with its message; a NullPointerException cause is
        // shown as the localized INTERNAL_ERROR text instead of its raw message.
        Throwable t = e.getCause();
        String msg = e.getMessage();
        if((t != null) && t instanceof NullPointerException){
          String nlsid = "INTERNAL_ERROR";
          msg = EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", 
              nlsid, null, nlsid);
        }
        message.append(msg);
        return BAD_INPUT;
      }
    }
    finally {
      if (originalAtts != null) {
        // Runs on success, on early return and on exception, so ec never keeps the temporary PAM
        // provider attributes after this call.
        credImpl.resetAttributes(originalAtts);
      }
    }
    // Reached only when an instance-scoped test ran and returned exit code 0.
    return "goto_mycreds";
  }//doTestNewNamedCredFromUI()

  /**
   * Checks each field in turn and appends a localized text for every failure instead of stopping
   * at the first, so message can collect several reasons; returns true if any check failed.
   * credentialScope must be non-null because equals is called on it. A null handler, or a PAM
   * handler without a storage key, throws instead of returning.
   */
  public static boolean isBadInput(String credentialName, String storageTargetType, String credentialType,
      String credentialScope, String instTargetType, String targetName, EMUICredTypeHandler credTypeHandler,
      StringBuilder message, EMCredential ec) throws EMCredentialException
  {

    boolean badInput = false;

    if (credentialName == null || credentialName.length() == 0) {
      message.append(EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
          "CRED_NAME_NOT_SET", "CRED_NAME_NOT_SET"));
      badInput = true;
    }//end name check.

    if (storageTargetType == null || storageTargetType.length() == 0) {
      String nlsid = "SELECT_TARGET_TYPE";
      message.append(EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", nlsid, null,
          nlsid));
      badInput = true;
    }//end storageTargetType check.

    if (credentialType == null || credentialType.length() == 0) {
      String nlsid = "SELECT_CREDENTIAL_TYPE";
      message.append(EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", nlsid, null,
          nlsid));
      badInput = true;
    }//end credentialType check.

    if (credentialScope.equals(INSTANCE_SCOPE)) {

      if (instTargetType == null || instTargetType.length() == 0) {
        String nlsid = "SELECT_INSTANCE_TARGET_TYPE";
        message.append(EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", nlsid, null,
            nlsid));
        badInput = true;
      }

      if (targetName == null || targetName.length() == 0) {
        String nlsid = "SELECT_ENTER_TARGET_NAME";
        message.append(EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", nlsid, null,
            nlsid));
        badInput = true;
      }
    }//for instance scope.
    
    // scope already checked. Now check the attributes
    if (credTypeHandler == null) {
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
          "credTypeHandler can not be accessed because guid is null");
    }
    // Cast credHandler to EMDefaultCredTypeHandler
    EMDefaultCredTypeHandler defaultHandler = (EMDefaultCredTypeHandler) credTypeHandler;
    // A PAM repository needs a storage credential key; null, empty or the placeholder "No
    // Storage/Cred Key registered" all count as missing.
    if (defaultHandler.getRepositoryType().equals("PAM")) {
      String pamStorageCredKey = defaultHandler.getPamStorageCredKey();
      // Verify Storage Credential Key
      if (pamStorageCredKey == null || pamStorageCredKey.isEmpty() 
            || pamStorageCredKey.equals("No Storage/Cred Key registered")) {
        String nlsid = "ENTER_PAM_CRED_KEY";
        message.append(EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
            nlsid, null,
            nlsid));
        badInput = true;
        // Throws at once, using the whole accumulated message (including earlier failures) as both
        // text and key. doSaveNewNamedCredFromUINormal lets it propagate, and
        // doTestNewNamedCredFromUI rethrows it with the same text.
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
            message.toString(), message.toString());
      }
    } //Check on PAM Storage Key
    //Test Credential object MUST NOT BE NULL
    if(ec == null){
      // A null credential object is reported like any other missing field, so the caller returns
      // BAD_INPUT before ec is used.
      String nlsid = "CREDENTIAL_NOT_FOUND";
      message.append(EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", 
          nlsid, null,
          nlsid));
      badInput = true;
    }
    return badInput;
  }//IsBadInput

  /**
   * Maps scope "global" to GLOBAL and "instance" to INSTANCE, and any other value to ONETASK; only
   * INSTANCE copies target name and type. For example, "instance" with an empty targetName throws
   * TARGET_NAME_NOT_SET before the type is checked. Returns null after posting a Faces error
   * message when the handler is not an EMDefaultCredTypeHandler, so a FacesContext must be current
   * in that case.
   */
  public static EMCredentialInfo makeCredentialInfo(String credentialName, String credentialScope,
      String instTargetType, String targetName, String credentialDescription, EMUICredTypeHandler credTypeHandler)
      throws EMCredentialException
  {
    EMCredentialInfo credinfo = EMCredentialObjectFactory.createCredentialInfo();
    credinfo.setCredDescription(credentialDescription);
    credinfo.setCredName(credentialName);
    if (credentialScope.equals(GLOBAL_SCOPE)) {
      credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
    }
    else if (credentialScope.equals(INSTANCE_SCOPE)) {
      credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
      if (targetName == null || targetName.length() == 0) {
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Target name not given",
            "TARGET_NAME_NOT_SET");
      }
      if (instTargetType == null || instTargetType.length() == 0) {
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, "Target name not given",
            "INST_TARGET_TYPE_NOT_SET");
      }
      credinfo.setTargetName(targetName);
      credinfo.setTargetType(instTargetType);
    }
    else {
      credinfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_ONETASK);
    }

    // From the credentialHandler, get the repository type and target ID key.
    if( !(credTypeHandler instanceof EMDefaultCredTypeHandler) ){
      s_log.warn("credTypeHandler not instance of EMDefaultCredTypeHandler. "
          + "Details: " +"handler class:"+credTypeHandler.getClass().getName());
      String nlsid = "INTERNAL_ERROR_REVIEW_EM_LOGS";
      //Prepare
      String message = EMCredentialUtil.getLocalizedString("oracle.sysman.core.sec.credstore.ui.rsc.CredSegmentMsg",
          nlsid, INTERNAL_ERROR_REVIEW_EM_LOGS);
      //Raise FacesMessage
      FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                      null, message.toString());
      // Requires a current JSF request; the error is posted with no client id, so it is not tied
      // to a single component.
      FacesContext.getCurrentInstance().addMessage(null, facesMessage);
      return null;
    }

    EMDefaultCredTypeHandler defaultHandler = (EMDefaultCredTypeHandler) credTypeHandler;

    if (defaultHandler.getRepositoryType().equals(defaultHandler.getRepoPAM())) {

      // Provider name is everything preceding the ":"
      int index = defaultHandler.getPamProvider().indexOf(":");
      credinfo.setStorageProvider(defaultHandler.getPamProvider().substring(0, index));
      credinfo.setStorageKey(defaultHandler.getPamStorageCredKey());
      credinfo.setStorageCredMapperGuid(defaultHandler.getPamCredMapperGuid());
    }
    // Set for every repository type, not only PAM.
    credinfo.setRepositoryType(defaultHandler.getRepositoryType());
    return credinfo;
  }//makeCredentialInfo()

  /**
   * Creates the credential in new mode or updates the one whose guid is in credguid, then saves
   * access grants for a new credential, and commits once at the end. Any exception skips the
   * commit, and the connection is closed in every case. Requires a non-null mode.
   */
  public static String doSaveNewNamedCredFromUINormal(String credentialName, String storageTargetType,
      String credentialType, String credentialScope, String instTargetType, String targetName,
      String credentialDescription, String mode, StringBuilder credguid, StringBuilder message,
      EMUICredTypeHandler credTypeHandler, AccessPageBean accessPageBean, boolean force, EMCredential cred)
      throws SQLException, EMAccessPageException, EMCredentialException
  {
    Connection conn = null;
    try {  
      //Bad Input First
      if (isBadInput(credentialName, storageTargetType, credentialType, credentialScope, instTargetType, targetName,
          credTypeHandler, message, cred)) {
        return BAD_INPUT;
      }
      //Make credentials
      EMCredentialInfo credinfo = makeCredentialInfo(credentialName, credentialScope, instTargetType, targetName,
          credentialDescription, credTypeHandler);
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // In edit mode this is the guid of the credential to update. In new mode the created guid is
      // appended to credguid, so the caller passes an empty builder and reads the new guid back
      // from it.
      String credentialGuid = credguid.toString();
      //credential validation is not done here - always false
      boolean validateCredObj = false;
      if (mode.equals(NEW_MODE)) {
        credentialGuid = cs.createCredential(conn, credinfo, cred, validateCredObj);
        credguid.append(credentialGuid);
      }
      else {
        // force is passed to the service unchanged, and validation stays off here as it does for
        // create.
        cs.updateCredential(conn, credentialGuid, credinfo, cred, force, validateCredObj);
      }
      // Save access only if it is a new credential
      if (NEW_MODE.equals(mode)) {
        // Access grants are written on the same connection before the commit, so the credential
        // and its grants are committed together.
        getAccessPageBean(accessPageBean, mode, credentialGuid).saveAllChanges(credentialGuid, conn);
      }
      conn.commit();
    }//end try
    finally {
      JDBCUtil.close(conn);
    }
    return "goto_mycreds";
  }//End doSaveNewNamedCredFromUINormal()

  /**
   * Returns the given bean unchanged when it is non-null. Otherwise it builds one for
   * NAMED_CREDENTIALS limited to private-role and user principals: an edit bean bound to credguid,
   * or an add bean in new mode.
   */
  public static AccessPageBean getAccessPageBean(AccessPageBean accessPageBean, String mode, String credguid)
  {
    if (accessPageBean == null) {
      List<EMPrincipalTypeInfo> filters = new ArrayList<EMPrincipalTypeInfo>(2);
      filters.add(EMPrincipalTypeInfo.PRIVATE_ROLE);
      filters.add(EMPrincipalTypeInfo.USER);
      if (!isNew(mode)) {
        if (credguid == null) {
          // Edit mode needs an existing guid to load the current grants.
          throw new IllegalArgumentException(" AccessPageBean can not be instatiated because guid is null");
        }
        accessPageBean = AccessPageObjectFactory.getAccessPageBeanInstanceForEdit(SECURITY_CLASS_NAME,
            DEFAULT_PRIVILEGE, credguid, filters);
      }
      else {
        accessPageBean = AccessPageObjectFactory.getAccessPageBeanInstanceForAdd(SECURITY_CLASS_NAME, DEFAULT_PRIVILEGE,
            filters);
      }
    }
    return accessPageBean;
  }
  
  /**
   * Null-safe: a null mode counts as not new, that is, as edit mode.
   */
  public static boolean isNew(String mode)
  {
    if (NEW_MODE.equals(mode)) {
      return true;
    }
    else {
      return false;
    }

  }
  
  /**
   * Joins the target to its host, the host's ARUID property and the ARU platform table to get the
   * OS name. Only the statement and result set are closed here; the caller keeps ownership of
   * conn.
   */
  public static String getOSPlatformName(Connection conn, String targetName, String targetType)
      throws SQLException
  {
    if(s_log.isDebugEnabled()){
      s_log.warn("Entry: targetName:" + targetName);
      s_log.warn("Entry: targetType:" + targetType);
    }
    PreparedStatement ps = null;
    ResultSet rs = null;
    String platformName = null;
    try {
      String sql = "SELECT aru_plat.em_os_name " +
          "FROM MGMT_TARGETS tgt, MGMT$TARGET_PROPERTIES host_prop, MGMT_ARU_PLATFORMS aru_plat " +
          "WHERE host_prop.target_name = tgt.host_name " +
          "AND host_prop.target_type = 'host' " +
          "AND host_prop.property_name = 'ARUID' " +
          "AND host_prop.property_value = aru_plat.platform_id " +
          "AND tgt.target_type = ? " +
          "AND tgt.target_name = ?";
      if(s_log.isDebugEnabled()){
        s_log.warn(sql);
      }
      ps = conn.prepareStatement(sql);
      ps.setString(1, targetType);
      ps.setString(2, targetName);
      rs = ps.executeQuery();
      // If several rows match, the last row read wins.
      while (rs.next()) {
        platformName = rs.getString(1);
      }
    }
    finally {
      oracle.sysman.util.jdbc.JDBCUtil.close(ps, rs);
      if(s_log.isDebugEnabled()){
        s_log.debug("Exit: return: credType:" + platformName);
      }
    }
    // No matching row, or a null column value, gives the literal "Not defined" rather than null.
    if (platformName == null) {
      platformName = "Not defined";
    }
    return platformName;
  }
}
