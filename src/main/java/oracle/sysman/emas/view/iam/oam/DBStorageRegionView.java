/*
 * Drives a database storage region. The pre-task step sets the region title and, when a target
 * name is given, stores the database target and schema names. A row-selection setter records the
 * chosen table name. getDbSqlPageUrl combines these with the RAC flag of the page-flow-scoped
 * model into a link to the database table page.
 */
package oracle.sysman.emas.view.iam.oam;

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
import oracle.sysman.emas.model.iam.oam.DBStorageRegionModel;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DBStorageRegionView
{

    public static final String BEAN_NAME = "pageFlowScope.emas_view_iam_oam_DBStorageRegionView";

    private static Logger s_log = Logger.getLogger(DBStorageRegionView.class);

    /**
     * Starts empty, so a URL built before a row is selected names no table.
     */
    private String m_selectedTableName = "";

    private String m_dbTargetName = "";

    private String m_dbSchemaName = "";

    /**
     * Path of the database table page that getDbSqlPageUrl links to.
     */
    private final String DB_SQLPAGE_URL = "/database/schema/table";

    public String dbStoragePreTask(Object targetName,Object dbTargetName, Object dbSchemaName)
    {
        ResourceBundle oamRB =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OAMMsg",
                                EMExecutionContext.getExecutionContext().getLocale());

        if (targetName != null && !targetName.toString().trim().equals("")) {

        
            // The STORAGE pattern gets the target name and the localized oracle_oam_cluster type
            // label. Both database arguments must be non-null on this branch, since toString is
            // called on each.
            String regtionTitle =
                MessageFormat.format(oamRB.getString("STORAGE"), targetName,
                                     TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_oam_cluster"));
            RegionUtil.setRegionTitle(regtionTitle);
            // store DB target and schema names
            m_dbTargetName = dbTargetName.toString();
            m_dbSchemaName = dbSchemaName.toString();
            return "dbStorageModel";
        } 

        // Without a target name, the STORAGE text is used unformatted, and the database names keep
        // their previous values.
        String regtionTitle = oamRB.getString("STORAGE");
        RegionUtil.setRegionTitle(regtionTitle);
        return "dbStorageNotConf";
    }

    public void setSelectedRow(DBStorageRegionModel.KeyTableEntry rowData) {

        // A null row keeps the earlier table selection.
        if (rowData != null)
            m_selectedTableName = rowData.getTableName();
    }

    public String getDbSqlPageUrl() {

        String url = null;
        try {

            Map urlMap = new HashMap();
            String returnUrl = null;
            // For example, schema S with selected table T gives sname=S, oname=T, event=view and
            // otype=TABLE, next to the stored target.
            urlMap.put("sname", m_dbSchemaName);
            urlMap.put("oname", m_selectedTableName);
            urlMap.put("event", "view");
            urlMap.put("otype", "TABLE");

            urlMap.put("target", m_dbTargetName);
            

            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

            DBStorageRegionModel backingBean = (DBStorageRegionModel)pageFlowScope.get("emas_model_iam_oam_DBStorageRegionModel");

            // The model's RAC flag alone sets the type: rac_database when true, oracle_database
            // otherwise.
            if (backingBean.getIsRac())
                urlMap.put("type", "rac_database");
            else
                urlMap.put("type", "oracle_database");

            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletContext context = (ServletContext)fContext.getExternalContext().getContext();

            url = getEMContextUrl(context, DB_SQLPAGE_URL, false, urlMap);
            if (s_log.isFinestEnabled())
                s_log.finest(" DB SQL Page url is: " + url);
        } catch (Exception e) {
            // Any failure, such as no model in page-flow scope, is logged with its message and
            // leaves url null for the caller.
            s_log.severe("Exception while navigating to DB SQL page" + e.getMessage(), new Object[0]);
        }

        return url;
    }

    private String getEMContextUrl(ServletContext context, String path, boolean facesServlet,
                                   Map properties) {
        // Creates a generator for the path and uses the FACES servlet only when facesServlet is
        // true; the one call in this class passes false.
        URLGenerator urlGenerator = URLGenerator.create(path);

        if (facesServlet)
            urlGenerator.setServletName("FACES");

        String url = urlGenerator.getURL(context, null, properties);

        return url;
    }
    
    /**
     * Returns the database target stored by the pre-task step; it is empty until a target name has
     * been supplied.
     */
    public String getDbTargetName(){
        return m_dbTargetName;
    }
}
