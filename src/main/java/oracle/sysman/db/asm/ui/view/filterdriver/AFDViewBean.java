package oracle.sysman.db.asm.ui.view.filterdriver;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.asm.model.filterdriver.AFDDiskModel;
import oracle.sysman.db.asm.model.filterdriver.AFDModel;
import oracle.sysman.db.asm.model.filterdriver.AFDService;
import oracle.sysman.db.asm.ui.pagemodel.filterdriver.AFDPageModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Bean class for the AFD page.
 * 
 */
public class AFDViewBean
{
  /**
   * EL expressions resolve in viewScope, so the models live as long as this view and are shared
   * across requests on it.
   */
  private static String  AFD_MODEL        = "#{viewScope.db_asm_filterdriver_afdmodel}";

  protected static String  AFD_PAGE_MODEL  = "#{viewScope.db_asm_filterdriver_afdpagemodel}";

  /** id of the discover string dialog */
  private static String  DISCOVER_POPUP_ID  = "discoverPopup";

  /** id of the provision disks dialog */
  private static String  PROVISION_POPUP_ID = "popupProvision";

  /** id of the release disks dialog */
  protected static String  RELEASE_POPUP_ID   = "popupRelease";

  /** provisioned disks table */
  private ComponentReference<UIComponent>  m_provisionedDisksTable;

  /** available disks table */
  private ComponentReference<UIComponent>  m_availableDisksTable;

  /** Creates a new instance */
  public AFDViewBean()
  {
  }

  /**
   * get the afd model
   * 
   * @return the afd model
   */
  public AFDModel getModel()
  {
    // Evaluated on every call rather than cached, so each handler sees the current view-scoped
    // instance.
    AFDModel afdModel = (AFDModel) AdfUtil.evaluateExpression(AFD_MODEL, AFDModel.class);
    return afdModel;
  }

  /**
   * get the afd page model
   * 
   * @return the afd page model
   */
  public AFDPageModel getPageModel()
  {
    AFDPageModel afdPageModel = (AFDPageModel) AdfUtil.evaluateExpression(AFD_PAGE_MODEL,
                                  AFDPageModel.class);
    return afdPageModel;
  }

  /**
   * get resource bundle for this page
   * 
   * @return the resource bundle for this page
   */
  public ResourceBundle getUIBundle()
  {
    return ResourceBundle.getBundle("oracle.sysman.db.asm.ui.DbAsmUiMsg",
      NLSUtil.getClientLocale());
  }

  /**
   * show a success message
   * 
   * @param message
   *                  the message to show
   */
  public void showSuccess(String message)
  {
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", message, true);
  }

  /**
   * show an error message
   * 
   * @param message
   *                  the message to show
   */
  public void showError(String message)
  {
    FacesMessage fm = new FacesMessage();
    fm.setSeverity(FacesMessage.SEVERITY_ERROR);
    // The summary comes from the bundle key ERROR; getString throws MissingResourceException if
    // that key is absent.
    fm.setSummary(getUIBundle().getString("ERROR"));
    fm.setDetail(message);
    // A null client id makes this a global message rather than one tied to a component.
    FacesContext.getCurrentInstance().addMessage(null, fm);
  }

  /**
   * the handler when the discover button is clicked - launch discover popup
   * 
   * @param actionEvent
   *                        view parameter describing on which fire the action
   *                        occurred
   */
  public void handleDiscoverLaunch(ActionEvent actionEvent)
  {
    AFDPageModel afdPageModel = getPageModel();
    // Seeds the dialog field with the current disk string so the user edits the existing value.
    afdPageModel.setAfdDiskString(getModel().getAfdDiskString());
    RichPopup popup = (RichPopup) getComponentById(DISCOVER_POPUP_ID);
    RichPopup.PopupHints ph = new RichPopup.PopupHints();
    popup.show(ph);
  }

  /**
   * the handler when OK is clicked when discovering disks
   * 
   * @param dialogEvent
   *                        view parameter representing the dialog event which
   *                        occurred
   */
  public void handleDiscoverOk(DialogEvent dialogEvent)
  {
    AFDModel afdModel = getModel();
    AFDPageModel afdPageModel = getPageModel();
    try
    {
      AFDService.alterAFDDiskString(afdModel, afdPageModel.getAfdDiskString());
      // Refresh runs only after the alter succeeds; on SQLException the model is left unrefreshed.
      afdModel.refresh();
      showSuccess(getUIBundle().getString("AFD_DISCOVER_SUCCESS"));
    }
    catch (SQLException ex)
    {
      String message = MessageFormat.format(getUIBundle().getString("AFD_DISCOVER_FAIL"),
        ex.getMessage());
      showError(message);
    }
  }

