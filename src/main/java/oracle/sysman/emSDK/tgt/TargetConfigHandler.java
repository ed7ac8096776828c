package oracle.sysman.emSDK.tgt;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * This class is the default implementation of a target config handler.
 * It is used in targetAdd.jsp to get add URL which is the configuration page 
 * from respective TargetConfigHandler.
 */
public class TargetConfigHandler 
{
  /**
   * The configuration monitoring page
   */
  private static String CONFIG_PAGE = "core-groups-monitoringConfiguration";

  /**
   * The delete target page
   */
  private static String DELETE_PAGE = "admin/rep/emdConfig/targetDelete";

  /**
   * Document page fragment name
   */
  private static String DOC_PAGE = "targets/config/readme";

  
  /**
   * Just a var to store doc name. It will not be saved 
   */
  private String m_docName = null;

  /**
   * Indicates whether the presence of this config handler object will cause homepage
   * to use "SimpleConfiguration" unless autoconfig is registered.
   */
  private boolean m_useHomePage = true; 

  /**
   * Indicates whether adding target is disabled
   */
  private boolean m_disableAdd = false;

  /**
   * Indicates whether target registering an entry from this config handler is disabled
   */
  private boolean m_disableModify = false;

  /**
   * Indicates whether delete target functionality for an entry from this config handler is disabled
   */
  private boolean m_disableDelete = false;

  /**
   * Allow Create Like.
   */
  private boolean m_allowCreateLike = false;



  /**
   * Creates a new instance of TargetConfigHandler with all the config
   * functionality enabled, also config documentation page is enabled.
   */
  public TargetConfigHandler()
  {
  }

  /**
   * Creates a new instance of TargetConfigHandler with all the config
   * functionality enabled, also config homepage is enabled
   * @param useHomePage indicates whether the presence of config handler object will cause homepage
   * to use "SimpleConfiguration" unless autoconfig is registered.
   */
  public TargetConfigHandler(boolean useHomePage)
  {
    // useHomePage is passed through and the doc name is null; add, modify and delete stay enabled.
    this(useHomePage, false, false, false, null);
  }

  /**
   * Creates a new instance of TargetConfigHandler with all the config
   * functionality enabled, also config documentation page is enabled
   * @param docName the doc name which user could provide to this object as a parameter 
   */
  public TargetConfigHandler(String docName)
  {
    // This form sets useHomePage to false, unlike the no-arg constructor, which keeps the default
    // of true.
    this(false, false, false, false, docName);
  }

  /**
   * Creates a new instance of targetconfighandler. 
   * @param useHomePage indicates whether the presence of config handler object will cause homepage
   * to use "SimpleConfiguration" unless autoconfig is registered
   * @param allowCreateLike indicates whether Create Like is supported
   */
  public TargetConfigHandler(boolean useHomePage,boolean allowCreateLike )
  {
    // Create Like is enabled only through the six-argument constructor.
    this(useHomePage,false,false,false,null,allowCreateLike);
  }

  /**
   * Creates a new instance of TargetConfigHandler with all the config
   * functionality enabled, also config homepage is enabled
   * @param useHomePage indicates whether the presence of config handler object will cause homepage
   * to use "SimpleConfiguration" unless autoconfig is registered.
   * @param disableAdd indicates whether adding target is disabled
   * @param disableModify indicates whether upadating target is disabled
   * @param disableDelete indicates whether deleting target is disabled
   */
  public TargetConfigHandler(boolean useHomePage, boolean disableAdd, boolean disableModify, boolean disableDelete)
  {
    // Create Like stays false here because the five-argument constructor does not set it.
    this(useHomePage, disableAdd, disableModify, disableDelete, null);
  }


  /**
   * Creates a new instance of TargetConfigHandler with all the config
   * functionality enabled, also config homepage is enabled
   * @param useHomePage indicates whether the presence of config handler object will cause homepage
   * to use "SimpleConfiguration" unless autoconfig is registered.
   * @param disableAdd indicates whether adding target is disabled
   * @param disableModify indicates whether upadating target is disabled
   * @param disableDelete indicates whether deleting target is disabled
   * @param docName the doc name which user could provide to this object as a parameter 
   */
  public TargetConfigHandler(boolean useHomePage, boolean disableAdd, boolean disableModify, boolean disableDelete, String docName)
  {
    // m_allowCreateLike is left at its default of false.
    this.m_useHomePage = useHomePage;
    this.m_disableAdd = disableAdd;
    this.m_disableModify = disableModify;
    this.m_disableDelete = disableDelete;
    this.m_docName = docName;
  }

