/*
 * Backing bean for a provisioning-profile management page and its edit flow. It enables or
 * disables each sync direction of the selected profile, opens the edit page, switches which tab
 * section is shown, and handles the create, edit and delete popups for mapping rules and event
 * subscriptions. State moves between requests through page-flow scope under the keys "TableBean",
 * "SelectedProfile", "SelectedMappingRule" and "SelectedEventSubscription", and through a
 * view-scope table model. A profile selection must copy the model and profile into page-flow scope
 * before any handler reads them there. JMX work goes through DIPJMXProvProfileHelper and the
 * profile bean, after an MBean connection is attached from the table model when the profile has
 * none.
 */
package oracle.sysman.emas.view.iam.dip;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.dip.DIPConstants;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileBean;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileEventSubscriptionBean;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileMappingRuleBean;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXProvProfileHelper;
import oracle.sysman.emas.rsc.iam.dip.DIPMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class DIPProvProfileView
{
  /**
   * Resolved once with the JVM default locale when the class loads; the handlers below load DIPMsg
   * again for each call with the client locale.
   */
  private static final ResourceBundle s_res = ResourceBundle.getBundle(DIPMsg.class.getName());
  private static final LoggerWrapper logger = LoggerWrapper.getLogger(DIPProvProfileView.class);
  private static final String DIP_BUNDLE = "oracle.sysman.emas.rsc.iam.dip.DIPMsg";
  public static final String BEAN_NAME = "emas_view_iam_dip_DIPProvProfileView";

  /**
   * Turns on one sync direction of the selected profile, chosen by the id of the component that
   * fired the event, and pushes the new status through updateStatus. If the source id matches
   * neither "enapptooid" nor "enaoidtoapp", neither flag changes but updateStatus still runs with
   * the current values. Both a true and a false result are shown as a confirmation dialog, with
   * different text, and the profile name is passed as the first format argument.
   */
  public void enableProfileFromUI(ActionEvent event)
  {
    DIPProvProfileBean bean = getSelectedProvProfile();
    String pfName = bean.getProfileName();
    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.dip.DIPMsg", loc);
    try
    {
      // False skips loading full details, so enabling works on the table row as it was listed.
      if(!validateProvProfileSelection(false))
      {
        return;
      }
      // The match is a substring match on the component's own id.
      String id = ((UIComponent)event.getSource()).getId();
      if(id.contains("enapptooid"))
      {
        bean.setAppToOIDEnabled(true);
      }
      else if(id.contains("enaoidtoapp"))
      {
        bean.setAppToOIDInverseEnabled(true);
      }
      // The status is sent with the profile's metadata object, which carries the MBean connection.
      boolean success = bean.updateStatus(bean.getMeta());
      String message = null;
      AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
      if(success)
      {
        message = rb.getString("DIP_ENABLE_SUCCESSFUL");
      }
      else
      {
        message = rb.getString("DIP_ENABLE_DISABLE_NOTDONE");
      }
      message = MessageFormat.format(message, new Object[]
        {
          pfName
        });
      AdfUtil.showMessageDialog(type, message, (String)null, true, "emT:inlineMsgParentLayout");
    }
    catch(Exception ex)
    {
      logger.error("Error while enabling prov profile from Ui", ex);
      if(ex instanceof MBeanException)
      {
        // An MBeanException wraps the server-side cause, so it is unwrapped to let the popup show
        // the real error rather than the JMX wrapper.
        ex = ((MBeanException)ex).getTargetException();
      }
      ErrorPopupData error = new ErrorPopupData("oracle.sysman.emas.rsc.iam.dip.DIPMsg", "DIP_UPDATESTATUS_FAILED_TITLE", null,
                                                "DIP_UPDATESTATUS_FAILED_LONG", ex, loc);
      String tmp = rb.getString("DIP_SAVE_FAILED_SHORT");
      String concise = MessageFormat.format(tmp, new Object[]
        {
          pfName
        });
      error.setEmErrorConciseMsg(concise);
      ErrorPopupUtil.showErrorPopup(error);
    }
  }

  /**
   * Mirror of enableProfileFromUI that clears the chosen direction flag instead of setting it. It
   * uses the same "not done" text when updateStatus returns false and the same error popup keys
   * when it throws.
   */
  public void disableProfileFromUI(ActionEvent event)
  {
    DIPProvProfileBean bean = getSelectedProvProfile();
    String pfName = bean.getProfileName();
    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.dip.DIPMsg", loc);
    try
    {
      if(!validateProvProfileSelection(false))
      {
        return;
      }
      String id = ((UIComponent)event.getSource()).getId();
      if(id.contains("disenapptooid"))
      {
        bean.setAppToOIDEnabled(false);
      }
      else if(id.contains("disenaoidtoapp"))
      {
        bean.setAppToOIDInverseEnabled(false);
      }
      boolean success = bean.updateStatus(bean.getMeta());
      String message = null;
      AdfUtil.MESSAGE_TYPE type = AdfUtil.MESSAGE_TYPE.CONFIRMATION;
      if(success)
      {
        message = rb.getString("DIP_DISABLE_SUCCESSFUL");
      }
      else
      {
        message = rb.getString("DIP_ENABLE_DISABLE_NOTDONE");
      }
      message = MessageFormat.format(message, new Object[]
        {
          pfName
        });
      AdfUtil.showMessageDialog(type, message, (String)null, true, "emT:inlineMsgParentLayout");
    }
    catch(Exception ex)
    {
      logger.error("Error while disabling prov profile from Ui", ex);
      if(ex instanceof MBeanException)
      {
        ex = ((MBeanException)ex).getTargetException();
      }
      ErrorPopupData error = new ErrorPopupData("oracle.sysman.emas.rsc.iam.dip.DIPMsg", "DIP_UPDATESTATUS_FAILED_TITLE", null,
                                                "DIP_UPDATESTATUS_FAILED_LONG", ex, loc);
      String tmp = rb.getString("DIP_SAVE_FAILED_SHORT");
      String concise = MessageFormat.format(tmp, new Object[]
        {
          pfName
        });
      error.setEmErrorConciseMsg(concise);
      ErrorPopupUtil.showErrorPopup(error);
    }
  }

  /**
   * Prepares the selected profile for the edit page and returns the "edit" navigation outcome, or
   * null to stay on the page when validation fails. Validation is called with true, so a profile
   * not yet completely filled is loaded from JMX first. The page-flow mapping rule and event
   * subscription are replaced with empty beans so the edit page starts with no leftover popup
   * data. The General section is the one made visible.
   */
  public String launchEdit()
  {
    DIPProvProfileBean o = getSelectedProvProfile();
    if(!validateProvProfileSelection(true))
    {
      return null;
    }
    o.setOperation(DIPConstants.OPERATION.EDIT);

    setSelectedMappingRuleIntoPageFlowScope(new DIPProvProfileMappingRuleBean());
    setSelectedEventSubscriptionIntoPageFlowScope(new DIPProvProfileEventSubscriptionBean());

    DIPProvProfileTableModelBean1 table = (DIPProvProfileTableModelBean1)EMObjectUtil.getEMObject("viewScope.emas_view_iam_dip_DIPProvProfileTableModelBean1");

    try
    {
      // The user gets write access only with the Admin role on the table model's target. If the
      // check throws, the warning is logged and the read-only flag keeps whatever value it had.
      boolean admin = WLSCheckRoleUtil.checkTargetRole(table.getTargetName(), table.getTargetType(), "Admin");

      o.setReadOnly(!admin);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      logger.warn("Unable to determine user role.", ex);
    }
    table.setShowGeneral(true);
    table.setShowDB(false);
    table.setShowEvents(false);
    table.setShowAdvanced(false);

    return "edit";
  }

  /**
   * The four tab handlers share one rule: an expand event makes its own section the only visible
   * one, and a collapse event is ignored. This leaves the last expanded tab in control of the
   * flags.
   */
  public void generalTabDisclosed(DisclosureEvent e)
  {
    if(!(e.isExpanded()))
    {
      return;
    }
    DIPProvProfileTableModelBean1 table = getTableModelFromPageFolowScope();

    table.setShowGeneral(true);
    table.setShowDB(false);
    table.setShowEvents(false);
    table.setShowAdvanced(false);
  }

  public void connectTabDisclosed(DisclosureEvent e)
  {
    if(!(e.isExpanded()))
    {
      return;
    }
    DIPProvProfileTableModelBean1 table = getTableModelFromPageFolowScope();

    table.setShowGeneral(false);

    table.setShowDB(true);

    table.setShowEvents(false);

    table.setShowAdvanced(false);
  }

  public void eventTabDisclosed(DisclosureEvent e)
  {
    if(!(e.isExpanded()))
    {
      return;
    }
    DIPProvProfileTableModelBean1 table = getTableModelFromPageFolowScope();

    table.setShowGeneral(false);

    table.setShowDB(false);

    table.setShowEvents(true);

    table.setShowAdvanced(false);
  }

  public void advancedTabDisclosed(DisclosureEvent e)
  {
    if(!(e.isExpanded()))
    {
      return;
    }
    DIPProvProfileTableModelBean1 table = getTableModelFromPageFolowScope();

    table.setShowGeneral(false);

    table.setShowDB(false);

    table.setShowEvents(false);

    table.setShowAdvanced(true);
  }

  /**
   * Runs when the edit page returns and reloads the whole profile from JMX so the list shows
   * server values, including after a cancel. Failures are only logged, and nothing runs when no
   * profile is in page-flow scope.
   */
  public void returnEventHandlerFromEdit(ReturnEvent event)
  {
    DIPProvProfileBean profile = getSelectedProvProfileFromPageFlowSCope();

    if(profile != null)
      try
      {
        // A profile restored from page-flow scope may have no live MBean connection, so the one
        // held by the view-scope table model is attached before the JMX call.
        if(!profile.isMbeanConnectionAvailable()) {
          profile.getMeta().setMascon(getMasConn());
        }
        DIPJMXProvProfileHelper.fillCompleteProvProfile(profile, true, profile.getMeta());
      }
      catch(Exception e)
      {
        logger.error("Error completely refreshing profile:" + profile.getProfileName() + ":", e);
      }
  }

  public void returnEventHandlerFromEditMappingRule(ReturnEvent event)
  {
  }

  public void returnEventHandlerFromEditEventSubscription(ReturnEvent event)
  {
  }

  public void returnFromDialogCancel(ActionEvent e)
  {
  }

  /**
   * Returns true exactly when the profile table has a selected row, as reported by
   * DIPIntgProfileView.
   */
  public boolean isProvProfilesDisabled()
  {
    boolean ret = isTableRowSelected("emT:panelCol:provprofiletable");
    return ret;
  }

  /**
   * True, meaning disabled, when no usable profile is selected. Otherwise it is the inverse of the
   * profile's isShowEnableMenu.
   */
  public boolean isEnableProvProfileMenuDisabled()
  {
    boolean ret = true;
    DIPProvProfileBean bean = getSelectedProvProfile("emT:panelCol:provprofiletable");

    if(bean != null)
    {
      ret = !bean.isShowEnableMenu();
    }
    return ret;
  }

  public boolean isDisableProvProfileMenuDisabled()
  {
    boolean ret = true;
    DIPProvProfileBean bean = getSelectedProvProfile("emT:panelCol:provprofiletable");

    if(bean != null)
    {
      ret = !bean.isShowDisableMenu();
    }
    return ret;
  }

  /**
   * The item is disabled unless the profile syncs application-to-OID and that direction is
   * currently off. For example, with sync on and enabled true the result is true (disabled); with
   * enabled false it is false (clickable). A profile without that sync direction always gets true.
   */
  public boolean isEnableAppToOIDDisabled()
  {
    boolean ret = true;
    DIPProvProfileBean bean = getSelectedProvProfile("emT:panelCol:provprofiletable");

    if((bean != null) && (bean.isSyncAppToOID())) {
      ret = bean.isAppToOIDEnabled();
    }
    return ret;
  }

  /**
   * Same rule for the OID-to-application direction, read through the inverse-enabled flag.
   */
  public boolean isEnableOIDToAppDisabled()
  {
    boolean ret = true;
    DIPProvProfileBean bean = getSelectedProvProfile("emT:panelCol:provprofiletable");

    if((bean != null) && (bean.isSyncOIDToApp())) {
      ret = bean.isAppToOIDInverseEnabled();
    }
    return ret;
  }

  /**
   * The disable item is clickable only when the profile syncs application-to-OID and that
   * direction is currently on. With enabled true the result is false; with no such sync direction
   * it stays true.
   */
  public boolean isDisableAppToOIDDisabled()
  {
    boolean ret = true;
    DIPProvProfileBean bean = getSelectedProvProfile("emT:panelCol:provprofiletable");

    if((bean != null) && (bean.isSyncAppToOID())) {
      ret = !(bean.isAppToOIDEnabled());
    }
    return ret;
  }

  public boolean isDisableOIDToAppDisabled()
  {
    boolean ret = true;
    DIPProvProfileBean bean = getSelectedProvProfile("emT:panelCol:provprofiletable");

    if((bean != null) && (bean.isSyncOIDToApp())) {
      ret = !(bean.isAppToOIDInverseEnabled());
    }
    return ret;
  }

  /**
   * DIPIntgProfileView.isTableRowSelected returns the selected row object, or null, for the given
   * component id. A row whose profile name is null is treated as no selection, so the menu getters
   * fall back to disabled.
   */
  private DIPProvProfileBean getSelectedProvProfile(String tablename)
  {
    DIPProvProfileBean ret = null;
    Object tmp = new DIPIntgProfileView().isTableRowSelected(tablename);
    if(tmp != null)
    {
      DIPProvProfileBean bean = (DIPProvProfileBean)tmp;
      if(bean.getProfileName() != null)
      {
        ret = bean;
      }
    }
    return ret;
  }

  /**
   * Re-renders the toolbar and menu items after a row change, so their disabled-state getters
   * above are evaluated again against the new selection.
   */
  public void provProfileSelected(SelectionEvent event)
  {
    AdfUtil.addPartialTarget("emT:panelCol:toolbar_edit");
    AdfUtil.addPartialTarget("emT:panelCol:toolbar_view");
    AdfUtil.addPartialTarget("emT:panelCol:enablemenu");
    AdfUtil.addPartialTarget("emT:panelCol:enapptooid");
    AdfUtil.addPartialTarget("emT:panelCol:enaoidtoapp");
    AdfUtil.addPartialTarget("emT:panelCol:disablemenu");
    AdfUtil.addPartialTarget("emT:panelCol:disenapptooid");
    AdfUtil.addPartialTarget("emT:panelCol:disenaoidtoapp");
  }

  /**
   * Returns true when the to-application subscription table, id "emT:eventSubscriptionOIDtable",
   * has a selected row.
   */
  public boolean isEventsOIDDisabled()
  {
    boolean ret = isTableRowSelected("emT:eventSubscriptionOIDtable");

    return ret;
  }

  public void oidEventsSelected(SelectionEvent event)
  {
    AdfUtil.addPartialTarget("emT:eventToAppTableToolbarOIDEdit");
    AdfUtil.addPartialTarget("emT:eventToAppTableToolbarOIDDelete");
  }

  /**
   * Returns true when the to-OID subscription table, id "emT:subscriptionEventsTable", has a
   * selected row.
   */
  public boolean isEventsDisabled()
  {
    boolean ret = isTableRowSelected("emT:subscriptionEventsTable");

    return ret;
  }

  public void eventsSelected(SelectionEvent event)
  {
    AdfUtil.addPartialTarget("emT:eventToOIDTableToolbar_edit");
    AdfUtil.addPartialTarget("emT:eventToOIDTableToolbarOIDDelete");
  }

  public boolean isMapRulesDisabled()
  {
    boolean ret = isTableRowSelected("emT:mappingrultable");

    return ret;
  }

  public void mapRulesSelected(SelectionEvent event)
  {
    AdfUtil.addPartialTarget("emT:mappingTableToolbar_edit");
    AdfUtil.addPartialTarget("emT:mappingTableToolbar_delete");
  }

  /**
   * Delegates to DIPIntgProfileView, which returns the selected row or null.
   */
  private boolean isTableRowSelected(String tablename)
  {
    return (new DIPIntgProfileView().isTableRowSelected(tablename) != null);
  }

  /**
   * OK handler of the edit page. It saves the page-flow profile through JMX, reloads it fully, and
   * rebuilds the table model's profile list so the list reflects the save. On any exception it
   * shows an error popup and returns null, which keeps the user on the page. On success it queues
   * a confirmation and returns the "ok" outcome. The profile must already be in page-flow scope,
   * put there by processSelection or getSelectedProvProfile.
   */
  public String returnFromDialogOK()
  {
    DIPProvProfileBean profile = getSelectedProvProfileFromPageFlowSCope();
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();

    Locale loc = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.dip.DIPMsg", loc);

    String pfName = profile.getProfileName();
    try
    {
      if(!profile.isMbeanConnectionAvailable()) {
        profile.getMeta().setMascon(getMasConn());
      }
      profile.saveProfile();
      DIPJMXProvProfileHelper.fillCompleteProvProfile(profile, true, profile.getMeta());
      bean.initProfiles();
    }
    catch(Exception e)
    {
      logger.error("Error saving provisioning profile:" + profile.getProfileName() + ":", e);
      ErrorPopupData error = new ErrorPopupData("oracle.sysman.emas.rsc.iam.dip.DIPMsg", "DIP_SAVE_FAILED_TITLE", "DIP_SAVE_FAILED_SHORT",
                                                "DIP_SAVE_FAILED_LONG", e, loc);
      String tmp = rb.getString("DIP_SAVE_FAILED_SHORT");
      String concise = MessageFormat.format(tmp, new Object[]
                               {
                                 pfName
                               });
      error.setEmErrorConciseMsg(concise);
      ErrorPopupUtil.showErrorPopup(error);
      return null;
    }
    String message = rb.getString("DIP_SAVE_SUCCESSFUL_2");

    message = MessageFormat.format(message, new Object[] { pfName });
    // passMessage is used here rather than a dialog, since the message has to be shown after
    // navigating away.
    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, (String)null, true);

    returnFromDialogCancel(null);
    return "ok";
  }

  public void returnFromDialogEditEventSubscriptionOK(DialogEvent e)
  {
    returnFromDialogEditEventSubscriptionOK();
    AdfUtil.addScript("cancelproveventsubscriptionpopup()");
  }

  /**
   * For a create, the page-flow subscription is appended to the list that matches the direction
   * flag. The to-application list pairs with table "emT:eventSubscriptionOIDtable", and the to-OID
   * list pairs with "emT:subscriptionEventsTable". For an edit, the page-flow object is the table
   * row itself, stored by the launch method, so the changes are already in the list and only a
   * re-render is needed.
   */
  public void returnFromDialogEditEventSubscriptionOK()
  {
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();
    boolean create = bean.isCreateEventSubscription();
    boolean targetToApp = bean.isTargetToAppEvent();

    if(create)
    {
      DIPProvProfileEventSubscriptionBean newEvent = getSelectedEventSubscriptionFromPageFlowSCope();

      if(targetToApp)
      {
        bean.getEventsToApp().add(newEvent);
        AdfUtil.addPartialTarget("emT:eventSubscriptionOIDtable");
      }
      else
      {
        bean.getEventsToOID().add(newEvent);
        AdfUtil.addPartialTarget("emT:subscriptionEventsTable");
      }
      // A fresh bean replaces the one just added, so the next create does not edit the object that
      // is now a list entry.
      setSelectedEventSubscriptionIntoPageFlowScope(new DIPProvProfileEventSubscriptionBean());
    }
    else if(targetToApp)
    {
      AdfUtil.addPartialTarget("emT:eventSubscriptionOIDtable");
    }
    else
    {
      AdfUtil.addPartialTarget("emT:subscriptionEventsTable");
    }
    returnFromDialogCancel(null);
  }

  public void returnFromDialogEditMappingRuleOK(DialogEvent e)
  {
    returnFromDialogEditMappingRuleOK();
    AdfUtil.addPartialTarget("emT:mappingrultable");
    AdfUtil.addScript("cancelprovmappingpopup()");
  }

  /**
   * On create, the page-flow rule is appended to the model's rules and then replaced with an empty
   * bean, for the same reason as with subscriptions. On edit, getSelectedMappingRule already
   * stored the selected row itself in page-flow scope, so the dialog edited it in place.
   */
  public void returnFromDialogEditMappingRuleOK()
  {
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();
    boolean create = bean.isCreateMappingRule();
    if(create)
    {
      DIPProvProfileMappingRuleBean newRule = getSelectedMappingRuleFromPageFlowSCope();
      bean.getRules().add(newRule);

      setSelectedMappingRuleIntoPageFlowScope(new DIPProvProfileMappingRuleBean());
    }
    returnFromDialogCancel(null);
  }

  /**
   * Marks the selected rule for editing and opens the mapping popup through client script. The
   * title is stored as a resource key, not as text. Selection is read again inside the validation,
   * and nothing opens when no row is selected.
   */
  public void launchEditMappingRules()
  {
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();
    DIPProvProfileMappingRuleBean o = getSelectedMappingRule();
    if(!validateMappingRuleSelection())
    {
      return;
    }
    o.setUserOp(DIPConstants.OPERATION.EDIT);

    bean.setCreateMappingRule(false);
    bean.setTitleMappingRule("DIP_EDIT_PROV_MAPRULES_TITLE");

    AdfUtil.addScript("showprovmappingpopup()");
  }

  /**
   * The direction flag false routes the later OK handler to the to-OID list. Storing the selected
   * row itself in page-flow scope is what lets the dialog edit the row in place.
   */
  public void launchToOIDEditEventSubscription()
  {
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();
    DIPProvProfileEventSubscriptionBean o = getSelectedToOIDEvent();

    if(!validateToOIDEventSelection())
    {
      return;
    }
    o.setUserOp(DIPConstants.OPERATION.EDIT);

    bean.setCreateEventSubscription(false);
    bean.setTargetToAppEvent(false);
    bean.setTitleEventSubscription("DIP_EDIT_PROV_TOOID_EVENTSUB_TITLE");

    setSelectedEventSubscriptionIntoPageFlowScope(o);

    AdfUtil.addScript("showproveventsubscriptionpopup()");
  }

  /**
   * Same as the to-OID launcher, but with the direction flag true, so the OK handler re-renders
   * the to-application table.
   */
  public void launchToAppEditEventSubscription()
  {
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();
    DIPProvProfileEventSubscriptionBean o = getSelectedToAppEvent();

    if(!validateToAPPEventSelection())
    {
      return;
    }
    o.setUserOp(DIPConstants.OPERATION.EDIT);

    bean.setCreateEventSubscription(false);
    bean.setTargetToAppEvent(true);
    bean.setTitleEventSubscription("DIP_EDIT_PROV_TOAPP_EVENTSUB_TITLE");
    setSelectedEventSubscriptionIntoPageFlowScope(o);

    AdfUtil.addScript("showproveventsubscriptionpopup()");
  }

  /**
   * A new rule is marked CREATE and stored in page-flow scope before the popup opens. The create
   * flag tells returnFromDialogEditMappingRuleOK to append it to the list.
   */
  public void launchCreateMappingRules()
  {
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();

    DIPProvProfileMappingRuleBean map = new DIPProvProfileMappingRuleBean();
    map.setUserOp(DIPConstants.OPERATION.CREATE);
    setSelectedMappingRuleIntoPageFlowScope(map);

    bean.setCreateMappingRule(true);
    bean.setTitleMappingRule("DIP_CREATE_PROV_MAPRULES_TITLE");

    AdfUtil.addScript("showprovmappingpopup()");
  }

  /**
   * Sets the create and direction flags that returnFromDialogEditEventSubscriptionOK reads, then
   * stores a new CREATE-marked subscription for the popup to fill.
   */
  public void launchToAppCreateEventSubscription()
  {
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();

    bean.setCreateEventSubscription(true);
    bean.setTargetToAppEvent(true);
    bean.setTitleEventSubscription("DIP_CREATE_PROV_TOAPP_EVENTSUB_TITLE");

    DIPProvProfileEventSubscriptionBean event = new DIPProvProfileEventSubscriptionBean();
    event.setUserOp(DIPConstants.OPERATION.CREATE);
    setSelectedEventSubscriptionIntoPageFlowScope(event);

    AdfUtil.addScript("showproveventsubscriptionpopup()");
  }

  public void launchToOIDCreateEventSubscription()
  {
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();

    bean.setCreateEventSubscription(true);
    bean.setTargetToAppEvent(false);
    bean.setTitleEventSubscription("DIP_CREATE_PROV_TOOID_EVENTSUB_TITLE");

    DIPProvProfileEventSubscriptionBean event = new DIPProvProfileEventSubscriptionBean();
    event.setUserOp(DIPConstants.OPERATION.CREATE);
    setSelectedEventSubscriptionIntoPageFlowScope(event);

    AdfUtil.addScript("showproveventsubscriptionpopup()");
  }

  /**
   * Always throws; profiles are not deleted from this page.
   */
  public void deleteSelectedProfile()
  {
    throw new UnsupportedOperationException("A provisioning profile cannot be deleted!");
  }

  public void deleteSelectedToAppEvent(DialogEvent e)
  {
    deleteSelectedToAppEvent();
  }

  /**
   * Marks the selected to-application subscription DELETE and removes it from the model list. It
   * then clears the stored selection, closes open popups, and re-renders the table and its edit
   * and delete buttons. It does nothing when no row is selected, since validation has already
   * queued an error message.
   */
  public void deleteSelectedToAppEvent()
  {
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();
    DIPProvProfileEventSubscriptionBean toApp = getSelectedToAppEvent();

    if(!validateToAPPEventSelection())
    {
      return;
    }
    toApp.setUserOp(DIPConstants.OPERATION.DELETE);

    bean.getEventsToApp().remove(toApp);
    bean.setSelectedToAppSubscriptionEvents(new ArrayList());
    AdfUtil.addScript("closePopsWithoutEvent()");
    AdfUtil.addPartialTarget("emT:eventSubscriptionOIDtable");
    AdfUtil.addPartialTarget("emT:eventToAppTableToolbarOIDEdit");
    AdfUtil.addPartialTarget("emT:eventToAppTableToolbarOIDDelete");
  }

  public void deleteSelectedMappingRule(DialogEvent e)
  {
    deleteSelectedMappingRule();
  }

  /**
   * Same delete sequence for the selected mapping rule and the rules list.
   */
  public void deleteSelectedMappingRule()
  {
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();

    DIPProvProfileMappingRuleBean map = getSelectedMappingRule();
    if(!validateMappingRuleSelection())
      return;
    map.setUserOp(DIPConstants.OPERATION.DELETE);

    bean.getRules().remove(map);
    bean.setSelectedMappingRules(new ArrayList());
    AdfUtil.addScript("closePopsWithoutEvent()");
    AdfUtil.addPartialTarget("emT:mappingrultable");
    AdfUtil.addPartialTarget("emT:mappingTableToolbar_edit");
    AdfUtil.addPartialTarget("emT:mappingTableToolbar_delete");
  }

  public void deleteSelectedToOIDEvent(DialogEvent e)
  {
    deleteSelectedToOIDEvent();
  }

  /**
   * Same delete sequence for the selected to-OID subscription and its table
   * "emT:subscriptionEventsTable".
   */
  public void deleteSelectedToOIDEvent()
  {
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();

    DIPProvProfileEventSubscriptionBean toOID = getSelectedToOIDEvent();

    if(!validateToOIDEventSelection())
    {
      return;
    }
    toOID.setUserOp(DIPConstants.OPERATION.DELETE);

    bean.getEventsToOID().remove(toOID);
    bean.setSelectedToOIDSubscriptionEvents(new ArrayList());
    AdfUtil.addScript("closePopsWithoutEvent()");
    AdfUtil.addPartialTarget("emT:subscriptionEventsTable");
    AdfUtil.addPartialTarget("emT:eventToOIDTableToolbar_edit");
    AdfUtil.addPartialTarget("emT:eventToOIDTableToolbarOIDDelete");
  }

  /**
   * Selection listener of the profile table. It stores the selected rows in the view-scope model
   * and copies the model and the profile it reports as selected into page-flow scope. The edit
   * flow later reads these back from page-flow scope.
   */
  public void processSelection(SelectionEvent event)
    throws AbortProcessingException
  {
    List<DIPProvProfileBean> selObjs = getSelectedObjectsFromProfileList(event);

    DIPProvProfileTableModelBean1 bean = (DIPProvProfileTableModelBean1)EMObjectUtil.getEMObject("viewScope.emas_view_iam_dip_DIPProvProfileTableModelBean1");

    bean.setSelectedProvProfiles(selObjs);
    DIPProvProfileBean tmp = bean.getSelectedProvProfile();

    setTableModelIntoPageFlowScope(bean);
    setSelectedProvProfileIntoPageFlowScope(tmp);
  }

  /**
   * Sets the new interface type on the profile only for the length of processDisplayForSelection,
   * so the display is worked out for the chosen value. The old value is restored afterwards, so
   * the profile itself keeps its previous type after this call.
   */
  public void processInterfaceTypeSelection(ValueChangeEvent event)
  {
    String value = (String)event.getNewValue();
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();

    DIPProvProfileBean selectedBean = getSelectedProvProfileFromPageFlowSCope();
    String oldValue = selectedBean.getInterfaceType();
    selectedBean.setInterfaceType(value);

    bean.processDisplayForSelection();
    selectedBean.setInterfaceType(oldValue);
  }

  /**
   * One toggle drives both sync directions, so both flags always end up equal after this runs. A
   * null new value would fail when it is unboxed.
   */
  public void processEnabledValueChange(ValueChangeEvent event)
  {
    Boolean tmp = (Boolean)event.getNewValue();
    boolean val = tmp.booleanValue();
    getTableModelFromPageFolowScope();

    DIPProvProfileBean selectedBean = getSelectedProvProfileFromPageFlowSCope();
    selectedBean.setAppToOIDEnabled(val);
    selectedBean.setAppToOIDInverseEnabled(val);
  }

  /**
   * Tests the profile's database connection through JMX and posts a global message, using a null
   * client id. Only a result equal to "SUCCESS", ignoring case, counts as a pass. Any other string
   * is shown as the error detail.
   */
  public void testDBConnection()
  {
    DIPProvProfileBean bean = getSelectedProvProfileFromPageFlowSCope();

    FacesMessage msg = null;

    if(!bean.isMbeanConnectionAvailable())
    {
      bean.getMeta().setMascon(getMasConn());
    }
    String ret = DIPJMXProvProfileHelper.testDBConnection(bean.getCon(), null, bean.getMeta());

    if("SUCCESS".equalsIgnoreCase(ret))
    {
      msg = new FacesMessage("Test Passed. Connection Successful.");
      msg.setSeverity(FacesMessage.SEVERITY_INFO);
    }
    else
    {
      msg = new FacesMessage("Test Failed. Connection Unsuccessful.");
      msg.setSeverity(FacesMessage.SEVERITY_ERROR);
      msg.setDetail(ret);
    }

    FacesContext.getCurrentInstance().addMessage(null, msg);
  }

  /**
   * Returns the selection event's row data as a raw list; the elements are not checked to be
   * profile beans.
   */
  private List<DIPProvProfileBean> getSelectedObjectsFromProfileList(SelectionEvent event)
  {
    List selObjs = TableUtilBean.getSelectedRowData(event);

    return selObjs;
  }

  /**
   * Returns null when nothing has been stored under "TableBean" in the current page flow.
   */
  public DIPProvProfileTableModelBean1 getTableModelFromPageFolowScope()
  {
    RequestContext af = RequestContext.getCurrentInstance();

    DIPProvProfileTableModelBean1 bean = (DIPProvProfileTableModelBean1)af.getPageFlowScope().get("TableBean");

    return bean;
  }

  private void setTableModelIntoPageFlowScope(DIPProvProfileTableModelBean1 model)
  {
    RequestContext af = RequestContext.getCurrentInstance();

    af.getPageFlowScope().put("TableBean", model);
  }

  private void setSelectedProvProfileIntoPageFlowScope(DIPProvProfileBean provProfile)
  {
    RequestContext af = RequestContext.getCurrentInstance();

    af.getPageFlowScope().put("SelectedProfile", provProfile);
  }

  private void setSelectedMappingRuleIntoPageFlowScope(DIPProvProfileMappingRuleBean bean)
  {
    RequestContext af = RequestContext.getCurrentInstance();

    af.getPageFlowScope().put("SelectedMappingRule", bean);
  }

  private void setSelectedEventSubscriptionIntoPageFlowScope(DIPProvProfileEventSubscriptionBean bean)
  {
    RequestContext af = RequestContext.getCurrentInstance();

    af.getPageFlowScope().put("SelectedEventSubscription", bean);
  }

  private DIPProvProfileMappingRuleBean getSelectedMappingRuleFromPageFlowSCope()
  {
    RequestContext af = RequestContext.getCurrentInstance();

    DIPProvProfileMappingRuleBean ret = (DIPProvProfileMappingRuleBean)af.getPageFlowScope().get("SelectedMappingRule");

    return ret;
  }

  private DIPProvProfileEventSubscriptionBean getSelectedEventSubscriptionFromPageFlowSCope()
  {
    RequestContext af = RequestContext.getCurrentInstance();

    DIPProvProfileEventSubscriptionBean ret = (DIPProvProfileEventSubscriptionBean)af.getPageFlowScope().get("SelectedEventSubscription");

    return ret;
  }

  private DIPProvProfileBean getSelectedProvProfileFromPageFlowSCope()
  {
    DIPProvProfileBean ret = null;

    RequestContext af = RequestContext.getCurrentInstance();

    ret = (DIPProvProfileBean)af.getPageFlowScope().get("SelectedProfile");

    return ret;
  }

  /**
   * Builds a view root for viewID and launches it as a dialog from the given component. The width
   * and height in pixels are passed as window properties, true asks for a separate window, and
   * props are handed to the dialog as its process parameters.
   */
  public static void lauchDialog(UIComponent ui, String viewID, Map props, int width, int height)
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ViewHandler vh = fc.getApplication().getViewHandler();
    UIViewRoot root = vh.createView(fc, viewID);

    HashMap dispProps = new HashMap();
    dispProps.put("width", new Integer(width));
    dispProps.put("height", new Integer(height));
    AdfFacesContext.getCurrentInstance().launchDialog(root, props, ui, true, dispProps);
  }

  /**
   * Fails with the generic row-selection message when there is no selected row, no view-scope
   * model, or no selected profile in the model. With checkIfFilled true, a profile not yet
   * completely filled is loaded from JMX and its read-only flag is set from the Admin role check.
   * Any exception there gives false and a read-error message. With checkIfFilled false, the
   * details are never loaded.
   */
  private boolean validateProvProfileSelection(boolean checkIfFilled) {
    boolean ret = false;

    DIPProvProfileTableModelBean1 bean = (DIPProvProfileTableModelBean1)EMObjectUtil.getEMObject("viewScope.emas_view_iam_dip_DIPProvProfileTableModelBean1");

    // getSelectedProvProfile also updates the model and page-flow scope as a side effect.
    DIPProvProfileBean prf = getSelectedProvProfile();
    if((prf == null) || (bean == null) || (bean.getSelectedProvProfile() == null))
    {
      FacesContext ctx = FacesContext.getCurrentInstance();
      ctx.addMessage(null, getGenericTableSelectionMessage());
    }
    else
    {
      ret = true;
      if((checkIfFilled) && (!prf.isCompletelyFilled()))
      {
        ret = false;
        try
        {
           if(!prf.isMbeanConnectionAvailable()) {
             prf.getMeta().setMascon(getMasConn());
           }
           DIPJMXProvProfileHelper.fillCompleteProvProfile(prf, true, prf.getMeta());
          String target = bean.getTargetName();
          String type = bean.getTargetType();

          boolean admin = WLSCheckRoleUtil.checkTargetRole(target, type, "Admin");
          prf.setReadOnly(!admin);
          ret = true;
        } catch(Exception e) {
          ret = false;
          logger.error("Error retrieving details of the profile:" + prf.getProfileName() + ":", e);
          FacesContext ctx = FacesContext.getCurrentInstance();
          ctx.addMessage(null, getFacesMessageFromKey("DIP_EDIT_PROV_PROFILE_READ_ERROR"));
        }
      }

    }

    return ret;
  }

  /**
   * The three rule and subscription validators differ only in the selection getter and the message
   * key. Each queues a global error message and returns false when no row is selected. Each getter
   * call also updates the stored selection.
   */
  private boolean validateMappingRuleSelection()
  {
    boolean ret = false;

    getTableModelFromPageFolowScope();
    Object o = getSelectedMappingRule();

    if(o == null)
    {
      FacesContext ctx = FacesContext.getCurrentInstance();
      ctx.addMessage(null, getFacesMessageFromKey("DIP_EDIT_PROV_EVENTAPP_TAB_VALIDATION_MAPPING"));
    }
    else
    {
      ret = true;
    }
    return ret;
  }

  private boolean validateToOIDEventSelection()
  {
    boolean ret = false;

    getTableModelFromPageFolowScope();
    Object o = getSelectedToOIDEvent();

    if(o == null)
    {
      FacesContext ctx = FacesContext.getCurrentInstance();
      ctx.addMessage(null, getFacesMessageFromKey("DIP_EDIT_PROV_EVENTAPP_TAB_VALIDATION_TOOID"));
    }
    else
    {
      ret = true;
    }
    return ret;
  }

  private boolean validateToAPPEventSelection()
  {
    boolean ret = false;

    getTableModelFromPageFolowScope();
    Object o = getSelectedToAppEvent();

    if(o == null)
    {
      FacesContext ctx = FacesContext.getCurrentInstance();
      ctx.addMessage(null, getFacesMessageFromKey("DIP_EDIT_PROV_EVENTAPP_TAB_VALIDATION_TOAPP"));
    }
    else
    {
      ret = true;
    }
    return ret;
  }

  /**
   * The localized text from the DIPMsg bundle becomes the summary of an error-severity message
   * with no detail.
   */
  private FacesMessage getFacesMessageFromKey(String rbKey) {
    LocalizedMessage sum = new LocalizedMessage("oracle.sysman.emas.rsc.iam.dip.DIPMsg", rbKey, null);

    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, sum.toString(), null);

    return message;
  }

  private FacesMessage getGenericTableSelectionMessage() {
    LocalizedMessage sum = new LocalizedMessage("oracle.sysman.emas.rsc.iam.dip.DIPMsg", "DIP_MANAGE_CONFIGSET_VALIDATION_ROWSELECT", null);

    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, sum.toString(), null);

    return message;
  }

  /**
   * Reads the selection from the component "emT:provprofiletable". When that lookup returns null,
   * it uses the table bound on the view-scope model. Only the first selected row is returned. When
   * a row is selected, the model's selection list and the page-flow "TableBean" and
   * "SelectedProfile" entries are overwritten. With no selection it returns null and leaves
   * page-flow scope as it was.
   */
  private DIPProvProfileBean getSelectedProvProfile()
  {
    DIPProvProfileBean ret = null;
    DIPProvProfileTableModelBean1 bean = (DIPProvProfileTableModelBean1)EMObjectUtil.getEMObject("viewScope.emas_view_iam_dip_DIPProvProfileTableModelBean1");

    RichTable table = (RichTable)AdfUtil.findComponent("emT:provprofiletable");

    if(table == null)
    {
      table = (RichTable)bean.getDivProfileTable();
    }
    List selObjs = TableUtilBean.getSelectedRowData(table);

    if((selObjs != null) && (selObjs.size() > 0))
    {
      ret = (DIPProvProfileBean)selObjs.get(0);
      bean.setSelectedProvProfiles(selObjs);
      setTableModelIntoPageFlowScope(bean);
      setSelectedProvProfileIntoPageFlowScope(ret);
    }
    return ret;
  }

  /**
   * Reads the to-application subscription table, whose id is "emT:eventSubscriptionOIDtable", with
   * the model's bound table as fallback. It queues the table for re-render and returns the first
   * selected row. The model's selection list is set to the rows, or to null when none are
   * selected.
   */
  private DIPProvProfileEventSubscriptionBean getSelectedToAppEvent()
  {
    DIPProvProfileEventSubscriptionBean ret = null;
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();

    RichTable table = (RichTable)AdfUtil.findComponent("emT:eventSubscriptionOIDtable");

    table = (table == null) ? (RichTable)bean.getToAppTable() : table;
    AdfUtil.addPartialTarget("emT:eventSubscriptionOIDtable");

    List<DIPProvProfileEventSubscriptionBean> selObj = TableUtilBean.getSelectedRowData(table);
    if((selObj != null) && (selObj.size() > 0))
    {
      ret = selObj.get(0);
      bean.setSelectedToAppSubscriptionEvents(selObj);
    }
    else
    {
      bean.setSelectedToAppSubscriptionEvents(null);
    }
    return ret;
  }

  /**
   * Same lookup for the to-OID table "emT:subscriptionEventsTable", with getToOIDTable as
   * fallback.
   */
  private DIPProvProfileEventSubscriptionBean getSelectedToOIDEvent()
  {
    DIPProvProfileEventSubscriptionBean ret = null;
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();

    RichTable table = (RichTable)AdfUtil.findComponent("emT:subscriptionEventsTable");

    table = (table == null) ? (RichTable)bean.getToOIDTable() : table;
    AdfUtil.addPartialTarget("emT:subscriptionEventsTable");

    List<DIPProvProfileEventSubscriptionBean> selObj = TableUtilBean.getSelectedRowData(table);
    if((selObj != null) && (selObj.size() > 0))
    {
      ret = selObj.get(0);
      bean.setSelectedToOIDSubscriptionEvents(selObj);
    }
    else
    {
      bean.setSelectedToOIDSubscriptionEvents(null);
    }
    return ret;
  }

  /**
   * Same lookup for the mapping-rule table. It also writes the selected rule, or null, to
   * page-flow "SelectedMappingRule", and this is the object the mapping popup edits.
   */
  private DIPProvProfileMappingRuleBean getSelectedMappingRule()
  {
    DIPProvProfileMappingRuleBean ret = null;
    DIPProvProfileTableModelBean1 bean = getTableModelFromPageFolowScope();

    RichTable table = (RichTable)AdfUtil.findComponent("emT:mappingrultable");

    table = (table == null) ? (RichTable)bean.getDivMappingRuleTable() : table;
    AdfUtil.addPartialTarget("emT:mappingrultable");

    List selObj = TableUtilBean.getSelectedRowData(table);
    if((selObj != null) && (selObj.size() > 0))
    {
      ret = (DIPProvProfileMappingRuleBean)selObj.get(0);
      bean.setSelectedMappingRules(selObj);
      setSelectedMappingRuleIntoPageFlowScope(ret);
    }
    else
    {
      bean.setSelectedMappingRules(null);
      setSelectedMappingRuleIntoPageFlowScope(null);
    }
    return ret;
  }

  /**
   * The MBean connection is always taken from the view-scope table model. Every handler that
   * attaches a connection to a profile goes through this method.
   */
  private MBeanServerConnection getMasConn() {
    DIPProvProfileTableModelBean1 bean = (DIPProvProfileTableModelBean1)EMObjectUtil.getEMObject("viewScope.emas_view_iam_dip_DIPProvProfileTableModelBean1");

    return bean.getMasConn();
  }
}
