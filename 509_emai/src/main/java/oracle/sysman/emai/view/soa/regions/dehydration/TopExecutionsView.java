package oracle.sysman.emai.view.soa.regions.dehydration;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.dehydration.SQL;

import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * Backing bean for the SoaTopExecutions dashboard report fragment.
 * 
 */
public final class TopExecutionsView extends EMNavigationMenuCommand {
  public static final String BEAN_NAME =
    "pageFlowScope.emai_view_soa_regions_dehydration_TopExecutionsView";

  private static Logger s_log = Logger.getLogger(TopExecutionsView.class);

  /**
   * Tab shown first, before any disclosure event has named another.
   */
  private String _currentTab = "topWaitEvents";

  // constants to set the DB parameters for creating URL for actionlink from SOA
  private static final String TARGET_NAME = "target";
  private static final String TARGET_TYPE = "type";
  private static final String SQL_ID = "sql_id";
  private static final String REFRESH_CHOICE = "refreshChoice";
  private static final String PLAN_HASHVALUE = "planHashValue";
  private static final String EM_DBNAME = "emDbName";
  private static final String EM_DBTYPE = "emDbType";
  private static final String START_TIME = "startTime";
  private static final String END_TIME = "endTime";
  private static final String LEFT_EDGE = "leftEdge";
  private static final String RIGHT_EDGE = "rightEdge";
  private static final String PAGE_NUM = "pageNum";
  private static final String EVENT = "event";

  private String dbTgtName;
  private String dbTgtType;
  private String selectedSQLID;
  private String jvmdTargetName;
  private String jvmdTargetType;
  
  // constants for creating DB URL
  private static final String SOA_DB_DO_LOAD = "doLoad";
  private static final String SOA_DBPAGE_NUM = "1";
  private static final String DEFAULT_STRT_TIME = "-1";
  private static final String DEFAULT_END_TIME = "-1";
    
    
  private SQL selectedRow;

  public TopExecutionsView() {
  }

  public String getSelectedTab() {
    return _currentTab;
  }

  public void setSelectedTab(String currentTab) {
    // A null tab is ignored so the current tab never becomes null.
    if (currentTab != null) {
      this._currentTab = currentTab;
    }
  }

  // Get the SOA target name and type to get DB URLs within action listeners
  public void setSelectedRow(SQL rowData) {
    if (rowData != null) {
      this.dbTgtName = rowData.getDbTargetName();
      this.dbTgtType = rowData.getDbTargetType();
      this.selectedSQLID = rowData.getQueryId();
      this.jvmdTargetName = rowData.getJvmdTargetName();
      this.jvmdTargetType = rowData.getJvmdTargetType();
    }

  }

  /**
   * Listener class that is called once a non active tab in the dashboard
   * fragment is clicked
   * 
   * @param event
   */
  public void tabSelected(DisclosureEvent event) {

    // get the current disclosure component and id
    UIXShowDetail comp = (UIXShowDetail) event.getComponent();
    UIComponent src = event.getComponent();
    String srcId = (String) src.getAttributes().get("id");

    // If the event is expanded
    if (event.isExpanded()) {
      FacesContext context = FacesContext.getCurrentInstance();
      String currId = comp.getClientId(context);
      // The tab id is the last segment of the client id after the final colon, e.g.
      // "r1:0:topWaitEvents" gives "topWaitEvents"; with no colon the whole id is kept.
      this._currentTab = currId.substring(currId.lastIndexOf(":") + 1); // eg: topWaitEvents

      // disclose this panel
      comp.setDisclosed(true);
      // Runs after the line above, so a non-null component "id" attribute overwrites the tab taken
      // from the client id; a null id leaves that value in place.
      setSelectedTab (srcId);
    }

    else {
      comp.setDisclosed(false);
    }
  }

