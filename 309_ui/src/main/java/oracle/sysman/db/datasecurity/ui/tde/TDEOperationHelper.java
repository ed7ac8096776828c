/*
 * Backs a keystore management page. It decides, from the current keystore's type, status and
 * auto-login flags, which actions the page may offer. It also runs the password change, the wallet
 * copy, auto-login wallet creation on cluster members, and the OKV wallet download. The
 * constructor takes the home model, the home view and two page models from TDEClassURLMapping, and
 * the methods read the keystore through homeModel.getTdeSummary().getKeystore(). On a RAC target
 * without a shared location, changePassword hands off to changeWalletPasswordOnRACNodes. Like the
 * other RAC methods, it lists the cluster's member targets, checks the keystore directory on each,
 * backs up an existing wallet file and then acts per member, collecting failures into one
 * EMApplicationException thrown after the loop.
 */
package oracle.sysman.db.datasecurity.ui.tde;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.datasecurity.model.tde.TDEHomeModel;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.datasecurity.tde.Keystore;
import oracle.sysman.db.datasecurity.tde.Wallet;
import oracle.sysman.db.datasecurity.tde.exceptions.OKVCredentialException;
import oracle.sysman.db.datasecurity.tde.exceptions.OKVWalletDownloadException;
import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystoreMigratePageModel;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystorePasswordChangePageModel;
import oracle.sysman.db.datasecurity.ui.tde.viewbean.TDEHomeView;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Methods named is... follow JavaBeans boolean getter naming. Each one recomputes its answer from
 * the summary held by the home model on every call instead of caching it, and most log the result
 * at debug level.
 */
