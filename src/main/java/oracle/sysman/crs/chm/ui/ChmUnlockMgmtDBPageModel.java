/*
 * Backs a page that unlocks the account of a cluster's management database. Construction reads the
 * cluster name and type from the page context. It then asks the repository whether the target is
 * PaaS and whether CRS is 12.2 or higher, and reuses host credentials stored in the session if
 * they still validate. unlockMgmtDB runs one Perl script on the cluster to find the node hosting
 * the management database. A second script on that node pipes the entered password into mgmtca,
 * and every outcome is reported through dialogs.
 */
package oracle.sysman.crs.chm.ui;

import java.util.ResourceBundle;

import oracle.sysman.crs.chm.util.CHMAdfUtil;
import oracle.sysman.crs.chm.util.CHMUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ChmUnlockMgmtDBPageModel extends EMObject
{
  /**
   * Host credentials used for both remote runs. This stays null until it is restored from the
   * session, set by the page, or built lazily by getHostCredsBean.
   */
  private EMCredsSegmentBean hostCredsBean;
  private String clusterName;
  private String clusterType;
  /**
   * Account name shown on the page; initializeData replaces it with the value of EMUSER when CRS
   * is 12.2 or higher.
   */
  private String mgmtDBUser = "dbsnmp";
  private String EMUSER = "emuser";
  private String dbsnmpPassword = null;
  /**
   * Cleared only when credentials restored from the session pass validation, so the page can hide
   * the credential fields.
   */
  private boolean isHostCredsVisible = true;
  /**
   * Built from the cluster name and type, so each pair keeps its own stored bean. For example,
   * cluster "crs1" of type "cluster" uses "crs1_cluster_chmhostcredsbean".
   */
  private String sessionHostCredsBeankey = null;
  
  /**
   * Static, so the value is shared by every instance and each new page model overwrites it; the
   * getters read this instance's paasTarget and crs122OrHigher instead.
   */
  public static boolean isPaasTarget = false;
  public static boolean isCrs122OrHigher = false;
  private boolean paasTarget;
  private boolean crs122OrHigher;


  public ChmUnlockMgmtDBPageModel()
  {
    // Runs first so the PaaS and version flags and mgmtDBUser are set before the session lookup
    // below. The name and type are then read again from the same page context.
    initializeData();

    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    clusterName = pageContext.getName();
    clusterType = pageContext.getType();
    // Empty strings keep the session key and the later CHMUtil calls free of null parts.
    if(clusterName  == null)
      clusterName = "";
    if(clusterType  == null)
      clusterType = "";
    
    // set the clusterName and clusterType in eMContext
    this.setTargetName(clusterName);
    this.setTargetType(clusterType);
   
    //Get the host credentials from session if already Specified.
    sessionHostCredsBeankey = clusterName+"_"+clusterType+"_chmhostcredsbean";
    hostCredsBean = CHMUtil.getCredsSegmentBeanInSession(sessionHostCredsBeankey);
    // A restored bean that fails validation is dropped, and its session entry is overwritten with
    // null. getHostCredsBean then builds a fresh bean, and the credential fields stay visible.
    if(hostCredsBean != null){
      boolean isValid = CHMUtil.validateMgmgDBHostCreds(clusterName, clusterType, hostCredsBean);
      if(isValid){
        isHostCredsVisible = false;
      }else{
        hostCredsBean = null;
        CHMUtil.setCredsSegmentBeanInSession(hostCredsBean,sessionHostCredsBeankey);
      }
    }
  }
  
  /**
   * Initialize the page, set clusterName and clusterType properly.
   */
  public void initializeData()
  {
    // this gets the clusterName and clusterType from context
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    clusterName = pageContext.getName();
    clusterType = pageContext.getType();
    if(clusterName  == null)
      clusterName = "";
    if(clusterType  == null)
      clusterType = "";
    
    // set the clusterName and clusterType in eMContext
    this.setTargetName(clusterName);
    this.setTargetType(clusterType);
    
    // Determine Is PaaS target and CRS version
    EMSecurityContext.getSecurityContext();
    EMConnection reposConn = null;
    try {
      // If any step here throws, the flags keep their earlier values and mgmtDBUser stays
      // "dbsnmp".
      reposConn = (EMConnection)EMSecurityContext.getConnection();
      paasTarget = CHMUtil.checkPaasTarget(clusterName, clusterType, reposConn);
      isPaasTarget = paasTarget;
      String crsVersion = CHMUtil.getCRSVersion(clusterName, clusterType);
      // Examples: a version of "12.1.0.2.0" compares below "12.2.0.0.0" and gives false, while
      // "12.2.0.1.0" gives true.
      crs122OrHigher = (VersionUtil.compareVersion(crsVersion, "12.2.0.0.0") >= 0);
      isCrs122OrHigher = crs122OrHigher;
      if (crs122OrHigher)
      {
        mgmtDBUser = EMUSER;
      }
    } catch (Exception e) {
      // The error dialog is titled with the PaaS message whatever step failed, and construction
      // still continues.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,  getMessage("FEATURE_NOT_SUPPORTED_FOR_PAAS"),
                                   e.getMessage(), true);
    }
  }
  
  public boolean getIsPaasTarget() {
    return paasTarget;
  }
  
  public boolean getIsCrs122OrHigher() {
    return crs122OrHigher;
  }
  
  /**
   * Picks the EMUSER wording of the prompt when CRS is 12.2 or higher, matching the switch of
   * mgmtDBUser.
   */
  public String getTextForpb3() {
    String nlsMsg = getMessage("SPECIFY_UNLOCK_MGMTDB_CREDENTIALS");
    if (crs122OrHigher) {
      nlsMsg = getMessage("SPECIFY_UNLOCK_MGMTDB_CREDENTIALS_EMUSER");
    }
    return nlsMsg;
  }
  
  public String getTextForot2() {
    String nlsMsg = getMessage("MGMTDB_SET_MSG");
    if (crs122OrHigher) {
      nlsMsg = getMessage("MGMTDB_SET_MSG_EMUSER");
    }
    return nlsMsg;
  }

  public String processCredsCancel() {
    return  CHMAdfUtil.returnOnTargetHome(clusterName, clusterType);
  }
  
  /**
   * Gets NLS message for given string from HASMsg resource bundle.
   * @param rbId resource Bundle ID.
   * @return NLS message string.
   */
  protected String getMessage(String rbId)
  {
    // The bundle is looked up on every call using the client's locale, so messages follow each
    // user's language.
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.has.rsc.HASMsg", NLSUtil.getClientLocale());
    return rscBundle.getString(rbId);
  }
  
  public void setHostCredsBean(EMCredsSegmentBean hostCredsBean) {
    this.hostCredsBean = hostCredsBean;
  }

  public EMCredsSegmentBean getHostCredsBean() {
    // Creates a bean for "host" credentials only when none was restored or set; later calls return
    // that same bean.
    if(hostCredsBean ==null){
      hostCredsBean = CHMUtil.getCredsSegmnetBean(clusterName, clusterType, "host", getMessage("SPECIFY_CRS_HOST_CREDENTIALS"));
    }
    return hostCredsBean;
  }


  public String unlockMgmtDB() {
    //Validate Host Creds and write them to session
    boolean isValid=false;
    // A null, empty or whitespace-only password, such as "   ", which trims to "", skips all
    // remote work and shows the warning dialog.
    if(dbsnmpPassword != null && (!dbsnmpPassword.trim().equals("")))
    {
      isValid =  CHMUtil.validateMgmgDBHostCreds(clusterName, clusterType, hostCredsBean);
      //Store host creds to session
      if(isValid){
        // Credentials are saved only after they validate, so the next page model can reuse them
        // and hide the fields.
        CHMUtil.setCredsSegmentBeanInSession(hostCredsBean,sessionHostCredsBeankey);
        String perlCommand="#!/usr/bin/perl \n";
        String crsHome = CHMUtil.getCRSHome(clusterName, clusterType);
        perlCommand += "chdir('"+crsHome+"/bin') or die \"$!\"; \n";
        //Get the Management Database Host
        perlCommand += "my $mgmtDBHost=`./srvctl status mgmtdb | grep MGMTDB | rev | cut -d' ' -f1 | rev`;\n";
        perlCommand += "print $mgmtDBHost; \n";
        perlCommand += "exit;";
        
        try {
          EMCredentialReference credsRef = hostCredsBean.getCredentialReference();
          String command = "%perlbin%/perl";
          
          //Get Management Database host name//
          RemoteCtrl remoteCtrl = new RemoteCtrl(clusterName, clusterType);
          // The first script runs against the cluster target itself, and its trimmed output
          // becomes the management database host.
          RemoteOperationResult output = remoteCtrl.remoteOperation(credsRef, "command", command, new String[0], perlCommand, true );
          String mgmtDBHost = output.getOutput().trim();
          // Maps the node name to an EM host target. A null or empty result aborts, with an error
          // naming the node that was found.
          String mgmtDBHostTargetName = CHMUtil.getHostTargetName(mgmtDBHost);
          if (mgmtDBHostTargetName == null || mgmtDBHostTargetName.length() == 0) {
            throw new Exception(getMessage("MGMTDB_HOST_UNLOCK_ERROR") + " " + mgmtDBHost);
          }
          
          //Unlock the management Database using mgmtca command//
          //Constructing perl script to unlock the management database
          //The password is kept in a single-quoted perl literal and shell-quoted with \Q..\E
          String escapedPassword = dbsnmpPassword.replace("\\", "\\\\").replace("'", "\\'");
          perlCommand="#!/usr/bin/perl \n";
          perlCommand += "chdir('"+crsHome+"/bin') or die \"$!\"; \n";           
          perlCommand += "my $pwd = '"+escapedPassword+"';\n";
          perlCommand += "my $result = `echo \\Q$pwd\\E | ./mgmtca -em`;\n";
          perlCommand += "if($result ne \"\" ) \n";
          perlCommand += "{ print $result; } \n";
          perlCommand += "exit;";
          
          //unlock Management database
          remoteCtrl = new RemoteCtrl(mgmtDBHostTargetName, "host");
          try{
            output = remoteCtrl.remoteOperation(credsRef, "command", command, new String [0], perlCommand, true );
            
            String errorMessage = output.getOutput();
            // Any output from mgmtca is treated as an error message; only empty or null output
            // counts as success.
            if (errorMessage != null && (!errorMessage.isEmpty())) {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMessage("MGMTDB_UNLOCK_ERROR"), errorMessage, true);
            }
            else {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", getMessage("MGMTDB_UNLOCK_SUCCESS"), true);
            }
          }catch(Exception e){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMessage("MGMTDB_UNLOCK_ERROR"), e.getMessage(), true);
          }
        }
        catch (Exception e){
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getMessage("MGMTDB_UNLOCK_ERROR"), e.getMessage(), true);
        }
      }
    }else{
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", getMessage("MGMTDB_UNLOCK_WARNING"), true);
    }
    // Every path returns an empty string, so results reach the user only through the dialogs shown
    // above.
    return "";
  }

  public void setIsHostCredsVisible(boolean isHostCredsVisible) {
    this.isHostCredsVisible = isHostCredsVisible;
  }

  public boolean isIsHostCredsVisible() {
    return isHostCredsVisible;
  }

  public void setDbsnmpPassword(String dbsnmpPassword) {
    this.dbsnmpPassword = dbsnmpPassword;
  }

  public String getDbsnmpPassword() {
    return dbsnmpPassword;
  }
  
  /**
   * Setting this changes only the displayed name; unlockMgmtDB does not read it.
   */
  public void setMgmtDBUser(String mgmtDBUser) {
    this.mgmtDBUser = mgmtDBUser;
  }

  public String getMgmtDBUser() {
    return mgmtDBUser;
  }
}
