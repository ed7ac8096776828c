/*
 * Backs a multi-step install of a CAMM manager. Values from the view-scoped host-config page model
 * are copied into the page-flow install job and the view-scoped registration model. installCamm
 * then validates inputs, disk and memory, runs prerequisite checks and submits the job. It returns
 * the outcome "goto_as_cammmgr_cammprogress", or null to stay on the page. The
 * flag_returned_by_handler field lets a re-entry from the disk-warning popup or the confirmation
 * dialog skip input and resource validation exactly once. The bean also rebuilds table context
 * menus according to the selected row kind (server, application or host).
 */
package oracle.sysman.emas.view.cammmgr;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.sysman.emInternalSDK.core.uifwk.menu.MenuUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.menu.EMMenu;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.cammmgr.CammmgrInstallJob;
import oracle.sysman.emas.model.cammmgr.ComponentTableInfo;
import oracle.sysman.emas.model.cammmgr.GCRegisterJobModel;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.pagemodel.cammmgr.CammMgrDeployUtil;
import oracle.sysman.emas.pagemodel.cammmgr.HostConfigPageModel;

public class CammmgrView implements AdvConfirmationDlgListener

{
  private static Logger s_log = Logger.getLogger(CammmgrView.class);
  private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.cammmgr.CammmgrMsg";
  /**
   * Both bundles are resolved once, when the bean is constructed, using the client locale at that
   * time.
   */
  private ResourceBundle m_rscBundle = ResourceBundle.getBundle(RSC_BUNDLE, NLSUtil.getClientLocale());

  private static final String RSC_BUNDLE_AD4J = "oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jMngrDeployMsg";
  private ResourceBundle m_rscBundle_ad4j = ResourceBundle.getBundle(RSC_BUNDLE_AD4J, NLSUtil.getClientLocale());

  public static final String BEAN_NAME = "emas_cammmgr_cammmgrView";

  private static final String SERVER_TARGET = "Server";
  private static final String APP_TARGET = "Application";
  private static final String HOST_TARGET = "Host";
  private static final String HOST_TARGET_TYPE = "host";

  //Constructor
  public CammmgrView()
  {
    super();
  }

  // To check DBMS connection is working or not.

  public Object testDBMSConnection(String url, String userid, String password)
  {

    // Null means the connection opened. Only an SQLException turns into a returned message; any
    // other exception propagates to the caller.
    Object msg = null;

    // only checks that a connection can be opened
    try (Connection connection = DriverManager.getConnection(url, userid, password)) {
    } catch (SQLException ex) {
      s_log.severe("### SQLException:  " + ex.getMessage());
      msg = ex.getMessage();

    }

    return msg;
  }

  private List<String> getListOfPorts()
  {
    // Returns exactly two entries, the listen port and then the SSL listen port. prereqChecks
    // sends them to the agent script that checks for used ports.
    HostConfigPageModel hostConfigPageModel =
      (HostConfigPageModel) EMObjectUtil.getEMObject("viewScope.emas_cammmgr_hostConfigPageModel");
    List<String> listPort = new ArrayList<>();
    listPort.add(hostConfigPageModel.getListenPort());
    listPort.add(hostConfigPageModel.getSslListenPort());
    return listPort;
  }

