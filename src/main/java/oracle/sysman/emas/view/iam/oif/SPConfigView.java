/*
 * Backs a service-provider configuration page that edits two tables: authentication mechanism to
 * identity-provider mappings, and pattern to attribute-responder mappings. Each table's selection
 * handler enables a toolbar delete button and stores the selected row in page-flow scope, and
 * resetSelectionAndToolBar clears the selection and disables that button again. Every handler
 * fetches the same SPConfigModel from view scope and changes the lists or flags it returns, so all
 * edits go through that shared model. Dialog handlers save those edits and report the outcome, and
 * value-change handlers mark components for partial refresh.
 */
package oracle.sysman.emas.view.iam.oif;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.oif.AuthnMechs;
import oracle.sysman.emas.model.iam.oif.PatternAttributeResponder;
import oracle.sysman.emas.model.iam.oif.PeerProviders;
import oracle.sysman.emas.model.iam.oif.SPConfigModel;
import oracle.sysman.emas.rsc.iam.OIFMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class SPConfigView 
{
  public static final String BEAN_NAME =
    "emas_view_iam_oif_SPConfigView";
  
  private static final LoggerWrapper    m_log                                    =
    LoggerWrapper.getLogger(SPConfigView.class);

  private static final String           OIF_BUNDLE                               =
    "oracle.sysman.emas.rsc.iam.dip.OIFMsg";

  /**
   * Resolved once per bean instance with the client locale at that moment, and used only for the
   * confirmation texts.
   */
  private ResourceBundle                m_bundle                                 =
    ResourceBundle.getBundle(OIFMsg.class.getName(),
                                                                                        NLSUtil.getClientLocale());

  /**
   * Component ids are searched from the view root, with ':' separating the naming containers.
   */
  private static final String           PATTERN_ATTR_RESPONDER_TABLE_COMPONENT            =
    "emT:patternAttResponderCollection:patternAttribMappingTable";
  
  private static final String PATTERN_ATTR_RESPONDER_TABLE_DELETE_BUTTON =
  
    "emT:patternAttResponderCollection:patternAttResponderToolbar_delete";    

  private static final String           AUTH_MECH_IDP_TABLE_COMPONENT            =
    "emT:authMechIdpCollection:authMechIdpMappingTable";
  
  private static final String AUTH_MECH_IDP_TABLE_DELETE_BUTTON =
  
    "emT:authMechIdpCollection:authMechIdpToolbar_delete";  

  public SPConfigView()
  {
  }
  
  /**
   * Returns the text "true" or "false" rather than a boolean; "true" means at least one row of the
   * mechanism table is selected.
   */
  public String getAuthMechIdpSelection()
  {
    List<AuthnMechs> selectedRows =
      getSelectedRows(AUTH_MECH_IDP_TABLE_COMPONENT);

    if (selectedRows != null && selectedRows.size() > 0)
      return "true";
    else
      return "false";
  }
  
  /**
   * Only the first selected row is used. With an empty selection nothing changes, so a delete
   * button enabled earlier stays enabled.
   */
  public void processAuthMechIdpSelection(SelectionEvent event) 
                                                      throws AbortProcessingException 
  {
    m_log.info("In processAuthMechIdpSelection...");

    AuthnMechs selectedRow = null;
    
    List<AuthnMechs> selectedRows =
      getSelectedRows(AUTH_MECH_IDP_TABLE_COMPONENT);

    if (selectedRows != null && selectedRows.size() > 0)
      selectedRow = selectedRows.get(0);
      
    if (selectedRow != null)
    {
      m_log.info("Mechanism: " + selectedRow.getAuthnMechName() + " was selected");
      
      FacesContext context     = FacesContext.getCurrentInstance();

      UIComponent  deleteButton =
        context.getViewRoot().findComponent(AUTH_MECH_IDP_TABLE_DELETE_BUTTON);
  
      if (deleteButton != null)
      {
        // The cast assumes the id names a toolbar button; any other component type throws
        // ClassCastException.
        RichCommandToolbarButton rb = (RichCommandToolbarButton)deleteButton;

        if (rb.isDisabled())
        {
          rb.setDisabled(false);
        }
  
        // The enabled icons are set on every selection, even when the button was already enabled.
        rb.setIcon("/images/delete_ena.png");
        rb.setHoverIcon("/images/delete_ovr.png");
        rb.setDepressedIcon("/images/delete_dwn_2.png"); 
        
        // Without a partial target the enabled state would not reach the browser in a partial-page
        // response.
        AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
      }
  
      RequestContext af = RequestContext.getCurrentInstance();
      Map            pageFlowScope = af.getPageFlowScope();
  
      // Exposes the chosen row to other page-flow code under this key; it is overwritten on each
      // new selection.
      pageFlowScope.put("selectedAuthMech", selectedRow);
    }  
  }

  /**
   * Appends a new mapping and then clears the selection, so the delete button ends disabled until
   * a row is picked again.
   */
  public void addAuthMechIdpMapping(ActionEvent event) 
  {
    m_log.info("In addAuthMechIdpMapping...");

    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
    
    List<AuthnMechs> authnMechMappings = model.getAuthMechIdpMapping();

    // Takes the first available mechanism; an empty mechanism list makes get(0) throw
    // IndexOutOfBoundsException.
    AuthnMechs  newRow = 
                    new AuthnMechs(model.getAuthMechsList().get(0),
                                    model.getDefaultssoidp(),
                                    false);

    // The row is added only to the list the model returned; no model setter is called.
    authnMechMappings.add(newRow);    
    
    resetSelectionAndToolBar(AUTH_MECH_IDP_TABLE_COMPONENT, AUTH_MECH_IDP_TABLE_DELETE_BUTTON);
  }
  
  public void deleteAuthMechIdpMapping(ActionEvent event)
  {
    m_log.info("In deleteAuthMechIdpMapping...");
    
    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
    
    List<AuthnMechs> authnMechMappings = model.getAuthMechIdpMapping();

    AuthnMechs  selectedRow = null;

    List<AuthnMechs> selectedRows =
      getSelectedRows(AUTH_MECH_IDP_TABLE_COMPONENT);

    if (selectedRows != null && selectedRows.size() > 0)
      selectedRow = selectedRows.get(0);

    if (selectedRow != null)
    {    
      // indexOf matches by equals, so the first equal row is removed. If none matches it returns
      // -1, and remove(-1) throws IndexOutOfBoundsException.
      int index = authnMechMappings.indexOf(selectedRow);
      authnMechMappings.remove(index);
    }
    else
    {
      m_log.error("no row as selected for deleteAuthMechIdpMapping");
    }
            
    // Runs on both branches, so the delete button is disabled again even when nothing was removed.
    resetSelectionAndToolBar(AUTH_MECH_IDP_TABLE_COMPONENT, AUTH_MECH_IDP_TABLE_DELETE_BUTTON);
  }  
  
  /**
   * Same flow as the mechanism selection handler, applied to the pattern table and its delete
   * button.
   */
  public void processPatternAttribSelection(SelectionEvent event) 
                                                      throws AbortProcessingException 
  {
    m_log.info("In processPatternAttribSelection...");

    PatternAttributeResponder selectedRow = null;

    List<PatternAttributeResponder> selectedRows =
      getSelectedRows(PATTERN_ATTR_RESPONDER_TABLE_COMPONENT);

    if (selectedRows != null && selectedRows.size() > 0)
      selectedRow = selectedRows.get(0);

    if (selectedRow != null)
    {
      m_log.info("Pattern: " + selectedRow.getPattern() + " was selected");
      
      FacesContext context     = FacesContext.getCurrentInstance();

      UIComponent  deleteButton =
        context.getViewRoot().findComponent(PATTERN_ATTR_RESPONDER_TABLE_DELETE_BUTTON);
  
      if (deleteButton != null)
      {
        RichCommandToolbarButton rb = (RichCommandToolbarButton)deleteButton;

        if (rb.isDisabled())
        {
          rb.setDisabled(false);
        }
  
        rb.setIcon("/images/delete_ena.png");
        rb.setHoverIcon("/images/delete_ovr.png");
        rb.setDepressedIcon("/images/delete_dwn_2.png"); 
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
      }
  
      RequestContext af = RequestContext.getCurrentInstance();
      Map            pageFlowScope = af.getPageFlowScope();
  
      pageFlowScope.put("selectedPatternAttribute", selectedRow);
    }    
  }    
  
  public void addPatternAttribResponderMapping(ActionEvent event) 
  {
    m_log.info("In addPatternAttribResponderMapping...");

    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");

    List<PatternAttributeResponder> patternAttribMappings = model.getPatternAttribMappings();
    
    // Starts with an empty pattern and the current default attribute authority. Unlike the
    // mechanism add, the selection and delete button are left unchanged.
    PatternAttributeResponder  newRow = 
                    new PatternAttributeResponder("", model.getDefaultattrauthority());

    patternAttribMappings.add(newRow);
  }
  
  public void deletePatternAttribResponderMapping(ActionEvent event)
  {
    m_log.info("In deletePatternAttribResponderMapping...");
    
    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
    
    List<PatternAttributeResponder> patternAttribMappings =
      model.getPatternAttribMappings();
    
    PatternAttributeResponder selectedRow = null;

    List<PatternAttributeResponder> selectedRows =
      getSelectedRows(PATTERN_ATTR_RESPONDER_TABLE_COMPONENT);

    if (selectedRows != null && selectedRows.size() > 0)
      selectedRow = selectedRows.get(0);

    if (selectedRow != null)
    {    
      // As in the mechanism delete, a row with no equal entry in the list gives index -1, and
      // remove then throws.
      int index = patternAttribMappings.indexOf(selectedRow);
      patternAttribMappings.remove(index);
    }
    else
    {
      m_log.error("no row as selected for deletePatternAttribResponderMapping");
    }
            
    resetSelectionAndToolBar(PATTERN_ATTR_RESPONDER_TABLE_COMPONENT, PATTERN_ATTR_RESPONDER_TABLE_DELETE_BUTTON);
  }
  
  /**
   * Returns a raw list, so each caller's typed assignment is unchecked and the element type is
   * never verified.
   */
  @SuppressWarnings("unchecked")
  private List getSelectedRows(String tableId) 
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent  table   = context.getViewRoot().findComponent(tableId);
    
    return TableUtilBean.getSelectedRowData(table);
  }

  /**
   * Returns the text "true" or "false" for whether any row of the pattern table is selected.
   */
  public String getAttrReqRowSelected()
  {
    return getRowSelected(PATTERN_ATTR_RESPONDER_TABLE_COMPONENT);
  }

  @SuppressWarnings("unchecked")
  private String getRowSelected(String rowID)
  {
    FacesContext context     = FacesContext.getCurrentInstance();
    UIComponent  table       = context.getViewRoot().findComponent(rowID);
    // Only size() is read, so the element type named in the cast is never checked at run time.
    List<PeerProviders> peerProviders =
      (List<PeerProviders>)TableUtilBean.getSelectedRowData(table);

    if ((peerProviders != null) && (peerProviders.size() > 0))
      return "true";
    else
      return "false";
  }
  
  /**
   * Whitespace counts as empty: for example "  " trims to "", compareTo gives 0 and the result is
   * "false". A null authority throws NullPointerException.
   */
  public String getDefaultAttrAuthoritySet()
  {
    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");

    if (model.getDefaultattrauthority().trim().compareTo("") == 0)
      return "false";
      
    return "true";
  }
  
  /**
   * Used after add and delete so a stale selection cannot point at a moved or removed row. Both
   * ids are searched from the view root.
   */
  private void resetSelectionAndToolBar(String tableComponent, String deleteButtonComponent)
  {
    RichTable  table =
      (RichTable)AdfUtil.viewRoot().findComponent(tableComponent);
  
    // If the table is not found, the button is left as it is.
    if (table != null)
    {
      // Clearing the row keys only empties the selection; no selection event is raised, so
      // page-flow scope keeps the last selected row.
      table.getSelectedRowKeys().clear();
      
      UIComponent deleteButton =
        AdfUtil.viewRoot().findComponent(deleteButtonComponent);
        
      if (deleteButton != null)
      {
        RichCommandToolbarButton rb = (RichCommandToolbarButton)deleteButton;
    
        if (!rb.isDisabled())
        {
          rb.setDisabled(true);
        }
    
        // Shows the disabled icon to match the disabled state set above.
        rb.setIcon("/images/delete_dis.png");
        rb.setHoverIcon("/images/delete_ovr.png");
        rb.setDepressedIcon("/images/delete_dwn_2.png"); 
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
      }
    }
  }

  /**
   * Inheriting copies the general ignore-unknown-conditions value into the SAML 1.x field before
   * the inherit flag is set, so the field shows the inherited value.
   */
  public void inheritIgnoreunknownconditions_saml1x()
  {
    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
    
    model.setIgnoreunknownconditions_saml1x(model.getIgnoreunknownconditions());
    model.setIgnoreunknownconditions_inherit_saml1x(true);
  }

  /**
   * Overriding only clears the inherit flag; the SAML 1.x field keeps its current value as the
   * starting point for editing.
   */
  public void overrideIgnoreunknownconditions_saml1x()
  {
    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
    
    model.setIgnoreunknownconditions_inherit_saml1x(false);
  }

  /**
   * Copies the general require-signed-assertion value into the SAML 1.x field and marks it as
   * inherited.
   */
  public void inheritRequiresignedassertion_saml1x()
  {
    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
    
    model.setRequiresignedassertion_saml1x(model.getRequiresignedassertion());
    model.setRequiresignedassertion_inherit_saml1x(true);
  }

  /**
   * Clears the SAML 1.x inherit flag for signed assertions and leaves the value as it is.
   */
  public void overrideRequiresignedassertion_saml1x()
  {
    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
    
    model.setRequiresignedassertion_inherit_saml1x(false);
  }

  /**
   * Copies the general ignore-unknown-conditions value into the SAML 2.0 field and marks it as
   * inherited.
   */
  public void inheritIgnoreunknownconditions_saml20()
  {
    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
    
    model.setIgnoreunknownconditions_saml20(model.getIgnoreunknownconditions());
    model.setIgnoreunknownconditions_inherit_saml20(true);
  }

  /**
   * Clears the SAML 2.0 inherit flag for ignore-unknown-conditions and leaves the value as it is.
   */
  public void overrideIgnoreunknownconditions_saml20()
  {
    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
    
    model.setIgnoreunknownconditions_inherit_saml20(false);
  }

  public void inheritRequiresignedassertion_saml20()
  {
    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
    
    // As with the other inherit handlers, the general value is copied in before the flag is set.
    model.setRequiresignedassertion_saml20(model.getRequiresignedassertion());
    model.setRequiresignedassertion_inherit_saml20(true);
  }

  /**
   * Clears the SAML 2.0 inherit flag for signed assertions and leaves the value as it is.
   */
  public void overrideRequiresignedassertion_saml20()
  {
    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
    
    model.setRequiresignedassertion_inherit_saml20(false);
  }  
  
  /**
   * Dialog handler that saves the default authority first and the pattern mappings second. If the
   * first save throws, the second is skipped and the error popup is shown instead.
   */
  public void launchAttributeRequester(DialogEvent evt)
  {
    try
    {
      SPConfigModel model =
        (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
  
      model.saveDefaultAttrAuthority();
      
      model.savePatternAttribMapping();
  
      String confirmMsg =
        m_bundle.getString("SP_ONOK_ATTRIBREQ_POPUP");
      
      // The same text serves as both summary and detail of the confirmation, shown inside the
      // named inline message layout.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                      confirmMsg,
                      confirmMsg,
                      true,
                      "emT:inlineMsgParentLayout");
    }
    catch(Exception ex)
    {
      // The error path loads the bundle named by OIF_BUNDLE with a fresh locale, independent of
      // m_bundle.
      Locale loc = NLSUtil.getClientLocale();
      ErrorPopupData error =
        new ErrorPopupData(OIF_BUNDLE,
                           "SP_ONFAIL_ATTRIBREQ_FAIL_TITLE", 
                           "SP_ONFAIL_ATTRIBREQ_FAIL_TITLE_SHORT",
                           null,
                           ex,
                           loc) ;
  
      ResourceBundle rb =
                      ResourceBundle.getBundle(OIF_BUNDLE, loc);
      String tmp = rb.getString("SP_ONFAIL_ATTRIBREQ_FAIL_TITLE_LONG");
      // The exception message fills placeholder {0} of the long text; a null message is formatted
      // as the word "null".
      String detail = MessageFormat.format(tmp, new String[]{ex.getMessage()});
      error.setEmErrorDetailMsg(detail);
  
      ErrorPopupUtil.showErrorPopup(error);
    }      
  
  }

  /**
   * Dialog handler that saves the mechanism mappings and shows a confirmation, or adds an error
   * message on failure.
   */
  public void launchIdpMapping(DialogEvent evt)
  {
    try
    {
      SPConfigModel model =
        (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");
      
      // A failure here is caught, logged and reported as an error message.
      model.saveAuthMechsIdpMapping();
      
      String confirmMsg =
        m_bundle.getString("SP_ONOK_SSOAUTHMENT_POPUP");
      
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                      confirmMsg,
                      confirmMsg,
                      true,
                      "emT:inlineMsgParentLayout");    
    } 
    catch (Exception e)
    {
      m_log.error("saveAuthMechsIdpMapping failed: " + e.getMessage());
      // A null client id makes this a page-level message. String.valueOf turns a null exception
      // message into the text "null" instead of failing.
      FacesContext.getCurrentInstance().addMessage(null,
        new FacesMessage(FacesMessage.SEVERITY_ERROR, String.valueOf(e.getMessage()),
                         String.valueOf(e.getMessage())));
    }               
  }

  /**
   * Only marks the component for partial refresh so it re-renders against the current model; no
   * model value changes here.
   */
  public void checkEnabledNameIDFormatParams(String inputTextId)
  {
    UIComponent inputTextField = AdfUtil.viewRoot().findComponent(inputTextId);
    AdfFacesContext.getCurrentInstance().addPartialTarget(inputTextField);
  }
  
  public void checkSAML20EnabledNameIDFormatParams(ValueChangeEvent event)
  {
    checkEnabledNameIDFormatParams("emT:saml20NameIDFormatTable");
  }
  
  public void checkSAML1xEnabledNameIDFormatParams(ValueChangeEvent event)
  {
    checkEnabledNameIDFormatParams("emT:saml1xNameIDFormatTable");
  }
  
  /**
   * Refreshes both the pattern table (the same id as PATTERN_ATTR_RESPONDER_TABLE_COMPONENT) and
   * the default authority field after the authority changes.
   */
  public void checkDefaultattrauthority(ValueChangeEvent event)
  {
    UIComponent comp;

    comp = AdfUtil.viewRoot().findComponent("emT:patternAttResponderCollection:patternAttribMappingTable");
    AdfFacesContext.getCurrentInstance().addPartialTarget(comp);
    comp = AdfUtil.viewRoot().findComponent("emT:defaultAttributeAuthority");
    AdfFacesContext.getCurrentInstance().addPartialTarget(comp);        
  }

  public void checkOpenID20PAPEProp(ValueChangeEvent event)
  {
    SPConfigModel model =
      (SPConfigModel)EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_SPConfigModel");      
    
    // A missing "openidpapeenabled" entry makes toString() throw NullPointerException.
    // parseBoolean accepts "true" in any letter case; every other value counts as false.
    String papeEnabled = 
      model.getPropValues_openid20().get("openidpapeenabled").toString();

    // With PAPE enabled, the individual policy flags are switched off
    if (Boolean.parseBoolean(papeEnabled) == true)
    {
      // The flags are stored as the string "false", matching the string form read for the PAPE
      // flag.
      model.getPropValues_openid20().put("openidloanistenabled", "false");
      model.getPropValues_openid20().put("openidnopiienabled", "false");
      model.getPropValues_openid20().put("openidppidenabled", "false");
      model.getPropValues_openid20().put("openidgsalevel1enabled", "false");          
    }

    // All four controls are refreshed whether or not PAPE is enabled, so they always show the
    // current map values.
    OIFViewUtils.refreshUIComponent("emT:openidloanistenabled_openid20");
    OIFViewUtils.refreshUIComponent("emT:openidnopiienabled_openid20");
    OIFViewUtils.refreshUIComponent("emT:openidppidenabled_openid20");
    OIFViewUtils.refreshUIComponent("emT:openidgsalevel1enabled_openid20");    
  }
}
