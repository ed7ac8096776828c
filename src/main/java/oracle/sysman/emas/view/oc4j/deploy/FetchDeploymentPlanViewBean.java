/*
 * Backs a JSF page that fetches the deployment plan of a deployed application and either saves it
 * to a path on the server or writes it to an output stream. The bean holds only component
 * bindings; every other value lives in the FetchDeploymentPlanModel found in view scope, read and
 * written under the KEY_ constants through the static view-scope helpers. The application table is
 * filled by getDeployAppTableModel, and a row selection stores the chosen node and reseeds the
 * suggested save path. savePlan(DialogEvent) shows an overwrite popup and stops when the target
 * file exists, while savePlanConfirmed does the same save without that check.
 */
package oracle.sysman.emas.view.oc4j.deploy;

import java.io.File;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.fmw.regions.filechooser.view.FileChooserValueObjectBean;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.oc4j.deploy.FetchDeploymentPlanModel;
import oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class FetchDeploymentPlanViewBean
{
  /**
   * Logger tied to the DeployMsg resource bundle; the warnings below pass literal text with empty
   * argument arrays.
   */
  private final static Logger s_log = Logger.getLogger(FetchDeploymentPlanViewBean.class,
      "oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg");

  public static final String BEAN_NAME = "emas_view_oc4j_deploy_FetchDeploymentPlanViewBean";

  public static final String KEY_SELECTED_APPNODE = "selectedAppNode";

  public static final String KEY_APP_TABLE_MODEL = "appTableMode";

  /**
   * Written by setSavingToLocal, but the saving option is derived only from the KEY_SAVE_TO_SERVER
   * flag.
   */
  public static final String KEY_SAVE_TO_LOCAL = "saveToLocal";

  public static final String KEY_SAVE_TO_SERVER = "saveToServer";

  /**
   * Written by setSaveToServerPath and removed on row selection; getSaveToServerPath reads the
   * file chooser's selected path, not this key.
   */
  public static final String KEY_SAVE_TO_SERVER_PATH = "saveToserverPath";

  public static final String KEY_SAVE_TO_LOCAL_FILE_NAME = "saveToLocalePath";

  /**
   * The two option values returned by _getSavingToOption and compared in isSavingToLocal and
   * isSavingToServer.
   */
  public static final String SAVING_TO_OPTION_LOCAL = "locale";

  public static final String SAVING_TO_OPTION_SERVER = "server";

  /**
   * View-scope key for the FileChooserValueObjectBean that getFileChooserValueObject creates on
   * first use.
   */
  public static final String KEY_FILECHOOSER_VALUE_OBJ = "filechooserValueObjet";

  private UIComponent _fetchButtonBinding;

  /**
   * Bound to a RichTable; getDeployAppTableModel and appSelected move its row currency to read and
   * set the selection.
   */
  private UIComponent _appFetchPlanTable;

  public void setFetchButtonComponent(UIComponent component)
  {
    _fetchButtonBinding = component;
  }

  public UIComponent getFetchButtonComponent()
  {
    return _fetchButtonBinding;
  }

  public void setFetchAppTableComponent(UIComponent component)
  {
    // A null binding is ignored, so a table bound earlier stays in place.
    if(component == null)
    {
      return;
    }
    _appFetchPlanTable = component;
  }

  public UIComponent getFetchAppTableComponent()
  {
    return _appFetchPlanTable;
  }

  /**
   * Looks the model up again on every call; it can be null, and most callers log a warning and
   * fall back when it is.
   */
  public FetchDeploymentPlanModel getModel()
  {
    FetchDeploymentPlanModel model = (FetchDeploymentPlanModel) EMObjectUtil
        .getEMObject("viewScope.emas_model_oc4j_deploy_FetchDeploymentPlanModel");

    return model;
  }

  public boolean isApplicationPreselected()
  {
    FetchDeploymentPlanModel model = getModel();

    if(model == null)
    {
      s_log.warning("Could not get reference to model bean.", new Object[] {});
      return false;
    }

    return model.isApplicationPreselected();
  }

  /**
   * Returns the cached application list if one is stored. Otherwise it loads the list from the
   * model, caches it, and selects the table row whose node text equals the stored selected node's
   * text. When the model reports no applications, a new empty list is returned and not cached, so
   * the next call asks the model again. A missing model or any exception gives null.
   */
  public List<AbstractTreeNode> getDeployAppTableModel()
  {
    FetchDeploymentPlanModel model = getModel();
    if(model == null)
    {
      s_log.warning("Could not get reference to model bean.", new Object[] {});
      return null;
    }

    List<AbstractTreeNode> tm = (List) getViewScopeParam(KEY_APP_TABLE_MODEL, model);
    if(tm == null)
    {
      try
      {
        List<AbstractTreeNode> apps = model.getDeployedApps();
        if(apps != null)
        {
          tm = apps;
          setViewScopeParam(KEY_APP_TABLE_MODEL, tm, model);

          RichTable table = (RichTable) getFetchAppTableComponent();
          if(table != null)
          {
            AbstractTreeNode selectedNode = getSelectedAppNode();

            RowKeySet selectedRowKey = table.getSelectedRowKeys();
            if(selectedRowKey != null)
            {
              // Clears the selection before matching, so at most one row ends up selected, and
              // none when no node is stored.
              selectedRowKey.clear();

              if(selectedNode != null)
              {
                int rowCound = table.getRowCount();
                // setRowIndex below moves the table's current row, so the previous key is saved
                // here and put back after the loop.
                Object oldRowKey = table.getRowKey();

                for(int i = 0; i < rowCound; i++)
                {
                  table.setRowIndex(i);
                  Object rowKey = table.getRowKey();

                  Object data = table.getRowData();
                  // Rows match on equal getText values; the loop stops at the first match, so
                  // later rows with the same text stay unselected.
                  if(data == null || selectedNode == null || !(data instanceof AbstractTreeNode) ||
                      !((AbstractTreeNode) data).getText().equals(selectedNode.getText()))
                  {
                    continue;
                  }

                  selectedRowKey.add(rowKey);
                  break;
                }

                table.setRowKey(oldRowKey);
              }
            }
          }

        }
        else
        {
          return new ArrayList<AbstractTreeNode>();
        }
      }
      catch(Exception e)
      {
        s_log.warning("Failed in building application tree.", e);

        return null;
      }
    }

    return tm;
  }

  public boolean isSavingToServer()
  {
    return _getSavingToOption().equals(SAVING_TO_OPTION_SERVER);
  }

  /**
   * Stores the flag that _getSavingToOption reads.
   */
  public void setSavingToServer(boolean data)
  {
    FetchDeploymentPlanModel model = getModel();
    if(model == null)
    {
      s_log.warning("Could not get reference to model bean.", new Object[] {});
    }
    setViewScopeParam(KEY_SAVE_TO_SERVER, data, model);
  }

  /**
   * Created only once per view scope, so path changes made through the chooser carry over between
   * calls. The seeded path is the JVM working directory plus "/plan.xml", for example
   * "/opt/app/plan.xml" when user.dir is "/opt/app".
   */
  public FileChooserValueObjectBean getFileChooserValueObject()
  {
    FetchDeploymentPlanModel model = getModel();
    if(model == null)
    {
      s_log.warning("Could not get reference to model bean.", new Object[] {});
    }

    FileChooserValueObjectBean valueObject = (FileChooserValueObjectBean) getViewScopeParam(KEY_FILECHOOSER_VALUE_OBJ,
        model);
    if(valueObject == null)
    {
      valueObject = new FileChooserValueObjectBean();
      valueObject.setDefaultFileNameIfFolderSelected("plan.xml");
      valueObject.setSelectedPath(System.getProperty("user.dir") + "/plan.xml");
      valueObject.setFieldColumns(120);

      setViewScopeParam(KEY_FILECHOOSER_VALUE_OBJ, valueObject, model);
    }

    return valueObject;
  }

  /**
   * Returns SAVING_TO_OPTION_SERVER only when the stored flag is Boolean.TRUE; an absent flag, a
   * false flag or a missing model give SAVING_TO_OPTION_LOCAL. As a result, exactly one of
   * isSavingToServer and isSavingToLocal is true.
   */
  private String _getSavingToOption()
  {
    String result = SAVING_TO_OPTION_LOCAL;

    FetchDeploymentPlanModel model = getModel();
    if(model == null)
    {
      s_log.warning("Could not get reference to model bean.", new Object[] {});
      return result;
    }

    // Throws ClassCastException if something other than a Boolean was stored under this key.
    Boolean toServer = (Boolean) getViewScopeParam(KEY_SAVE_TO_SERVER, model);
    if(toServer != null && toServer.booleanValue())
    {
      result = SAVING_TO_OPTION_SERVER;
    }

    return result;
  }

  public boolean isSavingToLocal()
  {
    return _getSavingToOption().equals(SAVING_TO_OPTION_LOCAL);
  }

  public void setSavingToLocal(boolean data)
  {
    FetchDeploymentPlanModel model = getModel();
    if(model == null)
    {
      s_log.warning("Could not get reference to model bean.", new Object[] {});
      return;
    }
    setViewScopeParam(KEY_SAVE_TO_LOCAL, data, model);
  }

  /**
   * Uses the selected node's "suggestedFileNameFullPath" property. It falls back to "plan.jar"
   * when the model, the selection or the property is missing or empty, or when an exception is
   * raised.
   */
  private String _getSuggestedFileFullName()
  {
    try
    {
      FetchDeploymentPlanModel model = getModel();
      if(model == null)
      {
        s_log.warning("Could not get reference to model bean.", new Object[] {});
        return "plan.jar";
      }

      AbstractTreeNode selectedNode = getSelectedAppNode();
      if(selectedNode == null)
      {
        return "plan.jar";
      }

      String name = (String) selectedNode.getProperty("suggestedFileNameFullPath");
      if(!GeneralUtil.isEmpty(name))
      {
        return name;
      }

      return "plan.jar";
    }
    catch(Exception e)
    {
      s_log.warning("Failed in fetching the deployment plan. Not able to generate the default deployment plan file name.",
          new Object[] {});
    }

    return "plan.jar";
  }

  /**
   * Same fallback rules as _getSuggestedFileFullName, but it reads the "suggestedFileName"
   * property, which refreshSaveToServerPath and getSaveToLocalPath use as a bare file name.
   */
  private String _getSuggestedFileName()
  {
    try
    {
      FetchDeploymentPlanModel model = getModel();
      if(model == null)
      {
        s_log.warning("Could not get reference to model bean.", new Object[] {});
        return "plan.jar";
      }

      AbstractTreeNode selectedNode = getSelectedAppNode();
      if(selectedNode == null)
      {
        return "plan.jar";
      }

      String name = (String) selectedNode.getProperty("suggestedFileName");
      if(!GeneralUtil.isEmpty(name))
      {
        return name;
      }

      return "plan.jar";
    }
    catch(Exception e)
    {
      s_log.warning("Failed in fetching the deployment plan. Not able to generate the default deployment plan file name.",
          new Object[] {});
    }

    return "plan.jar";
  }

  /**
   * The chooser always starts with a seeded path, so the suggested full name is used only after
   * the chooser's path has been set to null.
   */
  public String getSaveToServerPath()
  {
    FetchDeploymentPlanModel model = getModel();
    if(model == null)
    {
      s_log.warning("Could not get reference to model bean.", new Object[] {});
      return "";
    }

    FileChooserValueObjectBean valueObject = getFileChooserValueObject();
    String result = valueObject.getSelectedPath();

    return (result == null ? _getSuggestedFileFullName() : result);
  }

  /**
   * Puts the current server path into the {0} placeholder of the overwrite confirmation text.
   */
  public String getFileExistenceWarning()
  {
    String temp = getLocalizedMessage("FETCH_PLAN_FILE_OVERWRITE_CONFIRM");
    String filePath = getSaveToServerPath();

    return MessageFormat.format(temp, new Object[] { filePath });
  }

  /**
   * When the value names an existing directory, the suggested file name is appended. For example,
   * "/tmp" with suggestion "app_plan.xml" becomes "/tmp/app_plan.xml". Any exception, such as a
   * null value rejected by File, is logged and the value is stored unchanged.
   */
  public void refreshSaveToServerPath(String data)
  {
    String fileSelected = data;

    try
    {
      File f = new File(data);
      if(f.isDirectory())
      {
        fileSelected = data + File.separator + _getSuggestedFileName();
      }
    }
    catch(Exception e)
    {
      s_log.warning("Unexpected exception occured. Ignored", e);
    }

    this.setSaveToServerPath(fileSelected);
  }

  public void setSaveToServerPath(String data)
  {
    FetchDeploymentPlanModel model = getModel();
    if(model == null)
    {
      s_log.warning("Could not get reference to model bean.", new Object[] {});
    }
    setViewScopeParam(KEY_SAVE_TO_SERVER_PATH, data, model);
  }

  /**
   * Returns the stored local file name, or the short suggested name when none is stored.
   */
  public String getSaveToLocalPath()
  {
    FetchDeploymentPlanModel model = getModel();
    if(model == null)
    {
      s_log.warning("Could not get reference to model bean.", new Object[] {});
      return "";
    }

    String result = (String) getViewScopeParam(KEY_SAVE_TO_LOCAL_FILE_NAME, model);
    return (result == null ? _getSuggestedFileName() : result);
  }

  /**
   * Returns the node stored by appSelected. When none is stored and the model has a preselected
   * application, it fetches that node and caches it under KEY_SELECTED_APPNODE. If that fetch
   * fails, the failure is logged and null is returned.
   */
  public AbstractTreeNode getSelectedAppNode()
  {
    FetchDeploymentPlanModel model = getModel();
    if(model == null)
    {
      s_log.warning("Could not get reference to model bean.", new Object[] {});
      return null;
    }

    Object result = model.getScopeParameter(KEY_SELECTED_APPNODE);
    if(result == null)
    {
      if(model.isApplicationPreselected())
      {
        try
        {
          result = model.getPreselectedAppNode();
          // Only reached when getPreselectedAppNode returns without throwing, so a failed lookup
          // is not cached and is tried again on the next call.
          model.setScopeParameter(KEY_SELECTED_APPNODE, result);
        }
        catch(Exception e)
        {
          s_log.warning("Failed in obtaining the preselected app node", e);
        }
      }

      if(result == null)
      {
        return null;
      }

    }

    return (AbstractTreeNode) result;
  }

  public void saveToLocalSelected(ValueChangeEvent event)
  {
    try
    {
      // Boolean.parseBoolean treats only "true", in any case, as true. A null new value throws at
      // toString, and the exception is silently ignored.
      boolean booleanValue = Boolean.parseBoolean(event.getNewValue().toString());
      this.setSavingToLocal(booleanValue);

    }
    catch(Exception e)
    {
      return;
    }
  }

  public void saveToServerSelected(ValueChangeEvent event)
  {
    try
    {
      boolean booleanValue = Boolean.parseBoolean(event.getNewValue().toString());
      this.setSavingToServer(booleanValue);

    }
    catch(Exception e)
    {
      return;
    }
  }

  /**
   * The first key of the table's selected row keys decides the node. An empty selection stores
   * null, which clears any previously chosen application.
   */
  public void appSelected(SelectionEvent event)
  {
    try
    {
      FetchDeploymentPlanModel model = getModel();
      if(model == null)
      {
        s_log.warning("Could not get reference to model bean.", new Object[] {});
        return;
      }

      RichTable table = (RichTable) getFetchAppTableComponent();
      if(table == null)
      {
        s_log.warning("Not able to get reference to table model.", new Object[] {});
        return;
      }

      Object selectedAppNode = null;
      RowKeySet selectedRowKey = table.getSelectedRowKeys();
      Object oldRowKey = table.getRowKey();
      Iterator iter = selectedRowKey.iterator();
      if(iter.hasNext())
      {
        table.setRowKey(iter.next());
        selectedAppNode = table.getRowData();
      }

      // Puts the table's row currency back after reading the selected row's data.
      table.setRowKey(oldRowKey);
      model.setScopeParameter(KEY_SELECTED_APPNODE, selectedAppNode);

      // The stored paths belong to the previous application, so they are dropped and the chooser
      // is reseeded with the new application's suggested full path.
      removeViewScopeParam(KEY_SAVE_TO_SERVER_PATH, model);
      removeViewScopeParam(KEY_SAVE_TO_LOCAL_FILE_NAME, model);
      getFileChooserValueObject().setSelectedPath(_getSuggestedFileFullName());
    }
    catch(Exception e)
    {
      s_log.warning("Failed in handling the row selection event.", e);
    }
  }

  /**
   * Resolves the application, using the model's preselected node in preference to the stored
   * selection, and resolves the target path. If the path is an existing regular file, it opens the
   * overwrite popup and returns without saving. Otherwise it saves and shows a confirmation with
   * the application name and path. Any Throwable, including a missing model or selection, becomes
   * an error popup and a log warning.
   */
  public void savePlan(DialogEvent event)
  {
    FetchDeploymentPlanModel model = null;
    try
    {
      model = getModel();
      if(model == null)
      {
        throw new IllegalArgumentException("Could not get reference to model bean. Fetching deployment plan fails.");
      }

      AbstractTreeNode selectedNode = null;
      if(model.isApplicationPreselected())
      {
        selectedNode = model.getPreselectedAppNode();
      }
      else
      {
        selectedNode = getSelectedAppNode();
      }

      if(s_log.isFineEnabled())
      {
        s_log.fine("................ selectedNode" + selectedNode);
      }

      if(selectedNode == null)
      {
        throw new IllegalArgumentException("No application is selected to fetch.");
      }

      String path = getSaveToServerPath();
      if(s_log.isFineEnabled())
      {
        s_log.fine("................ Save fetched plan to " + path);
      }
      
      // An existing file is only overwritten after the user confirms it
      try
      {
      	File f = new File(path);
      	if(!f.isDirectory() && f.exists())
      	{
          // The popup id is resolved relative to the component that raised the dialog event.
          UIComponent comp = event.getComponent().findComponent("emT:fileOverwriteConfirmDialog");
          if(comp != null && RichPopup.class.isAssignableFrom(comp.getClass()))
          {
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            ((RichPopup) comp).show(hints);
          }
      		
      		// Returns even when no popup is found, so nothing is written while the file exists.
      		return;
      	}
      }
      catch(Exception e) 
      {
      }

      // Also reached when the existence check itself threw, because that exception is discarded
      // above.
      model.savePlan(path, selectedNode);

      String appID = (String) selectedNode.getProperty("name");

      // The confirmation template takes the application's "name" property as {0} and the path as
      // {1}.
      String temp = DeployWizardViewBeanBase.getLocalizedMessage("FETCH_PLAN_CONFIRM_MSG_TEMP");
      String msg = MessageFormat.format(temp, new Object[] { appID, path });
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
    }
    catch(Throwable e)
    {
      _showErrorMessage(getLocalizedMessage("FETCH_PLAN_ERROR_POPIP_TITLE"),
          getLocalizedMessage("FETCH_PLAN_ERROR_MSG"), e.getMessage(), e, model);

      s_log.warning("Failed in saving plan.", e);

    }
  }
  
  /**
   * Same flow as savePlan(DialogEvent) without the existence check, so an existing file at the
   * path is written over.
   */
  public void savePlanConfirmed(DialogEvent event)
  {
    FetchDeploymentPlanModel model = null;
    try
    {
      model = getModel();
      if(model == null)
      {
        throw new IllegalArgumentException("Could not get reference to model bean. Fetching deployment plan fails.");
      }

      AbstractTreeNode selectedNode = null;
      if(model.isApplicationPreselected())
      {
        selectedNode = model.getPreselectedAppNode();
      }
      else
      {
        selectedNode = getSelectedAppNode();
      }

      if(s_log.isFineEnabled())
      {
        s_log.fine("................ selectedNode" + selectedNode);
      }

      if(selectedNode == null)
      {
        throw new IllegalArgumentException("No application is selected to fetch.");
      }

      String path = getSaveToServerPath();
      if(s_log.isFineEnabled())
      {
        s_log.fine("................ Save fetched plan to " + path);
      }
      
      model.savePlan(path, selectedNode);

      String appID = (String) selectedNode.getProperty("name");

      String temp = DeployWizardViewBeanBase.getLocalizedMessage("FETCH_PLAN_CONFIRM_MSG_TEMP");
      String msg = MessageFormat.format(temp, new Object[] { appID, path });
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
    }
    catch(Throwable e)
    {
      _showErrorMessage(getLocalizedMessage("FETCH_PLAN_ERROR_POPIP_TITLE"),
          getLocalizedMessage("FETCH_PLAN_ERROR_MSG"), e.getMessage(), e, model);

      s_log.warning("Failed in saving plan.", e);

    }
  }
  
  
  
  /**
   * Writes the plan for the resolved application to the given stream. A missing model or selection
   * is only logged, and nothing is written. On failure, it adds an error FacesMessage and then
   * rethrows, so the caller sees the failure as well.
   */
  public void savePlan(FacesContext context, OutputStream out)
  {
    FetchDeploymentPlanModel model = null;
    try
    {
      model = getModel();
      if(model == null)
      {
        s_log.warning("Could not get reference to model bean. Fetching deployment plan fails.", new Object[] {});
        return;
      }

      AbstractTreeNode selectedNode = null;
      if(model.isApplicationPreselected())
      {
        selectedNode = model.getPreselectedAppNode();
      }
      else
      {
        selectedNode = getSelectedAppNode();
      }

      if(s_log.isFineEnabled())
      {
        s_log.fine("................ selectedNode" + selectedNode);
      }

      if(selectedNode == null)
      {
        s_log.warning("No application is selected to fetch.", new Object[] {});
        return;
      }

      model.savePlan(out, selectedNode);
    }
    catch(Throwable e)
    {
      s_log.warning("Failed in saving deployment plan.", e);

      String msg = "";
      // Uses the generic error text when the exception has no message; otherwise the message fills
      // {0} of the error template.
      if(GeneralUtil.isEmpty(e.getMessage()))
      {
        msg = getLocalizedMessage("FETCH_PLAN_ERROR_MSG");
      }
      else
      {
        String temp = getLocalizedMessage("FETCH_PLAN_ERROR_MSG_TEMP");
        msg = MessageFormat.format(temp, new Object[] { e.getMessage() });
      }

      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
      context.addMessage(null, message);

      // RuntimeExceptions are rethrown unchanged; checked exceptions and Errors are wrapped in a
      // new RuntimeException.
      if(RuntimeException.class.isAssignableFrom(e.getClass()))
      {
        throw (RuntimeException) e;
      }

      throw new RuntimeException("Failed in saving deployment plan.", e);
    }
  }

  /**
   * These helpers delegate straight to the model, so the model passed in must not be null.
   */
  public static Object getViewScopeParam(String key, FetchDeploymentPlanModel model)
  {
    return model.getScopeParameter(key);
  }

  public static void setViewScopeParam(String key, Object val, FetchDeploymentPlanModel model)
  {
    model.setScopeParameter(key, val);
  }

  public static void removeViewScopeParam(String key, FetchDeploymentPlanModel model)
  {
    model.removeScopeParameter(key);
  }

  public static void clearViewScopeParam(FetchDeploymentPlanModel model)
  {
    model.clearScopeParameter();
  }

  /**
   * Shows a 500 by 300 error popup with the given title and messages. When no model is available,
   * it uses the JVM default locale instead of the model's locale.
   */
  protected void _showErrorMessage(String title, String conciseMsg, String detailMsg, Throwable ex,
      FetchDeploymentPlanModel model)
  {
    ErrorPopupData popupData = new ErrorPopupData(DeployMsg.class.getName(), "NO_TEXT", "NO_TEXT", "NO_TEXT", ex,
        model == null ? Locale.getDefault() : model.getLocale());

    popupData.setHeight(300);
    popupData.setWidth(500);
    popupData.setErrorPopupTitle(title);
    popupData.setEmErrorConciseMsg(conciseMsg);
    popupData.setEmErrorDetailMsg(detailMsg);

    ErrorPopupUtil.showErrorPopup(popupData);
  }

  /**
   * Reads the DeployMsg bundle in the client's locale; getString throws MissingResourceException
   * for an unknown id.
   */
  public static String getLocalizedMessage(String msgId)
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle(DeployMsg.class.getName(), NLSUtil.getClientLocale());

    if(rscBundle == null)
    {
      return msgId;
    }

    return rscBundle.getString(msgId);
  }
}