  public void storeHostInfo()
  {
    CammmgrInstallJob cammmgrInstallJob =
      (CammmgrInstallJob) EMObjectUtil.getEMObject("pageFlowScope.emas_cammmgr_cammmgrInstallJob");
    HostConfigPageModel hostConfigPageModel =
      (HostConfigPageModel) EMObjectUtil.getEMObject("viewScope.emas_cammmgr_hostConfigPageModel");
    GCRegisterJobModel gCRegisterJobModel =
      (GCRegisterJobModel) EMObjectUtil.getEMObject("viewScope.emas_cammmgr_gCRegisterJobModel");
    // The manager name and the CAMM port go into both the registration model and the install job.
    // The registration model is always flagged as managed and monitored.
    gCRegisterJobModel.setManagerName(hostConfigPageModel.getManagerName());
    gCRegisterJobModel.setHostName(hostConfigPageModel.getHostNameStr());
    gCRegisterJobModel.setPort(hostConfigPageModel.getCammPort());
    gCRegisterJobModel.setManageMonitor(true);
    cammmgrInstallJob.setServerName(hostConfigPageModel.getServerName());
    cammmgrInstallJob.setSelectedServer(hostConfigPageModel.getSelectedServer());
    cammmgrInstallJob.setRemoteHost(hostConfigPageModel.isRemoteHost());
    cammmgrInstallJob.setRemoteServerName(hostConfigPageModel.getNonOmsServerSelected());
    cammmgrInstallJob.setManagerName(hostConfigPageModel.getManagerName());
    cammmgrInstallJob.setHostPort(hostConfigPageModel.getCammPort());
    cammmgrInstallJob.setCammPortjavaprovider(hostConfigPageModel.getCammPortjavaprovider());
    cammmgrInstallJob.setCammPortrsc(hostConfigPageModel.getCammPortrsc());
    cammmgrInstallJob.setListenPort(hostConfigPageModel.getListenPort());
    cammmgrInstallJob.setSslListenPort(hostConfigPageModel.getSslListenPort());
    cammmgrInstallJob.setIsNewServer(hostConfigPageModel.isIsNewServer());
    System.out.println(hostConfigPageModel.getInstallationPath1());
  }

  public void storeCreds()
  {
    // Any failure here is logged as a warning and swallowed, so installCamm still goes on to
    // prereqChecks.
    try {
      CammmgrInstallJob cammmgrInstallJob =
        (CammmgrInstallJob) EMObjectUtil.getEMObject("pageFlowScope.emas_cammmgr_cammmgrInstallJob");
      HostConfigPageModel hostConfigPageModel =
        (HostConfigPageModel) EMObjectUtil.getEMObject("viewScope.emas_cammmgr_hostConfigPageModel");
      cammmgrInstallJob.setMyhostcreds(hostConfigPageModel.getHostCred());
      cammmgrInstallJob.setMywlcreds(hostConfigPageModel.getDomainCred());
      // Remote host credentials are copied only when the job reports it is not isIsOMS1.
      if (!cammmgrInstallJob.isIsOMS1())
        cammmgrInstallJob.setMyremotehostcreds(hostConfigPageModel.getRemoteHostCred());
    } catch (Exception e) {
      s_log.warning("Error : " + e.getMessage());
    }
  }

  public String installCamm()
  {

    CammmgrInstallJob cammmgrInstallJob =
      (CammmgrInstallJob) EMObjectUtil.getEMObject("pageFlowScope.emas_cammmgr_cammmgrInstallJob");
    HostConfigPageModel hostConfigPageModel =
      (HostConfigPageModel) EMObjectUtil.getEMObject("viewScope.emas_cammmgr_hostConfigPageModel");
    storeHostInfo();
    // Runs after storeHostInfo, so the job already holds the copied host values. The remote host
    // name is read back only after this call.
    cammmgrInstallJob.setParameters();
    hostConfigPageModel.setRemoteHostName(cammmgrInstallJob.getRemoteHostName());
    //disk space validation
    if (flag_returned_by_handler) {

      // Set by diskWarningPopUpSubmitFunct and handleConfirmation just before they call this
      // method again. Clearing it here means only that one call skips validation.
      flag_returned_by_handler = false;
    } else {

      // Errors are reported through the page model's error flag. The flag is cleared before
      // returning null, so the next submit starts without a stale error.
      hostConfigPageModel.validateInputs();
      // Both warnings are reset before isEnoughDiskAndMemSpace runs, so only the current check
      // decides whether the disk popup opens.
      hostConfigPageModel.setWarnDiskSpace(false);
      hostConfigPageModel.setWarnRam(false);
      if (hostConfigPageModel.isErrorflag()) {
        hostConfigPageModel.setErrorflag(false);
        hostConfigPageModel.setGoto_cammprogress(null);
        return null;
      }
      // The check's result is read through getWarnDiskSpace and getWarnRam, not through a return
      // value.
      hostConfigPageModel.isEnoughDiskAndMemSpace();
      if (hostConfigPageModel.getWarnDiskSpace() || hostConfigPageModel.getWarnRam()) {

        // Stops here with a null outcome. Confirming the popup goes back through installCamm with
        // the skip flag set, and the prerequisite checks still run on that pass.
        EngineUtil.showPopup("diskPopup");
        hostConfigPageModel.setGoto_cammprogress(null);
        return null;


      }

    }
    //end validation disk space
    try {

      storeCreds();

      // A false result has already shown its own message or popup, so the method just stays on the
      // page.
      boolean prereqCheckStatus = prereqChecks(hostConfigPageModel, cammmgrInstallJob);
      if (prereqCheckStatus)
        cammmgrInstallJob.submitteJob();
      else {

        hostConfigPageModel.setErrorflag(false);
        return null;
      }

    } catch (Exception e) {

      // Exceptions from copying credentials, the checks or the submission all go to
      // handleException with the "FAILED" key and the CAMM message bundle.
      s_log.severe("Exception : " + e);
      CammMgrDeployUtil.handleException(e, "FAILED", RSC_BUNDLE);
      hostConfigPageModel.setGoto_cammprogress(null);
      return null;

    }
    return "goto_as_cammmgr_cammprogress";
  }

