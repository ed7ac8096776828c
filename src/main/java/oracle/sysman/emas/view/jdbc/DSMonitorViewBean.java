/*
 * Backs the data source monitoring view. It fetches a view-scoped monitoring model bean and
 * builds, on first use, a selectable table model over the data source runtime list, cached in the
 * model's scope parameters. It keeps the model's enabled metrics in step with which table columns
 * are visible. The table and panel components are bound in through their setters. The table must
 * be bound before the table model is first built, since the column sync reads its children;
 * otherwise the sync fails, is logged, and the metrics are left as they were. Later visibility
 * changes arrive through goAttributeChanged.
 */
package oracle.sysman.emas.view.jdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emas.model.jdbc.DSMonitoringModelBean;
import oracle.sysman.emas.model.jdbc.DSRuntimeInfo;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.AttributeChangeEvent;

public class DSMonitorViewBean
{
  private static final Logger s_log = Logger.getLogger(DSMonitorViewBean.class, JDBCMsg.class.getName());
  
  public static final String BEAN_NAME = "oracle_sysman_emas_view_jdbc_DSMonitorViewBean";
  
  /**
   * Attribute name compared in goAttributeChanged; changes to any other column attribute are
   * ignored.
   */
  private static final String COL_ATTRI_VISIBLE = "visible";
  
  /**
   * Component bindings set by the page; they stay null until bound, and each user here checks for
   * null or catches the failure.
   */
  private UIComponent _monitoringDSPanelUIComponent;
  private UIComponent _dsTableUIComponent;
  
  public DSMonitorViewBean()
  {
  }
  
  public UIComponent getMonitoringDSPanelUIComponent()
  {
    return _monitoringDSPanelUIComponent;
  }
  
  public void setMonitoringDSPanelUIComponent(UIComponent data)
  {
    this._monitoringDSPanelUIComponent = data;
  }
  
  /**
   * Registers the panel with the Trinidad request context as a partial target so it re-renders on
   * the partial response; does nothing when no panel is bound.
   */
  private void _renderMonitoringDSPanelUIComponent()
  {
    if (_monitoringDSPanelUIComponent != null)
    {
      RequestContext adfContext = RequestContext.getCurrentInstance();
      adfContext.addPartialTarget(_monitoringDSPanelUIComponent);
    }
  }
  
  
  public UIComponent getDsTableUIComponent()
  {
    return _dsTableUIComponent;
  }

  public void setDsTableUIComponent(UIComponent dsTable)
  {
    this._dsTableUIComponent = dsTable;
  }
  
  /**
   * Looks the model up through its viewScope expression on every call instead of keeping a
   * reference, and returns null with a warning when it is absent; every caller in this class
   * checks for that null.
   */
  public DSMonitoringModelBean getModel(){
    DSMonitoringModelBean model  = (DSMonitoringModelBean)EMObjectUtil.getEMObject("viewScope.emas_model_jdbc_DSMonitoringModelBean");
    if(model == null)
    {
      s_log.warning("Unexpected error occurs. Not able to get model bean.");
      return null;
    }
    return model;
  }


  /**
   * Returns the cached table model, building it only when the systemDSRuntimeTableModel scope
   * parameter is empty; any exception yields null after a warning.
   */
  public SelectableTableModel getSystemDSRuntimeTableModel()
  {
    Long start = System.currentTimeMillis();
    try{
      DSMonitoringModelBean model = getModel();
      if(model==null) return null;
      SelectableTableModel tm = (SelectableTableModel)model.getScopeParameter("systemDSRuntimeTableModel");
      if (tm == null){
        List<DSRuntimeInfo> dsList = model.getSystemDSRuntimeList();
        tm =  new SelectableTableModel(dsList);
        tm.syncRowSelection();
        // Cached before the column sync, so a failing sync still leaves a usable model and later
        // calls don't rebuild it.
        model.setScopeParameter("systemDSRuntimeTableModel", tm);
        try{
          // Each column's header label is mapped to a metric attribute: visible columns enable it,
          // hidden ones disable it, and unmapped columns are skipped. The casts assume every child
          // is a RichColumn.
          RichTable table = (RichTable)_dsTableUIComponent;
          List<UIComponent> chilren = table.getChildren();
          for(int i=0; i < chilren.size(); i++){
            RichColumn col = (RichColumn)chilren.get(i);
            boolean visible = col.isVisible(); 
            String headerText = col.getHeaderText();
            String attrName = model.lookupAttributeNameByLabel(headerText);
            if(attrName != null){
              if(visible){
                model.enableMetrics(attrName);
              }else{
                model.disableMetrics(attrName);
              }
            }
          }
          // A single refresh after all toggles, so the runtime data reflects the final metric set.
          model.refreshDSRuntime();
        }catch(Exception e){
          s_log.warning("Exception occurs while sync-ing the \"visible\" property of table columns got new table model. Ingore and continue.", e);
        }

        if(s_log.isFineEnabled()){
          Long end = System.currentTimeMillis();
          s_log.fine("Building data source table model took: "+(end-start));
        }
      }
      return tm;
    }catch(Exception e){
      s_log.warning("Exception received while getting SystemDSRuntimeList.",e);
    }
    return null;
  }
  
