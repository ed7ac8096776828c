/*
 * Prepares the host-credential step of the TDE configuration flow: the constructor builds an
 * edit-mode credential segment for the target's host, and the page then reads back the chosen
 * credential. getHostCreds casts the credential to its SSH or password type and also stores it on
 * the TDEConfigureModel in page-flow scope. setCredsBean updates that same model.
 * KeystoreSettingsPageModel later reads getTnsAdminLocation and getCredsBean from this object in
 * page-flow scope.
 */
package oracle.sysman.db.datasecurity.ui.tde.pagemodel;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.db.datasecurity.model.tde.TDEConfigureModel;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class KeystorePrerequisiteConfigPageModel
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(KeystorePrerequisiteConfigPageModel.class);
  private String tnsAdminLocation;
  private EMCredsSegmentBean credsBean;
  private TargetPropertyFinder targetPropertyFinder;
  private boolean isHostCredentialSet;
  
  public KeystorePrerequisiteConfigPageModel()
  {
    // This runs before the finder is built, and both read the configuration model from page-flow
    // scope.
    initializeCredentialBean();
    this.targetPropertyFinder = new TargetPropertyFinder(getModel().getTarget(), getModel().getType());
  }
  
  private void initializeCredentialBean()
  {
    try
    {
      // An EMCredentialException raised anywhere in this block becomes an error message on the
      // current JSF context instead of failing construction. The bean is then left set up only as
      // far as the call that failed.
      this.credsBean = 
        EMCredentialObjectFactory.createCredsSegmentBean("instance1");
      this.credsBean.setTarget(getModel().getTargetPropertyFinder().getHostName(), "host");
      this.credsBean.setTargetType("host");
      this.credsBean.setTitle("");
      this.credsBean.setInstruction("");
      this.credsBean.setAuthenticatingTargetType("host");
      // Both password and SSH host credentials can be picked, and getHostCreds dispatches on these
      // same names.
      String[] credTypeList = { "HostCreds", "HostSSHCreds" };
      this.credsBean.setSupportedCredTypes(credTypeList);
      this.credsBean.setStripeName("TARGETS");
      this.credsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      this.credsBean.setSearchByCredName(true);
      this.credsBean.setSearchByCredSet(true);
      this.credsBean.setNewCredAllowed(true);
      this.credsBean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      FacesContext.getCurrentInstance().addMessage(null, message);
    }
  }
  
  public boolean isIsHostCredentialSet()
  {
    try
    {
      // The result is recomputed on each call: it is true only when a credential can be read, and
      // false for a null credential or any exception, including a missing reference.
      EMCredentialReference ref = this.credsBean.getCredentialReference(true);
      BaseHostCreds hostCreds = (BaseHostCreds)ref.getCredential();
      if (hostCreds != null) {
        this.isHostCredentialSet = true;
      } else {
        this.isHostCredentialSet = false;
      }
    }
    catch (Exception e)
    {
      this.isHostCredentialSet = false;
    }
    return this.isHostCredentialSet;
  }
  
  public void setCredsBean(EMCredsSegmentBean credsBean)
  {
    this.credsBean = credsBean;
    // This keeps the configuration model's bean in step with the one this page edits.
    getModel().setCredsBean(this.credsBean);
  }
  
  public EMCredsSegmentBean getCredsBean()
  {
    return this.credsBean;
  }
  
  public void setTnsAdminLocation(String tnsAdminLocation)
  {
    this.tnsAdminLocation = tnsAdminLocation;
  }
  
  public String getTnsAdminLocation()
  {
    // An empty or unset value falls back to the target's default TNS admin directory, which is
    // then cached for later calls.
    if ((this.tnsAdminLocation == null) || (this.tnsAdminLocation.length() <= 0)) {
      this.tnsAdminLocation = this.targetPropertyFinder.getDefaulTNSAdminLocation();
    }
    return this.tnsAdminLocation;
  }
  
  public BaseHostCreds getHostCreds()
  {
    Object o = null;
    try
    {
      EMCredentialReference ref = this.credsBean.getCredentialReference(true);
      // With no reference, o stays null and null is still passed to the model below.
      if (ref != null) {
        // Names are compared without regard to case, and any name other than the two listed is
        // treated as a password host credential.
        if (ref.getCredential().getCredTypeName().equalsIgnoreCase("HostSSHCreds")) {
          o = (HostSSHCreds)ref.getCredential();
        } else if (ref.getCredential().getCredTypeName().equalsIgnoreCase("HostCreds")) {
          o = (HostCreds)ref.getCredential();
        } else {
          o = (HostCreds)ref.getCredential();
        }
      }
      getModel().setHostCreds((BaseHostCreds)o);
    }
    catch (Exception e) {}
    return (BaseHostCreds)o;
  }
  
  private TDEConfigureModel getModel()
  {
    TDEConfigureModel tdeConfigModel = 
      (TDEConfigureModel)AdfUtil.evaluateExpression("#{pageFlowScope.db_data_security_tde_config_model}", TDEConfigureModel.class);
    return tdeConfigModel;
  }
}
