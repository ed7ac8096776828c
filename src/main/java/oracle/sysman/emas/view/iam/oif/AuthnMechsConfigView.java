/*
 * Backs an ADF page that edits authentication mechanisms in four tables: one ordered local list
 * and three protocol tables keyed "saml20", "saml1x" and "wsfed11". Selection listeners enable
 * toolbar buttons and put the selected row into page-flow scope. Add, delete, move, save and
 * revert handlers all work through the view-scoped AuthnMechsConfigModel, found by EL name, then
 * refresh the page and show an inline message. Deleting is split across two requests:
 * confirmDeleteAuthnMech stores the row and its type in page-flow scope, and handleConfirmation
 * reads them back after "yes". Moving works the same way: launchMoveLocalAuthnMechs stores the
 * indices and opens a popup, and moveLocalAuthnMechs reads them when that dialog closes.
 */
package oracle.sysman.emas.view.iam.oif;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.ReflectionException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.iam.oif.AuthnMechs;
import oracle.sysman.emas.model.iam.oif.AuthnMechsConfigModel;
import oracle.sysman.emas.rsc.iam.OIFMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Implements the confirmation-dialog listener so that confirmDeleteAuthnMech can pass this bean's
 * name to the dialog utility, and handleConfirmation can act on the button the user pressed.
 */
public class AuthnMechsConfigView implements ConfirmationDlgListener
{
  /**
   * Managed-bean name given to ConfirmationDlgUtil.showConfirmationDlg, so it must match the name
   * this bean is registered under for the confirmation to reach handleConfirmation.
   */
  public static final String      BEAN_NAME         =
                                                      "emas_view_iam_oif_AuthnMechsConfigView";
  /**
   * Loaded once per bean instance with the client locale at creation time. Every dialog text, and
   * the locale of the confirmation dialog, comes from this bundle.
   */
  private ResourceBundle          m_bundle          =
                                                      ResourceBundle.getBundle(OIFMsg.class.getName(), NLSUtil.getClientLocale());

  private static final LoggerWrapper m_log          =
                                                      LoggerWrapper.getLogger(AuthnMechsConfigView.class);
  /**
   * Absolute component ids searched from the view root with findComponent. They must match the
   * page's ids exactly; when a lookup finds nothing, the button updates are skipped, and
   * getSelectedAuthnMech hands a null table to TableUtilBean.
   */
  private static final String     LOCAL_AUTHN_MECHS_TABLE_COMPONENT =
                                                      "emT:localAuthnMechsCollection:localAuthnMechsTable";
  private static final String     LOCAL_AUTHN_MECHS_TABLE_DELETE_BUTTON =
                                                      "emT:localAuthnMechsCollection:localAuthnMechsTableToolbar_delete";
  private static final String     LOCAL_AUTHN_MECHS_TABLE_MOVEUP_BUTTON =
                                                      "emT:localAuthnMechsCollection:localAuthnMechsTableToolbar_moveup";
  private static final String     LOCAL_AUTHN_MECHS_TABLE_MOVEDOWN_BUTTON =
                                                      "emT:localAuthnMechsCollection:localAuthnMechsTableToolbar_movedown";

  /**
   * The protocol tables have only a delete button, with no reorder buttons, so their selection and
   * reset code handles a single toolbar button.
   */
  private static final String     SAML20_AUTHN_MECHS_TABLE_COMPONENT =
                                                      "emT:saml20AuthnMechsCollection:saml20AuthnMechsTable";
  private static final String     SAML20_AUTHN_MECHS_TABLE_DELETE_BUTTON =
                                                      "emT:saml20AuthnMechsCollection:saml20AuthnMechsTableToolbar_delete";

  private static final String     SAML1X_AUTHN_MECHS_TABLE_COMPONENT =
                                                      "emT:saml1xAuthnMechsCollection:saml1xAuthnMechsTable";
  private static final String     SAML1X_AUTHN_MECHS_TABLE_DELETE_BUTTON =
                                                      "emT:saml1xAuthnMechsCollection:saml1xAuthnMechsTableToolbar_delete";

  private static final String     WSFED11_AUTHN_MECHS_TABLE_COMPONENT =
                                                      "emT:wsfed11AuthnMechsCollection:wsfed11AuthnMechsTable";
  private static final String     WSFED11_AUTHN_MECHS_TABLE_DELETE_BUTTON =
                                                      "emT:wsfed11AuthnMechsCollection:wsfed11AuthnMechsTableToolbar_delete";

  /**
   * The default constructor that instantiates the view bean.
   */
  public AuthnMechsConfigView()
  {
  }

  /**
   * Selection listener for the local table. It reads the first selected row and, when there is
   * one, enables the delete, move-up and move-down buttons. It sets their enabled icons and marks
   * each button for partial re-render. It then stores the row under "selectedAuthnMech". With no
   * selected row, neither the buttons nor the scope are changed.
   */
  public void processLocalAuthnMechSelection(SelectionEvent event) throws AbortProcessingException
  {
    m_log.info("in processLocalAuthnMechSelection() ......");
    AuthnMechs selectedLocalAuthnMech = getSelectedAuthnMech(LOCAL_AUTHN_MECHS_TABLE_COMPONENT);
    if (selectedLocalAuthnMech != null)
    {
      m_log.info("localAuthnMech: "
          + selectedLocalAuthnMech.getAuthnMechName() + " was selected.");
      
      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent deleteButton =
          context.getViewRoot().findComponent(LOCAL_AUTHN_MECHS_TABLE_DELETE_BUTTON);
      if (deleteButton != null)
      {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
        // The disabled flag is changed only when it is set, but the three icons are reassigned on
        // every selection, so an icon left in its disabled form is always replaced.
        if(rb.isDisabled()) rb.setDisabled(false);
        rb.setIcon("/images/delete_ena.png");
        rb.setHoverIcon("/images/delete_ovr.png");
        rb.setDepressedIcon("/images/delete_dwn_2.png");
        // Without a partial target the changed button would not be redrawn in a partial-page
        // request, and it would keep its old enabled state and icon on screen.
        AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
      }
      UIComponent moveupButton =
          context.getViewRoot().findComponent(LOCAL_AUTHN_MECHS_TABLE_MOVEUP_BUTTON);
      if (moveupButton != null)
      {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) moveupButton;
        if(rb.isDisabled()) rb.setDisabled(false);
        rb.setIcon("/images/shuttlereorderup_ena.png");
        rb.setHoverIcon("/images/shuttlereorderup_ovr.png");
        rb.setDepressedIcon("/images/shuttlereorderup_dwn.png");
        AdfFacesContext.getCurrentInstance().addPartialTarget(moveupButton);
      }
      UIComponent movedownButton =
          context.getViewRoot().findComponent(LOCAL_AUTHN_MECHS_TABLE_MOVEDOWN_BUTTON);
      if (movedownButton != null)
      {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) movedownButton;
        if(rb.isDisabled()) rb.setDisabled(false);
        rb.setIcon("/images/shuttlereorderdown_ena.png");
        rb.setHoverIcon("/images/shuttlereorderdown_ovr.png");
        rb.setDepressedIcon("/images/shuttlereorderdown_dwn.png");
        AdfFacesContext.getCurrentInstance().addPartialTarget(movedownButton);
      }