public class TDEOperationHelper extends EMObject
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(TDEOperationHelper.class);
  /**
   * Base name of the message bundle; getResourceBundle loads it per locale, and
   * getEMApplicationException passes it so that header keys are looked up in the same bundle.
   */
  private String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
  /**
   * Package-visible and set once in the constructor. The RAC and flag methods read the keystore
   * through it, while downloadWalletFromOKV goes through getModel instead.
   */
  TDEHomeModel homeModel;
  TDEHomeView homeView;
  /**
   * Holds the TNS location, keystore password and HSM library location that
   * validateKeystoreMigrateForm checks, and the credentials that validateHostCredentials verifies.
   */
  KeystoreMigratePageModel ksMigratePageModel;
  /**
   * Supplies the old password (getPassword) and the new one (getConfirmNewPassword) to
   * changePassword and changeWalletPasswordOnRACNodes.
   */
  KeystorePasswordChangePageModel ksPasswordChangePageModel;
  /**
   * Gives the repository connection and the remote file separator that the RAC methods use to
   * build wallet paths on member hosts.
   */
  private TargetPropertyFinder tpf = null;

  /**
   * Captures the models once, so a later change to TDEClassURLMapping is not seen through these
   * fields. The home model must be non-null here, because the finder is read from it at once.
   */
  public TDEOperationHelper()
  {
    homeModel = TDEClassURLMapping.getTDEHomeModel();
    homeView = TDEClassURLMapping.getTDEHomeView();
    ksMigratePageModel = TDEClassURLMapping.getKSMigratePageModel();
    ksPasswordChangePageModel = TDEClassURLMapping.getKSPasswordChangePageModel();
    // Taken from the home model at construction and reused by every later repository call.
    tpf = homeModel.getTargetPropertyFinder();
  }
  
  /**
   * Changes the keystore password only when a keystore exists and either modify is allowed or the
   * database is pre-12. Otherwise it returns without a message. The old and new passwords and the
   * home model's credentials are set on the summary's wallet before a branch picks the RAC-wide,
   * the 12.1+ or the pre-12 path. Every failure leaves as an EMApplicationException, and one that
   * already has that type passes through after logging.
   */
  protected void changePassword()
  {
    try {
      if(homeModel != null) {
        Keystore keystore = (Keystore) homeModel.getTdeSummary().getKeystore();
        // The keystore is cast to Wallet for the setters below. A keystore object of another class
        // raises ClassCastException, which the Exception handler wraps.
        if(keystore != null && (isModifyKeystoreAllowed() || isPre12DB())) {
          ((Wallet) keystore).setTargetName(homeModel.getTargetName());
          ((Wallet) keystore).setTargetType(homeModel.getTargetType());
          EMCredsSegmentBean creds = homeModel.getCredsBean();
          ((Wallet) keystore).setCredsBean(creds);
          ((Wallet) keystore).setPassword(ksPasswordChangePageModel.getPassword());
          ((Wallet) keystore).setNewPassword(ksPasswordChangePageModel.getConfirmNewPassword());
          // Without a shared location, a RAC target gets the change on each cluster member through
          // its own private connection. Otherwise one change runs on the home model's connection.
          if(homeModel.isRACEnvironment() && !homeModel.isSharedLocationExists()) {
            s_log.debug("After successful CHANGE KEYSTORE PASSWORD: Starting the executing the change password sql across RAC nodes ");
            changeWalletPasswordOnRACNodes();
          } else {
            // The pre-12 path uses the password page model's credentials, not the home model's,
            // and reopens the wallet with the new password after the change.
            if(homeModel.isDBVersionEqualOrGreaterThan121()) {
              ((Wallet) keystore).changeKeystorePassword(homeModel.getEMConnection());
            } else {
              ((Wallet) keystore).changeKeystorePasswordForPre12DB(homeModel.getTargetName(), homeModel.getTargetType(), ksPasswordChangePageModel.getCredsBean(), homeModel.getEMConnection());
              ((Wallet) keystore).open(homeModel.getEMConnection(), ksPasswordChangePageModel.getConfirmNewPassword());
            }
          }
          // The dialog title is a fixed English string, while the body text comes from the
          // localized bundle.
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Keystore Password Change", getResourceBundle().getString("TDE_KEYSTORE_PASSWORD_CHANGE_SUCCESS"), true);
          // Clearing the page model and the summary's stored password keeps the entered passwords
          // from being reused by the next operation on this keystore.
          ksPasswordChangePageModel.resetValues();
          homeModel.getTdeSummary().getKeystore().setPassword(null);
          RefreshBean.refreshPage();
        }
      }
    } catch (EMApplicationException e) {
      // A failure already carrying a localized application message is logged and rethrown
      // unchanged, so its text reaches the page as it is.
      s_log.error("Error while changing keystore password ", e);
      throw e;
    } catch (Exception e) {
      s_log.error("Error while changing keystore password ", e);
      if(e == null)
        e = new Exception(getResourceBundle().getString("CHANGE_PASSWORD_ERROR"));
      // Any other Exception becomes an ERROR message whose summary and detail both hold the raw
      // message after the prefix 'Error -', with the original kept as cause.
      EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                               new LocalizedMessage("Error -" + e.getMessage()),
                                                                               new LocalizedMessage("Error -" + e.getMessage())); 
      throw new EMApplicationException(appMsg, e);
    } catch (Throwable e) {
      // Throwables that are not Exceptions are wrapped too, so a caller of this method only ever
      // sees EMApplicationException.
      s_log.error("Error while changing keystore password ", e);
      EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                               new LocalizedMessage("Error while changing keystore password -" + e.getMessage()),
                                                                               new LocalizedMessage("Error while changing keystore password -" + e.getMessage())); 
      throw new EMApplicationException(appMsg, e);      
    }
  }

  /**
   * Resets LoginController's login state for the home model's target name and type, using the HTTP
   * request of the current JSF context. It only logs afterwards, leaving the redirect to onLogout.
   */
  protected void beforeLogout(TDEHomeModel model)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    HashMap props = new HashMap();
    props.put("target", homeModel.getTargetName());
    props.put("type", homeModel.getTargetType());
    LoginController.resetLoginState(request, homeModel.getTargetName(), homeModel.getTargetType());
    s_log.debug("Logging out from the EM DB session ");
  }

  /**
   * Sends the browser back to the keystore home page for the given target, then marks the response
   * complete so JSF renders nothing more for this request. Returning null keeps navigation from
   * acting on the outcome.
   */
  protected String onLogout(String targetName, String targetType)
  {
    FacesContext fctx = FacesContext.getCurrentInstance();
    ExternalContext ectx = fctx.getExternalContext();
    // The target name and type are concatenated as given. For example, target db1 and type
    // oracle_database give the context path followed by
    // /faces/db-data-security-tde-home?target=db1&type=oracle_database.
    String url = ectx.getRequestContextPath() + "/faces/db-data-security-tde-home?target=" + targetName + "&type=" + targetType;
    s_log.debug("URL to be redirected after logging in again : " + url);
    try {
      ectx.redirect(url);
    } catch (IOException e) {
      // A failed redirect is only logged, and responseComplete still runs after it.
      s_log.error("IO Error occurred :", e);
    }          
    fctx.responseComplete();
    return null;
  }

  /**
   * Looks the bundle up for the client locale on every call. ResourceBundle caches loaded bundles,
   * falls back to the base bundle when the locale has none, and throws MissingResourceException if
   * the base is absent.
   */
  protected ResourceBundle getResourceBundle()
  {
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
    return resourceBundle;
  }

  protected void clearSelection()
  {
    RichTable cmpListTable =  null;
    RowKeySet rowKeySet = null;
    if (cmpListTable != null) {
      rowKeySet = cmpListTable.getSelectedRowKeys();
      if (rowKeySet != null) {
        rowKeySet.clear();
      }
    }
  }

  /**
   * Rejects the migrate page's host credentials in two stages. Missing credentials fail at once.
   * After that, the credential reference from the page's creds bean is verified remotely against
   * the home model's target. Every failure is raised through getEMApplicationException under the
   * HOST_CREDENTIALS header key.
   */
  protected void validateHostCredentials(KeystoreMigratePageModel ksMigrateModel)
  {
    if (ksMigrateModel.getHostCreds() == null) {
      Exception e1 = new Exception(getResourceBundle().getString("TDE_CREDENTIAL_REGION_ERROR"));
      throw(getEMApplicationException("HOST_CREDENTIALS", e1));
    }
    EMCredsSegmentBean credsBean = ksMigrateModel.getCredsBean();
    try {
      ArrayList result = 
          DBVerifyRemoteOp.verifyCredentials(tpf.getRepositoryConnection(),
                                             credsBean.getCredentialReference(), homeModel.getTargetName(),
                                             homeModel.getTargetType(), NLSUtil.getClientLocale());
      // The result list is read by position: exit value, severity, then error text.
      String exitValue = (String) result.get(0);
      String severity = (String) result.get(1);
      String error = (String) result.get(2);
      // Success means both severity and error text are empty. For example, severity '' with error
      // '' passes, while any non-empty error text fails and becomes the detail message.
      if (severity.length() > 0 || error.length() > 0) {
        Exception e1 = new Exception(error);
        throw(getEMApplicationException("HOST_CREDENTIALS", e1));
      }
    } catch (EMCredentialException e) {
      // A credential reference that cannot be resolved is reported under the same header, with the
      // credential exception as cause.
      throw(getEMApplicationException("HOST_CREDENTIALS", e));
    }
  }

  /**
   * Copies ewallet.p12 from the cluster member where the wallet was created to each other member
   * of the RAC. It fetches the file once through getFileFromEMD. For each remaining member it
   * requires OK directory existence and permission checks, backs up any existing file and puts the
   * fetched copy in place. Afterwards it removes the fetched copy and closes and reopens the
   * wallet on the source member. A non-RAC target skips all of this and returns normally.
   */
  protected void performCopyWalletOnRACNodes()
  {
    s_log.error("Inside Method performCopyWalletOnRACNodes() : Starting the copy of wallet on other RAC nodes ");

    Locale locale = NLSUtil.getClientLocale();
    OracleConnection repos = tpf.getRepositoryConnection();
    Keystore keystore = (Keystore) homeModel.getTdeSummary().getKeystore();
    // Remote path of the wallet file. For example, location /u01/wallet with separator / gives
    // /u01/wallet/ewallet.p12.
    String keystoreFileWithPath = keystore.getLocation() + tpf.getFileSeparator() + "ewallet.p12";
    List<String> errors = new ArrayList();
    String filePath = "";
    Vector<String> racNodes = new Vector<String>();
    EMCredentialReference emCredRef = null;
    try {
        // Credentials are resolved before any remote call. A failure aborts the copy with the
        // FAILED_TO_COPY_WALLET text followed by the credential error.
        emCredRef = homeModel.getCredsBean().getCredentialReference();
    } catch(EMCredentialException e) {
        s_log.error("Host credenetials error:", e);
        Exception e1 = new Exception(getResourceBundle().getString("FAILED_TO_COPY_WALLET")+e.getMessage());
        throw(getEMApplicationException("KEYSTORE_OPERATION_ERROR_HEADER",e1));
    }
    // A target counts as RAC either when the repository lists it as a cluster instance or when its
    // type is rac_database, compared ignoring case.
    if (RacTargetUtil.isClusterInstance(repos, homeModel.getTargetName()) || homeModel.getTargetType().equalsIgnoreCase("rac_database")) {

        String composite_target_type = "rac_database";
        String composite_target_name = homeModel.getTargetName();
        // For a member instance, the parent rac_database name is looked up so that getComps can
        // list every member of the cluster. A rac_database target is used as it is.
        if(!homeModel.getTargetType().equalsIgnoreCase(composite_target_type))
        composite_target_name = RacTargetUtil.getParent(repos,  homeModel.getTargetName(), "oracle_database");
        s_log.debug("Inside Method performCopyWalletOnRACNodes() : RAC name :" + composite_target_name);
        racNodes = RacTargetUtil.getComps(repos, composite_target_name, composite_target_type);
        // The instance name comes from the home connection. It is then replaced by the first
        // member target name that contains it, so the later remote calls receive a target name.
        String targetWhereWalletIsCreated = TDEService.getActiveInstanceNodeInRAC(homeModel.getEMConnection());
         // For example, instance dbx2 matches member target rac_dbx2 through indexOf and becomes
         // rac_dbx2. If no member contains it, the raw instance name is kept.
         for(String tname : racNodes) {           
             if(tname.indexOf(targetWhereWalletIsCreated) >= 0) {
                targetWhereWalletIsCreated = tname;
               break;
             }
         }
        
        try {
          // Fetches the wallet from the source member and returns the path where the copy was
          // stored. That path is the upload source below and the file removed afterwards. A
          // failure here stops the method before any member has been touched.
          filePath = DBCloneVerify.getFileFromEMD(repos, targetWhereWalletIsCreated, 
                                                  "oracle_database", emCredRef,keystoreFileWithPath,"ewallet",".p12",locale,true);
          s_log.debug("Inside Method performCopyWalletOnRACNodes() : Filepath from getBinaryFileFromEMD :" + filePath);
        } catch (Exception e) {
                s_log.error("Failed to retrieve the wallet from the database target in to EM host for copying"+
                        "wallet into other rac nodes:" , e);
                Exception e1 = new Exception(getResourceBundle().getString("FAILED_TO_COPY_FROM_TARGET_NODE") + targetWhereWalletIsCreated);
                throw(getEMApplicationException("KEYSTORE_OPERATION_ERROR_HEADER",e1));
        }
        s_log.debug("Inside Method performCopyWalletOnRACNodes() : Current logged in  RAC Node :" + targetWhereWalletIsCreated);
         // The node the wallet was taken from already has it, so it is not copied to
        racNodes.remove(targetWhereWalletIsCreated);
          // Each remaining member is handled on its own. A failed upload or a directory check that
          // is not OK adds a message, and the loop goes on to the next member.
          for(String targetName : racNodes){
            String dirExists = "";
            String dirPermissions = "";
            List dirExistsresultList = DBVerifyRemoteOp.dirExists(repos, targetName, "oracle_database", emCredRef,
                                                           keystore.getLocation(), locale);
            // The status string sits at index 3 of the result list. If no list comes back, the
            // status stays empty and the member is reported as a permission issue.
            if(dirExistsresultList != null && dirExistsresultList.size() >= 3)
            dirExists = (String)dirExistsresultList.get(3);
            List dirPermissionresultList = DBVerifyRemoteOp.dirPermission(repos, targetName, "oracle_database", emCredRef,
                                                           keystore.getLocation(), locale);
            if(dirPermissionresultList != null && dirPermissionresultList.size() >= 3)
            dirPermissions = (String)dirPermissionresultList.get(3);
            s_log.debug("Inside Method performCopyWalletOnRACNodes() : Dir exists ,permissions :" + dirExists + "," + dirPermissions);
            // Both checks must report OK, compared ignoring case. For example, OK and Ok pass,
            // while an empty string fails.
            if(dirExists.equalsIgnoreCase("OK") && dirPermissions.equalsIgnoreCase("OK")) {
                String fileExists = (String)DBVerifyRemoteOp.fileExists(repos, targetName, "oracle_database", emCredRef, keystoreFileWithPath, locale).get(3);
                s_log.debug("Inside Method performCopyWalletOnRACNodes() : Wallet file exists :"  + fileExists);
                // An existing wallet is first renamed to a backup named ewallet.p12_BKUPTS_
                // followed by the epoch milliseconds, for example
                // ewallet.p12_BKUPTS_1700000000000, so the previous file survives the overwrite.
                // An exception from backupFile is not caught here and ends the method.
                if(fileExists.equalsIgnoreCase("Ok")){
                  DBCloneVerify.backupFile(repos, targetName, "oracle_database", emCredRef,
                                          keystoreFileWithPath,
                                          keystore.getLocation() + tpf.getFileSeparator() +
                                          "ewallet.p12_BKUPTS_" + System.currentTimeMillis(), locale);
                  s_log.debug("Inside Method performCopyWalletOnRACNodes() : successfully backedup Wallet file exists :");
                }
                try {
                  s_log.debug("Inside Method performCopyWalletOnRACNodes() : Copying the wallet file to target node name :" + targetName + "  : location :" + keystore.getLocation());
                  // The destination is rebuilt from location and separator, giving the same path
                  // as keystoreFileWithPath.
                  DBCloneVerify.putFileToEMD(repos, targetName, "oracle_database",
                                           emCredRef, filePath,
                                           keystore.getLocation() + tpf.getFileSeparator() +
                                           "ewallet.p12",locale,true);
                } catch (Exception e) {
                  s_log.error("unable to copy keystore file on node with targetname=" + targetName, e);
                  // The message names the member so that the combined error lists each member that
                  // did not receive the file.
                  errors.add(getResourceBundle().getString("UNABLE_TO_COPY_KEYSTORE") + targetName);
                  continue;
                }
          } else {
            errors.add(getResourceBundle().getString("PERMISSION_ISSUE_FOUND") + targetName);
          }
         }
                
         try {
            // The fetched copy is removed through the source member's target, using the path
            // getFileFromEMD returned. A failure is only logged, because the uploads are already
            // done.
            DBCloneVerify.removeFile(repos,targetWhereWalletIsCreated,"oracle_database",emCredRef, filePath, locale);
            s_log.debug("Successfully removed the temp wallet file from EM location : " + filePath);
         }catch (Exception ex) {
                 s_log.error("Unable to remove tmp wallet file", ex);
         }
        //Closing and opening the wallet so that it will be in sync 
        EMConnection pvtConn = null;
        try {
             // The close and open run on a private connection to the source member, using the
             // password held in the summary's keystore. Only SQLException is caught, and it is
             // logged without adding to the error list.
             pvtConn = TDEDBConnectionUtil.createPrivateConnectionInRACEnv(targetWhereWalletIsCreated, "oracle_database");
            s_log.debug("Inside Method performCopyWalletOnRACNodes(): Successfully created pvt target connection" + 
                                                                   "target name : " + targetWhereWalletIsCreated + 
                                                                   "type :" + "oracle_database");
            if (pvtConn != null) {
               Wallet wallet = (Wallet) homeModel.getTdeSummary().getKeystore();
                 s_log.debug("Inside Method performCopyWalletOnRACNodes(): closing the wallet to be in sync after copy");
                 wallet.close(pvtConn, homeModel.getTdeSummary().getKeystore().getPassword());
                 s_log.debug("Inside Method performCopyWalletOnRACNodes(): opening the wallet to be in sync after copy");
                 wallet.open(pvtConn, homeModel.getTdeSummary().getKeystore().getPassword());
            }
           } catch(SQLException e) {
             s_log.error("Unable to close and open wallet", e);
           }
           try {
             if (pvtConn != null) {
               // Closed in its own try, so a close failure is logged but is not reported to the
               // user.
               pvtConn.close();
             }
           } catch (SQLException e) {
             pvtConn = null;
             s_log.error("Excepting while closing EM connection associated with target name " + targetWhereWalletIsCreated, e);
           }
   }
     // All member messages are joined with newlines after the ERROR text and thrown as one
     // exception. A copy that succeeded on some members still reports every member that failed.
     if (errors != null && errors.size() > 0) {
                    s_log.error("Error while createing keystore");
                    StringBuilder errorList = new StringBuilder();
                    for (String error : errors) {
                      errorList.append(error + "\n");
                      s_log.error("Errors : " + error);
                    }
                   Exception e = new Exception(getResourceBundle().getString("ERROR") +  errorList.toString());
                  throw(getEMApplicationException("KEYSTORE_OPERATION_ERROR_HEADER",e));
     }
  }

  /**
   * Changes the wallet password on every member of the RAC, each through a private connection,
   * using the old and new passwords from the password page model. For each member whose keystore
   * directory checks are OK and that already holds ewallet.p12, the file is first backed up as
   * ewallet.p12.BKUPTS_ followed by epoch milliseconds. The password change is attempted even when
   * those checks fail. Per-member errors are collected and thrown after the loop.
   */
  protected void changeWalletPasswordOnRACNodes()
  {
     s_log.debug("Inside  changeWalletPasswordOnRACNodes starting");
     Locale locale = NLSUtil.getClientLocale();
     OracleConnection repos = tpf.getRepositoryConnection();
     Keystore keystore = (Keystore) homeModel.getTdeSummary().getKeystore();
     String keystoreFile_P12_WithPath = keystore.getLocation() + tpf.getFileSeparator() + "ewallet.p12";
     List<String> errors = new ArrayList(10);
     String filePath = "";
     Vector<String> racNodes = new Vector<String>();
     EMCredentialReference emCredRef = null;
     try {
        emCredRef = homeModel.getCredsBean().getCredentialReference();
     } catch(EMCredentialException e) {
        s_log.error("Host credenetials error:", e);
        Exception e1 = new Exception(getResourceBundle().getString("CHANGE_PASSWORD_ERROR_RAC")+e.getMessage());
        throw(getEMApplicationException("KEYSTORE_OPERATION_ERROR_HEADER",e1));
     }
    // Same RAC test and parent lookup as the wallet copy. A non-RAC target skips the loop and
    // returns without error.
    if (RacTargetUtil.isClusterInstance(repos, homeModel.getTargetName()) || homeModel.getTargetType().equalsIgnoreCase("rac_database")) {
        String composite_target_type = "rac_database";
        String composite_target_name = homeModel.getTargetName();
        if(!homeModel.getTargetType().equalsIgnoreCase(composite_target_type))
        composite_target_name = RacTargetUtil.getParent(repos,  homeModel.getTargetName(), "oracle_database");
        s_log.debug("Inside Method changeWalletPasswordOnRACNodes() : RAC name :" + composite_target_name);
        racNodes = RacTargetUtil.getComps(repos, composite_target_name, composite_target_type);
        // Only logged here. Unlike the wallet copy, no member is left out of the loop below.
        String targetWhereWalletIsCreated = TDEService.getActiveInstanceNodeInRAC(homeModel.getEMConnection());
        s_log.debug("Inside Method changeWalletPasswordOnRACNodes() : Current logged in  RAC Node :" + targetWhereWalletIsCreated);
        for(String targetName : racNodes){
            String dirExists = "";
            String dirPermissions = "";
            List dirExistsresultList = DBVerifyRemoteOp.dirExists(repos, targetName, "oracle_database", emCredRef,
                                                           keystore.getLocation(), locale);
            if(dirExistsresultList != null && dirExistsresultList.size() >= 3)
            dirExists = (String)dirExistsresultList.get(3);
            List dirPermissionresultList = DBVerifyRemoteOp.dirPermission(repos, targetName, "oracle_database", emCredRef,
                                                           keystore.getLocation(), locale);
            if(dirPermissionresultList != null && dirPermissionresultList.size() >= 3)
            dirPermissions = (String)dirPermissionresultList.get(3);
            s_log.debug("Inside Method changeWalletPasswordOnRACNodes() : Dir exists ,permissions :" + dirExists + "," + dirPermissions);
            if(dirExists.equalsIgnoreCase("OK") && dirPermissions.equalsIgnoreCase("OK")) {
                String fileExists = (String)DBVerifyRemoteOp.fileExists(repos, targetName, "oracle_database", emCredRef, keystoreFile_P12_WithPath, locale).get(3);
                if(fileExists.equalsIgnoreCase("Ok")) {
                  s_log.debug("Inside Method changeWalletPasswordOnRACNodes() : wallet file exists"  + fileExists);
                  DBCloneVerify.backupFile(repos, targetName, "oracle_database", emCredRef,
                                           keystoreFile_P12_WithPath,
                                           keystore.getLocation() + tpf.getFileSeparator() +
                                           "ewallet.p12.BKUPTS_" + System.currentTimeMillis(), locale);
                  s_log.debug("Inside Method changeWalletPasswordOnRACNodes() : successfully backedup wallet file exists");
                 } 
            }
                 EMConnection pvtConn = null;
                 try {
                    pvtConn = TDEDBConnectionUtil.createPrivateConnectionInRACEnv(targetName, "oracle_database");
                    // The instance reached through the private connection is looked up only for
                    // the log line that follows.
                    String connectedInstance = TDEService.getActiveInstanceNodeInRAC(pvtConn);
                    s_log.debug("Inside Method changeWalletPasswordOnRACNodes(): Successfully created pvt target connection" + 
                                                                   "connectedInstance name : " + connectedInstance + 
                                                                   "type :" + "oracle_database");
                    if (pvtConn != null) {
                      Wallet wallet = (Wallet) homeModel.getTdeSummary().getKeystore();
                      // The passwords are set on the summary's wallet object, which is reused for
                      // every member of the loop.
                      wallet.setPassword(ksPasswordChangePageModel.getPassword()); 
                      wallet.setNewPassword(ksPasswordChangePageModel.getConfirmNewPassword());
                      s_log.debug("Inside Method changeWalletPasswordOnRACNodes(): Wallet status" + wallet.getStatus());
                      // Picks the path by version. Below 11.1, or at 12.1 and above,
                      // changeKeystorePassword runs on the member connection. From 11.1 up to
                      // 12.1, the pre-12 variant runs with the member's target name and the home
                      // model's credentials. For example, an 11.2 database is 11.1+ but not 12.1+,
                      // so it takes the else branch.
                      if (!homeModel.isDBVersionEqualOrGreaterThan111()  || homeModel.isDBVersionEqualOrGreaterThan121()) {
                           try {
                            wallet.changeKeystorePassword(pvtConn);
                          } catch (Exception cex) {
                           // A failure on one member is recorded and the loop continues. Members
                           // that came earlier already have the new password when the combined
                           // error is thrown.
                           errors.add(getResourceBundle().getString("EXCEPTION_ON_TARGET") + targetName + " : " + cex.getMessage());
                           s_log.error("Inside Method changeWalletPasswordOnRACNodes(): Error while changing password", cex);
                          }
                       } else {
                          try {
                           wallet.changeKeystorePasswordForPre12DB(targetName, "oracle_database", homeModel.getCredsBean(), pvtConn);  
                          } catch(Exception ef) { 
                           errors.add(getResourceBundle().getString("EXCEPTION_ON_TARGET") + targetName + " : " + ef.getMessage());
                           s_log.error("Inside Method changeWalletPasswordOnRACNodes(): Error while changing password", ef);     
                        }
                    }
                    } else {
                         // A null private connection is recorded as a connection problem for that
                         // member.
                         errors.add(getResourceBundle().getString("PROBLEM_CONNECTION_TARGET") + targetName);
                    }
                    s_log.debug("Inside Method changeWalletPasswordOnRACNodes(): Change password success on node :" + 
                            targetName);
                 } catch (SQLException e) {
                    // An SQLException raised while connecting to the member or querying it is
                    // recorded under that member's name.
                    errors.add(getResourceBundle().getString("EXCEPTION_ON_TARGET") + targetName + " :" + e.getMessage());
                    s_log.error("Excepting while changing the  wallet password on target name " + targetName, e);
                 }
                 try {
                        if (pvtConn != null) {
                             s_log.debug("Inside Method changeWalletPasswordOnRACNodes(): Closing the pvt target connection " +
                                          " target name : " + targetName + "type :" + "oracle_database");
                          pvtConn.close();
                        }
                 } catch (SQLException e) {
                   pvtConn = null;
                   s_log.error("Excepting while closing EM connection associated with target name " + targetName, e);
                 }
         }
    }
        // Messages are appended back to back with no separator, after the
        // CHANGE_PASSWORD_ERROR_RAC text.
        if(errors != null && errors.size() > 0) {
          StringBuilder error = new StringBuilder();
          for(String err : errors) {
            error.append(err);
            s_log.error("Excepting while changing the  wallet password on target name " + err);
          }
          Exception e1 = new Exception(getResourceBundle().getString("CHANGE_PASSWORD_ERROR_RAC")+error.toString());
          throw(getEMApplicationException("KEYSTORE_OPERATION_ERROR_HEADER",e1));
        }
    }
     
  /**
   * Creates an auto-login or local auto-login keystore on every member of the RAC, according to
   * the flags already set on the summary's wallet. For each member it checks the keystore
   * directory, backs up an existing cwallet.sso as cwallet.sso.BKUPTS_ followed by epoch
   * milliseconds, then connects privately and runs the create call for that version. Failures are
   * collected and thrown together with the AUTO_LOGIN_WALLET_ERROR_RAC prefix.
   */
  protected void createAutoOpenWalletOnRACNodes()
  { 
    s_log.debug("Inside createAutoOpenWalletOnRACNodes starting");
    Locale locale = NLSUtil.getClientLocale();
    OracleConnection repos = tpf.getRepositoryConnection();
    Keystore keystore = (Keystore) homeModel.getTdeSummary().getKeystore();
    // The file checked and backed up here is cwallet.sso, not ewallet.p12.
    String keystoreFileWithPath = keystore.getLocation() + tpf.getFileSeparator() + "cwallet.sso";
    List<String> errors = new ArrayList(10);
    String filePath = "";
    Vector<String> racNodes = new Vector<String>();
    EMCredentialReference emCredRef = null;
    try {
         emCredRef = homeModel.getCredsBean().getCredentialReference();
    } catch(EMCredentialException e) {
        s_log.error("Host credenetials error:", e);
        Exception e1 = new Exception(getResourceBundle().getString("AUTO_LOGIN_WALLET_ERROR_RAC")+e.getMessage());
        throw(getEMApplicationException("KEYSTORE_OPERATION_ERROR_HEADER",e1));
    }
    // Same RAC test as the other cluster methods. A non-RAC target does nothing and returns
    // normally.
    if (RacTargetUtil.isClusterInstance(repos, homeModel.getTargetName()) || homeModel.getTargetType().equalsIgnoreCase("rac_database")) {
     
        String composite_target_type = "rac_database";
        String composite_target_name = homeModel.getTargetName();
        if(!homeModel.getTargetType().equalsIgnoreCase(composite_target_type))
           composite_target_name = RacTargetUtil.getParent(repos,  homeModel.getTargetName(), "oracle_database");
        s_log.debug("Inside Method createAutoOpenWalletOnRACNodes() : RAC name :" + composite_target_name);
        racNodes = RacTargetUtil.getComps(repos, composite_target_name, composite_target_type);
        // Only logged. Every member, including the one the home connection uses, gets the create
        // call.
        String targetWhereWalletIsCreated = TDEService.getActiveInstanceNodeInRAC(homeModel.getEMConnection());
        s_log.debug("Inside Method createAutoOpenWalletOnRACNodes() : Current logged in  RAC Node :" + targetWhereWalletIsCreated);
        for(String targetName : racNodes){ 
           String dirExists = "";
           String dirPermissions = "";
           List dirExistsresultList = DBVerifyRemoteOp.dirExists(repos, targetName, "oracle_database", emCredRef,
                                                  keystore.getLocation(), locale);
           if(dirExistsresultList != null && dirExistsresultList.size() >= 3)
           dirExists = (String)dirExistsresultList.get(3);
           List dirPermissionresultList = DBVerifyRemoteOp.dirPermission(repos, targetName, "oracle_database", emCredRef,  
                                                  keystore.getLocation(), locale);
           if(dirPermissionresultList != null && dirPermissionresultList.size() >= 3)
            dirPermissions = (String)dirPermissionresultList.get(3);
            s_log.debug("Inside Method createAutoOpenWalletOnRACNodes() : Dir exists ,permissions :" + dirExists + "," + dirPermissions);
            if(dirExists.equalsIgnoreCase("OK") && dirPermissions.equalsIgnoreCase("OK")) {
                String fileExists = (String)DBVerifyRemoteOp.fileExists(repos, targetName, "oracle_database", emCredRef, keystoreFileWithPath, locale).get(3);
                if(fileExists.equalsIgnoreCase("Ok")) {
                   s_log.debug("Inside Method createAutoOpenWalletOnRACNodes() : wallet file exists"  + fileExists);
                   DBCloneVerify.backupFile(repos, targetName, "oracle_database", emCredRef,
                                           keystoreFileWithPath,
                                           keystore.getLocation() + tpf.getFileSeparator() +
                                           "cwallet.sso.BKUPTS_" + System.currentTimeMillis(), locale);
                   s_log.debug("Inside Method createAutoOpenWalletOnRACNodes() : successfully backedup wallet file exists");
                 } 
            }
                 EMConnection pvtConn = null;
                 try {
                     pvtConn = TDEDBConnectionUtil.createPrivateConnectionInRACEnv(targetName, "oracle_database");
                     String connectedInstance = TDEService.getActiveInstanceNodeInRAC(pvtConn);
                     s_log.debug("Inside Method createAutoOpenWalletOnRACNodes(): Successfully created pvt target connection connectedInstance target name : " + 
                                                                     connectedInstance + 
                                                                   "type :" + "oracle_database");
                     if (pvtConn != null) {
                         Wallet wallet = (Wallet) homeModel.getTdeSummary().getKeystore();
                         s_log.debug("Inside Method createAutoOpenWalletOnRACNodes(): Wallet with AUTO LOGIN option " + wallet.isAutoOpen() + " LOCAL AUTO LOGIN :"+ wallet.isLocalAutoOpen());                         
                         // Same version split as the password change. Below 11.1, or at 12.1 and
                         // above, the plain auto-login flag is checked before local auto-login.
                         // From 11.1 up to 12.1, the pre-12 variants run and local auto-login is
                         // checked first. If neither flag is set, nothing is created and the
                         // member is still logged as done.
                         if(!homeModel.isDBVersionEqualOrGreaterThan111() || homeModel.isDBVersionEqualOrGreaterThan121()) {
                              if(wallet.isAutoOpen()) {
                                wallet.createAutoOpenKeystore(pvtConn);
                              } else if(wallet.isLocalAutoOpen()) {
                                  wallet.createLocalAutoOpenKeystore(pvtConn);
                              }
                         } else {
                              if(wallet.isLocalAutoOpen()) {
                                  wallet.createLocalAutoOpenKeystorePre12DB(pvtConn, locale, targetName, "oracle_database", homeModel.getCredsBean());
                              } else if(wallet.isAutoOpen()) {
                                  wallet.createAutoOpenKeystorePre12DB(pvtConn, locale, targetName, "oracle_database", homeModel.getCredsBean());
                              }
                         }  
                           
                     }else {
                         errors.add(getResourceBundle().getString("PROBLEM_CONNECTION_TARGET") + targetName);
                     }
                     s_log.debug("Inside Method createAutoOpenWalletOnRACNodes(): AUTO/LOCAL AUTO WALLET successfully created on node :" + targetName);
                 }catch (SQLException e) {
                     s_log.error("Exception while creating auto login wallet on target name " + targetName, e);
                     errors.add(getResourceBundle().getString("EXCEPTION_ON_TARGET") + targetName + " : " + e.getMessage());
                 } catch(Exception ex) {
                     s_log.error("Exception while creating auto login wallet on target name " + targetName, ex);
                     errors.add(getResourceBundle().getString("EXCEPTION_ON_TARGET") + targetName + " : " + ex.getMessage());
                 }
                 try {
                        if (pvtConn != null) {
                             s_log.debug("Inside Method createAutoOpenWalletOnRACNodes(): Closing the pvt target connection " +
                                          " target name : " + targetName + "type :" + "oracle_database");
                          pvtConn.close();
                        }
                 } catch (SQLException e) {
                   pvtConn = null;
                   s_log.error("Excepting while closing EM connection associated with target name " + targetName, e);
                 }
         }
    }
        if(errors != null && errors.size() > 0) {
          StringBuilder error = new StringBuilder();
          for(String err : errors) {
            error.append(err);
            s_log.error("Excepting while changing the  wallet password on target name " + err);
          }
          Exception e1 = new Exception(getResourceBundle().getString("AUTO_LOGIN_WALLET_ERROR_RAC")+error.toString());
          throw(getEMApplicationException("KEYSTORE_OPERATION_ERROR_HEADER",e1));
        }
  }

  protected boolean isSharedLocationExists()
  {
    return homeModel.isSharedLocationExists();
  }

  /**
   * Builds an ERROR message. Its summary is the bundle entry named by resouceBundleKey in rb, and
   * its detail is the exception's localized message. The method then throws the exception itself,
   * so a call written as throw(getEMApplicationException(...)) ends at this call.
   */
  protected EMApplicationException getEMApplicationException(String resouceBundleKey, Exception e)
  {
    EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                             new LocalizedMessage(rb, resouceBundleKey),
                                                                             new LocalizedMessage(e.getLocalizedMessage()));
    throw(new EMApplicationException(appMsg, e));
  }

  /**
   * Returns true when the form is invalid. The flag is set when the TNS location, the keystore
   * password or the HSM library location is null or empty. For example, TNS location /net/admin,
   * password x and HSM library '' give true, and only all three non-empty give false.
   */
  protected boolean validateKeystoreMigrateForm()
  {
      boolean validationError = false;
      String tnsAdminLoc = ksMigratePageModel.getTNSLocation();
      String walletPassword = ksMigratePageModel.getSoftPassword();
      String hsmLibLoc = ksMigratePageModel.getHsmLibLocation();
      if(tnsAdminLoc == null || tnsAdminLoc.length() <= 0
        || walletPassword == null || walletPassword.length() <= 0
        || hsmLibLoc == null || hsmLibLoc.length() <= 0) {
        validationError = true;
      } else {
        validationError = false;
      }
      return validationError;
  }

  // This Method is to display Faces validation message
  public String showValidationMessage(String msg)
  {
    FacesMessage fm = new FacesMessage(msg);
    fm.setSeverity(FacesMessage.SEVERITY_ERROR);
    FacesContext fc = FacesContext.getCurrentInstance();
    // A null client id adds the message as a global one, not tied to any component.
    fc.addMessage(null, fm);
    // A null outcome keeps the current view when the method is used as an action.
    return null;
  }

  /**
   * Compares the keystore type to ASM ignoring case. The summary must hold a keystore, because it
   * is read without a null check.
   */
  public boolean isIsKeystoreASMType()
  {
    Keystore keystore = (Keystore) homeModel.getTdeSummary().getKeystore();
    if (keystore.getType().equalsIgnoreCase("ASM")) {
      return true;
    }
    return false;
  }
  
  /**
   * True for HSM or OKV keystores through checkHSMorOKV, which also gives false for a null
   * keystore.
   */
  public boolean isIsKeystoreHSMType()
  {
    Keystore keystore = (Keystore) homeModel.getTdeSummary().getKeystore();
    if (checkHSMorOKV(keystore)) {
      return true;
    }
    return false;
  }

  /**
   * Backup is offered only for a keystore that is not auto-login, is neither HSM nor OKV, and has
   * status OPEN or OPEN_NO_MASTER_KEY. For example, a wallet with status OPEN and no auto-login
   * flag gives true, while the same wallet with local auto-login set returns false at the first
   * check.
   */
  public boolean isBackupKeystoreAllowed()
  {
    boolean backupKeyStoreAllowed = false;
    //export backup option is not supported for auto login/local auto login wallet
    if(isAutoLoginKeystore()){
        s_log.debug("is backupKeyStoreAllowed : " + backupKeyStoreAllowed);
        return backupKeyStoreAllowed;
    }
    TDEHomeModel model = homeModel;   
    if (model != null) {
        Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
        if(keystore != null) {
            if(!checkHSMorOKV(keystore) && (keystore.getStatus().equalsIgnoreCase("OPEN") ||
                 keystore.getStatus().equalsIgnoreCase("OPEN_NO_MASTER_KEY"))) {
                     backupKeyStoreAllowed = true;
            }

        } 
    }
    s_log.debug("is backupKeyStoreAllowed : " + backupKeyStoreAllowed);
    return backupKeyStoreAllowed;
    
  }
  
  /**
   * Either flag counts, so the checks that refuse auto-login keystores treat plain and local
   * auto-login alike. A null keystore counts as not auto-login.
   */
  public boolean isAutoLoginKeystore() 
  {
       Keystore keystore = (Keystore) homeModel.getTdeSummary().getKeystore();
       if(keystore != null) {
          return (keystore.isAutoOpen() || keystore.isLocalAutoOpen());
       }  
       return false;  
  }
   
   // Reverse migrate is enabled only for HSM/OKV keystores on 12.1+ that have encrypted columns or tablespaces.
   public boolean isReverseMigrateEnabled()
   {
     boolean isReverseMigrateEnabled = false;
     TDEHomeModel model = homeModel;
     if(model != null && model.isDBVersionEqualOrGreaterThan121()) {
       Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
        if(keystore != null && checkHSMorOKV(keystore)) {
          // Either count above zero is enough. For example, 0 encrypted columns and 2 encrypted
          // tablespaces enable it.
          if(model.getTdeSummary().getNoOfEncryptedColumns() > 0 || model.getTdeSummary().getNoOfEncryptedTableSpaces() > 0) {
            isReverseMigrateEnabled = true;
          }
        }
     }
     s_log.debug("Reverse Migrate disabled due to no data encryption : " + isReverseMigrateEnabled);      
    return isReverseMigrateEnabled;
  }
    
  /**
   * Requires an HSM or OKV keystore that is not auto-login, has status OPEN or OPEN_NO_MASTER_KEY,
   * and sits on a 12.1+ database. Unlike isReverseMigrateEnabled, it does not look at encrypted
   * column or tablespace counts.
   */
  public boolean isReverseMigrateAllowed()
  {
    boolean isReverseMigrateAllowed = false;
    //Reverse migrate is not supported for auto login/local auto login wallet
    if(isAutoLoginKeystore()){
           s_log.debug("isReverseMigrateAllowed : " + isReverseMigrateAllowed);
           return isReverseMigrateAllowed;
    }
    if(!isHSMKeystoreOpen()) {
      s_log.debug("isReverseMigrateAllowed : " + isReverseMigrateAllowed);
      return isReverseMigrateAllowed;
    }
    TDEHomeModel model = homeModel;
    if(model != null && model.isDBVersionEqualOrGreaterThan121()) {
      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
      if(keystore != null && checkHSMorOKV(keystore)){
        isReverseMigrateAllowed = true;
      }
    }
    s_log.debug("isReverseMigrateAllowed : " + isReverseMigrateAllowed);
    return isReverseMigrateAllowed;
  }  
    
  /**
   * The two version rules below are checked one after the other, and either can set the flag. They
   * never both match, because isPre12DB is false on 12.1+. For example, an 11.2 database with a
   * CLOSED wallet is offered create, while a 12.1 database with a CLOSED wallet is not.
   */
  public boolean isCreateKeystoreAllowed()
  {
    boolean createKeystoreAllowed = false;
    //Create new Keystore option is not supported for auto login/local auto login wallet
    if(isAutoLoginKeystore()){
           s_log.debug("createKeystoreAllowed : " + createKeystoreAllowed);
           return createKeystoreAllowed;
    }
    TDEHomeModel model = homeModel;
    if (model != null) {
      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
      if(keystore != null && !checkHSMorOKV(keystore)) {
        // 12.1+ : create is offered when the keystore status is NOT_AVAILABLE
        if(model.isDBVersionEqualOrGreaterThan121() && (keystore.getStatus() != null && keystore.getStatus().equalsIgnoreCase("NOT_AVAILABLE"))) {
          createKeystoreAllowed = true;
        }
        // Pre-12c : create is offered when the keystore is closed
        if(isPre12DB() && (keystore.getStatus() != null && keystore.getStatus().equalsIgnoreCase("CLOSED"))) {
          createKeystoreAllowed = true;
        }
      } 
    }
    s_log.debug("createKeystoreAllowed : " + createKeystoreAllowed);
    return createKeystoreAllowed;
  }

    /**
     * True only when the home model reports the database as below both 12.1 and 12.2. For example,
     * 11.2 gives true and 12.1 gives false.
     */
    protected boolean isPre12DB() {
      return (!homeModel.isDBVersionEqualOrGreaterThan121() && !homeModel.isDBVersionEqualOrGreaterThan122());
    }

  /**
   * For a keystore that is neither HSM nor OKV, modify needs a wallet type other than UNKNOWN and
   * a status other than NOT_AVAILABLE, and both must be non-null. The auto-login check runs first
   * and returns false even when the keystore would otherwise qualify.
   */
  public boolean isModifyKeystoreAllowed()
  {
    boolean modifyKeyStoreAllowed = false; 
    //Modify option is not supported for auto login/local auto login wallet
    if(isAutoLoginKeystore()){
           s_log.debug("modifyKeyStoreAllowed : " + modifyKeyStoreAllowed);
           return modifyKeyStoreAllowed;
    }
    TDEHomeModel model = homeModel;
    if (model != null) {
      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
      if(keystore != null && !checkHSMorOKV(keystore)) {
        if(keystore.getWalletType() != null && keystore.getStatus() != null &&
           !keystore.getWalletType().equalsIgnoreCase("UNKNOWN") &&
            !keystore.getStatus().equalsIgnoreCase("NOT_AVAILABLE")) {
               modifyKeyStoreAllowed = true;
           }
      }   
    }
    // Reached only for keystores that are not auto-login. An open HSM or OKV keystore sets the
    // flag regardless of the checks above.
    if(isHSMKeystoreOpen()) {
       modifyKeyStoreAllowed = true;
    }      
    s_log.debug("modifyKeyStoreAllowed : " + modifyKeyStoreAllowed);
    return modifyKeyStoreAllowed;
  }
  
  /**
   * True for an HSM or an OKV keystore, not only HSM, whose status is OPEN or OPEN_NO_MASTER_KEY.
   */
  public boolean isHSMKeystoreOpen()
  {
    boolean isHSM = false;
    TDEHomeModel model = homeModel;
    if (model != null) {
      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
      if(keystore != null) {
        if(checkHSMorOKV(keystore) && (keystore.getStatus().equalsIgnoreCase("OPEN") ||
          keystore.getStatus().equalsIgnoreCase("OPEN_NO_MASTER_KEY"))) {
          isHSM = true;
        }
      }  
    }  
    s_log.debug("isHSMKeystoreOpen : " + isHSM);
    return isHSM;
  }

  /**
   * Export needs a keystore that is neither HSM nor OKV, with status OPEN or OPEN_NO_MASTER_KEY.
   * Unlike backup and import, auto-login keystores are not refused.
   */
  public boolean isExportOfKeystoreAllowed()
  {
    boolean exportOfKeystoreAllowed = false; 
    if(isHSMKeystoreOpen()) {
        s_log.debug("is exportOfKeystoreAllowed : " + exportOfKeystoreAllowed);
        return exportOfKeystoreAllowed;
    }    
    TDEHomeModel model = homeModel;
    if (model != null) {      
      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
      if(keystore != null && !checkHSMorOKV(keystore)) {
        if(keystore.getStatus().equalsIgnoreCase("OPEN") ||
           keystore.getStatus().equalsIgnoreCase("OPEN_NO_MASTER_KEY")) {
             exportOfKeystoreAllowed = true;
        }
      }
    }
    s_log.debug("is exportOfKeystoreAllowed : " + exportOfKeystoreAllowed);
    return exportOfKeystoreAllowed;
  }

  /**
   * Same open-status rule as export, but an auto-login keystore is also refused. The open HSM or
   * OKV check runs first.
   */
  public boolean isImportOfKeystoreAllowed()
  {
    boolean importOfKeyStoreAllowed = false;
    if(isHSMKeystoreOpen()) {
       s_log.debug("is importOfKeyStoreAllowed :" + importOfKeyStoreAllowed);
       return importOfKeyStoreAllowed;
    }  
    //Import option is not supported for auto login/local auto login wallet
    if(isAutoLoginKeystore()){
           s_log.debug("is importOfKeyStoreAllowed :" + importOfKeyStoreAllowed);
           return importOfKeyStoreAllowed;
    }
    TDEHomeModel model = homeModel;
    if (model != null) {
      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
      if(keystore != null && !checkHSMorOKV(keystore)) {
        if(keystore.getStatus().equalsIgnoreCase("OPEN") ||
              keystore.getStatus().equalsIgnoreCase("OPEN_NO_MASTER_KEY")) {
           importOfKeyStoreAllowed = true;
        }
      }
    }
    s_log.debug("is importOfKeyStoreAllowed :" + importOfKeyStoreAllowed);
    return importOfKeyStoreAllowed;
  }

  /**
   * Open is offered for a keystore of any type, HSM and OKV included, when its status is CLOSED
   * ignoring case.
   */
  public boolean isKeystoreOpenAllowed()
  {
    boolean keystoreOpenAllowed = false; 
    TDEHomeModel model = homeModel;
    if (model != null) {
      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
      if(keystore != null) {
        if(keystore.getStatus().equalsIgnoreCase("CLOSED")) {
          keystoreOpenAllowed = true;
        }
      }
    }
    s_log.debug("is keystoreOpenAllowed : " + keystoreOpenAllowed);
    return keystoreOpenAllowed;
  }

  /**
   * Close is offered for any keystore with status OPEN or OPEN_NO_MASTER_KEY, regardless of type
   * or auto-login flags.
   */
  public boolean isKeystoreCloseAllowed()
  {
    boolean keystoreCloseAllowed = false;
    TDEHomeModel model = homeModel;
    if (model != null) {
      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();      
      if(keystore != null) {
        if(keystore.getStatus().equalsIgnoreCase("OPEN") ||
           keystore.getStatus().equalsIgnoreCase("OPEN_NO_MASTER_KEY")) {
           keystoreCloseAllowed = true;
        }
      }
    }
    s_log.debug("is keystoreCloseAllowed : " + keystoreCloseAllowed);
    return keystoreCloseAllowed;
  }
  
  /**
   * Reports whether the wallet already has either auto-login flag. The summary's keystore is cast
   * to Wallet, so it must be one. This is the read side of the JavaBeans pair with
   * setAutoOpenAllowed.
   */
  public boolean isAutoOpenAllowed()
  {
    boolean autoOpenAllowed = false;
    TDEHomeModel model = homeModel;
    if (model != null) {
      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
      if(keystore != null) {
            Wallet wallet = (Wallet) keystore;
            if (wallet.isAutoOpen() || wallet.isLocalAutoOpen()) {
                autoOpenAllowed = true;
                
            }
      }
    }
    s_log.debug("is autoOpenAllowed : " + autoOpenAllowed);
    return autoOpenAllowed;
  }

  /**
   * Setting true selects plain auto-login and clears local auto-login, so
   * createAutoOpenWalletOnRACNodes then takes the plain auto-login branch for every version.
   * Setting false clears both, so isAutoOpenAllowed then returns false even if local auto-login
   * was set before.
   */
  public void setAutoOpenAllowed(boolean autoOpen)
  {
     
    TDEHomeModel model = homeModel;
    if (model != null) {
      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
      if(keystore != null) {
              Wallet wallet = (Wallet) keystore;
              if(autoOpen) {
                 wallet.setAutoOpen(true);
                 wallet.setLocalAutoOpen(false);
              } else {
                 wallet.setAutoOpen(false);
                 wallet.setLocalAutoOpen(false);
              }
      }
    }        
 }  
  
  /**
   * Allowed for a keystore of any type with status OPEN or OPEN_NO_MASTER_KEY, unless it is
   * auto-login.
   */
  public boolean isMasterKeyCreateAllowed()
  {
    boolean masterKeyCreateAllowed = false;
    //Create new MasterKey option is not supported for auto login/local auto login wallet
    if(isAutoLoginKeystore()){
           s_log.debug("is masterKeyCreateAllowed :" + masterKeyCreateAllowed);
           return masterKeyCreateAllowed;
    }
    TDEHomeModel model = homeModel;
    if (model != null) {
      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
      if(keystore != null) {
        if(keystore.getStatus().equalsIgnoreCase("OPEN") ||
        keystore.getStatus().equalsIgnoreCase("OPEN_NO_MASTER_KEY")) {
          masterKeyCreateAllowed = true;
        }
      }
    }   
    s_log.debug("is masterKeyCreateAllowed :" + masterKeyCreateAllowed);
    return masterKeyCreateAllowed;
  }
  
  /**
   * Same rule as master key creation: open status and not auto-login, with no check on keystore
   * type.
   */
  public boolean isRekeyAllowed()
  {
    boolean isRekeyAllowed = false;
    //Rekey option is not supported for auto login/local auto login wallet
    if(isAutoLoginKeystore()){
           s_log.debug("is isRekeyAllowed :" + isRekeyAllowed);
           return isRekeyAllowed;
    }

    TDEHomeModel model = homeModel;
    if (model != null) {
      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
      if(keystore != null) {
        if(keystore.getStatus().equalsIgnoreCase("OPEN") ||
         keystore.getStatus().equalsIgnoreCase("OPEN_NO_MASTER_KEY")) {
          isRekeyAllowed = true;
        }
      }
    }
    s_log.debug("is isRekeyAllowed : " + isRekeyAllowed);
    return isRekeyAllowed;
  }
  
  /**
   * Unlike the other checks, only status OPEN counts here, so OPEN_NO_MASTER_KEY gives false. The
   * home model is used without a null check.
   */
  public boolean isKeystoreOpen()
  {
    boolean keystoreOpen = false;
    Keystore keystore = (Keystore) homeModel.getTdeSummary().getKeystore();
    if (keystore != null) {
      if (keystore.getStatus().equalsIgnoreCase("OPEN")) {
        keystoreOpen = true;
      }
    } 
    else{ keystoreOpen = false; }
    return keystoreOpen;
  }
  
  /**
   * True only for status OPEN_NO_MASTER_KEY on a keystore that is not auto-login. An auto-login
   * keystore in that status gives false.
   */
  public boolean isKeystoreStatusOpenNoMasterKey() {
	  boolean isKeystoreStatusOpenNoMasterKey = false;
	  //isKeystoreStatusOpenNoMasterKey option is not supported for auto login/local auto login wallet
	    if(isAutoLoginKeystore()){
	           s_log.debug("is isKeystoreStatusOpenNoMasterKey :" + isKeystoreStatusOpenNoMasterKey);
	           return isKeystoreStatusOpenNoMasterKey;
	    }
	    TDEHomeModel model = homeModel;
	    if (model != null) {
	      Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
	      if(keystore != null) {
	        if(keystore.getStatus().equalsIgnoreCase("OPEN_NO_MASTER_KEY")) {
	        	isKeystoreStatusOpenNoMasterKey = true;
	        }
	      }
	    }
	    s_log.debug("is isKeystoreStatusOpenNoMasterKey : " + isKeystoreStatusOpenNoMasterKey);
	    return isKeystoreStatusOpenNoMasterKey;
  }
  
  /**
   * Acts only on the ok outcome of the dialog; any other outcome does nothing. It uses getModel
   * rather than the stored homeModel and requires that host credentials are present and that the
   * two entered keystore passwords match. It then copies the OKV password from the home view into
   * the model and downloads with the model's download path, library path and wallet group. On
   * success it confirms, clears both keystore passwords and the OKV password, and refreshes the
   * page.
   */
  public void downloadWalletFromOKV(DialogEvent dialogEvent)
  {
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
         TDEHomeModel model = getModel();
         if (model != null) {
             Keystore keystore = (Keystore) model.getTdeSummary().getKeystore();
             String msg;
             try {
                 if(model.getCredsBean().getCredentialReference().getCredential() == null) {
                     msg = getResourceBundle().getString("TDE_CREDENTIAL_REGION_ERROR");
                     EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                                             new LocalizedMessage("OKV Error " + msg),
                                                                                             new LocalizedMessage("OKV Error   "  + msg));
                     throw new EMApplicationException(appMsg, new Exception(msg));
                 }
                 // Only a mismatch between two non-null passwords is rejected. If either is null
                 // this check passes and the download receives getNewPassword as it is.
                 if (keystore != null && keystore.getPassword() != null && keystore.getNewPassword() != null &&
                     !keystore.getPassword().equals(keystore.getNewPassword())) {
                     msg = getResourceBundle().getString("KEYSTORE_PASSWORD_VALIDATION_ERROR_MSG");
                     EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                                             new LocalizedMessage("OKV Error " + msg),
                                                                                             new LocalizedMessage("OKV Error   "  + msg));
                     throw new EMApplicationException(appMsg, new Exception(msg));
                 }
                 // The OKV password is placed on the model just for the call below and set back to
                 // null after success.
                 getModel().setOkvPassword(getOkvPassword());
                 keystore.downloadWalletFromOKV(model.getTargetName(), model.getTargetType(), keystore.getNewPassword(), model.getOkvWalletDownloadPath(),
                                               model.getOkvLibPath(), model.getOkvWalletGroup(), model.getOkvPassword(), getModel().getCredsBean(),
                                               model.getEMConnection());
                 AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Wallet download from okv", getResourceBundle().getString("WALLET_DOWNLOAD_FROM_OKV_SUCCESS"), true);
                 clearSelection();
                 getModel().getTdeSummary().getKeystore().setPassword(null);
                 getModel().getTdeSummary().getKeystore().setNewPassword(null);
                 getModel().setOkvPassword(null);
                 RefreshBean.refreshPage();
             } catch (EMCredentialException e) {
                // A credential lookup failure is reported with the credential-region message,
                // keeping the credential exception as cause.
                msg = getResourceBundle().getString("TDE_CREDENTIAL_REGION_ERROR");
                EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                                         new LocalizedMessage("Error setting host creds " + msg),
                                                                                         new LocalizedMessage("Error setting host creds  "  + msg));
                throw new EMApplicationException(appMsg, e);
            } catch (OKVCredentialException okvException) {
                // After invalid OKV credentials the keystore password is cleared and the
                // all-container flag reset before the refresh. The new password and the OKV
                // password are left as they are.
                s_log.error("Invalid okv endpoint credentials :", okvException);
                getModel().getTdeSummary().getKeystore().setPassword(null);
                getModel().getTdeSummary().getKeystore().setOperationAllContainer(false);
                RefreshBean.refreshPage();
                Exception e1 = new Exception(getResourceBundle().getString("OKV_INVALID_CREDS_ERROR")+okvException.getLocalizedMessage());
                throw(getEMApplicationException("OKV_INVALID_CREDS_ERROR", e1));
            } catch (OKVWalletDownloadException okvException) {
                // A failed download gets the same reset of password and all-container flag, then
                // the error under the OKV_WALLET_DOWNLOAD_ERROR header.
                s_log.error("Failed to download wallet from OKV server  :", okvException);
                getModel().getTdeSummary().getKeystore().setPassword(null);
                getModel().getTdeSummary().getKeystore().setOperationAllContainer(false);
                RefreshBean.refreshPage();
                Exception e1 = new Exception(getResourceBundle().getString("OKV_WALLET_DOWNLOAD_ERROR")+okvException.getLocalizedMessage());
                throw(getEMApplicationException("OKV_WALLET_DOWNLOAD_ERROR", e1));
            } catch (Exception e) {
                // Any other exception is wrapped with the TDE_OKV_ERROR text, keeping the original
                // as cause.
                msg = getResourceBundle().getString("TDE_OKV_ERROR");
                EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR,
                                                                                         new LocalizedMessage("Error okv " + msg),
                                                                                         new LocalizedMessage("Error okv  "  + msg));
                throw new EMApplicationException(appMsg, e);
           }   
       }
    }   
  }
  
  /**
   * Looks the home model up on every call instead of returning the field set in the constructor.
   */
  private TDEHomeModel getModel()
  {
    return TDEClassURLMapping.getTDEHomeModel();
  }
  
  /**
   * Compares the type to HSM or OKV ignoring case, and returns false for a null keystore. For
   * example, type okv gives true and ASM gives false.
   */
  protected boolean checkHSMorOKV(Keystore keystore) {
      boolean check = false;
      if(keystore != null && (keystore.getType().equalsIgnoreCase("HSM") || keystore.getType().equalsIgnoreCase("OKV"))) {
         check = true;
      }
      return check;
  } 

  /**
   * Reads the OKV password from the home view looked up now, not from the homeView field.
   */
  private String getOkvPassword() 
  {
    return TDEClassURLMapping.getTDEHomeView().getOkvPassword();
  }
}
