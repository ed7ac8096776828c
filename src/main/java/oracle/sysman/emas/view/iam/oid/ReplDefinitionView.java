/*
 * Backs the replication definition page, where an administrator edits replicas and supplier and
 * consumer endpoints before moving on in the setup flow. Each method fetches shared objects by
 * name through EMObjectUtil: the setup model (agreement and replica list), the replication model
 * (context, own host, port and DN, resource bundle) and a page-flow-scoped page model that holds
 * the selected replica. Table selection stores that replica. Row actions use it, then clear it and
 * refresh the action bar and table through partial targets. The endpoint listeners re-read an
 * endpoint's replication DN and report a failure against its DN field.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emas.model.iam.oid.ReplSetupModel;
import oracle.sysman.emas.model.iam.oid.ReplicationModel;
import oracle.sysman.emas.model.iam.oid.jremtool.OidFanoutReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplica;
import oracle.sysman.emas.pagemodel.iam.oid.ReplDefinitionPageModel;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageValidator;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Class encapsulates view data for the Replication Definition page.
 */
public class ReplDefinitionView extends EMObject implements ReplPageValidator
{
  /**
   * Bound DN input field. fetchReplicaId uses it as the target of its error message and refreshes
   * it, so it must be bound before that method runs.
   */
  private RichInputText repldnUI;
  /**
   * isPrimary flag of the row last chosen in selectionItem; getDeleteImage reads it. It starts as
   * FALSE, so before any selection only the replica checks limit the delete button.
   */
  private Boolean isPrimaryReplica = Boolean.FALSE;

  /**
   * Runs when the page flow leaves this page. The agreement's validate returns null when it
   * passes, and only then is nextCtrlFlowRule returned. A non-null list is shown as page messages
   * and null keeps the user on the page. An empty list also blocks navigation and shows no
   * message.
   */
  @Override
  public String validateAndUpdatePageContents (String currentCtrlFlowRule,
      String nextCtrlFlowRule)
  {
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject(
        "emas_model_iam_oid_replModel");
    try
    {
      List<String> messages = replSetupModel.getReplAgreement().validate(
          replModel.getReplContext());
      if (messages == null)
      {
        return nextCtrlFlowRule;
      }
      else
      {
        displayErrorMessage(messages);
      }
    }
    catch (OidReplException ex)
    {
      // A validation exception goes to the error page and also returns null, so navigation does
      // not happen.
      ReplUtils.createErrorPage(ex);
    }
    return null;
  }

  /**
   * Same check as validateAndUpdatePageContents, but on success it returns the fixed outcome
   * "next" rather than a rule passed in.
   */
  public String nextAction ()
  {
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject(
        "emas_model_iam_oid_replModel");
    try
    {
      List<String> messages = replSetupModel.getReplAgreement().validate(
          replModel.getReplContext());
      if (messages == null)
      {
        return "next";
      }
      else
      {
        displayErrorMessage(messages);
      }
    }
    catch (OidReplException ex)
    {
      ReplUtils.createErrorPage(ex);
    }
    return null;
  }

  /**
   * Always gives the "cancel" navigation outcome, with no validation and no change to the models.
   */
  public String cancelAction ()
  {
    return "cancel";
  }
  
  /**
   * Table value getter with a side effect. When a replica is selected, each read clears it in the
   * page model and in the table's row keys, then refreshes the action bar and table. A re-render
   * after a row action therefore starts with no selection.
   */
  public List<Map<String, Object>> getReplicaList ()
  {
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    ReplDefinitionPageModel replDefPageModel = (ReplDefinitionPageModel) EMObjectUtil.
        getEMObject("pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel");
    if (replDefPageModel.getSelectedReplica() != null)
    {
      replDefPageModel.setSelectedReplica(null);
      RichTable table = (RichTable) FacesContext.getCurrentInstance()
        .getViewRoot()
        .findComponent("emT:targetTable");

      if (table != null)
      {
        RowKeySet rset = table.getSelectedRowKeys();
        if (rset != null)
        {
          // Clearing the key set alone does not change the table; writing it back with
          // setSelectedRowKeys does.
          rset.clear();
          table.setSelectedRowKeys(rset);
          RequestContext adfContext = RequestContext.getCurrentInstance();
          adfContext.addPartialTarget(FacesContext.getCurrentInstance().
              getViewRoot().
              findComponent("emT:tableActionsBar"));
          adfContext.addPartialTarget(FacesContext.getCurrentInstance().
              getViewRoot().
              findComponent("emT:defnTable"));
        }
      }
    }
    // The list comes from the setup model whether or not a selection was cleared.
    return replSetupModel.getReplicaList();
  }
  
