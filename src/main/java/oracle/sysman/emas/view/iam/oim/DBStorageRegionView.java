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
import oracle.sysman.emas.model.iam.oim.DBStorageRegionModel;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DBStorageRegionView extends Object 
{

    /**
     * Page flow scope key under which this view is registered.
     */
    public static final String BEAN_NAME = "pageFlowScope." + "emas_view_iam_oim_DBStorageRegionView";

    private static Logger s_log = Logger.getLogger(DBStorageRegionView.class);


    /**
     * Preprocessing task before DB Storage Page is actually rendered.
     * Sets the title of page and selects appropriate facet to render
     * @param targetName DB cluster target name
     * @param dbTargetName DB cluster target Name
     * @param dbSchemaName DB Schema name
     */
    public String dbStoragePreTask(Object targetName, Object dbTargetName, Object dbSchemaName) {
        // Get resource bundle
        String regtionTitle = null;
        ResourceBundle oimRB =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OIMMsg", EMExecutionContext.getExecutionContext().getLocale());

        // Are configurations present ?
        if ((targetName == null) || (targetName.toString().trim().equals(""))) {
            // Unconfigured case shows the unformatted bundle text as the title.
            regtionTitle = oimRB.getString("STORAGE");
            RegionUtil.setRegionTitle(regtionTitle);
            return "dbStorageNotConf";
        }
        regtionTitle = oimRB.getString("STORAGE");
        // {0} gets the cluster target name and {1} the localized OIM cluster type label.
        regtionTitle =
                MessageFormat.format(regtionTitle, targetName, TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_oim_cluster"));
        RegionUtil.setRegionTitle(regtionTitle);
        // Null dbTargetName or dbSchemaName throws NullPointerException here; only targetName is
        // checked.
        m_dbTargetName = dbTargetName.toString();
        m_dbSchemaName = dbSchemaName.toString();
        return "dbStorageModel";
    }


    /**
     * Setter for CUD: selectionChanged event on the Storage Table
     * on DB Storage Region.
     * The changed selection is obtained from the selection event.
     *
     * @param rowData Contains the info about table selected
     */
    public void setSelectedRow(DBStorageRegionModel.KeyTableEntry rowData) {
        // A null row leaves the previous table selection unchanged.
        if (rowData == null)
            return;
        m_selectedTableName = rowData.getTableName();
        

    }

    /**
    * Get the DB page URL
    * @return Returns URL to DB SQL Page
    */
    public String getDbSqlPageUrl() {
        // Returned as null when any step below throws.
        String dbSqlPageUrl = null;
        try {
            Map urlMap = new HashMap();
            String returnUrl = null;
            // Schema and table name identify the object; the table name stays empty until a row is
            // selected.
            urlMap.put("sname", m_dbSchemaName);
            urlMap.put("oname", m_selectedTableName);
            urlMap.put("event", "view");
            urlMap.put("otype", "TABLE");
            urlMap.put("target", m_dbTargetName);
            // get the type of database
            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
            // The model must be in page flow scope under this key; if it is absent, the call below
            // throws and the URL comes back null.
            DBStorageRegionModel backingBean =(DBStorageRegionModel)pageFlowScope.get("emas_model_iam_oim_DBStorageRegionModel");                    
            // The type must match the target kind: "rac_database" for RAC, otherwise
            // "oracle_database".
            if ( backingBean.getIsRac() ) {
                urlMap.put("type", "rac_database");
            } else {
                urlMap.put("type", "oracle_database");
            }
            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
            // false keeps the default servlet rather than "FACES".
            dbSqlPageUrl = getEMContextUrl(context, DB_SQLPAGE_URL, false, urlMap);

            if (s_log.isFinestEnabled()) {
                s_log.finest(" DB SQL Page url is: " + dbSqlPageUrl);
            }

        } catch (Exception e) {
            // Only the message text is logged, appended with no separator; the stack trace is
            // dropped.
            s_log.severe("Exception while navigating to DB SQL page" + e.getMessage(), new Object[] { });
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


    // Path of the DB schema table page
    private final String DB_SQLPAGE_URL = "/database/schema/table";
    // Individual event handlers of buttons and tables selection will fill these values
    private String m_selectedTableName = "";
    private String m_dbTargetName = "";
    private String m_dbSchemaName = "";

    public String getDbTargetName() {
        return m_dbTargetName;
    }
}
