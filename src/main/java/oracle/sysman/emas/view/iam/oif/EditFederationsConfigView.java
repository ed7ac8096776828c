/*
 * Backs a page for editing one federation peer provider: action methods apply, upload or revert
 * its configuration, and listener methods switch single settings between inherited and overridden
 * values. Every handler fetches the same view-scoped EditFederationsConfigModel by expression
 * instead of holding a reference, does its work through that model, and then asks ADF to partially
 * re-render the affected components by their "emT:"-prefixed ids. Parameter toggles go through
 * generic helpers for server, identity-provider and service-provider settings, while binding and
 * signed-message toggles call the model directly. Failures are shown in an error popup built by
 * printExceptionMsg, except in the parameter toggles, which let their declared exceptions
 * propagate.
 */
package oracle.sysman.emas.view.iam.oif;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;

import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.oif.EditFederationsConfigModel;
import oracle.sysman.emas.model.iam.oif.SignedMessages;
import oracle.sysman.emas.rsc.iam.OIFMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Holds no page data of its own apart from the resource bundle. Each handler reads the model
 * afresh from view scope, so handlers bound on the same page share state only through that model.
 */
public class EditFederationsConfigView {
  public EditFederationsConfigView() {
  }
  
  /**
   * Resolved once when the bean is created, using the client locale at that moment. Every title,
   * label and message below is looked up here, including in printExceptionMsg, whatever bundle
   * name is passed to that method.
   */
  private ResourceBundle m_bundle = 
    ResourceBundle.getBundle(OIFMsg.class.getName(), NLSUtil.getClientLocale());
  
  private static final LoggerWrapper m_log = 
    LoggerWrapper.getLogger(EditFederationsConfigView.class);
  
  public static final String BEAN_NAME = "emas_view_iam_oif_EditFederationsConfigView";