      // Page-flow scope survives across requests in the same flow; confirmDeleteAuthnMech writes
      // and handleConfirmation reads this same "selectedAuthnMech" key.
      RequestContext af = RequestContext.getCurrentInstance();
      af.getPageFlowScope().put("selectedAuthnMech",
          selectedLocalAuthnMech);
    }
  }
  
  /**
   * Shared selection logic for the three protocol tables, parameterized by table id and
   * delete-button id. It works like the local version but touches only the delete button, then
   * stores the row under the same "selectedAuthnMech" key.
   */
  public void processProtocolAuthnMechSelection(SelectionEvent event, String tableId, String deleteButtonId) 
    throws AbortProcessingException
  {
    m_log.info("in processProtocolAuthnMechSelection() ......");
    AuthnMechs selectedAuthnMech = getSelectedAuthnMech(tableId);
    if (selectedAuthnMech != null)
    {
      m_log.info("fedAuthnMech: "
          + selectedAuthnMech.getAuthnMechName() + " was selected.");
      
      FacesContext context = FacesContext.getCurrentInstance();
      UIComponent deleteButton =
          context.getViewRoot().findComponent(deleteButtonId);
      if (deleteButton != null)
      {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
        if(rb.isDisabled()) rb.setDisabled(false);
        rb.setIcon("/images/delete_ena.png");
        rb.setHoverIcon("/images/delete_ovr.png");
        rb.setDepressedIcon("/images/delete_dwn_2.png");
        AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
      }

      RequestContext af = RequestContext.getCurrentInstance();
      af.getPageFlowScope().put("selectedAuthnMech",
          selectedAuthnMech);
    }
  }
  
  /**
   * Thin wrappers, one per protocol table, that bind the table and delete-button ids for the
   * shared selection handler.
   */
  public void processSAML20AuthnMechSelection(SelectionEvent event) throws AbortProcessingException
  {
    m_log.info("in processSAML20AuthnMechSelection() ......");
    this.processProtocolAuthnMechSelection(event, SAML20_AUTHN_MECHS_TABLE_COMPONENT, SAML20_AUTHN_MECHS_TABLE_DELETE_BUTTON);  
  }
  
  public void processSAML1xAuthnMechSelection(SelectionEvent event) throws AbortProcessingException
  {
    m_log.info("in processSAML1xAuthnMechSelection() ......");
    this.processProtocolAuthnMechSelection(event, SAML1X_AUTHN_MECHS_TABLE_COMPONENT, SAML1X_AUTHN_MECHS_TABLE_DELETE_BUTTON);    
  }

  public void processWSFed11AuthnMechSelection(SelectionEvent event) throws AbortProcessingException
  {
    m_log.info("in processWSFed11AuthnMechSelection() ......");
    this.processProtocolAuthnMechSelection(event, WSFED11_AUTHN_MECHS_TABLE_COMPONENT, WSFED11_AUTHN_MECHS_TABLE_DELETE_BUTTON);     
  }

  /**
   * Dialog listener that adds the model's new local mechanism. A duplicate name is rejected with
   * an error dialog, and nothing else happens. Otherwise the mechanism is inserted at the selected
   * row's index, or at -1 when nothing is selected, and then added to the SP engines. After that
   * an info message is shown, the table selection and toolbar are reset, and the page is
   * refreshed. Any exception, checked or not, ends in an error popup.
   */
  public void addLocalAuthnMech(DialogEvent event)
  {
    m_log.info("in addLocalAuthnMech() ......");
    try
    {
      AuthnMechsConfigModel model =
          (AuthnMechsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnMechsConfigModel");
      // The duplicate check is by name alone. The protocol add handlers instead match on both name
      // and engine.
      if (model.getAuthnMechsHash_local().contains(model.getNewLocalAuthnMech().getAuthnMechName()))
      {
        Object [] args = new Object[] {model.getNewLocalAuthnMech().getAuthnMechName()}; 
        String msg = MessageFormat.format(m_bundle.getString("ADD_LOCAL_AUTHN_MECH_ERROR_MSG"), args);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
        return;
      }
      List<AuthnMechs> localAuthnMechsList = model.getAuthnMechs_local();
      AuthnMechs selectedLocalAuthnMech = getSelectedAuthnMech(LOCAL_AUTHN_MECHS_TABLE_COMPONENT);
      if (selectedLocalAuthnMech != null)
      {
        // indexOf depends on AuthnMechs equality. When the selected object is not found it yields
        // -1, which is the same value the no-selection branch passes to the model.
        int index = localAuthnMechsList.indexOf(selectedLocalAuthnMech);
        model.addLocalAuthnMech(index);
        model.addLocalAuthnMechToSPEngines();
        // The index decides which message applyAddInfoDialog uses: -1 gets the "added at end"
        // text, and any other value gets the "added at index" text.
        applyAddInfoDialog(model.getNewLocalAuthnMech().getAuthnMechName(), index);
      } else
      {
        model.addLocalAuthnMech(-1);
        model.addLocalAuthnMechToSPEngines();
        applyAddInfoDialog(model.getNewLocalAuthnMech().getAuthnMechName(),-1);
      }
      // Clears the table selection and disables the three local toolbar buttons, so the toolbar
      // matches the no-selection state after the list has changed.
      this.resetLocalTableSelectionAndToolBar();
      RefreshBean.refreshPage();
      
    } catch (Exception e)
    {

      /* Get the current Locale. */
      Locale        loc       = NLSUtil.getClientLocale();

      // The popup title comes from the OIFMsg bundle by key. The detail text puts the exception
      // message into GENERIC_ERROR_DETAILS; a null message is formatted by MessageFormat as the
      // text "null".
      ErrorPopupData error = new ErrorPopupData("oracle.sysman.emas.rsc.iam.OIFMsg",
          "ADD_AUTHN_MECHS_ERROR_TITLE", null, null, e, loc);

      error.setEmErrorConciseMsg(m_bundle.getString("ADD_AUTHN_MECHS_ERROR_MSG"));
      String tmp = m_bundle.getString("GENERIC_ERROR_DETAILS");
      String detail = MessageFormat.format(tmp, new String[] {e.getMessage()});
      error.setEmErrorDetailMsg(detail);

      ErrorPopupUtil.showErrorPopup(error);
    }
  }
  
  /**
   * Dialog listener that adds the model's new protocol mechanism to the SAML 2.0 table. Adding is
   * refused only when an existing entry in getAuthnMechs_old_saml20 has the same name and the same
   * engine. The same name with a different engine is allowed. Only the four JMX-related checked
   * exceptions are caught and turned into a popup.
   */
  public void addSAML20AuthnMech(DialogEvent event)
  {
    m_log.info("in addSAML20AuthnMech() ......");
    boolean error = false;
    try
    {
      AuthnMechsConfigModel model =
          (AuthnMechsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnMechsConfigModel");

      // Linear scan that stops at the first entry matching both name and engine. Both getters are
      // called on each existing entry, so an entry with a null name or engine would throw.
      for (AuthnMechs authnMech:model.getAuthnMechs_old_saml20())
        if ((authnMech.getAuthnMechName().equals(model.getNewProtocolAuthnMech().getAuthnMechName())) &&
              (authnMech.getAuthnEngine().equals(model.getNewProtocolAuthnMech().getAuthnEngine())))
        {
          error = true;
          break;
        }
      if (error)
      {
        // The error message receives the name as {0} and the engine as {1}.
        Object [] args = new Object[] {model.getNewProtocolAuthnMech().getAuthnMechName(),
              model.getNewProtocolAuthnMech().getAuthnEngine()}; 
        String msg = MessageFormat.format(m_bundle.getString("ADD_AUTHN_MECH_ERROR_MSG"), args);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
        return;
      }
      // The protocol key string must match the keys used by confirmDeleteAuthnMech callers,
      // handleConfirmation and processToDeleteProtocolAuthnMech.
      model.addProtocolAuthnMechs("saml20");
      RefreshBean.refreshPage();
      // Always passes -1, so protocol adds always show the "added at end" message.
      applyAddInfoDialog(model.getNewProtocolAuthnMech().getAuthnMechName(),-1);
    } catch (MBeanException e)
    {
      showAuthnMechsError("ADD_AUTHN_MECHS_ERROR_TITLE", "ADD_AUTHN_MECHS_ERROR_MSG", e);
    } catch (IOException e)
    {
      showAuthnMechsError("ADD_AUTHN_MECHS_ERROR_TITLE", "ADD_AUTHN_MECHS_ERROR_MSG", e);
    } catch (ReflectionException e)
    {
      showAuthnMechsError("ADD_AUTHN_MECHS_ERROR_TITLE", "ADD_AUTHN_MECHS_ERROR_MSG", e);
    } catch (InstanceNotFoundException e)
    {
      showAuthnMechsError("ADD_AUTHN_MECHS_ERROR_TITLE", "ADD_AUTHN_MECHS_ERROR_MSG", e);
    }
  }
  
  /**
   * SAML 1.x counterpart of addSAML20AuthnMech. It checks name and engine against
   * getAuthnMechs_old_saml1x and adds under the "saml1x" key.
   */
  public void addSAML1xAuthnMech(DialogEvent event)
  {
    m_log.info("in addSAML1xAuthnMech() ......");
    boolean error = false;
    try
    {
      AuthnMechsConfigModel model =
          (AuthnMechsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnMechsConfigModel");
      for(AuthnMechs authnMech:model.getAuthnMechs_old_saml1x())
        if ((authnMech.getAuthnMechName().equals(model.getNewProtocolAuthnMech().getAuthnMechName())) &&
              (authnMech.getAuthnEngine().equals(model.getNewProtocolAuthnMech().getAuthnEngine())))
        {
          error = true;
          break;
        }
      if (error)
      {
        Object [] args = new Object[] {model.getNewProtocolAuthnMech().getAuthnMechName(),
              model.getNewProtocolAuthnMech().getAuthnEngine()}; 
        String msg = MessageFormat.format(m_bundle.getString("ADD_AUTHN_MECH_ERROR_MSG"), args);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
        return;
      }
      model.addProtocolAuthnMechs("saml1x");
      RefreshBean.refreshPage();
      applyAddInfoDialog(model.getNewProtocolAuthnMech().getAuthnMechName(),-1);
    } catch (MBeanException e)
    {
      showAuthnMechsError("ADD_AUTHN_MECHS_ERROR_TITLE", "ADD_AUTHN_MECHS_ERROR_MSG", e);
    } catch (IOException e)
    {
      showAuthnMechsError("ADD_AUTHN_MECHS_ERROR_TITLE", "ADD_AUTHN_MECHS_ERROR_MSG", e);
    } catch (ReflectionException e)
    {
      showAuthnMechsError("ADD_AUTHN_MECHS_ERROR_TITLE", "ADD_AUTHN_MECHS_ERROR_MSG", e);
    } catch (InstanceNotFoundException e)
    {
      showAuthnMechsError("ADD_AUTHN_MECHS_ERROR_TITLE", "ADD_AUTHN_MECHS_ERROR_MSG", e);
    }
  }
  
  /**
   * WS-Federation 1.1 counterpart of addSAML20AuthnMech. It checks name and engine against
   * getAuthnMechs_old_wsfed11 and adds under the "wsfed11" key.
   */
  public void addWSFed11AuthnMech(DialogEvent event)
  {
    m_log.info("in addWSFed11AuthnMech() ......");
    boolean error = false;
    try
    {
      AuthnMechsConfigModel model =
          (AuthnMechsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnMechsConfigModel");
      for(AuthnMechs authnMech:model.getAuthnMechs_old_wsfed11())
        if((authnMech.getAuthnMechName().equals(model.getNewProtocolAuthnMech().getAuthnMechName())) &&
               (authnMech.getAuthnEngine().equals(model.getNewProtocolAuthnMech().getAuthnEngine())))
        {
          error = true;
          break;
        }
      if (error)
      {
        Object [] args = new Object[] {model.getNewProtocolAuthnMech().getAuthnMechName(),
              model.getNewProtocolAuthnMech().getAuthnEngine()}; 
        String msg = MessageFormat.format(m_bundle.getString("ADD_AUTHN_MECH_ERROR_MSG"), args);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
        return;
      }
      model.addProtocolAuthnMechs("wsfed11");
      RefreshBean.refreshPage();
      applyAddInfoDialog(model.getNewProtocolAuthnMech().getAuthnMechName(),-1);
    } catch (MBeanException e)
    {
      showAuthnMechsError("ADD_AUTHN_MECHS_ERROR_TITLE", "ADD_AUTHN_MECHS_ERROR_MSG", e);
    } catch (IOException e)
    {
      showAuthnMechsError("ADD_AUTHN_MECHS_ERROR_TITLE", "ADD_AUTHN_MECHS_ERROR_MSG", e);
    } catch (ReflectionException e)
    {
      showAuthnMechsError("ADD_AUTHN_MECHS_ERROR_TITLE", "ADD_AUTHN_MECHS_ERROR_MSG", e);
    } catch (InstanceNotFoundException e)
    {
      showAuthnMechsError("ADD_AUTHN_MECHS_ERROR_TITLE", "ADD_AUTHN_MECHS_ERROR_MSG", e);
    }
  }

  /**
   * Only opens the confirmation dialog. The actual deletion runs in processToDeletLocalAuthnMech
   * once handleConfirmation sees "yes".
   */
  public void deleteLocalAuthnMech(ActionEvent event)
  {
    confirmDeleteAuthnMech(LOCAL_AUTHN_MECHS_TABLE_COMPONENT, "local");
  }
  
  /**
   * Before deleting a local mechanism, collects every place that still refers to it. These are the
   * default mechanism, the three protocol maps, an authentication-engine property, four SP-engine
   * properties, the OAM SP engine check and custom SP engines. If any are found, one error dialog
   * lists them and nothing is deleted. Otherwise the entry is deleted by index, the page is
   * refreshed and an info message is shown.
   */
  private void processToDeletLocalAuthnMech(AuthnMechs selectedLocalAuthnMech)
  {
    AuthnMechsConfigModel model =
    (AuthnMechsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnMechsConfigModel");
    try
    {
      // check authn mech is in use
      String errorMsg = "";
      String authnMechName = selectedLocalAuthnMech.getAuthnMechName();

      // Exact, case-sensitive comparison against the model's default mechanism name.
      if(model.getDefaultAuthnMech().equals(authnMechName))
      {
        errorMsg += m_bundle.getString("DEFAULT_AUTHN_MECH")+", ";
      }
          
      // The three protocol maps are checked on the same config MBean, differing only in the
      // property name passed.
      if (model.isAuthnMechUsedForProtocolAuthnMechs(model.getAuthnMechsConfigMBean(), "saml20localauthnmechanisms", authnMechName))
        errorMsg += m_bundle.getString("SAML20_AUTHN_MECHS_MAP")+", ";

      if (model.isAuthnMechUsedForProtocolAuthnMechs(model.getAuthnMechsConfigMBean(), "saml1xlocalauthnmechanisms", authnMechName))
       errorMsg += m_bundle.getString("SAML1X_AUTHN_MECHS_MAP")+", ";

      if (model.isAuthnMechUsedForProtocolAuthnMechs(model.getAuthnMechsConfigMBean(), "wsfed11localauthnmechanisms", authnMechName))
       errorMsg += m_bundle.getString("WSFED11_AUTHN_MECHS_MAP")+", ";

      if (model.isAuthnMechUsedForSPEngine(model.getAuthnEnginesConfigMBean(), "infocardpersonalcardauthnmech", authnMechName))
       errorMsg += m_bundle.getString("AUTHN_MECH_MAP_PERSON")+", ";

      // The SP-engine checks share one MBean. Each label is built from two bundle strings joined
      // by a space, for example the proxy label followed by the SP integration modules label.
      if (model.isAuthnMechUsedForSPEngine(model.getSPEnginesConfigMBean(), "proxyauthnmechanism", authnMechName))
        errorMsg += m_bundle.getString("PROXY")+" "+m_bundle.getString("SP_INTG_MODULES")+", ";

      if (model.isAuthnMechUsedForSPEngine(model.getSPEnginesConfigMBean(), "testspauthnmechanism", authnMechName))
          errorMsg += m_bundle.getString("TEST_SERVICE_PROVIDER_ENGINE")+" "+m_bundle.getString("SP_INTG_MODULES")+", ";

      if (model.isAuthnMechUsedForSPEngine(model.getSPEnginesConfigMBean(), "ossoauthnmechanism", authnMechName))
        errorMsg += m_bundle.getString("OSSO")+" "+m_bundle.getString("SP_INTG_MODULES")+", ";

      if (model.isAuthnMechUsedForSPEngine(model.getSPEnginesConfigMBean(), "oamauthnmechanism", authnMechName))
        errorMsg += m_bundle.getString("OAM")+" "+m_bundle.getString("SP_INTG_MODULES")+", ";
      
      if (model.isAuthnMechUserForOAMSPEngine(authnMechName))
        errorMsg += m_bundle.getString("OAM")+" "+m_bundle.getString("SP_INTG_MODULES")+" "+m_bundle.getString("AUTHN_SCHEME_NAME")+", ";

      // Returns a non-null string when a custom SP engine uses the mechanism. That string is
      // appended after the custom-engines label, so the message can name the engine.
      String authnMechForCustom = model.isAuthnMechUsedForCustomSPEngines(model.getSPEnginesConfigMBean(), "customizedspengines", authnMechName);
      if (authnMechForCustom!=null)
        errorMsg += m_bundle.getString("CUSTOM_AUTHN_ENGINES")+" "+authnMechForCustom+", ";

      if(errorMsg.trim().compareTo("")!=0)
      {
        // Drops the final ", " two characters. For example, "Default, OSSO SP Integration Modules,
        // " becomes "Default, OSSO SP Integration Modules".
        errorMsg = errorMsg.substring(0, errorMsg.length()-2); 
        // The dialog receives the mechanism name as {0} and the joined usage list as {1}.
        Object [] args = new Object[] {selectedLocalAuthnMech.getAuthnMechName(), errorMsg}; 
        String msg = MessageFormat.format(m_bundle.getString("DELETE_AUTHN_MECH_ERROR_MSG"), args);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
      }
      else
      {
        ArrayList<AuthnMechs> localAuthnMechsList = model.getAuthnMechs_local();
       if (selectedLocalAuthnMech != null)
        {
          int index = localAuthnMechsList.indexOf(selectedLocalAuthnMech);
          // The model receives both the position and the object, so the index must come from the
          // same list the model deletes from.
          model.deleteLocalAuthnMech(index, selectedLocalAuthnMech);
        } else
        {
          m_log.error("no row was selected for deleteLocalAuthnMech() ......");
        }
        RefreshBean.refreshPage();
        applyDeleteInfoDialog(selectedLocalAuthnMech.getAuthnMechName());
      }
    } catch (Exception e)
    {
      /* Failed to complete the operation. */

      /* Get the current Locale. */
      Locale        loc       = NLSUtil.getClientLocale();

      ErrorPopupData error = new ErrorPopupData("oracle.sysman.emas.rsc.iam.OIFMsg",
          "DELETE_AUTHN_MECHS_ERROR_TITLE", null, null, e, loc);

      // Both the popup title and the concise message use the same DELETE_AUTHN_MECHS_ERROR_TITLE
      // key.
      error.setEmErrorConciseMsg(m_bundle.getString("DELETE_AUTHN_MECHS_ERROR_TITLE"));
      String tmp = m_bundle.getString("GENERIC_ERROR_DETAILS");
      String detail = MessageFormat.format(tmp, new String[] {e.getMessage()});
      error.setEmErrorDetailMsg(detail);

      ErrorPopupUtil.showErrorPopup(error);
    }
  }
  
  public void deleteSAML20AuthnMech(ActionEvent event)
  {  
    confirmDeleteAuthnMech(SAML20_AUTHN_MECHS_TABLE_COMPONENT, "saml20");
  }
  
  /**
   * Deletes the confirmed row from one protocol table. The protocol key picks which model list
   * supplies the row's index, and the model call receives the protocol, index and name. An
   * unrecognized key leaves the empty list in place, so indexOf returns -1.
   */
  private void processToDeleteProtocolAuthnMech(AuthnMechs selectedAuthnMech, String protocol)
  {
    try
    {
      AuthnMechsConfigModel model =
          (AuthnMechsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnMechsConfigModel");
      ArrayList<AuthnMechs> authnMechsList = new ArrayList<AuthnMechs>();
      // Plain string comparisons on the key. Only "saml20", "saml1x" and "wsfed11" select a model
      // list.
      if (protocol.compareTo("saml20")==0) authnMechsList = model.getAuthnMechs_saml20();
      else if (protocol.compareTo("saml1x")==0) authnMechsList = model.getAuthnMechs_saml1x();
      else if (protocol.compareTo("wsfed11")==0) authnMechsList = model.getAuthnMechs_wsfed11();
      if (selectedAuthnMech != null)
      {
        int index = authnMechsList.indexOf(selectedAuthnMech);
        model.deleteProtocolAuthnMechs(protocol, index, selectedAuthnMech.getAuthnMechName());
      } else
      {
        m_log.error("no row was selected for deleteSAML20AuthnMech() ......");
      }
      // The page refresh happens before the info dialog, so the message is queued after the
      // refresh call.
      RefreshBean.refreshPage();
      applyDeleteInfoDialog(selectedAuthnMech.getAuthnMechName());
    } catch (MBeanException e)
    {
      // Unlike the add handlers, the concise message also uses the title key.
      showAuthnMechsError("DELETE_AUTHN_MECHS_ERROR_TITLE", "DELETE_AUTHN_MECHS_ERROR_TITLE", e);
    } catch (IOException e)
    {
      showAuthnMechsError("DELETE_AUTHN_MECHS_ERROR_TITLE", "DELETE_AUTHN_MECHS_ERROR_TITLE", e);
    } catch (ReflectionException e)
    {
      showAuthnMechsError("DELETE_AUTHN_MECHS_ERROR_TITLE", "DELETE_AUTHN_MECHS_ERROR_TITLE", e);
    } catch (InstanceNotFoundException e)
    {
      showAuthnMechsError("DELETE_AUTHN_MECHS_ERROR_TITLE", "DELETE_AUTHN_MECHS_ERROR_TITLE", e);
    }
  }
  
  public void deleteSAML1xAuthnMech(ActionEvent event)
  {  
    confirmDeleteAuthnMech(SAML1X_AUTHN_MECHS_TABLE_COMPONENT, "saml1x");
  }
  
  public void deleteWSFed11AuthnMech(ActionEvent event)
  {  
    confirmDeleteAuthnMech(WSFED11_AUTHN_MECHS_TABLE_COMPONENT, "wsfed11");
  }

  /**
   * Builds the delete confirmation for any table. Local rows are described by name only, and
   * protocol rows by name and engine. The row and its type are saved in page-flow scope because
   * the user's answer arrives in a later request. The dialog is then shown with this bean as the
   * listener.
   */
  public void confirmDeleteAuthnMech (String tableId, String type)
  {
    m_log.info("in confirmDeleteAuthnMech() ......");
    AuthnMechs selectedAuthnMech = getSelectedAuthnMech(tableId);
    m_log.info("authentication mechanism: "
        + selectedAuthnMech.getAuthnMechName() + " was selected.");
    ConfirmationData data =
        new ConfirmationData(
            AdfUtil.MESSAGE_TYPE.CONFIRMATION,
            OIFMsg.class.getName(), null, null, m_bundle.getLocale());
    // Any type other than "local" is treated as a protocol row and uses the name-and-engine
    // question text.
    if (type.equals("local"))
    {
      Object [] args = new Object[] {selectedAuthnMech.getAuthnMechName()}; 
      String msg = MessageFormat.format(m_bundle.getString("DELETE_LOCAL_AUTHN_MECH_CONF_MSG"), args);
      data.setQuestionText(msg);      
    }
    else 
    {
      Object [] args = new Object[] {selectedAuthnMech.getAuthnMechName(), selectedAuthnMech.getAuthnEngine()}; 
      String msg = MessageFormat.format(m_bundle.getString("DELETE_AUTHN_MECH_CONF_MSG"), args);
      data.setQuestionText(msg);
    }    
    // Fixed dialog width of 380, passed on through ConfirmationData.
    data.setWidth(380);

    RequestContext af = RequestContext.getCurrentInstance();    
    af.getPageFlowScope().put("selectedAuthnMech",
        selectedAuthnMech);
    // The type key saved here is the value handleConfirmation dispatches on, so it must be one of
    // "local", "saml20", "saml1x" or "wsfed11".
    af.getPageFlowScope().put("authnMechType", type);
    ConfirmationDlgUtil.showConfirmationDlg(data, AuthnMechsConfigView.BEAN_NAME);
  }
  
  /**
   * Runs after the confirmation dialog closes. It reads back the row and type saved by
   * confirmDeleteAuthnMech. It acts only when the pressed component's id is "sdk_cnf_yes_id"; any
   * other button leaves everything unchanged.
   */
  public void handleConfirmation(ActionEvent event)
  {
    RequestContext af = RequestContext.getCurrentInstance();      
    AuthnMechs authnMech = (AuthnMechs)af.getPageFlowScope().get("selectedAuthnMech");
    String type = (String)af.getPageFlowScope().get("authnMechType");

    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      // Routes to the local or protocol delete path by type. A type that matches none of the four
      // keys does nothing.
      if (type.compareTo("local")==0) processToDeletLocalAuthnMech(authnMech);
      else if (type.compareTo("saml20")==0) processToDeleteProtocolAuthnMech(authnMech, "saml20");
      else if (type.compareTo("saml1x")==0) processToDeleteProtocolAuthnMech(authnMech, "saml1x");
      else if (type.compareTo("wsfed11")==0) processToDeleteProtocolAuthnMech(authnMech, "wsfed11");
    }
  }
  
  /**
   * Prepares the move popup for the selected local row. Moving up targets index 0 and offers
   * positions 0 to index-1. For example, index 3 gives [0,1,2], and index 0 gives [0]. Moving down
   * targets min(index+1, size-1) and offers positions index+1 to size-1. For example, size 5 and
   * index 1 give target 2 and [2,3,4], and index 4 gives target 4 and [4]. The name, current
   * index, target and list are stored in page-flow scope for moveLocalAuthnMechs.
   */
  public void launchMoveLocalAuthnMechs(boolean up)
  {
    AuthnMechsConfigModel model =
        (AuthnMechsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnMechsConfigModel");
    List<AuthnMechs> localAuthnMechList = model.getAuthnMechs_local();
    AuthnMechs selectedLocalAuthnMech = getSelectedAuthnMech(LOCAL_AUTHN_MECHS_TABLE_COMPONENT);
    // The int from indexOf is autoboxed into an Integer so it can be stored in scope and later
    // cast back by moveLocalAuthnMechs.
    Integer index = localAuthnMechList.indexOf(selectedLocalAuthnMech);
    ArrayList<Integer> indexList = new ArrayList<Integer>();
    
    Integer newIndex = -1;
    if (!up)
    {
      newIndex = Math.min(index+1, localAuthnMechList.size()-1);
      // The loop stops one short of the last index, which is then added on its own, so the last
      // position is present even when the row is already last.
      for (int i = index+1; i<localAuthnMechList.size()-1; i++)
        indexList.add(i);
      indexList.add(localAuthnMechList.size()-1);
    }
    else
    {
      newIndex = 0;
      indexList.add(newIndex);
      // Starts at 1 because 0 was added just above. The bound is index, so the row's current
      // position is never offered.
      for (int i = 1; i<index; i++) indexList.add(i);
    }
    
    RequestContext af = RequestContext.getCurrentInstance();    
    af.getPageFlowScope().put("selectedAuthnMechName",
        selectedLocalAuthnMech.getAuthnMechName());
    af.getPageFlowScope().put("currentIndex", index);
    af.getPageFlowScope().put("newIndex",newIndex);
    af.getPageFlowScope().put("indexList", indexList);

    // Opens the popup on the client through JavaScript, using the popup's absolute id, instead of
    // rendering it from the server.
    AdfUtil.addScript("AdfPage.PAGE.findComponent(\"emT:moveLocalAuthnMechsPopup\").show()");
  }
  
  public void launchMoveLocalAuthnMechsUp()
  {
    this.launchMoveLocalAuthnMechs(true);
  }
  
  public void launchMoveLocalAuthnMechsDown()
  {
    this.launchMoveLocalAuthnMechs(false);
  }
  
  /**
   * Dialog listener for the move popup. It reads the current index, target index and name from
   * page-flow scope at the moment the dialog closes, moves the entry in the model and refreshes
   * the page. It then reports the move. The four JMX-related checked exceptions go to the simpler
   * inline error dialog.
   */
  public void moveLocalAuthnMechs(DialogEvent event)
  {
    try
    {
      AuthnMechsConfigModel model =
          (AuthnMechsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnMechsConfigModel");
     
      RequestContext af = RequestContext.getCurrentInstance();    
      Integer currentIndex = (Integer)af.getPageFlowScope().get("currentIndex");
      Integer newIndex = (Integer)af.getPageFlowScope().get("newIndex");
      String authnMechName = (String)af.getPageFlowScope().get("selectedAuthnMechName");
      // The Integer values are unboxed for the model call, so this depends on
      // launchMoveLocalAuthnMechs having stored both keys earlier in the same page flow.
      model.moveLocalAuthnMech(currentIndex, newIndex);
      
      RefreshBean.refreshPage();
      // Reports the target index from scope, not a value read back from the model after the move.
      applyChangesInfoDialog(authnMechName, newIndex);
    } catch (MBeanException e)
    {
      showErrorDetails(e);
    } catch (IOException e)
    {
      showErrorDetails(e);
    } catch (ReflectionException e)
    {
      showErrorDetails(e);
    } catch (InstanceNotFoundException e)
    {
      showErrorDetails(e);
    }
  }
  
  /**
   * Formats APPLY_CHANGES_INFO with the name as {0} and the index as {1}. The message is shown
   * inline under "emT:inlineMsgParentLayout". MessageFormat formats the Integer with the default
   * number format, for example 2 becomes "2".
   */
  private void applyChangesInfoDialog(String authnMechName, int index)
  {
     Object [] args = new Object[] {authnMechName, index}; 
     String msg = MessageFormat.format(m_bundle.getString("APPLY_CHANGES_INFO"), args);
     AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,
          msg, true, "emT:inlineMsgParentLayout");
  }
  
  /**
   * Uses -1 as the "appended at end" marker. It picks APPLY_ADD_END_INFO for -1 and
   * APPLY_ADD_INDEX_INFO otherwise. Both get the name and index as arguments, and both are shown
   * in the same inline layout.
   */
  private void applyAddInfoDialog(String authnMechName, int index)
  {
     Object [] args = new Object[] {authnMechName, index}; 
     String msg = "";
     if (index != -1)
     {
       msg = MessageFormat.format(m_bundle.getString("APPLY_ADD_INDEX_INFO"), args);
     }
     else 
     {
       msg = MessageFormat.format(m_bundle.getString("APPLY_ADD_END_INFO"), args);
     }
     AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,
          msg, true, "emT:inlineMsgParentLayout");
  }
  
  /**
   * Formats APPLY_DELETE_INFO with the mechanism name and shows it inline in the same layout as
   * the other info messages.
   */
  private void applyDeleteInfoDialog(String authnMechName)
  {
    Object [] args = new Object[] {authnMechName};
    String msg = MessageFormat.format(m_bundle.getString("APPLY_DELETE_INFO"), args);
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,
         msg, true, "emT:inlineMsgParentLayout");
  }

  /**
   * Only refreshes the page and makes no model call.
   */
  public void revertAuthnMechs()
  {
    RefreshBean.refreshPage();
  }

  /**
   * Persists the model's changes through saveAuthnMechs. Each of the four checked exceptions is
   * only logged, with no dialog shown. The page refresh below runs whether or not the save
   * succeeded.
   */
  public void saveAuthnMechs()
  {
    AuthnMechsConfigModel model =
        (AuthnMechsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnMechsConfigModel");
    try
    {
      model.saveAuthnMechs();
    } catch (MBeanException e)
    {
      m_log.error("MBeanExcetion throws at saveLocalAuthnMechs() ...... ");
      m_log.error(e.getMessage());
    } catch (IOException e)
    {
      m_log.error("IOException throws at saveLocalAuthnMechs() ...... ");
      m_log.error(e.getMessage());
    } catch (InstanceNotFoundException e)
    {
      m_log.error("IOException throws at saveLocalAuthnMechs() ...... ");
      m_log.error(e.getMessage());
    } catch (ReflectionException e)
    {
      m_log.error("ReflectionException throws at saveLocalAuthnMechs() ...... ");
      m_log.error(e.getMessage());
    }
    RefreshBean.refreshPage();
  }
  
  /**
   * Value-change listener for the enabled flag of a local row. It treats isEnabled() as the value
   * before the change, and passes its negation on as the new state. Disabling the default
   * mechanism is refused: an error dialog is shown, the local table is re-rendered and the page is
   * refreshed. Otherwise the model records the mechanism name with its new state.
   */
  public void checkDefaultAuthnMech(ValueChangeEvent event)
  {
    AuthnMechsConfigModel model =
    (AuthnMechsConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_iam_oif_AuthnMechsConfigModel");
    
    AuthnMechs selectedAuthnMech = getSelectedAuthnMech(LOCAL_AUTHN_MECHS_TABLE_COMPONENT);
    
    if ((selectedAuthnMech.isEnabled()) &&
        (model.getDefaultAuthnMech().toString().trim().compareTo(selectedAuthnMech.getAuthnMechName()) == 0 ))
    {
      Object [] args = new Object[] {selectedAuthnMech.getAuthnMechName()}; 
      String msg = MessageFormat.format(m_bundle.getString("DISABLE_DEF_AUTHEN_MECH_ERROR_MSG"), args);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
      // Despite the variable name, this looks up the whole local table and marks it for re-render.
      UIComponent checkbox = AdfUtil.viewRoot().findComponent(LOCAL_AUTHN_MECHS_TABLE_COMPONENT);
      AdfFacesContext.getCurrentInstance().addPartialTarget(checkbox);

      RefreshBean.refreshPage();
    }
    else
    {
      model.setDefaultAuthnMechList(selectedAuthnMech.getAuthnMechName(), !(selectedAuthnMech.isEnabled()));
    }
  }
  
  /**
   * Returns the first selected row of the given table, or null when the selection data is null or
   * empty. With several rows selected, only the first is used.
   */
  private AuthnMechs getSelectedAuthnMech(String tableId)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent table = context.getViewRoot().findComponent(tableId);
    List<AuthnMechs> authnMechs =
        (List<AuthnMechs>) TableUtilBean.getSelectedRowData(table);
    AuthnMechs selectedAuthnMech = null;
    if (authnMechs != null && authnMechs.size() > 0)
    {
      selectedAuthnMech = authnMechs.get(0);
    }
    return selectedAuthnMech;
  }

  
  /**
   * Reports whether the given table has a selected row. It returns the strings "true" or "false"
   * rather than a boolean.
   */
  private String getSelectedAuthnMechRow(String tableId)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent table = context.getViewRoot().findComponent(tableId);
    List<AuthnMechs> authnMechs =
        (List<AuthnMechs>) TableUtilBean.getSelectedRowData(table);

    if (authnMechs != null && authnMechs.size() > 0)
    {
        return "true";
    }
    return "false";
  }
  
  /**
   * Public getters that expose the selection state of each table through EL, one per table id.
   */
  public String getSelectedLocalAuthnMechRow()
  {
    return getSelectedAuthnMechRow(LOCAL_AUTHN_MECHS_TABLE_COMPONENT);
  }
  
  public String getSelectedSAML20AuthnMechRow()
  {
    return getSelectedAuthnMechRow(SAML20_AUTHN_MECHS_TABLE_COMPONENT);
  }
  
  public String getSelectedSAML1XAuthnMechRow()
  {
    return getSelectedAuthnMechRow(SAML1X_AUTHN_MECHS_TABLE_COMPONENT);
  }
  
  public String getSelectedWSFED11AuthnMechRow()
  {
    return getSelectedAuthnMechRow(WSFED11_AUTHN_MECHS_TABLE_COMPONENT);
  }
  
  /**
   * Puts the local table back into the no-selection state. It clears the selected row keys,
   * disables the delete, move-up and move-down buttons and sets their disabled icons. Each button
   * is marked for partial re-render.
   */
  private void resetLocalTableSelectionAndToolBar()
  {
    RichTable table = (RichTable) AdfUtil.viewRoot().findComponent(LOCAL_AUTHN_MECHS_TABLE_COMPONENT);
    if (table != null)
    {
      table.getSelectedRowKeys().clear();
      UIComponent deleteButton =
        AdfUtil.viewRoot().findComponent(LOCAL_AUTHN_MECHS_TABLE_DELETE_BUTTON);
      if (deleteButton != null)
      {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
        // The hover and depressed icons are reset to their usual images, and only the base icon
        // switches to the disabled variant.
        if(!rb.isDisabled()) rb.setDisabled(true);
        rb.setIcon("/images/delete_dis.png");
        rb.setHoverIcon("/images/delete_ovr.png");
        rb.setDepressedIcon("/images/delete_dwn_2.png");
        AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
      }
      UIComponent moveupButton =
        AdfUtil.viewRoot().findComponent(LOCAL_AUTHN_MECHS_TABLE_MOVEUP_BUTTON);
      if (moveupButton != null)
      {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) moveupButton;
        if(!rb.isDisabled()) rb.setDisabled(true);
        rb.setIcon("/images/shuttlereorderup_dis.png");
        rb.setHoverIcon("/images/shuttlereorderup_ovr.png");
        rb.setDepressedIcon("/images/shuttlereorderup_dwn.png");
        AdfFacesContext.getCurrentInstance().addPartialTarget(moveupButton);
      }
      UIComponent movedownButton =
        AdfUtil.viewRoot().findComponent(LOCAL_AUTHN_MECHS_TABLE_MOVEDOWN_BUTTON);
      if (movedownButton != null)
      {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) movedownButton;
        if(!rb.isDisabled()) rb.setDisabled(true);
        rb.setIcon("/images/shuttlereorderdown_dis.png");
        rb.setHoverIcon("/images/shuttlereorderdown_ovr.png");
        rb.setDepressedIcon("/images/shuttlereorderdown_dwn.png");
        AdfFacesContext.getCurrentInstance().addPartialTarget(movedownButton);
      }
    }
    // Marks the table itself for re-render so the cleared selection is redrawn in the same partial
    // request.
    AdfFacesContext.getCurrentInstance().addPartialTarget(table);
  }
  
  /**
   * Protocol-table counterpart of resetLocalTableSelectionAndToolBar, parameterized by ids and
   * resetting only the delete button.
   */
  private void resetProtocolTableSelectionAndToolBar(String tableId, String deleteButtonId)
  {
    RichTable table = (RichTable) AdfUtil.viewRoot().findComponent(tableId);    
    if (table != null)
    {
      table.getSelectedRowKeys().clear();
      UIComponent deleteButton =
        AdfUtil.viewRoot().findComponent(deleteButtonId);
      if (deleteButton != null)
      {
        RichCommandToolbarButton rb = (RichCommandToolbarButton) deleteButton;
        if(!rb.isDisabled()) rb.setDisabled(true);
        rb.setIcon("/images/delete_dis.png");
        rb.setHoverIcon("/images/delete_ovr.png");
        rb.setDepressedIcon("/images/delete_dwn_2.png");
        AdfFacesContext.getCurrentInstance().addPartialTarget(deleteButton);
      }
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(table);
  }
  
  /**
   * Shared error popup for the protocol add and delete handlers. It logs the exception message,
   * then uses titleKey for the title and msgKey for the concise text. The exception message goes
   * into the GENERIC_ERROR_DETAILS detail.
   */
  private void showAuthnMechsError(String titleKey, String msgKey, Exception e)
  {
    m_log.error(e.getMessage());
    ErrorPopupData error = new ErrorPopupData("oracle.sysman.emas.rsc.iam.OIFMsg",
        titleKey, null, null, e, NLSUtil.getClientLocale());
    error.setEmErrorConciseMsg(m_bundle.getString(msgKey));
    String tmp = m_bundle.getString("GENERIC_ERROR_DETAILS");
    // A String[] is accepted as MessageFormat's Object... argument array, so the exception message
    // fills placeholder {0}.
    error.setEmErrorDetailMsg(MessageFormat.format(tmp, new String[] {e.getMessage()}));
    ErrorPopupUtil.showErrorPopup(error);
  }

  /**
   * Lighter error reporting used by moveLocalAuthnMechs. It logs the message and shows an inline
   * error dialog with only the formatted detail text, with no popup title.
   */
  private void showErrorDetails(Exception e)
  {
    m_log.error(e.getMessage());
    String tmp = m_bundle.getString("GENERIC_ERROR_DETAILS");
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
        MessageFormat.format(tmp, new String[] {e.getMessage()}), null);
  }

  /**
   * Looks up a component by absolute id and marks it for partial re-render.
   */
  private void updateUIComponent(String componentID)
  {
    UIComponent component = AdfUtil.viewRoot().findComponent(componentID);
    AdfFacesContext.getCurrentInstance().addPartialTarget(component);
  }
}
