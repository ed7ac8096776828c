/*
 * Page-segment handler that shows how many services a target impacts. prepareData takes target and
 * type from request parameters, and getServicesImpactedData takes them from page properties. Both
 * call getServicesImpacted, which runs the mgmt_rca.get_svcs_aff_count_byname PL/SQL procedure and
 * returns a map holding a label, the count, a link to the services-impacted page and a show flag.
 * getServicesImpactedData copies that map into DictionaryData for rendering. render fixes the
 * segment template, and handleEvent handles no events.
 */
package oracle.sysman.eml.rca;

import java.io.IOException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageSegmentHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.resources.RCAResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class RcaServicesImpactedSegmentHandler
        extends PageSegmentHandler
        implements RcaConstants {

    /**
     * Used only when debug logging is enabled, and then it logs at error level.
     */
    private static final Category m_log = Category.getInstance(RcaServicesImpactedSegmentHandler.class);

    public RcaServicesImpactedSegmentHandler() {
        // do nothing
    }

    protected void render(PageSegmentContext psc)
            throws ServletException, IOException {
        // The ref ID and the file name both name the same segment template before the base class
        // renders it.
        psc.setRefID("rca/rcaSvcsImpactedSegment");
        psc.setFileName("rca/rcaSvcsImpactedSegment");
        super.render(psc);
    }

    /**
     * Handles no events and always returns null.
     */
    protected PageForward handleEvent(PageSegmentContext psc) {
        return null;
    }

    protected PageForward prepareData(PageSegmentContext pageSegmentContext) {
        // A missing parameter gives null, and that null is passed straight to the stored
        // procedure.
        String targetName = pageSegmentContext.getHttpServletRequest().getParameter("target");
        String targetType = pageSegmentContext.getHttpServletRequest().getParameter("type");

        getServicesImpacted(pageSegmentContext.getHttpServletRequest(), targetName, targetType);
        return super.prepareData(pageSegmentContext);
    }

    /**
     * Unlike prepareData, this reads target and type from the page properties and returns every
     * entry of the result map as dictionary data.
     */
    public static DataObject getServicesImpactedData(RenderingContext context, String namespaceURI,
                                                     String name) {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);
        HttpServletRequest request = bajaContext.getServletRequest();
        // HttpServletRequest.getSession() creates a session if none exists yet, and
        // getServicesImpacted relies on one.
        request.getSession();
        Page page = BajaRenderingContext.getPage(context);
        String targetName = page.getProperty("target");
        String targetType = page.getProperty("type");
        HashMap siMap = getServicesImpacted(request, targetName, targetType);

        DictionaryData data = new DictionaryData();

        if(siMap != null) {
            // Every key in the map is a String, so the cast holds for all four keys.
            for(Iterator k = siMap.keySet().iterator(); k.hasNext();) {
                String ky = (String) k.next();
                data.put(ky, siMap.get(ky));
            }
        }

        return data;
    }

    /**
     * Returns a map with the keys showSvcsImpacted, destination, label and value. On any failure,
     * value is 0, destination is "" and showSvcsImpacted stays FALSE. label is missing if the
     * failure happened before it was set.
     */
    public static HashMap getServicesImpacted(HttpServletRequest request, String targetName, String targetType) {

        HttpSession session = request.getSession();
        ResourceBundle rcaRB = NLSUtil.getBundle(RCAResourceBundle.class.getName(), request);
        ServletContext context = session.getServletContext();
        String contextPath = EMServletUtil.getContextPath(context) + "/";
        String consoleServletPath = null;
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        String query = null;
        String dest = null;

        ConnectionService connSrv = null;
        connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
        int svcsAffected = 0;
        HashMap svcsImpactedBean = new HashMap();
        // The flag defaults to FALSE so that any failure leaves the link hidden.
        svcsImpactedBean.put("showSvcsImpacted", Boolean.FALSE);
        String rootOnlyProp = request.getParameter(ROOT_CAUSE_ONLY);
        // Example: with no rootOnly parameter or rootOnly=1 this is true and 1 is bound. With
        // rootOnly=0 it is false and 0 is bound.
        boolean rooCauseOnly = rootOnlyProp != null && !"1".equals(rootOnlyProp)
                               ? false
                               : true;

        try {
            // The anonymous PL/SQL block binds target name, target type and the root-cause flag as
            // 1 to 3, and returns the count in OUT parameter 4.
            query = "begin mgmt_rca.get_svcs_aff_count_byname(?,?,?,?); end;";
            // The connection is obtained per request from ConnectionService and is released in the
            // finally block.
            conn = (OracleConnection) connSrv.getConnection(request);
            stmt = (OracleCallableStatement) conn.prepareCall(query);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setInt(3, rooCauseOnly ? 1 : 0);
            stmt.registerOutParameter(4, Types.NUMERIC);
            stmt.execute();
            svcsAffected = stmt.getInt(4);

            HashMap prop = new HashMap();
            consoleServletPath = EMServletUtil.getConsoleServletPath(context) + "/";
            prop.put("target", targetName);
            prop.put("type", targetType);
            // Example: with context path /em and servlet path /console, the base URL is
            // /em/console/rca/rcaServicesImpacted, and URLUtil adds target and type to it.
            dest = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + RcaPageNames.RCA_SERVICE_IMPACTED_PAGE, prop, null);
            svcsImpactedBean.put("destination", dest);
            svcsImpactedBean.put("label", rcaRB.getString("SERVICES_IMPACTED"));
            svcsImpactedBean.put("value", new Integer(svcsAffected));

            // Only a positive count turns the flag on, so zero keeps the link hidden.
            if(svcsAffected > 0) {
                svcsImpactedBean.put("showSvcsImpacted", Boolean.TRUE);
            }

        } catch(Throwable e) {
            // Catches any Throwable, including SQL errors and a missing bundle key. It overwrites
            // value and destination so the caller always sees a count and a link entry.
            svcsImpactedBean.put("value", new Integer(0));
            svcsImpactedBean.put("destination", "");
            // The error is logged only when debug is enabled, so failures are silent otherwise.
            if(m_log.isDebugEnabled()) {
                m_log.error(e.getMessage(), e);
            }
        } finally {
            // Runs on both the success and the failure path, closing the statement and connection
            // obtained above.
            JDBCUtil.close(conn, stmt);
        }

        return svcsImpactedBean;
    }
}
