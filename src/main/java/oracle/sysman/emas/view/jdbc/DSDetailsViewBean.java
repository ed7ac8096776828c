/*
 * Backs a data source details page with several tabs. It reads the data source model bean from
 * view scope and records the selected tab on it. The getters use that tab to choose region task
 * flows, build or reuse per-tab region context objects and a JMX handle, and supply page messages
 * and help ids. goTabSelected writes the selected tab. Every getter reads it and falls back to the
 * configuration tab until a tab has been expanded. Cached objects are kept in the model's scope
 * parameters, so they last as long as that model bean does.
 */
package oracle.sysman.emas.view.jdbc;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.management.ObjectName;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.EMPageReferenceHelpUtil;
import oracle.sysman.emas.model.jdbc.DSEditModelBean;
import oracle.sysman.emas.model.jdbc.DSModelBean;
import oracle.sysman.emas.model.jdbc.DSModelBeanBase;
import oracle.sysman.emas.model.jdbc.JDBCUtils;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class DSDetailsViewBean
{
  public static final String BEAN_NAME = "oracle_sysman_emas_view_jdbc_DSDetailsViewBean";

  
  /** The logger. */
  private static final Logger s_log =
      Logger.getLogger(DSDetailsViewBean.class,JDBCMsg.class.getName());

  
  /**
   * Scope-parameter key for the map from tab id to region context object.
   */
  private static final String KEY_REGION_CTX_MAP= "KEY_REGION_CTX_MAP";
  
  /**
   * Scope-parameter key for the single cached JMX handle, which all tabs share.
   */
  private static final String KEY_JMX_HANDLE="KEY_JMX_HANDLE";
  
  //Details tab ids
  private static final String CONFIG_TAB_ID="dsdtab1";  
  private static final String TARGET_TAB_ID="dsdtab2";  
  private static final String MONITORING_TAB_ID="dsdtab3";
  private static final String CONTROL_TAB_ID="dsdtab4";
  private static final String NOTES_TAB_ID="dsdtab5";
  private static final String TAGS_TAB_ID="dsdtab6";
  
  /**
   * Configuration sub-tab ids; they appear only in the help topic table below.
   */
  private static final String CONFIG_GENERAL_TAB_ID ="edstab0101";
  private static final String CONFIG_CONN_POOL_TAB_ID="edstab0102";
  private static final String CONFIG_ORACLE_TAB_ID="edstab0105";  
  private static final String CONFIG_ONS_TAB_ID="edstab0106";  
  private static final String CONFIG_TRANS_TAB_ID="edstab0103";  
  private static final String CONFIG_IDENTITYL_TAB_ID="edstab0104";  
  private static final String CONFIG_DIAG_TAB_ID="edstab0107";
  
  
  /**
   * Monitoring and control tabs share this task flow; tabs that are not selected get the blank
   * flow instead.
   */
  private static final String  MNTCTRL_REGION_TASKFLOW_ID= "/WEB-INF/as/wlsc/jdbc/emas-datasrc-tableregion-taskflow.xml#datasource_tableregion_task_flow";
                                  
  private static final String BLANK_REGION_TASKFLOW_ID="/WEB-INF/config/adfc/emcore-blank-region#emcore-blank-task-flow";
  
  /**
   * Maps a tab id in the first column to a help topic in the second. The configuration tab and its
   * general sub-tab point to the same topic.
   */
  private static String[][] HELP_ID_TAB_MAP =
    {
      {CONFIG_TAB_ID,"JDBCjdbcdatasourcesjdbcdatasourceconfiggeneraltitle"},
      {TARGET_TAB_ID,"JDBCjdbcjdbctargetstitle"},
      {MONITORING_TAB_ID,"JDBCjdbcdatasourcemonitortabletitle"},
      {CONTROL_TAB_ID,"JDBCjdbcdatasourcesjdbcdatasourcecontroltitle"},
      {TAGS_TAB_ID ,"JDBCjdbcdatasourcesjdbcdatasourcetagstitle"},
      {NOTES_TAB_ID,"JDBCjdbcdatasourcesjdbcdatasourcenotestitle"},
      {CONFIG_GENERAL_TAB_ID,"JDBCjdbcdatasourcesjdbcdatasourceconfiggeneraltitle"},
      {CONFIG_CONN_POOL_TAB_ID,"JDBCjdbcdatasourcesjdbcdatasourceconfigconnectionpooltitle"},
      {CONFIG_ORACLE_TAB_ID,"JDBCjdbcdatasourcesjdbcdatasourceconfigoracleparamstitle"},
      {CONFIG_ONS_TAB_ID,"JDBCjdbcdatasourcesjdbcdatasourceonsclientconfiggeneraltitle"},
      {CONFIG_TRANS_TAB_ID,"JDBCjdbcdatasourcesjdbcdatasourceconfigtransactiontitle"},
      {CONFIG_IDENTITYL_TAB_ID,"JDBCjdbcdatasourcesjdbcdatasourceconfigsecuritytitle"},
      {CONFIG_DIAG_TAB_ID,"JDBCjdbcdatasourcesjdbcdatasourceconfigdiagnosticstitle"}     
    };
  
	public String getPageHeader()
	{
    return "My Page";
  }
  
  
  /**
   * Returns null and logs a warning when the view-scope bean is absent, and every caller checks
   * for that null. A view-scope object of another type would fail the cast with
   * ClassCastException.
   */
  public DSModelBean getModel()
  {
    DSModelBean model = 
      (DSModelBean) EMObjectUtil.getEMObject("viewScope.emas_model_jdbc_DSEditModelBean");
    
    if ( model == null )
    {
      s_log.warning("Unexpected error occurs. Not able to get model bean.");
      return null;
    }  
    
    return model;
  }
  
  
  /**
   * Never returns null: with no model or no recorded selection, the result is CONFIG_TAB_ID.
   */
  public String getSelectedTab(DSModelBean model)
  {
  	String selectedTab = null;
  	
  	if ( model != null )
  	{
  		DSModelBeanBase mBase  = (DSModelBeanBase)model;
  		 selectedTab = mBase.getSelectedTab();  		
  	}
  	
  	if ( selectedTab == null )
  	{
  		selectedTab = CONFIG_TAB_ID;
  	}
  	
  	return selectedTab;
  }


  public String getSelectedTab()
  {
 	 DSModelBean model = getModel();
 	 return getSelectedTab(model);
  }

  
  /**
   * Matches with endsWith, so any stored id that ends in tabId counts as selected. With a null
   * model the answer is false, even though getSelectedTab would report the default tab.
   */
  private boolean _isSelectedTab(DSModelBean model, String tabId)
  {
  	if ( model == null )
  	{
  		return false;
  	}

  	String selectedTab = getSelectedTab(model);
  	return (selectedTab != null && tabId != null && selectedTab.endsWith(tabId));  	
  }
  
  
  @SuppressWarnings("unchecked") 
  private Map<String,Object> _getRegionContextMap(DSModelBean model)
  {
  	if ( model == null )
  	{
  		return null;
  	}
  	
    Map<String,Object> regionCtxMap = 
      (Map<String,Object>) model.getScopeParameter(KEY_REGION_CTX_MAP);
    
    // The new map is stored back on the model, so later calls for the same model get the same
    // instance.
    if ( regionCtxMap == null )
    {
      regionCtxMap = new HashMap<String,Object>();      
      model.setScopeParameter(KEY_REGION_CTX_MAP, regionCtxMap);
    }
    
    return regionCtxMap;  	
  }
  
  /**
   * Only while the monitoring tab is selected does its region get the real task flow; in every
   * other case it gets the blank one.
   */
  public String getRegionTaskFlowIDForMntTab()
  {
	    DSModelBean model = getModel();
	    
	    if ( _isSelectedTab(model, MONITORING_TAB_ID) )
	    { 
	      return MNTCTRL_REGION_TASKFLOW_ID;
	    }
	    else
	    {
	      return BLANK_REGION_TASKFLOW_ID;
	    }
  }

  
  public String getRegionTaskFlowIDForCtrTab()
  {
	    DSModelBean model = getModel();
  	
	    if ( _isSelectedTab(model, CONTROL_TAB_ID) )
	    { 
	      return MNTCTRL_REGION_TASKFLOW_ID;
	    }
	    else
	    {
	      return BLANK_REGION_TASKFLOW_ID;
	    }
  }
    
  
  /**
   * Returns the region context cached for the selected tab and creates one on first use. Creation
   * uses reflection with a no-argument constructor, and the type is loaded by name at runtime. Any
   * failure is logged and gives null.
   */
  public Object getWlscRegionContextForCurerntTab()
  {
    Object regionContext = null;
    
    DSModelBean model = getModel();       
    
    if ( model == null )
    {
    	return null;
    }
    
    String selectedTab = getSelectedTab(model);    
    // Cannot be null here, because a non-null model always gets a map.
    Map<String,Object> regionCtxMap = _getRegionContextMap(model);
    
    regionContext =  regionCtxMap.get(selectedTab);
    
    if ( regionContext != null )
    	return regionContext;
    
    try 
    {
      Class cl = Class
                 .forName("oracle.sysman.as.wlsc.model.context.WLSRegionContext");

      Constructor cons = cl.getConstructor();
      regionContext =   cons.newInstance();    
      // The object is cached under the tab id before its menu context is set.
      regionCtxMap.put(selectedTab, regionContext);      
      
      // Set the menu item for this region context
      String menuContext = "monitoring";
      
      if (_isSelectedTab(model, MONITORING_TAB_ID) )
      { 
        menuContext = "DOMAIN-DS-MONITOR";
      }
      else if (_isSelectedTab(model, CONTROL_TAB_ID))
      { 
        menuContext = "DS-CONTROL";
      }
      
      //The menu context is set reflectively
      JDBCUtils.invokeMethod(cl,regionContext,"setMenuContext",
          new Class[]{String.class},
          new Object[]{menuContext});      
                   
      return regionContext;
    }
    catch (Exception e) 
    {
        s_log.warning("Exception occured while creating new region context",e);
        return null;
    }
  }
  
  
  /**
   * Assumes the view-scope model is a DSEditModelBean, since the cast fails otherwise. The handle
   * is built once from the selected system data source name and cached for the model's scope.
   */
  public Object getWlscJMXHandleForSelectedDS()
  {
    DSEditModelBean model = (DSEditModelBean) getModel();
    Object handle = null;
    
    if ( model == null )
    {
      return null;
    }  
    
    handle = model.getScopeParameter(KEY_JMX_HANDLE);
    
    if ( handle != null )
      return handle;
      
    
    try 
    {
      String oName = model.getSelectedJDBCSystemDSBean();
      Class cl = Class
                 .forName("oracle.sysman.as.wlsc.model.handles.JMXHandle");
      
      Constructor cons = cl.getConstructor(new Class[]{javax.management.ObjectName.class});
      
      // A malformed name throws inside the try, so the method returns null and caches nothing; the
      // next call tries again.
      handle =  cons.newInstance(new Object[]{new ObjectName(oName)});    
      
      model.setScopeParameter(KEY_JMX_HANDLE, handle);
      
      return handle;
    }
    catch (Exception e) 
    {
        s_log.warning("Exception occured while creating new handle",e);
        return null;
    }
  }
  
  
  /**
   * Returns an empty string rather than null when no model is available.
   */
  public String getNotesRegionPageMessage()
  {
    DSEditModelBean model = (DSEditModelBean) getModel();
    
    if ( model == null )
    {
      return "";
    }  
    
    return model.getLocalizedMessage("DS_DETAILS_NOTES_MSG");
  }
  
  public String getTagsRegionPageMessage()
  {
    DSEditModelBean model = (DSEditModelBean) getModel();
    
    if ( model == null )
    {
      return "";
    }  
    
    return model.getLocalizedMessage("DS_DETAILS_TAGS_MSG");
  }
  
  /**
   * Help id built from the notes topic plus a field label suffix, joined by a hyphen.
   */
  public String getNotesPageHelpId()
  {
    String helpID = "JDBCjdbcdatasourcesjdbcdatasourcenotestitle" +
        "-jdbc.datasources.jdbcdatasourcenotes.notes.label";

  
    return helpID;
  }
  
  
  /**
   * Makes a linear scan of HELP_ID_TAB_MAP. An id with no entry leaves the current help topic
   * unchanged. A null selectedTab throws inside the try, where it is caught and logged.
   */
  private void setPageReferenceIdForSelectedTab(String selectedTab)
  {
    
    try
    {
      boolean setFile = false;
      int i=0;
      
      // i is declared outside the loop so that, after break, it still points at the matching row
      // used below.
      for(i=0; i < HELP_ID_TAB_MAP.length ; i++ )
      {
        if ( selectedTab.equals(HELP_ID_TAB_MAP[i][0]))
        {
          setFile = true;
          break;
        }
      }
      
      if ( setFile )
      {
        EMPageReferenceHelpUtil.setPageReferenceHelpTopic(HELP_ID_TAB_MAP[i][1]);      
      }
    }
    catch(Exception e)
    {
      s_log.warning("Unexpected exception occurs while setting the pageREference help id "
                    + "ofr tab " + selectedTab, e);
    }  
  }

  /**
   * Handles the disclosure of a tab and records it as the selected tab
   * 
   * @param event
   */
  public void goTabSelected(DisclosureEvent event)
  {
    UIComponent component = event.getComponent();
    // Assumes every tab sending this event is a RichShowDetailItem; any other component fails the
    // cast.
    RichShowDetailItem showDetailCompoment  =(RichShowDetailItem) component;
    
    boolean expanded = event.isExpanded();
    // The disclosed state is applied before the model check, so the component follows the event
    // even when no model exists.
    showDetailCompoment.setDisclosed(expanded);
    
    String id = component.getId();
    
    DSModelBean model = getModel();    
    
    // Collapse events stop here, so only an expansion changes the recorded tab and the help topic.
    if ( model == null || !expanded )
      return;
    
    DSModelBeanBase mBase  = (DSModelBeanBase)model;
    mBase.setSelectedTab(id);
    setPageReferenceIdForSelectedTab(id);  
  }
}
