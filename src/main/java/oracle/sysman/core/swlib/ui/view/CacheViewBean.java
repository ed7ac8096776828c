/*
 * Handles the JSF/ADF events of the cache node administration page and delegates the real work to
 * a CachePageModel. That model is resolved from pageFlowScope on every call, so all handlers share
 * the flow's state while the bean itself holds only component bindings. After the model changes,
 * most handlers repaint part of the component tree through partial targets, show a localized
 * inline message, open a target or file selector, or redirect to another page. Each target
 * selector must be configured by a prepare method before its matching returnFrom listener reads
 * the bean that comes back in the ReturnEvent. Remove and activate run in two steps: a
 * confirmation dialog is shown first, and handleConfirmation then acts on the model's pending
 * action.
 */
package oracle.sysman.core.swlib.ui.view;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.swlib.ui.pagemodel.CachePageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.util.AdminUtil;
import oracle.sysman.swlib.common.util.SwlibPropUtil;
import oracle.sysman.swlib.impl.component.SoftwareLibraryImpl;
import oracle.sysman.swlib.impl.storage.cache.CacheException;
import oracle.sysman.swlib.impl.storage.cache.CacheNode;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Implements ConfirmationDlgListener so that the yes/no buttons of the confirmation dialog opened
 * under VIEW_ID are routed to handleConfirmation.
 */
public class CacheViewBean implements ConfirmationDlgListener {

  private static final Logger s_log =
    Logger.getLogger("core.swlib.admin.ui");

  /**
   * Kept as a ComponentReference rather than the component itself, so the bean does not pin a live
   * component between requests. getComponent resolves it again on each use, and the field stays
   * null until the page binds the table.
   */
  ComponentReference<RichTable> m_cacheNodeTable;
  /**
   * Serves two purposes: it is the view id passed to showConfirmationDlg, and it is the EL name
   * used in handleCustomActionEvent to look up the registered instance of this bean.
   */
  private static final String VIEW_ID = "core_swlib_cache_view";
  /**
   * Plain bindings, unlike m_cacheNodeTable. handleCustomActionEvent reads them from the
   * EL-resolved instance and repaints them when they are non-null.
   */
  private RichTable m_cacheEntityFilesTable;
  private RichOutputText m_cacheEntityTableSize;

  /**
   * Saves the new cache location through the model, which returns the created CacheNode. That
   * node's name becomes argument {0} of the CACHE_CREATED message.
   */
  public void handleSaveCacheLocation(DialogEvent ae) {
    CachePageModel pm = getPageModel();
    CacheNode cn = pm.saveCacheLocation();
    // we need the theTable
    UIComponent comp   = ae.getComponent();
    // Walks up the ancestors until one can resolve the relative id pc1:t1, then repaints that
    // ancestor so the table shows the new node. The loop relies on the dialog being nested under
    // such an ancestor.
    while(comp.findComponent("pc1:t1") == null ) {
      comp = comp.getParent();
    }
    // ok here we have the theTable comp, now let's pop-up the dialog
    String msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_CREATED", NLSUtil.getClientLocale());
    // The pattern is formatted with the client locale and a one-element argument array, so only
    // placeholder {0} is filled.
    Object[] args = new Object[1];
    args[0] = cn.getName();
    MessageFormat mf = new MessageFormat(msg, NLSUtil.getClientLocale());
    String inlineMsg = mf.format(args);
    // Shows a CONFIRMATION-type inline message inside the layout emT:inlineMsgParentLayout, not as
    // a separate popup.
    AdfUtil.showMessageDialog(null,
                              AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                              null,
                              inlineMsg, true, "emT:inlineMsgParentLayout");
    AdfUtil.addPartialTarget(comp); 
  }
 
  /**
   * Works the same way as handleSaveCacheLocation, except editCacheLocation returns nothing. The
   * node name for CACHE_EDITTED is read back from pm.getCacheNodeName after the edit.
   */
  public void handleEditCacheLocation(DialogEvent ae){
      
    CachePageModel pm = getPageModel();
    pm.editCacheLocation();
    // we need the theTable
    UIComponent comp   = ae.getComponent();
    while(comp.findComponent("pc1:t1") == null ) {
      comp = comp.getParent();
    }

    String msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_EDITTED", NLSUtil.getClientLocale());
    Object[] args = new Object[1];
    args[0] = pm.getCacheNodeName();
    MessageFormat mf = new MessageFormat(msg, NLSUtil.getClientLocale());
    String inlineMsg = mf.format(args);
    AdfUtil.showMessageDialog(null,
                              AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                              null,
                              inlineMsg, true, "emT:inlineMsgParentLayout");
    AdfUtil.addPartialTarget(comp); 

  }
    

