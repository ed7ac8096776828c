/*
 * Backs a dialog for editing one parameter of an MBean operation. The chosen parameter's name and
 * its row map are kept in view scope. setSelectedParam finds the row whose "Name" matches in the
 * table model stored under "MBeanBrowserOperationParamTableModel", and getSelectedParamInfo serves
 * that row to the page. The launch action rerenders the bound components and adds a script call
 * that shows the dialog. The OK action validates the editor's value, writes it back into the row,
 * hides the dialog and rerenders.
 */
package oracle.sysman.emas.view.browser;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.browser.MBeanBrowserAdminModel;

import org.apache.myfaces.trinidad.model.SortableModel;

public class MBeanBrowserOperationViewBean  extends MBeanBrowserViewBeanBase
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MBeanBrowserOperationViewBean.class);
  
  public static final String BEAN_NAME = "emas_view_browser_MBeanBrowserOperationViewBean";

  /**
   * View-scope keys for the name of the parameter chosen for editing and for that parameter's row
   * map.
   */
  public static final String PAGEFLOW_MAP_KEY_SELECTED_OPER_PARAM_INFO = "selectedMBeanOperationParamInfo";
  public static final String PAGEFLOW_MAP_KEY_SELECTED_OPER_PARAM_NAME = "selectedMBeanOperationParamName";
  
  public static final String OPER_PARAMETER_INFO_KEY_MBEAN_NAME = "MBeanName";
  public static final String OPER_PARAMETER_INFO_KEY_OPER_NAME = "OperationName";
  public static final String OPER_PARAMETER_INFO_KEY_DISP_VALUE = "DisplayValue";
  
  private UIComponent    _popupComponentBinding;

  public MBeanBrowserOperationViewBean()
  {
  }

  /**
   * Static so it can run with only the admin model at hand; it drops both selection entries, so
   * getSelectedParamInfo falls back to its default map afterwards.
   */
  public static void clearSession(MBeanBrowserAdminModel model)
  {   
    PageUtil.removeViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_OPER_PARAM_INFO, model);
    PageUtil.removeViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_OPER_PARAM_NAME, model);    
  }

  public void setPopupComponentBinding(UIComponent component)
  {
    _popupComponentBinding = component;
  }

  public UIComponent getPopupComponentBinding()
  {
    return _popupComponentBinding;
  }

  public String getSelectedParam()
  {
    String selectedParam = (String)getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_OPER_PARAM_NAME);
    
    return selectedParam;
  }
  
  /**
   * The name is stored first. If the table model is absent, or no row's "Name" equals data, only
   * the name changes and any previously stored info map stays in place.
   */
  public void setSelectedParam(String data)
  {  
    setViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_OPER_PARAM_NAME, data);
    
    SortableModel operationParamTableModel = (SortableModel)getViewScopeParam("MBeanBrowserOperationParamTableModel");        
    if (operationParamTableModel == null)
      return;
    
    for (int i = 0; i < operationParamTableModel.getRowCount(); i++)
    {
      Map  param = (Map)(operationParamTableModel.getRowData(i));
      
      String name = (String)param.get("Name");
      
      // A null data never matches, since name.equals(null) is false.
      if (name != null && name.equals(data))
      {
        setViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_OPER_PARAM_INFO, param);
        
        // The first matching row wins; later rows with the same name are never selected.
        break;
      }
    }
  }

  /**
   * When nothing is stored, a map holding a String-typed collection editor under
   * "MBeanBrowserValueEditor" is created and saved, so the page gets a non-null map and later
   * calls return that same map.
   */
  public Map  getSelectedParamInfo()
  {
    Map info = (Map)getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_OPER_PARAM_INFO);
    
    if (info == null)
    {
       info = new HashMap();
    
       info.put("MBeanBrowserValueEditor", new CollectionValueEditorImpl(String.class, true, null));
    
       setViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_OPER_PARAM_INFO, info);
    }
    
    return info;
  }
 
  /**
   * Cancel only drops the view-scope editor entry; the selected parameter name and info stay set.
   */
  public void returnOperationParamEditorCancelAction(ActionEvent e)
  {      
    removeViewScopeParam("MBeanBrowserValueEditor");
  } 

  /**
   * Both bindings are rerendered in this response, and the added script call opens the dialog on
   * the client.
   */
  public void operationParamEditorDialogLaunchAction(ActionEvent  event)
  {    
    _renderComponent(getComponentBinding());
    _renderComponent(getPopupComponentBinding());
    AdfUtil.addScript("showParamEditorDialog();");
  }
  
  /**
   * Returns silently when no parameter is chosen or the table model is absent; otherwise it stops
   * after the first row whose name matches, whether or not the edit succeeds.
   */
  public void operationParamEditorDialogOKAction(ActionEvent  event)
  {
    String selectedParam = (String)getViewScopeParam(PAGEFLOW_MAP_KEY_SELECTED_OPER_PARAM_NAME);
    if (selectedParam == null)
      return;
    
    SortableModel operationParamTableModel = 
      (SortableModel)getViewScopeParam("MBeanBrowserOperationParamTableModel");        
    if (operationParamTableModel == null)
      return;
    
    for (int i = 0; i < operationParamTableModel.getRowCount(); i++)
    {
      Map  param = (Map)(operationParamTableModel.getRowData(i));
      
      String name = (String)param.get("Name");
      
      if (!name.equals(selectedParam))
        continue;
   
      ValueEditor editor = (ValueEditor)param.get("MBeanBrowserValueEditor");
     
      try
      {
        // Validation runs before any write, so a rejected value leaves the row's "Value" and
        // display value unchanged and adds no hide script, leaving the dialog open.
        Object val = editor.getObject();
        
        editor.validate(val);
        
        //Change the UIData instance, and initiate refresh.
        param.put("Value", val);
        param.put(OPER_PARAMETER_INFO_KEY_DISP_VALUE, val.toString());

        String closeDialog = "hideParamEditorDialog();";
        AdfUtil.addScript(closeDialog);
            
        _renderComponent(getComponentBinding());
      }
      catch (Exception ex)
      {
        // Any exception from reading, validating or storing the value ends here, and the localized
        // invalid-data text is shown as both summary and detail.
        String msg1 = getLocalizedMessage("COLLECTION_EDITOR_INVALID_DATA");
        ex.toString();
        PageUtil.showErrorMessage(msg1,msg1);      
      }
     
      break;
    }
  }  
}