  /**
   * Prerequisite checks run before submitting the install job.
   * @param hostConfigPageModel
   * @param cammmgrInstallJob
   */
  private boolean prereqChecks(HostConfigPageModel hostConfigPageModel, CammmgrInstallJob cammmgrInstallJob)
  {
    // Runs the checks in a fixed order: host credentials, remote host credentials, one agent
    // script (authentication, used ports, write permission, trusted certificate), domain
    // credentials, restart state, then the edit lock. It stops at the first failure, showing its
    // message or popup and returning false. The cred variable is reassigned as the checks go on.
    EMCredential cred = null;
    // check for host creds

    try {
      cred = cammmgrInstallJob.getMyhostcreds().getCredential();
    } catch (Exception ex) {
      if (s_log.isLoggable(Level.FINE))
        s_log.fine("Failed to get host credentials", ex);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                                m_rscBundle_ad4j.getString("OMS_HOST_CRED_ERR_MSG") + " : " + ex.getMessage());
      return false;
    }
    // check for remote host creds validity
    try {
      if (cammmgrInstallJob.isRemoteHost()) {
        // For a remote host, cred now holds the remote host credential, and the write-permission
        // message below uses that value.
        cred = cammmgrInstallJob.getMyremotehostcreds().getCredential();
        if (!EngineUtil.validateHostCred(cammmgrInstallJob.getServer_target_name(), "weblogic_j2eeserver", cred)) {
          hostConfigPageModel.setErrorflag(false);
          return false;
        }
      }

    } catch (Exception e) {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                                m_rscBundle_ad4j.getString("OMS_HOST_CRED_ERR_MSG") + " : " + e.getMessage());
      return false;
    }


    // Validate used ports - start
    List<String> portList = getListOfPorts();
    // A single agent script run supplies the output for all of the authentication, port,
    // write-permission and certificate checks. Each check looks for a marker string in that
    // output.
    RemoteOperationResult result =
      EngineUtil.executeScriptOnEmAgent(cammmgrInstallJob.getAdmin_server_target_name(), "weblogic_j2eeserver", portList,
                                        cammmgrInstallJob.getConnectionType(), cammmgrInstallJob.getMyhostcreds());

    if ((result != null) &&
        (result.getOutput().contains("Authentication Failed") || (result.getOutput().contains("Invalid username and/or password")))) {
      String errMsg = result.getOutput();
      // Drops everything from the first "LOG" onward. For example, "Authentication Failed LOG..."
      // is shown as "Authentication Failed ".
      if (errMsg.contains("LOG"))
        errMsg = errMsg.substring(0, errMsg.indexOf("LOG"));
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                                m_rscBundle_ad4j.getString("OMS_HOST_CRED_ERR_MSG") + " : " + errMsg);
      return false;
    }

    // Ports in use block the install only when a new server is being created. Any entry returned
    // by parseUsedPortsOutput stops the install.
    if (cammmgrInstallJob.isIsNewServer()) {

      portList = null;
      if (result != null) {

        portList = EngineUtil.parseUsedPortsOutput(result.getOutput());
      }
      if (portList != null && portList.size() > 0) {

        EngineUtil.showPortErrorMessage(portList);
        return false;
      }
    } // Validate used ports - end

    // A null result is handled as a missing write permission, so no agent output means the install
    // is blocked here.
    if (result == null || !result.getOutput().contains("WRITE_PERMISSION_TRUE")) {

      EngineUtil.showFileCreationErrMsg(cred);
      return false;
    }

    // The certificate permission is checked only when the connection type is exactly "https".
    if ("https".equals(cammmgrInstallJob.getConnectionType())) {
      if (result == null || !result.getOutput().contains("TRUST_CERTIFICATE_PERMISSION_TRUE")) {

        if (result != null) {
          // The text after the first colon is passed on as detail. For example, "X:detail:more"
          // gives "detail". Output with no colon gets the generic certificate message.
          String[] rsltSplit = result.getOutput().split(":");
          if (rsltSplit != null && rsltSplit.length > 1) {
            EngineUtil.showTrustCertificateErrMsg(cammmgrInstallJob.getMyhostcreds(), rsltSplit[1]);
            return false;
          }
        }
        EngineUtil.showTrustCertificateErrMsg(cammmgrInstallJob.getMyhostcreds());
        return false;
      }
    }

    //Domain credential validations

    try {
      // From here on cred is the domain credential. It is used for the WebLogic validation, the
      // restart check and the edit-session lookup.
      cred = cammmgrInstallJob.getMywlcreds().getCredential();
    } catch (Exception exp) {
      s_log.severe("Exception : " + exp);
      CammMgrDeployUtil.handleException(exp, "FAILED", RSC_BUNDLE);
      return false;
    }
    if (!EngineUtil.validateWeblogicCred(hostConfigPageModel.getDomainName(), "weblogic_domain", cred)) {

      hostConfigPageModel.setErrorflag(false);
      return false;
    }

    if (EngineUtil.isServerRestartRequired("EMGC_ADMINSERVER", cred,
                                           cammmgrInstallJob.getAdmin_server_target_name())) {
      EngineUtil.showRestartRequiredErrMsg();
      return false;
    }
    Map editSessionDetails =
      EngineUtil.getEMGCDomainAdminWlsSessionDetails(cred,
                                                     cammmgrInstallJob.getAdmin_server_target_name());
    // A non-empty CurrentEditor means another session holds the domain's edit lock. The warning
    // text goes to the page model and the "editLkp" popup is opened instead of submitting.
    if (editSessionDetails != null && EngineUtil.notNullandNotEmpty(editSessionDetails.get("CurrentEditor"))) {
      String popupEditLockWarningMsg = EngineUtil.getWlsEditSessionMsg(editSessionDetails);
      hostConfigPageModel.setPopupEditLockWarningMsg(popupEditLockWarningMsg);
      EngineUtil.showPopup("editLkp");
      return false;
    }

    return true;
  }


  /**
   * Submits the job directly, without storeCreds, validation or prereqChecks. It relies on the
   * install job already holding the values from an earlier installCamm pass.
   */
  public String continueToSubmitJOb()
  {
    HostConfigPageModel hostConfigPageModel =
      (HostConfigPageModel) EMObjectUtil.getEMObject("viewScope.emas_cammmgr_hostConfigPageModel");
    try {
      CammmgrInstallJob cammmgrInstallJob =
        (CammmgrInstallJob) EMObjectUtil.getEMObject("pageFlowScope.emas_cammmgr_cammmgrInstallJob");

      cammmgrInstallJob.submitteJob();


    } catch (Exception e) {

      s_log.severe("Exception : " + e);
      CammMgrDeployUtil.handleException(e, "FAILED", RSC_BUNDLE);
      hostConfigPageModel.setGoto_cammprogress(null);
      return null;

    }
    return "goto_as_cammmgr_cammprogress";
  }

  public void hidePopup()
  {
    EngineUtil.hidePopup("editLkp");
  }

  public String diskWarningPopUpSubmitFunct()
  {

    // Setting the flag before calling installCamm skips input and disk/memory validation on this
    // one pass. Host info is still stored and the prerequisite checks still run.
    flag_returned_by_handler = true;
    String navigation = installCamm();


    return navigation;
  }

  public void hidePopupDisk()
  {
    EngineUtil.hidePopup("diskPopup");
  }

  /**
   * Shared between the two popup handlers and installCamm. It is true only between a handler
   * setting it and installCamm clearing it.
   */
  private boolean flag_returned_by_handler = false;

  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
  {
    String navigation_case = null;
    // Only the component id "sdk_cnf_yes_id" continues the install. Any other button clears the
    // flag and returns null.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {

      flag_returned_by_handler = true;
      navigation_case = installCamm();
      if (navigation_case == null) {
        flag_returned_by_handler = false;
        return null;
      }
      // On success the dialog gets a map whose "ACTION" key holds the navigation outcome from
      // installCamm.
      HashMap h1 = new HashMap();
      h1.put("ACTION", navigation_case);


      return h1;
    }
    else {
      flag_returned_by_handler = false;
      return null;
    }

  }


  void displayConfirmDialog(String warningtext)
  {

    //Messages are in RSC_BUNDLE
    ConfirmationData cd =
      new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, RSC_BUNDLE, "WARNING", null,
                           NLSUtil.getClientLocale());
    cd.setConfirmationDlgTitleKey("WARNING");
    cd.setQuestionText(warningtext);
    cd.setYesButtonLabelKey("YES");
    cd.setNoButtonLabelKey("NO");
    ConfirmationDlgUtil.showConfirmationDlg(cd, "emas_cammmgr_cammmgrView");
  }

  public void setContextMenuRowData(Object o)
  {
    setMenuRowData(o, this.getContextMenu());
  }

  public void setHMContextMenuRowData(Object o)
  {
    setMenuRowData(o, this.getHMContextMenu());
  }

  /**
   * For a table row, selectedType picks which name and type feed the menu. An unknown selectedType
   * leaves the menu unchanged. Any other object clears the menu's items.
   */
  public void setMenuRowData(Object o, RichMenu menu)
  {
    if (o instanceof ComponentTableInfo) {
      ComponentTableInfo row = (ComponentTableInfo) o;
      if (SERVER_TARGET.equals(selectedType)) {
        updateMenu(row.getServerTargetName(), row.getServerTargetType(), menu);
      } else if (APP_TARGET.equals(selectedType)) {
        updateMenu(row.getDisplayName(), row.getType(), menu);
      } else if (HOST_TARGET.equals(selectedType)) {
        // context menu =target menu
        updateMenu(row.getHost(), HOST_TARGET_TYPE, menu);
      }
    } else {
      if (menu != null) {
        try {
          List menuItems = (List) menu.getChildren();
          menuItems.clear();
        } catch (Exception e) {
          s_log.severe("Unexpected exception!", e);
        }
      }
    }
  }


  private void updateMenu(String name, String type, RichMenu menu)
  {
    if (menu != null) {
      try {
        List menuItems = (List) menu.getChildren();
        // The existing items are cleared first, so if EMMenuUtil finds no menu for this name and
        // type, the menu ends up empty instead of stale.
        menuItems.clear();
        EMMenu xmlTargetMenu = EMMenuUtil.getContextMenu(name, type);
        if (xmlTargetMenu != null) {
          MenuUtil.populateRichMenu(menu, xmlTargetMenu, name, type);
        }
      } catch (Exception e) {
        s_log.severe("Unexpected exception!", e);
      }
    }
  }

  public void setContextMenu(RichMenu menu)
  {
    this.contextMenu = menu;
  }

  public RichMenu getContextMenu()
  {
    return this.contextMenu;
  }

  public void setHMContextMenu(RichMenu menu)
  {
    this.hMContextMenu = menu;
  }

  public RichMenu getHMContextMenu()
  {
    return this.hMContextMenu;
  }

  public void setSelectedType(String selectedType)
  {
    this.selectedType = selectedType;
  }

  public String getSelectedType()
  {
    return selectedType;
  }

  /**
   * These are set through the accessors above and read by setMenuRowData when a row's context menu
   * is built.
   */
  private RichMenu contextMenu = null;
  private RichMenu hMContextMenu = null;
  private String selectedType = null;

}