  /**
   * Pushes the selected row data into the model first, so the toolbar and details pane repainted
   * below render the new selection.
   */
  public void  handleTreeTableSelectAction(SelectionEvent event){
    CachePageModel pm = getPageModel();
    List selectedNodes = TableUtilBean.getSelectedRowData(event);

    pm.treeTableSelection(selectedNodes);

    // refresh toolbar group pannel
    UIComponent comp  = event.getComponent();
    UIComponent parent = comp.getParent();
    // advToolBar is looked up relative to the table's parent, meaning it sits beside the table.
    comp = parent.findComponent("advToolBar");
    RequestContext.getCurrentInstance().addPartialTarget(comp);

    // now referesh the details pane
    comp = parent.getParent();
    comp = comp.getParent();
    comp = comp.findComponent("lkd");
    AdfUtil.addPartialTarget(comp);
  }
    


  /*
   *  called when target selector is invoked
   */
  
  public void prepareTargetSelector(ActionEvent event) {   
    // A new selector bean is built on every call despite its field-like name. Its settings reach
    // the selector only through TargetSelectorUtils.setTargetSelectorParameters at the end.
    TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
    String tgtTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE,
                                                "HOST_TGT_SEL_TITLE",
                                                NLSUtil.getClientLocale());

    m_targetSelectorUIBean.setPageHeader(tgtTitle);
    m_targetSelectorUIBean.setSimpleSearchFilters(1);

    TargetSelectorSearchBean tsSearchBean = new TargetSelectorSearchBean();

