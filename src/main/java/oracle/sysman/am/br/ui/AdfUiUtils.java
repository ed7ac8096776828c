package oracle.sysman.am.br.ui;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.uifwk.pojo.util.SDKUtil;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Static JSF/ADF helpers for the Am backup/recovery UI. Every method that reads FacesContext, the
 * binding context or EMContext must run on a request thread inside a JSF lifecycle.
 */
public class AdfUiUtils 
{
  public static final String RESOURCE_BUNDLE_NAME =
        "oracle.sysman.am.br.ui.rsc.AmBrUiMsg";

  /**
   * Upper bound on a name's length in characters, for callers that validate user input against it.
   */
  public static final int MAX_DP_NAME_LENGTH = 64;
  
  private static Logger     m_logger           =
        Logger.getLogger(AdfUiUtils.class);

    
  /**
   * Get URL for the view procedure link for the passed in execution ID of a procedure job.
   * 
   * @param executionId  procedure job execution ID.
   * 
   * @return procedure job view procedure url. 
   * @throws SQLException 
   */
  public static String getViewProcedureUrl(String executionId) 
  throws SQLException
  {
    Connection conn = null;
    // The security context is fetched before the connection is taken. The returned object is not
    // used.
    EMSecurityContext.getSecurityContext();
    conn  = EMSecurityContext.getConnection();
    // The connection is neither closed nor released here, so the caller of this method does not
    // own it.
    ProcedureUIManager pUIManager = ProcedureManagerFactory.instance(conn).getUIManager();
    
    HttpServletRequest request = 
        (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    return pUIManager.getExecutionTrackingURL(executionId, request.getSession().getServletContext());
  }
  
  
  /**
   * Get currently used HttpServletRequest
   * 
   * @return The HttpServletRequest
   */
  public static HttpServletRequest getCurrentHttpServletRequest()
  {
    FacesContext facesContext     = FacesContext.getCurrentInstance();
    HttpServletRequest    request =
      (HttpServletRequest) facesContext.getExternalContext().getRequest(); 
    
    return request;
  }
  
  
  /**
   * In order to refresh the current page/view, inter-page params must be set first.
   * @param drilldownCommand
   *
   */
  public static synchronized void refreshCurrentPage(String drilldownCommand)
  {
    // 1. set InterPageMessageBean params Map
    // 2. set the drilldownCommand
    Map params = InterPageMessageBean.getCurrentInstance().getParams();
    // These keys are read by the page that is rebuilt below, so they must be in the map before
    // createView runs.
    params.put("sdk_navi_param_activity_type", "TARGET_HOME");
    String targetName    = AdfUiUtils.getTargetNameFromEmPageContext();
    params.put("target",targetName);
    // The type is fixed to "oracle_dblra" whatever the current page's target type is; the target
    // name is copied from the page context.
    params.put("type","oracle_dblra");
    params.put("command",drilldownCommand);
    
    // refresh the current page
    FacesContext facesContext          = FacesContext.getCurrentInstance();
    ViewHandler viewHandler            = facesContext.getApplication().getViewHandler();
    String		curentView             = facesContext.getViewRoot().getViewId();
    // Recreating the root for the same view id discards the component tree, so the page is rebuilt
    // from scratch using the params set above.
    UIViewRoot  viewRoot               = viewHandler.createView(facesContext, curentView);
    facesContext.setViewRoot(viewRoot);
    // This skips the remaining lifecycle phases and goes straight to rendering the new view.
    facesContext.renderResponse ();
    
  }
  
  

  /**
   * This method is used to get the currently selected target name from
   * EMContext if one is set.
   * @return targetName the currently selected target name.
   */  
  public static String getTargetNameFromEmPageContext()
  {
    EMContext       emContext    = EMContext.getCurrentEMContext();
    ContextObject   pageContext  = emContext.getPageContext();
    // This throws NullPointerException when there is no current EMContext or no page context.
    String   targetName          = pageContext.getName();
    return    targetName;
  }
    

  /**
   * This API returns the EM user name
   * @return   the EM user name of the current login
   */  
  public static String    getCurrentLoginUser()
  {
    EMSecurityContext cs = EMSecurityContext.getSecurityContext();
    return (cs.getEMUser());
  }
    
  
  /**
   * This method is used to redirect to another drill down location.
   * 
   * @param destRegion Enum (@see DrillDownPage) identifying the destination drill down location.
   */
  public static void redirectToDrillDownRegion(DrillDownPage destRegion)
  {
    AmSessionBean sessionBean =
      (AmSessionBean) AdfUtil.resolveVariable("am_br_sessionBean");
    if (sessionBean != null)
    {
       sessionBean.redirectToDrilldown(destRegion); 
    }
  }
  

  /**
   * This method refreshes the specified table iterator (only) - as taken from the currently active
   * binding container i.e. the page currently being viewed in the UI.
   * 
   * @param iteratorName The name of the table iterator to refresh.
   */
  public static void refreshIterator(String iteratorName) 
  {
    DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent()
                                                                       .getCurrentBindingsEntry();
  
    // The whole binding container is refreshed first; refreshIteratorOnly skips this step.
    dcBindings.refreshControl();
    
    DCIteratorBinding iterBind = (DCIteratorBinding) dcBindings.get(iteratorName);
    iterBind.executeQuery();
    // The -1 argument is passed straight to the ADF refresh call.
    iterBind.refresh(-1);
  }

  /**
   * This method refreshes the specified table iterator (only) - as taken from the passed in binding container.
   * 
   * @param iteratorName The name of the table iterator to refresh.
   * @param dcBindings The binding container.
   */
  public static void refreshIterator (String iteratorName, DCBindingContainer dcBindings) 
  {
    // This throws NullPointerException when the name is not bound in the container.
    DCIteratorBinding iterBind = (DCIteratorBinding) dcBindings.get(iteratorName);
    iterBind.executeQuery();
    iterBind.refresh(-1);
  }
  
  /**
   * This method invokes refresh on the specified iterator. 
   * This method is separate from the above refreshIterator(String), as when this 
   * refreshIterator(String) is called the binding container is first refreshed.
   * The refresh on binding container should not be done each time.
   * 
   * @param iteratorName The name of the table iterator to refresh.
   */
  public static void refreshIteratorOnly(String iteratorName)
  {
    DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent()
                                                                       .getCurrentBindingsEntry();

    DCIteratorBinding iterBind = (DCIteratorBinding) dcBindings.get(iteratorName);
    iterBind.executeQuery();
    iterBind.refresh(-1);
  }
  
  
  /**
   * This method returns the size of the iterator (to see if there is any data).
   * 
   * @param iteratorName The name of the table iterator to check.
   * @return the estimated row count, or -1 if the iterator is not found
   */
  public static long getIteratorSize(String iteratorName)
  {
    // No container refresh is done, so the count reflects the iterator's last query.
    DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent()
                                                                       .getCurrentBindingsEntry();
    DCIteratorBinding iterBind = (DCIteratorBinding) dcBindings.get(iteratorName);
    if (iterBind != null)
    {
      return iterBind.getEstimatedRowCount();
    }
    // Returns -1 when the iterator is missing and 0 when it is empty, so callers can tell the two
    // cases apart.
    return -1;
  }

  
  /**
   * This method shows the specified error message in the specified popup dialog.
   * 
   * @param popup The popup to use.
   * @param errorMsg The output field containing the error message to use.
   * @param msg The error message to show.
   */
  public static void showErrorPopup (RichPopup popup, RichOutputFormatted errorMsg, 
                                     String msg)
  {
    if (popup == null || errorMsg == null)
    {
      return;
    }
    
    RichPopup.PopupHints ph = new RichPopup.PopupHints();
    // The message is set before show so that the popup opens with the new text.
    errorMsg.setValue(msg);
    popup.show(ph);

    // Call addPartialTarget to force ADF to refresh
    AdfUtil.addPartialTarget(popup);
  }
  

  public static String getOMSPerlPath()
  {
    return AmBrUtil.getOMSPerlPath();
  }
  

    /**
     * This method refreshes the context pane on the right side of target-oriented pages.
     * @param target         the target name.
     * @param type           the target type.
     */
    public static void refreshContextPane(String target, String type)
    {
       //reset the target data stale . the getTargetData method will re-fetch data in page refreshing        
       TargetData.setTargetDataStale();
        
       // The inter-page params are updated before refreshPage so that the rebuilt page reads the
       // new target and type.
       AdfUiUtils.updateIpmBeanParams(target, type);
        
       refreshPage();
    }


    /**
     * This method is used to update the inter-page params.
     * @param targetName         the target name.
     * @param targetType     the target type.
     */
    public static void  updateIpmBeanParams(String targetName, String targetType)
    {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = ipmBean.getParams();
        // When the bean holds no map yet, a fresh one is created and then stored with setParams.
        if(null == params)
            params = new HashMap();

        params.put("target",targetName);
        params.put("type",targetType);
        ipmBean.setParams(params);
    }


    /**
     * This method is used to refresh current page
     */
    public static void refreshPage()
    {
       FacesContext fc = FacesContext.getCurrentInstance();                        
       String refreshpage = fc.getViewRoot().getViewId();
       ViewHandler ViewH = fc.getApplication().getViewHandler();
       UIViewRoot UIV = ViewH.createView(fc,refreshpage);
       UIV.setViewId(refreshpage);
       fc.setViewRoot(UIV);
       fc.renderResponse();         
    }
    
    /**
     * This method gets the DashboardTimeControl bean instance from UI and saves it in the session bean.
     */
    public static void saveDashboardTimeControlBean()
    {
      FacesContext facesContext = AdfUtil.facesContext();
      Application app = facesContext.getApplication();
      ExpressionFactory elFactory = app.getExpressionFactory();
      ELContext elContext = facesContext.getELContext();
      ValueExpression valueExp = 
          elFactory.createValueExpression(elContext, "#{viewScope.dashboardTimeControl}", Object.class);
      Object dtc = valueExp.getValue(elContext);
      if (dtc != null) 
      {
        AmSessionBean sessionBean = (AmSessionBean) AdfUtil.resolveVariable("am_br_sessionBean");
               
        if(sessionBean!=null)
        {
          sessionBean.setDashboardTimeControlBean(dtc);
        }
      }
    }
    
    /**
     * This method, before drilldown to target-specific pages, disables the auto refresh.
     */
    public static void disableAutoRefresh()
    {
      AmSessionBean sessionBean = 
          (AmSessionBean) AdfUtil.resolveVariable("am_br_sessionBean");
      
      if (sessionBean == null) 
      {
        return;
      }
      
      Object dtc = sessionBean.getDashboardTimeControlBean();
      if (dtc != null) 
      {
        try 
        {
          Class dtcClass = dtc.getClass();
          // getDeclaredMethod only finds methods declared on the runtime class itself, not
          // inherited ones. In that case NoSuchMethodException is caught below.
          Method getAutoRefreshMethod = dtcClass.getDeclaredMethod("getAutoRefresh");
          String curAutoRefVal = (String) getAutoRefreshMethod.invoke(dtc);
          // Save.
          sessionBean.setAutoRefreshValue(curAutoRefVal);
          if(!SDKUtil.isEmpty(curAutoRefVal) && !"-1".equals(curAutoRefVal))
          {
            Method setAutoRefreshMethod = dtcClass.getDeclaredMethod("setAutoRefresh", String.class);
            // Writing "-1" turns auto refresh off while a target-specific page is shown.
            setAutoRefreshMethod.invoke(dtc, "-1");
            updateAutoRefreshControlUi();
          }
        } 
        catch (Exception e) 
        {
          // Every reflection failure is logged only at fine level and swallowed, so the drilldown
          // carries on with auto refresh left unchanged.
          m_logger.fine("Error invoking DashboardTimeControl get/set AutoRefresh methods: " + e.getMessage(), e);
        }
      }
    }
    
    /**
     * This method is used to restore (back to the dashboard page) the auto refresh 
     * value to the value before drilldown to target-specific pages happened.
     */
    public static void restoreAutoRefresh()
    {
      AmSessionBean sessionBean = 
                    (AmSessionBean) AdfUtil.resolveVariable("am_br_sessionBean");
        
      if (sessionBean == null) 
      {
        return;
      }
      
      Object dtc = sessionBean.getDashboardTimeControlBean();
      if (dtc != null) 
      {
        try
        {
          String previousAutoRefVal = sessionBean.getAutoRefreshValue();
              
          // The condition matches the one in disableAutoRefresh. Only a value that was actually
          // replaced there gets written back.
          if(!SDKUtil.isEmpty(previousAutoRefVal) && !"-1".equals(previousAutoRefVal))
          {
            Class dtcClass = dtc.getClass();

            Method setAutoRefreshMethod = dtcClass.getDeclaredMethod("setAutoRefresh", String.class);
            setAutoRefreshMethod.invoke(dtc, previousAutoRefVal);
            updateAutoRefreshControlUi();
          }
        } 
        catch(Exception e)
        {
          m_logger.fine("Error invoking DashboardTimeControl get/set AutoRefresh methods: " + e.getMessage(), e);
        }
      }
    }
    
    private static void updateAutoRefreshControlUi()
    {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      UIViewRoot vRoot = facesContext.getViewRoot();
      
      // Partially refresh the auto-refresh control component
      UIXComponent comp = (UIXComponent) vRoot.findComponent("emT:vd:pglvd1");
      if (comp != null) 
      {
        RequestContext.getCurrentInstance().addPartialTarget(comp);
      }

    }

    // Helper methods for command processing.

    public static String getDrillDownCommandFromInterPageMessageBean()
    {
      return (String) AdfUtil.evaluateExpression("#{sdk_ipmbean.params.command}", String.class);
    }

    /**
     * Get the drilldown command from the following places, in the displayed order:
     * 1. InterPageMessageBean (the most common case)
     * 2. Current request parameters (bookmark case)
     * 3. Am Session
     *
     * @return drilldown command string, null if not found
     */
    public static String getDrillDownCommand(HttpServletRequest request)
    {
      String command = getDrillDownCommandFromInterPageMessageBean();
      if (!AmBrUtil.isEmpty(command))
      {
        return command;
      }

      // The request parameter is the fallback for bookmarks, where the inter-page bean carries no
      // command.
      command = request.getParameter("command");
      if (!AmBrUtil.isEmpty(command))
      {
        return command;
      }

      // The last fallback is the session bean. The result may still be null or empty.
      AmSessionBean amSessionBean = (AmSessionBean) AdfUtil.evaluateExpression("#{sessionScope.am_br_sessionBean}",
                                                                                AmSessionBean.class);

      if (amSessionBean != null)
      {
        command = amSessionBean.getDrillDownCommand();
      }

      return command;
    }

    /**
     * oracle.adf.view.rich.monitoring.UserActivityInfo is in request when page view is refreshed after last page view inside dashboard, but
     * oracle.adf.view.rich.monitoring.UserActivityInfo is not in the request from a user clicking any bookmark
     *
     * @param request 
     * @return return true if it is link click, false if otherwise
     */
    public static boolean isLinkClick(HttpServletRequest request)
    {
      Map<String, String[]> queryMap = request.getParameterMap();
      // Only the "UserActivityInfo" parameter is examined. Returns true only when its first value
      // mentions "RichCommandLink".
      for (Iterator iter = queryMap.entrySet().iterator(); iter.hasNext();)
      {
        Map.Entry entry = (Map.Entry) iter.next();
        String key = (String) entry.getKey();
        Object value = entry.getValue();

        if (value == null)
        {
          continue;
        }

        if ("oracle.adf.view.rich.monitoring.UserActivityInfo".equals(key))
        {
          String activity = getValueFromObject(value);
          if (activity != null)
          {
            return activity.contains("RichCommandLink");
          }
        }
      }
      return false;
    }

    /**
     * This method gets one String value from the passed in Object. If the Object is not a String or String[], return null
     *
     * @param value Object to get value from
     * @return String value of the passed in Object
     */
    private static String getValueFromObject(Object value)
    {
      String stringValue = null;
      if (value != null)
      {
        if (value instanceof String)
        {
          stringValue = (String) value;
        }

        else if (value instanceof String[])
        {
          String[] values = (String[]) value;
          if ((values != null) && (values.length > 0))
          {
            stringValue = values[0];
          }
        }
      }

      return stringValue;
    }


    /**
    * get drill down command from the request menu event attribute
    * @param request HttpServletRequest
    * @return drill down command
    */
    public static String getCommandFromMenuEvent(HttpServletRequest   request)
    {
      // This copies the menu id collection into an array. The chain below indexes slots 0 to 6, so
      // the collection must hold at least seven ids, or ArrayIndexOutOfBoundsException is thrown.
      String[] m_menuCommands = new String[AmTargetNavigationMenuCommand.s_drilldownMenuIds.size()];
      AmTargetNavigationMenuCommand.s_drilldownMenuIds.toArray(m_menuCommands);

      String command  = null;     
      Map<String, String[]> queryMap = AdfUiUtils.getParameterMapFromRequest(request);
      for (Iterator iter = queryMap.entrySet().iterator(); iter.hasNext(); )
      {
        Map.Entry entry = (Map.Entry) iter.next();
        String key = (String) entry.getKey();
        Object value = entry.getValue();
        if (value == null)
            continue;

        if ("event".equals(key))
        {
            String menuItem = getValueFromObject(value);
            if(menuItem!=null && menuItem.contains(":"))
                menuItem = menuItem.substring(menuItem.lastIndexOf(":")+1);
             
            // An id matching none of the seven slots leaves the command null.
            if(m_menuCommands[0].equals(menuItem))
            command = DrillDownPage.ProtectedDb.toString();
            else
            if(m_menuCommands[1].equals(menuItem))
            command = DrillDownPage.StorageLoc.toString();
            else
            if(m_menuCommands[2].equals(menuItem))
            command = DrillDownPage.ProtectionPolicies.toString();
            else
            if(m_menuCommands[3].equals(menuItem))
            command = DrillDownPage.MediaManager.toString();
            else
            if(m_menuCommands[4].equals(menuItem))
            command = DrillDownPage.CopyToTapeJob.toString();
            else
            if(m_menuCommands[5].equals(menuItem))
            command = DrillDownPage.ConfigureReplication.toString();
            else
            if(m_menuCommands[6].equals(menuItem))
            command = DrillDownPage.StartupShutdown.toString();
            
            // Only the first "event" entry is examined.
            break;
        }
      }

      return  command;
    }
    
    
    public static String getCommandFromRefreshEvent(HttpServletRequest   request)
    {

      String command  = null;
      boolean isRefresh = false;
      Map<String, String[]> queryMap = request.getParameterMap();
      for (Iterator iter = queryMap.entrySet().iterator(); iter.hasNext(); )
      {
        Map.Entry entry = (Map.Entry) iter.next();
        String key = (String) entry.getKey();
        Object value = entry.getValue();
        if (value == null)
            continue;
        
        // A command is returned only when the refresh event parameter is also present, whatever
        // order the entries come in.
        if ("event.emT:ch_st_ind_tgt".equals(key))
        {
            isRefresh = true;
        }
        else
        if("command".equals(key))
        {
            command = getValueFromObject(value);
        }
      }

      
      return (isRefresh?command:null);
    }
    
    public static Map<String, String[]> getParameterMapFromRequest(HttpServletRequest   request)
    {
        Map<String, String[]> paramsMap  = null;
        // For a GET request, the raw query string is parsed, so only the first value of each name
        // is kept. For other methods, the container's map is used.
        boolean is_GET_Request = request.getMethod().equalsIgnoreCase("GET");
        if (is_GET_Request)
           paramsMap = AdfUiUtils.convertQueryStringToMap(request.getQueryString());
        else
           paramsMap = request.getParameterMap();
        return paramsMap; 
    }
    
    /**
     * Converts a query string to a parameter map. Only the first occurrence of a
     * parameter is kept, and its value is not split.
     * 
     * <hr>
     * <b>Input</b>:
     * <pre>
     *    name1=val1&name2=val2&name3=val3.1,val3.2,val3.3       
     * </pre>
     * <b>Output</b> enclosed inside {} - 
     * 
     * <pre>
     *     {{name1 -> [val1]}, {name2 -> [val2]}, {name3 -> [val3.1,val3.2,val3.3]}}
     * </pre>
     * <hr> 
     * 
     * @param  queryString  
     * @return a map of parameters in the input query string, if any, may be empty
     */
    private static Map<String, String[]> convertQueryStringToMap(String queryString)
    {
        Map<String, String[]> query_pairs = new HashMap<String, String[]>();
        if (!AmBrUtil.isEmpty(queryString))
        {
          try
          {
            String[] nvPairs = queryString.split("&");
            for(String nv : nvPairs)
            {
                int idx = nv.indexOf("=");
                // A pair with no "=", or with "=" at index 0, is used whole and undecoded as the
                // key. For example, "flag" gives the key "flag" with a null value.
                String key = (idx>0 ? URLDecoder.decode(nv.substring(0, idx), "UTF-8") : nv);
            
                // A repeated name keeps its first value. For example, "a=1&a=2" gives a -> [1].
                if (!query_pairs.containsKey(key))
                {
                // for now using only first value for a given parameter
                  String value = (idx>0 && nv.length()> (idx+1) ? URLDecoder.decode(nv.substring(idx + 1), "UTF-8") : null);
                  String[] values = new String[1];
                  values[0] = value;
                  query_pairs.put(key, values);
                }
            }
          }
          catch(Exception e)
          {
            m_logger.severe("convertQueryStringToMap: query string parsing failed.", e);  
          }
        }
        return query_pairs;
      }
    
    
    
  /**
   * get drill down command from URL query string 
   * @param request HttpServletRequest
   * @return drill down command
   */
  public static String getCommandFromBookmark(HttpServletRequest request)
  {
    Map<String, String[]> queryMap = AdfUiUtils.convertQueryStringToMap(request.getQueryString());
    String command = null;
    boolean userActivityInfoFound = false;
    
    for (Iterator iter = queryMap.entrySet().iterator(); iter.hasNext();)
    {
      Map.Entry entry = (Map.Entry) iter.next();
      String key = (String) entry.getKey();
      Object value = entry.getValue();
      if (value == null)
        continue;

      if ("command".equals(key))
      {
        command = getValueFromObject(value);
      }
      /**
       * oracle.adf.view.rich.monitoring.UserActivityInfo is not in the request when user click on a drill down bookmark
       * oracle.adf.view.rich.monitoring.UserActivityInfo is in request having previous page visiting information when user
       * click on a section link i.e. 'Configure Replication' etc. inside drill-down page
       */
      else if ("oracle.adf.view.rich.monitoring.UserActivityInfo".equals(key))
      {
        userActivityInfoFound = true;
      }
    }

    // When UserActivityInfo is present, the request comes from a link inside a page rather than a
    // bookmark, so the command is ignored.
    if (userActivityInfoFound)
    {
      return null;
    }
    return command;
  }
}