  /**
   * Creates a new instance of TargetConfigHandler with all the config
   * functionality enabled, also config homepage is enabled
   * @param useHomePage indicates whether the presence of config handler object will cause homepage
   * to use "SimpleConfiguration" unless autoconfig is registered.
   * @param disableAdd indicates whether adding target is disabled
   * @param disableModify indicates whether upadating target is disabled
   * @param disableDelete indicates whether deleting target is disabled
   * @param docName the doc name which user could provide to this object as a parameter 
   * @param allowCreateLike indicates whether create like is supported
   */
  public TargetConfigHandler(boolean useHomePage, boolean disableAdd, boolean disableModify, boolean disableDelete, String docName,boolean allowCreateLike )
  {
    this.m_useHomePage = useHomePage;
    this.m_disableAdd = disableAdd;
    this.m_disableModify = disableModify;
    this.m_disableDelete = disableDelete;
    this.m_docName = docName;
    this.m_allowCreateLike =allowCreateLike;
  }

  /**
   * Checks whether homepage is enabled
   */
  public boolean useHostPage()
  {
    // Despite the method name, this returns the useHomePage flag.
    return m_useHomePage; 
  }

  /**
   * If returns true then it means add is not allowed.
   */
  public boolean disableAdd()
  {
    return m_disableAdd;
  }

  /**
   * Returns true when modifying an entry from this handler is disabled.
   */
  public boolean disableModify()
  {
    return m_disableModify;
  }

  /**
   * Returns true when deleting a target is disabled; setDisableDelete can change it after
   * construction.
   */
  public boolean disableDelete()
  {
    return m_disableDelete;
  }

  public void setDisableDelete(boolean disableDelete)
  {
    this.m_disableDelete = disableDelete;
  }

  /**
   * Registers a doc fragement under private var m_docName.
   * @param docName the doc name which user could provide to this object as a parameter
   */
  public void setDocName(String docName)
  {
    m_docName = docName;
  }

  /**
   * Gets the doc fragement from private var m_docName.
   */
  public String getDocName()
  {
    return m_docName;
  }


  /**
   * Gets the document page fragment name.
   */
  public String getDocPageName()
  {
     // The page is the same for every instance; m_docName does not affect it.
     return DOC_PAGE;
  }
  
 /**
  * Indicates whether the presence of this config handler object shows the "Create Like" menu amoung the other menus
  */ 
  public boolean allowCreateLike()
  {
     return m_allowCreateLike ;
  }


  /**
   * Gets the configuration URL for adding a target type through left nav tree.
   * This method uses the feature to get the proper extended URL from
   * ConfigHandlerManager object which is registered for a particular target type. Overriding
   * this method lets configration handler to send the proper context string 
   * for a sub-tab (in configuration page) and input auth information
   * for configuration handler
   * @param context the servlet context
   * @param request the servlet request
   * @param properties input to configuration handler
   * @return a string URL which launches the config page given as a parameter in configuration handler object 
   */
  public String getAddURL(ServletContext context, ServletRequest request, Map properties)
  {
    // The cast fails with ClassCastException for a non-HTTP request, although req is not used
    // afterward.
    HttpServletRequest req = (HttpServletRequest)request;

    // The faces servlet path is used, so the config page is routed through the faces servlet
    // rather than the console servlet, unlike delete.
    String add_page_url =  URLUtil.getURL(EMServletUtil.getFacesServletPath(context)
            + "/" + CONFIG_PAGE, properties, null, true);
    return add_page_url;
  }

  /**
   * Gets the configuration URL for modifying a target type through left nav tree.
   * This method uses the feature to get the proper extended URL from
   * ConfigHandlerManager object which is registered for a particular target type. Overriding
   * this method lets configration handler to send the proper context string 
   * for a sub-tab (in configuration page) and input auth information
   * for configuration handler
   * @param context the servlet context
   * @param request the servlet request
   * @param properties the target properties
   * @return a string URL to the config page 
   */
  public String getModifyURL(ServletContext context, ServletRequest request, Map properties)
  {
    HttpServletRequest req = (HttpServletRequest)request;

  
    // Modify goes to the same configuration page as add; the two differ only in the properties the
    // caller passes.
    String modify_page_url = URLUtil.getURL(EMServletUtil.getFacesServletPath(context)
            + "/" + CONFIG_PAGE, properties, null, true);
    return modify_page_url;    
  }