    List<String> types = new ArrayList<String>();
    // The same one-element list restricts both the search and the type drop-down, so composite is
    // the only type offered.
    types.add("composite");
    tsSearchBean.setTargetTypes(types);
    tsSearchBean.setTargetTypesToChooseFrom(types); //set types for 'type' droplist
    m_targetSelectorUIBean.setSearchBean(tsSearchBean);
    // Single selection matches the return listeners, which read only element 0 of the selected
    // targets.
    m_targetSelectorUIBean.setSingleSelect(true);
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }


  /*
   * called when group creation popup returns a target group 
   * Needs to find cldlg to refresh
   */
  
  public void returnFromTargetSelector(ReturnEvent re) {
    // Delegates to the helper with the id of the dialog region to repaint.
    // returnFromEditTargetSelector differs only in using ecldlg.
    returnFromTargetSelectorHelper(re, "cldlg");
  }
  
  
  public void returnFromEditTargetSelector(ReturnEvent re) {
    returnFromTargetSelectorHelper(re, "ecldlg");
  }
  

  /**
   * Takes the first selected target's name as the new group name and repaints compName, found
   * relative to the returning component. A null or empty selection leaves the model unchanged and
   * repaints nothing.
   */
  public void returnFromTargetSelectorHelper(ReturnEvent re, String compName) {
    TargetSelectorUIBean bean =  (TargetSelectorUIBean) re.getReturnValue();
    
    List selHost =bean.getSelectedTargets();
    if ( selHost != null && selHost.size() > 0 ) {
      String hostName = bean.getSelectedTargets().get(0).getTargetName() ;
      CachePageModel pm = getPageModel();

      pm.setNewGroupName(hostName);
      UIComponent comp = re.getComponent();
      comp = comp.findComponent(compName);
      AdfUtil.addPartialTarget(comp);
    }
  }


  /**
   * Same pattern as the helper, but it stores the name through setTargetFromTargetSelectorPop and
   * searches for pop_pc_cn_2 starting from the parent of the returning component.
   */
  public void returnFromTargetSelectorPop(ReturnEvent re) {
    TargetSelectorUIBean bean =  (TargetSelectorUIBean) re.getReturnValue();
    
    List selHost =bean.getSelectedTargets();
    if ( selHost != null && selHost.size() > 0 ) {
      String hostName = bean.getSelectedTargets().get(0).getTargetName() ;
      CachePageModel pm = getPageModel();

      pm.setTargetFromTargetSelectorPop(hostName);
      UIComponent comp = re.getComponent();
      comp = comp.getParent();
      comp = comp.findComponent("pop_pc_cn_2");
      AdfUtil.addPartialTarget(comp);
    }
  }


  /*
   * method called when we select the host for cache node creation  
   */
	public void prepareCacheNodeSelector(ActionEvent event) {
	    // Host selector used when creating a cache node. Unlike prepareTargetSelector, it also
	    // attaches a hidden SQL filter that narrows which hosts can be chosen.
	    TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
	    String tgtTitle = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "HOST_TGT_SEL_TITLE", NLSUtil.getClientLocale());

	    m_targetSelectorUIBean.setPageHeader(tgtTitle);
	    m_targetSelectorUIBean.setSimpleSearchFilters(1);

	    TargetSelectorSearchBean tsSearchBean = new TargetSelectorSearchBean();

	    List<String> types = new ArrayList<String>();
	    types.add("host");
	    tsSearchBean.setTargetTypes(types);
	    tsSearchBean.setTargetTypesToChooseFrom(types); //set types for 'type' droplist

	    // filters out hosts which are currently down and hosts which already are cache nodes
	    String commonClause = 	" AND tgts.target_guid NOT IN (SELECT distinct ca.target_guid FROM mgmt_current_availability ca" +
	    						" WHERE ca.current_status != 1 )AND tgts.target_guid NOT IN (SELECT target_guid FROM em_swlib_agt_cache_nodes )";
	    String sql=null;
	    		
	   //Below logic will actually filter out the agents which are not reachable.
	    if(!SwlibPropUtil.isHybTgtAllowedAsCacheNode()) {
	    	//In this case, hosts whose site is 'OracleCloud' can not be selected.
	    	sql = "select distinct tgts.target_guid from mgmt_targets tgts, gc$global_target_properties props "
	    				+ "where tgts.target_type='host' and tgts.target_guid = props.target_guid "
	    				+ "and ( site is null or site <> 'OracleCloud') "+ commonClause;
						
	    }else{
	    	sql = "SELECT tgts.target_guid from mgmt_targets tgts where tgts.target_type='host' "+ commonClause;
	    }
	    
	    // The SQL is wrapped in a SQLTargetFilter and set as a hidden filter, so it applies on top
	    // of whatever the user searches for.
	    List hidden = new ArrayList();
	    hidden.add(new SQLTargetFilter(sql));
	    tsSearchBean.setHiddenFilters(hidden);

	    m_targetSelectorUIBean.setSearchBean(tsSearchBean);

	    m_targetSelectorUIBean.setSingleSelect(true);
	    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
	  }

  /**
   * Stores the first selected host as the new cache host name and repaints cldlg.
   * returnFromCacheNodeSelector3 is identical except that it repaints cldlg8.
   */
  public void returnFromCacheNodeSelector(ReturnEvent re) {
    TargetSelectorUIBean bean =  (TargetSelectorUIBean) re.getReturnValue();

    List selHost =bean.getSelectedTargets();
    if ( selHost != null && selHost.size() > 0 ) {
      String hostName = bean.getSelectedTargets().get(0).getTargetName() ;
      CachePageModel pm = getPageModel();
      pm.setNewCacheHostName(hostName); 
	       
      UIComponent comp = re.getComponent();
      comp = comp.findComponent("cldlg");
      AdfUtil.addPartialTarget(comp);
    }
  }
    

  /**
   * Unlike the other cache node selectors, this one stores the host through setNewGroupName and
   * repaints dlgViewName.
   */
  public void returnFromCacheNodeSelector2(ReturnEvent re) {
    TargetSelectorUIBean bean =  (TargetSelectorUIBean) re.getReturnValue();

    List selHost =bean.getSelectedTargets();
    if ( selHost != null && selHost.size() > 0 ) {
      String hostName = bean.getSelectedTargets().get(0).getTargetName() ;
      CachePageModel pm = getPageModel();
      pm.setNewGroupName(hostName); 
	       
      UIComponent comp = re.getComponent();
      comp = comp.findComponent("dlgViewName");
      AdfUtil.addPartialTarget(comp);
    }
  }


  public void returnFromCacheNodeSelector3(ReturnEvent re) {
    TargetSelectorUIBean bean =  (TargetSelectorUIBean) re.getReturnValue();

    List selHost =bean.getSelectedTargets();
    if ( selHost != null && selHost.size() > 0 ) {
      String hostName = bean.getSelectedTargets().get(0).getTargetName() ;
      CachePageModel pm = getPageModel();
      pm.setNewCacheHostName(hostName); 
	       
      UIComponent comp = re.getComponent();
      comp = comp.findComponent("cldlg8");
      AdfUtil.addPartialTarget(comp);
    }
  }
       

  /**
   * Both file-browser return listeners share one helper. They differ only in the component
   * repainted: ppclLoc here, ppclLoc8 in returnFromRFB2.
   */
  public void returnFromRFB(ReturnEvent event) {
    returnFromRFBHelper(event, "ppclLoc");
  }
    
  public void returnFromRFB2(ReturnEvent event) {
    returnFromRFBHelper(event, "ppclLoc8");
  }
    

  /**
   * Reads the first map in the returned list, using its isDirectory, path and name entries. A null
   * return value skips validation, and setNewCacheBasePath then receives null.
   */
  public void returnFromRFBHelper(ReturnEvent event, String refreshId) {
    List selFiles= (ArrayList)(event.getReturnValue());
    String path = null;

    if ( selFiles != null ) {
      Map oneRow =(Map) selFiles.get(0);
      Boolean isDir =(Boolean) oneRow.get("isDirectory");
      // Choosing a file instead of a directory raises an EMApplicationException carrying the
      // localized ERR_NOT_A_DIR text, and the model is not updated.
      if ( !isDir ) {
	     String errMsg =  UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "ERR_NOT_A_DIR", NLSUtil.getClientLocale());
	     throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(errMsg),
					      null, null);
      }
      
      String parentPath = (String) oneRow.get("path");
      String filename = (String) oneRow.get("name");
      // Concatenated without adding a separator, so path must already end with one. For example,
      // path /u01/ plus name cache gives /u01/cache.
      path = parentPath + filename;
      try {
	     // A rejected path throws LocationAccessException, which is caught at once and rewrapped.
	     // As a result, the not-a-directory case and the disallowed-path case both reach the page
	     // as EMApplicationException.
	     if (!AdminUtil.isDirectoryPathAllowed(path, "")) throw new LocationAccessException(CommonMsgID.ERR_INVALID_TEMP_LOC_PATH, new String[] {path});
      } catch (LocationAccessException e) {
        throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(e.getLocalizedMessage()),
                null, null);
      }
    }
    CachePageModel pm = getPageModel();
    pm.setNewCacheBasePath(path);
    
    UIComponent comp = event.getComponent();
    comp = comp.findComponent(refreshId);
    AdfUtil.addPartialTarget(comp);
  }
    


  /**
   * A manual refresh and the poll timer in handlePollEvent take the same path: reload the node
   * details in the model, then repaint the cndpgl container around the event source.
   */
  public void handleRefreshCacheNodeDetails(ActionEvent ae)  {
    CachePageModel pm = getPageModel();
    pm.refreshCacheNodeDetails();
    
    UIComponent comp = ae.getComponent();
    refreshCacheNodeDetails(comp);
  }


  public void handlePollEvent(PollEvent pollEvent) {
    CachePageModel pm = getPageModel();
    pm.refreshCacheNodeDetails();

    UIComponent comp = pollEvent.getComponent(); // timer
    refreshCacheNodeDetails(comp);
  }


  private void refreshCacheNodeDetails(UIComponent comp){

    // Matches on the exact id cndpgl while walking up, so the source component must sit inside
    // that container.
    while(!comp.getId().equals("cndpgl")){
      comp = comp.getParent();
    }
    AdfUtil.addPartialTarget(comp);
  }

  
  /**
   * handle 'enter/edit credential' for current cache node
   */
  public void handleCurrentCacheNodeCred(ActionEvent event) {

    CachePageModel pm = getPageModel();
    // Creates a fresh credential bean before the popup opens, so the popup starts from new values
    // instead of the last edit.
    pm.setNewCredBean();

    UIComponent comp = event.getComponent();
    // Climbs to the ancestor with id pc_cn_1 and then looks up crdP below it. The cast assumes
    // crdP is a RichPopup, which is shown with default hints.
    while( ! (comp.getId().equals("pc_cn_1")) ) {
      comp = comp.getParent();
    }
    comp = comp.findComponent("crdP");
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    ((RichPopup)comp).show(hints);
  }
    

  public void handleEditCacheNodeCred(DialogEvent event) {
    CachePageModel pm = getPageModel();

    // Runs when the credential dialog is closed. The dialog outcome is not checked here.
    pm.editCacheNodeCred();
  }
 
 
  public void gotoShowEntities(ActionEvent actionEvent) {
    CachePageModel pm = getPageModel();
    pm.getTargetGroupName();
  }

  public void gotoGroupHomePage(ActionEvent actionEvent) {

    // The group home page uses the composite target type with the model's group name.
    // gotoHostHomePage uses host with the selected node's host name.
    String targetType = "composite";
    CachePageModel pm = getPageModel();
    String targetName  = pm.getTargetGroupName();
    gotoTargetHomePage(targetType, targetName);

  }


  public void gotoHostHomePage(ActionEvent actionEvent) {

    String targetType = "host";
    CachePageModel pm = getPageModel();
    String targetName  = pm.getSelectedCacheNodeHostName();
    gotoTargetHomePage(targetType, targetName);

  }


  /**
   * Builds the home page URL from the current servlet context and request, then redirects. When no
   * URL can be generated, redirectTo leaves the user on the current page.
   */
  public void gotoTargetHomePage(String targetType, String targetName) {
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
    HttpServletRequest request = (HttpServletRequest)fContext.getExternalContext().getRequest();

    redirectTo(getTargetHomeURL(targetName, targetType, context, request));
  }


  /**
   * The quota, disk space and free disk space links all open the same metric details page.
   */
  public void gotoCacheNodeQuota(ActionEvent actionEvent){
    gotoCacheNodeQuotaInUse(actionEvent);
  } 


  public void gotoCacheNodeDiskSpace(ActionEvent actionEvent) {
    gotoCacheNodeQuotaInUse(actionEvent);
  }

  public void gotoCacheNodeDiskSpaceFree(ActionEvent actionEvent) {
    gotoCacheNodeQuotaInUse(actionEvent);
  }

  public void gotoCacheNodeQuotaInUse(ActionEvent actionEvent) {

    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
    HttpServletRequest request = (HttpServletRequest)fContext.getExternalContext().getRequest();

    String targetType = "host";
    CachePageModel pm = getPageModel();
    String targetName  = pm.getSelectedCacheNodeHostName();

    // Opens the Configuration metric's usedRepSpace column for the selected cache node's host,
    // with no key or key value.
    redirectTo(getMetricDetailsURL("Configuration", "usedRepSpace", targetName, targetType,null,null,context,request));
  }


  private void redirectTo(String pageToRedirect)
  {   
    // A null URL, which the URL builders below return when no generator is found, is skipped
    // instead of redirected.
    if (pageToRedirect != null)
    {   
      try
      {   
        FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
      }   
      catch (IOException e)
      {   

      }   
    }
  }
  
  /**
   * Returns null when there is no IntegrationManager or no URL generator registered for
   * targetType. Otherwise the generator builds the URL from the type and target entries in the
   * map.
   */
  public static String  getTargetHomeURL(String targetName, String targetType, ServletContext context, HttpServletRequest request) {

    String tgtHomeDest = null;
    
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("type", targetType);
    map.put("target", targetName);
    IntegrationManager intgManager = IntegrationManager.getInstance(context);
    URLGenerator urlGenerator = null;
    if(intgManager != null)
      urlGenerator = intgManager.getTargetURLGenerator(targetType);
    if(urlGenerator != null)
      tgtHomeDest = urlGenerator.getURL(context, request, map);

    return tgtHomeDest;
  }
  
  public static String getMetricDetailsURL(String metricName, String metricColName, String targetName,
                                           String targetType, String keyName, String keyValue, ServletContext context, HttpServletRequest request)
  {
      String metricDetailsUrl = null;
      // The map is filled with ctxType and type (both the target type), metric, metricColumn,
      // target and pageType byDay. key and keyValue are added only when non-null, so callers
      // passing null omit them entirely.
      HashMap<String,String> hashMap = new HashMap<String,String>(11);
      hashMap.put("ctxType",targetType);
      hashMap.put("metricColumn",metricColName);
      hashMap.put("metric",metricName);
      hashMap.put("type",targetType);
      hashMap.put("target",targetName);
      if (keyName != null){
          hashMap.put("key",keyName);
      }
      if (keyValue != null){
          hashMap.put("keyValue",keyValue);
      }
      hashMap.put("pageType", "byDay");
      IntegrationManager intgManager = IntegrationManager.getInstance(context);
      URLGenerator urlGenerator = null;
      // The METRIC_DETAILS page generator is chosen with the same map that is later passed to
      // getURL. The method returns null if either lookup fails.
      if (intgManager != null)
          urlGenerator = intgManager.getPageURLGenerator(context, request, "METRIC_DETAILS", hashMap);
      if (urlGenerator != null)
          metricDetailsUrl = urlGenerator.getURL(context, request, hashMap);
      return metricDetailsUrl;
  }
  

  /**
   * Redirects to the job run page only when the model holds an execution id. A null id leaves the
   * user on the current page.
   */
  public void gotoJobSDK(ActionEvent actionEvent) {
    CachePageModel pm = getPageModel();
    String execId = pm.getJobExecutionId();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExternalContext exContext = facesContext.getExternalContext();
    ServletContext servletContext = (ServletContext)facesContext.getExternalContext().getContext();
    String jobRunUrl = "";
    if(execId != null) {
      JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
      jobRunUrl = urlCreator.createJobsRunPageURL(servletContext);
      try {
        exContext.redirect(jobRunUrl);
      } catch (IOException e) {
        e.printStackTrace();
      }    
    }
  } 

  /**
   * Opens the global view activity core-swlib-fileTransferDetails, filtered by the selected node's
   * last transfer job name and the cache node name.
   */
  public void handleJobDetailsView(ActionEvent actionEvent) {
    CachePageModel pm = getPageModel();
    String jobName  = pm.getSelectedCacheNodeLastTransferJobName();
    String cacheNode  = pm.getCacheNodeName();
    String ftDetailsUrl = null;

    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExternalContext exContext = facesContext.getExternalContext();
    ControllerContext controllerContext = ControllerContext.getInstance();
    ftDetailsUrl = controllerContext.getGlobalViewActivityURL("core-swlib-fileTransferDetails");
    
    //URL modification using parameter
    Map<String, String> properties = new HashMap<String, String>();
    properties.put("jobName", jobName);
    properties.put("cacheNode", cacheNode);

    // URLUtil.appendQueryParams adds the map entries to the activity URL as query parameters.
    ftDetailsUrl = URLUtil.appendQueryParams(ftDetailsUrl, properties);               
    try {
      exContext.redirect(ftDetailsUrl);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Same target page as handleJobDetailsView, filtered instead to failed transfers for this cache
   * node, with endTime 24hours.
   */
  public void handleFTFailuresView(ActionEvent actionEvent) {

    String ftDetailsUrl = null;
    CachePageModel pm = getPageModel();
    String cacheNode  = pm.getCacheNodeName();

    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExternalContext exContext = facesContext.getExternalContext();
    ControllerContext controllerContext = ControllerContext.getInstance();
    ftDetailsUrl = controllerContext.getGlobalViewActivityURL("core-swlib-fileTransferDetails");

    //URL modification using parameter
    Map<String, String> properties = new HashMap<String, String>();
    properties.put("jobStatus", "Failed");
    properties.put("endTime", "24hours");
    properties.put("cacheNode", cacheNode);
    
    ftDetailsUrl = URLUtil.appendQueryParams(ftDetailsUrl, properties);                   
    try {
      exContext.redirect(ftDetailsUrl);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  
   /**
    * Same page again, filtered to active transfers for this cache node and with no time limit.
    */
   public void handleFTActiveView(ActionEvent actionEvent) {
    
    String ftDetailsUrl = null;
    CachePageModel pm = getPageModel();
    String cacheNode  = pm.getCacheNodeName();
    
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExternalContext exContext = facesContext.getExternalContext();
    ControllerContext controllerContext = ControllerContext.getInstance();
    ftDetailsUrl = controllerContext.getGlobalViewActivityURL("core-swlib-fileTransferDetails");
        
    //URL modification using parameter
    Map<String, String> properties = new HashMap<String, String>();
    properties.put("jobStatus", "Active");
    properties.put("cacheNode", cacheNode);
    
    ftDetailsUrl = URLUtil.appendQueryParams(ftDetailsUrl, properties);                     
    try {
      exContext.redirect(ftDetailsUrl);
    } catch (IOException e) {
      e.printStackTrace();
    }
    
  }

  /**
   * Resolved on every call rather than cached, so every handler works on the model of the current
   * page flow.
   */
  private CachePageModel getPageModel() { 
    String pageModelName = "pageFlowScope.core_swlib_cache_pageModel";
    return (CachePageModel)AdfUtil.resolveVariable(pageModelName);
  }


  public void setCacheNodeTable(RichTable ct) {
    m_cacheNodeTable = ComponentReference.newUIComponentReference(ct);
  }


  /**
   * Returns null when the table was never bound, or the component the reference currently resolves
   * to.
   */
  public RichTable getCacheNodeTable() {
    return m_cacheNodeTable == null ? null : m_cacheNodeTable.getComponent();
  }

  
  /*
   * on refresh, reselects the previously selected row if there is one; otherwise selects the first row.
   */
  public Object initializeRow(boolean refresh, Map prevSelectionState) {

    // Without a table binding, or with zero rows, it returns null and leaves the model untouched.
    // When refresh is false, row 0 is made current. When refresh is true, the first key of the
    // RowKeySet stored under selectedRowKey in prevSelectionState is used, falling back to row 0
    // if that entry is missing, null or empty. For example, refresh true with selectedRowKey
    // holding {k2} makes k2 current and returns k2. prevSelectionState must be non-null whenever
    // refresh is true.
    if ( m_cacheNodeTable != null ) {
      int rowCount = m_cacheNodeTable.getComponent().getRowCount();
      if ( rowCount > 0 ) {
        Object rk = null;
	    if ( ! refresh ) {
	       m_cacheNodeTable.getComponent().setRowIndex(0);
	    } else {

	      if ( prevSelectionState.containsKey("selectedRowKey") ) {
	        RowKeySet selectionState = (RowKeySet)prevSelectionState.get("selectedRowKey");
	        if ( selectionState == null ||  (! selectionState.iterator().hasNext())) {
	              m_cacheNodeTable.getComponent().setRowIndex(0);
	        } else {
	              Object prevRowKey = selectionState.iterator().next();
	              m_cacheNodeTable.getComponent().setRowKey(prevRowKey);
	        }
	      } else {
	         m_cacheNodeTable.getComponent().setRowIndex(0);
	      }
	    } 

	    // setRowIndex or setRowKey above made that row current, so getRowKey and getRowData read
	    // the chosen row.
	    rk = m_cacheNodeTable.getComponent().getRowKey();
	    Object o = m_cacheNodeTable.getComponent().getRowData();

	    CachePageModel pm = getPageModel();
	    // Wraps the single row in a list because treeTableSelection takes the same list shape that
	    // handleTreeTableSelectAction passes from a real selection.
	    List l = new ArrayList();
	    l.add(o);
	    pm.treeTableSelection(l);
	    return rk;
      }

    }
    return null;
  }


  public void handleClearCacheAction(DialogEvent event) {
    CachePageModel pm = getPageModel();
    // Submits the clear job, records it as the model's last submitted job, then runs the client
    // script showpopup_cache_p1. handleResyncCacheAction follows the same steps with
    // resyncCacheNode.
    Job job = pm.clearCacheNode();

    pm.setLastSubmittedJob(job);
    AdfUtil.addScript("showpopup_cache_p1();");
  }

  public void handleResyncCacheAction(DialogEvent event) {
    CachePageModel pm = getPageModel();
    Job job = pm.resyncCacheNode();

    pm.setLastSubmittedJob(job);
    AdfUtil.addScript("showpopup_cache_p1();");
  }

  public void refreshPage(ActionEvent event) {

    UIComponent comp = event.getComponent();
    // Repaints the nearest ancestor that can resolve pc1:t1, using the same walk as the save and
    // edit handlers.
    while(comp.findComponent("pc1:t1") == null ) { 
      comp = comp.getParent();
    }
    AdfUtil.addPartialTarget(comp);
  }


  public void handleActivateCacheAction(ActionEvent event) {
    String rb = UIUtil.CORE_SWLIB_UI_BUNDLE;
    Locale locale =  NLSUtil.getClientLocale();

    // Opens the shared confirmation dialog with the toggle question keys from the UI bundle. The
    // user's answer comes back through handleConfirmation.
    ConfirmationData data =  new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
						  rb, "TOGGLE_CACHE_QUES_ID", "TOGGLE_CACHE_POST_QUES_ID",
						  locale);
    // Identifies the confirmation popup component emT:r4:confirmPopup to the dialog utility.
    // handleConfirmation later resolves r4 relative to the yes button.
    data.setCompleteId("emT:r4:confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(data,VIEW_ID);
  }

  public void handleRemoveCacheAction(ActionEvent event) {
    String rb = UIUtil.CORE_SWLIB_UI_BUNDLE;
    Locale locale =  NLSUtil.getClientLocale();

    // Same as the activate dialog but with the REMOVE_CACHE question keys, so the two flows differ
    // only in the text shown and the action the model reports.
    ConfirmationData data =  new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
						  rb, "REMOVE_CACHE_QUES_ID", "REMOVE_CACHE_POST_QUES_ID",
						  locale);
    data.setCompleteId("emT:r4:confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(data,VIEW_ID); 
  }


  public void handleCheckAccessCacheAction(ActionEvent event) {
    CachePageModel pm = getPageModel();
    String msg  = null;

    // A CacheException only switches the message to CACHE_IS_NOT_ACCESSIBLE and is not rethrown.
    // Both outcomes are shown as a CONFIRMATION-type inline message naming the node.
    try {
       pm.checkCacheNodeAccessibility();
       msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_IS_ACCESSIBLE", NLSUtil.getClientLocale());
    } catch (CacheException ex) {
       msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_IS_NOT_ACCESSIBLE", NLSUtil.getClientLocale());
    }
    Object[] args = new Object[1];
    args[0] = pm.getCacheNodeName();
    MessageFormat mf = new MessageFormat(msg, NLSUtil.getClientLocale());
    String inlineMsg = mf.format(args);
    AdfUtil.showMessageDialog(null,
                              AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                              null,
                              inlineMsg, true, "emT:inlineMsgParentLayout");
  }


  public void handleConfirmation(ActionEvent event) {
    CachePageModel pm = getPageModel();
    String action = pm.getAction();
    UIComponent comp = event.getComponent();

    // Acts only when the event came from the yes button sdk_cnf_yes_id. Any other button falls
    // through and changes nothing. action must be non-null, and values other than REMOVE_CACHE and
    // ACTIVATE_CACHE are ignored.
    if(event.getComponent().getId().equals("sdk_cnf_yes_id") ) {
      // upon confirmation
      comp = comp.findComponent("r4");
      if(action.equals("REMOVE_CACHE") ) {
        //May only used here to display status message
        String deletedCacheNode = pm.getCacheNodeName();
				// remove cache node
	    pm.deleteDFTMNode();
		// refresh table
	    UIComponent tablecomp   = comp;
        // The table ancestor is found from a copy of comp, so comp still points at r4 for the
        // repaint after the message.
        while(tablecomp.findComponent("pc1:t1") == null ) {
          tablecomp = tablecomp.getParent();
        }
	    AdfUtil.addPartialTarget(tablecomp);
    
        // information: cache deleted
        String msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_REMOVED", NLSUtil.getClientLocale());

        Object[] args = new Object[1];
        args[0] = deletedCacheNode;
        MessageFormat mf = new MessageFormat(msg, NLSUtil.getClientLocale());
        String inlineMsg = mf.format(args);
        AdfUtil.showMessageDialog(null,
                                  AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                  null,
                                  inlineMsg, true, "emT:inlineMsgParentLayout");
        AdfUtil.addPartialTarget(comp);
	  }
      else if (action.equals("ACTIVATE_CACHE")) {
          /* Before activating cache check whether we can acces cache or not*/
          try 
          {
            // The accessibility check runs only when the selected node is currently inactive, that
            // is, when the toggle will activate it. Deactivation skips the check.
            if(! pm.getSelectedAgentCacheNode().isActive()){
              pm.checkCacheNodeAccessibility();
            }
          } catch (CacheException ex) 
          {
          // When the check fails, the node is not toggled and the user sees
          // CACHE_CANNOT_BE_ACTIVATED for that node.
          String err = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_CANNOT_BE_ACTIVATED", NLSUtil.getClientLocale());
          Object[] args = new Object[1];
          args[0] = pm.getCacheNodeName();
          MessageFormat mf = new MessageFormat(err, NLSUtil.getClientLocale());
          String inlineMsg = mf.format(args);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, true, "emT:inlineMsgParentLayout");
          AdfUtil.addPartialTarget(comp);
          return;   
          }
          // The toggle returns the node's new status, which selects the activated or deactivated
          // message below.
          Integer status = pm.toggleCacheNodeStatus();
          // refresh parent theTable
	      while(comp.findComponent("pc1:t1") == null ){
            comp = comp.getParent();
          }

          AdfUtil.addPartialTarget(comp);
          String msg = null;
   
	    if ( status == CacheNode.ACTIVE) {  
	      // information: cache activated
            msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_STATUS_ACTIVATED", NLSUtil.getClientLocale());
	    } else  {
	      // information: cache deactivated
            msg = UIUtil.getLocalizedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "CACHE_STATUS_DEACTIVATED", NLSUtil.getClientLocale());
	    }

	    Object[] args = new Object[1];
  	    args[0] = pm.getCacheNodeName();
  	    MessageFormat mf = new MessageFormat(msg, NLSUtil.getClientLocale());
    	String inlineMsg = mf.format(args);
    	AdfUtil.showMessageDialog(null,
				  AdfUtil.MESSAGE_TYPE.CONFIRMATION,
				  null,
				  inlineMsg, true, "emT:inlineMsgParentLayout");
    	AdfUtil.addPartialTarget(comp);

      }
    }
  }

  /**
   * The three popup fetch listeners forward to the model methods of the same name. The event
   * objects are not used.
   */
  public void addCacheLocationFetchListener(PopupFetchEvent ev) {
    CachePageModel pm = getPageModel();
    pm.addCacheLocationFetchListener();
  }

  public void showCachedFilesFetchListener(PopupFetchEvent ev) {
    CachePageModel pm = getPageModel();
    pm.showCachedFilesFetchListener();       
  }

  public void editCacheNodeFetchListener(PopupFetchEvent ev) {
    CachePageModel pm = getPageModel();
    pm.editCacheNodeFetchListener();
  }

  public void handleCustomActionEvent(List<Map<String, String>> payload) {

    CachePageModel pm = getPageModel();
    // Treats the first payload element as a SoftwareLibraryImpl.ComponentSummaryImpl despite the
    // declared element type, and ignores any further elements.
    SoftwareLibraryImpl.ComponentSummaryImpl componentSummary = (SoftwareLibraryImpl.ComponentSummaryImpl) payload.get(0);
    pm.fillEntityFileModel(componentSummary);

    FacesContext fc           = FacesContext.getCurrentInstance();
    ELContext elctx           = fc.getELContext();
    ExpressionFactory exprFactory = fc.getApplication().getExpressionFactory();
    // Looks up the bean registered under VIEW_ID through EL rather than using this instance, and
    // repaints that bean's entity files table and size text. Each one is skipped when that bean or
    // its binding is null.
    ValueExpression ve        = exprFactory.createValueExpression(elctx, "#{"+
								  VIEW_ID +"}", Object.class);
    CacheViewBean tbean = (CacheViewBean) ve.getValue(elctx);
    
    if ( null != tbean && null != tbean.getCacheEntityFilesTable() )
        AdfUtil.addPartialTarget(tbean.getCacheEntityFilesTable());
        
    if ( null != tbean && null != tbean.getCacheEntityTableSize() )
        AdfUtil.addPartialTarget(tbean.getCacheEntityTableSize());
  }

  public void setCacheEntityFilesTable(RichTable cacheEntityFilesTable) {
    this.m_cacheEntityFilesTable = cacheEntityFilesTable;
  }

  public RichTable getCacheEntityFilesTable() {
    return m_cacheEntityFilesTable;
  }

  public void setCacheEntityTableSize(RichOutputText ot) {
    m_cacheEntityTableSize = ot;
  }

  public RichOutputText getCacheEntityTableSize() {
    return m_cacheEntityTableSize;
  }
}