  /**
   * Adds a replica through the setup model. The table is refreshed even when the add throws and
   * the error page is produced.
   */
  public void addReplica(ActionEvent event)
  {
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    try
    {
      replSetupModel.addReplica();
    }
    catch (OidReplException ore)
    {
      ReplUtils.createErrorPage(ore);
    }
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(FacesContext.getCurrentInstance().
        getViewRoot().
        findComponent("emT:defnTable"));
  }
  
  /**
   * Does nothing when no replica is selected. The action bar and table are refreshed only after a
   * delete succeeds. The selection is cleared so the bar no longer acts on the removed replica.
   */
  public void deleteReplica(ActionEvent event)
  {
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    ReplDefinitionPageModel replDefPageModel = (ReplDefinitionPageModel) EMObjectUtil.
        getEMObject("pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel");
    OidReplica replica = replDefPageModel.getSelectedReplica();
    try
    {
      if (replica != null)
      {
        replSetupModel.deleteReplica(replica);
        replDefPageModel.setSelectedReplica(null);
        UIComponent comp = ReplUtils.findUIComponent("emT:tableActionsBar");
        ReplUtils.refreshUIComponent(comp);
        comp = ReplUtils.findUIComponent("emT:defnTable");
        ReplUtils.refreshUIComponent(comp);
      }
    }
    catch (OidReplException ex)
    {
      ReplUtils.createErrorPage(ex);
    }
  }
  
  /**
   * Passes the selected replica to the setup model and clears the selection. This call has no try
   * block. The bar and table refresh even when nothing was selected.
   */
  public void makePrimaryReplica(ActionEvent event)
  {
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    ReplDefinitionPageModel replDefPageModel = (ReplDefinitionPageModel) EMObjectUtil.
        getEMObject("pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel");
    if (replDefPageModel.getSelectedReplica() != null)
    {
      replSetupModel.makePrimaryReplica(replDefPageModel.getSelectedReplica());
      replDefPageModel.setSelectedReplica(null);
    }
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(FacesContext.getCurrentInstance().
        getViewRoot().
        findComponent("emT:tableActionsBar"));
    adfContext.addPartialTarget(FacesContext.getCurrentInstance().
        getViewRoot().
        findComponent("emT:defnTable"));
  }