  /**
   * Uses the plural header when the selected name is empty; otherwise it formats the single-source
   * template with the name as its first argument.
   */
  public String getMonitoringDSPageHeader(){
    DSMonitoringModelBean model = getModel();
    if(model== null) return null;
    String selectedDSName = model.getSelectedDatasourceName();
    if(GeneralUtil.isEmpty(selectedDSName))
    {
      return model.getLocalizedMessage("DS_MONITORING_PAGE_PLURAL_HDR");
    }else{
      String temp = model.getLocalizedMessage("DS_MONITORING_PAGE_HDR_TEMP");
      return MessageFormat.format(temp, model.getSelectedDatasourceName());
    }
  }
  
  public void goTesting(ActionEvent actionEvent){
    
  }

  public List<DSRuntimeInfo> getSelectedDatasources(){
    DSMonitoringModelBean model = getModel();
    if(model==null) return null;
    
    List<DSRuntimeInfo> selected = model.getSystemDSRuntimeList();
    
    return selected;
  }
  
  
  public List<Map<String, Object>> getMonitoringTableColList(){
    DSMonitoringModelBean model = getModel();
    if(model == null)
    {
      return new ArrayList<Map<String, Object>>();
    }
    return model.getMonitoringTableColList();
  }
  
  /**
   * Reacts only to a change of the visible attribute on a column whose header maps to a metric.
   * Showing the column enables the metric and refreshes the runtime data; hiding it only disables
   * the metric. Exceptions are logged without their cause.
   */
  public void goAttributeChanged(AttributeChangeEvent event){
    try{
      DSMonitoringModelBean model = getModel();
      if(model == null) return;
      String attr = event.getAttribute();
      if(attr == null || !attr.equals(COL_ATTRI_VISIBLE))
        return;
      RichColumn col = (RichColumn)event.getComponent();
      String headerText = col.getHeaderText();
      String attrName = model.lookupAttributeNameByLabel(headerText);
      if(attrName == null) 
        return;
      Boolean newVal = (Boolean)event.getNewValue();
      if(newVal){
        model.enableMetrics(attrName);
        model.refreshDSRuntime();
      } else {
        model.disableMetrics(attrName);
      }
    }catch(Exception e){
      s_log.warning("Exception occurs while resetting the \"visible\" property of table columns.");
    }
  }


  static public void showErrorMessage(java.lang.String title, java.lang.String conciseMsg, java.lang.String detailMsg, java.lang.String targetName, 
                                      java.lang.String targetType, java.lang.Throwable ex)
  {
  	// The popup is a fixed 700 by 500; its title and messages replace the NO_TEXT values given to
  	// the constructor.
  	ErrorPopupData popupData = new ErrorPopupData(JDBCMsg.class.getName() ,"NO_TEXT", "NO_TEXT", "NO_TEXT", ex, NLSUtil.getClientLocale() );
  
  	popupData.setHeight(500);
  	popupData.setWidth(700);
  	popupData.setErrorPopupTitle(title);
  	popupData.setEmErrorConciseMsg(conciseMsg);
  	popupData.setEmErrorDetailMsg(detailMsg);
		String tName = targetName;
		String tType = targetType;
  	// With a non-blank target name, the farm ID for that target is looked up. If it is non-blank,
  	// it becomes the popup's target with type oracle_ias_farm; otherwise the popup carries no
  	// target.
  	if (tName != null && tName.trim().length() > 0)
  	{
  		String farmTargetName = EMASConnectionHandler.getFarmID(tName,tType);
  		String farmTargetType = "oracle_ias_farm";
  		if (farmTargetName != null && farmTargetName.trim().length() > 0)
  		{
  			popupData.setTargetName(farmTargetName);
  			popupData.setTargetType(farmTargetType);
  		}
  		
  	}
  	ErrorPopupUtil.showErrorPopup(popupData);
  }
}
