/*
 * Drives a database execution region. The pre-task step sets the region title and, when a target
 * name is given, remembers the database target and schema names. A row-selection setter records
 * the chosen SQL ID. getDbSqlPageUrl combines the stored target, the selected SQL ID and the RAC
 * flag of the page-flow-scoped model into a link to the database SQL detail page.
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
import oracle.sysman.emas.model.iam.oam.DBExecutionRegionModel;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DBExecutionRegionView
{

    public static final String BEAN_NAME = "pageFlowScope.emas_view_iam_oam_DBExecutionRegionView";

    private static Logger s_log = Logger.getLogger(DBExecutionRegionView.class);

    /**
     * Starts empty, so a URL built before any row is selected carries an empty sql_id.
     */
    private String m_selectedSQL = "";

    private String m_dbTargetName = "";

    private String m_dbSchemaName = "";

    public String dbExecutionPreTask(Object targetName, Object dbTargetName, Object dbSchemaName)
    {
        ResourceBundle oamRB =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.OAMMsg",
                                EMExecutionContext.getExecutionContext().getLocale());

        if (targetName != null && !targetName.toString().trim().equals("")) {

            // The EXECUTION pattern receives the target name and the localized oracle_oam_cluster
            // type label, in that order. Both database arguments must be non-null on this branch,
            // since toString is called on each.
            String regtionTitle =
                MessageFormat.format(oamRB.getString("EXECUTION"), targetName,
                                     TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_oam_cluster"));
            RegionUtil.setRegionTitle(regtionTitle);
            // store DB target and schema names
            m_dbTargetName = dbTargetName.toString();
            m_dbSchemaName = dbSchemaName.toString();

            return "dbExecutionModel";
        }

        // Without a target name, the EXECUTION text is used as is, and the stored database names
        // keep their earlier values.
        String regtionTitle = oamRB.getString("EXECUTION");
        RegionUtil.setRegionTitle(regtionTitle);
        return "dbExecutionNotConf";
    }

    public void setSelectedRow(DBExecutionRegionModel.TopSQLEntry rowData) {

        // A null row keeps the previously selected SQL ID.
        if (rowData != null)
            m_selectedSQL = rowData.getSqlID();
    }

    public String getDbSqlPageUrl() {

        String url = null;
        try {

            Map urlMap = new HashMap();
            String returnUrl = null;
            urlMap.put("target", m_dbTargetName);
            urlMap.put("type", "oracle_database");

            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

            DBExecutionRegionModel backingBean =
                (DBExecutionRegionModel)pageFlowScope.get("emas_model_iam_oam_DBExecutionRegionModel");

            // This put replaces the type set above, so the map holds rac_database when the model
            // reports a RAC database and oracle_database otherwise.
            if (backingBean.getIsRac())
                urlMap.put("type", "rac_database");
            else
                urlMap.put("type", "oracle_database");

            urlMap.put("sql_id", m_selectedSQL);
            urlMap.put("refreshChoice", "RT_MAN");
            urlMap.put("leftEdge", "0");
            urlMap.put("rightEdge", "0");
            urlMap.put("planHashValue", "n/a");
            urlMap.put("pageNum", 1);
            urlMap.put("event", "doLoad");

            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletContext context = (ServletContext)fContext.getExternalContext().getContext();

            // Passing false leaves the generator's default servlet in place instead of FACES.
            url = getEMContextUrl(context, "/database/instance/sqlDetail", false, urlMap);
            if (s_log.isFinestEnabled())
                s_log.finest(" DB url is " + url);
        } catch (Exception e) {
            // Any failure, including a missing model in page-flow scope, is logged and leaves url
            // null, which is what the caller receives.
            s_log.severe("Exception while navigating to DB page URL", new Object[0]);
        }

        return url;
    }

    private String getEMContextUrl(ServletContext context, String path, boolean facesServlet,
                                   Map properties) {
        // Builds the link for the given path from the servlet context and the property map, and
        // switches to the FACES servlet only when asked.
        URLGenerator urlGenerator = URLGenerator.create(path);

        if (facesServlet)
            urlGenerator.setServletName("FACES");

        String url = urlGenerator.getURL(context, null, properties);

        return url;
    }
}
