/*
 * Backs a credential-entry page for remote hosts: it caches named host credentials from the
 * TARGETS stripe and drives two credential entry segments, one for plain host credentials and one
 * for SSH host credentials. The constructor fills the cache and configures both segments, and the
 * popup launch listeners reset them before a dialog opens. When a dialog returns OK, addCred saves
 * from whichever segment's tab was last disclosed, caches the result under a "name:owner" key and
 * writes that key into the remote host model. The value change listeners turn a selected
 * "name:owner" string back into a cached credential to update the selected host's profile and
 * privilege-delegation command.
 */
package oracle.sysman.core.agentpush.ui.view.pageModel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.AdfUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.myfaces.trinidad.event.AttributeChangeEvent;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class RemoteCredentialProfileBean
{

  /**
   * MAP CONTAINING NAMED CREDENTIALS
   */                     

  private Map<String, EMCredentialInfo> emCredMap = new HashMap<String, EMCredentialInfo>();

  /**
   * SECURITY CONTEXT
   */
  private EMSecurityContext sc;
  /**
   * CREDENTIAL SERVICE
   */
  private EMCredentialService cs;

  /**
   * CREDENTIAL SEGMENT BEAN
   */
  private EMCredsSegmentBean credsSegmentBean = null;

  /**
   * Second entry segment, configured for the "HostSSHCreds" type; addCred saves from it instead of
   * credsSegmentBean whenever isNamedCredDisclosed is false.
   */
  private EMCredsSegmentBean credsSegmentsshBean = null;

  /**
   * Bound disclosure tabs; popupLaunchListenerRem and setDisclosed call methods on them, so the
   * page must bind them before those listeners fire.
   */
  private RichShowDetailItem nameCredTab;
  private RichShowDetailItem namerootCredTab;
  /**
   * True while the plain named credential tab is the active one; the disclosure listeners flip it
   * and addCred reads it to pick which segment to save.
   */
  private boolean isNamedCredDisclosed = true;
  /**
   * Records which dialog returned last: true after returnFromCredsDialog, false after
   * returnFromrootCredsDialog.
   */
  private boolean isNamedCredCreation = true;

  private String CredNameandOwner = null;
  private String CredAdminNameOwner = null;



  /**
   * CONSTRUCTOR
   */
  public RemoteCredentialProfileBean()
  {
    Logger.logS("====Constructor RemoteCredProfileBean=============== ");
    // The security context supplies both the credential service used by every lookup here and the
    // database connection addCred saves through.
    sc = EMSecurityContext.getSecurityContext();
    cs = sc.getCredentialService();
    populateNamedCreds();
    updateCredsSegBean();
    updateCredsSegShhBean();
  }

  /**
   * POPUP LAUNCHER LISTENER
   */
  public void popupLaunchListener(PopupFetchEvent popupFetchEvent)
  {
    Logger.logS("===============Inside Pop up Launcher");
    // Only the plain segment is reset here; the SSH segment keeps whatever state it had.
    updateCredsSegBean();
  }
  public void popupLaunchListenerRem(PopupFetchEvent popupFetchEvent)
  {
    Logger.logS("===============Inside Pop up Launcher");
    // Both tabs are reopened and the flag reset to true, so addCred saves from the plain segment
    // unless the user then discloses the SSH tab; the partial targets make the tabs redraw.
    nameCredTab.setDisclosed(true);
    namerootCredTab.setDisclosed(true);
    isNamedCredDisclosed = true;
    AdfFacesContext.getCurrentInstance().addPartialTarget(nameCredTab);
    AdfFacesContext.getCurrentInstance().addPartialTarget(namerootCredTab);
    updateCredsSegBean();
    updateCredsSegShhBean();
  }

  /**
   * THIS METHOD INSTANTIATES CREDENTIAL SEGMENT BEAN
   */
  private void updateCredsSegBean()
  {

    // Create the EMCredsSegmentBean instance
    if (credsSegmentBean == null)
    {
      // The segment is created once and reused; each later call only resets and reconfigures it.
      credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("AddRemote");
    }
    Logger.logS(" CREDS SEGMENT BEAN :" + credsSegmentBean);
    if (null != credsSegmentBean)
    {
      // Set to a mode where info entered on this form will get saved to the
      // repository
      credsSegmentBean.clearCurrentSelection();
      // clearCurrentSelection above drops the previous dialog's choice so each popup starts empty.
      credsSegmentBean.setTitle("");
      credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      credsSegmentBean.setAlwaysSaveNewCred(true);

      // This is o turn off t he SearchByName and SearchBySet Operation
      // capabilities.
      credsSegmentBean.setSearchByCredName(false);
      credsSegmentBean.setSearchByCredSet(false);
      credsSegmentBean.setPasswordVerificationAllowed(true);
      credsSegmentBean.setInstruction(ApplicationUtils
          .getStringFromResource("CREDENTIAL_PROFILE_INSTRUCTION"));
      // Set the Authenticating TargetType
      try
      {
        // A failure setting the target type is only printed; configuration carries on with the
        // remaining settings.
        credsSegmentBean.setAuthenticatingTargetType("host");
      }
      catch (EMCredentialException e)
      {
        e.printStackTrace();
      }
      // Enable the "New Credential" option
      credsSegmentBean.setNewCredAllowed(true);
      credsSegmentBean.setStripeName("TARGETS");
      // Apply the settings made above
      try
      {
        // The setters above take effect only once applied here, so any new setting must be placed
        // before this call.
        credsSegmentBean.applyInputSettings();
      }
      catch (EMCredentialException e)
      {
        System.out.println(" " + e);
        e.printStackTrace(System.out);
      }
    }
  }

  private void updateCredsSegShhBean()
  {
    // Create the EMCredsSegmentBean instance
    if (credsSegmentsshBean == null)
    {
      // Same lifecycle as updateCredsSegBean but under its own segment name, so the two segments
      // keep separate state.
      credsSegmentsshBean = EMCredentialObjectFactory.createCredsSegmentBean("AddRemotessh");
    }
    Logger.logS(" CREDS SEGMENT BEAN :" + credsSegmentsshBean);
    if (null != credsSegmentsshBean)
    {
      // Set to a mode where info entered on this form will get saved to the
      // repository
      credsSegmentsshBean.clearCurrentSelection();
      credsSegmentsshBean.setTitle("");
      credsSegmentsshBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      credsSegmentsshBean.setAlwaysSaveNewCred(true);

      // This is o turn off t he SearchByName and SearchBySet Operation
      // capabilities.
      credsSegmentsshBean.setSearchByCredName(false);
      credsSegmentsshBean.setSearchByCredSet(false);
      credsSegmentsshBean.setPasswordVerificationAllowed(true);
      credsSegmentsshBean.setInstruction(ApplicationUtils
          .getStringFromResource("SSHCREDENTIAL_PROFILE_INSTRUCTION"));
      // Limits new credentials created in this segment to the SSH host credential type; the plain
      // segment sets no type.
      credsSegmentsshBean.setNewCredTypeName("HostSSHCreds");
      // Set the Authenticating TargetType
      try
      {
        credsSegmentsshBean.setAuthenticatingTargetType("host");
      }
      catch (EMCredentialException e)
      {
        e.printStackTrace();
      }
      // Enable the "New Credential" option
      credsSegmentsshBean.setNewCredAllowed(true);
      credsSegmentsshBean.setStripeName("TARGETS");
      // Apply the settings made above
      try
      {
        credsSegmentsshBean.applyInputSettings();
      }
      catch (EMCredentialException e)
      {
        System.out.println(" " + e);
        e.printStackTrace(System.out);
      }
    }
  }

  /**
   * METHOD TO GET EMCREDENTIALINFO FOR A GIVEN GUID
   */
  private EMCredentialInfo getEMCredentialInfo(String guid)
  {
    // Returns null when the GUID's reference is not a named-credential reference or when the
    // lookup throws, so callers must handle null.
    Logger.logS(" ==== getEMCredentialInfo : " + guid);
    EMCredentialInfo retCredInfo = null;

    EMCredentialReference credRef = null;
    try
    {
      credRef = cs.getCredentialReference(guid);
      Logger.logS(" ===== CRED REF IN getEMCredentialInfo " + credRef);
      // Only references to a named credential carry an EMCredentialInfo; other reference kinds
      // leave the result null.
      if (credRef instanceof EMCredentialReferenceForCredName)
      {
        retCredInfo = ((EMCredentialReferenceForCredName) credRef).getCredentialInfo();
      }

    }
    catch (EMCredentialException e)
    {
      e.printStackTrace();
    }
    Logger.logS(" ==== GET EM CREDENTIAL INFO : " + retCredInfo + " FOR GUID : " + guid);

    return retCredInfo;
  }

  public void returnFromCredsDialog(DialogEvent dialogEvent)
  {

    Logger.logS("====== DIALOG EVENT  : " + dialogEvent);
    isNamedCredCreation = true;
    // The remote host model lives in page flow scope and receives the saved credential's
    // "name:owner" value.
    RemoteHostPlatformInfoModel remoteModel = (RemoteHostPlatformInfoModel) AdfUtil
        .resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");

    // Any outcome other than OK, such as cancel, saves nothing and refreshes nothing.
    if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
    {

      // Its ok button

      addCred(remoteModel, "emT:plam1");
      // Refreshes the components showing the credential choice so the new entry appears.
      AdfUtil.addPartialTriggers("emT:moncred");
      AdfUtil.addPartialTriggers("emT:emptyCreds");
    }
  }

  public void returnFromrootCredsDialog(DialogEvent dialogEvent)
  {
    Logger.logS("====== DIALOG EVENT  : " + dialogEvent);
    RemoteHostPlatformInfoModel remoteModel = (RemoteHostPlatformInfoModel) AdfUtil
        .resolveVariable("pageFlowScope.core_agentpush_remotehostplatformmodel");
    isNamedCredCreation = false;
    if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok)
    {

      // Its ok button
      addCred(remoteModel, "emT:plam3");
      AdfUtil.addPartialTriggers("emT:admincred");
      AdfUtil.addPartialTriggers("emT:ot6");
    }
  }

  protected void addCred(RemoteHostPlatformInfoModel remmodel, String userType)
  {

    EMCredentialReference credentialReference = null;
    try
    {

      // Fetch the credential reference from EMCredsSegmentBean instance
      if (isIsNamedCredDisclosed())
      {
        // The disclosed tab decides the source: the plain segment while isNamedCredDisclosed is
        // true, otherwise the SSH segment.
        credentialReference = getCredsSegmentBean().getCredentialReference();
      }
      else
      {
        credentialReference = getCredsSegmentsshBean().getCredentialReference();

      }
      // Save the credential reference and get back the GUID corresponding to
      // it.
      Connection conn = this.sc.getConnection(true);

      // Save and commit use the same connection; the returned GUID identifies the stored
      // credential for the lookups that follow.
      String guid = cs.saveCredentialReference(conn, credentialReference);
      // Committing before the read-back makes the saved credential visible to the GUID lookups
      // below.
      conn.commit();

      Logger.logS(" GUID AFTER SAVING CRED  : " + guid);
      EMCredentialInfo info = getEMCredentialInfo(guid);
      if (null != info)
      {
        // Caching the saved credential lets the value change listeners resolve it later by
        // "name:owner"; an existing entry with the same key is replaced.
        emCredMap.put(info.getCredName() + ":" + info.getCredOwner(), info);
      }

      // The reference is read again so the model is updated only when the GUID resolves.
      EMCredentialReference ecr1 = cs.getCredentialReference(guid);
      // credProfile is null when getEMCredentialInfo returned null, and the model is then left as is.
      String credProfile = getEMCredNameOwner(info);
      if (ecr1 != null && credProfile != null)
      {
        // A case-insensitive match on "emT:plam3" selects the admin value; any other user type,
        // including "emT:plam1", sets the normal value.
        if (userType.equalsIgnoreCase("emT:plam3"))
        {
          remmodel.setCredAdminValue(credProfile);
        }
        else
        {
          remmodel.setCredValue(credProfile);
        }

      }

    }
    catch (EMCredentialException e)
    {
      // Credential errors are shown to the user as a FacesMessage, marked as a warning or an error
      // by e.isWarning(), and the method returns before the refresh. SQL errors are printed, shown
      // as an error message, and also return before the refresh.
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage fMessage = new FacesMessage();
      StringBuffer sb = new StringBuffer();
      // The detail text is localized to the client locale and wrapped in html and body tags with a
      // trailing break.
      sb.append("<html><body>");
      sb.append(e.getMessage(NLSUtil.getClientLocale()));
      sb.append("<br><br>");
      sb.append("</body></html>");
      // Set the message details
      fMessage.setDetail(sb.toString());
      if (e.isWarning())
      {
        fMessage.setSeverity(FacesMessage.SEVERITY_WARN);
      }
      else
      {
        fMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
      }

      Logger.logS(e.getMessage());
      // Send the message to the client
      context.addMessage(null, fMessage);
      return;
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      FacesContext.getCurrentInstance().addMessage(null,
          new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage()));
      return;
    }

    // Refresh the empty credentials region
    AdfUtil.addPartialTriggers("emT:tbmd1:emptyCreds");

  }

  /**
   * GETS THE LISTS OF NAMED CREDIENTIALS
   */
  private void populateNamedCreds()
  {
    // The search is scoped to the TARGETS stripe, the host target and authenticating types, an
    // empty target name and the two credential types listed below.
    String sTargetName = "";
    String sauthTargetType = "host";

    List<String> credTypeList = new ArrayList<String>();

    credTypeList.add("HostCreds");
    credTypeList.add("HostSSHCreds");

    List<EMCredentialInfo> tmpCredList = null;
    try
    {
      tmpCredList = cs.searchNamedCredentials("TARGETS", sTargetName, "host",
          sauthTargetType, credTypeList);

      // A null or empty result leaves the cache as it was; a search failure is printed and
      // likewise adds nothing.
      if (null != tmpCredList && tmpCredList.size() > 0)
      {
        Iterator<EMCredentialInfo> iter = tmpCredList.iterator();
        while (iter.hasNext())
        {
          EMCredentialInfo csInfo = iter.next();
          Logger.logS(" cred owner : " + csInfo.getCredOwner());
          // Process the EMCredentialInfo object
          Logger.logS("  named creds cred reference :" + csInfo);
          // Keys are built the same way addCred and the listeners build them, so all three agree
          // on "name:owner".
          emCredMap.put(getEMCredNameOwner(csInfo), csInfo);
        }
      }
      else
      {
        Logger.logS("Credlist null");
      }
    }
    catch (EMCredentialException e)
    {
      e.printStackTrace();
    }
  }

  private String getEMCredNameOwner(EMCredentialInfo credInfo)
  {
    // Returns null for a null credential, which addCred uses to skip the model update.
    String result = null;
    if (null != credInfo)
    {
      result = credInfo.getCredName() + ":" + credInfo.getCredOwner();
    }
    return result;
  }

  /**
   * METHOD TO GET CREDENTIAL LIST
   */
  public List<EMCredentialInfo> getCredList()
  {
    List<EMCredentialInfo> credList = null;
    if (null != emCredMap)
    {
      // Returns a fresh list copied from the map's values, so callers can change it without
      // touching the cache; its order follows HashMap iteration and has no defined order.
      credList = new ArrayList<EMCredentialInfo>(emCredMap.values());
    }
    return credList;
  }

  /**
   * Replaces the cache wholesale; the raw Map must hold "name:owner" String keys and
   * EMCredentialInfo values, or the lookups in getEMCredInfoFromNameOwner fail with
   * ClassCastException.
   */
  public void setEmCredMap(Map emCredMap)
  {
    this.emCredMap = emCredMap;
  }

  public Map getEmCredMap()
  {
    return emCredMap;
  }

  public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
  {
    this.credsSegmentBean = credsSegmentBean;
  }

  public EMCredsSegmentBean getCredsSegmentBean()
  {
    return credsSegmentBean;
  }

  public void setDisclosed(AttributeChangeEvent attributeChangeEvent)
  {
    // Whatever attribute changed, the named credential tab is forced open and redrawn.
    nameCredTab.setDisclosed(true);
    AdfFacesContext.getCurrentInstance().addPartialTarget(nameCredTab);
  }

  public void credvalueChange(ValueChangeEvent valueChangeEvent)
  {
    Logger.logS("Inside Value Change Listener");
    // The new value is a cached "name:owner" key, or null or blank when the user picks the
    // placeholder.
    String ownerCredName = (String) valueChangeEvent.getNewValue();
    RemoteUIPageModel uiPagemodel = (RemoteUIPageModel) AdfUtil
        .resolveVariable("pageFlowScope.core_agentpush_remoteuipagemodel");

    try
    {
      Logger.logS("cred name and owner" + ownerCredName);
      EMCredentialReference ecr1 = null;
      if (ownerCredName != null && !ownerCredName.trim().equals(""))
      {

        // For example "mycred:admin" splits into name "mycred" and owner "admin", and the lookup
        // below uses the key "mycred:admin".
        String[] credNameOwner = getCredNameOwnerFromString(ownerCredName);

        EMCredentialInfo e = getEMCredInfoFromNameOwner(credNameOwner[0], credNameOwner[1]);
        String credOwner = credNameOwner[1];
        if (credOwner == null)
        {
          credOwner = EMExecutionContext.getExecutionContext().getEMUser();
          Logger.logS("=====GUID====" + e.getCredentialGuid());
        }

        // The page model keeps the resolved "name:owner" for the normal credential.
        uiPagemodel.setCredNameandOwner(credNameOwner[0] + ":" + credOwner);

        // Loading the full reference gives access to the stored credential attributes needed for
        // the user name log and the PDP default.
        ecr1 = cs.getCredentialReference(e.getCredentialGuid());
        if (ecr1 != null)
        {
          if (uiPagemodel.getSelectedHostModel() != null)
          {
            uiPagemodel.getSelectedHostModel().setCredentialProfile(ownerCredName);
            Logger.logS("selected username"
                + (new String(ecr1.getCredential().getAttributeValue("HostUserName")))
                + "===");
            // getDefaultPDPSetting derives a command from the host's current one and the
            // credential; the host's command is replaced, and its field refreshed, when the two
            // differ or either is null.
            String pdpCommand = ApplicationUtils.getDefaultPDPSetting(uiPagemodel
                .getSelectedHostModel().getPdpCommand(), ecr1);
            if (uiPagemodel.getSelectedHostModel().getPdpCommand() != null && pdpCommand != null
                && uiPagemodel.getSelectedHostModel().getPdpCommand().equals(pdpCommand))
            {
              Logger.logS("Not changing pdp setting in credvalueChange " + pdpCommand);
            }
            else
            {
              Logger.logS("Changing pdp setting credvalueChange as " + pdpCommand);
              uiPagemodel.getSelectedHostModel().setPdpCommand(pdpCommand);
              AdfUtil.addPartialTriggers("emT:tbmd1:pdpCommand");

            }
          }
          else
          {
            Logger.logS("Selected UIPagemodel is null");
          }
        }
        else
        {
          Logger.logS("===== Unable to retrieve username and password");
        }
      }
      else
      {
        // A blank or null choice is copied as-is into the selected host's credential profile, with
        // no lookup.
        Logger.logS("User has selected Select or null");
        if (uiPagemodel.getSelectedHostModel() != null)
        {
          uiPagemodel.getSelectedHostModel().setCredentialProfile(ownerCredName);
        }
      }

    }
    catch (Exception e)
    {
      // Any exception is printed and swallowed, so model updates made before it stay in place.
      System.out.println("=====Exception=======");
      e.printStackTrace();
    }
  }

  /**
   * Same flow as credvalueChange, but the resolved "name:owner" is stored as the page model's
   * admin credential; it still sets the selected host's credential profile and PDP command.
   */
  public void credAdminvalueChange(ValueChangeEvent valueChangeEvent)
  {
    Logger.logS("Inside Value Change Listener");
    String ownerCredName = (String) valueChangeEvent.getNewValue();
    RemoteUIPageModel uiPagemodel = (RemoteUIPageModel) AdfUtil
        .resolveVariable("pageFlowScope.core_agentpush_remoteuipagemodel");
    try
    {
      Logger.logS("cred name and owner" + ownerCredName);
      EMCredentialReference ecr1 = null;
      if (ownerCredName != null && !ownerCredName.trim().equals(""))
      {

        String[] credNameOwner = getCredNameOwnerFromString(ownerCredName);

        EMCredentialInfo e = getEMCredInfoFromNameOwner(credNameOwner[0], credNameOwner[1]);
        String credOwner = credNameOwner[1];
        if (credOwner == null)
        {
          credOwner = EMExecutionContext.getExecutionContext().getEMUser();
          Logger.logS("=====GUID====" + e.getCredentialGuid());
        }
        // Stored as the admin credential key, the one difference from credvalueChange.
        uiPagemodel.setCredAdminNameOwner(credNameOwner[0] + ":" + credOwner);
        Logger.logS("=====GUID====" + e.getCredentialGuid());

        ecr1 = cs.getCredentialReference(e.getCredentialGuid());
        if (ecr1 != null)
        {
          if (uiPagemodel.getSelectedHostModel() != null)
          {
            uiPagemodel.getSelectedHostModel().setCredentialProfile(ownerCredName);
            Logger.logS("selected username"
                + (new String(ecr1.getCredential().getAttributeValue("HostUserName")))
                + "===");
            String pdpCommand = ApplicationUtils.getDefaultPDPSetting(uiPagemodel
                .getSelectedHostModel().getPdpCommand(), ecr1);
            if (uiPagemodel.getSelectedHostModel().getPdpCommand() != null && pdpCommand != null
                && uiPagemodel.getSelectedHostModel().getPdpCommand().equals(pdpCommand))
            {
              Logger.logS("Not changing pdp setting in credvalueChange " + pdpCommand);
            }
            else
            {
              Logger.logS("Changing pdp setting credvalueChange as " + pdpCommand);
              uiPagemodel.getSelectedHostModel().setPdpCommand(pdpCommand);
              AdfUtil.addPartialTriggers("emT:tbmd1:pdpCommand");

            }
          }
          else
          {
            Logger.logS("Selected UIPagemodel is null");
          }
        }
        else
        {
          Logger.logS("===== Unable to retrieve username and password");
        }
      }
      else
      {
        Logger.logS("User has selected Select or null");
        if (uiPagemodel.getSelectedHostModel() != null)
        {
          uiPagemodel.getSelectedHostModel().setCredentialProfile(ownerCredName);
        }
      }

    }
    catch (Exception e)
    {
      System.out.println("=====Exception=======");
      e.printStackTrace();
    }
  }

  private EMCredentialInfo getEMCredInfoFromNameOwner(String credName, String credOwner)
  {
    EMCredentialInfo emCredInfo = null;
    // Returns null when the map or name is null or when no entry has the key; a null owner
    // defaults to the current EM user.
    if (null != emCredMap && null != credName)
    {
      if (null == credOwner)
      {
        Logger.logS("Cred owner is null");
        credOwner = EMExecutionContext.getExecutionContext().getEMUser();
      }
      String key = credName + ":" + credOwner;
      if (emCredMap.containsKey(key))
      {
        emCredInfo = emCredMap.get(key);
      }
    }
    return emCredInfo;

  }

  /**
   * Splits a "name:owner" string into its name and owner parts.
   */
  private String[] getCredNameOwnerFromString(String sCredNameOwner)
  {

    String[] credNameOwner = null;
    credNameOwner = new String[2];
    // Splits at the first colon, so the input must contain one; everything after it, including
    // further colons, becomes the owner, e.g. "a:b:c" gives "a" and "b:c".
    credNameOwner[0] = sCredNameOwner.substring(0, sCredNameOwner.indexOf(":"));
    credNameOwner[1] = sCredNameOwner.substring(sCredNameOwner.indexOf(":") + 1);

    return credNameOwner;
  }

  public void setNameCredTab(RichShowDetailItem nameCredTab)
  {
    this.nameCredTab = nameCredTab;
  }

  public RichShowDetailItem getNameCredTab()
  {
    return nameCredTab;
  }

  public void setNamerootCredTab(RichShowDetailItem namerootCredTab)
  {
    this.namerootCredTab = namerootCredTab;
  }

  public RichShowDetailItem getNamerootCredTab()
  {
    return namerootCredTab;
  }

  /**
   * @param credsSegmentsshBean the credsSegmentsshBean to set
   */
  public void setCredsSegmentsshBean(EMCredsSegmentBean credsSegmentsshBean)
  {
    this.credsSegmentsshBean = credsSegmentsshBean;
  }

  /**
   * @return the credsSegmentsshBean
   */
  public EMCredsSegmentBean getCredsSegmentsshBean()
  {
    return credsSegmentsshBean;
  }

  public void nameCredDiscloEvent(DisclosureEvent disclosureEvent)
  {
    // Disclosing the named credential tab makes addCred save from the plain segment.
    setIsNamedCredDisclosed(true);
  }

  public void sshDiscloseEvent(DisclosureEvent disclosureEvent)
  {
    // Disclosing the SSH tab switches addCred to the SSH segment.
    setIsNamedCredDisclosed(false);
  }

  public void setIsNamedCredDisclosed(boolean isNamedCredDisclosed)
  {
    this.isNamedCredDisclosed = isNamedCredDisclosed;
  }

  public boolean isIsNamedCredDisclosed()
  {
    return isNamedCredDisclosed;
  }
}