  /**
   * Method used by the datatable to generate the url to the SOA DB page for
   * each action link outputText
   */
  public String getDbSqlPageUrl() {
    String dbSqlPageUrl = null;

    // Any failure while building the link is logged and null is returned, so the page renders
    // without a URL rather than failing.
    try {

      // Map that will hold all the parameters for the url
      Map urlMap = new HashMap();
      String returnUrl = null;

      urlMap.put(TARGET_NAME, this.dbTgtName);
      urlMap.put(TARGET_TYPE, this.dbTgtType);
      urlMap.put(SQL_ID, this.selectedSQLID);
      // Fixed parameters for the DB SQL detail page: manual refresh, zero edges, no plan hash,
      // first page, and the load event.
      urlMap.put(REFRESH_CHOICE, "RT_MAN");
      urlMap.put(LEFT_EDGE, "0");
      urlMap.put(RIGHT_EDGE, "0");
      urlMap.put(PLAN_HASHVALUE, "n/a");
      urlMap.put(PAGE_NUM, SOA_DBPAGE_NUM);
      urlMap.put(EVENT, SOA_DB_DO_LOAD);

      // Get the external context and retrieve the servlet context from it
      FacesContext fContext = FacesContext.getCurrentInstance();
      ServletContext context =
        (ServletContext) fContext.getExternalContext().getContext();

      // Get the  DB SQL page url
      dbSqlPageUrl = getEMContextUrl(context, 
                                   "/database/instance/sqlDetail", 
                                   false,
                                   urlMap);

      if (s_log.isFinestEnabled())
        s_log.finest (" DB url is " + dbSqlPageUrl);

    } catch (Exception e) {
      s_log.severe("Exception while navigating to DB page URL", new Object[0]);

    }

    return dbSqlPageUrl;
  }


  /**
   * Method used by the datatable to generate the url to the SOA JVMD page for
   * each action link outputText
   */
  public String getJvmdPageUrl(){
      String jvmdPageUrl = null;
      
      try {

            // Map that will hold all the parameters for the url
            Map urlMap = new HashMap();

            // Get parameters applicable for the URL

            urlMap.put(TARGET_NAME, this.jvmdTargetName);
            urlMap.put(TARGET_TYPE, this.jvmdTargetType);
            urlMap.put(EM_DBNAME, this.dbTgtName);
            urlMap.put(EM_DBTYPE, this.dbTgtType);
            urlMap.put(SQL_ID, this.selectedSQLID);
            // Both times are "-1", the default start and end value passed to the JVMD page.
            urlMap.put(START_TIME, DEFAULT_STRT_TIME);
            urlMap.put(END_TIME, DEFAULT_END_TIME);

            // Get the external context and retrieve the servlet context from it
            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletContext context =
              (ServletContext) fContext.getExternalContext().getContext();

            // Get the  JVMD page url

            jvmdPageUrl = getEMContextUrl(context, 
                                         "e2e/ad4j/wlsPoolActivityMonitor", 
                                         true, 
                                         urlMap);

            if (s_log.isFinestEnabled()) 
              s_log.finest ( " JVMD url is " + jvmdPageUrl);

      }
      catch(Exception e){
            s_log.severe("Exception while navigating to JVM page URL"
              + e.getMessage(), new Object[0]);          
      }
      
      return jvmdPageUrl;     
  }

  /**
   * This method uses the URLGenerator to create the client URL to
   * JVMD/DB pages
   * 
   * @param context ServletContext The servlet context
   * @param path String The path of the intended URL
   * @param facesServlet boolean If the page is a faces servlet
   * @param properties Map A Map of name-value pairs
   * @return String Returns the URL
   */
  private String getEMContextUrl(ServletContext context, 
                               String path, 
                               boolean facesServlet,
                               Map properties) {
    //create the URL traversing the path..
    URLGenerator urlGenerator = URLGenerator.create(path);
    // Only faces pages need the servlet name set; otherwise the generator's default servlet is
    // used.
    if (facesServlet) {
      urlGenerator.setServletName("FACES");
    }
    //create a URL
    String url = urlGenerator.getURL(context, null, properties);
    return url;
  }

}
