/*
 * Builds the add and delete URLs for Private Cloud Machine system targets, reusing the Exalogic
 * discovery task flow and delete view. getAddURL writes creation markers and the remote and return
 * URLs into the caller's map. Only for type opcm_system does it also record discoveryTgtType and
 * return the task-flow URL built from that map. Any other type gets the inherited add URL without
 * discoveryTgtType.
 */
package oracle.sysman.emas.intg.mwm.opcm;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.TaskFlowId;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class OPCMConfigHandler extends TargetConfigHandler
{
    public OPCMConfigHandler(boolean useHomePage)
    {
        super(useHomePage);
    }


    @Override
    public String getAddURL(ServletContext context, ServletRequest request, Map properties)
    {
        // The cast requires an HTTP request, because the remote URL is built from its scheme,
        // host, port and context path.
        final HttpServletRequest req = (HttpServletRequest)request;
        
        properties.put("event", "Create");
        properties.put("exalogicAction", "fresh");
        
        properties = populateCommonprops(req, properties);
        
        // A missing type gives null, which never matches, so the inherited URL is used.
        String targetType = (String)properties.get("type");
        if("opcm_system".equalsIgnoreCase(targetType)) {
            // discoveryTgtType is set before the URL is built so it is among the task-flow
            // parameters; it keeps the value's original case.
            properties.put("discoveryTgtType", targetType);
            return URLUtil.getURL(getRemoteTaskFlowURL(properties), null);
        }
        
        return super.getAddURL(context, request, properties);
    }
    
    private Map populateCommonprops(final HttpServletRequest req, Map properties)
    {
        properties.put("remoteUrl", consExaSysRemoteUrl(req));
        properties.put("returnURL", "/em/faces/core-groups-allSystemsHome");

        return properties;
    }

    private static String getRemoteTaskFlowURL(Map<String, Object> params)
    {
        // control context instance to get task flow URL
        ControllerContext cctx = ControllerContext.getInstance();
        TaskFlowId tf = new TaskFlowId("/WEB-INF/as/exalogicdiscovery/em-exalogic-disc-task-flow-definition.xml", "em-exalogic-disc-task-flow-definition");

        String taskFlowURL = "";

        try {
            // A failure is logged as a warning instead of thrown, leaving the empty string for
            // getAddURL.
            taskFlowURL = cctx.getTaskFlowURL(false, tf, params);
        } catch (Exception e) {
            Logger.getLogger(OPCMConfigHandler.class.getName()).log(Level.WARNING, "Unable to build task flow URL", e);
            taskFlowURL = "";
        }

        return taskFlowURL;
    }

    private static String consExaSysRemoteUrl(HttpServletRequest req)
    {
        String remoteUrl = null;
        try {
            URL reconstructedURL = new URL(req.getScheme(), req.getServerName(), req.getServerPort(), req.getContextPath() + "/faces/adf.task-flow");
            remoteUrl = reconstructedURL.toString();
        } catch (MalformedURLException me) {
            remoteUrl = req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort() + "/" + req.getContextPath() + "/faces/adf.task-flow";
        }
        return remoteUrl;
    }

    public String getDeleteURL(ServletContext context, ServletRequest request, Map properties)
    {
        return URLUtil.getURL(EMServletUtil.getFacesServletPath(context) + "/" + "as/mwm/exalogicDelete", properties);
    }

}