 /**
  * Action listener for an explicit check. It runs the same validation as the navigation methods
  * but never navigates, and a null result adds no message.
  */
 public void validate(ActionEvent event)
 {
  ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
      ReplSetupModel.BEAN_NAME);
  ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject(
      "emas_model_iam_oid_replModel");
  try
  {
    // The returned messages are shown as page-level messages. An exception is shown through the
    // error page.
    List<String> messages = replSetupModel.getReplAgreement().validate(replModel.getReplContext());
    if (messages != null)
    {
      displayErrorMessage(messages);
    }
  }
  catch (OidReplException ex)
  {
    ReplUtils.createErrorPage(ex);
  }
 }
  
  /**
   * Table rows are maps keyed "replica" and "isPrimary". The replica is stored even when null. The
   * action bar is refreshed only for a real replica, so its buttons can re-evaluate against it.
   */
  public void selectionItem(SelectionEvent event)
  {
    Map selectedRow = (Map) ((RichTable) event.getComponent()).
        getSelectedRowData();
    ReplDefinitionPageModel replDefPageModel = (ReplDefinitionPageModel) EMObjectUtil.
        getEMObject("pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel");
    OidReplica replica = (OidReplica) selectedRow.get("replica");
    replDefPageModel.setSelectedReplica(replica);
    // The row's primary flag is kept on this bean, not on the page model, for getDeleteImage to
    // read.
    setPrimaryReplica((Boolean) selectedRow.get("isPrimary"));
    if (replica != null)
    {
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(FacesContext.getCurrentInstance().
          getViewRoot().
          findComponent("emT:tableActionsBar"));
    }
  }
  
  /**
   * Chooses the delete button image, disabled by default. It is enabled only when a replica is
   * selected, it is not the replication model's own replica, and its row was not flagged primary.
   * Example: a replica with the model's host and port but a different DN fails the first test, so
   * the image depends on the flag alone.
   */
  public String getDeleteImage()
  {
    String path = "/images/delete_dis.png";
    ReplDefinitionPageModel replDefPageModel = (ReplDefinitionPageModel) EMObjectUtil.
        getEMObject("pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel");
    OidReplica replica = replDefPageModel.getSelectedReplica();
    if (replica != null)
    {
      ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject(
          "emas_model_iam_oid_replModel");
      // Host and DN use case-sensitive equals and the port uses ==. A DN that differs only in
      // letter case counts as a different replica.
      if ((replModel.getHost().equals(replica.getHost())) &&
          (replModel.getPort() == replica.getPort()) &&
          (replModel.getReplDN().equals(replica.getReplDN())))
      {
        // Selected row is Primary ... cannot delete
      }
      else
      {
        if (!getPrimaryReplica())
        {
          path = "/images/delete_ena.png";
        }
      }
    }
    return path;
  }
  
  /**
   * Read from the page model on each call, so it reflects the latest selectionItem or clear.
   */
  public OidReplica getSelectedReplica()
  {
    ReplDefinitionPageModel replDefPageModel = (ReplDefinitionPageModel) EMObjectUtil.
        getEMObject("pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel");
    return replDefPageModel.getSelectedReplica();
  }
  
  /**
   * Change listener for the supplier port. It stores the new port, then asks the supplier for its
   * replication and bind DN. Success marks anonymous bind as enabled for the supplier. On failure
   * the flag is cleared, the DN is set to empty, and an error is attached to the supplier DN
   * field. Its summary is the ANONYMOUS_BIND_ERROR text and its detail is the exception message.
   */
  public void suppPortAction(ValueChangeEvent event)
  {
    ReplDefinitionPageModel replDefPageModel = (ReplDefinitionPageModel) EMObjectUtil.
        getEMObject("pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel");
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    RequestContext adfContext = RequestContext.getCurrentInstance();
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent comp = context.getViewRoot().findComponent("emT:suppReplDN");
    try
    {
      // The submitted value is cast to Integer and unboxed, so the field must convert to an
      // integer.
      int newValue = (Integer) event.getNewValue();
      ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getSupplier().setPort(
          newValue);
      ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getSupplier().
          getReplDNAndBindDNForUI();
      replDefPageModel.setIsAnonymousBindEnabledInSupplier(true);
    }
    catch (OidReplException ex)
    {
      replDefPageModel.setIsAnonymousBindEnabledInSupplier(false);
      ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getSupplier().setReplDN("");
      String clientId = comp.getClientId(context);
      ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject(
        "emas_model_iam_oid_replModel");
      context.addMessage(clientId,
          new FacesMessage(FacesMessage.SEVERITY_ERROR, 
          replModel.getResBundle().getString("ANONYMOUS_BIND_ERROR"),
          ex.getMessage()));
    }
    // The DN field is refreshed on both paths, so it shows either the looked-up DN or the cleared
    // value.
    if (comp != null)
    {
      adfContext.addPartialTarget(comp);
    }
  }
  
  /**
   * Same flow as suppPortAction, but the new value is the supplier host string.
   */
  public void suppHostAction(ValueChangeEvent event)
  {
    ReplDefinitionPageModel replDefPageModel = (ReplDefinitionPageModel) EMObjectUtil.
        getEMObject("pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel");
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    RequestContext adfContext = RequestContext.getCurrentInstance();
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent comp = context.getViewRoot().findComponent("emT:suppReplDN");
    try
    {
      String newValue = (String) event.getNewValue();
      ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getSupplier().setHost(
          newValue);
      ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getSupplier().getReplDNAndBindDNForUI();
      replDefPageModel.setIsAnonymousBindEnabledInSupplier(true);
    }
    catch (OidReplException ex)
    {
      replDefPageModel.setIsAnonymousBindEnabledInSupplier(false);
      ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getSupplier().setReplDN("");
      String clientId = comp.getClientId(context);
      ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject(
        "emas_model_iam_oid_replModel");
      context.addMessage(clientId, 
          new FacesMessage(FacesMessage.SEVERITY_ERROR, 
          replModel.getResBundle().getString("ANONYMOUS_BIND_ERROR"),
          ex.getMessage()));
    }
    if (comp != null)
    {
      adfContext.addPartialTarget(comp);
    }
  }
  
  /**
   * Works only when the agreement is an OidFanoutReplAgreement; any other type fails the cast. It
   * returns whatever DN the supplier holds, including the empty string set after a failed lookup.
   */
  public String getSuppReplDN()
  {
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    return ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getSupplier().getReplDN();
  }
  
  /**
   * Typed input is stored through setReplDNAndBindDNForUI, not setReplDN.
   */
  public void setSuppReplDN(String replDN)
  {
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getSupplier().setReplDNAndBindDNForUI(replDN);
  }
  
  /**
   * Consumer counterpart of suppPortAction. It updates the consumer port, the consumer
   * anonymous-bind flag and the consumer DN field.
   */
  public void consPortAction(ValueChangeEvent event)
  {
    ReplDefinitionPageModel replDefPageModel = (ReplDefinitionPageModel) EMObjectUtil.
        getEMObject("pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel");
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    RequestContext adfContext = RequestContext.getCurrentInstance();
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent comp = context.getViewRoot().findComponent("emT:consReplDN");
    try
    {
      int newValue = (Integer) event.getNewValue();
      ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getConsumer().setPort(
          newValue);
      ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getConsumer().
          getReplDNAndBindDNForUI();
      replDefPageModel.setIsAnonymousBindEnabledInConsumer(true);
    }
    catch (OidReplException ex)
    {
      replDefPageModel.setIsAnonymousBindEnabledInConsumer(false);
      ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getConsumer().setReplDN("");
      String clientId = comp.getClientId(context);
      ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject(
        "emas_model_iam_oid_replModel");
      context.addMessage(clientId, 
          new FacesMessage(FacesMessage.SEVERITY_ERROR, 
          replModel.getResBundle().getString("ANONYMOUS_BIND_ERROR"),
          ex.getMessage()));
    }
    if (comp != null)
    {
      adfContext.addPartialTarget(comp);
    }
  }
  
  /**
   * Consumer counterpart of suppHostAction, with the same success and failure handling on the
   * consumer DN field.
   */
  public void consHostAction(ValueChangeEvent event)
  {
    ReplDefinitionPageModel replDefPageModel = (ReplDefinitionPageModel) EMObjectUtil.
        getEMObject("pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel");
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    RequestContext adfContext = RequestContext.getCurrentInstance();
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent comp = context.getViewRoot().findComponent("emT:consReplDN");
    try
    {
      String newValue = (String) event.getNewValue();
      ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getConsumer().setHost(
          newValue);
      ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getConsumer().
          getReplDNAndBindDNForUI();
      replDefPageModel.setIsAnonymousBindEnabledInConsumer(true);
    }
    catch (OidReplException ex)
    {
      replDefPageModel.setIsAnonymousBindEnabledInConsumer(false);
      ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getConsumer().setReplDN("");
      String clientId = comp.getClientId(context);
      ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject(
        "emas_model_iam_oid_replModel");
      context.addMessage(clientId, 
          new FacesMessage(FacesMessage.SEVERITY_ERROR, 
          replModel.getResBundle().getString("ANONYMOUS_BIND_ERROR"),
          ex.getMessage()));
    }
    if (comp != null)
    {
      adfContext.addPartialTarget(comp);
    }
  }
  
  /**
   * Reads the consumer DN from the fanout agreement, with the same cast rule as getSuppReplDN.
   */
  public String getConsReplDN()
  {
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    return ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getConsumer().getReplDN();
  }
  
  /**
   * Consumer input is also stored through setReplDNAndBindDNForUI.
   */
  public void setConsReplDN(String replDN)
  {
    ReplSetupModel replSetupModel = (ReplSetupModel) EMObjectUtil.getEMObject(
        ReplSetupModel.BEAN_NAME);
    ((OidFanoutReplAgreement) replSetupModel.getReplAgreement()).getConsumer().setReplDNAndBindDNForUI(replDN);
  }
  
  /**
   * Looks up the DN for the row selected in the definition table and copies it to the page model's
   * selected replica when the two share a replica ID. Nothing happens when the table or its
   * selected row is missing. On failure an error is attached to the bound DN field, and that field
   * is refreshed on both paths.
   */
  public void fetchReplicaId()
  {
    RichTable table = (RichTable) ReplUtils.findUIComponent("emT:defnTable");
    if (table != null)
    {
      HashMap<String, Object> map = (HashMap<String, Object>) table.getSelectedRowData();
      if (map != null)
      {
        OidReplica replica = (OidReplica) map.get("replica");
        try
        {
          // The lookup runs on the row's own replica object; its result is discarded unless the ID
          // check below matches.
          String replDN = replica.getReplDNAndBindDNForUI();
          ReplDefinitionPageModel replDefPageModel = (ReplDefinitionPageModel) EMObjectUtil.getEMObject("pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel");
          OidReplica selectedReplica = replDefPageModel.getSelectedReplica();
          // IDs are matched ignoring case. A selected replica with no ID is never updated.
          if ((selectedReplica != null) && (selectedReplica.getReplicaID() != null) && (selectedReplica.getReplicaID().equalsIgnoreCase(replica.getReplicaID())))
          {
            selectedReplica.setReplDNAndBindDNForUI(replDN);
          }
        }
        catch (OidReplException ore)
        {
          FacesContext context = FacesContext.getCurrentInstance();
          String clientId = repldnUI.getClientId(context);
          ReplicationModel replModel = (ReplicationModel) EMObjectUtil.getEMObject(
            "emas_model_iam_oid_replModel");
          context.addMessage(clientId, 
              new FacesMessage(FacesMessage.SEVERITY_ERROR, 
              replModel.getResBundle().getString("ANONYMOUS_BIND_ERROR"),
              ore.getMessage()));
        }
        ReplUtils.refreshUIComponent(repldnUI);
      }
    }
  }
  
  /**
   * Has the signature of a JSF validator but never rejects input, because it throws nothing. It
   * writes the entered DN into the replica of the table's current row and mirrors it to the
   * selected replica when their IDs match, ignoring case.
   */
  public void validateMultiMasterDN(FacesContext context,
      UIComponent toValidate, 
      Object value)
  {
    String strVal = value.toString();
    ReplDefinitionPageModel replDefPageModel = (ReplDefinitionPageModel) EMObjectUtil.
        getEMObject("pageFlowScope.emas_pagemodel_oid_repl_defn_setup_pagemodel");
    if (strVal != null)
    {
      RichTable table = (RichTable) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:defnTable");
      if (table != null)
      {
        // getRowData returns the row the table is positioned on while it processes each row, not
        // the user's selection, so each row's input updates its own replica.
        HashMap<String, Object> map = (HashMap<String, Object>) table.getRowData();
        OidReplica replica = (OidReplica) map.get("replica");
        replica.setReplDNAndBindDNForUI(strVal);
        if ((replDefPageModel.getSelectedReplica() != null) && (replDefPageModel.getSelectedReplica().getReplicaID() != null) && (replDefPageModel.getSelectedReplica().getReplicaID().equalsIgnoreCase(replica.getReplicaID())))
        {
          replDefPageModel.getSelectedReplica().setReplDNAndBindDNForUI(strVal);
        }
      }
    }
    else
    { 
      // A null value only prints to standard output; no message reaches the page.
      System.out.println("Cannot be null");
    }
  }
  
  
  /**
   * Returns the flag set by selectionItem, which can be null when a row has no "isPrimary" entry.
   */
  public Boolean getPrimaryReplica()
  {
    return isPrimaryReplica;
  }
  
  public void setPrimaryReplica(Boolean primaryReplica)
  {
    isPrimaryReplica = primaryReplica;
  }

  /**
   * Adds each message as a global page message, because the client ID is null, with error severity
   * and an empty detail. An empty list adds nothing.
   */
  private void displayErrorMessage (List<String> messages)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    for (String msg : messages)
    {
      FacesMessage fMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                               msg,
                                               "");
      context.addMessage(null,
                         fMessage);
    }
  }

  /**
   * Component binding setter; it supplies the field that fetchReplicaId refreshes and reports to.
   */
  public void setRepldnUI(RichInputText repldnUI)
  {
    this.repldnUI = repldnUI;
  }

  public RichInputText getRepldnUI()
  {
    return repldnUI;
  }
}