  /**
   * Action handler for the apply button. The model's flags choose the branch: a target flagged
   * down only gets an unreachable message, upload mode pushes new metadata, and update mode
   * validates and then saves edited settings; if none of these flags is set, nothing is done. Each
   * path that completes returns the outcome "ok", including the upload failure path, so navigation
   * is the same after success and after a reported error.
   */
  public String applyChanges(ActionEvent event){

    // Looked up by EL expression on each call; the cast assumes the view-scope entry holds this
    // model type.
    EditFederationsConfigModel model = 
      (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
    
    RequestContext af = RequestContext.getCurrentInstance();
    Map<String, Object> pageflowScope = af.getPageFlowScope();
    // The provider id is stored in page-flow scope before any branch runs, so it is available
    // afterwards even when the target is down or the save fails.
    pageflowScope.put("providerId", model.getProvider().getProviderID());
    
    // Cleared by either validation check in the update branch; once it is false, updateMetadata is
    // not called.
    boolean cont = true;
    // The down check comes first, so neither uploadMetadata nor updateMetadata is called for a
    // target the model reports as down.
    if(model.isDown()){
      OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);  
    }
    else if(model.isUploadMetadata()){
      // Any exception from the upload, the refresh or the message step is caught below. Because
      // uploadMetadata runs first, a failure there skips both the page refresh and the success
      // message.
      try{
         model.uploadMetadata();
         
         // Refresh the page with the new set of values
         model.setInitialized(false);
         RefreshBean.refreshPage();
         
         // Display Inline Success Message
         processInlineMessage(model.getProviderId());
      }
      catch(Exception e){
         // The failure is reported with the peer-provider upload keys, and the method returns at
         // once, after the finally block has run.
         printExceptionMsg(OIFMsg.class.getName(), "UPLOAD_PEER_PROVIDER_ERR_TITLE", "UPLOAD_PEER_PROVIDER_INVALID_ERR_MSG", e);
         return ("ok");
      }
      finally{
        // Runs on success and on failure alike, clearing the file input so that the chosen file
        // does not stay in the field after the apply.
        RichInputFile inputFile =
                (RichInputFile)AdfUtil.viewRoot().findComponent("emT:uploadMetadataInputFileEdit");
          inputFile.setValue(null);
      }
    }
    else if(model.isUpdateMetadata()){
      // Validation and saving share one try block. An exception from saveCredsData, from the
      // checks or from updateMetadata is reported with the generic edit error keys, and the method
      // then falls through to return "ok".
      try{
        
        //Check if Password and Confirm Password fields match
        if(model.getAuthnbasicpasswordChanges()){
          // compareTo returns 0 only for identical strings, so any difference, including case,
          // counts as a mismatch. For example "Secret1" compared with "secret1" gives a nonzero
          // result, and that stops the whole update.
          if(model.getAuthnbasicpassword().toString().compareTo(model.getAuthnbasicpasswordConf().toString())!= 0){
            cont = false;
            // The three labels fill the placeholders of PWD_MISMATCH_MSG in order, as arguments 0,
            // 1 and 2.
            Object[] args = {m_bundle.getString("BASIC_AUTHN_PASSWORD"), 
              m_bundle.getString("BASIC_AUTHN_PASSWORD_CONF"), 
              m_bundle.getString("LDAP")};
            String msg = MessageFormat.format(m_bundle.getString("PWD_MISMATCH_MSG"), args);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);  
          } else if(model.getAuthnbasicpassword().toString().compareTo("") != 0){
            // Called before the WS-Fed check and before updateMetadata, so this call has already
            // happened even if a later check stops the update.
            model.saveCredsData();
          }
        }
      // This check applies only when no earlier check failed and the provider version is exactly
      // "WS-Fed1.1". equals is case-sensitive, so any other spelling skips it, and
      // getProviderVersion must not return null here.
      if(cont && model.getProvider().getProviderVersion().equals("WS-Fed1.1")){
        // When the peer acts as a service provider or takes attribute or authentication requests,
        // a default name-ID format is required in the identity-provider parameter map. A missing
        // key and a null value both stop the update.
        if(model.getProvider().isSp() || model.getProvider().isAttrReq() || model.getProvider().isAuthnReq()) {
           if( model.getIdpParamValMap().get("defaultnameidformat") == null) {
            cont = false;
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_bundle.getString("WSFED_SP_INVALID_NAMEID"), null);
            } 
          }
        }
        // Reached with cont still true only when every applicable check passed. Unlike the upload
        // branch, this branch does not reset the model's initialized flag before the refresh.
        if(cont){
             model.updateMetadata();
             RefreshBean.refreshPage();
             
             // Display Inline Success Message
             processInlineMessage(model.getProviderId());
          }
      }
      catch(Exception e){
        printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);              
      }   
    }  
    return "ok"; 
  }
  /**
   * Cancel handler. It calls initializeData on the model unless the target is down, in which case
   * only the unreachable message is shown. Like applyChanges, it stores the provider id in
   * page-flow scope first. It returns "cancel" on every completed path, including after a reported
   * reload failure, so the caller always navigates the same way.
   */
  public String revertChanges(){
    EditFederationsConfigModel model = 
      (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
    
    RequestContext af = RequestContext.getCurrentInstance();
    Map<String, Object> pageflowScope = af.getPageFlowScope();
    pageflowScope.put("providerId", model.getProvider().getProviderID());
    
    if(model.isDown()){
      OIFViewUtils.printDownUnreachableMsg(model.getTargetName(), m_bundle);  
    } else{
      try{
        model.initializeData();
      }
      catch(Exception e){
        printExceptionMsg(OIFMsg.class.getName(), "EDITFED_REVERT_ERROR_TITLE", "EDITFED_REVERT_ERROR_MSG", e);  
        return("cancel");
      }
    }
    return "cancel";
  }
  
  /**
   * Passes the model's provider configuration MBean to the next page through page-flow scope, then
   * returns the "editAttr" outcome. The value must be stored before returning, because page-flow
   * scope is the only channel used to hand it over.
   */
  public String editAttrMapFilter(){      
      EditFederationsConfigModel model = 
        (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
      RequestContext af = RequestContext.getCurrentInstance();
      Map<String, Object> pageflowScope = af.getPageFlowScope();
      pageflowScope.put("providerConfigMBean", model.getProviderConfigMBean());
      return "editAttr";
  }
  
  /**
   * Value-change listener for the metadata file input. It only hands the uploaded file's stream to
   * the model; applyChanges later calls uploadMetadata. A null new value, as when the field is
   * empty, is ignored, so whatever the model already holds stays in place.
   */
  public void uploadMetadataEdit(ValueChangeEvent event) throws IOException{
    UploadedFile file = (UploadedFile) event.getNewValue();
    if (file != null) {
      EditFederationsConfigModel model = 
        (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
      model.setMetadataString(file.getInputStream());
    }    
  }
  
  //======================================
  // UI Component Refresh Methods
  // =====================================
  public void refreshUIComponent(String componentId){
    // Finds the component from the view root and registers it for partial page rendering, so only
    // that component is redrawn in the response. Callers pass full ids that include the "emT:"
    // prefix.
    UIComponent component = AdfUtil.viewRoot().findComponent(componentId);
    AdfFacesContext.getCurrentInstance().addPartialTarget(component);
   
  }
  
  //=======================================
  // Generic UI Component Inherit/Override Methods
  // =======================================
  public void serverParamInheritOverride(String param) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Switches one server-level parameter between inherited and overridden in the model, then
    // redraws both its status icon and its input. The parameter name doubles as the component id
    // stem: for "requesttimeout" the refreshed ids are "emT:requesttimeout_icon" and
    // "emT:requesttimeout". Model exceptions propagate to the caller, and the refresh is then
    // skipped.
    EditFederationsConfigModel model = 
      (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
    model.serverparamInheritOverride(param);
    refreshUIComponent("emT:" + param + "_icon");
    refreshUIComponent("emT:" + param);
  }
  
  //=======================================
  // UI Component Inherit/Override Methods
  // =======================================
  public void requesttimeoutInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Each server-level wrapper binds one fixed parameter name to the generic helper. That same
    // string is passed to the model and used to build the component ids, so it has to work for
    // both.
    serverParamInheritOverride("requesttimeout");
  }
  
  public void serverclockdriftInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    serverParamInheritOverride("serverclockdrift");
  }
  
  public void defaultencryptionmethodInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    serverParamInheritOverride("defaultencryptionmethod");
  }
  
  public void sloonlylocalInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    serverParamInheritOverride("sloonlylocal");
  }
  
  //=======================================
  // IDP Generic UI Component Inherit/Override Methods
  // =======================================
  public void idpParamInheritOverride(String param, boolean common) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Two-argument form for settings with no protocol suffix. The empty protocol string makes the
    // component ids end in "_idp", for example "emT:artifacttimeout_idp_icon".
    idpParamInheritOverride(param, common, "");
  }

  public void idpParamInheritOverride(String param, boolean common, String protocol) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Defaults the assertion flag to false. Every wrapper that passes true is a WS-Fed 1.1 one.
    idpParamInheritOverride(param, common, protocol, false);
  }
 
    /**
     * Full form behind every identity-provider toggle. The model receives the parameter name, the
     * common flag and the assertion flag. The protocol string is not passed to the model; it only
     * picks which component pair to redraw. For example ("forceconsent", false, "saml20")
     * refreshes "emT:forceconsent_idpsaml20_icon" and "emT:forceconsent_idpsaml20".
     */
    public void idpParamInheritOverride(String param, boolean common, String protocol, boolean assertion) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    EditFederationsConfigModel model = 
      (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
    // A model exception propagates before the refresh calls run, so a failed toggle leaves both
    // components unrefreshed and passes the exception to the caller.
    model.idpParamInheritOverride(param, common, assertion);
    refreshUIComponent("emT:"+ param + "_idp" + protocol + "_icon");
    refreshUIComponent("emT:" + param + "_idp" + protocol);
  }
  
  //=================================================================
  // UI Component Inherit/Override Common Methods
  // ================================================================
  public void artifacttimeoutidpInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Common identity-provider settings pass common=true and no protocol, so their component ids
    // carry only the "_idp" suffix.
    idpParamInheritOverride("artifacttimeout", true);
  }
  
  public void reauthenticateidpInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("reauthenticate", true);
  }
  
  public void sendsignedassertionidpInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("sendsignedassertion", true);
  }
 
  public void includecertinsignatureidpInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("includecertinsignature", true);
  }
  
  public void assertionvalidityintervalidpInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("assertionvalidityinterval", true);
  }
  
  //=================================================================
  // UI Component Inherit/Override SAML20 Methods
  // ================================================================
  //SAML2 Specific
  public void forceconsentidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Protocol-specific identity-provider settings pass common=false plus a protocol suffix. The
    // same parameter name can appear under several protocols, for example "forceconsent" under
    // saml20, wsfed11 and openid20, and each has its own component pair.
    idpParamInheritOverride("forceconsent", false, "saml20");
  }
  
  public void forceconsenturlidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("forceconsenturl", false, "saml20");
  }
  
  public void defaultnameidformatidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("defaultnameidformat", false, "saml20");
  }
  
  public void defaultbindingidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("defaultbinding", false, "saml20"); 
  }
  
  public void defaultssoresponsebindingidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("defaultssoresponsebinding", false, "saml20");
  }
  
  public void sendencryptednameididpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("sendencryptednameid", false, "saml20");
  }
  
  public void sendencryptedassertionidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("sendencryptedassertion", false, "saml20");
  }
  
  public void rnienabledidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("rnienabled", false, "saml20");
  }
  
  public void fedtermenabledidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("fedtermenabled", false, "saml20");
  }
  
  public void attributeresponderenabledidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("attributeresponderenabled", false, "saml20");
  }
  
  public void attributeresponderusefederationidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("attributeresponderusefederation", false, "saml20");
  }
  
  public void authnresponderenabledidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("authnresponderenabled", false, "saml20");
  }
  
  public void assertionidresponderenabledidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("assertionidresponderenabled", false, "saml20");
  }
  
  //SAML1x Specific
  public void defaultssoresponsebindingidpsaml1xInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // SAML 1.x wrappers differ from their SAML 2.0 counterparts only in the suffix, which selects
    // the "_idpsaml1x" components. For the same parameter name, the model call is identical,
    // because the protocol is not passed to the model.
    idpParamInheritOverride("defaultssoresponsebinding", false, "saml1x");
  }
  
  public void attributeresponderenabledidpsaml1xInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("attributeresponderenabled", false, "saml1x");
  }

  public void authnresponderenabledidpsaml1xInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("authnresponderenabled", false, "saml1x");
  }
 
  public void assertionidresponderenabledidpsaml1xInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("assertionidresponderenabled", false, "saml1x");
  }
  
  public void defaultnameidformatidpsaml1xInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("defaultnameidformat", false, "saml1x");
  }
  
  public void sendencryptedattributeidpsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("sendencryptedattribute", false, "saml20");
  }
  
  //=================================================================
  // UI Component Inherit/Override WSFed11 Methods
  // ================================================================
  
  public void wsfedsamlassertionversionidpwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Among the WS-Fed 1.1 identity-provider wrappers, the first two use the three-argument form
    // with assertion=false, and the rest pass assertion=true.
    idpParamInheritOverride("wsfedsamlassertionversion", false, "wsfed11");
  }
  
  public void wsfedadfsmodeenabledidpwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("wsfedadfsmodeenabled", false, "wsfed11");
  }
  
  public void forceconsentidpwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // assertion=true is forwarded to the model's idpParamInheritOverride; the component ids are
    // built exactly as they are for false.
    idpParamInheritOverride("forceconsent", false, "wsfed11", true);
  }
  
  public void forceconsenturlidpwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("forceconsenturl", false, "wsfed11", true);
  }
  
  public void defaultnameidformatidpwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("defaultnameidformat", false, "wsfed11", true);
  }
  
  public void sendencryptednameididpwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("sendencryptednameid", false, "wsfed11", true);
  }
  
  public void sendencryptedattributeidpwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("sendencryptedattribute", false, "wsfed11", true);
  }
  
  public void sendencryptedassertionidpwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("sendencryptedassertion", false, "wsfed11", true);

  }

  //=======================================
  // SP Generic UI Component Inherit/Override Methods
  // =======================================
  public void spParamInheritOverride(String param, boolean common, String protocol, boolean assertion) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Service-provider counterpart of the four-argument identity-provider helper. The model gets
    // the name and the common and assertion flags, while the protocol only shapes the ids. For
    // example ("ssousermappingattr", false, "saml1x") redraws
    // "emT:ssousermappingattr_spsaml1x_icon" and "emT:ssousermappingattr_spsaml1x". A model
    // exception skips both refreshes.
    EditFederationsConfigModel model = 
      (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
    model.spParamInheritOverride(param, common, assertion);
    refreshUIComponent("emT:" + param + "_sp" + protocol + "_icon");
    refreshUIComponent("emT:" + param + "_sp" + protocol);
  }
 
  public void spParamInheritOverride(String param, boolean common, String protocol) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Three-argument form, with assertion defaulted to false.
    spParamInheritOverride(param, common, protocol, false);
  }
  
  public void spParamInheritOverride(String param, boolean common) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Two-argument form with an empty protocol, so the ids end in "_sp", for example
    // "emT:anonymoususerid_sp".
    spParamInheritOverride(param, common, "");
  }
  
  //====================================================================
  // UI Component Inherit/Override Common Methods
  // ===================================================================
  
  public void ssoassertionusermappingspInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Common service-provider settings pass common=true. Among the two-argument service-provider
    // wrappers, only providerrelaystate passes false.
    spParamInheritOverride("ssoassertionusermapping", true);
  }
  
  public void anonymoususeridspInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("anonymoususerid", true);
  }
  
  public void requiresignedassertionspInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("requiresignedassertion", true);
  }
   
  public void defaultauthnrequestnameidformatspInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Although it sits with the common settings, this one passes common=false and the saml20
    // suffix, so it redraws "emT:defaultauthnrequestnameidformat_spsaml20" and its icon.
    spParamInheritOverride("defaultauthnrequestnameidformat", false, "saml20");
  }
  
  public void defaultauthnmechanismspInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Goes through the server-level helper, so the model's serverparamInheritOverride is used. The
    // refreshed ids are "emT:defaultauthnmechanism_icon" and "emT:defaultauthnmechanism", with no
    // role or protocol suffix.
    serverParamInheritOverride("defaultauthnmechanism");
  }
  
  public void includecertinsignaturespInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("includecertinsignature", true);
  }
    
  //=================================================================
  // UI Component Inherit/Override SAML20 Methods
  //================================================================
  public void forceconsentspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // The SAML 2.0 service-provider wrappers each pass common=false with the "saml20" suffix,
    // except providerrelaystate, which has no suffix.
    spParamInheritOverride("forceconsent", false, "saml20");
  }

  public void forceconsenturlspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("forceconsenturl", false, "saml20");
  }
  
  public void providerrelaystatespInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // With no protocol suffix, the ids are "emT:providerrelaystate_sp_icon" and
    // "emT:providerrelaystate_sp".
    spParamInheritOverride("providerrelaystate", false);
  }
  
  public void ignoreunknownconditionsspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ignoreunknownconditions", false, "saml20");
  }

  public void ssoattributebasedauthnspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssoattributebasedauthn", false, "saml20");
  }
    
  public void autoaccountlinkingenabledspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("autoaccountlinkingenabled", false, "saml20");
  }
  
  public void ssousermappingattrspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssousermappingattr", false, "saml20");
  }

  public void ssoattributemappingqueryspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssoattributemappingquery", false, "saml20");
  }

  public void ssousermappingnameidspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssousermappingnameid", false, "saml20");
  }
  
  public void defaultbindingspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("defaultbinding", false, "saml20");
  }
  
  
  public void defaultssoresponsebindingspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("defaultssoresponsebinding", false, "saml20");
  }
  
  public void defaultssorequestbindingspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("defaultssorequestbinding", false, "saml20");
  }
    
  
  public void requestauthnmechanismspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("requestauthnmechanism", false, "saml20");
  }
  
  public void requestauthncomparisonspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("requestauthncomparison", false, "saml20");
  }

  
  public void sendencryptednameidspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("sendencryptednameid", false, "saml20");
  }
  
  public void sendencryptedattributespsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("sendencryptedattribute", false, "saml20");
  }

  public void fedtermenabledspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("fedtermenabled", false, "saml20");
  }
  
  public void allowfederationcreationspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("allowfederationcreation", false, "saml20");
  }
  
  public void rnienabledspsaml20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("rnienabled", false, "saml20");
  }
  
  //=================================================================
  // UI Component Inherit/Override SAML1x Methods
  // ================================================================
  public void ssousermappingattrspsaml1xInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // These four SAML 1.x wrappers use parameter names that also appear under saml20 and wsfed11,
    // but they redraw the "_spsaml1x" component pairs.
    spParamInheritOverride("ssousermappingattr", false, "saml1x");
  }
  
  public void ssoattributemappingqueryspsaml1xInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssoattributemappingquery", false, "saml1x");
  }
  
  public void ssousermappingnameidspsaml1xInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssousermappingnameid", false, "saml1x");
  }
  
  public void ignoreunknownconditionsspsaml1xInheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ignoreunknownconditions", false, "saml1x");
  }

  //=================================================================
  // UI Component Inherit/Override WSFed11 Methods
  // ================================================================
  public void requestauthnmechanismspwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // requestauthnmechanism is the only WS-Fed 1.1 service-provider wrapper that keeps
    // assertion=false; the others below pass true.
    spParamInheritOverride("requestauthnmechanism", false, "wsfed11");
  }

  public void ignoreunknownconditionsspwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ignoreunknownconditions", false, "wsfed11", true);
  }

  public void ssoattributebasedauthnspwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssoattributebasedauthn", false, "wsfed11", true);
  }

  public void autoaccountlinkingenabledspwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("autoaccountlinkingenabled", false, "wsfed11", true);
  }

  public void ssousermappingattrspwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssousermappingattr", false, "wsfed11", true);
  }
  
  public void ssoattributemappingqueryspwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssoattributemappingquery", false, "wsfed11", true);
  }
  
  public void ssousermappingnameidspwsfed11InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssousermappingnameid", false, "wsfed11", true);
  }
  
  //=================================================================
  // UI Component Inherit/Override OpenID20 Methods
  // ================================================================
  
  public void ssousermappingnameidspopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Every OpenID 2.0 wrapper uses a three-argument form, so the assertion flag is always false
    // for this protocol.
    spParamInheritOverride("ssousermappingnameid", false, "openid20");
  }
  
  public void ssoattributebasedauthnspopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssoattributebasedauthn", false, "openid20");
  }
  
  public void autoaccountlinkingenabledspopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("autoaccountlinkingenabled", false, "openid20");
  }
  
  public void ssoattributebasedauthnfailurespopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssoattributebasedauthnfailure", false, "openid20");
  }
  
  public void ssoattributemappingqueryspopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("ssoattributemappingquery", false, "openid20");
  }
  
  public void openidperformopdiscoveryspopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("openidperformopdiscovery", false, "openid20");
  }
  
  public void forceconsentspopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("forceconsent", false, "openid20");
  }
  
  public void forceconsenturlspopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("forceconsenturl", false, "openid20");
  }
  public void openidrpignoreauthnmechresponsespopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("openidrpignoreauthnmechresponse", false, "openid20");
  }
  public void requestauthnmechanismspopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("requestauthnmechanism", false, "openid20");
  }
  public void openidrpdefaultauthnmechspopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("openidrpdefaultauthnmech", false, "openid20");
  }
  public void openiddefaultsessiontypespopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("openiddefaultsessiontype", false, "openid20");
  }
  public void openiddefaultassociationtypespopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    spParamInheritOverride("openiddefaultassociationtype", false, "openid20");
  }
  public void openidverifyrpreturntourlxrdsidpopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // The last OpenID 2.0 wrappers switch to the identity-provider helper, so their ids carry
    // "_idpopenid20" instead of "_spopenid20".
    idpParamInheritOverride("openidverifyrpreturntourlxrds", false, "openid20");
  }
  public void openidverifyrpreturntourlrealmidpopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("openidverifyrpreturntourlrealm", false, "openid20");
  }
  public void forceconsentidpopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("forceconsent", false, "openid20");
  }
  
  public void openidforceconsentssoidpopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("openidforceconsentsso", false, "openid20");
  }
  
  public void openidforceconsentattridpopenid20InheritOverride() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    idpParamInheritOverride("openidforceconsentattr", false, "openid20");
  }
  
  //=================================================================
  // UI Component Inherit/Override Bindings Methods
  // ================================================================
  
  
  public void ssoBindingsInheritOverride_idp(){
    // Binding toggles call the model's bindingsInheritOverride with a binding kind and a role
    // instead of a parameter name. Unlike the parameter helpers, they catch the model's checked
    // exceptions and show an error popup. Because the refresh calls are inside the try, a failure
    // leaves the binding components as they were.
    try{
      EditFederationsConfigModel model = 
        (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
      model.bindingsInheritOverride("sso", "idp");
      // The suffix is fixed at "_idpsaml20", so these controls are always addressed as SAML 2.0
      // ones.
      refreshUIComponent("emT:" + "ssoBindings" + "_idpsaml20" + "_icon");
      refreshUIComponent("emT:" + "ssoBindings" + "_idpsaml20");
    }catch(MBeanException|IOException|ReflectionException | InstanceNotFoundException e){
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
  }
  
  public void sloBindingsInheritOverride_idp(){
    try{
      EditFederationsConfigModel model = 
        (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
      model.bindingsInheritOverride("slo", "idp");
      refreshUIComponent("emT:" + "sloBindings" + "_idpsaml20" + "_icon");
      refreshUIComponent("emT:" + "sloBindings" + "_idpsaml20");
    }catch(MBeanException|IOException|ReflectionException | InstanceNotFoundException e){
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
  }
  
  public void mniBindingsInheritOverride_idp(){
    try{
      EditFederationsConfigModel model = 
        (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
      model.bindingsInheritOverride("mni", "idp");
      refreshUIComponent("emT:" + "mniBindings" + "_idpsaml20" + "_icon");
      refreshUIComponent("emT:" + "mniBindings" + "_idpsaml20");
    }catch(MBeanException|IOException|ReflectionException | InstanceNotFoundException e){
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
  }
  
  public void authnreqBindingsInheritOverride_idp(){
    try{
      EditFederationsConfigModel model = 
        (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
      model.bindingsInheritOverride("authnreq", "idp");
      refreshUIComponent("emT:" + "authnreqBindings" + "_idpsaml20" + "_icon");
      refreshUIComponent("emT:" + "authnreqBindings" + "_idpsaml20");
    }catch(MBeanException|IOException|ReflectionException | InstanceNotFoundException e){
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
  }
  
  public void ssoBindingsInheritOverride_sp(){
    try{
      EditFederationsConfigModel model = 
        (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
      // The kind passed to the model is "assertion", while the component ids use the "ssoBindings"
      // stem.
      model.bindingsInheritOverride("assertion", "sp");
      refreshUIComponent("emT:" + "ssoBindings" + "_spsaml20" + "_icon");
      refreshUIComponent("emT:" + "ssoBindings" + "_spsaml20");
    }catch(MBeanException|IOException|ReflectionException | InstanceNotFoundException e){
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
  }
  
  public void sloBindingsInheritOverride_sp(){
    try{
      EditFederationsConfigModel model = 
        (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
      model.bindingsInheritOverride("slo", "sp");
      refreshUIComponent("emT:" + "sloBindings" + "_spsaml20" + "_icon");
      refreshUIComponent("emT:" + "sloBindings" + "_spsaml20");
    }catch(MBeanException|IOException|ReflectionException | InstanceNotFoundException e){
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
  }
  
  public void mniBindingsInheritOverride_sp(){
    try{
      EditFederationsConfigModel model = 
        (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
      model.bindingsInheritOverride("mni", "sp");
      refreshUIComponent("emT:" + "mniBindings" + "_spsaml20" + "_icon");
      refreshUIComponent("emT:" + "mniBindings" + "_spsaml20");
    }catch(MBeanException|IOException|ReflectionException | InstanceNotFoundException e){
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
  }
  
  
  //=================================================================
  // UI Component Inherit/Override Signed Messages Methods
  // ================================================================
  
  public void inheritSendSignedMessage_idp(){
    // Signed-message toggles act on the row currently selected in the given table. The first
    // boolean selects the direction (true for sending), and the second selects the action (true to
    // inherit, false to override). Errors are shown in a popup, and the table is refreshed
    // afterwards whether or not the model call succeeded or anything was selected.
    String tableId = "emT:idpSignedMessagesTable";
    try{
      inheritOverrideSignedMessage(tableId, true, true, "idp");
    } catch (MBeanException | IOException | ReflectionException | InstanceNotFoundException e) {
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
    refreshUIComponent(tableId);
  }
  
  public void overrideSendSignedMessage_idp(){
    // Same table and direction as the inherit variant; toInherit=false asks the model to override
    // instead.
    String tableId = "emT:idpSignedMessagesTable";
    try{
      inheritOverrideSignedMessage(tableId, true, false, "idp");
    } catch (MBeanException | IOException | ReflectionException | InstanceNotFoundException e) {
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
    refreshUIComponent(tableId);
  }
  
  public void inheritReceiveSignedMessage_idp(){
    String tableId = "emT:idpSignedMessagesTable";
    try{
      inheritOverrideSignedMessage(tableId, false, true, "idp");
    } catch (MBeanException | IOException | ReflectionException | InstanceNotFoundException e) {
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
    refreshUIComponent(tableId);
  }
 
  public void overrideReceiveSignedMessage_idp(){
    String tableId = "emT:idpSignedMessagesTable";
    try{
      inheritOverrideSignedMessage(tableId, false, false, "idp");
    } catch (MBeanException | IOException | ReflectionException | InstanceNotFoundException e) {
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
    refreshUIComponent(tableId);
  }
  
  public void inheritSendSignedMessage_sp(){
    // The service-provider variants target "emT:spSignedMessagesTable" and pass the "sp" type to
    // the model.
    String tableId = "emT:spSignedMessagesTable";
    try{
      inheritOverrideSignedMessage(tableId, true, true, "sp");
    } catch (MBeanException | IOException | ReflectionException | InstanceNotFoundException e) {
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
    refreshUIComponent(tableId);
  }
  
  public void overrideSendSignedMessage_sp(){
    String tableId = "emT:spSignedMessagesTable";
    try{
      inheritOverrideSignedMessage(tableId, true, false, "sp");
    } catch (MBeanException | IOException | ReflectionException | InstanceNotFoundException e) {
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
    refreshUIComponent(tableId);
  }
  
  public void inheritReceiveSignedMessage_sp(){
    String tableId = "emT:spSignedMessagesTable";
    try{
      inheritOverrideSignedMessage(tableId, false, true, "sp");
    } catch (MBeanException | IOException | ReflectionException | InstanceNotFoundException e) {
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
    refreshUIComponent(tableId);
  }
 
  public void overrideReceiveSignedMessage_sp(){
    String tableId = "emT:spSignedMessagesTable";
    try{
      inheritOverrideSignedMessage(tableId, false, false, "sp");
    } catch (MBeanException | IOException | ReflectionException | InstanceNotFoundException e) {
      printExceptionMsg(OIFMsg.class.getName(), "EDITFED_ERROR_TITLE", "EDITFED_ERROR_MSG", e);
    }
    refreshUIComponent(tableId);
  }
  
  //isSent==true -> Send Signed Message Inherit/Override
  //isSent!=true -> Receive Signed Message Inherit/Override
  public void inheritOverrideSignedMessage(String tableId, boolean isSent, boolean toInherit, String type) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException{
    // Reads the selected row, takes the value of its message type, and asks the model to switch
    // that message type's send or receive setting for the given role. With no selection it returns
    // before the model is looked up, so the model is not touched.
    SignedMessages selectedSignedMsg = getSelectedSignedMessage(tableId);
    // nothing selected in the table
    if(selectedSignedMsg == null){
      return;
    }
    String msgType = selectedSignedMsg.getMessageType().getValue();
    EditFederationsConfigModel model = 
      (EditFederationsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_EditFederationsConfigModel");
    model.inheritOverideSignedMessage(msgType, isSent, toInherit, type);
  }
  
  /**
   * Finds the table through the FacesContext view root and reads its selected row data. Only the
   * first selected row is used, and any further selected rows are ignored. A null or empty
   * selection yields null, which the caller treats as nothing to do.
   */
  private SignedMessages getSelectedSignedMessage(String tableId){
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent table = context.getViewRoot().findComponent(tableId);
    List<SignedMessages> signedMsg = TableUtilBean.getSelectedRowData(table);
    SignedMessages selectedSignedMsg = null;
    if(signedMsg!= null && signedMsg.size() > 0){
    selectedSignedMsg = signedMsg.get(0); 
    }
    return selectedSignedMsg;
  }

  /**
   * Formats CHANGES_HAVE_BEEN_APPLIED with the provider id as argument 0, then shows it as a
   * confirmation attached to the "emT:inlineMsgParentLayout" component. The same text is passed
   * for both message arguments.
   */
  private void processInlineMessage(String headerString){
    Object[] confirmArg = { headerString};
    String confirmMsg = "";
    confirmMsg = MessageFormat.format(m_bundle.getString("CHANGES_HAVE_BEEN_APPLIED"), confirmArg);
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                   confirmMsg, confirmMsg, true, "emT:inlineMsgParentLayout");
  }
  
  /**
   * Builds an error popup for a caught exception. The bundle name and title key go into
   * ErrorPopupData, but the message key and the detail key are resolved directly from m_bundle, so
   * both must exist in the OIFMsg bundle or getString throws.
   */
  private void printExceptionMsg(String bundle, String title, String msg, Exception e){
    Locale loc = NLSUtil.getClientLocale();
    ErrorPopupData error = new ErrorPopupData(bundle, title, null, null, e, loc);         
    error.setEmErrorConciseMsg(m_bundle.getString(msg));
    String tmp = m_bundle.getString("GENERIC_ERROR_DETAILS"); 
    // The array fills placeholder 0 with the exception message. An exception without a message
    // formats as the text "null".
    String detail = MessageFormat.format(tmp, new String[]{e.getMessage()});
    error.setEmErrorDetailMsg(detail);
    ErrorPopupUtil.showErrorPopup(error);
  }
}