  /**
   * handler when the release disks button is clicked - collect the selected
   * disks and launch the release popup
   * 
   * @param actionEvent
   *                        view parameter describing on which fire the action
   *                        occurred
   */
  public void handleReleaseLaunch(ActionEvent actionEvent)
  {
    AFDPageModel afdPageModel = getPageModel();
    // The list is reused across launches, so it is cleared here to drop disks from an earlier
    // selection.
    List<AFDDiskModel> releaseDisks = afdPageModel.getReleaseDisks();
    if (releaseDisks == null)
    {
      releaseDisks = new ArrayList<AFDDiskModel>();
      afdPageModel.setReleaseDisks(releaseDisks);
    }
    else
    {
      // reset it
      releaseDisks.clear();
    }
    RichTable provisionedDisks = getProvisionedDisksTable();
    RowKeySet rowKeySet = provisionedDisks.getSelectedRowKeys();
    // With nothing selected the popup is not shown and the release list stays empty.
    if (rowKeySet.isEmpty())
    {
      //alert the user that there must be (at least one) disk selected
      showError(getUIBundle().getString("ERROR_REL_DISKS_NO_SELECTION"));
      return;
    }
    Iterator it = rowKeySet.iterator();
    while (it.hasNext())
    {
      Object rowKey = it.next();
      if (rowKey != null)
      {
        // setRowKey moves the table's current row, so getRowData must follow it directly.
        provisionedDisks.setRowKey(rowKey);
        releaseDisks.add((AFDDiskModel) provisionedDisks.getRowData());
      }
    }
    RichPopup popup = (RichPopup) getComponentById(RELEASE_POPUP_ID);
    RichPopup.PopupHints ph = new RichPopup.PopupHints();
    popup.show(ph);
  }

  /**
   * handler when the yes button is clicked to release the disks
   * 
   * @param dialogEvent
   *                        view parameter representing the dialog event which
   *                        occurred
   */
  public void handleRelease(DialogEvent dialogEvent)
  {
    // only release the disks when yes was clicked
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    AFDModel afdModel = getModel();
    AFDPageModel afdPageModel = getPageModel();
    // Any outcome other than yes leaves the disks and selection untouched.
    if (outcome == DialogEvent.Outcome.yes)
    {
      List<AFDDiskModel> releaseDisks = afdPageModel.getReleaseDisks();
      if (releaseDisks != null)
      {
        HashMap<String, String> failDisks = new HashMap<String, String>();
        boolean allSuccess = true;
        // Each disk is released on its own so one failure does not stop the rest.
        for (AFDDiskModel disk : releaseDisks)
        {
          try
          {
            AFDService.releaseDisks(afdModel, disk);
          }
          catch (SQLException ex)
          {
            allSuccess = false;
            // Keyed by path, so two failing disks with the same path keep only the last message.
            failDisks.put(disk.getDiskPath(), ex.getMessage());
          }
        }
        if (allSuccess)
        {
          showSuccess(getUIBundle().getString("AFD_RELEASE_SUCCESS"));
        }
        else
        {
          StringBuilder msg = new StringBuilder();
          msg.append(getUIBundle().getString("AFD_RELEASE_FAIL"));
          msg.append("\n");
          Set<String> disks = failDisks.keySet();
          // HashMap iteration gives no fixed order for the failed disks in the message.
          for (String disk : disks)
          {
            msg.append("\n");
            msg.append(disk + ": " + failDisks.get(disk));
          }
          RichPopup popup = (RichPopup) getComponentById(RELEASE_POPUP_ID);
          // On failure the dialog is closed explicitly before the error is queued.
          popup.cancel();
          showError(msg.toString());
        }
        // The list, selection and model are reset whether or not every disk succeeded.
        releaseDisks.clear();
        // reset the selected keys
        getProvisionedDisksTable().setSelectedRowKeys(null);
        afdModel.refresh();
      }
    }
  }

  /**
   * handler when the provision button is clicked - launch the provision popup
   * 
   * @param actionEvent
   *                        view action parameter describing on which fire the
   *                        action occurred
   */
  public void handleProvisionLaunch(ActionEvent actionEvent)
  {
    AFDPageModel afdPageModel = getPageModel();
    List<AFDDiskModel> provisionDisks = afdPageModel.getProvisionDisks();
    if (provisionDisks == null)
    {
      provisionDisks = new ArrayList<AFDDiskModel>();
      afdPageModel.setProvisionDisks(provisionDisks);
    }
    else
    {
      // reset it
      provisionDisks.clear();
    }
    RichTable availableDisks = getAvailableDisksTable();
    RowKeySet rowKeySet = availableDisks.getSelectedRowKeys();
    if (rowKeySet.isEmpty())
    {
      showError(getUIBundle().getString("ERROR_PROV_DISKS_NO_SELECTION"));
      return;
    }
    Iterator it = rowKeySet.iterator();
    while (it.hasNext())
    {
      Object rowKey = it.next();
      if (rowKey != null)
      {
        availableDisks.setRowKey(rowKey);
        AFDDiskModel disk = (AFDDiskModel) availableDisks.getRowData();
        provisionDisks.add(disk);
      }
    }
    // Labels are set before the popup shows so the dialog can display them for confirmation.
    generateLabels(provisionDisks);
    RichPopup popup = (RichPopup) getComponentById(PROVISION_POPUP_ID);
    RichPopup.PopupHints ph = new RichPopup.PopupHints();
    popup.show(ph);
  }

