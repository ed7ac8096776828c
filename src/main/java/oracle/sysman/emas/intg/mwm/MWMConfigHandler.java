/*
 * Builds the add and delete URLs used when configuring Exalogic system targets. getAddURL first
 * writes creation markers and the remote and return URLs into the caller's properties map. For
 * type exalogic_system it then returns the URL of the Exalogic discovery task flow, built with
 * that map as its parameters; any other type gets the inherited add URL with the same enriched
 * map. getDeleteURL points at the exalogicDelete faces view.
 */
package oracle.sysman.emas.intg.mwm;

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

public class MWMConfigHandler extends TargetConfigHandler
{
    public MWMConfigHandler(boolean useHomePage)
    {
        super(useHomePage);
    }


    @Override
    public String getAddURL(ServletContext context, ServletRequest request, Map properties)
    {
        // The cast requires an HTTP request, because the remote URL is rebuilt from its scheme,
        // host, port and context path.
        final HttpServletRequest req = (HttpServletRequest)request;
        
        properties.put("event", "Create");
        properties.put("exalogicAction", "fresh");
        
        properties = populateCommonprops(req, properties);
        
        // A missing type gives null, which equalsIgnoreCase treats as no match, so that case falls
        // through to the inherited URL.
        String targetType = (String)properties.get("type");
        
        // discoveryTgtType is recorded for every type, including those handed to the superclass.
        properties.put("discoveryTgtType", targetType);

        if("exalogic_system".equalsIgnoreCase(targetType)) {
        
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
        // an empty URL is returned if the task flow URL cannot be built
        String taskFlowURL = "";

        try {
            // Every entry of params goes to the task flow; a failure is logged as a warning
            // instead of thrown, so getAddURL then receives the empty string.
            taskFlowURL = cctx.getTaskFlowURL(false, tf, params);
        } catch (Exception e) {
            Logger.getLogger(MWMConfigHandler.class.getName()).log(Level.WARNING, "Unable to build task flow URL", e);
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
