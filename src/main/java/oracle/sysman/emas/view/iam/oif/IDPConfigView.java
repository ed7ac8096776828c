/*
 * Handles the IdP configuration page. Each handler fetches IDPConfigModel from view scope and then
 * either sets a per-protocol inherit flag, edits the OpenID 2.0 property map, or re-renders fields
 * by client ID through partial targets so they pick up the change.
 */
package oracle.sysman.emas.view.iam.oif;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.oif.IDPConfigModel;
import oracle.sysman.emas.rsc.iam.OIFMsg;

/**
 * Java Bean for holding information for OIF IdP Configuration screen
 */

public class IDPConfigView
{
  //name used to register this bean
  public static final String BEAN_NAME = "emas_view_iam_oif_IDPConfigView";
  
  private ResourceBundle m_bundle =
    ResourceBundle.getBundle(OIFMsg.class.getName(), NLSUtil.getClientLocale());


  /**
   * Default Constructor.
   */
  public IDPConfigView() {
  }

  
  /**
   * The inherit and override methods come in pairs that set one flag: true inherits the
   * signed-assertion setting and false overrides it, with a separate flag for SAML 1.x and for
   * SAML 2.0.
   */
  public void inheritSendsignedassertion_saml1x() {
    IDPConfigModel model =
        (IDPConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_IDPConfigModel");
    model.setSendsignedassertion_inherit_saml1x(true);
  }
  
  public void overrideSendsignedassertion_saml1x() {
    IDPConfigModel model =
        (IDPConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_IDPConfigModel");
    model.setSendsignedassertion_inherit_saml1x(false);
  }
  
  public void inheritSendsignedassertion_saml20() {
    IDPConfigModel model =
        (IDPConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_IDPConfigModel");
    model.setSendsignedassertion_inherit_saml20(true);
  }
  
  public void overrideSendsignedassertion_saml20() {
    IDPConfigModel model =
        (IDPConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_IDPConfigModel");
    model.setSendsignedassertion_inherit_saml20(false);
  }
  
  /**
   * Re-renders whichever component has the given client ID; the two SAML listeners below pass
   * their NameID format table IDs.
   */
  public void checkEnabledNameIDFormatParams(String inputTextId) {
    UIComponent inputTextField = AdfUtil.viewRoot().findComponent(inputTextId);
    AdfFacesContext.getCurrentInstance().addPartialTarget(inputTextField);
  }
  
  public void checkSAML20EnabledNameIDFormatParams(ValueChangeEvent event) {
    checkEnabledNameIDFormatParams("emT:saml20NameIDFormatTable");
  }
  
  public void checkSAML1xEnabledNameIDFormatParams(ValueChangeEvent event) {
    checkEnabledNameIDFormatParams("emT:saml1xNameIDFormatTable");
  }
  
  /**
   * When openidpapeenabled parses as true (case-insensitive), the four related OpenID 2.0 options
   * are set to the string "false". Otherwise their values are left as they are. The map must hold
   * an openidpapeenabled entry, or toString fails. All four fields are re-rendered in either case.
   */
  public void checkOpenID20PAPEProp(ValueChangeEvent event) 
  {
    IDPConfigModel model =
      (IDPConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_IDPConfigModel");
    
    String papeEnabled = model.getPropValues_openid20().get("openidpapeenabled").toString();
    if (Boolean.parseBoolean(papeEnabled)) {
      model.getPropValues_openid20().put("openidloanistenabled", "false");
      model.getPropValues_openid20().put("openidnopiienabled", "false");
      model.getPropValues_openid20().put("openidppidenabled", "false");
      model.getPropValues_openid20().put("openidgsalevel1enabled", "false");
    }
    
    OIFViewUtils.refreshUIComponent("emT:openidloanistenabled_openid20");
    OIFViewUtils.refreshUIComponent("emT:openidnopiienabled_openid20");
    OIFViewUtils.refreshUIComponent("emT:openidppidenabled_openid20");
    OIFViewUtils.refreshUIComponent("emT:openidgsalevel1enabled_openid20");
  }
  
  /**
   * On success the message names the literal "Unknown-OpenID-RP" as the added provider. A failure
   * opens the shared error popup, using GENERIC_ERROR_DETAILS for the detail text.
   */
  public void createGenericOpenIDSP() {
    IDPConfigModel model =
      (IDPConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_IDPConfigModel");

    try 
    {
      model.createGenericOpenIDSP();
      
      Object[] confirmArg = {"Unknown-OpenID-RP"};
      String confirmMsg = MessageFormat.format(m_bundle.getString("ADD_PEER_PROVIDER_SUCC_MSG"), confirmArg);              
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmMsg, confirmMsg, true, 
          "emT:inlineMsgParentLayout");
    }       
    catch (Exception e) 
    {
      OIFViewUtils.printExceptionMsg(OIFMsg.class.getName(), "ADD_PEER_PROVIDER_ERR_TITLE", 
                                     "ADD_PEER_PROVIDER_ERR_MSG", "GENERIC_ERROR_DETAILS", e);
    }
  }
  
  public void checkSAML20ForceConsent(ValueChangeEvent event) 
  {
    // Only the consent URL field depends on the force-consent choice, so it alone is re-rendered.
    OIFViewUtils.refreshUIComponent("emT:idpConsentUrl");
  }
}
