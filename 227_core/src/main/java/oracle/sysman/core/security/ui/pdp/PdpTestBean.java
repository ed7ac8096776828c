/*
 * Backs a page that tests a chosen host credential against a host target, using a credential
 * segment bean and a PdpTestCredentials object that acts as its test handler. The constructor
 * builds and configures the segment bean once. setPdpSetting narrows the listed credentials to one
 * type, and the target selector return handler or setPdpTestTarget points the segment bean at a
 * host. testCredentials checks that a target is set, passes the current setting (from the template
 * or from the setting) to pdpTestCreds, runs the test, and stores the outcome in page flow scope
 * under "testResult".
 */
package oracle.sysman.core.security.ui.pdp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.creds.pdp.PdpSettingTemplate;
import oracle.sysman.eml.creds.pdp.PdpTestCredentials;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class PdpTestBean {
  /**
   * A segment bean for credential input
   */
  EMCredsSegmentBean hostCredSegBean = null;
  /**
   * The host target of the user
   */
  private String pdpTestTarget = null;
  /**
   * Created together with the segment bean and registered as its test handler, so the setting
   * pushed in setTestBeanPdpSettings and the test run in testCredentials use the same object.
   */
  private PdpTestCredentials pdpTestCreds = null;
  /**
   * When this is non-null it takes precedence over pdpSetting in setTestBeanPdpSettings.
   */
  private PdpTemplate pdpTemplate = null;
  private PdpSettings pdpSetting = null;
  

  /**
   * Exceptions from applyInputSettings are only logged here at debug level and are not passed on
   * to the caller or the page.
   */
  public static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, PdpTestBean.class);
  
  public PdpTestBean() {
    //create segment bean
    initHostCredSegmentBean();
  }
  
  /**
   * The null check makes repeat calls do nothing once a segment bean exists; the constructor
   * always reaches the body because the field starts as null.
   */
  public void initHostCredSegmentBean() {
    
    //create segment bean
    if(hostCredSegBean == null) {
      hostCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("pdpSettingsHostCreds");      

      // Must exist before setTestHandler below registers it.
      pdpTestCreds = new PdpTestCredentials();
        
      hostCredSegBean.clearCurrentSelection();
    
      hostCredSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      hostCredSegBean.setStripeName("TARGETS");
      hostCredSegBean.setTitle(CredentialUIUtils.getNLS("EMPTY_LABEL"));
      hostCredSegBean.setInstruction(CredentialUIUtils.getNLS("SEL_CREDS_DETAILS"));

      // Allow entering a new credential
      hostCredSegBean.setNewCredAllowed(true);

      // Disable editing details in segment bean view.
      hostCredSegBean.setShowSaveDetails(false);

      // Enable credential search by name
      hostCredSegBean.setSearchByCredName(true);

      // Disable searching creds by set.
      hostCredSegBean.setSearchByCredSet(false);

      // Disable saving new credentials.
      hostCredSegBean.setAlwaysSaveNewCred(false);

      // Set Prefix for new credential names.
      hostCredSegBean.setNewCredNamePrefix("HOST");

      // Hide test buttons such as default 'Test Credentials'
      // functionality will instead be added from calling webUI element.
      hostCredSegBean.setShowTestButton(false);

      // Show Border
      hostCredSegBean.setShowBorder(true);

      // Set Default Target

      if (pdpTestTarget != null)
        hostCredSegBean.setTarget(pdpTestTarget, "host");

      // The activity, authenticating type and test handler are set before applyInputSettings so
      // that call applies them together with the settings made above.
      try {
        // Create default activity

        // Setting the activity on the bean ensures that this activity will
        // always be used irrespective of the target and credential type.
        hostCredSegBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());

        hostCredSegBean.setAuthenticatingTargetType("host");

        hostCredSegBean.setTestHandler(pdpTestCreds);

        // If this throws, the failure is only logged and the bean keeps its partly applied
        // configuration.
        hostCredSegBean.applyInputSettings();
      }catch(EMCredentialException e){
        s_log.debug("Exception setting hostcredssegbean", e);
      }
    }
  }

  /**
   * Builds a filter that includes only credentials whose PDPTYPE under "HostCreds" matches the
   * given type, then replaces any earlier filter on the segment bean. For example, "SUDO" yields
   * the allowed list ["SUDO"]. applyInputSettings is called again so the new filter takes effect.
   */
  public void setFilterCritirea(String pdpType){
    EMCredFilterCriteria credfilter =  EMCredentialObjectFactory.createFilterCriteria();
    
    List<String> allowedPDPTypes = new ArrayList<String>();
    allowedPDPTypes.add(pdpType);
    credfilter.setCriteria("HostCreds", "PDPTYPE", allowedPDPTypes, EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
    hostCredSegBean.setFilterCriteria(credfilter);
    
    try {
      hostCredSegBean.applyInputSettings();
    } catch (EMCredentialException e) {
      s_log.debug("Exception applyInputSettings", e);
    }
    
  }


  /**
   * prepare parameters for TargetSelector
   */
  public void prepareTargetSelector(ActionEvent actionEvent) {
    // A new selector bean is built on every action, so no earlier search or column setup carries
    // over.
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

    //1: configure basic UI
    targetSelectorUIBean.setSimpleSearchFilters(3);

    //2: configure search parameters
    List<String> targetTypes = new ArrayList<String>();
    // The same one-element list limits both the search and the choosable types, so only host
    // targets can be picked.
    targetTypes.add("host");

    TargetSelectorSearchBean targetSelectorSearchBean = targetSelectorUIBean.getSearchBean();
    targetSelectorSearchBean.setTargetTypes(targetTypes);
    targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypes);
    
    //3: prepare table columns
    List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns =
      Arrays.asList(new TargetSelectorUIBean.TABLE_COLUMN[] { TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME,
                                                             TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS });
    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();
    // Each standard column (target name, then current status) is wrapped with its display name,
    // giving two table columns in that order.
    for (TargetSelectorUIBean.TABLE_COLUMN c : standardColumns) {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }
    targetSelectorUIBean.setColumns(columns);

    //4: set TargetSelector parameters to RequestContext
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }
  /**
   * handler for return from TargetSelector
   * @param returnEvent
   */
  public void returnFromTargetSelector(ReturnEvent returnEvent) {
    // If no bean is returned, or it holds no selected targets, the current target stays unchanged.
    TargetSelectorUIBean bean = (TargetSelectorUIBean)returnEvent.getReturnValue();
    if(bean!=null){
      List<TargetSelectorTarget> selectedTargets = bean.getSelectedTargets();
      if(selectedTargets!=null && selectedTargets.size()>0){
        // Every selected target is applied in turn, so the last one wins: picking hostA then hostB
        // leaves pdpTestTarget as hostB. Unlike setPdpTestTarget, applyInputSettings is not called
        // here.
        for(TargetSelectorTarget selectedTarget:selectedTargets){
          pdpTestTarget = selectedTarget.getTargetName();
          hostCredSegBean.setTarget(pdpTestTarget,"host");
        }
      } 
    }
  }

  /**
   * @param hostCredSegBean the hostCredSegBean to set
   */
  public void setHostCredSegBean(EMCredsSegmentBean hostCredSegBean) {
    this.hostCredSegBean = hostCredSegBean;
  }

  /**
   * @return the hostCredSegBean
   */
  public EMCredsSegmentBean getHostCredSegBean() {
    return hostCredSegBean;
  }

  /**
   * @param testTarget the pdpTestTarget to set
   */
  public void setPdpTestTarget(String testTarget) {
    // Besides storing the name, this points the segment bean at the host and reapplies its
    // settings, but only once the segment bean exists.
    pdpTestTarget = testTarget;
    if (hostCredSegBean != null) {
      hostCredSegBean.setTarget(pdpTestTarget, "host");
      try {
        hostCredSegBean.applyInputSettings();
      } catch (EMCredentialException e) {
        s_log.debug("Exception applyInputSettings", e);
      }
    }
  }

  /**
   * @return the pdpTestTarget
   */
  public String getPdpTestTarget() {
    return pdpTestTarget;
  }

  /**
   * method to test the selected credential against the test host
   */
  public void testCredentials(ActionEvent event) {
    // If validation fails, a dialog has already been shown and no new result is stored.
    if (validateParameters()) {
      EMTestResult result = null;
      try {
        // Pushes the current setting into the handler first, so the test uses the latest template
        // or setting.
        setTestBeanPdpSettings();
        result = pdpTestCreds.testCredential(this.pdpTestTarget, "host", hostCredSegBean.getCredentialReference().getCredential());
      } catch(EMCredentialException ex) {
        // A failure is turned into a result that carries status -1 and the exception, so the page
        // still gets a result to show.
        result = new EMTestResult(this.pdpTestTarget, "host", -1, null, ex);
      }
      RequestContext requestContext = RequestContext.getCurrentInstance();
      requestContext.getPageFlowScope().put("testResult", result);
    }
  }
  
  /**
   * method to validate parameters
   */
  public boolean validateParameters() {
    boolean validationSuc = true;
    
    // A name made only of whitespace counts as missing.
    if(pdpTestTarget == null || pdpTestTarget.trim().equals("")) {
      validationSuc = false;
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.FATAL,
                                CredentialUIUtils.getNLS("ERROR"),
                                CredentialUIUtils.getNLS("NO_HOSTTARGET_TO_TEST"));
    }
    
    return validationSuc;
  }
  
  public void setPdpTemplate(PdpTemplate pdpTemplate) {
    this.pdpTemplate = pdpTemplate;
  }

  public PdpTemplate getPdpTemplate() {
    return pdpTemplate;
  }
  
  
    /**
     * A null argument is ignored, so the earlier setting and its filter stay in place.
     */
    public void setPdpSetting(PdpSettings pdpSetting) {
        // call setFilterCriteria only if pdp setting is not null
        if ( pdpSetting != null ) {
            this.pdpSetting = pdpSetting;
            setFilterCritirea(pdpSetting.getType());
        }
    }

  public PdpSettings getPdpSetting() {
    return pdpSetting;
  }
  
  /**
   * The template is checked first and the setting second. If both are null, null is passed to the
   * handler.
   */
  private void setTestBeanPdpSettings() {
    PdpSettingsService settingService = PdpSettingsService.getInstance();
    PdpSetting updatedPdpSetting = null;
    if(pdpTemplate != null) {
      PdpSettingTemplate pdpSettingTemplate = settingService.getPdpSettingTemplate(pdpTemplate);
      updatedPdpSetting = pdpSettingTemplate.getPdpSetting();
    }
    else if(pdpSetting != null) {
      // Looks up the setting through the service instead of using the page object directly.
      updatedPdpSetting = PdpSettingsService.getInstance().getPdpSetting(pdpSetting);
    }
    
    pdpTestCreds.setPdpSetting(updatedPdpSetting);
  }
}
