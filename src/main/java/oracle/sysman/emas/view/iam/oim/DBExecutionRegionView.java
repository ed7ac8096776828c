package oracle.sysman.emas.view.iam.oim;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emas.model.iam.oim.DBExecutionRegionModel;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * View of DB Execution Region. Fetches the SQL identifier for the
 * selected SQL and prepares the DB SQL details page URL
 *
 */
public class DBExecutionRegionView extends Object 
{

    /**
     * Page flow scope key under which this view is registered; pages must use the same string to
     * reach this instance.
     */
    public static final String BEAN_NAME = "pageFlowScope." + "emas_view_iam_oim_DBExecutionRegionView";

    private static Logger s_log = Logger.getLogger(DBExecutionRegionView.class);
    
    /**
     * Preprocessing task before OIM DB Execution Page is actually rendered.
     * Sets the title of page and selects appropriate facet to render
     * @param targetName OIM cluster target name
     * @param dbTargetName OIM DB target name
     * @param dbSchemaName OIM DB Schema name
     */
    public String dbExecutionPreTask(Object targetName, Object dbTargetName, Object dbSchemaName) {
        // Get resource bundle - OIMMsg
        String regtionTitle = null;
        final String msgBundleName = "oracle.sysman.emas.rsc.iam.OIMMsg";
        ResourceBundle oimRB =
            ProxyUtil.getBundle(msgBundleName, EMExecutionContext.getExecutionContext().getLocale());
        
        // Are configurations present ?
        if (targetName == null || targetName.toString().trim().equals(""))
        {
            // With no target configured, the raw bundle text is used as the title without
            // MessageFormat, so any placeholders in it appear unfilled.
            regtionTitle = oimRB.getString("EXECUTION");
            RegionUtil.setRegionTitle(regtionTitle);
            return "dbExecutionNotConf";
        }
        
        // formatting require argument info into strings
        regtionTitle= oimRB.getString("EXECUTION");
        // Placeholder {0} receives the cluster target name and {1} the localized label of the OIM
        // cluster target type.
        regtionTitle =
                MessageFormat.format(regtionTitle, targetName, TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_oim_cluster"));
        RegionUtil.setRegionTitle(regtionTitle);
        // Only the target name is null-checked; a null dbTargetName or dbSchemaName here throws
        // NullPointerException out of this method.
        m_dbTargetName = dbTargetName.toString();
        m_dbSchemaName = dbSchemaName.toString();
        
        // The returned string selects which facet or outcome renders, so it must match the names
        // the page defines.
        return "dbExecutionModel";
    }
    
    /**
     * Setter for CUD: selectionChanged event on the Execution Table
     * on DB Execution Region.
     * The changed selection is obtained from the selection event.
     *
     * @param rowData Contains the info about SQL selected
     */
    public void setSelectedRow(DBExecutionRegionModel.TopSQLEntry rowData) {
        // A null row leaves the previous selection in place rather than clearing it.
        if (rowData != null) {
            m_selectedSQL = rowData.getSqlID();
        }
    }

    /**
    * Get the DB page URL
    * @return URL to DB SQL page
    */
    public String getDbSqlPageUrl() {
        // Stays null when building the URL fails, so callers receive null instead of a link.
        String dbSqlPageUrl = null;
        try {
            Map urlMap = new HashMap();
            String returnUrl = null;
            urlMap.put("target", m_dbTargetName);
            
            // get the type of database
            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
            // The model must already be in page flow scope under this key; if it is missing the
            // cast yields null and the next call throws, which the catch turns into a null URL.
            DBExecutionRegionModel backingBean =(DBExecutionRegionModel)pageFlowScope.get("emas_model_iam_oim_DBExecutionRegionModel");
          
            // RAC targets are opened as "rac_database", all others as "oracle_database"; the type
            // must match the target or the DB page cannot resolve it.
            if ( backingBean.getIsRac()) { // For dbms type, see if the fetched target is RAC or not
                urlMap.put("type", "rac_database");
            } else {
                urlMap.put("type", "oracle_database");
            }
            
            // Empty until a row is selected, so an unselected table produces a URL with an empty
            // sql_id.
            urlMap.put("sql_id", m_selectedSQL); // Selected SQL identifier
            
            //Remaining parameters required are default values auto filled in DB Page.
            urlMap.put("refreshChoice", "RT_MAN");
            // Defaults the DB SQL detail page expects on load; the page fills in the real range
            // and plan itself.
            urlMap.put("leftEdge", "0");
            urlMap.put("rightEdge", "0");
            urlMap.put("planHashValue", "n/a");
            // The only non-String value in the map, so URLGenerator must accept an Integer.
            urlMap.put("pageNum", 1);
            urlMap.put("event", "doLoad");
            
            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
            // false keeps the default servlet name instead of "FACES".
            dbSqlPageUrl = getEMContextUrl(context, "/database/instance/sqlDetail", false, urlMap);
            
            if (s_log.isFinestEnabled()) {
                s_log.finest(" DB url is " + dbSqlPageUrl);
            }
            
        } catch (Exception e) {
            // The exception's description is appended to this message so the cause is logged.
            s_log.severe("Exception while navigating to DB page URL: " + e, new Object[] { });
        }
        return dbSqlPageUrl;
    }
    
    /** Get Emanager URL with parameters
     *
     * @param context ServletContext
     * @param path String
     * @param facesServlet boolean
     * @param properties Map 
     * @return String url
     */
    private String getEMContextUrl(ServletContext context, String path, boolean facesServlet, Map properties) {
        URLGenerator urlGenerator = URLGenerator.create(path);
        if (facesServlet)
            urlGenerator.setServletName("FACES");
        String url = urlGenerator.getURL(context, null, properties);
        return url;
    }
    
    private String m_selectedSQL = ""; 
    private String m_dbTargetName = ""; 
    private String m_dbSchemaName = ""; 
}
