/*
 * Builds console URLs for adding, editing and deleting a target. Each one joins the console
 * servlet path with a page path and passes the caller's properties to URLUtil. Add and edit lead
 * to the cluster ASM configuration page, tagged with a mode and a load event. Delete goes to the
 * generic target delete page with the properties unchanged.
 */
package oracle.sysman.db.adm.osm;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class OsmTargetConfigHandler extends TargetConfigHandler
{

    private static String CONFIG_PAGE = "admin/rep/emdConfig/targetConfig";
    private static String DELETE_PAGE = "admin/rep/emdConfig/targetDelete";

    public static String CLUSTERASM_CONFIG_PAGE = "database/osm/clusterasm/clusterAsmConfig";

    public static String MODE = "mode";

    public static String ADD = "add";

    public static String EDIT = "edit";

    public static String PROMOTE = "promote";

    public static String EVENT = "event";

    public static String DO_LOAD = "doLoad";

    public String getAddURL(ServletContext context, ServletRequest request, Map properties) {
        // Writes into the caller's map, so the mode and event entries stay in it after the call
        // and replace any values already under those keys.
        properties.put(MODE, ADD);
        properties.put(EVENT, DO_LOAD);
        String url = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + CLUSTERASM_CONFIG_PAGE,
                properties, null, true);

        return url;
    }

    @Override
    public String getModifyURL(ServletContext context, ServletRequest request, Map properties) {
        properties.put(MODE, EDIT);
        properties.put(EVENT, DO_LOAD);
        String url = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + CLUSTERASM_CONFIG_PAGE,
                properties, null, true);

        return url;
    }

    @Override
    public String getDeleteURL(ServletContext context, ServletRequest request, Map properties) {
        HttpServletRequest req = (HttpServletRequest) request;

        // Unlike add and edit, delete adds no mode or event, so the URL carries only what the
        // caller put in the map.
        String url = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + DELETE_PAGE,
                properties, null, true);
        return url;
    }
}