 /**
  * Not used 
  */
  public String getCreateLikeURL(ServletContext context, ServletRequest request, Map properties)
  {
     // The default returns null, and subclasses that support Create Like override it.
     return null;
  }

  /**
   * Gets the configuration URL for delete a target type through left nav tree.
   * Present delete target page is Admin page, but this method is used to delete target.
   * This method is also used in target configuration handler. Overriding this method
   * lets configration handler to send the proper context string 
   * for a sub-tab (in configuration page) and input auth information
   * for configuration handler
   * @param context the servlet context
   * @param request the servlet request
   * @param properties input to configuration handler
   * @return a string URL which launches target delete page.
   */
  public String getDeleteURL(ServletContext context, ServletRequest request, Map properties)
  {

    HttpServletRequest req = (HttpServletRequest)request;
    // Delete goes to the console servlet path, not the faces path that add and modify use.
    String delete_page = EMServletUtil.getConsoleServletPath(context) + "/" + DELETE_PAGE;

    String delete_page_url =  URLUtil.getURL(delete_page,properties, null, true);
    return delete_page_url;
  }

  /**
   * Gets the dashboard URL for launching a target.
   * This method uses the feature to get the proper extended URL from
   * ConfigHandlerManager object which is registered for a particular target type. Overriding
   * this method lets configration handler to send the proper context string 
   * for a sub-tab (in configuration page) and input auth information
   * for configuration handler to display the specific dashboard.
   * @param context the servlet context
   * @param request the servlet request
   * @param properties input to configuration handler
   * @return a string URL which launches the dashboard given as a parameter in configuration handler object 
   */
  public String getLaunchDashboardURL(ServletContext context, ServletRequest request, Map properties)
  {
    HttpServletRequest req = (HttpServletRequest)request;
    // The dashboard path is fixed to the system dashboard whatever target type is involved.
    String launch_dbp_url =  URLUtil.getURL(EMServletUtil.getConsoleServletPath(context)
            + "/target/system/systemDashboard", properties, null, true);
    return launch_dbp_url;
  }

  /**
   * Gets the delete confirmation data which is used for setting title and message.
   * @param context the servlet context
   * @param request the servlet request
   * @param properties input to configuration handler
   * @return A confirmation data which consists of title and message
   */
  public Map getDeleteConfirmationData(ServletContext context, ServletRequest request, Map properties)
  {
    // properties must hold "target" and "type"; a null map throws, and missing keys give nulls in
    // the message.
    String targetName = (String)properties.get("target");
    String targetType = (String)properties.get("type");

    HttpServletRequest req = (HttpServletRequest)request;
    ResourceBundle resourceBundle =  
    NLSUtil.getBundle("oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg", req);


    String localizedType = TargetMetricUtil.getLocalizedTargetTypeLabel(req, targetType);
 
    // DEL_TGT is filled with the target name as {0} and the localized type label as {1}.
    String question = MessageFormat.format(resourceBundle.getString("DEL_TGT"), 
		                           new Object[]{targetName, localizedType});

    /* set all labels and descriptions */ 
    ConfirmationData confirmationData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
		         "oracle.sysman.eml.admin.rep.emdConfig.EmdConfigMsg", "DEL_TGT", null, NLSUtil.getClientLocale());
    // The question text is formatted here and set on the data directly.
    confirmationData.setQuestionText(question);


    // The keys CONFIRMATIONDATA and ACTIONHANDLER are what callers read from the returned map.
    Map deleteConfirmData = new HashMap();
    deleteConfirmData.put("CONFIRMATIONDATA", confirmationData);
    deleteConfirmData.put("ACTIONHANDLER", "defaultRemoveTarget_ConfirmationHandler");

    return deleteConfirmData;
  }


  /**
   * Gets the error string if validation before delete fails.
   * The default implementation reports no error.
   * @param context the servlet context
   * @param request the servlet request
   * @param properties the properties map
   * @return a string representing error message
   */
  public String beforeDeleteValidation(ServletContext context, ServletRequest request, Map properties) {

     // A null result means validation passed; subclasses return a message to block the delete.
     String errorMsg = null;

    return errorMsg;
  }

}