  /**
   * handler when the yes button to provision disks is clicked
   * 
   * @param dialogEvent
   *                        view parameter representing the dialog event which
   *                        occurred
   */
  public void handleProvision(DialogEvent dialogEvent)
  {
    AFDModel afdModel = getModel();
    AFDPageModel afdPageModel = getPageModel();
    List<AFDDiskModel> provisionDisks = afdPageModel.getProvisionDisks();
    if (provisionDisks != null)
    {
      HashMap<String, String> failDisks = new HashMap<String, String>();
      boolean allSuccess = true;
      for (AFDDiskModel disk : provisionDisks)
      {
        try
        {
          // Each disk is provisioned on its own so failures are collected per disk.
          AFDService.provisionDisks(afdModel, disk);
        }
        catch (SQLException ex)
        {
          allSuccess = false;
          failDisks.put(disk.getDiskPath(), ex.getMessage());
        }
      }
      if (allSuccess)
      {
        showSuccess(getUIBundle().getString("AFD_PROVISION_SUCCESS"));
      }
      else
      {
        StringBuilder msg = new StringBuilder();
        msg.append(getUIBundle().getString("AFD_PROVISION_FAIL"));
        msg.append("\n");
        Set<String> disks = failDisks.keySet();
        for (String disk : disks)
        {
          msg.append("\n");
          msg.append(disk + ": " + failDisks.get(disk));
        }
        // Cancels the provision popup so the error message is not hidden behind it.
        RichPopup popup = (RichPopup) getComponentById(PROVISION_POPUP_ID);
        popup.cancel();
        showError(msg.toString());
      }
      provisionDisks.clear();
      // reset the selected keys
      getAvailableDisksTable().setSelectedRowKeys(null);
      afdModel.refresh();
    }
  }

  /**
   * return available disks table
   * 
   * @return
   *           available disks table
   */
  public RichTable getAvailableDisksTable()
  {
    // Held as a ComponentReference rather than the component itself; null until the setter has
    // run.
    return m_availableDisksTable == null ? null : (RichTable)m_availableDisksTable.getComponent();
  }
  
  /**
   * set available disks table
   * 
   * @param table
   *              available disks table
   */
  public void setAvailableDisksTable(RichTable table)
  {
    // The reference lets this bean hold the table without keeping the component tree itself.
    m_availableDisksTable = ComponentReference.newUIComponentReference(table);
  }

  /**
   * get provisioned disks table
   * 
   * @return
   *          provisioned disks table
   */
  public RichTable getProvisionedDisksTable()
  {
    return m_provisionedDisksTable == null ? null : (RichTable)m_provisionedDisksTable.getComponent();
  }
  /**
   * set provisioned disks table
   * 
   * @param table
   *              table being set
   */
  public void setProvisionedDisksTable(RichTable table)
  {
    m_provisionedDisksTable = ComponentReference.newUIComponentReference(table);
  }

  /**
   * find a component in the current view by its id
   * 
   * @param id
   *             id of the component being found
   * @return
   *           the UIComponent found, or null
   */
  private UIComponent getComponentById(String id)
  {
    // Searches the whole view tree on every call; returns null if no component has this id.
    FacesContext context = FacesContext.getCurrentInstance();
    UIViewRoot root = context.getViewRoot();
    UIComponent component = findComponent(root, id);
    return component;
  }

  /** Simple recursive tree traversal */
  public static UIComponent findComponent(UIComponent base, String id)
  {
    // Compares plain ids, not client ids, so the first match in depth-first order wins if ids
    // repeat within naming containers.
    if (id.equals(base.getId()))
    {
      // Found it!
      return base;
    }

    UIComponent kid = null;
    UIComponent result = null;
    java.util.Iterator kids = base.getFacetsAndChildren();

    // Stops as soon as a match is found so later siblings are not searched.
    while (kids.hasNext() && (result == null))
    {
      kid = (UIComponent) kids.next();
      // Checks the child before descending; the recursive call would also catch it, this just
      // returns sooner.
      if (id.equals(kid.getId()))
      {
        result = kid;
        break;
      }
      result = findComponent(kid, id);
      if (result != null)
      {
        break;
      }
    }
    return result;
  }

  /** label each disk with the upper-cased last segment of its path */
  private void generateLabels(List<AFDDiskModel> provisionDisks)
  {
    // Declared outside the loop, so a path with no tokens, such as "/", reuses the previous disk's
    // label, or throws NullPointerException on the first disk.
    String lastToken = null;
    for (int i = 0; i < provisionDisks.size(); i++)
    {
      // Splitting on "/" skips empty segments, so a path like "/dev/sdb1" gives the label "SDB1".
      StringTokenizer st1 = new StringTokenizer(provisionDisks.get(i).getDiskPath(), "/");
      while (st1.hasMoreTokens())
      {
        lastToken = st1.nextToken().trim();
      }
      // Locale.US keeps upper-casing the same whatever the server's default locale.
      lastToken = lastToken.toUpperCase(Locale.US);
      provisionDisks.get(i).setAfdLabel(lastToken);
    }
  }
}
