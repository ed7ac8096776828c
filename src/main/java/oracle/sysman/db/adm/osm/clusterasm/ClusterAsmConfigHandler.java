/*
 * Produces console URLs for target configuration actions. Add and edit open the cluster ASM
 * configuration page with a mode and a load event. Delete chooses its page by the "type" entry in
 * the properties map. Each method changes the caller's map before passing it to URLUtil as URL
 * parameters.
 */
package oracle.sysman.db.adm.osm.clusterasm;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ClusterAsmConfigHandler extends TargetConfigHandler
{
    public static String CLUSTERASM_CONFIG_PAGE = "database/osm/clusterasm/clusterAsmConfig";

    public static String IO_PROXY_DELETE_PAGE = "admin/rep/emdConfig/targetDelete";

    public static String MODE = "mode";

    public static String ADD = "add";

    public static String EDIT = "edit";

    public static String DELETE = "delete";

    public static String PROMOTE = "promote";

    public static String EVENT = "event";

    public static String DO_LOAD = "doLoad";

    public ClusterAsmConfigHandler()
    {
    }

    /**
     * Passes useHomePage to TargetConfigHandler; none of this class's own methods read it.
     */
    public ClusterAsmConfigHandler(boolean useHomePage)
    {
        super (useHomePage);
    }

    public String getAddURL(ServletContext context, ServletRequest request, Map properties) {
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

        return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + CLUSTERASM_CONFIG_PAGE,
                properties, null, true);
    }

    @Override
    public String getDeleteURL(ServletContext context, ServletRequest request, Map properties) {

        // Mode and event are set before the branch, so both delete pages get mode=delete and
        // event=doLoad in their URLs.
        properties.put(MODE, DELETE);
        properties.put(EVENT, DO_LOAD);
        // I/O server and proxy targets use the generic target delete page
        if ("osm_ioserver".equals(properties.get("type")) || "osm_proxy".equals(properties.get("type"))) {
            return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + IO_PROXY_DELETE_PAGE,
                    properties, null, true);

        } else {
            // Any other type, including a missing or null "type" entry, falls through to the
            // configuration page, so delete is handled there with mode=delete.
            return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + CLUSTERASM_CONFIG_PAGE,
                    properties, null, true);
        }

    }

}
